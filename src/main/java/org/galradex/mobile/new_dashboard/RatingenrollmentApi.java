/*
 * A singleton that creates RatingEnrollmentService from the dashboard Retrofit provider and hands
 * out unexecuted calls; RatingEnrollmentTask is its caller in this package.
 */
package org.galradex.mobile.new_dashboard;

import android.support.annotation.NonNull;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.galradex.mobile.discourse.net.DiscourseBaseAPI;
import org.galradex.mobile.http.DashboardRetrofitProvider;
import org.galradex.mobile.new_dashboard.services.RatingEnrollmentService;

import retrofit2.Call;

@Singleton
public class RatingenrollmentApi extends DiscourseBaseAPI{

    private RatingEnrollmentService ratingEnrollmentService;

    @Inject
    public RatingenrollmentApi(DashboardRetrofitProvider provider) {
        this.ratingEnrollmentService = provider.getDiscourseBasedRetrofit().create(RatingEnrollmentService.class);
    }

    @NonNull
    public Call<CourseRatingAndEnrollment> getRatingEnrollment(String course_ids) {
        // Returns a new Call for each request; the ids string is passed to the service unchanged.
        return this.ratingEnrollmentService.getRatingEnrollment(course_ids);
    }

}
