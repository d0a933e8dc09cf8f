package org.galradex.mobile.discourse.model.user;

/**
 * Answer of the forum's user creation: success flag, message and the new user's id.
 */
public class UserCreateResponse {
    private boolean success;
    private String message;
    private int user_id;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
