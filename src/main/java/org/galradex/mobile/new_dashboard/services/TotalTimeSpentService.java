/*
 * Declares one GET that returns a user's total time spent. The Guice provider builds the client
 * from DashboardRetrofitProvider.
 */
package org.galradex.mobile.new_dashboard.services;

import com.google.inject.Inject;

import org.galradex.mobile.http.DashboardRetrofitProvider;
import org.galradex.mobile.new_dashboard.TotalTimeSpentResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TotalTimeSpentService {
    @GET("/user-dashboard/v2/getTotalTimeSpent/")
    Call<TotalTimeSpentResponse> getTotalTimeSpent(@Query("user") String username);

    class Provider implements com.google.inject.Provider<TotalTimeSpentService> {

        @Inject
        DashboardRetrofitProvider retrofitProvider;

        @Override
        public TotalTimeSpentService get() {
            return retrofitProvider.getDiscourseBasedRetrofit().create(TotalTimeSpentService.class);
        }
    }

}
