/*
 * Declares two GET endpoints that return alerts and the user's private messages. The Guice
 * provider turns the interface into a live client.
 */
package org.galradex.mobile.new_dashboard.services;

import com.google.inject.Inject;

import org.galradex.mobile.new_dashboard.CombinedNotificationAlertAndNormal;
import org.galradex.mobile.new_dashboard.NewPrivateNotification;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

public interface AlertNotificationService  {

    @GET("/discourse/getAlert/")
    Call<CombinedNotificationAlertAndNormal> getAlertNotification();

    @GET("/discourse/getUserPrivateMessages/")
    Call<NewPrivateNotification> getUserPrivateMessages();

    /**
     * Uses the injected default Retrofit instance, so both paths resolve against that instance's
     * base URL.
     */
    class Provider implements com.google.inject.Provider<AlertNotificationService> {
        @Inject
        private Retrofit retrofit;

        @Override
        public AlertNotificationService get() {
            return retrofit.create(AlertNotificationService.class);
        }
    }
}
