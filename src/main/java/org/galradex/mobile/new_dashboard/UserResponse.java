/*
 * Holds one user record that Gson decodes from JSON. Each field is bound to the snake_case key in
 * its @SerializedName annotation, not to its Java name, so renaming a field is harmless but
 * changing an annotation string breaks the binding. Gson builds the object through the implicit
 * no-argument constructor. The list fields therefore start as empty ArrayLists, and every scalar
 * and Object field starts as null until a matching key is read. Each property has a getter, a void
 * setter and a with-method that assigns the same field and returns this instance for chaining.
 * None of them validate, copy or convert anything.
 */
package org.galradex.mobile.new_dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserResponse {

    /**
     * Because the element type is Object, Gson's default adapter decides each element's class:
     * JSON strings become String, numbers become Double and objects become LinkedTreeMap. For
     * example, ["a", 3] reads as "a" and 3.0. The empty-list initializer survives only when the
     * key is absent; an explicit JSON null replaces it with null.
     */
    @SerializedName("muted_tags")
    @Expose
    private List<Object> mutedTags = new ArrayList<Object>();
    /**
     * Same element rules as mutedTags. Callers iterating this after parsing "tracked_tags": null
     * get a NullPointerException, not an empty loop.
     */
    @SerializedName("tracked_tags")
    @Expose
    private List<Object> trackedTags = new ArrayList<Object>();
    /**
     * Ids arrive as Double, not Integer. A JSON 7 is stored as 7.0, so list.contains(7) is false;
     * compare through ((Number) e).intValue() instead.
     */
    @SerializedName("tracked_category_ids")
    @Expose
    private List<Object> trackedCategoryIds = new ArrayList<Object>();
    @SerializedName("watching_first_post_tags")
    @Expose
    private List<Object> watchingFirstPostTags = new ArrayList<Object>();
    @SerializedName("website")
    @Expose
    private String website;
    @SerializedName("locale")
    @Expose
    private String locale;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Same Double rule as trackedCategoryIds. A JSON [4, 9] holds 4.0 and 9.0.
     */
    @SerializedName("watched_category_ids")
    @Expose
    private List<Object> watchedCategoryIds = new ArrayList<Object>();
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Kept exactly as received. Nothing in this class fills in or resolves the template text.
     */
    @SerializedName("avatar_template")
    @Expose
    private String avatarTemplate;
    @SerializedName("bio_excerpt")
    @Expose
    private String bioExcerpt;
    /**
     * Declared Object, so it holds whatever JSON shape arrives: a string stays String, a number
     * becomes Double, and null or a missing key leave null. Check the runtime type before casting,
     * unlike createdAt and lastSeenAt, which are declared String.
     */
    @SerializedName("last_posted_at")
    @Expose
    private Object lastPostedAt;
    @SerializedName("muted_category_ids")
    @Expose
    private List<Object> mutedCategoryIds = new ArrayList<Object>();
    /**
     * Object-typed like lastPostedAt, so a cast to String throws ClassCastException if the JSON
     * held a number or an object here.
     */
    @SerializedName("primary_group_flair_bg_color")
    @Expose
    private Object primaryGroupFlairBgColor;
    /**
     * Raw text from the JSON. No date parsing happens in this class, so sorting or formatting
     * needs a parse step first.
     */
    @SerializedName("last_seen_at")
    @Expose
    private String lastSeenAt;
    /**
     * Boxed Boolean: a missing key leaves null. Unboxing it, as in if (getCanEditUsername()), then
     * throws NullPointerException, whereas Boolean.TRUE.equals(getCanEditUsername()) treats null
     * as false. The same holds for every Boolean field below.
     */
    @SerializedName("can_edit_username")
    @Expose
    private Boolean canEditUsername;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("admin")
    @Expose
    private Boolean admin;
    @SerializedName("can_edit_email")
    @Expose
    private Boolean canEditEmail;
    /**
     * Read with Gson's Integer adapter. A JSON 12 gives 12, but a fractional 12.5 or a value
     * beyond int range fails the whole parse with JsonSyntaxException, and a missing key leaves
     * null.
     */
    @SerializedName("badge_count")
    @Expose
    private Integer badgeCount;
    /**
     * Same null rule as badgeCount. getBadgeCount() + getPendingCount() unboxes both and throws if
     * either key was absent.
     */
    @SerializedName("pending_count")
    @Expose
    private Integer pendingCount;
    @SerializedName("custom_avatar_upload_id")
    @Expose
    private Object customAvatarUploadId;
    @SerializedName("can_send_private_message_to_user")
    @Expose
    private Boolean canSendPrivateMessageToUser;
    @SerializedName("can_send_private_messages")
    @Expose
    private Boolean canSendPrivateMessages;
    /**
     * Elements are Strings only when the JSON array holds strings. The Object element type accepts
     * any mix, including numbers as Double, without raising an error.
     */
    @SerializedName("muted_usernames")
    @Expose
    private List<Object> mutedUsernames = new ArrayList<Object>();
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("moderator")
    @Expose
    private Boolean moderator;
    @SerializedName("primary_group_flair_url")
    @Expose
    private Object primaryGroupFlairUrl;
    /**
     * Another id list, so the Double rule applies. An element read from [12] is 12.0.
     */
    @SerializedName("watched_first_post_category_ids")
    @Expose
    private List<Object> watchedFirstPostCategoryIds = new ArrayList<Object>();
    @SerializedName("has_title_badges")
    @Expose
    private Boolean hasTitleBadges;
    /**
     * Typed Object while avatarTemplate and systemAvatarTemplate are String, so code treating the
     * avatar templates alike must cast this one after checking its type.
     */
    @SerializedName("gravatar_avatar_template")
    @Expose
    private Object gravatarAvatarTemplate;
    @SerializedName("website_name")
    @Expose
    private String websiteName;
    @SerializedName("system_avatar_upload_id")
    @Expose
    private Object systemAvatarUploadId;
    @SerializedName("gravatar_avatar_upload_id")
    @Expose
    private Object gravatarAvatarUploadId;
    /**
     * bioRaw, bioCooked and bioExcerpt are independent fields. Setting one never updates the
     * others, so each holds only what was last parsed or assigned to it.
     */
    @SerializedName("bio_raw")
    @Expose
    private String bioRaw;
    /**
     * Integer with the same parse rules as badgeCount: whole numbers in int range only, and null
     * when absent.
     */
    @SerializedName("profile_view_count")
    @Expose
    private Integer profileViewCount;
    @SerializedName("bio_cooked")
    @Expose
    private String bioCooked;
    @SerializedName("card_badge")
    @Expose
    private Object cardBadge;
    @SerializedName("can_edit")
    @Expose
    private Boolean canEdit;
    @SerializedName("mailing_list_posts_per_day")
    @Expose
    private Integer mailingListPostsPerDay;
    /**
     * Badge ids follow the Double rule: a JSON 5 is 5.0, and
     * Double.valueOf(5.0).equals(Integer.valueOf(5)) is false.
     */
    @SerializedName("featured_user_badge_ids")
    @Expose
    private List<Object> featuredUserBadgeIds = new ArrayList<Object>();
    @SerializedName("watched_tags")
    @Expose
    private List<Object> watchedTags = new ArrayList<Object>();
    @SerializedName("uploaded_avatar_id")
    @Expose
    private Object uploadedAvatarId;
    @SerializedName("system_avatar_template")
    @Expose
    private String systemAvatarTemplate;
    @SerializedName("custom_avatar_template")
    @Expose
    private Object customAvatarTemplate;
    /**
     * A JSON array here becomes an ArrayList and a JSON object a LinkedTreeMap, because the
     * declared type gives Gson no class to bind into.
     */
    @SerializedName("user_api_keys")
    @Expose
    private Object userApiKeys;
    /**
     * A nested JSON object lands here as a LinkedTreeMap keyed by the JSON names, not as a typed
     * object. Read it with map lookups after an instanceof check.
     */
    @SerializedName("invited_by")
    @Expose
    private Object invitedBy;
    /**
     * Unlike the Object-typed fields, Gson binds a nested object here into UserOptionResponse. It
     * is null when the key is missing or null, so guard chained calls through getUserOption().
     */
    @SerializedName("user_option")
    @Expose
    private UserOptionResponse userOption;
    @SerializedName("primary_group_name")
    @Expose
    private Object primaryGroupName;
    @SerializedName("can_edit_name")
    @Expose
    private Boolean canEditName;
    /**
     * Boxed Integer. Compare two ids with equals, not ==: == on two Integer objects compares
     * references and can be false for equal values outside the -128 to 127 cache, such as 1000.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("can_change_bio")
    @Expose
    private Boolean canChangeBio;
    @SerializedName("primary_group_flair_color")
    @Expose
    private Object primaryGroupFlairColor;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("title")
    @Expose
    private Object title;
    /**
     * Parsed like badgeCount. A check such as getTrustLevel() >= 2 unboxes and throws if the key
     * was absent.
     */
    @SerializedName("trust_level")
    @Expose
    private Integer trustLevel;

    /**
     * Getters return the field as stored, null included. No default is substituted anywhere in
     * this class.
     */
    public String getWebsite() {
        return website;
    }

    /**
     * Setters assign without any check. Passing null is accepted, and later getter calls return
     * null.
     */
    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Mutates this object and returns it, not a copy. new UserResponse().withId(3).withName(n)
     * therefore builds one instance, and a with-call on a shared instance changes it for every
     * holder.
     */
    public UserResponse withWebsite(String website) {
        this.website = website;
        return this;
    }

    public String getSystemAvatarTemplate() {
        return systemAvatarTemplate;
    }

    public void setSystemAvatarTemplate(String systemAvatarTemplate) {
        this.systemAvatarTemplate = systemAvatarTemplate;
    }

    public UserResponse withSystemAvatarTemplate(String systemAvatarTemplate) {
        this.systemAvatarTemplate = systemAvatarTemplate;
        return this;
    }

    /**
     * Returns the live list, not a copy. Adding to the result changes this object's trackedTags,
     * and the result may be null after an explicit JSON null.
     */
    public List<Object> getTrackedTags() {
        return trackedTags;
    }

    /**
     * Stores the caller's list reference itself. Later edits the caller makes to that list show
     * through this object, and passing null makes getTrackedTags return null.
     */
    public void setTrackedTags(List<Object> trackedTags) {
        this.trackedTags = trackedTags;
    }

    public UserResponse withTrackedTags(List<Object> trackedTags) {
        this.trackedTags = trackedTags;
        return this;
    }

    public List<Object> getWatchingFirstPostTags() {
        return watchingFirstPostTags;
    }

    public void setWatchingFirstPostTags(List<Object> watchingFirstPostTags) {
        this.watchingFirstPostTags = watchingFirstPostTags;
    }

    public UserResponse withWatchingFirstPostTags(List<Object> watchingFirstPostTags) {
        this.watchingFirstPostTags = watchingFirstPostTags;
        return this;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public UserResponse withLocale(String locale) {
        this.locale = locale;
        return this;
    }

    /**
     * The runtime class depends on the JSON. A number arrives as Double, so (Integer)
     * getUploadedAvatarId() throws ClassCastException; cast to Number and call intValue instead.
     */
    public Object getUploadedAvatarId() {
        return uploadedAvatarId;
    }

    public void setUploadedAvatarId(Object uploadedAvatarId) {
        this.uploadedAvatarId = uploadedAvatarId;
    }

    public UserResponse withUploadedAvatarId(Object uploadedAvatarId) {
        this.uploadedAvatarId = uploadedAvatarId;
        return this;
    }

    public Boolean getModerator() {
        return moderator;
    }

    public void setModerator(Boolean moderator) {
        this.moderator = moderator;
    }

    public UserResponse withModerator(Boolean moderator) {
        this.moderator = moderator;
        return this;
    }

    public String getWebsiteName() {
        return websiteName;
    }

    public void setWebsiteName(String websiteName) {
        this.websiteName = websiteName;
    }

    public UserResponse withWebsiteName(String websiteName) {
        this.websiteName = websiteName;
        return this;
    }

    public Object getUserApiKeys() {
        return userApiKeys;
    }

    public void setUserApiKeys(Object userApiKeys) {
        this.userApiKeys = userApiKeys;
    }

    public UserResponse withUserApiKeys(Object userApiKeys) {
        this.userApiKeys = userApiKeys;
        return this;
    }

    public Object getCustomAvatarTemplate() {
        return customAvatarTemplate;
    }

    public void setCustomAvatarTemplate(Object customAvatarTemplate) {
        this.customAvatarTemplate = customAvatarTemplate;
    }

    public UserResponse withCustomAvatarTemplate(Object customAvatarTemplate) {
        this.customAvatarTemplate = customAvatarTemplate;
        return this;
    }

    public List<Object> getWatchedTags() {
        return watchedTags;
    }

    public void setWatchedTags(List<Object> watchedTags) {
        this.watchedTags = watchedTags;
    }

    public UserResponse withWatchedTags(List<Object> watchedTags) {
        this.watchedTags = watchedTags;
        return this;
    }

    public Boolean getCanSendPrivateMessageToUser() {
        return canSendPrivateMessageToUser;
    }

    public void setCanSendPrivateMessageToUser(Boolean canSendPrivateMessageToUser) {
        this.canSendPrivateMessageToUser = canSendPrivateMessageToUser;
    }

    public UserResponse withCanSendPrivateMessageToUser(Boolean canSendPrivateMessageToUser) {
        this.canSendPrivateMessageToUser = canSendPrivateMessageToUser;
        return this;
    }

    public Object getLastPostedAt() {
        return lastPostedAt;
    }

    public void setLastPostedAt(Object lastPostedAt) {
        this.lastPostedAt = lastPostedAt;
    }

    public UserResponse withLastPostedAt(Object lastPostedAt) {
        this.lastPostedAt = lastPostedAt;
        return this;
    }

    /**
     * Null when "id" was missing from the JSON. An int assignment such as int i = getId() then
     * throws NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public UserResponse withId(Integer id) {
        this.id = id;
        return this;
    }

    public String getBioCooked() {
        return bioCooked;
    }

    public void setBioCooked(String bioCooked) {
        this.bioCooked = bioCooked;
    }

    public UserResponse withBioCooked(String bioCooked) {
        this.bioCooked = bioCooked;
        return this;
    }

    /**
     * Live reference to the parsed list. Its elements are Doubles for numeric JSON ids, as in 7
     * read back as 7.0.
     */
    public List<Object> getWatchedCategoryIds() {
        return watchedCategoryIds;
    }

    public void setWatchedCategoryIds(List<Object> watchedCategoryIds) {
        this.watchedCategoryIds = watchedCategoryIds;
    }

    public UserResponse withWatchedCategoryIds(List<Object> watchedCategoryIds) {
        this.watchedCategoryIds = watchedCategoryIds;
        return this;
    }

    public Boolean getCanEditUsername() {
        return canEditUsername;
    }

    public void setCanEditUsername(Boolean canEditUsername) {
        this.canEditUsername = canEditUsername;
    }

    public UserResponse withCanEditUsername(Boolean canEditUsername) {
        this.canEditUsername = canEditUsername;
        return this;
    }

    public Object getTitle() {
        return title;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    public UserResponse withTitle(Object title) {
        this.title = title;
        return this;
    }

    /**
     * Returns the same list object on every call, so iterating it while another caller adds to it
     * can throw ConcurrentModificationException.
     */
    public List<Object> getMutedCategoryIds() {
        return mutedCategoryIds;
    }

    public void setMutedCategoryIds(List<Object> mutedCategoryIds) {
        this.mutedCategoryIds = mutedCategoryIds;
    }

    public UserResponse withMutedCategoryIds(List<Object> mutedCategoryIds) {
        this.mutedCategoryIds = mutedCategoryIds;
        return this;
    }

    public List<Object> getFeaturedUserBadgeIds() {
        return featuredUserBadgeIds;
    }

    public void setFeaturedUserBadgeIds(List<Object> featuredUserBadgeIds) {
        this.featuredUserBadgeIds = featuredUserBadgeIds;
    }

    public UserResponse withFeaturedUserBadgeIds(List<Object> featuredUserBadgeIds) {
        this.featuredUserBadgeIds = featuredUserBadgeIds;
        return this;
    }

    public Object getPrimaryGroupFlairBgColor() {
        return primaryGroupFlairBgColor;
    }

    public void setPrimaryGroupFlairBgColor(Object primaryGroupFlairBgColor) {
        this.primaryGroupFlairBgColor = primaryGroupFlairBgColor;
    }

    public UserResponse withPrimaryGroupFlairBgColor(Object primaryGroupFlairBgColor) {
        this.primaryGroupFlairBgColor = primaryGroupFlairBgColor;
        return this;
    }

    /**
     * The unprocessed bio text as received. It is not derived from, or checked against, bioCooked.
     */
    public String getBioRaw() {
        return bioRaw;
    }

    public void setBioRaw(String bioRaw) {
        this.bioRaw = bioRaw;
    }

    public UserResponse withBioRaw(String bioRaw) {
        this.bioRaw = bioRaw;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public UserResponse withLocation(String location) {
        this.location = location;
        return this;
    }

    public String getLastSeenAt() {
        return lastSeenAt;
    }

    public void setLastSeenAt(String lastSeenAt) {
        this.lastSeenAt = lastSeenAt;
    }

    public UserResponse withLastSeenAt(String lastSeenAt) {
        this.lastSeenAt = lastSeenAt;
        return this;
    }

    public Integer getMailingListPostsPerDay() {
        return mailingListPostsPerDay;
    }

    public void setMailingListPostsPerDay(Integer mailingListPostsPerDay) {
        this.mailingListPostsPerDay = mailingListPostsPerDay;
    }

    public UserResponse withMailingListPostsPerDay(Integer mailingListPostsPerDay) {
        this.mailingListPostsPerDay = mailingListPostsPerDay;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public UserResponse withEmail(String email) {
        this.email = email;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public UserResponse withUsername(String username) {
        this.username = username;
        return this;
    }

    public Boolean getCanEditName() {
        return canEditName;
    }

    public void setCanEditName(Boolean canEditName) {
        this.canEditName = canEditName;
    }

    public UserResponse withCanEditName(Boolean canEditName) {
        this.canEditName = canEditName;
        return this;
    }

    public Boolean getCanEditEmail() {
        return canEditEmail;
    }

    public void setCanEditEmail(Boolean canEditEmail) {
        this.canEditEmail = canEditEmail;
    }

    public UserResponse withCanEditEmail(Boolean canEditEmail) {
        this.canEditEmail = canEditEmail;
        return this;
    }

    public Object getPrimaryGroupName() {
        return primaryGroupName;
    }

    public void setPrimaryGroupName(Object primaryGroupName) {
        this.primaryGroupName = primaryGroupName;
    }

    public UserResponse withPrimaryGroupName(Object primaryGroupName) {
        this.primaryGroupName = primaryGroupName;
        return this;
    }

    /**
     * May be null even when other counts are present, because each key is bound on its own.
     */
    public Integer getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(Integer badgeCount) {
        this.badgeCount = badgeCount;
    }

    public UserResponse withBadgeCount(Integer badgeCount) {
        this.badgeCount = badgeCount;
        return this;
    }

    public Integer getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(Integer pendingCount) {
        this.pendingCount = pendingCount;
    }

    public UserResponse withPendingCount(Integer pendingCount) {
        this.pendingCount = pendingCount;
        return this;
    }

    public Object getInvitedBy() {
        return invitedBy;
    }

    public void setInvitedBy(Object invitedBy) {
        this.invitedBy = invitedBy;
    }

    public UserResponse withInvitedBy(Object invitedBy) {
        this.invitedBy = invitedBy;
        return this;
    }

    /**
     * Returns the nested object Gson built, or null. Changes made through the returned object
     * change this record's option data too, since no copy is made.
     */
    public UserOptionResponse getUserOption() {
        return userOption;
    }

    public void setUserOption(UserOptionResponse userOption) {
        this.userOption = userOption;
    }

    public UserResponse withUserOption(UserOptionResponse userOption) {
        this.userOption = userOption;
        return this;
    }

    public Boolean getCanSendPrivateMessages() {
        return canSendPrivateMessages;
    }

    public void setCanSendPrivateMessages(Boolean canSendPrivateMessages) {
        this.canSendPrivateMessages = canSendPrivateMessages;
    }

    public UserResponse withCanSendPrivateMessages(Boolean canSendPrivateMessages) {
        this.canSendPrivateMessages = canSendPrivateMessages;
        return this;
    }

    public Boolean getCanChangeBio() {
        return canChangeBio;
    }

    public void setCanChangeBio(Boolean canChangeBio) {
        this.canChangeBio = canChangeBio;
    }

    public UserResponse withCanChangeBio(Boolean canChangeBio) {
        this.canChangeBio = canChangeBio;
        return this;
    }

    public Object getSystemAvatarUploadId() {
        return systemAvatarUploadId;
    }

    public void setSystemAvatarUploadId(Object systemAvatarUploadId) {
        this.systemAvatarUploadId = systemAvatarUploadId;
    }

    public UserResponse withSystemAvatarUploadId(Object systemAvatarUploadId) {
        this.systemAvatarUploadId = systemAvatarUploadId;
        return this;
    }

    public Object getGravatarAvatarTemplate() {
        return gravatarAvatarTemplate;
    }

    public void setGravatarAvatarTemplate(Object gravatarAvatarTemplate) {
        this.gravatarAvatarTemplate = gravatarAvatarTemplate;
    }

    public UserResponse withGravatarAvatarTemplate(Object gravatarAvatarTemplate) {
        this.gravatarAvatarTemplate = gravatarAvatarTemplate;
        return this;
    }

    public Object getCardBadge() {
        return cardBadge;
    }

    public void setCardBadge(Object cardBadge) {
        this.cardBadge = cardBadge;
    }

    public UserResponse withCardBadge(Object cardBadge) {
        this.cardBadge = cardBadge;
        return this;
    }

    public Boolean getHasTitleBadges() {
        return hasTitleBadges;
    }

    public void setHasTitleBadges(Boolean hasTitleBadges) {
        this.hasTitleBadges = hasTitleBadges;
    }

    public UserResponse withHasTitleBadges(Boolean hasTitleBadges) {
        this.hasTitleBadges = hasTitleBadges;
        return this;
    }

    /**
     * Null-check before numeric comparisons, since unboxing a missing trust level throws.
     */
    public Integer getTrustLevel() {
        return trustLevel;
    }

    public void setTrustLevel(Integer trustLevel) {
        this.trustLevel = trustLevel;
    }

    public UserResponse withTrustLevel(Integer trustLevel) {
        this.trustLevel = trustLevel;
        return this;
    }

    public Object getGravatarAvatarUploadId() {
        return gravatarAvatarUploadId;
    }

    public void setGravatarAvatarUploadId(Object gravatarAvatarUploadId) {
        this.gravatarAvatarUploadId = gravatarAvatarUploadId;
    }

    public UserResponse withGravatarAvatarUploadId(Object gravatarAvatarUploadId) {
        this.gravatarAvatarUploadId = gravatarAvatarUploadId;
        return this;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public UserResponse withCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
        return this;
    }

    public String getAvatarTemplate() {
        return avatarTemplate;
    }

    public void setAvatarTemplate(String avatarTemplate) {
        this.avatarTemplate = avatarTemplate;
    }

    public UserResponse withAvatarTemplate(String avatarTemplate) {
        this.avatarTemplate = avatarTemplate;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public UserResponse withName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Boolean.TRUE.equals(getAdmin()) reads a missing flag as false without risking the
     * NullPointerException that if (getAdmin()) would raise.
     */
    public Boolean getAdmin() {
        return admin;
    }

    public void setAdmin(Boolean admin) {
        this.admin = admin;
    }

    public UserResponse withAdmin(Boolean admin) {
        this.admin = admin;
        return this;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public UserResponse withCreatedAt(String createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public Object getCustomAvatarUploadId() {
        return customAvatarUploadId;
    }

    public void setCustomAvatarUploadId(Object customAvatarUploadId) {
        this.customAvatarUploadId = customAvatarUploadId;
    }

    public UserResponse withCustomAvatarUploadId(Object customAvatarUploadId) {
        this.customAvatarUploadId = customAvatarUploadId;
        return this;
    }

    /**
     * Live list whose numeric elements are Doubles. Converting to int ids needs a Number cast per
     * element.
     */
    public List<Object> getWatchedFirstPostCategoryIds() {
        return watchedFirstPostCategoryIds;
    }

    public void setWatchedFirstPostCategoryIds(List<Object> watchedFirstPostCategoryIds) {
        this.watchedFirstPostCategoryIds = watchedFirstPostCategoryIds;
    }

    public UserResponse withWatchedFirstPostCategoryIds(List<Object> watchedFirstPostCategoryIds) {
        this.watchedFirstPostCategoryIds = watchedFirstPostCategoryIds;
        return this;
    }

    public List<Object> getMutedTags() {
        return mutedTags;
    }

    public void setMutedTags(List<Object> mutedTags) {
        this.mutedTags = mutedTags;
    }

    public UserResponse withMutedTags(List<Object> mutedTags) {
        this.mutedTags = mutedTags;
        return this;
    }

    public String getBioExcerpt() {
        return bioExcerpt;
    }

    public void setBioExcerpt(String bioExcerpt) {
        this.bioExcerpt = bioExcerpt;
    }

    public UserResponse withBioExcerpt(String bioExcerpt) {
        this.bioExcerpt = bioExcerpt;
        return this;
    }

    public Object getPrimaryGroupFlairUrl() {
        return primaryGroupFlairUrl;
    }

    public void setPrimaryGroupFlairUrl(Object primaryGroupFlairUrl) {
        this.primaryGroupFlairUrl = primaryGroupFlairUrl;
    }

    public UserResponse withPrimaryGroupFlairUrl(Object primaryGroupFlairUrl) {
        this.primaryGroupFlairUrl = primaryGroupFlairUrl;
        return this;
    }

    /**
     * Null if the key was absent. Otherwise it is a whole number that fits in an int, since larger
     * values fail the parse.
     */
    public Integer getProfileViewCount() {
        return profileViewCount;
    }

    public void setProfileViewCount(Integer profileViewCount) {
        this.profileViewCount = profileViewCount;
    }

    public UserResponse withProfileViewCount(Integer profileViewCount) {
        this.profileViewCount = profileViewCount;
        return this;
    }

    public List<Object> getTrackedCategoryIds() {
        return trackedCategoryIds;
    }

    public void setTrackedCategoryIds(List<Object> trackedCategoryIds) {
        this.trackedCategoryIds = trackedCategoryIds;
    }

    public UserResponse withTrackedCategoryIds(List<Object> trackedCategoryIds) {
        this.trackedCategoryIds = trackedCategoryIds;
        return this;
    }

    /**
     * Returns the stored list directly, so a caller that sorts or clears it changes this record's
     * mutedUsernames as well.
     */
    public List<Object> getMutedUsernames() {
        return mutedUsernames;
    }

    public void setMutedUsernames(List<Object> mutedUsernames) {
        this.mutedUsernames = mutedUsernames;
    }

    public UserResponse withMutedUsernames(List<Object> mutedUsernames) {
        this.mutedUsernames = mutedUsernames;
        return this;
    }

    /**
     * Same Object typing as the other flair fields. Check for String before using it as text.
     */
    public Object getPrimaryGroupFlairColor() {
        return primaryGroupFlairColor;
    }

    public void setPrimaryGroupFlairColor(Object primaryGroupFlairColor) {
        this.primaryGroupFlairColor = primaryGroupFlairColor;
    }

    /**
     * Like every with-method here, this assigns in place and returns this, so it ends a chain on
     * the same instance it started with.
     */
    public UserResponse withPrimaryGroupFlairColor(Object primaryGroupFlairColor) {
        this.primaryGroupFlairColor = primaryGroupFlairColor;
        return this;
    }

}
