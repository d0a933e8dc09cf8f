/*
 * Holds an array of notifications from the answer; it has no getter.
 */
package org.galradex.mobile.discourse.model.common;

public class NotificationAlertResponse {
    private Notification[] notifications;
}
