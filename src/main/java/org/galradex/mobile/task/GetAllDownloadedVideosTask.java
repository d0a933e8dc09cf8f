/*
 * Crosses the set of course ids that have downloads in the local database with the user's
 * enrolments fetched from the server. Only enrolments whose course id is in that set are kept, in
 * the order the server lists them. An empty set returns at once without any request.
 */
package org.galradex.mobile.task;

import android.content.Context;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.galradex.mobile.course.CourseAPI;
import org.galradex.mobile.http.HttpResponseStatusException;
import org.galradex.mobile.model.api.EnrolledCoursesResponse;

import retrofit2.Response;

/**
 * The user's enrolments that have downloaded units on this device.
 */
public class GetAllDownloadedVideosTask extends Task<List<EnrolledCoursesResponse>> {
    @Inject
    private CourseAPI courseAPI;

    public GetAllDownloadedVideosTask(Context context) {
        super(context);
    }

    @Override
    public List<EnrolledCoursesResponse> call() throws Exception {
        Set<String> downloaded = environment.getDatabase().getDownloadedCourseIds();
        List<EnrolledCoursesResponse> courses = new ArrayList<>();
        // With no downloads there is no network call, so an empty list comes back even offline.
        if (downloaded.isEmpty()) {
            return courses;
        }
        Response<List<EnrolledCoursesResponse>> response = courseAPI.getEnrolledCourse().execute();
        if (!response.isSuccessful()) {
            // A non-2xx status is thrown, so the Task base logs it in onException and onSuccess
            // does not run.
            throw new HttpResponseStatusException(response.code());
        }
        // Example: downloaded {A} and enrolments [B, A] give [A]; a downloaded id with no
        // enrolment adds nothing.
        for (EnrolledCoursesResponse course : response.body()) {
            if (downloaded.contains(course.getCourse().getId())) {
                courses.add(course);
            }
        }
        return courses;
    }
}
