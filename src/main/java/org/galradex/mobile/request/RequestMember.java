/*
 * Fields are read by name from a group's member list. getAvatarFullUrl builds the avatar link
 * through Member.avatarUrl from the caller's base URL, the stored template and 120.
 */
package org.galradex.mobile.request;

import org.galradex.mobile.discourse.model.user.Member;

/**
 * A user asking to join a circle.
 */
public class RequestMember {
    private int id;
    private String username;
    private String name;
    private String avatar_template;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getAvatarFullUrl(String baseUrl) {
        return Member.avatarUrl(baseUrl, avatar_template, 120);
    }
}
