/*
 * A Task that fetches ratings and enrollment for the given course ids, running the request
 * synchronously inside call().
 */
package org.galradex.mobile.new_dashboard;

import android.content.Context;

import com.google.inject.Inject;

import org.galradex.mobile.task.Task;

import retrofit2.Call;
import retrofit2.Response;

public class RatingEnrollmentTask  extends Task<CourseRatingAndEnrollment> {

    /**
     * Filled by field injection; call() depends on it being set before the task runs.
     */
    @Inject
    RatingenrollmentApi ratingenrollmentApi;

    private String course_ids;

    public RatingEnrollmentTask(Context context,String course_ids) {
        super(context);
        this.course_ids=course_ids;
    }

    @Override
    public CourseRatingAndEnrollment call() throws Exception {
        // execute blocks the current thread; I/O errors propagate out of call(), and Retrofit
        // returns a null body for a non-2xx response, so callers can receive null.
        Call<CourseRatingAndEnrollment> call = ratingenrollmentApi.getRatingEnrollment(course_ids);

        Response<CourseRatingAndEnrollment> response = call.execute();

        return response.body();
    }
}
