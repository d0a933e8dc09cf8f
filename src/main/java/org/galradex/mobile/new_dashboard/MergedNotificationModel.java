/*
 * A plain holder filled through its setters, not by Gson annotations, so one row type can carry
 * either kind of notification. is_Alert tells which fields apply. getNotificationType turns the
 * stored integer code into the forum's enum on each call.
 */
package org.galradex.mobile.new_dashboard;

import org.galradex.mobile.discourse.model.common.Data;
import org.galradex.mobile.discourse.model.common.NotificationType;

/**
 * One row of the combined notification list: either a platform alert (is_Alert, with title and
 * content) or a forum notification (with id, type, read flag and topic).
 */
public class MergedNotificationModel {
    private String id;
    private String created;
    /**
     * The raw forum code. It is kept as an int and matched against NotificationType values only
     * when getNotificationType asks.
     */
    private int notification_type;
    private boolean read;
    /**
     * A primitive int, so a row whose topic was never set, such as an alert, reads 0.
     */
    private int topic_id;
    private String topic_title;
    private String fancy_title;
    private String title;
    private String content;
    private Data data;
    /**
     * False unless set; a row that is never marked stays a forum notification.
     */
    private boolean is_Alert;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getNotification_type() {
        return notification_type;
    }

    public void setNotification_type(int notification_type) {
        this.notification_type = notification_type;
    }

    /** The forum's type for notification_type; an unknown code is custom. */
    public NotificationType getNotificationType() {
        // A linear search over all enum values. The first value whose getValue equals the stored
        // code wins; if no value matches, the loop ends and the fallback below applies.
        for (NotificationType type : NotificationType.values()) {
            if (type.getValue() == notification_type) {
                return type;
            }
        }
        return NotificationType.custom;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public String getFancy_title() {
        return fancy_title;
    }

    public void setFancy_title(String fancy_title) {
        this.fancy_title = fancy_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public boolean isIs_Alert() {
        return is_Alert;
    }

    public void setIs_Alert(boolean is_Alert) {
        this.is_Alert = is_Alert;
    }
}
