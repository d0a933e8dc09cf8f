/*
 * Holds one user's option settings as Gson reads them from JSON or writes them to JSON, with each
 * snake_case key mapped to a camel-case field by @SerializedName. Every field uses a boxed type,
 * so a key missing from the JSON leaves its field null instead of false or 0. Each property has a
 * plain getter, a void setter and a with-method; the with-method assigns the same field and
 * returns this, so settings can be chained on one instance. Nothing here checks values, so every
 * range or meaning comes from the JSON producer or from callers.
 */
package org.galradex.mobile.new_user_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserOption1 {

    /**
     * The JSON key "user_id" fills this field, so {"user_id": 5} gives userId 5 and leaves every
     * other field null.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("email_always")
    @Expose
    private Boolean emailAlways;
    @SerializedName("mailing_list_mode")
    @Expose
    private Boolean mailingListMode;
    /**
     * Kept as Integer, not int, so a JSON null or an absent key survives as null; unboxing it into
     * an int, as in int f = getMailingListModeFrequency(), then throws NullPointerException.
     */
    @SerializedName("mailing_list_mode_frequency")
    @Expose
    private Integer mailingListModeFrequency;
    @SerializedName("email_digests")
    @Expose
    private Boolean emailDigests;
    @SerializedName("email_private_messages")
    @Expose
    private Boolean emailPrivateMessages;
    @SerializedName("email_direct")
    @Expose
    private Boolean emailDirect;
    @SerializedName("external_links_in_new_tab")
    @Expose
    private Boolean externalLinksInNewTab;
    @SerializedName("dynamic_favicon")
    @Expose
    private Boolean dynamicFavicon;
    @SerializedName("enable_quoting")
    @Expose
    private Boolean enableQuoting;
    @SerializedName("disable_jump_reply")
    @Expose
    private Boolean disableJumpReply;
    /**
     * Accepts any int, including negatives, because nothing here validates it.
     */
    @SerializedName("digest_after_minutes")
    @Expose
    private Integer digestAfterMinutes;
    @SerializedName("automatically_unpin_topics")
    @Expose
    private Boolean automaticallyUnpinTopics;
    /**
     * An Integer holds at most 2147483647, so a JSON number above that cannot be read into this
     * field.
     */
    @SerializedName("auto_track_topics_after_msecs")
    @Expose
    private Integer autoTrackTopicsAfterMsecs;
    @SerializedName("notification_level_when_replying")
    @Expose
    private Integer notificationLevelWhenReplying;
    @SerializedName("new_topic_duration_minutes")
    @Expose
    private Integer newTopicDurationMinutes;
    @SerializedName("email_previous_replies")
    @Expose
    private Integer emailPreviousReplies;
    @SerializedName("email_in_reply_to")
    @Expose
    private Boolean emailInReplyTo;
    @SerializedName("like_notification_frequency")
    @Expose
    private Integer likeNotificationFrequency;
    @SerializedName("include_tl0_in_digests")
    @Expose
    private Boolean includeTl0InDigests;
    /**
     * The only String property; it can be null, empty or any text, and it is stored and returned
     * as given.
     */
    @SerializedName("theme_key")
    @Expose
    private String themeKey;
    @SerializedName("theme_key_seq")
    @Expose
    private Integer themeKeySeq;
    @SerializedName("allow_private_messages")
    @Expose
    private Boolean allowPrivateMessages;

    /**
     * Returns the stored Integer, which is null when the JSON had no "user_id" key or
     * setUserId(null) was called.
     */
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Same assignment as setUserId but returns this, so new
     * UserOption1().withUserId(7).withEmailAlways(true) yields one object with userId 7 and
     * emailAlways true.
     */
    public UserOption1 withUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Returns a Boolean that may be null; if (getEmailAlways()) throws NullPointerException in
     * that case, while Boolean.TRUE.equals(getEmailAlways()) treats null as false.
     */
    public Boolean getEmailAlways() {
        return emailAlways;
    }

    public void setEmailAlways(Boolean emailAlways) {
        this.emailAlways = emailAlways;
    }

    public UserOption1 withEmailAlways(Boolean emailAlways) {
        this.emailAlways = emailAlways;
        return this;
    }

    public Boolean getMailingListMode() {
        return mailingListMode;
    }

    public void setMailingListMode(Boolean mailingListMode) {
        this.mailingListMode = mailingListMode;
    }

    /**
     * Every with-method in this class mutates this instance instead of copying it, so any other
     * holder of the same reference sees the change.
     */
    public UserOption1 withMailingListMode(Boolean mailingListMode) {
        this.mailingListMode = mailingListMode;
        return this;
    }

    public Integer getMailingListModeFrequency() {
        return mailingListModeFrequency;
    }

    public void setMailingListModeFrequency(Integer mailingListModeFrequency) {
        this.mailingListModeFrequency = mailingListModeFrequency;
    }

    public UserOption1 withMailingListModeFrequency(Integer mailingListModeFrequency) {
        this.mailingListModeFrequency = mailingListModeFrequency;
        return this;
    }

    public Boolean getEmailDigests() {
        return emailDigests;
    }

    public void setEmailDigests(Boolean emailDigests) {
        this.emailDigests = emailDigests;
    }

    public UserOption1 withEmailDigests(Boolean emailDigests) {
        this.emailDigests = emailDigests;
        return this;
    }

    public Boolean getEmailPrivateMessages() {
        return emailPrivateMessages;
    }

    public void setEmailPrivateMessages(Boolean emailPrivateMessages) {
        this.emailPrivateMessages = emailPrivateMessages;
    }

    public UserOption1 withEmailPrivateMessages(Boolean emailPrivateMessages) {
        this.emailPrivateMessages = emailPrivateMessages;
        return this;
    }

    public Boolean getEmailDirect() {
        return emailDirect;
    }

    public void setEmailDirect(Boolean emailDirect) {
        this.emailDirect = emailDirect;
    }

    public UserOption1 withEmailDirect(Boolean emailDirect) {
        this.emailDirect = emailDirect;
        return this;
    }

    public Boolean getExternalLinksInNewTab() {
        return externalLinksInNewTab;
    }

    public void setExternalLinksInNewTab(Boolean externalLinksInNewTab) {
        this.externalLinksInNewTab = externalLinksInNewTab;
    }

    public UserOption1 withExternalLinksInNewTab(Boolean externalLinksInNewTab) {
        this.externalLinksInNewTab = externalLinksInNewTab;
        return this;
    }

    public Boolean getDynamicFavicon() {
        return dynamicFavicon;
    }

    public void setDynamicFavicon(Boolean dynamicFavicon) {
        this.dynamicFavicon = dynamicFavicon;
    }

    public UserOption1 withDynamicFavicon(Boolean dynamicFavicon) {
        this.dynamicFavicon = dynamicFavicon;
        return this;
    }

    public Boolean getEnableQuoting() {
        return enableQuoting;
    }

    public void setEnableQuoting(Boolean enableQuoting) {
        this.enableQuoting = enableQuoting;
    }

    public UserOption1 withEnableQuoting(Boolean enableQuoting) {
        this.enableQuoting = enableQuoting;
        return this;
    }

    public Boolean getDisableJumpReply() {
        return disableJumpReply;
    }

    public void setDisableJumpReply(Boolean disableJumpReply) {
        this.disableJumpReply = disableJumpReply;
    }

    public UserOption1 withDisableJumpReply(Boolean disableJumpReply) {
        this.disableJumpReply = disableJumpReply;
        return this;
    }

    /**
     * The value comes back exactly as stored; no unit conversion happens here.
     */
    public Integer getDigestAfterMinutes() {
        return digestAfterMinutes;
    }

    public void setDigestAfterMinutes(Integer digestAfterMinutes) {
        this.digestAfterMinutes = digestAfterMinutes;
    }

    public UserOption1 withDigestAfterMinutes(Integer digestAfterMinutes) {
        this.digestAfterMinutes = digestAfterMinutes;
        return this;
    }

    public Boolean getAutomaticallyUnpinTopics() {
        return automaticallyUnpinTopics;
    }

    public void setAutomaticallyUnpinTopics(Boolean automaticallyUnpinTopics) {
        this.automaticallyUnpinTopics = automaticallyUnpinTopics;
    }

    public UserOption1 withAutomaticallyUnpinTopics(Boolean automaticallyUnpinTopics) {
        this.automaticallyUnpinTopics = automaticallyUnpinTopics;
        return this;
    }

    /**
     * Returns the stored value unchanged, null included, so callers doing arithmetic with it must
     * handle null first.
     */
    public Integer getAutoTrackTopicsAfterMsecs() {
        return autoTrackTopicsAfterMsecs;
    }

    public void setAutoTrackTopicsAfterMsecs(Integer autoTrackTopicsAfterMsecs) {
        this.autoTrackTopicsAfterMsecs = autoTrackTopicsAfterMsecs;
    }

    public UserOption1 withAutoTrackTopicsAfterMsecs(Integer autoTrackTopicsAfterMsecs) {
        this.autoTrackTopicsAfterMsecs = autoTrackTopicsAfterMsecs;
        return this;
    }

    public Integer getNotificationLevelWhenReplying() {
        return notificationLevelWhenReplying;
    }

    public void setNotificationLevelWhenReplying(Integer notificationLevelWhenReplying) {
        this.notificationLevelWhenReplying = notificationLevelWhenReplying;
    }

    public UserOption1 withNotificationLevelWhenReplying(Integer notificationLevelWhenReplying) {
        this.notificationLevelWhenReplying = notificationLevelWhenReplying;
        return this;
    }

    public Integer getNewTopicDurationMinutes() {
        return newTopicDurationMinutes;
    }

    public void setNewTopicDurationMinutes(Integer newTopicDurationMinutes) {
        this.newTopicDurationMinutes = newTopicDurationMinutes;
    }

    public UserOption1 withNewTopicDurationMinutes(Integer newTopicDurationMinutes) {
        this.newTopicDurationMinutes = newTopicDurationMinutes;
        return this;
    }

    public Integer getEmailPreviousReplies() {
        return emailPreviousReplies;
    }

    public void setEmailPreviousReplies(Integer emailPreviousReplies) {
        this.emailPreviousReplies = emailPreviousReplies;
    }

    public UserOption1 withEmailPreviousReplies(Integer emailPreviousReplies) {
        this.emailPreviousReplies = emailPreviousReplies;
        return this;
    }

    /**
     * Like every Boolean getter here, this can return null, true or false, and null means the key
     * was absent or explicitly null.
     */
    public Boolean getEmailInReplyTo() {
        return emailInReplyTo;
    }

    public void setEmailInReplyTo(Boolean emailInReplyTo) {
        this.emailInReplyTo = emailInReplyTo;
    }

    public UserOption1 withEmailInReplyTo(Boolean emailInReplyTo) {
        this.emailInReplyTo = emailInReplyTo;
        return this;
    }

    public Integer getLikeNotificationFrequency() {
        return likeNotificationFrequency;
    }

    public void setLikeNotificationFrequency(Integer likeNotificationFrequency) {
        this.likeNotificationFrequency = likeNotificationFrequency;
    }

    public UserOption1 withLikeNotificationFrequency(Integer likeNotificationFrequency) {
        this.likeNotificationFrequency = likeNotificationFrequency;
        return this;
    }

    public Boolean getIncludeTl0InDigests() {
        return includeTl0InDigests;
    }

    public void setIncludeTl0InDigests(Boolean includeTl0InDigests) {
        this.includeTl0InDigests = includeTl0InDigests;
    }

    public UserOption1 withIncludeTl0InDigests(Boolean includeTl0InDigests) {
        this.includeTl0InDigests = includeTl0InDigests;
        return this;
    }

    public String getThemeKey() {
        return themeKey;
    }

    /**
     * Stores the reference as given, so passing null makes getThemeKey() return null again.
     */
    public void setThemeKey(String themeKey) {
        this.themeKey = themeKey;
    }

    public UserOption1 withThemeKey(String themeKey) {
        this.themeKey = themeKey;
        return this;
    }

    public Integer getThemeKeySeq() {
        return themeKeySeq;
    }

    public void setThemeKeySeq(Integer themeKeySeq) {
        this.themeKeySeq = themeKeySeq;
    }

    /**
     * Returns this after assigning, so it can end a chain such as
     * withThemeKey(k).withThemeKeySeq(2).
     */
    public UserOption1 withThemeKeySeq(Integer themeKeySeq) {
        this.themeKeySeq = themeKeySeq;
        return this;
    }

    public Boolean getAllowPrivateMessages() {
        return allowPrivateMessages;
    }

    public void setAllowPrivateMessages(Boolean allowPrivateMessages) {
        this.allowPrivateMessages = allowPrivateMessages;
    }

    /**
     * The last chainable setter; its returned reference is the same object the chain began with.
     */
    public UserOption1 withAllowPrivateMessages(Boolean allowPrivateMessages) {
        this.allowPrivateMessages = allowPrivateMessages;
        return this;
    }

}
