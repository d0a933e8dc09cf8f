package org.galradex.mobile.discussion;

/**
 * Answer of a request to join a group: the private message sent to the group's owners.
 */
public class GroupRequestResponse {
    private String relative_url;
}
