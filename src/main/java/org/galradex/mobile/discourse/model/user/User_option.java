/*
 * Carries one user's preference settings as a flat bean of private fields, each with a plain
 * getter and setter and no validation, so the object holds exactly what was last set. Booleans use
 * is-style getters and the two int fields use get-style ones. Several values that read like
 * durations, frequencies or ids are kept as Strings, so any caller needing a number must parse
 * them and handle null or non-numeric text.
 */
package org.galradex.mobile.discourse.model.user;

public class User_option {
    /**
     * Kept as a String rather than a boolean, so unlike the flag fields it has no false default
     * and reads null until set.
     */
    private String allow_private_messages;
    /**
     * Held as text; it stays null until set and must be parsed before any arithmetic.
     */
    private String auto_track_topics_after_msecs;
    /**
     * Primitive booleans such as this default to false before their setter runs, so an unset flag
     * looks the same as one set to false.
     */
    private boolean automatically_unpin_topics;
    private String digest_after_minutes;
    private boolean disable_jump_reply;
    private boolean dynamic_favicon;
    private boolean email_always;
    private boolean email_digests;
    private boolean email_direct;
    private boolean email_in_reply_to;
    /**
     * Primitive int, so it reads 0 until set, as does mailing_list_mode_frequency below.
     */
    private int email_previous_replies;
    private boolean email_private_messages;
    private boolean enable_quoting;
    private boolean external_links_in_new_tab;
    private boolean include_tl0_in_digests;
    private String like_notification_frequency;
    private boolean mailing_list_mode;
    private int mailing_list_mode_frequency;
    private String new_topic_duration_minutes;
    private String theme_key;
    private String theme_key_seq;
    /**
     * Held as a String, so comparing it with a numeric user id needs a conversion first.
     */
    private String user_id;

    
    /**
     * Returns the stored String unchanged; callers wanting minutes must parse it and handle null.
     */
    public String getNew_topic_duration_minutes() {
        return new_topic_duration_minutes;
    }

    public void setNew_topic_duration_minutes(String new_topic_duration_minutes) {
        this.new_topic_duration_minutes = new_topic_duration_minutes;
    }
   
    

    
    public boolean isExternal_links_in_new_tab() {
        return external_links_in_new_tab;
    }

    public void setExternal_links_in_new_tab(boolean external_links_in_new_tab) {
        this.external_links_in_new_tab = external_links_in_new_tab;
    }

    public boolean isEnable_quoting() {
        return enable_quoting;
    }

    public void setEnable_quoting(boolean enable_quoting) {
        this.enable_quoting = enable_quoting;
    }
    
    /**
     * Returns the raw int as set; no range is enforced here, so any int value including negatives
     * is kept.
     */
    public int getEmail_previous_replies() {
        return email_previous_replies;
    }

    public void setEmail_previous_replies(int email_previous_replies) {
        this.email_previous_replies = email_previous_replies;
    }

    public boolean isDisable_jump_reply() {
        return disable_jump_reply;
    }

    public void setDisable_jump_reply(boolean disable_jump_reply) {
        this.disable_jump_reply = disable_jump_reply;
    }
    

    public boolean isMailing_list_mode() {
        return mailing_list_mode;
    }

    public void setMailing_list_mode(boolean mailing_list_mode) {
        this.mailing_list_mode = mailing_list_mode;
    }

    public boolean isEmail_in_reply_to() {
        return email_in_reply_to;
    }

    public void setEmail_in_reply_to(boolean email_in_reply_to) {
        this.email_in_reply_to = email_in_reply_to;
    }

    public boolean isEmail_direct() {
        return email_direct;
    }

    public void setEmail_direct(boolean email_direct) {
        this.email_direct = email_direct;
    }

    public int getMailing_list_mode_frequency() {
        return mailing_list_mode_frequency;
    }

    public void setMailing_list_mode_frequency(int mailing_list_mode_frequency) {
        this.mailing_list_mode_frequency = mailing_list_mode_frequency;
    }

    public boolean isEmail_always() {
        return email_always;
    }

    public void setEmail_always(boolean email_always) {
        this.email_always = email_always;
    }

    public boolean isInclude_tl0_in_digests() {
        return include_tl0_in_digests;
    }

    public void setInclude_tl0_in_digests(boolean include_tl0_in_digests) {
        this.include_tl0_in_digests = include_tl0_in_digests;
    }

    public boolean isEmail_private_messages() {
        return email_private_messages;
    }

    public void setEmail_private_messages(boolean email_private_messages) {
        this.email_private_messages = email_private_messages;
    }
    

    /**
     * Returns text, not a boolean, so callers must compare or parse the string to decide anything.
     */
    public String getAllow_private_messages() {
        return allow_private_messages;
    }

    public void setAllow_private_messages(String allow_private_messages) {
        this.allow_private_messages = allow_private_messages;
    }

    public boolean isAutomatically_unpin_topics() {
        return automatically_unpin_topics;
    }

    public void setAutomatically_unpin_topics(boolean automatically_unpin_topics) {
        this.automatically_unpin_topics = automatically_unpin_topics;
    }

    public boolean isEmail_digests() {
        return email_digests;
    }

    public void setEmail_digests(boolean email_digests) {
        this.email_digests = email_digests;
    }

    public String getTheme_key_seq() {
        return theme_key_seq;
    }

    public void setTheme_key_seq(String theme_key_seq) {
        this.theme_key_seq = theme_key_seq;
    }

    /**
     * Digest delay in its stored text form; parse it before treating it as a count of minutes.
     */
    public String getDigest_after_minutes() {
        return digest_after_minutes;
    }

    public void setDigest_after_minutes(String digest_after_minutes) {
        this.digest_after_minutes = digest_after_minutes;
    }

    /**
     * theme_key and theme_key_seq are independent Strings; setting one never updates the other.
     */
    public String getTheme_key() {
        return theme_key;
    }

    public void setTheme_key(String theme_key) {
        this.theme_key = theme_key;
    }

    public boolean isDynamic_favicon() {
        return dynamic_favicon;
    }

    public void setDynamic_favicon(boolean dynamic_favicon) {
        this.dynamic_favicon = dynamic_favicon;
    }

    /**
     * Frequency kept as free text, so no set of allowed values is checked here.
     */
    public String getLike_notification_frequency() {
        return like_notification_frequency;
    }

    public void setLike_notification_frequency(String like_notification_frequency) {
        this.like_notification_frequency = like_notification_frequency;
    }

    public String getAuto_track_topics_after_msecs() {
        return auto_track_topics_after_msecs;
    }

    public void setAuto_track_topics_after_msecs(String auto_track_topics_after_msecs) {
        this.auto_track_topics_after_msecs = auto_track_topics_after_msecs;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Accepts any String, null included, and overwrites the previous id without checks.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
