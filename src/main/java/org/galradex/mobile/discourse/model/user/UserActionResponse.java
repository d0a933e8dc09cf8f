/*
 * Wraps the user_actions JSON array, which Gson fills through the field name; the field stays null
 * when the key is absent.
 */
package org.galradex.mobile.discourse.model.user;

public class UserActionResponse {
    private UserAction[] user_actions;

    public UserAction[] getUser_actions() {
        return user_actions;
    }

    public void setUser_actions(UserAction[] user_actions) {
        this.user_actions = user_actions;
    }
}
