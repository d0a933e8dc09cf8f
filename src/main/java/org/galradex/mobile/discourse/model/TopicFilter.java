/*
 * String constants naming the four topic list filters: latest, new, top and unread.
 */
package org.galradex.mobile.discourse.model;

public class TopicFilter {
	public static final String LATEST = "latest";
	public static final String NEW = "new";
	public static final String TOP = "top";
	public static final String UNREAD = "unread";
}
