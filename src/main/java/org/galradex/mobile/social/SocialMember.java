package org.galradex.mobile.social;

/**
 * A contact from a social network.
 */
public class SocialMember {
    private final String fullName;

    public SocialMember(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }
}
