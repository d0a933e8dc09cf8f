/*
 * Lists the notification kinds. Each kind has a numeric code, an icon token written in braces and
 * a display colour.
 */
package org.galradex.mobile.discourse.model.common;

import android.graphics.Color;

public enum NotificationType{

	/**
	 * Color.parseColor runs once for each constant when the enum is first loaded. It throws
	 * IllegalArgumentException for a string it cannot parse, and that would break loading of the
	 * whole enum.
	 */
	mentioned(1, "{fa-at}", Color.parseColor("#000000")),
	replied(2,"{fa-reply}", Color.parseColor("#4982c2")),
	quoted(3,"{fa-quote-right}", Color.parseColor("#000000")),
	edited(4,"{fa-edit}", Color.parseColor("#000000")),
	liked(5,"{fa-heart}", Color.parseColor("#FF0000")),
	private_message(6,"{fa-commenting}", Color.parseColor("#5cc09e")),
	invited_to_private_message(7,"{fa-paper-plane-o}", Color.parseColor("#454b7f")),
	invitee_accepted(8,"{fa-check}", Color.parseColor("#000000")),
	posted(9,"{fa-file-text}", Color.parseColor("#000000")),
	moved_post(10,"{fa-arrows}", Color.parseColor("#000000")),
	linked(11,"{fa-link}", Color.parseColor("#000000")),
	granted_badge(12,"{fa-certificate}", Color.parseColor("#000000")),
	invited_to_topic(13,"{fa-user-plus}", Color.parseColor("#000000")),
	custom(14,"{fa-bullhorn}", Color.parseColor("#000000")),
	group_mentioned(15,"{fa-at}", Color.parseColor("#000000")),
	group_message_summary(16,"{fa-newspaper-o}", Color.parseColor("#000000")),
	watching_first_post(17,"{fa-}", Color.parseColor("#000000")),
	topic_reminder(18,"{fa-bell-o}", Color.parseColor("#000000"));

	/**
	 * The value numbers must stay in step with the cases in Notification.getNotificationType,
	 * which maps codes to constants by hand rather than through getValue.
	 */
	int value, color;
	String icon;

	NotificationType(int value, String icon, int color){
		this.value = value;
		this.icon = icon;
		this.color = color;
	}

	public String getIcon(){
		return icon;
	}

	public int getValue(){
		return value;
	}

	public int getColor(){
		return color;
	}

}
