/*
 * Carries a group name string, returned as given by getGroupName, including null.
 */
package org.galradex.mobile.discourse;

public class GroupNameEvent {
    private String groupName;

    public GroupNameEvent(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
}
