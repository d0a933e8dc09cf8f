/*
 * Holds one user record as read from JSON by Gson, with each field bound by @SerializedName to a
 * snake_case key such as "trust_level" or "can_edit_email". Gson fills the fields by reflection.
 * Callers then read and change them through plain getter and setter pairs, none of which
 * validates, converts or copies anything. Keys missing from the JSON leave their fields null, so
 * every boxed number, flag, string and list here can be null. Fields typed Object or List<Object>
 * take whatever shape Gson picks for the JSON value rather than a fixed Java type.
 */
package org.galradex.mobile.user_data_part_two;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserDataPartTwo {

    /**
     * Boxed Integer rather than int, so an absent or null "trust_level" stays null instead of
     * becoming 0. A non-numeric JSON value here makes Gson throw JsonSyntaxException and fail the
     * whole parse.
     */
    @SerializedName("trust_level")
    @Expose
    private Integer trustLevel;
    @SerializedName("uploaded_avatar_id")
    @Expose
    private Integer uploadedAvatarId;
    @SerializedName("can_edit_username")
    @Expose
    private Boolean canEditUsername;
    /**
     * The explicit null initializer matches the default. An empty JSON array yields an empty list,
     * while a missing key or JSON null leaves null. Elements keep Gson's default Object mapping:
     * strings as String, numbers as Double, objects as LinkedTreeMap.
     */
    @SerializedName("muted_usernames")
    @Expose
    private List<Object> mutedUsernames = null;
    @SerializedName("muted_tags")
    @Expose
    private List<Object> mutedTags = null;
    @SerializedName("custom_avatar_upload_id")
    @Expose
    private Integer customAvatarUploadId;
    @SerializedName("bio_cooked")
    @Expose
    private String bioCooked;
    @SerializedName("bio_raw")
    @Expose
    private String bioRaw;
    @SerializedName("custom_avatar_template")
    @Expose
    private String customAvatarTemplate;
    @SerializedName("admin")
    @Expose
    private Boolean admin;
    /**
     * The only list with a concrete element type, so Gson converts each element to Integer. For
     * example, [3, 12] gives Integer 3 and 12, but an element such as 1.5 makes the parse throw.
     */
    @SerializedName("featured_user_badge_ids")
    @Expose
    private List<Integer> featuredUserBadgeIds = null;
    /**
     * Unlike featuredUserBadgeIds, these ids arrive as Double because the element type is Object.
     * For example, [4, 9] is stored as 4.0 and 9.0, so treating an element as a whole number needs
     * a cast to Number and intValue().
     */
    @SerializedName("muted_category_ids")
    @Expose
    private List<Object> mutedCategoryIds = null;
    @SerializedName("can_change_bio")
    @Expose
    private Boolean canChangeBio;
    /**
     * Kept as the raw JSON string with no date parsing. Ordering or comparing these timestamps
     * takes a parse step outside this class, as do lastPostedAt and lastSeenAt.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("post_count")
    @Expose
    private Integer postCount;
    @SerializedName("last_posted_at")
    @Expose
    private String lastPostedAt;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("can_edit_name")
    @Expose
    private Boolean canEditName;
    @SerializedName("last_seen_at")
    @Expose
    private String lastSeenAt;
    @SerializedName("mailing_list_posts_per_day")
    @Expose
    private Integer mailingListPostsPerDay;
    @SerializedName("profile_background")
    @Expose
    private String profileBackground;
    /**
     * Typed Object, so the stored class depends on the JSON value: a number becomes Double, a
     * string becomes String, and null stays null.
     */
    @SerializedName("system_avatar_upload_id")
    @Expose
    private Object systemAvatarUploadId;
    @SerializedName("can_edit")
    @Expose
    private Boolean canEdit;
    @SerializedName("avatar_template")
    @Expose
    private String avatarTemplate;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("can_send_private_messages")
    @Expose
    private Boolean canSendPrivateMessages;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * A JSON string lands here as String, but a JSON object would land as a LinkedTreeMap, so
     * readers check the runtime type before casting.
     */
    @SerializedName("title")
    @Expose
    private Object title;
    @SerializedName("tracked_tags")
    @Expose
    private List<Object> trackedTags = null;
    @SerializedName("tracked_category_ids")
    @Expose
    private List<Object> trackedCategoryIds = null;
    @SerializedName("gravatar_avatar_template")
    @Expose
    private Object gravatarAvatarTemplate;
    /**
     * A JSON object under "card_badge" becomes a LinkedTreeMap of String keys to Gson-mapped
     * values, not a typed badge class.
     */
    @SerializedName("card_badge")
    @Expose
    private Object cardBadge;
    @SerializedName("has_title_badges")
    @Expose
    private Boolean hasTitleBadges;
    @SerializedName("primary_group_name")
    @Expose
    private Object primaryGroupName;
    @SerializedName("badge_count")
    @Expose
    private Integer badgeCount;
    @SerializedName("can_be_deleted")
    @Expose
    private Boolean canBeDeleted;
    @SerializedName("pending_count")
    @Expose
    private Integer pendingCount;
    @SerializedName("watching_first_post_tags")
    @Expose
    private List<Object> watchingFirstPostTags = null;
    @SerializedName("primary_group_flair_bg_color")
    @Expose
    private Object primaryGroupFlairBgColor;
    @SerializedName("invited_by")
    @Expose
    private Object invitedBy;
    @SerializedName("gravatar_avatar_upload_id")
    @Expose
    private Object gravatarAvatarUploadId;
    @SerializedName("primary_group_flair_color")
    @Expose
    private Object primaryGroupFlairColor;
    @SerializedName("can_send_private_message_to_user")
    @Expose
    private Boolean canSendPrivateMessageToUser;
    @SerializedName("system_avatar_template")
    @Expose
    private String systemAvatarTemplate;
    @SerializedName("profile_view_count")
    @Expose
    private Integer profileViewCount;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("can_delete_all_posts")
    @Expose
    private Boolean canDeleteAllPosts;
    @SerializedName("bio_excerpt")
    @Expose
    private String bioExcerpt;
    @SerializedName("locale")
    @Expose
    private String locale;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("primary_group_flair_url")
    @Expose
    private Object primaryGroupFlairUrl;
    @SerializedName("moderator")
    @Expose
    private Boolean moderator;
    @SerializedName("watched_tags")
    @Expose
    private List<Object> watchedTags = null;
    @SerializedName("website")
    @Expose
    private String website;
    @SerializedName("watched_first_post_category_ids")
    @Expose
    private List<Object> watchedFirstPostCategoryIds = null;
    @SerializedName("watched_category_ids")
    @Expose
    private List<Object> watchedCategoryIds = null;
    @SerializedName("website_name")
    @Expose
    private String websiteName;
    /**
     * A JSON array here becomes an ArrayList and an object becomes a LinkedTreeMap, since the
     * declared type is Object.
     */
    @SerializedName("user_api_keys")
    @Expose
    private Object userApiKeys;

    /**
     * Each accessor pair reads or writes its field directly. Setters accept null and any value
     * without checks, so an instance can hold combinations the server never sent.
     */
    public Boolean getCanDeleteAllPosts() {
        return canDeleteAllPosts;
    }

    public void setCanDeleteAllPosts(Boolean canDeleteAllPosts) {
        this.canDeleteAllPosts = canDeleteAllPosts;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getSystemAvatarTemplate() {
        return systemAvatarTemplate;
    }

    public void setSystemAvatarTemplate(String systemAvatarTemplate) {
        this.systemAvatarTemplate = systemAvatarTemplate;
    }

    /**
     * Returns the same list instance the field holds, so adding to or removing from the result
     * changes this object's state too. The same holds for every list getter below.
     */
    public List<Object> getTrackedTags() {
        return trackedTags;
    }

    public void setTrackedTags(List<Object> trackedTags) {
        this.trackedTags = trackedTags;
    }

    public List<Object> getWatchingFirstPostTags() {
        return watchingFirstPostTags;
    }

    public void setWatchingFirstPostTags(List<Object> watchingFirstPostTags) {
        this.watchingFirstPostTags = watchingFirstPostTags;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public Integer getUploadedAvatarId() {
        return uploadedAvatarId;
    }

    public void setUploadedAvatarId(Integer uploadedAvatarId) {
        this.uploadedAvatarId = uploadedAvatarId;
    }

    public Boolean getModerator() {
        return moderator;
    }

    public void setModerator(Boolean moderator) {
        this.moderator = moderator;
    }

    public String getWebsiteName() {
        return websiteName;
    }

    public void setWebsiteName(String websiteName) {
        this.websiteName = websiteName;
    }

    public Object getUserApiKeys() {
        return userApiKeys;
    }

    public void setUserApiKeys(Object userApiKeys) {
        this.userApiKeys = userApiKeys;
    }

    public String getCustomAvatarTemplate() {
        return customAvatarTemplate;
    }

    public void setCustomAvatarTemplate(String customAvatarTemplate) {
        this.customAvatarTemplate = customAvatarTemplate;
    }

    public List<Object> getWatchedTags() {
        return watchedTags;
    }

    public void setWatchedTags(List<Object> watchedTags) {
        this.watchedTags = watchedTags;
    }

    public Boolean getCanSendPrivateMessageToUser() {
        return canSendPrivateMessageToUser;
    }

    public void setCanSendPrivateMessageToUser(Boolean canSendPrivateMessageToUser) {
        this.canSendPrivateMessageToUser = canSendPrivateMessageToUser;
    }

    public String getLastPostedAt() {
        return lastPostedAt;
    }

    public void setLastPostedAt(String lastPostedAt) {
        this.lastPostedAt = lastPostedAt;
    }

    /**
     * May return null when "id" was absent. Comparing two results with == compares Integer
     * references, which matches for small cached values such as 5 but not for 1000 against a
     * separately boxed 1000, so equals() is the reliable comparison.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBioCooked() {
        return bioCooked;
    }

    public void setBioCooked(String bioCooked) {
        this.bioCooked = bioCooked;
    }

    public List<Object> getWatchedCategoryIds() {
        return watchedCategoryIds;
    }

    public void setWatchedCategoryIds(List<Object> watchedCategoryIds) {
        this.watchedCategoryIds = watchedCategoryIds;
    }

    public Boolean getCanEditUsername() {
        return canEditUsername;
    }

    public void setCanEditUsername(Boolean canEditUsername) {
        this.canEditUsername = canEditUsername;
    }

    public Object getTitle() {
        return title;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    /**
     * Null here means the count was not sent, while 0 means the server reported zero posts.
     * Unboxing a null result into an int throws NullPointerException.
     */
    public Integer getPostCount() {
        return postCount;
    }

    public void setPostCount(Integer postCount) {
        this.postCount = postCount;
    }

    public List<Object> getMutedCategoryIds() {
        return mutedCategoryIds;
    }

    public void setMutedCategoryIds(List<Object> mutedCategoryIds) {
        this.mutedCategoryIds = mutedCategoryIds;
    }

    /**
     * Holds Integer elements only when filled by Gson from this field's generic type. A caller can
     * still pass any List<Integer> through the setter.
     */
    public List<Integer> getFeaturedUserBadgeIds() {
        return featuredUserBadgeIds;
    }

    public void setFeaturedUserBadgeIds(List<Integer> featuredUserBadgeIds) {
        this.featuredUserBadgeIds = featuredUserBadgeIds;
    }

    public Object getPrimaryGroupFlairBgColor() {
        return primaryGroupFlairBgColor;
    }

    public void setPrimaryGroupFlairBgColor(Object primaryGroupFlairBgColor) {
        this.primaryGroupFlairBgColor = primaryGroupFlairBgColor;
    }

    public String getBioRaw() {
        return bioRaw;
    }

    public void setBioRaw(String bioRaw) {
        this.bioRaw = bioRaw;
    }

    public String getProfileBackground() {
        return profileBackground;
    }

    public void setProfileBackground(String profileBackground) {
        this.profileBackground = profileBackground;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLastSeenAt() {
        return lastSeenAt;
    }

    public void setLastSeenAt(String lastSeenAt) {
        this.lastSeenAt = lastSeenAt;
    }

    public Integer getMailingListPostsPerDay() {
        return mailingListPostsPerDay;
    }

    public void setMailingListPostsPerDay(Integer mailingListPostsPerDay) {
        this.mailingListPostsPerDay = mailingListPostsPerDay;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Boolean getCanEditName() {
        return canEditName;
    }

    public void setCanEditName(Boolean canEditName) {
        this.canEditName = canEditName;
    }

    /**
     * Reads a field declared further down; Java resolves fields regardless of their position in
     * the class body.
     */
    public Boolean getCanEditEmail() {
        return canEditEmail;
    }

    public void setCanEditEmail(Boolean canEditEmail) {
        this.canEditEmail = canEditEmail;
    }

    /**
     * Declared among the methods, yet Gson collects every declared field by reflection regardless
     * of order, so "can_edit_email" binds like any other key.
     */
    @SerializedName("can_edit_email")
    @Expose
    private Boolean canEditEmail;

    public Object getPrimaryGroupName() {
        return primaryGroupName;
    }

    public void setPrimaryGroupName(Object primaryGroupName) {
        this.primaryGroupName = primaryGroupName;
    }

    /**
     * Both counts here and pendingCount below follow the same null-versus-zero distinction as
     * postCount.
     */
    public Integer getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(Integer badgeCount) {
        this.badgeCount = badgeCount;
    }

    public Integer getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(Integer pendingCount) {
        this.pendingCount = pendingCount;
    }

    public Object getInvitedBy() {
        return invitedBy;
    }

    public void setInvitedBy(Object invitedBy) {
        this.invitedBy = invitedBy;
    }

    public Boolean getCanSendPrivateMessages() {
        return canSendPrivateMessages;
    }

    public void setCanSendPrivateMessages(Boolean canSendPrivateMessages) {
        this.canSendPrivateMessages = canSendPrivateMessages;
    }

    public Boolean getCanChangeBio() {
        return canChangeBio;
    }

    public void setCanChangeBio(Boolean canChangeBio) {
        this.canChangeBio = canChangeBio;
    }

    /**
     * The result's runtime type varies with the JSON, for example Double for a number, so an
     * instanceof check before casting avoids ClassCastException.
     */
    public Object getSystemAvatarUploadId() {
        return systemAvatarUploadId;
    }

    public void setSystemAvatarUploadId(Object systemAvatarUploadId) {
        this.systemAvatarUploadId = systemAvatarUploadId;
    }

    public Object getGravatarAvatarTemplate() {
        return gravatarAvatarTemplate;
    }

    public void setGravatarAvatarTemplate(Object gravatarAvatarTemplate) {
        this.gravatarAvatarTemplate = gravatarAvatarTemplate;
    }

    public Object getCardBadge() {
        return cardBadge;
    }

    public void setCardBadge(Object cardBadge) {
        this.cardBadge = cardBadge;
    }

    public Boolean getHasTitleBadges() {
        return hasTitleBadges;
    }

    public void setHasTitleBadges(Boolean hasTitleBadges) {
        this.hasTitleBadges = hasTitleBadges;
    }

    /**
     * Null when "trust_level" was missing. A caller doing arithmetic must handle that case before
     * unboxing.
     */
    public Integer getTrustLevel() {
        return trustLevel;
    }

    public void setTrustLevel(Integer trustLevel) {
        this.trustLevel = trustLevel;
    }

    public Object getGravatarAvatarUploadId() {
        return gravatarAvatarUploadId;
    }

    public void setGravatarAvatarUploadId(Object gravatarAvatarUploadId) {
        this.gravatarAvatarUploadId = gravatarAvatarUploadId;
    }

    /**
     * Returns a three-state Boolean. Using it directly in an if condition unboxes it and throws
     * NullPointerException when the key was absent, while Boolean.TRUE.equals(...) treats null as
     * false.
     */
    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public String getAvatarTemplate() {
        return avatarTemplate;
    }

    public void setAvatarTemplate(String avatarTemplate) {
        this.avatarTemplate = avatarTemplate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getAdmin() {
        return admin;
    }

    public void setAdmin(Boolean admin) {
        this.admin = admin;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getCustomAvatarUploadId() {
        return customAvatarUploadId;
    }

    public void setCustomAvatarUploadId(Integer customAvatarUploadId) {
        this.customAvatarUploadId = customAvatarUploadId;
    }

    /**
     * Like the other Object-typed id lists, numeric elements come back as Double, for example 2 as
     * 2.0.
     */
    public List<Object> getWatchedFirstPostCategoryIds() {
        return watchedFirstPostCategoryIds;
    }

    public void setWatchedFirstPostCategoryIds(List<Object> watchedFirstPostCategoryIds) {
        this.watchedFirstPostCategoryIds = watchedFirstPostCategoryIds;
    }

    public List<Object> getMutedTags() {
        return mutedTags;
    }

    public void setMutedTags(List<Object> mutedTags) {
        this.mutedTags = mutedTags;
    }

    public String getBioExcerpt() {
        return bioExcerpt;
    }

    public void setBioExcerpt(String bioExcerpt) {
        this.bioExcerpt = bioExcerpt;
    }

    /**
     * Typed Object, so a JSON string arrives as String and a JSON null as null. Building a URL
     * from it needs a String check first.
     */
    public Object getPrimaryGroupFlairUrl() {
        return primaryGroupFlairUrl;
    }

    public void setPrimaryGroupFlairUrl(Object primaryGroupFlairUrl) {
        this.primaryGroupFlairUrl = primaryGroupFlairUrl;
    }

    public Integer getProfileViewCount() {
        return profileViewCount;
    }

    public void setProfileViewCount(Integer profileViewCount) {
        this.profileViewCount = profileViewCount;
    }

    /**
     * Returns the live list held by the field, so sorting or clearing the result also changes this
     * object.
     */
    public List<Object> getTrackedCategoryIds() {
        return trackedCategoryIds;
    }

    public void setTrackedCategoryIds(List<Object> trackedCategoryIds) {
        this.trackedCategoryIds = trackedCategoryIds;
    }

    public List<Object> getMutedUsernames() {
        return mutedUsernames;
    }

    public void setMutedUsernames(List<Object> mutedUsernames) {
        this.mutedUsernames = mutedUsernames;
    }

    /**
     * The two flair colour fields hold whatever Gson produced for their values, most likely a
     * String for a JSON string, without any colour parsing.
     */
    public Object getPrimaryGroupFlairColor() {
        return primaryGroupFlairColor;
    }

    public void setPrimaryGroupFlairColor(Object primaryGroupFlairColor) {
        this.primaryGroupFlairColor = primaryGroupFlairColor;
    }

    /**
     * Last of the three-state flags: true, false, or null when "can_be_deleted" was absent. Any
     * null-safe reading used for the other Boolean getters applies here too.
     */
    public Boolean getCanBeDeleted() {
        return canBeDeleted;
    }

    public void setCanBeDeleted(Boolean canBeDeleted) {
        this.canBeDeleted = canBeDeleted;
    }
}
