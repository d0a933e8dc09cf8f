/*
 * Holds one user's profile as read from a JSON payload by Gson, which fills the private fields by
 * reflection. Each JSON key is matched to the field whose @SerializedName carries it, or to the
 * field's own name where no annotation is given. Callers read values back through the getters.
 * Most fields also have a plain setter, and many have a with-method that sets the field and
 * returns the same instance so calls can be chained. No method here validates, copies or converts
 * a value, so whatever Gson or a caller stores is handed back exactly as stored, including null.
 */
package org.galradex.mobile.new_user_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no explicit constructor, so Gson uses the implicit no-argument one. That constructor
 * runs the field initializers, which is what leaves each List field as an empty list rather than
 * null when its key is absent from the JSON.
 */
public class UserData {

    private String website;

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    @SerializedName("bio_raw")
    @Expose
    private String bio_raw;

    public String getBio_raw() {
        // Returns the text exactly as received; nothing in this class renders, trims or checks it.
        return bio_raw;
    }

    public void setBio_raw(String bio_raw) {
        this.bio_raw = bio_raw;
    }

    private String location;

    public String getLocation() {
        return location;
    }

    /**
     * Integer rather than int, so an absent or null year_of_birth stays null instead of becoming
     * 0. A JSON number such as 1990 is read straight in, while a fractional value like 1990.5
     * makes Gson's integer reader throw during parsing.
     */
    @SerializedName("year_of_birth")
    private Integer yearOfBirth;
    /**
     * Mapped by field name. This field and its two neighbours have getters but no setters, so only
     * Gson's reflective write can give them a value.
     */
    private String gender;
    /**
     * The JSON key differs from the field name, so renaming the field leaves the mapping intact,
     * but editing the annotation string breaks it.
     */
    @SerializedName("level_of_education")
    private String levelOfEducation;

    public Integer getYearOfBirth() {
        // Callers that unbox this to int must check for null first, because nothing guarantees the
        // key was present.
        return yearOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public String getLevelOfEducation() {
        return levelOfEducation;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("avatar_template")
    @Expose
    private String avatarTemplate;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Typed as Object, so Gson's generic adapter picks the runtime type from the JSON token: a
     * string stays a String, a number becomes a Double, an object becomes a Map, an array becomes
     * a List, and null stays null. Callers must check the type before casting.
     */
    @SerializedName("last_posted_at")
    @Expose
    private Object lastPostedAt;
    /**
     * Timestamps are kept as the raw JSON string. Nothing in this class parses them, so comparing
     * or formatting them is left to the caller.
     */
    @SerializedName("last_seen_at")
    @Expose
    private String lastSeenAt;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * The permission flags use Boolean, so a missing key gives null rather than false. An if-test
     * that unboxes such a value would throw NullPointerException in that case.
     */
    @SerializedName("can_edit")
    @Expose
    private Boolean canEdit;
    @SerializedName("can_edit_username")
    @Expose
    private Boolean canEditUsername;
    @SerializedName("can_edit_email")
    @Expose
    private Boolean canEditEmail;
    @SerializedName("can_edit_name")
    @Expose
    private Boolean canEditName;
    @SerializedName("can_send_private_messages")
    @Expose
    private Boolean canSendPrivateMessages;
    @SerializedName("can_send_private_message_to_user")
    @Expose
    private Boolean canSendPrivateMessageToUser;
    /**
     * Integer, so a payload without trust_level leaves null here rather than level 0.
     */
    @SerializedName("trust_level")
    @Expose
    private Integer trustLevel;
    @SerializedName("moderator")
    @Expose
    private Boolean moderator;
    @SerializedName("admin")
    @Expose
    private Boolean admin;
    /**
     * Object-typed like lastPostedAt. A title sent as text arrives as a String, and one sent as
     * null leaves the field null.
     */
    @SerializedName("title")
    @Expose
    private Object title;
    @SerializedName("uploaded_avatar_id")
    @Expose
    private Object uploadedAvatarId;
    /**
     * The counts are Integer, so a missing count is null, not 0. Sums or comparisons built from
     * them need a null check first.
     */
    @SerializedName("badge_count")
    @Expose
    private Integer badgeCount;
    @SerializedName("has_title_badges")
    @Expose
    private Boolean hasTitleBadges;
    @SerializedName("pending_count")
    @Expose
    private Integer pendingCount;
    @SerializedName("profile_view_count")
    @Expose
    private Integer profileViewCount;
    /**
     * The primary group name and the three flair fields below are all untyped. Each arrives as
     * whatever JSON type the payload used, commonly a String or null, and must be cast before use
     * as text.
     */
    @SerializedName("primary_group_name")
    @Expose
    private Object primaryGroupName;
    @SerializedName("primary_group_flair_url")
    @Expose
    private Object primaryGroupFlairUrl;
    @SerializedName("primary_group_flair_bg_color")
    @Expose
    private Object primaryGroupFlairBgColor;
    @SerializedName("primary_group_flair_color")
    @Expose
    private Object primaryGroupFlairColor;
    @SerializedName("locale")
    @Expose
    private String locale;
    /**
     * Each List field starts as an empty list, so an absent key still yields a usable empty list.
     * An explicit JSON null makes Gson overwrite it with null. The elements are untyped, so a
     * category id sent as 5 comes back as the Double 5.0.
     */
    @SerializedName("muted_category_ids")
    @Expose
    private List<Object> mutedCategoryIds = new ArrayList<Object>();
    /**
     * Tag entries are untyped as well: a tag sent as a string stays a String, but one sent as an
     * object becomes a Map.
     */
    @SerializedName("watched_tags")
    @Expose
    private List<Object> watchedTags = new ArrayList<Object>();
    @SerializedName("watching_first_post_tags")
    @Expose
    private List<Object> watchingFirstPostTags = new ArrayList<Object>();
    @SerializedName("tracked_tags")
    @Expose
    private List<Object> trackedTags = new ArrayList<Object>();
    @SerializedName("muted_tags")
    @Expose
    private List<Object> mutedTags = new ArrayList<Object>();
    @SerializedName("tracked_category_ids")
    @Expose
    private List<Object> trackedCategoryIds = new ArrayList<Object>();
    @SerializedName("watched_category_ids")
    @Expose
    private List<Object> watchedCategoryIds = new ArrayList<Object>();
    @SerializedName("watched_first_post_category_ids")
    @Expose
    private List<Object> watchedFirstPostCategoryIds = new ArrayList<Object>();
    /**
     * The system, gravatar and custom avatar upload ids are Object, so a numeric id such as 42
     * arrives as the Double 42.0.
     */
    @SerializedName("system_avatar_upload_id")
    @Expose
    private Object systemAvatarUploadId;
    /**
     * Only the system template is typed as String; the gravatar and custom templates below are
     * Object. Reading those two as text therefore needs a cast.
     */
    @SerializedName("system_avatar_template")
    @Expose
    private String systemAvatarTemplate;
    @SerializedName("gravatar_avatar_upload_id")
    @Expose
    private Object gravatarAvatarUploadId;
    @SerializedName("gravatar_avatar_template")
    @Expose
    private Object gravatarAvatarTemplate;
    @SerializedName("custom_avatar_upload_id")
    @Expose
    private Object customAvatarUploadId;
    @SerializedName("custom_avatar_template")
    @Expose
    private Object customAvatarTemplate;
    /**
     * Same empty-list default as the other lists. Usernames sent as JSON strings arrive as String
     * elements inside the untyped list.
     */
    @SerializedName("muted_usernames")
    @Expose
    private List<Object> mutedUsernames = new ArrayList<Object>();
    /**
     * Integer, so a missing value is null, and a value such as 2 is read as exactly 2 with no
     * range check.
     */
    @SerializedName("mailing_list_posts_per_day")
    @Expose
    private Integer mailingListPostsPerDay;
    @SerializedName("can_change_bio")
    @Expose
    private Boolean canChangeBio;
    /**
     * Untyped, so a JSON array here becomes a List and a JSON object becomes a Map. Callers must
     * inspect the runtime type before using it.
     */
    @SerializedName("user_api_keys")
    @Expose
    private Object userApiKeys;
    @SerializedName("invited_by")
    @Expose
    private Object invitedBy;
    /**
     * Badge ids are untyped numbers, so an id sent as 12 is held as 12.0.
     */
    @SerializedName("featured_user_badge_ids")
    @Expose
    private List<Object> featuredUserBadgeIds = new ArrayList<Object>();
    @SerializedName("card_badge")
    @Expose
    private Object cardBadge;
    /**
     * The nested JSON object is mapped into a UserOption1. When user_option is absent or null this
     * field stays null, so callers must check it before reaching into it.
     */
    @SerializedName("user_option")
    @Expose
    private UserOption1 userOption;

    /**
     * 
     * @return
     *     The id
     */
    public Integer getId() {
        // Returns null when the payload had no id. Using the value as a map key or unboxing it to
        // int therefore needs a check first.
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The avatarTemplate
     */
    public String getAvatarTemplate() {
        return avatarTemplate;
    }

    /**
     * 
     * @param avatarTemplate
     *     The avatar_template
     */
    public void setAvatarTemplate(String avatarTemplate) {
        this.avatarTemplate = avatarTemplate;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * 
     * @param email
     *     The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 
     * @return
     *     The lastPostedAt
     */
    public Object getLastPostedAt() {
        // Returns the Object exactly as Gson produced it, so its runtime type depends on the JSON
        // token that was received.
        return lastPostedAt;
    }

    /**
     * 
     * @param lastPostedAt
     *     The last_posted_at
     */
    public void setLastPostedAt(Object lastPostedAt) {
        this.lastPostedAt = lastPostedAt;
    }

    /**
     * The with-methods change this same object and return it, not a copy. A chain like
     * data.withLastSeenAt(a).withCreatedAt(b) sets both fields on data itself, and every other
     * holder of that reference sees the change.
     */
    public UserData withLastPostedAt(Object lastPostedAt) {
        this.lastPostedAt = lastPostedAt;
        return this;
    }

    /**
     * 
     * @return
     *     The lastSeenAt
     */
    public String getLastSeenAt() {
        return lastSeenAt;
    }

    /**
     * 
     * @param lastSeenAt
     *     The last_seen_at
     */
    public void setLastSeenAt(String lastSeenAt) {
        this.lastSeenAt = lastSeenAt;
    }

    public UserData withLastSeenAt(String lastSeenAt) {
        this.lastSeenAt = lastSeenAt;
        return this;
    }

    /**
     * 
     * @return
     *     The createdAt
     */
    public String getCreatedAt() {
        // Returns the raw string; an absent key gives null.
        return createdAt;
    }

    /**
     * 
     * @param createdAt
     *     The created_at
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public UserData withCreatedAt(String createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    /**
     * 
     * @return
     *     The canEdit
     */
    public Boolean getCanEdit() {
        // Hands back the Boolean as stored. Boolean.TRUE.equals(getCanEdit()) treats a missing
        // flag as false without unboxing.
        return canEdit;
    }

    /**
     * 
     * @param canEdit
     *     The can_edit
     */
    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public UserData withCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
        return this;
    }

    /**
     * 
     * @return
     *     The canEditUsername
     */
    public Boolean getCanEditUsername() {
        return canEditUsername;
    }

    /**
     * 
     * @param canEditUsername
     *     The can_edit_username
     */
    public void setCanEditUsername(Boolean canEditUsername) {
        this.canEditUsername = canEditUsername;
    }

    public UserData withCanEditUsername(Boolean canEditUsername) {
        this.canEditUsername = canEditUsername;
        return this;
    }

    /**
     * 
     * @return
     *     The canEditEmail
     */
    public Boolean getCanEditEmail() {
        return canEditEmail;
    }

    /**
     * 
     * @param canEditEmail
     *     The can_edit_email
     */
    public void setCanEditEmail(Boolean canEditEmail) {
        this.canEditEmail = canEditEmail;
    }

    public UserData withCanEditEmail(Boolean canEditEmail) {
        this.canEditEmail = canEditEmail;
        return this;
    }

    /**
     * 
     * @return
     *     The canEditName
     */
    public Boolean getCanEditName() {
        return canEditName;
    }

    /**
     * 
     * @param canEditName
     *     The can_edit_name
     */
    public void setCanEditName(Boolean canEditName) {
        this.canEditName = canEditName;
    }

    public UserData withCanEditName(Boolean canEditName) {
        this.canEditName = canEditName;
        return this;
    }

    /**
     * 
     * @return
     *     The canSendPrivateMessages
     */
    public Boolean getCanSendPrivateMessages() {
        return canSendPrivateMessages;
    }

    /**
     * 
     * @param canSendPrivateMessages
     *     The can_send_private_messages
     */
    public void setCanSendPrivateMessages(Boolean canSendPrivateMessages) {
        this.canSendPrivateMessages = canSendPrivateMessages;
    }

    public UserData withCanSendPrivateMessages(Boolean canSendPrivateMessages) {
        this.canSendPrivateMessages = canSendPrivateMessages;
        return this;
    }

    /**
     * 
     * @return
     *     The canSendPrivateMessageToUser
     */
    public Boolean getCanSendPrivateMessageToUser() {
        return canSendPrivateMessageToUser;
    }

    /**
     * 
     * @param canSendPrivateMessageToUser
     *     The can_send_private_message_to_user
     */
    public void setCanSendPrivateMessageToUser(Boolean canSendPrivateMessageToUser) {
        this.canSendPrivateMessageToUser = canSendPrivateMessageToUser;
    }

    public UserData withCanSendPrivateMessageToUser(Boolean canSendPrivateMessageToUser) {
        this.canSendPrivateMessageToUser = canSendPrivateMessageToUser;
        return this;
    }

    /**
     * 
     * @return
     *     The trustLevel
     */
    public Integer getTrustLevel() {
        // Returns null when trust_level was absent, so a numeric comparison needs a null check
        // before unboxing.
        return trustLevel;
    }

    /**
     * 
     * @param trustLevel
     *     The trust_level
     */
    public void setTrustLevel(Integer trustLevel) {
        this.trustLevel = trustLevel;
    }

    public UserData withTrustLevel(Integer trustLevel) {
        this.trustLevel = trustLevel;
        return this;
    }

    /**
     * 
     * @return
     *     The moderator
     */
    public Boolean getModerator() {
        // Null when the moderator key was absent. Callers that only test for true should compare
        // against Boolean.TRUE rather than unbox.
        return moderator;
    }

    /**
     * 
     * @param moderator
     *     The moderator
     */
    public void setModerator(Boolean moderator) {
        this.moderator = moderator;
    }

    public UserData withModerator(Boolean moderator) {
        this.moderator = moderator;
        return this;
    }

    /**
     * 
     * @return
     *     The admin
     */
    public Boolean getAdmin() {
        // Null when the admin key was absent, so unboxing it directly can throw.
        return admin;
    }

    /**
     * 
     * @param admin
     *     The admin
     */
    public void setAdmin(Boolean admin) {
        this.admin = admin;
    }

    public UserData withAdmin(Boolean admin) {
        this.admin = admin;
        return this;
    }

    /**
     * 
     * @return
     *     The title
     */
    public Object getTitle() {
        return title;
    }

    /**
     * 
     * @param title
     *     The title
     */
    public void setTitle(Object title) {
        this.title = title;
    }

    public UserData withTitle(Object title) {
        this.title = title;
        return this;
    }

    /**
     * 
     * @return
     *     The uploadedAvatarId
     */
    public Object getUploadedAvatarId() {
        return uploadedAvatarId;
    }

    /**
     * 
     * @param uploadedAvatarId
     *     The uploaded_avatar_id
     */
    public void setUploadedAvatarId(Object uploadedAvatarId) {
        this.uploadedAvatarId = uploadedAvatarId;
    }

    public UserData withUploadedAvatarId(Object uploadedAvatarId) {
        this.uploadedAvatarId = uploadedAvatarId;
        return this;
    }

    /**
     * 
     * @return
     *     The badgeCount
     */
    public Integer getBadgeCount() {
        // Returns the count as stored; null stands for a missing key, not for zero badges.
        return badgeCount;
    }

    /**
     * 
     * @param badgeCount
     *     The badge_count
     */
    public void setBadgeCount(Integer badgeCount) {
        this.badgeCount = badgeCount;
    }

    public UserData withBadgeCount(Integer badgeCount) {
        this.badgeCount = badgeCount;
        return this;
    }

    /**
     * 
     * @return
     *     The hasTitleBadges
     */
    public Boolean getHasTitleBadges() {
        return hasTitleBadges;
    }

    /**
     * 
     * @param hasTitleBadges
     *     The has_title_badges
     */
    public void setHasTitleBadges(Boolean hasTitleBadges) {
        this.hasTitleBadges = hasTitleBadges;
    }

    public UserData withHasTitleBadges(Boolean hasTitleBadges) {
        this.hasTitleBadges = hasTitleBadges;
        return this;
    }

    /**
     * 
     * @return
     *     The pendingCount
     */
    public Integer getPendingCount() {
        return pendingCount;
    }

    /**
     * 
     * @param pendingCount
     *     The pending_count
     */
    public void setPendingCount(Integer pendingCount) {
        this.pendingCount = pendingCount;
    }

    public UserData withPendingCount(Integer pendingCount) {
        this.pendingCount = pendingCount;
        return this;
    }

    /**
     * 
     * @return
     *     The profileViewCount
     */
    public Integer getProfileViewCount() {
        return profileViewCount;
    }

    /**
     * 
     * @param profileViewCount
     *     The profile_view_count
     */
    public void setProfileViewCount(Integer profileViewCount) {
        this.profileViewCount = profileViewCount;
    }

    public UserData withProfileViewCount(Integer profileViewCount) {
        this.profileViewCount = profileViewCount;
        return this;
    }

    /**
     * 
     * @return
     *     The primaryGroupName
     */
    public Object getPrimaryGroupName() {
        // The runtime type is whatever the JSON carried, often a String or null, so cast only
        // after an instanceof check.
        return primaryGroupName;
    }

    /**
     * 
     * @param primaryGroupName
     *     The primary_group_name
     */
    public void setPrimaryGroupName(Object primaryGroupName) {
        this.primaryGroupName = primaryGroupName;
    }

    public UserData withPrimaryGroupName(Object primaryGroupName) {
        this.primaryGroupName = primaryGroupName;
        return this;
    }

    /**
     * 
     * @return
     *     The primaryGroupFlairUrl
     */
    public Object getPrimaryGroupFlairUrl() {
        return primaryGroupFlairUrl;
    }

    /**
     * 
     * @param primaryGroupFlairUrl
     *     The primary_group_flair_url
     */
    public void setPrimaryGroupFlairUrl(Object primaryGroupFlairUrl) {
        this.primaryGroupFlairUrl = primaryGroupFlairUrl;
    }

    public UserData withPrimaryGroupFlairUrl(Object primaryGroupFlairUrl) {
        this.primaryGroupFlairUrl = primaryGroupFlairUrl;
        return this;
    }

    /**
     * 
     * @return
     *     The primaryGroupFlairBgColor
     */
    public Object getPrimaryGroupFlairBgColor() {
        return primaryGroupFlairBgColor;
    }

    /**
     * 
     * @param primaryGroupFlairBgColor
     *     The primary_group_flair_bg_color
     */
    public void setPrimaryGroupFlairBgColor(Object primaryGroupFlairBgColor) {
        this.primaryGroupFlairBgColor = primaryGroupFlairBgColor;
    }

    public UserData withPrimaryGroupFlairBgColor(Object primaryGroupFlairBgColor) {
        this.primaryGroupFlairBgColor = primaryGroupFlairBgColor;
        return this;
    }

    /**
     * 
     * @return
     *     The primaryGroupFlairColor
     */
    public Object getPrimaryGroupFlairColor() {
        return primaryGroupFlairColor;
    }

    /**
     * 
     * @param primaryGroupFlairColor
     *     The primary_group_flair_color
     */
    public void setPrimaryGroupFlairColor(Object primaryGroupFlairColor) {
        this.primaryGroupFlairColor = primaryGroupFlairColor;
    }

    public UserData withPrimaryGroupFlairColor(Object primaryGroupFlairColor) {
        this.primaryGroupFlairColor = primaryGroupFlairColor;
        return this;
    }

    /**
     * 
     * @return
     *     The locale
     */
    public String getLocale() {
        return locale;
    }

    /**
     * 
     * @param locale
     *     The locale
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    public UserData withLocale(String locale) {
        this.locale = locale;
        return this;
    }

    /**
     * 
     * @return
     *     The mutedCategoryIds
     */
    public List<Object> getMutedCategoryIds() {
        // Returns the list itself, not a copy, so adding or removing entries through the result
        // changes this object's state. After an explicit null in the JSON, or a
        // setMutedCategoryIds(null) call, it returns null.
        return mutedCategoryIds;
    }

    /**
     * 
     * @param mutedCategoryIds
     *     The muted_category_ids
     */
    public void setMutedCategoryIds(List<Object> mutedCategoryIds) {
        // Stores the caller's list reference directly. Later changes the caller makes to that list
        // show up here, and passing null discards the empty-list default.
        this.mutedCategoryIds = mutedCategoryIds;
    }

    public UserData withMutedCategoryIds(List<Object> mutedCategoryIds) {
        this.mutedCategoryIds = mutedCategoryIds;
        return this;
    }

    /**
     * 
     * @return
     *     The watchedTags
     */
    public List<Object> getWatchedTags() {
        // Returns the internal list, so edits through it persist in this object. Its elements keep
        // whatever runtime types Gson assigned.
        return watchedTags;
    }

    /**
     * 
     * @param watchedTags
     *     The watched_tags
     */
    public void setWatchedTags(List<Object> watchedTags) {
        this.watchedTags = watchedTags;
    }

    public UserData withWatchedTags(List<Object> watchedTags) {
        this.watchedTags = watchedTags;
        return this;
    }

    /**
     * 
     * @return
     *     The watchingFirstPostTags
     */
    public List<Object> getWatchingFirstPostTags() {
        return watchingFirstPostTags;
    }

    /**
     * 
     * @param watchingFirstPostTags
     *     The watching_first_post_tags
     */
    public void setWatchingFirstPostTags(List<Object> watchingFirstPostTags) {
        this.watchingFirstPostTags = watchingFirstPostTags;
    }

    public UserData withWatchingFirstPostTags(List<Object> watchingFirstPostTags) {
        this.watchingFirstPostTags = watchingFirstPostTags;
        return this;
    }

    /**
     * 
     * @return
     *     The trackedTags
     */
    public List<Object> getTrackedTags() {
        return trackedTags;
    }

    /**
     * 
     * @param trackedTags
     *     The tracked_tags
     */
    public void setTrackedTags(List<Object> trackedTags) {
        this.trackedTags = trackedTags;
    }

    public UserData withTrackedTags(List<Object> trackedTags) {
        this.trackedTags = trackedTags;
        return this;
    }

    /**
     * 
     * @return
     *     The mutedTags
     */
    public List<Object> getMutedTags() {
        return mutedTags;
    }

    /**
     * 
     * @param mutedTags
     *     The muted_tags
     */
    public void setMutedTags(List<Object> mutedTags) {
        this.mutedTags = mutedTags;
    }

    public UserData withMutedTags(List<Object> mutedTags) {
        this.mutedTags = mutedTags;
        return this;
    }

    /**
     * 
     * @return
     *     The trackedCategoryIds
     */
    public List<Object> getTrackedCategoryIds() {
        // Returns the live internal list, and each id in it is a Double when the JSON sent plain
        // numbers.
        return trackedCategoryIds;
    }

    /**
     * 
     * @param trackedCategoryIds
     *     The tracked_category_ids
     */
    public void setTrackedCategoryIds(List<Object> trackedCategoryIds) {
        this.trackedCategoryIds = trackedCategoryIds;
    }

    public UserData withTrackedCategoryIds(List<Object> trackedCategoryIds) {
        this.trackedCategoryIds = trackedCategoryIds;
        return this;
    }

    /**
     * 
     * @return
     *     The watchedCategoryIds
     */
    public List<Object> getWatchedCategoryIds() {
        return watchedCategoryIds;
    }

    /**
     * 
     * @param watchedCategoryIds
     *     The watched_category_ids
     */
    public void setWatchedCategoryIds(List<Object> watchedCategoryIds) {
        this.watchedCategoryIds = watchedCategoryIds;
    }

    public UserData withWatchedCategoryIds(List<Object> watchedCategoryIds) {
        this.watchedCategoryIds = watchedCategoryIds;
        return this;
    }

    /**
     * 
     * @return
     *     The watchedFirstPostCategoryIds
     */
    public List<Object> getWatchedFirstPostCategoryIds() {
        return watchedFirstPostCategoryIds;
    }

    /**
     * 
     * @param watchedFirstPostCategoryIds
     *     The watched_first_post_category_ids
     */
    public void setWatchedFirstPostCategoryIds(List<Object> watchedFirstPostCategoryIds) {
        this.watchedFirstPostCategoryIds = watchedFirstPostCategoryIds;
    }

    public UserData withWatchedFirstPostCategoryIds(List<Object> watchedFirstPostCategoryIds) {
        this.watchedFirstPostCategoryIds = watchedFirstPostCategoryIds;
        return this;
    }

    /**
     * 
     * @return
     *     The systemAvatarUploadId
     */
    public Object getSystemAvatarUploadId() {
        return systemAvatarUploadId;
    }

    /**
     * 
     * @param systemAvatarUploadId
     *     The system_avatar_upload_id
     */
    public void setSystemAvatarUploadId(Object systemAvatarUploadId) {
        this.systemAvatarUploadId = systemAvatarUploadId;
    }

    public UserData withSystemAvatarUploadId(Object systemAvatarUploadId) {
        this.systemAvatarUploadId = systemAvatarUploadId;
        return this;
    }

    /**
     * 
     * @return
     *     The systemAvatarTemplate
     */
    public String getSystemAvatarTemplate() {
        // The only avatar template typed as String, so it can be used as text without a cast; null
        // when absent.
        return systemAvatarTemplate;
    }

    /**
     * 
     * @param systemAvatarTemplate
     *     The system_avatar_template
     */
    public void setSystemAvatarTemplate(String systemAvatarTemplate) {
        this.systemAvatarTemplate = systemAvatarTemplate;
    }

    public UserData withSystemAvatarTemplate(String systemAvatarTemplate) {
        this.systemAvatarTemplate = systemAvatarTemplate;
        return this;
    }

    /**
     * 
     * @return
     *     The gravatarAvatarUploadId
     */
    public Object getGravatarAvatarUploadId() {
        return gravatarAvatarUploadId;
    }

    /**
     * 
     * @param gravatarAvatarUploadId
     *     The gravatar_avatar_upload_id
     */
    public void setGravatarAvatarUploadId(Object gravatarAvatarUploadId) {
        this.gravatarAvatarUploadId = gravatarAvatarUploadId;
    }

    public UserData withGravatarAvatarUploadId(Object gravatarAvatarUploadId) {
        this.gravatarAvatarUploadId = gravatarAvatarUploadId;
        return this;
    }

    /**
     * 
     * @return
     *     The gravatarAvatarTemplate
     */
    public Object getGravatarAvatarTemplate() {
        // Object-typed, so a template that arrived as a JSON string must be cast to String before
        // string operations.
        return gravatarAvatarTemplate;
    }

    /**
     * 
     * @param gravatarAvatarTemplate
     *     The gravatar_avatar_template
     */
    public void setGravatarAvatarTemplate(Object gravatarAvatarTemplate) {
        this.gravatarAvatarTemplate = gravatarAvatarTemplate;
    }

    public UserData withGravatarAvatarTemplate(Object gravatarAvatarTemplate) {
        this.gravatarAvatarTemplate = gravatarAvatarTemplate;
        return this;
    }

    /**
     * 
     * @return
     *     The customAvatarUploadId
     */
    public Object getCustomAvatarUploadId() {
        return customAvatarUploadId;
    }

    /**
     * 
     * @param customAvatarUploadId
     *     The custom_avatar_upload_id
     */
    public void setCustomAvatarUploadId(Object customAvatarUploadId) {
        this.customAvatarUploadId = customAvatarUploadId;
    }

    public UserData withCustomAvatarUploadId(Object customAvatarUploadId) {
        this.customAvatarUploadId = customAvatarUploadId;
        return this;
    }

    /**
     * 
     * @return
     *     The customAvatarTemplate
     */
    public Object getCustomAvatarTemplate() {
        return customAvatarTemplate;
    }

    /**
     * 
     * @param customAvatarTemplate
     *     The custom_avatar_template
     */
    public void setCustomAvatarTemplate(Object customAvatarTemplate) {
        this.customAvatarTemplate = customAvatarTemplate;
    }

    public UserData withCustomAvatarTemplate(Object customAvatarTemplate) {
        this.customAvatarTemplate = customAvatarTemplate;
        return this;
    }

    /**
     * 
     * @return
     *     The mutedUsernames
     */
    public List<Object> getMutedUsernames() {
        // Returns the live internal list of untyped usernames, or null if the JSON held an
        // explicit null.
        return mutedUsernames;
    }

    /**
     * 
     * @param mutedUsernames
     *     The muted_usernames
     */
    public void setMutedUsernames(List<Object> mutedUsernames) {
        this.mutedUsernames = mutedUsernames;
    }

    public UserData withMutedUsernames(List<Object> mutedUsernames) {
        this.mutedUsernames = mutedUsernames;
        return this;
    }

    /**
     * 
     * @return
     *     The mailingListPostsPerDay
     */
    public Integer getMailingListPostsPerDay() {
        return mailingListPostsPerDay;
    }

    /**
     * 
     * @param mailingListPostsPerDay
     *     The mailing_list_posts_per_day
     */
    public void setMailingListPostsPerDay(Integer mailingListPostsPerDay) {
        this.mailingListPostsPerDay = mailingListPostsPerDay;
    }

    public UserData withMailingListPostsPerDay(Integer mailingListPostsPerDay) {
        this.mailingListPostsPerDay = mailingListPostsPerDay;
        return this;
    }

    /**
     * 
     * @return
     *     The canChangeBio
     */
    public Boolean getCanChangeBio() {
        return canChangeBio;
    }

    /**
     * 
     * @param canChangeBio
     *     The can_change_bio
     */
    public void setCanChangeBio(Boolean canChangeBio) {
        this.canChangeBio = canChangeBio;
    }

    public UserData withCanChangeBio(Boolean canChangeBio) {
        this.canChangeBio = canChangeBio;
        return this;
    }

    /**
     * 
     * @return
     *     The userApiKeys
     */
    public Object getUserApiKeys() {
        // Returns a List, a Map, some other value or null depending on the JSON shape, so inspect
        // the type before use.
        return userApiKeys;
    }

    /**
     * 
     * @param userApiKeys
     *     The user_api_keys
     */
    public void setUserApiKeys(Object userApiKeys) {
        this.userApiKeys = userApiKeys;
    }

    public UserData withUserApiKeys(Object userApiKeys) {
        this.userApiKeys = userApiKeys;
        return this;
    }

    /**
     * 
     * @return
     *     The invitedBy
     */
    public Object getInvitedBy() {
        return invitedBy;
    }

    /**
     * 
     * @param invitedBy
     *     The invited_by
     */
    public void setInvitedBy(Object invitedBy) {
        this.invitedBy = invitedBy;
    }

    public UserData withInvitedBy(Object invitedBy) {
        this.invitedBy = invitedBy;
        return this;
    }

    /**
     * 
     * @return
     *     The featuredUserBadgeIds
     */
    public List<Object> getFeaturedUserBadgeIds() {
        // Ids come back as Double values, for example 12 as 12.0. Cast each element to Number and
        // call intValue() before comparing with Integer ids.
        return featuredUserBadgeIds;
    }

    /**
     * 
     * @param featuredUserBadgeIds
     *     The featured_user_badge_ids
     */
    public void setFeaturedUserBadgeIds(List<Object> featuredUserBadgeIds) {
        this.featuredUserBadgeIds = featuredUserBadgeIds;
    }

    public UserData withFeaturedUserBadgeIds(List<Object> featuredUserBadgeIds) {
        this.featuredUserBadgeIds = featuredUserBadgeIds;
        return this;
    }

    /**
     * 
     * @return
     *     The cardBadge
     */
    public Object getCardBadge() {
        return cardBadge;
    }

    /**
     * 
     * @param cardBadge
     *     The card_badge
     */
    public void setCardBadge(Object cardBadge) {
        this.cardBadge = cardBadge;
    }

    public UserData withCardBadge(Object cardBadge) {
        this.cardBadge = cardBadge;
        return this;
    }

    /**
     * 
     * @return
     *     The userOption
     */
    public UserOption1 getUserOption() {
        // Null unless the payload carried user_option or a caller set one.
        return userOption;
    }

    /**
     * 
     * @param userOption
     *     The user_option
     */
    public void setUserOption(UserOption1 userOption) {
        this.userOption = userOption;
    }

    /**
     * Replaces the nested options object by reference; the given UserOption1 is shared, not
     * copied.
     */
    public UserData withUserOption(UserOption1 userOption) {
        this.userOption = userOption;
        return this;
    }

}
