/*
 * Lists the user's enrolled courses, which a loader fetches, in a searchable RecyclerView, with a
 * "find courses" footer panel that shows when there is nothing to list. Each time the loader
 * returns, the result is used to mark which courses' videos are active in the database and
 * storage. When that has not happened yet, SCORM user data is also moved on a background thread
 * while a dialog blocks the screen. Loads are started when the fragment is created, when its view
 * is built, when the dashboard is not flagged as loaded, and on swipe-to-refresh; all of them
 * restart the same loader. A local "TAG_REFRESH" receiver is registered only while the fragment is
 * resumed.
 */
package org.galradex.mobile.mx_views;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.core.IEdxEnvironment;
import org.galradex.mobile.exception.AuthException;
import org.galradex.mobile.http.HttpResponseStatusException;
import org.galradex.mobile.interfaces.NetworkObserver;
import org.galradex.mobile.loader.AsyncTaskResult;
import org.galradex.mobile.loader.CoursesAsyncLoader;
import org.galradex.mobile.logger.Logger;
import org.galradex.mobile.model.api.EnrolledCoursesResponse;
import org.galradex.mobile.model.course.CourseComponent;
import org.galradex.mobile.model.course.ScormBlockModel;
import org.galradex.mobile.module.db.DataCallback;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.scrom_migration.ScormMigrationScript;
import org.galradex.mobile.services.CourseManager;
import org.galradex.mobile.view.MxView.CourseHelper.EnrolledCourseHelper;
import org.galradex.mobile.view.MxView.MxDataMapper.Mx_Course_Data_Batch;
import org.galradex.mobile.view.MxView.ViewAdapter.EnrolledCourseListAdapter;

public class MX_CoursesFragment extends BaseFragment implements NetworkObserver, LoaderManager.LoaderCallbacks<AsyncTaskResult<List<EnrolledCoursesResponse>>> {

    /**
     * One fixed ID is used for every call, so restartLoader drops any load still running and
     * starts a fresh CoursesAsyncLoader.
     */
    private static final int MY_COURSE_LOADER_ID = 9457664;


    private FrameLayout findCourse;

    private SearchView course_searchView;
    private RecyclerView my_recycler_view;

    /**
     * The full, unfiltered list from the last good load; search filters against it and an empty
     * query restores it. It stays null until the first successful load.
     */
    private List<EnrolledCoursesResponse> mAllEnrollercourses;
    private EnrolledCourseListAdapter mEnrolledListAdapter;


    private View view;
    private CourseBroadcastReciver reciver;
    private ProgressBar progressWheel;
    private RegistrationHelper rHelper = new RegistrationHelper();

    private static int y_axis_val;

    private TextView no_course_msg_tv;
    private FloatingActionButton search_course;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout search_view_ll;
    @Inject
    CourseManager courseManager;
    private ArrayList<Mx_Course_Data_Batch> organistionBasedFormatedData;
    private final Logger         logger    = new Logger(getClass().getSimpleName());
    private ProgressDialog pd_dataMigration;
    @Inject
    private IEdxEnvironment environment;

    @Inject
    private LoginPrefs loginPrefs;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This first load starts before any view exists; onLoadFinished can then report results
        // before the adapter and progress views are set.
        loadData(false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

       // A further load and an analytics sync run only while the dashboard is not flagged as
       // loaded; a swipe refresh clears that flag. Analytics failures are caught so they cannot
       // break the view.
       if (!loginPrefs.isCourseDashboardLoaded())
       {
           loadData(true);
           //sync analytics data into server
           try{
               Analytic analytic= new Analytic(getActivity());
                analytic.syncAnalytics();
           }catch (Exception ex)
           {
               ex.printStackTrace();
           }

       }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_mx__courses, container, false);

        progressWheel = (ProgressBar) view.findViewById(R.id.loading_indicator);
        course_searchView = (SearchView) view.findViewById(R.id.course_SearchView);
        no_course_msg_tv = (TextView) view.findViewById(R.id.nocourse_msg_tv);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mx_course_swipe_container);
        search_view_ll=(LinearLayout)view.findViewById(R.id.search_viewll);
        search_course=(FloatingActionButton)view.findViewById(R.id.search_course);


        formatSearchViewUI_V7();

        //Show loading progress
        rHelper.showLoadingProgress(progressWheel);
        my_recycler_view = (RecyclerView) view.findViewById(R.id.mx_course_dashboard_view);

        my_recycler_view.setHasFixedSize(false);
        // The adapter starts with whatever the list holds now, possibly null; later results reach
        // it through setAdapter.
        mEnrolledListAdapter = new EnrolledCourseListAdapter(getActivity(), environment, mAllEnrollercourses);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        my_recycler_view.setAdapter(mEnrolledListAdapter);

        //show search view by default
        search_view_ll.setVisibility(View.VISIBLE);

        course_searchView.clearFocus();

        loadData(false);

        my_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView,
                                   int dx, int dy) {

                y_axis_val = dy;
                super.onScrolled(recyclerView, dx, dy);

            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; the fragment's own progress wheel shows
                // the reload instead.
                swipeRefreshLayout.setRefreshing(false);
                reLoadCoursesFromAPI();
                formatSearchViewUI_V7();

            }
        });


        // Search view
        course_searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange( String newText) {

                no_course_msg_tv.setVisibility(View.GONE);
                EnrolledCourseHelper enrolled_course_Helper = new EnrolledCourseHelper();

                // A non-empty query filters the list; an empty one shows all courses again.
                if (!newText.equals("") && !newText.isEmpty()) {

                    // A null result means no course matches, so the message replaces the list.
                    if (enrolled_course_Helper.getFilteredCourses(mAllEnrollercourses, newText) == null) {

                        no_course_msg_tv.setVisibility(View.VISIBLE);
                        my_recycler_view.setVisibility(View.GONE);

                    } else {
                        my_recycler_view.setVisibility(View.VISIBLE);
                        no_course_msg_tv.setVisibility(View.GONE);
                        //Show loading progress
                        rHelper.showLoadingProgress(progressWheel);
                        setAdapter(enrolled_course_Helper.getFilteredCourses(mAllEnrollercourses, newText));
                        rHelper.hideLoadingProgress(progressWheel);
                    }
                } else {

                    no_course_msg_tv.setVisibility(View.GONE);
                    my_recycler_view.setVisibility(View.VISIBLE);
                    setAdapter(mAllEnrollercourses);
                }


                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }
        });


        //Open find courses
        search_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                environment.getRouter().showFindCourses(getActivity());
            }
        });

        addFindCoursesFooter();


        return view;
    }

    @Override
    public Loader<AsyncTaskResult<List<EnrolledCoursesResponse>>> onCreateLoader(int id, Bundle args) {
        return new CoursesAsyncLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<AsyncTaskResult<List<EnrolledCoursesResponse>>> loader, AsyncTaskResult<List<EnrolledCoursesResponse>> data) {

        // An AuthException clears saved login data and closes the activity; an HTTP 401 forces a
        // logout through the router; any other error is only logged and the current list is kept.
        if (data.getEx() != null) {
            if (data.getEx() instanceof AuthException) {
                loginPrefs.clear();
                getActivity().finish();
            } else if (data.getEx() instanceof HttpResponseStatusException
                    && ((HttpResponseStatusException) data.getEx())
                    .getStatusCode() == 401) {
                environment.getRouter()
                        .forceLogout(getContext(),
                                environment.getSegment(),
                                environment.getNotificationDelegate());
            } else {
                logger.error(data.getEx());
            }
        } else if (data.getResult() != null) {


               // The result is copied because updateDatabaseAfterDownload removes inactive courses
               // from the list it is given. For example, with three courses of which one is
               // inactive, the copy ends with two while the adapter still gets all three.
               ArrayList<EnrolledCoursesResponse> responnse = new ArrayList<EnrolledCoursesResponse>(data.getResult());

            //set course active/Inactive
             loginPrefs.getSocialLoginAccessToken();
                updateDatabaseAfterDownload(responnse);


                //enable disable Find course footer  panel
            if (data.getResult().size() > 0) {

                mAllEnrollercourses = data.getResult();
                setAdapter(mAllEnrollercourses);
                setFindCoursePanel(false);

                //migrate user data of SCORM components if not done yet, nor under way
                if (!loginPrefs.getUserDataMigrationStatus() && (pd_dataMigration == null || !pd_dataMigration.isShowing()))
                {
                    // The migration runs on its own thread while the dialog shows, over active
                    // courses only; the dialog is dismissed on the main thread once it is done.
                    setMigrationDialogbox();
                    // The check above starts this only while migration status is unset and no
                    // migration dialog is showing, so a second load finishing in the meantime does
                    // not start another thread. The thread gets the copy with inactive courses
                    // removed.
                    new Thread(() -> {
                        this.doDataIterationsForMigation(responnse);
                        new Handler(Looper.getMainLooper()).post(() -> {
                            // isAdded is checked because the fragment may have been detached while
                            // the migration ran.
                            if (isAdded()) dismissWaitingDialog();
                        });
                    }).start();
                }

            } else {
                setFindCoursePanel(true);
            }
        }
        // The progress wheel is hidden after every result, whether it failed, was empty or had
        // courses.
        rHelper.hideLoadingProgress(progressWheel);
    }


    @Override
    public void onLoaderReset(Loader<AsyncTaskResult<List<EnrolledCoursesResponse>>> loader) {
    }

    protected void loadData(boolean isPaginationAllowed) {
        // restartLoader with the same ID starts a new fetch each time, even when one is already
        // running.
        getLoaderManager().restartLoader(MY_COURSE_LOADER_ID, null, this);
    }

    @Override
    public void onOffline() {

    }

    @Override
    public void onOnline() {
    }



    /**
     * Clears the active flag on all videos, then sets it again for each active course. Inactive
     * courses are removed from the list in place, and storage then deletes videos of courses the
     * user is not enrolled in. A null or empty list leaves everything unchanged.
     */
    public void updateDatabaseAfterDownload(ArrayList<EnrolledCoursesResponse> currentCourses) {


        //check course inactivated or active
        if (currentCourses!=null && currentCourses.size()>0)
        {


            // The database calls report through dataCallback, so a failure is only logged.
            environment.getDatabase().updateAllVideosAsDeactivated(dataCallback);
            // activate course which are currently active and inactive current enrolledcourses videos
            for (int i = 0; i < currentCourses.size(); i++) {

                if (currentCourses.get(i).isIs_active()) {
                    environment.getDatabase().updateVideosActivatedForCourse(currentCourses.get(i).getCourse().getId(), dataCallback);
                } else {
                    // Stepping i back after a removal keeps the next element from being skipped.
                    // For example, with [A active, B inactive, C active], B is removed at i=1, i
                    // drops to 0 and then rises to 1, so C is checked next.
                    currentCourses.remove(i);
                    i--;
                    continue;
                }
            }
            environment.getStorage().deleteAllUnenrolledVideos();
        }
    }

    /**
     * Shared by all the video activation updates; results are ignored and failures are logged.
     */
    private  DataCallback<Integer> dataCallback = new DataCallback<Integer>() {

        @Override
        public void onResult(Integer result) {

        }

        @Override
        public void onFail(Exception ex) {
            logger.error(ex);
        }
    };


    @Override
    public void onPause() {
        super.onPause();

        // Undoes the registration made in onResume, so the receiver lives only between resume and
        // pause.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(reciver);
    }


    @Override
    public void onResume() {
        super.onResume();
        reciver=new CourseBroadcastReciver();

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                reciver, new IntentFilter("TAG_REFRESH"));

    }

    public void refresh() {
    }

    private class CourseBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    }


    private void formatSearchViewUI_V7() {

        // These views are looked up by the support SearchView's internal IDs. The plate background
        // becomes transparent and the text is restyled.
        course_searchView.findViewById(R.id.search_plate).setBackgroundColor(Color.TRANSPARENT);
        EditText searchEditText = (EditText) course_searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.grey_4));
        searchEditText.setHintTextColor(getResources().getColor(R.color.grey_3));
        searchEditText.setTextSize(13);

        // With iconified-by-default off, the search field is always shown expanded, not as an
        // icon.
        course_searchView.setIconifiedByDefault(false);
        course_searchView.requestFocus();
    }

    private void formatSearchViewUI_android_widget() {

        // The platform's search text ID is resolved by name at runtime, for use with the framework
        // SearchView and not the support one.
        int searchTextViewId = course_searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView mSearchEditTextView = (TextView) course_searchView.findViewById(searchTextViewId);
        mSearchEditTextView.setTextColor(getResources().getColor(R.color.grey_4));
        mSearchEditTextView.setHintTextColor(getResources().getColor(R.color.grey_4));
        mSearchEditTextView.setTextSize(14);

    }

    /**
     * The footer is shown for a null or empty list and hidden otherwise, and the adapter is
     * refreshed either way, even with null.
     */
    private void setAdapter(List<EnrolledCoursesResponse> enrolled_courses_list) {

        //enable disable Find course footer  panel
        if (enrolled_courses_list != null && enrolled_courses_list.size() > 0) {
            setFindCoursePanel(false);

        } else {
            setFindCoursePanel(true);

        }
        mEnrolledListAdapter.refreshCourse(enrolled_courses_list);

    }

    private void doDataIterationsForMigation(ArrayList<EnrolledCoursesResponse> coursesResponse)
    {
         // When the old folder does not exist, the method returns without running migration or
         // recording any status.
         ScormMigrationScript scormMigrationScript= new ScormMigrationScript(getActivity());


        //check old folder already clean or not
        if (!scormMigrationScript.isOldFolderexist())
            return;

      //loop through all course and migrate old folder to new one
        if (coursesResponse != null && coursesResponse.size() > 0)
        {

            // A course whose component has no SCORM list, or an empty one, is skipped and the
            // remaining courses are still migrated in this pass.
            for (int i=0;i<coursesResponse.size();i++)
            {
                String courseId= coursesResponse.get(i).getCourse().getId();
                // Courses with no stored component are skipped; for the rest, each SCORM block is
                // migrated in turn.
                if(this.courseManager.getComponentByCourseId(courseId) !=null)
                {
                    CourseComponent root=  this.courseManager.getComponentByCourseId(courseId);

                    if(root==null)
                        return;
                    List<ScormBlockModel> children=  root.getScorms();

                    //course have scrom component
                    if(children!=null && children.size()>0)
                    for (int j=0;j<children.size();j++)
                    {
                        scormMigrationScript.doMigrate(children.get(j));
                    }
                }
                // The status is recorded after each course, so after the first course has been
                // handled, later loads skip the migration.
                loginPrefs.setUserDataMigrationStatus();
            }
        }
    }


    private  void setMigrationDialogbox()
    {
        // A new non-cancelable spinner dialog is built on each call, replacing the reference to
        // any earlier one.
        pd_dataMigration = new ProgressDialog(getActivity());
        pd_dataMigration.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd_dataMigration.setTitle("Migrating data. Please wait.");
        pd_dataMigration.setMessage("Loading.........");
        pd_dataMigration.setIndeterminate(true);
        pd_dataMigration.setCancelable(false);
        // The dialog is shown only while the activity is not finishing, and any error from show is
        // caught so the load can go on.
        if (pd_dataMigration!=null && !pd_dataMigration.isShowing() && !getActivity().isFinishing())
        {
            try {
                pd_dataMigration.show();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

    }

    //close the migration dialog
    public  void dismissWaitingDialog(){
        // Does nothing when no dialog was built or it is already closed.
        if(pd_dataMigration!=null && pd_dataMigration.isShowing()){
            pd_dataMigration.dismiss();
        }
    }

    private void reLoadCoursesFromAPI() {

        //Show loading progress
        rHelper.showLoadingProgress(progressWheel);
        // Clearing the flag makes the next onViewCreated load again and sync analytics.
        loginPrefs.setCourseDashboardLoaded(false);
        loadData(true);
    }


    private void addFindCoursesFooter() {


        findCourse = (FrameLayout) view.findViewById(R.id.mx_find_course);
        // Depends on the layout's child order: the first child is a LinearLayout, child 1 is the
        // find-course Button and child 2 is the not-listed TextView. Reordering them breaks these
        // casts.
        LinearLayout ll = (LinearLayout) findCourse.getChildAt(0);

        // Bottom panel - find course button
        ((Button) ll.getChildAt(1)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               // tell analytic server user intents to find course
                environment.getSegment().trackUserFindsCourses();
                environment.getRouter().showFindCourses(getActivity());
            }
        });


        // Bottom panel - course not listed link
        ((TextView) ll.getChildAt(2)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               //open html file
                environment.getRouter().showWebViewDialog(getActivity(),getString(R.string.course_not_listed_file_name),null);
            }
        });
    }


    /**
     * Passing true shows the footer panel and false hides it, and hiding also frees its layout
     * space.
     */
    public void setFindCoursePanel(boolean conditionvalue) {
        if (conditionvalue) {
            findCourse.setVisibility(View.VISIBLE);

        } else {
            findCourse.setVisibility(View.GONE);
        }
    }
}
