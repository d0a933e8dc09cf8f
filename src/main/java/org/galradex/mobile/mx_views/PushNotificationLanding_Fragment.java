/*
 * Takes a course id from its arguments, loads the user's enrolled courses through
 * CoursesAsyncLoader, and opens the dashboard of the matching course. Before navigating, it syncs
 * the video database with enrolment: every video is marked deactivated, videos of active courses
 * are reactivated, and unenrolled videos are deleted from storage. Auth failures clear the login
 * state or force a logout instead. loadData is called from onCreate, onCreateView and
 * onViewCreated; each call restarts the loader under the same id, replacing any earlier loader
 * with that id.
 */
package org.galradex.mobile.mx_views;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.exception.AuthException;
import org.galradex.mobile.http.HttpResponseStatusException;
import org.galradex.mobile.interfaces.NetworkObserver;
import org.galradex.mobile.loader.AsyncTaskResult;
import org.galradex.mobile.loader.CoursesAsyncLoader;
import org.galradex.mobile.logger.Logger;
import org.galradex.mobile.model.api.EnrolledCoursesResponse;
import org.galradex.mobile.module.db.DataCallback;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.util.BrowserUtil;
import org.galradex.mobile.view.MxView.CourseHelper.EnrolledCourseHelper;

public class PushNotificationLanding_Fragment extends BaseFragment implements NetworkObserver,LoaderManager.LoaderCallbacks<AsyncTaskResult<List<EnrolledCoursesResponse>>>{
    private final Logger logger = new Logger(getClass().getSimpleName());
    private ProgressBar progressWheel;
    private View view;
    private RegistrationHelper rHelper          = new RegistrationHelper();
    /**
     * Key of the courses loader in this fragment's LoaderManager; restartLoader with this key
     * replaces the running loader.
     */
    private static final int MY_COURSE_LOADER_ID = 9457664;

    private String push_notification_course_id;
    /**
     * Argument key under which the id of the course to open is passed.
     */
    public String EXTRA_COURSE_ID         = "course_id";

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        Bundle fragmentArguments = getArguments();

        // Without this key the id stays null, and a successful load then finishes the activity
        // instead of navigating.
        if (fragmentArguments != null && fragmentArguments.containsKey(EXTRA_COURSE_ID)) {
            push_notification_course_id = fragmentArguments.getString(EXTRA_COURSE_ID);
        }

        loadData(false);
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        loadData(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.push_notification_landing_fragment, container, false);
        progressWheel = (ProgressBar) view.findViewById(R.id.loading_indicator);
        rHelper.showLoadingProgress(progressWheel);
        loadData(false);
        return view;
    }

    @Override
    public Loader<AsyncTaskResult<List<EnrolledCoursesResponse>>> onCreateLoader(int arg0, Bundle arg1) {
        return new CoursesAsyncLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<AsyncTaskResult<List<EnrolledCoursesResponse>>> arg0, AsyncTaskResult<List<EnrolledCoursesResponse>> result) {
        // An AuthException clears the stored login prefs and closes the activity. An HTTP 401
        // forces a logout through the router. Any other error is only logged, after which the
        // progress indicator is hidden.
        if (result.getEx() != null) {
            if (result.getEx() instanceof AuthException) {
                BrowserUtil.loginPrefs.clear();
                getActivity().finish();
            } else if (result.getEx() instanceof HttpResponseStatusException
                       && ((HttpResponseStatusException) result.getEx()).getStatusCode() == 401) {
                       BrowserUtil.environment.getRouter().forceLogout(getActivity(), BrowserUtil.environment.getSegment(), BrowserUtil.environment.getNotificationDelegate());
                       }
            else {
                logger.error(result.getEx());
            }
        } else if (result.getResult() != null) {
            // Copied so that inactive courses can be removed below without changing the loader's
            // own list.
            ArrayList<EnrolledCoursesResponse> enrolledCoursesResponses = new ArrayList<EnrolledCoursesResponse>(result.getResult());

            String socialLoginAccessToken = BrowserUtil.loginPrefs.getSocialLoginAccessToken();

            updateDatabaseAfterDownload(enrolledCoursesResponses);

            // Tested on the loader's list, which still includes inactive courses. An empty result
            // skips navigation and only hides the progress indicator.
            if (result.getResult().size() > 0) {
                final EnrolledCourseHelper enrolledCoursesHelper = new EnrolledCourseHelper();
                if (push_notification_course_id != null && !push_notification_course_id.equals("")) {
                    rHelper.hideLoadingProgress(progressWheel);
                    // The lookup runs on the list that now holds only active courses.
                    EnrolledCoursesResponse enrolledCoursesResponse = enrolledCoursesHelper.getEnrollCourseModelById(enrolledCoursesResponses, push_notification_course_id);
                    navigateMeCourseDashboard(enrolledCoursesResponse);
                }else{
                    // A missing or empty course id closes the screen, and the return skips the
                    // final hide of the progress indicator.
                    getActivity().finish();
                    return;
                }

            }
        }
        rHelper.hideLoadingProgress(progressWheel);
    }


    @Override
    public void onLoaderReset(Loader<AsyncTaskResult<List<EnrolledCoursesResponse>>> arg0) {
    }

    @Override
    public void onOffline() {
    }

    @Override
    public void onOnline() {
    }


    /**
     * Works in place on responses. All videos are first marked deactivated, then each active
     * course's videos are reactivated and inactive courses are removed from the list; finally,
     * unenrolled videos are deleted from storage. A null or empty list changes nothing.
     */
    public void updateDatabaseAfterDownload(ArrayList<EnrolledCoursesResponse> responses) {
        if (responses != null && responses.size() > 0) {
            BrowserUtil.environment.getDatabase().updateAllVideosAsDeactivated(dataCallback);
            for (int i = 0; i < responses.size(); i++) {

                // Example: for [A active, B inactive, C active], at i=1 B is removed and i drops
                // to 0; the loop's increment brings i back to 1, where C now sits, so C is still
                // checked.
                if (responses.get(i).isIs_active()) {
                    BrowserUtil.environment.getDatabase().updateVideosActivatedForCourse(responses.get(i).getCourse().getId(), dataCallback);
                } else {
                    responses.remove(i);
                    // the next course has moved into index i
                    i--;
                }
            }

            BrowserUtil.environment.getStorage().deleteAllUnenrolledVideos();
        }
    }

    //Refresh
    protected void loadData(boolean refresh) {
        getLoaderManager().restartLoader(MY_COURSE_LOADER_ID, null, this);
    }

    /**
     * Database updates report only failures, which are logged; the result count is ignored.
     */
    private DataCallback<Integer> dataCallback = new DataCallback<Integer>() {
        @Override
        public void onResult(Integer result) {
        }

        @Override
        public void onFail(Exception ex) {
            logger.error(ex);
        }
    };

    private void navigateMeCourseDashboard(EnrolledCoursesResponse enrolledCoursesResponse){
        BrowserUtil.environment.getRouter().showCourseDashboard(getActivity(), enrolledCoursesResponse, false);
    }
}
