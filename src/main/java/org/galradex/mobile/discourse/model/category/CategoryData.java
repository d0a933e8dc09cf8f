package org.galradex.mobile.discourse.model.category;

import java.util.List;

/**
 * The category part of /c/{slug}/show.json: the user's notification level ("0" not followed,
 * "3" followed) and the groups that may see it.
 */
public class CategoryData {
    private String notification_level;
    private List<GroupPermission> group_permissions;

    public String getNotificationLevel() {
        return notification_level;
    }

    public List<GroupPermission> getGroupPermissions() {
        return group_permissions;
    }

    public static class GroupPermission {
        private String group_name;

        public String getGroupName() {
            return group_name;
        }
    }
}
