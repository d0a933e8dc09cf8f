/*
 * Declares one Retrofit GET on the notifications route with no parameters, decoded into
 * NotificationAlertResponse rather than NotificationResponse. The nested Provider lets Guice
 * create the interface from the shared Discourse Retrofit instance.
 */
package org.galradex.mobile.discourse.net.common;

import com.google.inject.Inject;

import org.galradex.mobile.discourse.model.common.NotificationAlertResponse;
import org.galradex.mobile.discourse.net.DiscourseRetrofitProvider;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

public interface NotificationAlertService {

    @GET("/notifications.json")
    Call<NotificationAlertResponse> getNotificationAlert();


    /**
     * Guice fills retrofitProvider by field injection, and every get() call then creates a new
     * service proxy from the shared Retrofit instance.
     */
    class Provider implements com.google.inject.Provider<NotificationAlertService> {

        @Inject
        DiscourseRetrofitProvider retrofitProvider;

        @Override
        public NotificationAlertService get() {

            Retrofit retrofit = retrofitProvider.getDiscourseBasedRetrofit();

            NotificationAlertService categoryService = retrofit.create(NotificationAlertService.class);

            return categoryService;
        }
    }

}
