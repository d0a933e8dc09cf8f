/*
 * Holds a set of user options that Gson reads from or writes as JSON, with each Java field bound
 * to a snake_case key by @SerializedName. Every field is a boxed Boolean, Integer or String, so a
 * key missing from the JSON leaves its field null rather than false or zero. Each field has three
 * accessors: a getter, a void setter, and a with-method that assigns the same field and returns
 * this, so several values can be set in one chained expression. No method validates, converts or
 * copies its argument, and the calls need no particular order.
 */
package org.galradex.mobile.new_dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class UserOptionResponse {

    @SerializedName("email_digests")
    @Expose
    private Boolean emailDigests;
    @SerializedName("email_direct")
    @Expose
    private Boolean emailDirect;
    @SerializedName("email_private_messages")
    @Expose
    private Boolean emailPrivateMessages;
    @SerializedName("external_links_in_new_tab")
    @Expose
    private Boolean externalLinksInNewTab;
    @SerializedName("enable_quoting")
    @Expose
    private Boolean enableQuoting;
    @SerializedName("dynamic_favicon")
    @Expose
    private Boolean dynamicFavicon;
    @SerializedName("disable_jump_reply")
    @Expose
    private Boolean disableJumpReply;
    /**
     * Integer fields like this one hold whatever number the JSON carries, with no range check.
     * Assigning a getter's result to an int unboxes it, which throws NullPointerException when the
     * key was absent.
     */
    @SerializedName("digest_after_minutes")
    @Expose
    private Integer digestAfterMinutes;
    @SerializedName("automatically_unpin_topics")
    @Expose
    private Boolean automaticallyUnpinTopics;
    @SerializedName("auto_track_topics_after_msecs")
    @Expose
    private Integer autoTrackTopicsAfterMsecs;
    @SerializedName("email_in_reply_to")
    @Expose
    private Boolean emailInReplyTo;
    @SerializedName("mailing_list_mode")
    @Expose
    private Boolean mailingListMode;
    @SerializedName("email_always")
    @Expose
    private Boolean emailAlways;
    @SerializedName("like_notification_frequency")
    @Expose
    private Integer likeNotificationFrequency;
    @SerializedName("allow_private_messages")
    @Expose
    private Boolean allowPrivateMessages;
    /**
     * This field is stored independently of themeKey, and nothing here keeps the two consistent.
     */
    @SerializedName("theme_key_seq")
    @Expose
    private Integer themeKeySeq;
    @SerializedName("notification_level_when_replying")
    @Expose
    private Integer notificationLevelWhenReplying;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    /**
     * This is the only String field. Gson leaves it null when the key is absent or its JSON value
     * is null, and it keeps an empty string as is.
     */
    @SerializedName("theme_key")
    @Expose
    private String themeKey;
    @SerializedName("new_topic_duration_minutes")
    @Expose
    private Integer newTopicDurationMinutes;
    @SerializedName("email_previous_replies")
    @Expose
    private Integer emailPreviousReplies;
    @SerializedName("mailing_list_mode_frequency")
    @Expose
    private Integer mailingListModeFrequency;
    @SerializedName("include_tl0_in_digests")
    @Expose
    private Boolean includeTl0InDigests;

    /**
     * The accessors do not follow the order in which the fields are declared, so find a field's
     * getter, setter and with-method by name rather than by position.
     */
    public Integer getMailingListModeFrequency() {
        return mailingListModeFrequency;
    }

    public void setMailingListModeFrequency(Integer mailingListModeFrequency) {
        this.mailingListModeFrequency = mailingListModeFrequency;
    }

    /**
     * This does the same assignment as the setter but returns this. For example,
     * withUserId(5).withThemeKey(k) sets both fields on one instance and yields that same
     * instance, not a copy.
     */
    public UserOptionResponse withMailingListModeFrequency(Integer mailingListModeFrequency) {
        this.mailingListModeFrequency = mailingListModeFrequency;
        return this;
    }

    public Integer getAutoTrackTopicsAfterMsecs() {
        return autoTrackTopicsAfterMsecs;
    }

    public void setAutoTrackTopicsAfterMsecs(Integer autoTrackTopicsAfterMsecs) {
        this.autoTrackTopicsAfterMsecs = autoTrackTopicsAfterMsecs;
    }

    public UserOptionResponse withAutoTrackTopicsAfterMsecs(Integer autoTrackTopicsAfterMsecs) {
        this.autoTrackTopicsAfterMsecs = autoTrackTopicsAfterMsecs;
        return this;
    }

    /**
     * This returns the boxed value, so callers that test it in a condition must handle null. For
     * example, if (getDynamicFavicon()) throws NullPointerException when dynamic_favicon was
     * missing, whereas Boolean.TRUE.equals(getDynamicFavicon()) treats null as false.
     */
    public Boolean getDynamicFavicon() {
        return dynamicFavicon;
    }

    public void setDynamicFavicon(Boolean dynamicFavicon) {
        this.dynamicFavicon = dynamicFavicon;
    }

    public UserOptionResponse withDynamicFavicon(Boolean dynamicFavicon) {
        this.dynamicFavicon = dynamicFavicon;
        return this;
    }

    public Boolean getEmailDirect() {
        return emailDirect;
    }

    public void setEmailDirect(Boolean emailDirect) {
        this.emailDirect = emailDirect;
    }

    public UserOptionResponse withEmailDirect(Boolean emailDirect) {
        this.emailDirect = emailDirect;
        return this;
    }

    public Integer getNewTopicDurationMinutes() {
        return newTopicDurationMinutes;
    }

    public void setNewTopicDurationMinutes(Integer newTopicDurationMinutes) {
        this.newTopicDurationMinutes = newTopicDurationMinutes;
    }

    public UserOptionResponse withNewTopicDurationMinutes(Integer newTopicDurationMinutes) {
        this.newTopicDurationMinutes = newTopicDurationMinutes;
        return this;
    }

    public Integer getThemeKeySeq() {
        return themeKeySeq;
    }

    public void setThemeKeySeq(Integer themeKeySeq) {
        this.themeKeySeq = themeKeySeq;
    }

    public UserOptionResponse withThemeKeySeq(Integer themeKeySeq) {
        this.themeKeySeq = themeKeySeq;
        return this;
    }

    public Boolean getMailingListMode() {
        return mailingListMode;
    }

    public void setMailingListMode(Boolean mailingListMode) {
        this.mailingListMode = mailingListMode;
    }

    public UserOptionResponse withMailingListMode(Boolean mailingListMode) {
        this.mailingListMode = mailingListMode;
        return this;
    }

    public Boolean getEmailDigests() {
        return emailDigests;
    }

    public void setEmailDigests(Boolean emailDigests) {
        this.emailDigests = emailDigests;
    }

    public UserOptionResponse withEmailDigests(Boolean emailDigests) {
        this.emailDigests = emailDigests;
        return this;
    }

    /**
     * This returns the raw integer from notification_level_when_replying. The class attaches no
     * meaning to particular values, so any interpretation lives with the caller.
     */
    public Integer getNotificationLevelWhenReplying() {
        return notificationLevelWhenReplying;
    }

    public void setNotificationLevelWhenReplying(Integer notificationLevelWhenReplying) {
        this.notificationLevelWhenReplying = notificationLevelWhenReplying;
    }

    public UserOptionResponse withNotificationLevelWhenReplying(Integer notificationLevelWhenReplying) {
        this.notificationLevelWhenReplying = notificationLevelWhenReplying;
        return this;
    }

    public Boolean getEmailInReplyTo() {
        return emailInReplyTo;
    }

    public void setEmailInReplyTo(Boolean emailInReplyTo) {
        this.emailInReplyTo = emailInReplyTo;
    }

    public UserOptionResponse withEmailInReplyTo(Boolean emailInReplyTo) {
        this.emailInReplyTo = emailInReplyTo;
        return this;
    }

    public Boolean getEnableQuoting() {
        return enableQuoting;
    }

    public void setEnableQuoting(Boolean enableQuoting) {
        this.enableQuoting = enableQuoting;
    }

    public UserOptionResponse withEnableQuoting(Boolean enableQuoting) {
        this.enableQuoting = enableQuoting;
        return this;
    }

    public Integer getLikeNotificationFrequency() {
        return likeNotificationFrequency;
    }

    public void setLikeNotificationFrequency(Integer likeNotificationFrequency) {
        this.likeNotificationFrequency = likeNotificationFrequency;
    }

    public UserOptionResponse withLikeNotificationFrequency(Integer likeNotificationFrequency) {
        this.likeNotificationFrequency = likeNotificationFrequency;
        return this;
    }

    public Boolean getExternalLinksInNewTab() {
        return externalLinksInNewTab;
    }

    public void setExternalLinksInNewTab(Boolean externalLinksInNewTab) {
        this.externalLinksInNewTab = externalLinksInNewTab;
    }

    /**
     * The setter and the with-method for a field are interchangeable; the with form only adds the
     * returned reference for chaining.
     */
    public UserOptionResponse withExternalLinksInNewTab(Boolean externalLinksInNewTab) {
        this.externalLinksInNewTab = externalLinksInNewTab;
        return this;
    }

    public Boolean getEmailAlways() {
        return emailAlways;
    }

    public void setEmailAlways(Boolean emailAlways) {
        this.emailAlways = emailAlways;
    }

    public UserOptionResponse withEmailAlways(Boolean emailAlways) {
        this.emailAlways = emailAlways;
        return this;
    }

    public Boolean getAllowPrivateMessages() {
        return allowPrivateMessages;
    }

    public void setAllowPrivateMessages(Boolean allowPrivateMessages) {
        this.allowPrivateMessages = allowPrivateMessages;
    }

    public UserOptionResponse withAllowPrivateMessages(Boolean allowPrivateMessages) {
        this.allowPrivateMessages = allowPrivateMessages;
        return this;
    }

    public Boolean getEmailPrivateMessages() {
        return emailPrivateMessages;
    }

    public void setEmailPrivateMessages(Boolean emailPrivateMessages) {
        this.emailPrivateMessages = emailPrivateMessages;
    }

    public UserOptionResponse withEmailPrivateMessages(Boolean emailPrivateMessages) {
        this.emailPrivateMessages = emailPrivateMessages;
        return this;
    }

    public String getThemeKey() {
        return themeKey;
    }

    public void setThemeKey(String themeKey) {
        this.themeKey = themeKey;
    }

    /**
     * Passing null stores null. When Gson later serializes the object, null fields are left out of
     * the output unless the Gson instance is configured to serialize nulls.
     */
    public UserOptionResponse withThemeKey(String themeKey) {
        this.themeKey = themeKey;
        return this;
    }

    public Boolean getDisableJumpReply() {
        return disableJumpReply;
    }

    public void setDisableJumpReply(Boolean disableJumpReply) {
        this.disableJumpReply = disableJumpReply;
    }

    public UserOptionResponse withDisableJumpReply(Boolean disableJumpReply) {
        this.disableJumpReply = disableJumpReply;
        return this;
    }

    public Boolean getAutomaticallyUnpinTopics() {
        return automaticallyUnpinTopics;
    }

    public void setAutomaticallyUnpinTopics(Boolean automaticallyUnpinTopics) {
        this.automaticallyUnpinTopics = automaticallyUnpinTopics;
    }

    public UserOptionResponse withAutomaticallyUnpinTopics(Boolean automaticallyUnpinTopics) {
        this.automaticallyUnpinTopics = automaticallyUnpinTopics;
        return this;
    }

    /**
     * userId is filled from user_id like any other option; nothing here ties this object to that
     * user beyond the stored number.
     */
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public UserOptionResponse withUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public Integer getEmailPreviousReplies() {
        return emailPreviousReplies;
    }

    public void setEmailPreviousReplies(Integer emailPreviousReplies) {
        this.emailPreviousReplies = emailPreviousReplies;
    }

    public UserOptionResponse withEmailPreviousReplies(Integer emailPreviousReplies) {
        this.emailPreviousReplies = emailPreviousReplies;
        return this;
    }

    /**
     * Like the other Integer getters, this hands back the field's own Integer or null. A caller
     * that wants a default can write getDigestAfterMinutes() != null ? getDigestAfterMinutes() :
     * 0, which avoids unboxing a null.
     */
    public Integer getDigestAfterMinutes() {
        return digestAfterMinutes;
    }

    public void setDigestAfterMinutes(Integer digestAfterMinutes) {
        this.digestAfterMinutes = digestAfterMinutes;
    }

    public UserOptionResponse withDigestAfterMinutes(Integer digestAfterMinutes) {
        this.digestAfterMinutes = digestAfterMinutes;
        return this;
    }

    public Boolean getIncludeTl0InDigests() {
        return includeTl0InDigests;
    }

    public void setIncludeTl0InDigests(Boolean includeTl0InDigests) {
        this.includeTl0InDigests = includeTl0InDigests;
    }

    /**
     * Like every with-method, this changes this instance in place. Chaining on a shared object
     * therefore changes it for every holder of the reference.
     */
    public UserOptionResponse withIncludeTl0InDigests(Boolean includeTl0InDigests) {
        this.includeTl0InDigests = includeTl0InDigests;
        return this;
    }

}
