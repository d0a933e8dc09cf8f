/*
 * Forum user profile that Gson fills by reflection: identity, avatar template, raw bio, admin
 * flag, private-message permissions and group memberships, all readable only through getters.
 */
package org.galradex.mobile.discourse.model.user;

import org.galradex.mobile.discourse.model.group.Group;

/**
 * A forum user as /u/{username}.json and topic lists send it.
 */
public class User {
    private int id;
    private String username;
    private String name;
    private String avatar_template;
    private String bio_raw;
    private boolean admin;
    private boolean can_send_private_messages;
    private boolean can_send_private_message_to_user;
    /**
     * Gson leaves this null when the JSON has no "groups", so callers must handle a null array.
     */
    private Group[] groups;

    /**
     * Gson can build the object through this no-argument constructor before setting the fields.
     */
    public User() {
    }

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getAvatar_template() {
        return avatar_template;
    }

    public String getBio_raw() {
        return bio_raw;
    }

    public boolean isAdmin() {
        return admin;
    }

    public boolean isCan_send_private_messages() {
        return can_send_private_messages;
    }

    public boolean isCan_send_private_message_to_user() {
        return can_send_private_message_to_user;
    }

    public Group[] getGroups() {
        return groups;
    }
}
