/*
 * A singleton wrapper that returns Retrofit calls from the injected AlertNotificationService
 * without running them. Callers choose whether to execute or enqueue each call, and read the
 * combined alert notifications or the user's private messages from it.
 */
package org.galradex.mobile.new_dashboard;

import android.support.annotation.NonNull;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.galradex.mobile.new_dashboard.services.AlertNotificationService;

import retrofit2.Call;

@Singleton
public class AlertNotificationApi {

    @NonNull
    private final AlertNotificationService alertNotificationService;

    @Inject
    public AlertNotificationApi(@NonNull AlertNotificationService alertNotificationService) {

        this.alertNotificationService = alertNotificationService;
    }

    @NonNull
    public Call<CombinedNotificationAlertAndNormal> getAlertNotification() {
        // Each invocation asks the service for a new Call; a Retrofit Call can only be executed
        // once, so callers need a fresh one per request.
        return this.alertNotificationService.getAlertNotification();
    }
    @NonNull
    public Call<NewPrivateNotification> getUserPrivateMessages() {
        return this.alertNotificationService.getUserPrivateMessages();
    }
}
