/*
 * Builds a dashboard screen showing time spent, a merged list of admin alerts and forum
 * notifications, and the user's enrolled courses, each filled by its own asynchronous request.
 * onCreateView wires the views, adapters and click routing, then calls loadNotificationData. When
 * the device is online, that method starts the time-spent, alert and enrolled-course requests.
 * Pull-to-refresh, a tap on the error text and a local "TAG_REFRESH" broadcast each run that
 * method again. Alerts are fetched first and their callback then requests forum notifications, so
 * both land in the shared mergedNotificationModelArrayList in that order. The enrolled-course
 * answer goes through onLoadFinished, which syncs the video database, binds the list and, while
 * the stored migration status is unset, runs the SCORM migration under a blocking dialog.
 */
package org.galradex.mobile.mx_views;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.maurya.mx.mxlib.view.MxFiniteRecyclerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.course.CourseAPI;
import org.galradex.mobile.discourse.model.ResponseError;
import org.galradex.mobile.discourse.model.Success;
import org.galradex.mobile.discourse.model.common.Data;
import org.galradex.mobile.discourse.model.common.Datum;
import org.galradex.mobile.discourse.model.common.Notification;
import org.galradex.mobile.discourse.model.common.NotificationType;
import org.galradex.mobile.discourse.model.group.Group;
import org.galradex.mobile.discourse.model.topic.Topic;
import org.galradex.mobile.discourse.model.topic.TopicResponse;
import org.galradex.mobile.discourse.model.user.Member;
import org.galradex.mobile.discourse.model.user.User;
import org.galradex.mobile.discourse.model.user.UserResponse;
import org.galradex.mobile.discourse.net.DiscourseCallback;
import org.galradex.mobile.discourse.net.common.DiscourseCommonAPI;
import org.galradex.mobile.discourse.net.group.GroupAPI;
import org.galradex.mobile.discourse.net.user.UserAPI;
import org.galradex.mobile.discourse.views.adapters.HorizontalCircleAdapter;
import org.galradex.mobile.exception.AuthException;
import org.galradex.mobile.http.CallTrigger;
import org.galradex.mobile.http.ErrorHandlingCallback;
import org.galradex.mobile.http.HttpResponseStatusException;
import org.galradex.mobile.loader.AsyncTaskResult;
import org.galradex.mobile.loader.CoursesAsyncLoader;
import org.galradex.mobile.logger.Logger;
import org.galradex.mobile.model.api.EnrolledCoursesResponse;
import org.galradex.mobile.model.course.CourseComponent;
import org.galradex.mobile.model.course.ScormBlockModel;
import org.galradex.mobile.module.db.DataCallback;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.mx_analytic.analytics_Enums.Action;
import org.galradex.mobile.mx_analytic.analytics_Enums.Source;
import org.galradex.mobile.new_dashboard.AlertNotificationApi;
import org.galradex.mobile.new_dashboard.CombinedNotificationAlertAndNormal;
import org.galradex.mobile.new_dashboard.CombinedNotificationApi;
import org.galradex.mobile.new_dashboard.CoursesProgressApi;
import org.galradex.mobile.new_dashboard.MergedNotificationModel;
import org.galradex.mobile.new_dashboard.TotalTimeSpentApi;
import org.galradex.mobile.new_dashboard.TotalTimeSpentResponse;
import org.galradex.mobile.new_dashboard.adapter.CombinedNotificationAlertAndNormalAdapter;
import org.galradex.mobile.scrom_migration.ScormMigrationScript;
import org.galradex.mobile.services.CourseManager;
import org.galradex.mobile.util.NetworkUtil;
import org.galradex.mobile.view.MxView.CourseHelper.EnrolledCourseHelper;
import org.galradex.mobile.view.adapters.EnrolledCourseListFiniteRecyclerAdapter;
import org.galradex.mobile.view.common.PageViewStateCallback;
import org.galradex.mobile.view.custom.IconProgressBar;

import retrofit2.Call;

/**
 * Serves as loader callbacks for CoursesAsyncLoader. The course list shown here, however, arrives
 * through getEnrlledResponse, which calls onLoadFinished directly with a null loader, so
 * onLoadFinished must not touch its loader argument.
 */
public class NewDashboardSummary extends BaseFragment implements LoaderManager.LoaderCallbacks<AsyncTaskResult<List<EnrolledCoursesResponse>>>,
        PageViewStateCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key of the courses loader in this fragment's LoaderManager. restartLoader in loadData uses
     * it, so a repeat call replaces the earlier loader instead of adding a second one.
     */
    private static final int MY_COURSE_LOADER_ID = 9457664;

    private MxFiniteRecyclerView mEnrolledCourcesSummaryRecycler;
    private HorizontalCircleAdapter mCircleAdapter;

    /**
     * Root view inflated in onCreateView and returned to the framework; the lambdas below capture
     * the other views found in it.
     */
    View view;

    /**
     * Injected analytics helper used to record circle and notification opens; onViewCreated builds
     * a separate local Analytic for syncing.
     */
    @Inject
    private Analytic aHelper;
    /**
     * Looks up cached course components by course id, which doDataIterationsForMigation needs to
     * find each course's SCORM blocks.
     */
    @javax.inject.Inject
    CourseManager courseManager;
    private TextView mErrorText;
    private IconProgressBar mProgressBar;
    /**
     * Adapter for the merged alert and forum-notification list; it is created before any request
     * starts, so every callback finds it ready.
     */
    private CombinedNotificationAlertAndNormalAdapter mCombinedNotificationAlertAndNormalAdapter;
    private EnrolledCourseListFiniteRecyclerAdapter menrolledCourseFiniteRecyclerAdapter;
    private MxFiniteRecyclerView mDiscussionSummaryRecycler;
    private MxFiniteRecyclerView mNotificationSummaryRecycler;
    /**
     * Rows for course, discussion, webinar and total time spent, filled from one time-spent
     * response.
     */
    private TextView mx_courses, mx_discussions, mx_webinars, mx_total_time_spent;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Container of the time-spent rows. hideAll hides it, and it is shown again only when a
     * time-spent response carries data.
     */
    LinearLayout lltime_spent_layout;
    /**
     * Hours and minutes per category, kept as fields so the total row can be computed once all
     * three are known.
     */
    long hours_courses, mins_courses, hours_discussions, mins_discussins, hours_webinars, mins_webinars;
    ArrayList<Group> groups;
    @Inject
    TotalTimeSpentApi totalTimeSpentApi;
    @Inject
    CombinedNotificationApi combinedNotificationApi;
    @javax.inject.Inject
    private AlertNotificationApi alertNotificationApi;
    private Context ctx;
    @Inject
    DiscourseCommonAPI commonAPI;
    /**
     * Shared between the alert and notification callbacks. getAlertNotification replaces it with a
     * new list on every load, so repeated refreshes do not pile up items. Alerts are appended
     * first, then forum notifications.
     */
    ArrayList<MergedNotificationModel> mergedNotificationModelArrayList = new ArrayList<>();
    @Inject
    GroupAPI mGroupAPI;
    @Inject
    UserAPI mUserApi;
    @Inject
    EdxEnvironment mEnv;
    /**
     * Number of non-automatic groups getCircle expects answers for; getTopics compares
     * orderGroup's size against it to detect that every topic request has returned.
     */
    private int mGroupCount = 0;
    /**
     * Groups whose topic request has answered, each id at most once thanks to sameGroup; getCircle
     * clears it before a new round.
     */
    private ArrayList<Group> orderGroup = new ArrayList<>();
    /**
     * Day, month and year strings of the alert end date and of today, overwritten for each dated
     * alert in getAlertNotification.
     */
    String alert_date, current_date, alert_month, current_month, alert_year, current_year;
    /**
     * Last non-empty enrolled-course list received in onLoadFinished.
     */
    private List<EnrolledCoursesResponse> mAllEnrollercourses;
    /**
     * Non-cancelable spinner shown while the SCORM migration runs; dismissWaitingDialog closes it.
     */
    private ProgressDialog pd_dataMigration;
    @Inject
    CoursesProgressApi coursesProgressApi;
    /**
     * Refresh receiver created in onResume and unregistered in onPause, so a new instance exists
     * for each resume.
     */
    private CourseBroadcastReciver receiver;
    /**
     * Set once loadNotificationData has started its requests; the offline path leaves it
     * unchanged.
     */
    Boolean isDataLoaded = false;
    @Inject
    private CourseAPI courseApi;
    @javax.inject.Inject
    private LoginPrefs loginPrefs;
    private final Logger logger = new Logger(getClass().getSimpleName());
    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment NewDashboardSummary.
     */
    public static NewDashboardSummary newInstance() {
        // Builds the fragment with no arguments; all state comes from injection and the requests
        // started in onCreateView.
        NewDashboardSummary fragment = new NewDashboardSummary();
        return fragment;
    }

    public NewDashboardSummary() {
        // Required empty public constructor
    }

    /**
     * Binds every view, creates and attaches the adapters, and hides all sections behind the
     * progress bar, so each section reappears only when its own response has content. It then
     * installs the click routing and starts loading.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_new_dashboard_summary, container, false);
        mProgressBar = (IconProgressBar) view.findViewById(R.id.discourse_progressBar);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        mErrorText = (TextView) view.findViewById(R.id.error_msg_tv);
        mx_courses = (TextView) view.findViewById(R.id.mx_courses);
        mx_discussions = (TextView) view.findViewById(R.id.mx_discussions);
        mx_webinars = (TextView) view.findViewById(R.id.mx_webinars);
        mx_total_time_spent = (TextView) view.findViewById(R.id.mx_total_time_spent);
        lltime_spent_layout = (LinearLayout) view.findViewById(R.id.lltime_spent_layout);
        mNotificationSummaryRecycler = (MxFiniteRecyclerView) view.findViewById(R.id.notification_summary_recycler);
        mEnrolledCourcesSummaryRecycler = (MxFiniteRecyclerView) view.findViewById(R.id.enrolled_courses_recycler);
        mDiscussionSummaryRecycler = (MxFiniteRecyclerView) view.findViewById(R.id.discussion_recycler);

        mCombinedNotificationAlertAndNormalAdapter = new CombinedNotificationAlertAndNormalAdapter(getActivity());
        mCircleAdapter = new HorizontalCircleAdapter(getActivity());
        // The course adapter gets the environment and progress API so it can show each course's
        // progress; it is attached to its recycler only in setAdapter, once a non-empty list
        // arrives.
        menrolledCourseFiniteRecyclerAdapter =new EnrolledCourseListFiniteRecyclerAdapter(getActivity(), mEnv, coursesProgressApi);

        mNotificationSummaryRecycler.setAdapter(mCombinedNotificationAlertAndNormalAdapter);
        mDiscussionSummaryRecycler.setAdapter(mCircleAdapter);
        // Hides every section before the requests start, so a section with no data stays hidden
        // rather than showing stale or empty rows.
        hideAll();
        // Show progress
        toggleProgress(true);
        // The error text appears only when offline; tapping it retries the whole load.
        mErrorText.setOnClickListener((e) -> loadNotificationData());
        mNotificationSummaryRecycler.setOnMoreButtonClickListener((click) -> mEnv.getRouter().showAllCombinedNotifications(getActivity(), getString(R.string.all_notificatons)));

        // Click listeners
        mCircleAdapter.setItemClickListener((item, circle) -> {
            // The analytics event name carries the circle name, so each circle's opens are counted
            // separately.
            aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(), "DiscourseCircleOpen_" + circle.getName(), Action.DC_OpenCircle, "DiscourseSummaryScreen", Source.Mobile);
            mEnv.getRouter().showCircleDetail(getActivity(), item, circle);
        });
        mDiscussionSummaryRecycler.setOnMoreButtonClickListener((click) -> mEnv.getRouter().showExploreCircle(getActivity(), "0"));
        //RecyclerAdapter item clickListener...
        menrolledCourseFiniteRecyclerAdapter.setItemClickListener((view, response) -> {
            EnrolledCourseHelper enrolledCourseHelper = new EnrolledCourseHelper();
            // Opens the course dashboard tabs for the tapped enrolled course, passing the
            // configuration from the environment.
            mEnv.getRouter().showCourseDashboardTabs(getActivity(), mEnv.getConfig(), response, false);
        });
        mEnrolledCourcesSummaryRecycler.setOnMoreButtonClickListener((click) ->
                mEnv.getRouter().showallEnrolledCourses(getActivity(), getString(R.string.my_courses)));
        // Marks the item read when it has an id. Items with a positive notification type follow
        // the forum routes; any other item is treated as an alert and shown in a dialog.
        mCombinedNotificationAlertAndNormalAdapter.setItemClickListener((e, item) -> {
            if (item.getId() != null && !item.getId().isEmpty()) {
                // The id is a string that Integer.valueOf must parse; for example "42" marks
                // notification 42 read on the server.
                markRead(Integer.valueOf(item.getId()));
            }
            if (item.getNotification_type() != 0 && item.getNotification_type() > 0) {
                // A private message whose fancy title starts with "Membership Request" opens the
                // pending-requests list. For "Membership Request @design", split("@") gives
                // ["Membership Request ", "design"], and strings[1].trim() passes "design".
                if (item.getNotification_type() == NotificationType.private_message.getValue() && item.getFancy_title() != null && !item.getFancy_title().isEmpty() &&item.getFancy_title().startsWith("Membership Request")) {
                    aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(), "DiscourseNotificationOpen_" + item.getTopic_title(), Action.DC_OpenNotification, "DiscourseNotificationsScreen", Source.Mobile);
                    if (item.getFancy_title().contains("@")) {
                        String[] strings = item.getFancy_title().split("@");
                        mEnv.getRouter().showRequestedList(getActivity(), strings[1].trim());
                    } else {
                        // A membership-request title without '@' has no group name to open, so
                        // only a message is shown.
                        Toast.makeText(getActivity(), getString(R.string.message_validation_for_private_msg), Toast.LENGTH_LONG).show();
                    }
                } else {
                    aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(), "DiscourseNotificationOpen_" + item.getTopic_title(), Action.DC_OpenNotification, "DiscourseNotificationsScreen", Source.Mobile);
                    // Any other forum notification opens its topic by id and title.
                    mEnv.getRouter().showTopicDetail(getActivity(), item.getTopic_id(), item.getTopic_title());
                }
            } else {
                // An alert with both title and content empty has nothing to show, so the tap does
                // nothing.
                if (item.getTitle().isEmpty() && item.getContent().isEmpty()) {
                    return;
                }
                showDialog(getActivity(), item.getContent());
            }
        });

        //Requests.....

        loadNotificationData();
        return view;
    }

    /**
     * Tells the forum server that the notification is read. The success body is ignored and
     * failures go to DiscourseCallback's own handling; the list is not refreshed afterwards.
     */
    private void markRead(int id) {
        commonAPI.markRead(id).enqueue(new DiscourseCallback<Success>() {
            @Override
            protected void onResponse(@NonNull Success data) {
            }
        });
    }

    /**
     * Shows the alert content in a title-less, cancelable dialog built from custom_dialog. Both
     * buttons close it: No dismisses it and Ok cancels it.
     */
    public void showDialog(Activity activity, String content) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_dialog);

        // The transparent window background lets the dialog layout's own shape show instead of the
        // default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout frmNo = (FrameLayout) dialog.findViewById(R.id.frmNo);

        TextView description_tv = (TextView) dialog.findViewById(R.id.description_tv);
        description_tv.setText(content);


        frmNo.setOnClickListener((v) -> dialog.dismiss());
        FrameLayout frmOk = (FrameLayout) dialog.findViewById(R.id.frmOk);
        frmOk.setOnClickListener((v) -> dialog.cancel());

        dialog.show();
    }

    /**
     * Keeps the activity as ctx and pushes stored analytics through a fresh Analytic. Any
     * exception is printed, so a sync failure cannot stop the view from being created.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ctx = getActivity();
        try {
            Analytic aHelper = new Analytic(ctx);
            aHelper.syncAnalytics();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the four content sections; the progress bar and error text are handled separately by
     * toggleProgress and loadNotificationData.
     */
    private void hideAll() {
        mNotificationSummaryRecycler.setVisibility(View.GONE);
        mEnrolledCourcesSummaryRecycler.setVisibility(View.GONE);
        mDiscussionSummaryRecycler.setVisibility(View.GONE);
        lltime_spent_layout.setVisibility(View.GONE);

    }

    /**
     * Besides showing or hiding the progress bar, it always stops the pull-to-refresh spinner, so
     * any callback that hides progress also ends a swipe refresh.
     */
    private void toggleProgress(boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * When offline, it stops both spinners and shows the tappable error text. Otherwise it hides
     * that text and starts three independent requests whose callbacks may finish in any order.
     * Only the notification pipeline is chained internally: alerts first, then forum
     * notifications.
     */
    private void loadNotificationData() {
        if (!NetworkUtil.isConnected(getActivity())) {
            this.toggleProgress(false);
            swipeRefreshLayout.setRefreshing(false);
            mErrorText.setVisibility(View.VISIBLE);
            return;
        } else mErrorText.setVisibility(View.GONE);
        getCoursesTimeSpent();
         // Resets the merged notification list before its request, so the follow-up
         // getNotifications call appends to a fresh list.
         getAlertNotification();
         getEnrlledResponse();
        isDataLoaded = true;
    }

    /**
     * Restarts the courses loader under MY_COURSE_LOADER_ID, dropping any earlier run, so
     * onCreateLoader builds a fresh CoursesAsyncLoader whose result reaches onLoadFinished.
     */
    private void loadData(boolean forceRefresh) {
        // Set loading loader
        getLoaderManager().restartLoader(MY_COURSE_LOADER_ID, null, this);
    }

    @Override
    public Loader<AsyncTaskResult<List<EnrolledCoursesResponse>>> onCreateLoader(int id, Bundle args) {
        // Every loader id yields a CoursesAsyncLoader bound to the current activity.
        return new CoursesAsyncLoader(getActivity());
    }

    /**
     * On an error, an AuthException clears the login preferences and closes the activity, an HTTP
     * 401 forces a logout through the router, and anything else is only logged. On success, the
     * copy in temp is the list that updateDatabaseAfterDownload trims of inactive courses, while
     * the full result is what gets bound and stored.
     */
    @Override
    public void onLoadFinished(Loader<AsyncTaskResult<List<EnrolledCoursesResponse>>> loader, AsyncTaskResult<List<EnrolledCoursesResponse>> result) {
        if (result.getEx() != null) {
            if (result.getEx() instanceof AuthException) {
                loginPrefs.clear();
                getActivity().finish();
            } else if (result.getEx() instanceof HttpResponseStatusException && ((HttpResponseStatusException) result.getEx()).getStatusCode() == 401) {
                mEnv.getRouter().forceLogout(getContext(), mEnv.getSegment(), mEnv.getNotificationDelegate());
            } else
                logger.error(result.getEx());
        } else {
            if (result.getResult() != null) {
                ArrayList<EnrolledCoursesResponse> temp = new ArrayList<EnrolledCoursesResponse>(result.getResult());
                loginPrefs.getSocialLoginAccessToken();
                updateDatabaseAfterDownload(temp);

                if (result.getResult().size() > 0) {
                    mAllEnrollercourses = result.getResult();
                    setAdapter(mAllEnrollercourses);
                    // While the migration status is unset, the dialog is shown, the migration runs
                    // on this same thread, and the dialog is dismissed right after it returns.
                    if (!loginPrefs.getUserDataMigrationStatus()){
                        setMigrationDialogbox();
                        doDataIterationsForMigation(temp);
                        dismissWaitingDialog();
                    }
                } else {
                    // An empty result hides the course list; setVisibility(boolean) here is
                    // MxFiniteRecyclerView's own overload.
                    mEnrolledCourcesSummaryRecycler.setVisibility(false);
                }

            }
        }
    }


    /**
     * Fetches enrolled courses straight from CourseAPI instead of through the loader, using the
     * LOADING_UNCACHED trigger of ErrorHandlingCallback. A null body is ignored.
     */
    private void getEnrlledResponse(){
        courseApi.getEnrolledCourse().enqueue(new ErrorHandlingCallback<List<EnrolledCoursesResponse>>(getActivity(), CallTrigger.LOADING_UNCACHED) {
            @Override
            protected void onResponse(@NonNull List<EnrolledCoursesResponse> enrolledCoursesResponse) {
                if (enrolledCoursesResponse !=null){
                    // The answer takes the loader's result path: download sync, list, then the
                    // one-time SCORM migration. An IllegalStateException thrown while binding the
                    // list is printed, and the list keeps its previous items.
                    try {
                        AsyncTaskResult<List<EnrolledCoursesResponse>> result = new AsyncTaskResult<>();
                        result.setResult(enrolledCoursesResponse);
                        onLoadFinished(null, result);
                    }catch (IllegalStateException e){
                        e.printStackTrace();
                    }

                }
            }
            @Override
            public void onFailure(@NonNull Call<List<EnrolledCoursesResponse>> call, @NonNull Throwable error) {
                // Failures are left to ErrorHandlingCallback's own handling; the course section
                // stays hidden.
                super.onFailure(call, error);
            }
        });
    }

    /**
     * Builds an indeterminate, non-cancelable spinner and shows it only while the activity is not
     * finishing. Any error from show() is printed instead of being thrown.
     */
    private void setMigrationDialogbox() {
        pd_dataMigration = new ProgressDialog(getActivity());
        pd_dataMigration.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd_dataMigration.setTitle("Migrating data. Please wait.");
        pd_dataMigration.setMessage("Loading.........");
        pd_dataMigration.setIndeterminate(true);
        pd_dataMigration.setCancelable(false);

        if (pd_dataMigration != null && !pd_dataMigration.isShowing()) {
            if (!getActivity().isFinishing()){
                try {
                    pd_dataMigration.show();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }


        }
    }
    /**
     * Does nothing when the dialog was never created or is not showing, so it can follow
     * setMigrationDialogbox even if show() failed.
     */
    public void dismissWaitingDialog() {
        if (pd_dataMigration != null && pd_dataMigration.isShowing()) {
            pd_dataMigration.dismiss();
        }
    }


    /**
     * Returns at once when ScormMigrationScript finds no old folder. Otherwise it looks up each
     * enrolled course's cached component and migrates every SCORM block in it, skipping courses
     * with no component or no blocks.
     */
    private void doDataIterationsForMigation(ArrayList<EnrolledCoursesResponse> enrolledCourseList) {
        ScormMigrationScript scormMigrationScript = new ScormMigrationScript(getActivity());
        boolean result = scormMigrationScript.isOldFolderexist();
        CourseComponent course;
        if (!result) return;
        if (enrolledCourseList != null && enrolledCourseList.size() > 0) {
            for (int i = 0; i < enrolledCourseList.size(); i++) {
                String courseId = enrolledCourseList.get(i).getCourse().getId();
                if (courseManager.getComponentByCourseId(courseId) != null) {
                    course = courseManager.getComponentByCourseId(courseId);
                    if (course == null) continue;
                    List<ScormBlockModel> oScormBlocks = course.getScorms();
                    if (oScormBlocks == null) continue;
                    if (oScormBlocks.size() <= 0) continue;
                    for (int k = 0; k < oScormBlocks.size(); k++) {
                        ScormBlockModel sc = oScormBlocks.get(k);
                        scormMigrationScript.doMigrate(sc);
                    }
                }
                // Called once per course in the list, including courses without a cached
                // component. With an empty list or no old folder it is never called, so
                // onLoadFinished tries the migration again on the next load.
                loginPrefs.setUserDataMigrationStatus();
            }
        }
    }

    /**
     * Marks every stored video inactive, then reactivates the videos of each active course and
     * finally deletes unenrolled videos from storage. It removes inactive courses from the given
     * list in place. A null or empty list changes nothing, not even the deactivation.
     */
    public void updateDatabaseAfterDownload(
            ArrayList<EnrolledCoursesResponse> enrolledCourses) {
        // Deactivate all videos first. If user is enrolled in the course then
        // we will activate them
        if (enrolledCourses != null && enrolledCourses.size() > 0) {
            mEnv.getDatabase().updateAllVideosAsDeactivated(dataCallback);
            for (int i = 0; i < enrolledCourses.size(); i++) {

                if (enrolledCourses.get(i).isIs_active()) {
                    mEnv.getDatabase().updateVideosActivatedForCourse(enrolledCourses.get(i)
                            .getCourse().getId(), dataCallback);
                } else {
                    // Remove the inactive course from the list
                    enrolledCourses.remove(i);
                    // Steps back after a removal so the element that shifted into slot i is
                    // checked next. For [A active, B inactive, C active], B is removed at i=1, i
                    // becomes 0, then the loop moves to 1, which is now C.
                    i--;
                }
            }

            mEnv.getStorage().deleteAllUnenrolledVideos();
        }

    }

    /**
     * Shared by the database updates above: success results are ignored and failures are only
     * logged.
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
    /**
     * Sets the items, attaches the adapter and shows the course list when the list is non-empty; a
     * null or empty list leaves the section as it was.
     */
    private void setAdapter(List<EnrolledCoursesResponse> subscriptionList) {
        if (subscriptionList != null && subscriptionList.size() > 0) {
            if (subscriptionList.size() > 0){
                menrolledCourseFiniteRecyclerAdapter.setItems(subscriptionList);
                mEnrolledCourcesSummaryRecycler.setAdapter(menrolledCourseFiniteRecyclerAdapter);
                mEnrolledCourcesSummaryRecycler.setVisibility(true);
            }
            else mEnrolledCourcesSummaryRecycler.setVisibility(false);
        }
    }


    /**
     * Requests combined forum notifications with the given index; this file always passes 0. Each
     * Notification becomes a MergedNotificationModel flagged as not an alert and is appended after
     * any alerts already collected. Both type branches attach the notification's own data object
     * to the model.
     */
    private void getNotifications(int index) {
        combinedNotificationApi.getCombinedNotification(index).enqueue(new DiscourseCallback<CombinedNotificationAlertAndNormal>() {
            @Override
            protected void onResponse(@NonNull CombinedNotificationAlertAndNormal data) {
                // Hides the progress bar and stops the swipe spinner before binding the list.
                NewDashboardSummary.this.toggleProgress(false);
                if (data.getNotifications() != null && data.getNotifications().length != 0) {
                    Notification[] notifications = data.getNotifications();
                    for (Notification item : notifications) {
                        MergedNotificationModel mergedNotificationModel = new MergedNotificationModel();
                        mergedNotificationModel.setId(item.getId());
                        mergedNotificationModel.setCreated(item.getCreated_at());
                        mergedNotificationModel.setNotification_type(item.getNotification_type());
                        mergedNotificationModel.setRead(item.getRead());
                        mergedNotificationModel.setTopic_id(item.getTopic_id());
                        mergedNotificationModel.setIs_Alert(false);
                        // Reads the topic title from the notification's data object, so every
                        // notification in the response is expected to carry one.
                        mergedNotificationModel.setTopic_title(item.getData().getTopic_title());
                        mergedNotificationModel.setFancy_title(item.getFancy_title());
                        if (item.getNotificationType() == NotificationType.granted_badge) {
                            Data data_new = new Data();
                            data_new.setBadge_name(item.getData().getBadge_name());
                            mergedNotificationModel.setData(item.getData());
                            mergedNotificationModelArrayList.add(mergedNotificationModel);
                        } else {
                            Data data_new = new Data();
                            data_new.setDisplay_username(item.getData().getDisplay_username());
                            mergedNotificationModel.setData(item.getData());
                            mergedNotificationModelArrayList.add(mergedNotificationModel);
                        }
                    }
                    // Binds the whole merged list, with alerts first, then forum notifications in
                    // server order.
                    mCombinedNotificationAlertAndNormalAdapter.setItems(mergedNotificationModelArrayList);
                    mNotificationSummaryRecycler.setVisibility(true);
                } else {
                    // Without forum notifications the alerts alone are shown.
                    mCombinedNotificationAlertAndNormalAdapter.setItems(mergedNotificationModelArrayList);
                    mNotificationSummaryRecycler.setVisibility(mergedNotificationModelArrayList.size() > 0);
                }
            }
            // On failure the alerts collected so far stay unbound, since setItems runs only in
            // onResponse; the spinners are still stopped.
            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                super.onFailure(error, throwable);
                NewDashboardSummary.this.toggleProgress(false);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Rebuilds the merged list from admin alerts. It keeps only enabled alerts: those without an
     * end date always, and dated ones whose end day is today or later. Only a successful response
     * leads on to getNotifications.
     */
    private void getAlertNotification() {
        mergedNotificationModelArrayList = new ArrayList<>();
        alertNotificationApi.getAlertNotification().enqueue(new ErrorHandlingCallback<CombinedNotificationAlertAndNormal>(getActivity(), CallTrigger.LOADING_UNCACHED) {

            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            protected void onResponse(@NonNull CombinedNotificationAlertAndNormal data) {
                swipeRefreshLayout.setRefreshing(false);
                if (data.getData() != null && data.getData().size() > 0) {
                    for (Datum item : data.getData()) {
                        if (item.getEnabled()) {
                            if (item.getEndDate() == null) {
                                MergedNotificationModel mergedNotificationModel = new MergedNotificationModel();
                                mergedNotificationModel.setCreated(item.getCreated());
                                mergedNotificationModel.setTitle(item.getTitle());
                                mergedNotificationModel.setFancy_title(item.getContent());
                                Data dataNew = new Data();
                                dataNew.setTopic_title(item.getTitle());
                                mergedNotificationModel.setData(dataNew);
                                mergedNotificationModel.setContent(item.getContent());
                                mergedNotificationModel.setIs_Alert(true);
                                mergedNotificationModelArrayList.add(mergedNotificationModel);
                            } else {
                                MergedNotificationModel mergedNotificationModel = new MergedNotificationModel();
                                Date date = Calendar.getInstance().getTime();
                                System.out.println("Current time => " + date);

                                // Today's date as dd-MM-yyyy in the device's default time zone.
                                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                                String formattedDate = df.format(date);
                                String dateAsString = item.getEndDate();
                                // The quoted 'Z' is matched as a literal letter, so the end time
                                // is read in the device's default time zone rather than as UTC.
                                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                                Date dateString = null;
                                try {
                                    dateString = formatter.parse(dateAsString);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    // An end date that cannot be read skips this alert only.
                                    continue;
                                }

                                // Reformats the parsed end date in the same dd-MM-yyyy pattern as
                                // today, so both split into day, month and year the same way.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                String dateFormated = dateFormat.format(dateString);

                                System.out.println(dateFormated);
                                // Splitting on "-" gives [day, month, year], for both the end date
                                // and today.
                                String[] endDateList = dateFormated.split("-");
                                alert_date = endDateList[0];
                                alert_month = endDateList[1];
                                alert_year = endDateList[2];

                                String[] currentDateList = formattedDate.split("-");

                                current_date = currentDateList[0];
                                current_month = currentDateList[1];
                                current_year = currentDateList[2];

                                // Compare the dates as yyyyMMdd numbers
                                int alertDay = Integer.valueOf(alert_year) * 10000 + Integer.valueOf(alert_month) * 100 + Integer.valueOf(alert_date);
                                // year*10000 + month*100 + day orders days the same way the
                                // calendar does, because month*100 + day never exceeds 1231. For
                                // example, the last day of one year, with month 12 and day 31,
                                // scores lower than the first day of the next year, whose year
                                // term alone is 10000 higher.
                                int currentDay = Integer.valueOf(current_year) * 10000 + Integer.valueOf(current_month) * 100 + Integer.valueOf(current_date);
                                // An alert ending after today is kept.
                                if (alertDay > currentDay) {
                                    mergedNotificationModel.setCreated(item.getCreated());
                                    mergedNotificationModel.setTitle(item.getTitle());
                                    mergedNotificationModel.setFancy_title(item.getContent());
                                    mergedNotificationModel.setContent(item.getContent());
                                    mergedNotificationModel.setIs_Alert(true);
                                    mergedNotificationModelArrayList.add(mergedNotificationModel);
                                } else if (alertDay == currentDay) {
                                    mergedNotificationModel.setCreated(item.getCreated());
                                    mergedNotificationModel.setTitle(item.getTitle());
                                    mergedNotificationModel.setFancy_title(item.getContent());
                                    mergedNotificationModel.setIs_Alert(true);
                                    mergedNotificationModel.setContent(item.getContent());
                                    mergedNotificationModelArrayList.add(mergedNotificationModel);
                                }


                            }
                        }
                    }
                }
                // Forum notifications are requested only after the alert response, whatever it
                // contained, so alerts always precede them in the merged list.
                getNotifications(0);
            }
            @Override
            protected void onFailure(@NonNull Throwable error) {
                // A failed alert request ends the chain here: getNotifications is not called and
                // only the swipe spinner is stopped.
                super.onFailure(error);
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Treats time as seconds and keeps whole hours; for example, 7530 seconds gives 2.
     */
    private long getHours(long time) {
        return time / (60 * 60);
    }

    /**
     * Drops whole hours, then keeps whole minutes; for 7530 seconds, 7530 % 3600 = 330 and 330 /
     * 60 = 5.
     */
    private long getMinutes(long time) {
        time %= (60 * 60);
        return time / 60;
    }

    /**
     * The leftover seconds; for 7530 this gives 30.
     */
    private long getSeconds(long time) {
        return time % 60;
    }

    /**
     * Pads each value to at least two digits. Zero or negative values become "00", and values of
     * 10 or more are not trimmed, so 125 hours stays "125". For message M with 2 hours and 5
     * minutes, the result is "M ( 02 Hrs 05 Mins )".
     */
    private String getFormattedTime(String message, long hour, long min) {
        String hr = "00";
        String minute = "00";
        if (hour > 0 && hour < 10) {
            hr = "0" + hour;
        } else if (hour > 9) {
            hr = hour + "";
        }

        if (min > 0 && min < 10) {
            minute = "0" + min;
        } else if (min > 9) {
            minute = min + "";
        }
        return String.format("%1s ( %2s Hrs %3s Mins )", message, hr, minute);
    }

    /**
     * Fetches the user's time spent, given in seconds for course, discourse and webinar, and
     * splits each into hours and minutes for its row. The total row adds the three hour values and
     * the three minute values separately.
     */
    private void getCoursesTimeSpent() {
        totalTimeSpentApi.getDiscussionTimeSpent(mEnv.getLoginPrefs().getUsername()).enqueue(new DiscourseCallback<TotalTimeSpentResponse>() {
            @Override
            protected void onResponse(@NonNull TotalTimeSpentResponse timeSpentResponse) {
                NewDashboardSummary.this.toggleProgress(false);
                swipeRefreshLayout.setRefreshing(false);
                if (timeSpentResponse.getData() != null) {
                    lltime_spent_layout.setVisibility(View.VISIBLE);
                    hours_courses = getHours(timeSpentResponse.getData().getCourse());
                    mins_courses = getMinutes(timeSpentResponse.getData().getCourse());
                    mx_courses.setText(getFormattedTime(NewDashboardSummary.this.getString(R.string.courses), hours_courses, mins_courses));
                    hours_discussions = getHours(timeSpentResponse.getData().getDiscourse());
                    mins_discussins = getMinutes(timeSpentResponse.getData().getDiscourse());
                    mx_discussions.setText(getFormattedTime(NewDashboardSummary.this.getString(R.string.discussions), hours_discussions, mins_discussins));
                    hours_webinars = getHours(timeSpentResponse.getData().getWebinar());
                    mins_webinars = getMinutes(timeSpentResponse.getData().getWebinar());
                    mx_webinars.setText(getFormattedTime(NewDashboardSummary.this.getString(R.string.webinar_time_spent), hours_webinars, mins_webinars));
                    mx_total_time_spent.setText(getFormattedTime(NewDashboardSummary.this.getString(R.string.time_spent), hours_courses + hours_discussions + hours_webinars, mins_courses + mins_discussins + mins_webinars));
                }
            }

            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                super.onFailure(error, throwable);
                NewDashboardSummary.this.toggleProgress(false);
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Linear search of orderGroup, returning true when a group with the same id is already
     * recorded.
     */
    private Boolean sameGroup(Group object) {
        for (Group itrobject : orderGroup) {
            if (itrobject.getId() == object.getId()) {
                return true;
            }
        }
        return false;
    }

    // Get Topics for Recent topic
    private void getTopics(Group group) {
        // Takes the first topic returned for the group as its recent topic and records the group
        // once. When the number of recorded groups reaches mGroupCount, it refreshes the circle
        // adapter and shows the section.
        mGroupAPI.getGroupTopics(group.getName()).enqueue(new DiscourseCallback<List<Topic>>() {
            @Override
            protected void onResponse(@NonNull List<Topic> data) {
                NewDashboardSummary.this.toggleProgress(false);
                swipeRefreshLayout.setRefreshing(false);
                if (!data.isEmpty() && data != null && data.size() > 0)
                    group.setTopic(data.get(0));
                if (!sameGroup(group)) {
                    orderGroup.add(group);
                }
                if (mGroupCount == orderGroup.size()) {
                    mCircleAdapter.notifyDataSetChanged();
                    mDiscussionSummaryRecycler.setVisibility(true);
                }
            }

            // A failed group is never added to orderGroup, so the count check above cannot be met
            // in this round and the circle section stays hidden.
            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                super.onFailure(error, throwable);
                throwable.printStackTrace();
                NewDashboardSummary.this.toggleProgress(false);
                NewDashboardSummary.this.toggleProgress(false);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    // get Groups
    private void getCircle(String username) {
        orderGroup.clear();
        mUserApi.getUserByUserName(username).enqueue(new DiscourseCallback<UserResponse>() {
            @Override
            protected void onResponse(@NonNull UserResponse data) {
                NewDashboardSummary.this.toggleProgress(false);
                swipeRefreshLayout.setRefreshing(false);
                if (data.getUser().getGroups().length != 0) {
                    ArrayList<Group> gps = new ArrayList<>();
                    for (Group item : data.getUser().getGroups()) {
                        if (!item.isAutomatic()) {
                            gps.add(item);
                        }
                    }
                    // Sets the expected count before any topic request starts, so no callback can
                    // compare against a stale value. If every group is automatic, the count is 0
                    // and no topic request runs.
                    mGroupCount = gps.size();
                    mCircleAdapter.setItems(gps);
                    for (Group group : gps) {
                        getTopics(group);
                    }
                } else {
                    mDiscussionSummaryRecycler.setVisibility(false);
                }
            }

            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                super.onFailure(error, throwable);
                throwable.printStackTrace();
                NewDashboardSummary.this.toggleProgress(false);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Turns a topic response into a list, giving each topic a publisher built from its first
     * poster. Every topic therefore needs at least one poster.
     */
    private List<Topic> prepareTopicList(TopicResponse response) {
        Topic[] topicList;
        List<Topic> topicArrayList = new ArrayList<>();
        topicList = response.getTopic_list().getTopics();
        for (int i = 0; i < topicList.length; i++) {
            User user = getUser(topicList[i].getPosters()[0].getUser_id(), response.getUsers());
            topicList[i].setPublisher(new Member(user.getId(), user.getUsername(), user.getAvatar_template()));
            topicArrayList.add(topicList[i]);
        }
        return topicArrayList;
    }

    /**
     * Linear search by id; when no user matches it returns an empty User rather than null, so the
     * caller can always read its fields.
     */
    private User getUser(int user_id, User[] users) {
        for (int j = 0; j < users.length; j++) {
            if (users[j].getId() == user_id)
                return users[j];
        }
        return new User();
    }


    /**
     * Callback a hosting activity can implement to receive a Uri from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    @Override
    public void onLoaderReset(Loader<AsyncTaskResult<List<EnrolledCoursesResponse>>> loader) {
        // Nothing to do here
    }


    /**
     * No work is needed on page show or hide; data loads in onCreateView and on each refresh.
     */
    @Override
    public void onPageShow() {

    }

    @Override
    public void onPageDisappear() {

    }

    /**
     * Registers a new receiver for local "TAG_REFRESH" broadcasts. This is paired with onPause, so
     * broadcasts sent while the fragment is paused are not received.
     */
    @Override
    public void onResume() {
        super.onResume();
        receiver = new CourseBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter("TAG_REFRESH");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);

    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    /**
     * Public reload entry used by the broadcast receiver; it reruns the full load, including the
     * connectivity check.
     */
    public void refresh() {
        loadNotificationData();
    }

    /**
     * Called by the swipe gesture. The spinner is stopped later by the request callbacks, or at
     * once when offline.
     */
    @Override
    public void onRefresh() {
        loadNotificationData();
    }

    /**
     * Any intent that matches the filter triggers a full reload; the intent's contents are not
     * read.
     */
    private class CourseBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    }
}
