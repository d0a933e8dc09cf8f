/*
 * Builds CoursesProgressService from the dashboard Retrofit provider and returns unexecuted calls
 * for course progress. A caller can ask for a given set of course ids or for the user's courses
 * with no filter.
 */
package org.galradex.mobile.new_dashboard;

import com.google.inject.Inject;

import org.galradex.mobile.discourse.net.DiscourseBaseAPI;
import org.galradex.mobile.http.DashboardRetrofitProvider;
import org.galradex.mobile.new_dashboard.services.CoursesProgressService;

import retrofit2.Call;

public class CoursesProgressApi extends DiscourseBaseAPI {

    private CoursesProgressService service;

    @Inject
    public CoursesProgressApi(DashboardRetrofitProvider provider) {
        this.service = provider.getDiscourseBasedRetrofit().create(CoursesProgressService.class);
    }

    /**
     * course_ids goes to the service as one string, so any joining of several ids happens before
     * this call.
     */
    public Call<CoursesProgressResponse> getCoursesProgressApi(String apiUserName,String course_ids) {
        return service.getCoursesProgress(apiUserName,course_ids);
    }
    /**
     * Overload with no course filter; the service decides which courses come back.
     */
    public Call<CoursesProgressResponse> getCoursesProgress(String apiUsername) {
        return service.getCoursesProgress(apiUsername);
    }
}
