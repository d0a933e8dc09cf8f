/*
 * Maps a group JSON object onto fields through Gson: each @SerializedName ties a snake_case key to
 * a camelCase field, and @Expose keeps the field included when Gson is built to skip unannotated
 * fields. Flags and counts use boxed types, so a key that is missing or null leaves its field null
 * instead of false or 0. Keys typed as Object take whatever runtime type Gson produces from the
 * JSON it meets. Values are read and replaced through plain getters and setters.
 */
package org.galradex.mobile.discourse.model.group;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a new group
 */


public class NewGroup {

    /**
     * Typed Object: with Gson's default handling a JSON string arrives as a String, a number as a
     * Double and an object as a map, so callers must check the type before casting; a cast to
     * Integer would throw ClassCastException on a Double.
     */
    @SerializedName("grant_trust_level")
    @Expose
    private Object grantTrustLevel;
    /**
     * The retroactive setting is a Boolean here, whereas Group stores
     * automatic_membership_retroactive as a String, so copying between the two needs an explicit
     * conversion.
     */
    @SerializedName("automatic_membership_retroactive")
    @Expose
    private Boolean automaticMembershipRetroactive;
    @SerializedName("bio_excerpt")
    @Expose
    private String bioExcerpt;
    @SerializedName("automatic_membership_email_domains")
    @Expose
    private Object automaticMembershipEmailDomains;
    @SerializedName("full_name")
    @Expose
    private Object fullName;
    @SerializedName("public_exit")
    @Expose
    private Boolean publicExit;
    /**
     * Levels are numbers here but Strings in Group, so moving a value across needs String.valueOf
     * in one direction or Integer.parseInt in the other, and Integer.parseInt throws on
     * non-numeric text.
     */
    @SerializedName("messageable_level")
    @Expose
    private Integer messageableLevel;
    @SerializedName("bio_cooked")
    @Expose
    private String bioCooked;
    @SerializedName("user_count")
    @Expose
    private Integer userCount;
    @SerializedName("title")
    @Expose
    private Object title;
    @SerializedName("bio_raw")
    @Expose
    private String bioRaw;
    /**
     * The id is a boxed Integer, unlike Group's int, so JSON without an id leaves it null instead
     * of 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("default_notification_level")
    @Expose
    private Integer defaultNotificationLevel;
    @SerializedName("incoming_email")
    @Expose
    private Object incomingEmail;
    @SerializedName("primary_group")
    @Expose
    private Boolean primaryGroup;
    @SerializedName("public_admission")
    @Expose
    private Boolean publicAdmission;
    @SerializedName("mentionable_level")
    @Expose
    private Integer mentionableLevel;
    @SerializedName("visibility_level")
    @Expose
    private Integer visibilityLevel;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("flair_url")
    @Expose
    private Object flairUrl;
    @SerializedName("flair_bg_color")
    @Expose
    private Object flairBgColor;
    @SerializedName("membership_request_template")
    @Expose
    private Object membershipRequestTemplate;
    @SerializedName("flair_color")
    @Expose
    private Object flairColor;
    @SerializedName("allow_membership_requests")
    @Expose
    private Boolean allowMembershipRequests;
    @SerializedName("has_messages")
    @Expose
    private Boolean hasMessages;
    @SerializedName("automatic")
    @Expose
    private Boolean automatic;

    /**
     * Returns whatever Gson stored, unconverted; for example, a JSON value of 1 comes back as the
     * Double 1.0, not as the Integer 1.
     */
    public Object getGrantTrustLevel() {
        return grantTrustLevel;
    }

    public void setGrantTrustLevel(Object grantTrustLevel) {
        this.grantTrustLevel = grantTrustLevel;
    }

    public Boolean getAutomaticMembershipRetroactive() {
        return automaticMembershipRetroactive;
    }

    public void setAutomaticMembershipRetroactive(Boolean automaticMembershipRetroactive) {
        this.automaticMembershipRetroactive = automaticMembershipRetroactive;
    }

    public String getBioExcerpt() {
        return bioExcerpt;
    }

    public void setBioExcerpt(String bioExcerpt) {
        this.bioExcerpt = bioExcerpt;
    }

    public Object getAutomaticMembershipEmailDomains() {
        return automaticMembershipEmailDomains;
    }

    public void setAutomaticMembershipEmailDomains(Object automaticMembershipEmailDomains) {
        this.automaticMembershipEmailDomains = automaticMembershipEmailDomains;
    }

    public Object getFullName() {
        return fullName;
    }

    public void setFullName(Object fullName) {
        this.fullName = fullName;
    }

    /**
     * Returns the boxed value, so assigning it straight to a boolean throws NullPointerException
     * when the key was absent; comparing with Boolean.TRUE.equals(...) or checking for null first
     * avoids that.
     */
    public Boolean getPublicExit() {
        return publicExit;
    }

    public void setPublicExit(Boolean publicExit) {
        this.publicExit = publicExit;
    }

    public Integer getMessageableLevel() {
        return messageableLevel;
    }

    public void setMessageableLevel(Integer messageableLevel) {
        this.messageableLevel = messageableLevel;
    }

    public String getBioCooked() {
        return bioCooked;
    }

    public void setBioCooked(String bioCooked) {
        this.bioCooked = bioCooked;
    }

    public Integer getUserCount() {
        return userCount;
    }

    public void setUserCount(Integer userCount) {
        this.userCount = userCount;
    }

    public Object getTitle() {
        return title;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    public String getBioRaw() {
        return bioRaw;
    }

    public void setBioRaw(String bioRaw) {
        this.bioRaw = bioRaw;
    }

    /**
     * May return null; unboxing it to an int, for example when passing it to Group.setId, then
     * fails with NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getDefaultNotificationLevel() {
        return defaultNotificationLevel;
    }

    public void setDefaultNotificationLevel(Integer defaultNotificationLevel) {
        this.defaultNotificationLevel = defaultNotificationLevel;
    }

    public Object getIncomingEmail() {
        return incomingEmail;
    }

    public void setIncomingEmail(Object incomingEmail) {
        this.incomingEmail = incomingEmail;
    }

    public Boolean getPrimaryGroup() {
        return primaryGroup;
    }

    public void setPrimaryGroup(Boolean primaryGroup) {
        this.primaryGroup = primaryGroup;
    }

    public Boolean getPublicAdmission() {
        return publicAdmission;
    }

    public void setPublicAdmission(Boolean publicAdmission) {
        this.publicAdmission = publicAdmission;
    }

    public Integer getMentionableLevel() {
        return mentionableLevel;
    }

    public void setMentionableLevel(Integer mentionableLevel) {
        this.mentionableLevel = mentionableLevel;
    }

    public Integer getVisibilityLevel() {
        return visibilityLevel;
    }

    public void setVisibilityLevel(Integer visibilityLevel) {
        this.visibilityLevel = visibilityLevel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getFlairUrl() {
        return flairUrl;
    }

    public void setFlairUrl(Object flairUrl) {
        this.flairUrl = flairUrl;
    }

    public Object getFlairBgColor() {
        return flairBgColor;
    }

    public void setFlairBgColor(Object flairBgColor) {
        this.flairBgColor = flairBgColor;
    }

    public Object getMembershipRequestTemplate() {
        return membershipRequestTemplate;
    }

    public void setMembershipRequestTemplate(Object membershipRequestTemplate) {
        this.membershipRequestTemplate = membershipRequestTemplate;
    }

    public Object getFlairColor() {
        return flairColor;
    }

    public void setFlairColor(Object flairColor) {
        this.flairColor = flairColor;
    }

    public Boolean getAllowMembershipRequests() {
        return allowMembershipRequests;
    }

    public void setAllowMembershipRequests(Boolean allowMembershipRequests) {
        this.allowMembershipRequests = allowMembershipRequests;
    }

    public Boolean getHasMessages() {
        return hasMessages;
    }

    public void setHasMessages(Boolean hasMessages) {
        this.hasMessages = hasMessages;
    }

    /**
     * Like the other Boolean getters, this returns null rather than false when the JSON had no
     * automatic key.
     */
    public Boolean getAutomatic() {
        return automatic;
    }

    public void setAutomatic(Boolean automatic) {
        this.automatic = automatic;
    }

}
