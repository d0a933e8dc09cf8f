/*
 * Carries a topic's per-viewer settings and permission flags, which Gson reads from snake_case
 * JSON keys, each named by its @SerializedName. Every field is a wrapper type, so a key missing
 * from the reply leaves null rather than false or zero, and callers must check for null before
 * unboxing. The accessors pass values straight through, with no checks or derived values. The
 * lists are handed back as the same instances, so changes a caller makes show up in this object.
 */
package org.galradex.mobile.discourse.model.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicDetails {

    @SerializedName("notification_level")
    @Expose
    private Integer notificationLevel;
    @SerializedName("notifications_reason_id")
    @Expose
    private Integer notificationsReasonId;
    @SerializedName("can_move_posts")
    @Expose
    private Boolean canMovePosts;
    /**
     * Boolean rather than boolean: an absent can_edit stays null, and assigning getCanEdit() to a
     * primitive boolean would then throw NullPointerException.
     */
    @SerializedName("can_edit")
    @Expose
    private Boolean canEdit;
    @SerializedName("can_delete")
    @Expose
    private Boolean canDelete;
    @SerializedName("can_remove_allowed_users")
    @Expose
    private Boolean canRemoveAllowedUsers;
    @SerializedName("can_remove_self_id")
    @Expose
    private Integer canRemoveSelfId;
    @SerializedName("can_invite_to")
    @Expose
    private Boolean canInviteTo;
    @SerializedName("can_invite_via_email")
    @Expose
    private Boolean canInviteViaEmail;
    @SerializedName("can_create_post")
    @Expose
    private Boolean canCreatePost;
    @SerializedName("can_reply_as_new_topic")
    @Expose
    private Boolean canReplyAsNewTopic;
    @SerializedName("can_flag_topic")
    @Expose
    private Boolean canFlagTopic;
    @SerializedName("can_convert_topic")
    @Expose
    private Boolean canConvertTopic;
    /**
     * The explicit null initializer changes nothing for Gson: when allowed_groups is absent the
     * field stays null, not an empty list, so callers must check it before iterating.
     */
    @SerializedName("allowed_groups")
    @Expose
    private List<AllowedGroup> allowedGroups = null;
    /**
     * Elements are typed Object, so Gson builds each JSON object as a LinkedTreeMap and each
     * number as a Double, and callers must cast to match.
     */
    @SerializedName("allowed_users")
    @Expose
    private List<Object> allowedUsers = null;

    public List<AllowedGroup> getAllowedGroups() {
        return allowedGroups;
    }

    public void setAllowedGroups(List<AllowedGroup> allowedGroups) {
        this.allowedGroups = allowedGroups;
    }

    public List<Object> getAllowedUsers() {
        return allowedUsers;
    }

    public void setAllowedUsers(List<Object> allowedUsers) {
        this.allowedUsers = allowedUsers;
    }

    /**
     * notification_level arrives as a bare number; this class gives its values no meaning and does
     * no range check.
     */
    public Integer getNotificationLevel() {
        return notificationLevel;
    }

    public void setNotificationLevel(Integer notificationLevel) {
        this.notificationLevel = notificationLevel;
    }

    public Integer getNotificationsReasonId() {
        return notificationsReasonId;
    }

    public void setNotificationsReasonId(Integer notificationsReasonId) {
        this.notificationsReasonId = notificationsReasonId;
    }

    public Boolean getCanMovePosts() {
        return canMovePosts;
    }

    public void setCanMovePosts(Boolean canMovePosts) {
        this.canMovePosts = canMovePosts;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public Boolean getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(Boolean canDelete) {
        this.canDelete = canDelete;
    }

    public Boolean getCanRemoveAllowedUsers() {
        return canRemoveAllowedUsers;
    }

    public void setCanRemoveAllowedUsers(Boolean canRemoveAllowedUsers) {
        this.canRemoveAllowedUsers = canRemoveAllowedUsers;
    }

    public Integer getCanRemoveSelfId() {
        return canRemoveSelfId;
    }

    public void setCanRemoveSelfId(Integer canRemoveSelfId) {
        this.canRemoveSelfId = canRemoveSelfId;
    }

    public Boolean getCanInviteTo() {
        return canInviteTo;
    }

    public void setCanInviteTo(Boolean canInviteTo) {
        this.canInviteTo = canInviteTo;
    }

    public Boolean getCanInviteViaEmail() {
        return canInviteViaEmail;
    }

    public void setCanInviteViaEmail(Boolean canInviteViaEmail) {
        this.canInviteViaEmail = canInviteViaEmail;
    }

    public Boolean getCanCreatePost() {
        return canCreatePost;
    }

    public void setCanCreatePost(Boolean canCreatePost) {
        this.canCreatePost = canCreatePost;
    }

    public Boolean getCanReplyAsNewTopic() {
        return canReplyAsNewTopic;
    }

    public void setCanReplyAsNewTopic(Boolean canReplyAsNewTopic) {
        this.canReplyAsNewTopic = canReplyAsNewTopic;
    }

    public Boolean getCanFlagTopic() {
        return canFlagTopic;
    }

    public void setCanFlagTopic(Boolean canFlagTopic) {
        this.canFlagTopic = canFlagTopic;
    }

    public Boolean getCanConvertTopic() {
        return canConvertTopic;
    }

    public void setCanConvertTopic(Boolean canConvertTopic) {
        this.canConvertTopic = canConvertTopic;
    }

}
