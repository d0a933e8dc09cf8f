/*
 * AsyncTaskLoader that fetches the enrolled courses in the background and wraps either the list or
 * the exception in an AsyncTaskResult. The last result is cached in data. onStartLoading
 * redelivers it and reloads only when the content changed or nothing is cached. onStopLoading
 * cancels the running load, and onReset also drops the cache.
 */
package org.galradex.mobile.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.inject.Inject;

import java.util.List;

import org.galradex.mobile.course.CourseAPI;
import org.galradex.mobile.http.HttpResponseStatusException;
import org.galradex.mobile.model.api.EnrolledCoursesResponse;

import retrofit2.Response;
import roboguice.RoboGuice;

/**
 * Loads the signed-in user's enrolments from the platform API.
 */
public class CoursesAsyncLoader extends AsyncTaskLoader<AsyncTaskResult<List<EnrolledCoursesResponse>>> {
    @Inject
    private CourseAPI courseAPI;

    private AsyncTaskResult<List<EnrolledCoursesResponse>> data;

    public CoursesAsyncLoader(Context context) {
        super(context);
        RoboGuice.getInjector(context).injectMembers(this);
    }

    @Override
    public AsyncTaskResult<List<EnrolledCoursesResponse>> loadInBackground() {
        AsyncTaskResult<List<EnrolledCoursesResponse>> result = new AsyncTaskResult<>();
        try {
            // execute() is synchronous, which is safe here because loadInBackground runs on the
            // loader's worker thread.
            Response<List<EnrolledCoursesResponse>> response = courseAPI.getEnrolledCourse().execute();
            if (!response.isSuccessful()) {
                // Thrown so the catch below records it like any other failure. The result then has
                // no body and carries an HttpResponseStatusException.
                throw new HttpResponseStatusException(response.code());
            }
            result.setResult(response.body());
        } catch (Exception ex) {
            // Every failure is returned inside the result instead of propagating, so the UI reads
            // getEx.
            result.setEx(ex);
        }
        return result;
    }

    @Override
    public void deliverResult(AsyncTaskResult<List<EnrolledCoursesResponse>> result) {
        // Caches the result even while stopped, and passes it on only if the loader is started.
        // The next onStartLoading then delivers it.
        data = result;
        if (isStarted()) {
            super.deliverResult(result);
        }
    }

    @Override
    protected void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        }
        // Reloads if the content was marked changed or nothing is cached yet. Otherwise the cached
        // result delivered above is enough.
        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        // Cancels any running load, then drops the cache so the next start fetches fresh data.
        onStopLoading();
        data = null;
    }
}
