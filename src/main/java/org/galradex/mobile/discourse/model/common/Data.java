/*
 * Holds the detail payload that a Notification carries in its data field: user names, the original
 * post and its topic title, and badge fields. Each field has a plain getter and setter with no
 * checks or conversion. Only original_post_id is a primitive, so on a fresh instance it reads as 0
 * while every other field stays null.
 */
package org.galradex.mobile.discourse.model.common;

public class Data {

	private String display_username;
    private String original_username;
    /**
     * This is an int rather than a String, so it can never be null; a value that was never set
     * reads as 0. Callers cannot tell 0 apart from an id that was never supplied.
     */
    private int original_post_id;
    private String original_post_type;
    private String topic_title;
    /**
     * The badge id is kept as a String, unlike original_post_id, so compare it as text and expect
     * null when it was never set.
     */
    private String badge_id;
    private String badge_name;
    private String badge_slug;
    private String badge_title;
    /**
     * A separate field from display_username and original_username; each of the three has its own
     * accessor pair.
     */
    private String username;
    
	/**
	 * @return The display_username
	 */
	public String getDisplay_username() {
		return display_username;
	}

	/**
	 * @param display_username The display_username
	 */
	public void setDisplay_username(String display_username) {
		this.display_username = display_username;
	}
    /**
     * @return The original_username
     */
    public String getOriginal_username() {
        return original_username;
    }

    /**
     * @param original_username The original_username
     */
    public void setOriginal_username(String original_username) {
        this.original_username = original_username;
    }

    /**
     * @return The original_post_id
     */
    public int getOriginal_post_id() {
        return original_post_id;
    }

    /**
     * @param original_post_id The original_post_id
     */
    public void setOriginal_post_id(int original_post_id) {
        this.original_post_id = original_post_id;
    }

    /**
     * @return The original_post_type
     */
    public String getOriginal_post_type() {
        return original_post_type;
    }

    /**
     * @param original_post_type The original_post_type
     */
    public void setOriginal_post_type(String original_post_type) {
        this.original_post_type = original_post_type;
    }

    /**
     * @return The topic_title
     */
    public String getTopic_title() {
        return topic_title;
    }

    /**
     * @param topic_title The topic_title
     */
    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    /**
     * @return The badge_id
     */
    public String getBadge_id() {
        return badge_id;
    }

    /**
     * @param badge_id The badge_id
     */
    public void setBadge_id(String badge_id) {
        this.badge_id = badge_id;
    }

    /**
     * @return The badge_name
     */
    public String getBadge_name() {
        return badge_name;
    }

    /**
     * @param badge_name The badge_name
     */
    public void setBadge_name(String badge_name) {
        this.badge_name = badge_name;
    }

    /**
     * @return The badge_slug
     */
    public String getBadge_slug() {
        return badge_slug;
    }

    /**
     * @param badge_slug The badge_slug
     */
    public void setBadge_slug(String badge_slug) {
        this.badge_slug = badge_slug;
    }

    /**
     * @return The badge_title
     */
    public String getBadge_title() {
        return badge_title;
    }

    /**
     * @param badge_title The badge_title
     */
    public void setBadge_title(String badge_title) {
        this.badge_title = badge_title;
    }

    public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Every value is wrapped in single quotes, including the int original_post_id. Null fields
	 * print as the text null, so an empty instance still yields a readable string.
	 */
	@Override
	public String toString() {
		return "Data{" +
				"display_username='" + display_username + '\'' +
				", original_username='" + original_username + '\'' +
				", original_post_id='" + original_post_id + '\'' +
				", original_post_type='" + original_post_type + '\'' +
				", topic_title='" + topic_title + '\'' +
				", badge_id='" + badge_id + '\'' +
				", badge_name='" + badge_name + '\'' +
				", badge_slug='" + badge_slug + '\'' +
				", badge_title='" + badge_title + '\'' +
				", username='" + username + '\'' +
				'}';
	}
}
