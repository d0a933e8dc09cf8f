/*
 * Lists the user's downloaded videos, grouped by active course, in a grid with a search box that
 * filters it. GetAllDownloadedVideosTask loads the courses on create, on every resume, and after
 * each download-complete or video-deleted event. Its success callback keeps only active courses in
 * mAllEnrollercourses, which both the grid and the search filter read. Only one load task is kept
 * at a time: starting a new one asks the previous one to cancel, and onStop cancels it and drops
 * the reference. When no course is left to show, the adapter is cleared and the empty-grid text is
 * shown.
 */
package org.galradex.mobile.mx_views;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragmentActivity;
import org.galradex.mobile.logger.Logger;
import org.galradex.mobile.model.api.EnrolledCoursesResponse;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.module.storage.DownloadCompletedEvent;
import org.galradex.mobile.module.storage.DownloadedVideoDeletedEvent;
import org.galradex.mobile.mx_view_adapters.MyAllVedioAdapter;
import org.galradex.mobile.task.GetAllDownloadedVideosTask;
import org.galradex.mobile.view.MxView.CourseHelper.EnrolledCourseHelper;

public class MyDownloadedCourseActivity extends BaseFragmentActivity {

    private ProgressBar progressWheel;
    private View view;
    private TextView novedionotification_tv;
    protected final Logger logger = new Logger(getClass().getName());
    private GridView allVideogrid;
    /**
     * Active courses from the latest successful load. It is null until the first load succeeds,
     * and it is the unfiltered source for every search.
     */
    private ArrayList<EnrolledCoursesResponse> mAllEnrollercourses;

    private RegistrationHelper rHelper = new RegistrationHelper();
    private EnrolledCourseHelper enrolledCourseHelper = new EnrolledCourseHelper();
    /**
     * The most recent load task, or null after onStop.
     */
    private GetAllDownloadedVideosTask getAllDownloadedVideosTask;
    private SearchView course_searchView;

    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);
        setContentView(R.layout.my_downloaded_course_activity);
         Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
         setSupportActionBar(toolbar);
         setTitle("Downloaded Courses");

        course_searchView       = (SearchView) findViewById(R.id.my_download_SearchView);
        allVideogrid            = (GridView) findViewById(R.id.mx_allvedio_gridview_dc);
        // The empty view is the same TextView as novedionotification_tv, so the grid shows it by
        // itself when its adapter has no items.
        allVideogrid.setEmptyView(findViewById(R.id.mx_all_vdio_empty_grid_view_dc));
        progressWheel           = (ProgressBar) findViewById(R.id.mx_loading_indicator);
        novedionotification_tv  = (TextView) findViewById(R.id.mx_all_vdio_empty_grid_view_dc);

        environment.getSegment().trackScreenView("My Videos - All Videos");

        formatSearchViewUI_android_widget();

        course_searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query restores the full active list. A query with matches shows only
                // those courses. A query with no matches clears the grid and shows the empty-grid
                // text; for example, with courses loaded and the query "xyz" matching none, the
                // adapter becomes null.
                if (newText.equals("") || newText.isEmpty()) {
                    setGridViewAdapterForAllVedio(mAllEnrollercourses, allVideogrid);
                } else if (enrolledCourseHelper.getFilteredCourses(mAllEnrollercourses, newText) != null && enrolledCourseHelper.getFilteredCourses(mAllEnrollercourses, newText).size() > 0) {
                    setGridViewAdapterForAllVedio(enrolledCourseHelper.getFilteredCourses(mAllEnrollercourses, newText), allVideogrid);
                } else {
                    allVideogrid.setAdapter(null);
                    novedionotification_tv.setVisibility(View.VISIBLE);
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;

            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        addMyAllVideosData();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // This also runs on the first resume, so the load started in onCreate is replaced by this
        // one.
        addMyAllVideosData();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
         // Cancels any running load when the screen stops and clears the reference, so the next
         // resume starts a fresh task.
         if (getAllDownloadedVideosTask != null) {
            getAllDownloadedVideosTask.cancel(true);
            getAllDownloadedVideosTask = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void addMyAllVideosData() {

        // Asks the previous task to cancel so that only the newest load's results populate the
        // grid.
        if (getAllDownloadedVideosTask != null) {
            getAllDownloadedVideosTask.cancel(true);
        }

        getAllDownloadedVideosTask = new GetAllDownloadedVideosTask(this.getApplicationContext()) {
            @Override
            protected void onSuccess(List<EnrolledCoursesResponse> enrolledCoursesResponseList) throws Exception {
                super.onSuccess(enrolledCoursesResponseList);

                // The list is rebuilt from scratch on each load, so courses that became inactive
                // or were removed drop out.
                mAllEnrollercourses = new ArrayList<>();

                // With a null list, mAllEnrollercourses stays empty and neither the grid nor the
                // progress indicator is touched.
                if (enrolledCoursesResponseList != null) {
                    for (EnrolledCoursesResponse course : enrolledCoursesResponseList) {
                         if (course.isIs_active()) {
                            mAllEnrollercourses.add(course);
                         }
                    }

                    if (mAllEnrollercourses.size() > 0) {
                        setGridViewAdapterForAllVedio(mAllEnrollercourses, allVideogrid);
                    } else {
                        allVideogrid.setAdapter(null);
                        novedionotification_tv.setVisibility(View.VISIBLE);
                    }
                    rHelper.hideLoadingProgress(progressWheel);
                }
            }
        };
        getAllDownloadedVideosTask.execute();
    }

    /**
     * Each deletion or completed-download event triggers a full reload so the grid matches what is
     * stored.
     */
    public void onEventMainThread(DownloadedVideoDeletedEvent event) {
        addMyAllVideosData();
    }

    public void onEventMainThread(DownloadCompletedEvent event) {
        addMyAllVideosData();
    }

    /**
     * Sets a new adapter only when courses is non-empty and the helper finds at least one
     * organisation in it; otherwise the grid keeps its current adapter. The adapter gets the
     * formatted data for courses, but it always gets the full mAllEnrollercourses list as well,
     * even when courses is a search result.
     */
    private void setGridViewAdapterForAllVedio(ArrayList<EnrolledCoursesResponse> courses, GridView grid) {

        if (courses != null && courses.size() > 0) {
            EnrolledCourseHelper enrolledCourseHelper = new EnrolledCourseHelper();
            if (enrolledCourseHelper.getOrganistions(courses) != null && enrolledCourseHelper.getOrganistions(courses).size() != 0) {
                MyAllVedioAdapter adapter = new MyAllVedioAdapter(this,
                enrolledCourseHelper.getCourseFormatedDataBasedOnSingleWithoutCategeoryFilterForAllDownloadedVedios(courses, environment),
                environment,mAllEnrollercourses);

                grid.setAdapter(adapter);

            }
        }
    }

    /**
     * Styles the search box through AppCompat's internal view ids: a transparent plate, black 13sp
     * text and a grey hint, shown expanded and focused.
     */
    private void formatSearchViewUI() {
         course_searchView.findViewById(android.support.v7.appcompat.R.id.search_plate).setBackgroundColor(Color.TRANSPARENT);
         EditText searchEditText = (EditText) course_searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
         searchEditText.setTextColor(getResources().getColor(R.color.black));
         searchEditText.setHintTextColor(getResources().getColor(R.color.grey_6));
         searchEditText.setTextSize(13);
         course_searchView.setIconifiedByDefault(false);
         course_searchView.requestFocus();
     }
    /**
     * Styles the framework SearchView used here. Its text field is found by resolving the platform
     * id name search_src_text at runtime, since this is android.widget.SearchView rather than the
     * AppCompat one.
     */
    private void formatSearchViewUI_android_widget() {
        course_searchView.setFocusable(false);
        int search_icon_ID = course_searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) course_searchView.findViewById(search_icon_ID);
        // Text and hint share the colour grey_4, at 14sp.
        textView.setTextColor(getResources().getColor(R.color.grey_4));
        textView.setHintTextColor(getResources().getColor(R.color.grey_4));
        textView.setTextSize(14);
    }
}
