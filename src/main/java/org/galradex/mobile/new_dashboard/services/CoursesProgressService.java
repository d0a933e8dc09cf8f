/*
 * Declares two GET endpoints that return course progress for a user. The Guice provider builds the
 * client from DashboardRetrofitProvider's Retrofit instance.
 */
package org.galradex.mobile.new_dashboard.services;

import com.google.inject.Inject;

import org.galradex.mobile.http.DashboardRetrofitProvider;
import org.galradex.mobile.new_dashboard.CoursesProgressResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CoursesProgressService {
    @GET("/user-dashboard/get_courses_progress/")
    Call<CoursesProgressResponse> getCoursesProgress(@Query("user") String username);

    /**
     * An overload with the same name but a different path, which also sends the course as a query
     * parameter.
     */
    @GET("/user-dashboard/get-user-progress/")
    Call<CoursesProgressResponse> getCoursesProgress(@Query("user") String username,@Query("course") String course);

    class Provider implements com.google.inject.Provider<CoursesProgressService> {

        @Inject
        DashboardRetrofitProvider retrofitProvider;

        @Override
        public CoursesProgressService get() {
            // The Retrofit instance comes from DashboardRetrofitProvider's
            // getDiscourseBasedRetrofit method.
            return retrofitProvider.getDiscourseBasedRetrofit().create(CoursesProgressService.class);
        }
    }
}
