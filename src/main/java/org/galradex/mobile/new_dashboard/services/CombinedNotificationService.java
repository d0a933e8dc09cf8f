/*
 * Declares the paged GET for the notifications list. Its provider builds the client from the
 * Discourse-based Retrofit instance rather than the default one.
 */
package org.galradex.mobile.new_dashboard.services;

import com.google.inject.Inject;

import java.util.Map;

import org.galradex.mobile.discourse.net.DiscourseRetrofitProvider;
import org.galradex.mobile.new_dashboard.CombinedNotificationAlertAndNormal;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CombinedNotificationService {
    /**
     * The offset is always sent; the map adds any further query parameters, one per entry.
     */
    @GET("/notifications.json")
    Call<CombinedNotificationAlertAndNormal> getNotification(@Query("offset") int offset, @QueryMap Map<String, String> params);

    class Provider implements com.google.inject.Provider<CombinedNotificationService> {

        @Inject
        DiscourseRetrofitProvider retrofitProvider;

        @Override
        public CombinedNotificationService get() {
            // Each call to get creates a new client from the provider's Retrofit instance.
            return retrofitProvider.getDiscourseBasedRetrofit().create(CombinedNotificationService.class);
        }
    }

}
