/*
 * Creates TotalTimeSpentService from the dashboard Retrofit provider and returns unexecuted calls
 * for a user's time-spent totals.
 */
package org.galradex.mobile.new_dashboard;

import com.google.inject.Inject;

import org.galradex.mobile.http.DashboardRetrofitProvider;
import org.galradex.mobile.new_dashboard.services.TotalTimeSpentService;

import retrofit2.Call;

public class TotalTimeSpentApi{

    private TotalTimeSpentService service;

    @Inject
    public TotalTimeSpentApi(DashboardRetrofitProvider provider) {
        this.service = provider.getDiscourseBasedRetrofit().create(TotalTimeSpentService.class);
    }

    /**
     * Calls the service's total-time request, whose response carries discourse, webinar and course
     * totals.
     */
    public Call<TotalTimeSpentResponse> getDiscussionTimeSpent(String apiUsername) {
        return service.getTotalTimeSpent(apiUsername);
    }
}
