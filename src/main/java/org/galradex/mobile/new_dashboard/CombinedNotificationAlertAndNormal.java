package org.galradex.mobile.new_dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.galradex.mobile.discourse.model.common.Datum;
import org.galradex.mobile.discourse.model.common.Notification;

import java.util.List;

/**
 * Platform alerts ("data") or forum notifications ("notifications"); each answer fills one of the
 * two.
 */
public class CombinedNotificationAlertAndNormal {

    @SerializedName("data")
    @Expose
    private List<Datum> data = null;
    @SerializedName("notifications")
    @Expose
    private Notification[] notifications;

    public List<Datum> getData() {
        return data;
    }

    public Notification[] getNotifications() {
        return notifications;
    }
}
