/*
 * Declares one form POST that fetches rating and enrollment data for a course. The Guice provider
 * builds the client from DashboardRetrofitProvider.
 */
package org.galradex.mobile.new_dashboard.services;

import com.google.inject.Inject;

import org.galradex.mobile.http.DashboardRetrofitProvider;
import org.galradex.mobile.new_dashboard.CourseRatingAndEnrollment;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RatingEnrollmentService {

    /**
     * The course id is sent as a form field in the POST body, not as a query parameter.
     */
    @FormUrlEncoded
    @POST("/api/get-courses-insites/")
    Call<CourseRatingAndEnrollment> getRatingEnrollment(@Field("course_id") String courseId);

    class Provider implements com.google.inject.Provider<RatingEnrollmentService> {

        @Inject
        DashboardRetrofitProvider retrofitProvider;

        @Override
        public RatingEnrollmentService get() {
            // Builds the client from the provider's getDiscourseBasedRetrofit instance.
            return retrofitProvider.getDiscourseBasedRetrofit().create(RatingEnrollmentService.class);
        }
    }

}
