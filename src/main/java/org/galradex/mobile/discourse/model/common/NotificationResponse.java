/*
 * Wraps the notifications array, which stays null if the key is missing.
 */
package org.galradex.mobile.discourse.model.common;

public class NotificationResponse {
    private Notification[] notifications;

    public Notification[] getNotifications() {
        return notifications;
    }
}
