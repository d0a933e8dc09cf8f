/*
 * Models one notification: its id, a numeric type code, a nested Data payload, the creation time,
 * a read flag and the topic and post it points to. getNotificationType turns the raw
 * notification_type code into a NotificationType constant, so callers can take the icon and colour
 * from that enum instead of the number.
 */
package org.galradex.mobile.discourse.model.common;

public class Notification {

	private String id;
	/**
	 * The raw numeric code; callers that need an icon or colour should go through
	 * getNotificationType rather than read this directly.
	 */
	private int notification_type;
	private Data data;
	private String created_at;
	/**
	 * A primitive, so a notification whose flag was never set counts as unread (false).
	 */
	private boolean read;
	private String slug;
	private String fancy_title;
	/**
	 * topic_id is an int that defaults to 0, while post_number below is kept as a String and
	 * defaults to null.
	 */
	private int topic_id;
	private String post_number;

	/**
	 * @return The id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id The id
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return The notification_type
	 */
	public int getNotification_type() {
		return notification_type;
	}

	/**
	 * @param notification_type The notification_type
	 */
	public void setNotification_type(int notification_type) {
		this.notification_type = notification_type;
	}
	
	/**
	 * The switch maps codes 1 to 18 onto the constant whose value has the same number. For
	 * example, 5 returns liked and 12 returns granted_badge. Any other code, including 0 on an
	 * unset instance or 19, falls through to custom. Code 14 also maps to custom, so that result
	 * cannot show whether the code was known.
	 */
	public NotificationType getNotificationType(){
		switch(getNotification_type()){
			case 1:
				return NotificationType.mentioned;
			case 2:
				return NotificationType.replied;

			case 3:
				return NotificationType.quoted;

			case 4:
				return NotificationType.edited;

			case 5:
				return NotificationType.liked;

			case 6:
				return NotificationType.private_message;

			case 7:
				return NotificationType.invited_to_private_message;

			case 8:
				return NotificationType.invitee_accepted;

			case 9:
				return NotificationType.posted;

			case 10:
				return NotificationType.moved_post;

			case 11:
				return NotificationType.linked;

			case 12:
				return NotificationType.granted_badge;

			case 13:
				return NotificationType.invited_to_topic;

			case 14:
				return NotificationType.custom;

			case 15:
				return NotificationType.group_mentioned;

			case 16:
				return NotificationType.group_message_summary;

			case 17:
				return NotificationType.watching_first_post;

			case 18:
				return NotificationType.topic_reminder;
		}
		return NotificationType.custom;
	}
	
	/**
	 * @return The data
	 */
	public Data getData() {
		return data;
	}

	/**
	 * @param data The data
	 */
	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * @return The created_at
	 */
	public String getCreated_at() {
		return created_at;
	}

	/**
	 * @param created_at The created_at
	 */
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public boolean getRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

    public String getSlug() {
		return slug;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public String getFancy_title() {
		return fancy_title;
	}

	public void setFancy_title(String fancy_title) {
		this.fancy_title = fancy_title;
	}

	public int getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(int topic_id) {
		this.topic_id = topic_id;
	}

	public String getPost_number() {
		return post_number;
	}

	public void setPost_number(String post_number) {
		this.post_number = post_number;
	}

	/**
	 * The nested data is printed through Data.toString, or as null when it is unset.
	 */
	@Override
	public String toString() {
		return "Notification{" +
				"id='" + id + '\'' +
				", notification_type='" + notification_type + '\'' +
				", data=" + data +
				", created_at='" + created_at + '\'' +
				", read='" + read + '\'' +
				", slug='" + slug + '\'' +
				", fancy_title='" + fancy_title + '\'' +
				", topic_id='" + topic_id + '\'' +
				", post_number='" + post_number + '\'' +
				'}';
	}
}
