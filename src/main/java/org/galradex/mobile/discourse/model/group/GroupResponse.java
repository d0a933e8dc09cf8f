package org.galradex.mobile.discourse.model.group;

/**
 * One page of the forum's group list; total_rows_groups is the count of all matching groups, as text.
 */
public class GroupResponse {
    private Group[] groups;
    private String total_rows_groups;

    public Group[] getGroups() {
        return groups;
    }

    public String getTotal_rows_groups() {
        return total_rows_groups;
    }
}
