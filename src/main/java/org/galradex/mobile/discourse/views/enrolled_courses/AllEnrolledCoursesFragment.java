/*
 * Shows the user's enrolled courses in a searchable list and, on a successful load, updates video
 * records and runs a one-time SCORM data migration. After the view is built, getEnrlledResponse
 * fetches the course list over the network and feeds it into onLoadFinished, the same handler used
 * for a CoursesAsyncLoader started by loadData. onLoadFinished either handles an error (auth
 * failure, HTTP 401, or logging) or marks videos active or deactivated in the database and fills
 * the adapter. While the migration flag in LoginPrefs is unset, it also migrates SCORM blocks
 * under a blocking dialog. The search box filters enrolledCoursesResponses, which setAdapter
 * fills, so searching has no effect until a non-empty list has loaded.
 */
package org.galradex.mobile.discourse.views.enrolled_courses;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.inject.Inject;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;
import com.maurya.mx.mxlib.view.MxRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.course.CourseAPI;
import org.galradex.mobile.discourse.views.adapters.EnrolledAllCoursesAdapter;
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
import org.galradex.mobile.scrom_migration.ScormMigrationScript;
import org.galradex.mobile.services.CourseManager;
import org.galradex.mobile.util.SoftKeyboardUtil;
import org.galradex.mobile.view.MxView.CourseHelper.EnrolledCourseHelper;
import org.galradex.mobile.view.custom.IconProgressBar;

import retrofit2.Call;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AllEnrolledCoursesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AllEnrolledCoursesFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<AsyncTaskResult<List<EnrolledCoursesResponse>>> {
    private final Logger logger = new Logger(getClass().getSimpleName());

    private EnrolledAllCoursesAdapter mAdapter;
    /**
     * Loader id that loadData passes to restartLoader; onCreateLoader ignores the id and builds a
     * CoursesAsyncLoader.
     */
    private static final int MY_COURSE_LOADER_ID = 9457664;
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Inject
    EdxEnvironment mEnv;

    private MxRecyclerView mxRecyclerView;
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    private ProgressDialog pd_dataMigration;

    /**
     * Unfiltered list that the search filters from; it starts empty and is replaced by setAdapter
     * only when a non-empty result arrives.
     */
    private List<EnrolledCoursesResponse> enrolledCoursesResponses=new ArrayList<>();
    @javax.inject.Inject
    private LoginPrefs loginPrefs;
    @Inject
    private CourseAPI courseApi;
    /**
     * Holds the raw result, including any inactive courses that updateDatabaseAfterDownload
     * removes from its own copy.
     */
    private List<EnrolledCoursesResponse> mAllEnrollercourses;
    @javax.inject.Inject
    CourseManager courseManager;
    /**
     * Shared by the database updates in updateDatabaseAfterDownload; results are ignored and
     * failures are only logged.
     */
    private DataCallback<Integer> dataCallback = new DataCallback<Integer>() {
        @Override
        public void onResult(final Integer result) {

        }

        @Override
        public void onFail(Exception ex) {
            logger.error(ex);
        }
    };
    private SearchView course_searchView;
    private LinearLayout search_view_ll;
    private IconProgressBar progress_bar;


    public AllEnrolledCoursesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AllEnrolledCoursesFragment.
     */

    public static AllEnrolledCoursesFragment newInstance(String param1, String param2) {
        // The two strings are stored in the argument bundle so that onCreate can read them back,
        // also when the fragment is recreated from its saved arguments.
        AllEnrolledCoursesFragment fragment = new AllEnrolledCoursesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the public constructor instead of
        // newInstance; both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_enrolled_courses, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progress_bar = (IconProgressBar)view.findViewById(R.id.progress_bar);
        course_searchView = (SearchView) view.findViewById(R.id.course_SearchView);
        search_view_ll = (LinearLayout) view.findViewById(R.id.search_viewll);
        // Focus is cleared here, but formatSearchViewUI_V7 requests focus again at its end.
        SoftKeyboardUtil.clearViewFocus(course_searchView);
        formatSearchViewUI_V7();
        mxRecyclerView = (MxRecyclerView) view.findViewById(R.id.all_enrolled_courses_recycler);
        mxRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new EnrolledAllCoursesAdapter(getActivity(),mEnv);
        mxRecyclerView.setAdapter(mAdapter);
        // Clicking a row opens the course dashboard tabs for that enrollment through the
        // environment's router.
        mAdapter.setItemClickListener(new OnRecyclerItemClickListener<EnrolledCoursesResponse>() {
            @Override
            public void onItemClick(final View v, final EnrolledCoursesResponse courseDatum) {
                EnrolledCourseHelper courseHelper =new EnrolledCourseHelper();
                mEnv.getRouter().showCourseDashboardTabs(getActivity(), mEnv.getConfig(), courseDatum,false);
            }
        });
        // Submit and every text change both rerun the filter with the trimmed query read from the
        // view, so typing narrows the list live and clearing the box restores it; submit also
        // drops focus.
        course_searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                getCourse(course_searchView.getQuery().toString().trim());
                SoftKeyboardUtil.clearViewFocus(course_searchView);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                getCourse(course_searchView.getQuery().toString().trim());
                return true;
            }
        });
        // The fetch starts only after the views and adapter exist, because its callbacks touch
        // progress_bar, mAdapter and mxRecyclerView.
        getEnrlledResponse();
    }

    /**
     * Keeps courses whose name contains the query, ignoring case: query "bio" keeps "Intro
     * Biology" but not "Chemistry". A null or empty query shows the whole stored list again; a
     * non-empty query with no stored courses leaves the adapter unchanged.
     */
    private void getCourse(String str) {
        List<EnrolledCoursesResponse> list = new ArrayList<>();
        if (str != null && !str.isEmpty()) {
            if (enrolledCoursesResponses!=null && enrolledCoursesResponses.size()>0) {
                for (EnrolledCoursesResponse courseSearchObject : enrolledCoursesResponses) {
                    if (courseSearchObject.getCourse().getName().toLowerCase().contains(str.toLowerCase())) {
                        list.add(courseSearchObject);
                    }
                }
                mAdapter.setItems(list);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mAdapter.setItems(enrolledCoursesResponses);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Restyles the support SearchView by finding its inner plate and text field by id: transparent
     * plate, grey text and hint at size 14, and kept expanded rather than collapsed to an icon.
     */
    private void formatSearchViewUI_V7() {
        View searchPlate = course_searchView.findViewById(R.id.search_plate);
        searchPlate.setBackgroundColor(Color.TRANSPARENT);
        EditText editText = (EditText) course_searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(getResources().getColor(R.color.grey_4));
        editText.setHintTextColor(getResources().getColor(R.color.grey_3));
        editText.setTextSize(14);
        course_searchView.setIconifiedByDefault(false);
        course_searchView.requestFocus();
    }

    /**
     * Shows the spinner and requests the enrolled courses without cache; both the success and the
     * failure path hide it again.
     */
    private void getEnrlledResponse() {
        progress_bar.setVisibility(View.VISIBLE);
        courseApi.getEnrolledCourse().enqueue(new ErrorHandlingCallback<List<EnrolledCoursesResponse>>(
                getActivity(), CallTrigger.LOADING_UNCACHED) {
            @Override
            protected void onResponse(@NonNull List<EnrolledCoursesResponse> courses) {
                progress_bar.setVisibility(View.GONE);
                if (courses != null) {
                    // Same path as the loader's result: download sync, list, one-time SCORM migration.
                    try {
                        // The list is wrapped in an AsyncTaskResult with no exception so
                        // onLoadFinished takes its success branch; onLoadFinished never reads its
                        // loader argument, so null is passed.
                        AsyncTaskResult<List<EnrolledCoursesResponse>> result = new AsyncTaskResult<>();
                        result.setResult(courses);
                        onLoadFinished(null, result);
                    } catch (IllegalStateException exception) {
                        exception.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<EnrolledCoursesResponse>> call, @NonNull Throwable t) {
                // The base callback handles the failure first; only then is the spinner hidden.
                super.onFailure(call, t);
                progress_bar.setVisibility(View.GONE);
            }
        });
    }

    private void loadData() {
        getLoaderManager().restartLoader(MY_COURSE_LOADER_ID, null, this);
    }


    @Override
    public Loader<AsyncTaskResult<List<EnrolledCoursesResponse>>> onCreateLoader(int i, Bundle bundle) {
        return new CoursesAsyncLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<AsyncTaskResult<List<EnrolledCoursesResponse>>> loader, AsyncTaskResult<List<EnrolledCoursesResponse>> asyncTaskResult) {
        // Errors are checked before results: an AuthException clears stored login data and closes
        // the hosting activity, an HTTP 401 forces a logout through the router, and anything else
        // is only logged with the list left untouched.
        if (asyncTaskResult.getEx() != null) {
            if (asyncTaskResult.getEx() instanceof AuthException) {
                loginPrefs.clear();
                getActivity().finish();
            } else if (asyncTaskResult.getEx() instanceof HttpResponseStatusException && ((HttpResponseStatusException) asyncTaskResult.getEx()).getStatusCode() == 401) {
                mEnv.getRouter().forceLogout(getContext(), mEnv.getSegment(), mEnv.getNotificationDelegate());
            } else {
                logger.error(asyncTaskResult.getEx());
            }
        } else if (asyncTaskResult.getResult() != null) {
            // A copy is passed to updateDatabaseAfterDownload because that method removes inactive
            // courses in place; the original result is what goes to the adapter.
            ArrayList<EnrolledCoursesResponse> allEnrolledCourses= new ArrayList<>(asyncTaskResult.getResult());
            String strSocialToken= loginPrefs.getSocialLoginAccessToken();
            // for Enrolle course check deactivated..
            updateDatabaseAfterDownload(allEnrolledCourses);
            // An empty result skips the adapter and migration and only asks the recycler to show
            // its empty state; the adapter keeps whatever items it had.
            if(asyncTaskResult.getResult().size()>0){
                mAllEnrollercourses=asyncTaskResult.getResult();
                setAdapter(mAllEnrollercourses);
                // Migration runs only while the LoginPrefs flag is unset; showing the dialog,
                // migrating and dismissing all happen in this same call, so the dialog closes as
                // soon as the loop returns.
                if(!loginPrefs.getUserDataMigrationStatus()){
                    setMigrationDialogbox();
                    doDataIterationsForMigation(allEnrolledCourses);
                    dismissWaitingDialog();
                }
            }else{
                mxRecyclerView.checkCanShowEmpty();
                mxRecyclerView.hideAnyLoading();
            }

        }
    }

    private void setMigrationDialogbox() {

        // The dialog cannot be cancelled by the user and is shown only when it is not already
        // showing and the activity is not finishing; any error from show() is printed rather than
        // thrown.
        pd_dataMigration = new ProgressDialog(getActivity());
        pd_dataMigration.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd_dataMigration.setTitle("Migrating data. Please wait.");
        pd_dataMigration.setMessage("Loading.........");
        pd_dataMigration.setIndeterminate(true);
        pd_dataMigration.setCancelable(false);
        if (pd_dataMigration != null && !pd_dataMigration.isShowing() &&
                !getActivity().isFinishing()) {
            try {
                pd_dataMigration.show();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

    }

    /**
     * Does nothing when no dialog was created or it is not showing, so it can follow a show() that
     * failed.
     */
    public void dismissWaitingDialog() {
        if (pd_dataMigration != null && pd_dataMigration.isShowing()) {
            pd_dataMigration.dismiss();
        }
    }

    /**
     * Returns at once when the script reports no old folder; the migration flag is then not set,
     * so migration is attempted again on the next load.
     */
    private void doDataIterationsForMigation(ArrayList<EnrolledCoursesResponse> allEnrolledCourses) {
        ScormMigrationScript scormMigrationScript= new ScormMigrationScript(getActivity());
        if(!scormMigrationScript.isOldFolderexist()){
            return;
        }
        // If a course's component or scorm list is null or empty, that course is skipped and the
        // loop moves on to the next course.
        if(allEnrolledCourses!=null && allEnrolledCourses.size()>0){
            // The flag is set at the end of every loop pass not cut short by continue: after a
            // course whose SCORM blocks were migrated, or after one with no component. If every
            // course has a component but no SCORM blocks, the flag stays unset.
            for(int i=0;i<allEnrolledCourses.size();i++){
                String courseId=allEnrolledCourses.get(i).getCourse().getId();
                CourseComponent courseComponent;
                List<ScormBlockModel> scormBlockModelList;
                if(courseManager.getComponentByCourseId(courseId)!=null){
                    courseComponent=courseManager.getComponentByCourseId(courseId);
                    if(courseComponent==null){
                        continue;
                    }
                    scormBlockModelList=courseComponent.getScorms();
                    if(scormBlockModelList==null){
                        continue;
                    }
                    if(scormBlockModelList.size()<=0){
                        continue;
                    }
                    //migrate data foe course..
                    for (int j = 0; j < scormBlockModelList.size(); j++) {
                        // Each SCORM block of the course is handed to the script one at a time, in
                        // list order.
                        scormMigrationScript.doMigrate(scormBlockModelList.get(j));
                    }
                }loginPrefs.setUserDataMigrationStatus();

            }
        }
    }


    /**
     * Nothing to release, since the fragment keeps no data tied to the loader.
     */
    @Override
    public void onLoaderReset(Loader<AsyncTaskResult<List<EnrolledCoursesResponse>>> loader) {
    }

    /**
     * Program Deactivate
     * <p>
     * set all deactivated programs flag in Storage.
     * delete all videos which are not in active course list.
     *
     * @param allEnrolledCourses :
     */
    public void updateDatabaseAfterDownload(ArrayList<EnrolledCoursesResponse> allEnrolledCourses) {
        // A null or empty list changes nothing, so the existing video flags and files stay as they
        // are.
        if (allEnrolledCourses != null && allEnrolledCourses.size() > 0) {
            // Every video is first marked deactivated and then reactivated per active course, so
            // only videos of active enrollments are active when deleteAllUnenrolledVideos runs.
            mEnv.getDatabase().updateAllVideosAsDeactivated(dataCallback);
            for (int i = 0; i < allEnrolledCourses.size(); i++) {
                if (allEnrolledCourses.get(i).isIs_active()) {
                    mEnv.getDatabase().updateVideosActivatedForCourse(allEnrolledCourses.get(i).getCourse().getId(), dataCallback);
                } else {
                    // Example: for [A active, B inactive, C active], i=1 removes B, i drops to 0,
                    // the loop raises it back to 1 and C is checked there, leaving [A, C].
                    allEnrolledCourses.remove(i);
                    // stay on the same index, the next course has shifted into it
                    i--;
                }
            }

            mEnv.getStorage().deleteAllUnenrolledVideos();
        }
    }

    /**
     * Stores the list as the search source and shows it; for null or empty input only the
     * empty-state and loading calls run, and the stored list is kept.
     */
    private void setAdapter(List<EnrolledCoursesResponse> courses) {
        if (courses != null && courses.size()>0) {
            if (courses.size() > 0) {
               this.enrolledCoursesResponses=courses;
                mAdapter.setItems(courses);
                mxRecyclerView.checkCanShowEmpty();
                mxRecyclerView.hideAnyLoading();
            } else{
                mxRecyclerView.hideAnyLoading();
                mxRecyclerView.checkCanShowEmpty();
            }
        }else{
            mxRecyclerView.checkCanShowEmpty();
            mxRecyclerView.hideAnyLoading();
        }
    }
}
