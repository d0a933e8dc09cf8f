package org.galradex.mobile.discourse.model.user;

/**
 * One entry of the forum's admin user list (/admin/users/list/{flag}.json).
 */
public class ActiveUser {
    private int id;
    private String username;

    public String getUsername() {
        return username;
    }
}
