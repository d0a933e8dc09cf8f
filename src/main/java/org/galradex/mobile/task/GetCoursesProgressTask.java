/*
 * Gets the course progress for one username through the injected CoursesProgressApi and returns
 * the body of that response.
 */
package org.galradex.mobile.task;

import android.content.Context;

import com.google.inject.Inject;

import org.galradex.mobile.new_dashboard.CoursesProgressApi;
import org.galradex.mobile.new_dashboard.CoursesProgressResponse;

public class GetCoursesProgressTask extends Task<CoursesProgressResponse> {
    /**
     * Set by injection, not by the constructor, and call() needs it to be set before it runs.
     */
    @Inject
    CoursesProgressApi coursesProgressApi;
    private String username;

    public GetCoursesProgressTask(Context context, String username) {
        super(context);
        this.username = username;
    }

    @Override
    public CoursesProgressResponse call() throws Exception {
        // Runs the request in place and returns only its body, so the status and headers are not
        // passed on.
        return coursesProgressApi.getCoursesProgress(username).execute().body();
    }
}
