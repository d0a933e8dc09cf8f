/*
 * Shows a searchable course catalogue split into sections, with chip filters for categories,
 * levels and languages. Loading starts in getFilters, which reuses the cached Filters or requests
 * them. fetchFilters then builds the filter groups, and loadCategoryWiseData asks for a small page
 * of courses per category and appends each page as a section. Tapping a chip or submitting search
 * text switches to getSearchedCourses, one larger request that combines the query with the current
 * selections. The fragment, its two nested adapters and the course adapter share the selection
 * state, and each new request first cancels the ones still pending through call and categoryCalls.
 */
package org.galradex.mobile.mx_views;

import android.animation.LayoutTransition;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.maurya.mx.mxlib.core.MxInfiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.core.IEdxEnvironment;
import org.galradex.mobile.course.CourseAPI;
import org.galradex.mobile.course.CourseDetail;
import org.galradex.mobile.course.CourseInfo;
import org.galradex.mobile.databinding.MxRowFilterListBinding;
import org.galradex.mobile.databinding.MxRowFilterTagBinding;
import org.galradex.mobile.http.CallTrigger;
import org.galradex.mobile.http.ErrorHandlingCallback;
import org.galradex.mobile.model.api.EnrolledCoursesResponse;
import org.galradex.mobile.model.course.Filters;
import org.galradex.mobile.model.course.Language;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.util.NetworkUtil;
import org.galradex.mobile.util.SoftKeyboardUtil;
import org.galradex.mobile.view.MxView.CourseHelper.FindCourseHelper;
import org.galradex.mobile.view.MxView.MxDataMapper.Mx_Course_Data_Batch;
import org.galradex.mobile.view.MxView.NonScrollRecyclerView;
import org.galradex.mobile.view.MxView.ViewAdapter.LevelRecyclerAdapter;
import org.galradex.mobile.view.MxView.ViewAdapter.LinearLayoutManagerWrapper;
import org.galradex.mobile.view.MxView.ViewAdapter.RecyclerViewDataAdapter;
import org.galradex.mobile.view.common.PageViewStateCallback;

import retrofit2.Call;

public class MX_FindCoursesFragment extends BaseFragment implements PageViewStateCallback {
    private RecyclerView my_recycler_view;
    private RecyclerViewDataAdapter adapter;
    private SearchView course_searchView;
    private TextView no_course_msg_tv;
    private ProgressBar progressWheel;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout search_view_ll;
    private FrameLayout findCourse;
    /**
     * Supplies the router for navigation and the segment tracker used by the footer button.
     */
    @Inject
    private IEdxEnvironment environment;
    private View view;
    private FloatingActionButton search_course;
    private RegistrationHelper rHelper = new RegistrationHelper();
    private RecyclerView levelsRecyclerView;
    private LevelRecyclerAdapter mLevelAdapter;
    private ArrayList<Mx_Course_Data_Batch> organistionBasedFormatedData;
    /**
     * Most recently enqueued course request, either the last category page or a search. It is
     * canceled before each new load and on every chip tap.
     */
    @Nullable
    private Call<CourseInfo> call;
    /**
     * Every category-page request started by loadCategoryWiseData, kept so cancelCategoryCalls can
     * cancel the whole batch before a new load replaces the list.
     */
    private final List<Call<CourseInfo>> categoryCalls = new ArrayList<>();
    @com.google.inject.Inject
    private CourseAPI courseApi;
    @Inject
    private CourseAPI courseAPI;
    @Inject
    private LoginPrefs loginPrefs;

    private Button btnFilter;
    private NonScrollRecyclerView recyclerViewFilters;
    private FiltersAdapter filtersAdapter;

    private RelativeLayout relativeLayoutCourses;
    /**
     * Cached filters response; null until the first successful getFiltersCourse call. Once set,
     * getFilters reuses it instead of going to the network again.
     */
    private Filters filters;
    /**
     * Chip labels currently shown as active. The same list instance is handed to
     * RecyclerViewDataAdapter, so changes made here are visible there.
     */
    private List<String> selectedTags;
    /**
     * Filter group name (such as "Categories", "Levels" or "Languages") mapped to the chip labels
     * in that group; replaced by FindCourseHelper on each fetchFilters.
     */
    private Map<String, List<String>> filtersMap;
    /**
     * Language label shown on a chip mapped to the language key that the search request expects.
     */
    private Map<String, String> languagesMap;
    /**
     * At most one value per group is chosen at a time; the tag click handler keeps that rule, and
     * null means nothing is chosen in the group.
     */
    private String selectedCategory;
    private String languageKey;
    private String selectedLevel;
    private String selectedLanguage;

    /**
     * Api call to get filters means categories , languages  and levels
     * @param view
     * @param savedInstanceState
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Loads filters only when the preferences say the dashboard is not loaded yet;
        // swipe-to-refresh clears that flag.
        super.onViewCreated(view, savedInstanceState);
        if (!loginPrefs.isCourseDashboardLoaded())
            getFilters();

    }

    /**
     * Builds the whole screen and wires its listeners. mLevelAdapter and adapter must exist before
     * getFilters runs, because getFilters calls refreshLevels and sectionTrue on them.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mx__courses, container, false);
        languagesMap = new HashMap<>();
        progressWheel = view.findViewById(R.id.loading_indicator);
        course_searchView = (SearchView) view.findViewById(R.id.course_SearchView);
        no_course_msg_tv = view.findViewById(R.id.nocourse_msg_tv);
        swipeRefreshLayout = view.findViewById(R.id.mx_course_swipe_container);
        search_view_ll = view.findViewById(R.id.search_viewll);
        search_course = view.findViewById(R.id.search_course);
        levelsRecyclerView = view.findViewById(R.id.level_recycler_view);

        SoftKeyboardUtil.clearViewFocus(course_searchView);
        // A grid with one span laid out horizontally gives a single scrolling row of level items.
        levelsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
        mLevelAdapter = new LevelRecyclerAdapter();
        levelsRecyclerView.setAdapter(mLevelAdapter);
        mLevelAdapter.setLevelSelectionListener(new LevelRecyclerAdapter.LevelSelectionListener() {
            @Override
            public void onLevelItemSelected(List<String> selectedLevelSet) {
                // Level chips only narrow what the course adapter already holds. An empty
                // selection regroups that full list, and otherwise filterLevel keeps the matching
                // levels.
                if (selectedLevelSet.isEmpty()) {
                    updateAdapter(adapter.getList(), FindCourseHelper.get().createGrouping(adapter.getList(), false));
                } else {
                    updateAdapter(adapter.getList(), FindCourseHelper.get().filterLevel(adapter.getList(), selectedLevelSet, false));
                }
            }
        });
        // This formatting requests focus on the search view; the clearFocus call further down
        // drops it again before the screen appears.
        formatSearchViewUI_V7();
        rHelper.showLoadingProgress(progressWheel);
        my_recycler_view = (RecyclerView) view.findViewById(R.id.mx_course_dashboard_view);
        my_recycler_view.setHasFixedSize(false);
        selectedTags = new ArrayList<>();
        filtersMap = new TreeMap<>();
        // The filter object and the selection fields are still null at this point; later loads
        // pass their current values through updateAdapter and AddToAdapter.
        adapter = new RecyclerViewDataAdapter(getActivity(), organistionBasedFormatedData, environment, selectedTags, filters, this.selectedCategory, this.selectedLevel, this.selectedLanguage, this.languageKey);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL, false);
        my_recycler_view.setLayoutManager(layoutManager);
        // True puts the adapter in grouped category-section mode; search results switch it to
        // false.
        adapter.sectionTrue(true);
        my_recycler_view.setAdapter(adapter);
        search_view_ll.setVisibility(View.VISIBLE);
        course_searchView.clearFocus();
        no_course_msg_tv.setVisibility(View.GONE);


        getFilters();


        course_searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String queryText) {
                // Submitting a query leaves the section view and runs one combined search with any
                // selected chips.
                adapter.sectionTrue(false);
                getSearchedCourses();

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does nothing. Only clearing the field reaches the code below, which
                // shows progress and reloads filters, and that also resets every chip selection.
                if (!TextUtils.isEmpty(newText) && newText.length() > 0) {
                    return true;
                }
                progressWheel.setVisibility(View.VISIBLE);
                SoftKeyboardUtil.clearViewFocus(course_searchView);
                getFilters();

                return true;
            }
        });

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The swipe spinner is hidden at once and progressWheel is used instead. Because
            // filters stays cached, a refresh reuses the same filter groups and only requests the
            // category pages again.
            swipeRefreshLayout.setRefreshing(false);
            SoftKeyboardUtil.clearViewFocus(course_searchView);
            rHelper.showLoadingProgress(progressWheel);
            loginPrefs.setCourseDashboardLoaded(false);
            getFilters();

        });
        search_course.setOnClickListener(c -> {
            environment.getRouter().showFindCourses(getActivity());
        });
        relativeLayoutCourses = view.findViewById(R.id.mx_courese_dashboard_fragment);
        // Animates the container's size changes when the filter panel is shown or hidden.
        relativeLayoutCourses.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        btnFilter = view.findViewById(R.id.btn_filter);
        recyclerViewFilters = view.findViewById(R.id.rv_filters);
        recyclerViewFilters.setLayoutManager(new LinearLayoutManager(getActivity()));
        filtersAdapter = new FiltersAdapter(getActivity());
        recyclerViewFilters.setAdapter(filtersAdapter);
        // Toggles the filter panel and flips the arrow drawable to match its new state.
        btnFilter.setOnClickListener(c -> {
            if (recyclerViewFilters.getVisibility() != View.VISIBLE) {
                recyclerViewFilters.setVisibility(View.VISIBLE);
                btnFilter.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            } else {
                recyclerViewFilters.setVisibility(View.GONE);
                btnFilter.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            }
        });
        addFindCoursesFooter();
        return view;
    }

    private void getEnrlledResponse() {
        courseApi.getEnrolledCourse().enqueue(
                new ErrorHandlingCallback<List<EnrolledCoursesResponse>>(getActivity(), CallTrigger.LOADING_UNCACHED) {
                    @Override
                    protected void onResponse(@NonNull List<EnrolledCoursesResponse> body) {
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<EnrolledCoursesResponse>> call, @NonNull Throwable error) {
                        super.onFailure(call, error);
                    }
                });
    }

    /**
     * Turns a filters response into chip groups, prunes selections that are no longer offered,
     * then starts loading the category sections.
     */
    private void fetchFilters(Filters filters) {
        //get Languages
        if (filters.getFilters().getLanguage() != null && filters.getFilters().getLanguage().size() > 0)
            for (Language language : filters.getFilters().getLanguage()) {
                // A chip shows the language's value, and the key stored here is what
                // getSearchedCourses sends when that chip is chosen.
                languagesMap.put(language.getValue(), language.getKey());
            }
        filtersMap.clear();
        filtersMap = FindCourseHelper.get().getFilters(filters);

        // No filter groups at all: every selection is reset, the filter button is hidden and no
        // course pages are requested.
        if (filtersMap.isEmpty()) {
            selectedTags.clear();
            this.selectedCategory = null;
            this.selectedLanguage = null;
            this.selectedLevel = null;
            this.languageKey = null;
            btnFilter.setVisibility(View.GONE);
            return;
        }

        btnFilter.setVisibility(View.VISIBLE);
        // Flattens all groups into one list so stale selections can be found; for example, a
        // selected "Beginner" is dropped if no group lists it any more.
        List<String> allFilters = new ArrayList<>();
        for (List<String> list : filtersMap.values()) {
            allFilters.addAll(list);
        }
        List<String> toBeRemoved = new ArrayList<>();
        for (String selectedTag : selectedTags) {
            if (!allFilters.contains(selectedTag))
                toBeRemoved.add(selectedTag);
        }
        for (String remove : toBeRemoved)
            selectedTags.remove(remove);
        // One filter row per group name; each row builds its own chips from filtersMap.
        filtersAdapter.setItems(new ArrayList<>(filtersMap.keySet()));
        //load categories wise data
        loadCategoryWiseData();
    }

    /**
     * Loads the default view: one request per category, each adding its own section as soon as its
     * response arrives.
     */
    private void loadCategoryWiseData() {
        if (filtersMap == null)
            return;
        adapter.sectionTrue(true);
        // Cancels every pending category request and the last search request.
        cancelCategoryCalls();
        // The list is emptied first because the per-category responses below only append.
        updateAdapter(new ArrayList<>(), new ArrayList<>());
        // Without a "Categories" group the list simply stays empty.
        if (filtersMap.containsKey("Categories")) {
            List<String> categories = filtersMap.get("Categories");
            if (categories == null)
                return;
            progressWheel.setVisibility(View.VISIBLE);
            for (String cat : categories) {
                // Page 1 with 10 results for this category, with empty query, level and language.
                call = courseAPI.getCustomCourseInfoListBySearch("", cat, "", "",
                        10, 1);
                categoryCalls.add(call);
                call.enqueue(new org.galradex.mobile.http.Callback<CourseInfo>() {
                    @Override
                    protected void onResponse(@NonNull CourseInfo responseCourses) {

                        // The first response to arrive hides the progress wheel, even while other
                        // categories are still loading.
                        progressWheel.setVisibility(View.GONE);
                        no_course_msg_tv.setVisibility(View.GONE);
                        my_recycler_view.setVisibility(View.VISIBLE);
                        // Sections are appended in whatever order responses arrive, so their order
                        // can differ between loads.
                        AddToAdapter(responseCourses.getCourseDetail(),
                                FindCourseHelper.get().createGrouping(responseCourses.getCourseDetail(), Collections.singletonList(cat), false, 5));
                    }

                    @Override
                    protected void onFailure(@NonNull Throwable ex) {
                        // A failed category only leaves its section out; sections that already
                        // loaded stay.
                        super.onFailure(ex);
                        no_course_msg_tv.setVisibility(View.GONE);
                        progressWheel.setVisibility(View.GONE);
                    }
                });
            }
        }

    }

    /**
     * Resets every selection and reloads the filter groups and category sections. When offline it
     * only shows a connection message.
     */
    private void getFilters() {
        if (!NetworkUtil.isConnected(getActivity())) {
            rHelper.hideLoadingProgress(progressWheel);
            no_course_msg_tv.setVisibility(View.VISIBLE);
            no_course_msg_tv.setText("Please check your internet connection.");
        } else {
            no_course_msg_tv.setVisibility(View.GONE);
            // Level chips, selected tags and all chosen values are cleared, so any earlier chip
            // state is lost on each reload.
            mLevelAdapter.refreshLevels(null);
            this.selectedTags.clear();
            this.selectedCategory = null;
            this.selectedLanguage = null;
            this.selectedLevel = null;
            this.languageKey = null;
            adapter.sectionTrue(true);
            // The cached filters skip the network call entirely.
            if (filters != null && filters.getFilters() != null) {
                fetchFilters(filters);
                return;
            }
            courseAPI.getFiltersCourse().enqueue(new org.galradex.mobile.http.Callback<Filters>() {
                @Override
                protected void onResponse(@NonNull Filters responseCourses) {
                    if (responseCourses != null) {
                        filters = responseCourses;
                        fetchFilters(responseCourses);
                    }
                }

                @Override
                protected void onFailure(@NonNull Throwable ex) {
                    super.onFailure(ex);
                    // On failure the progress wheel is hidden and a toast is shown, and the list
                    // keeps whatever it showed before.
                    rHelper.hideLoadingProgress(progressWheel);
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                    ex.printStackTrace();

                }
            });

        }


    }


    /**
     * Page visibility callbacks are empty, so showing or hiding the page triggers no reload.
     */
    public void onPageShow() {

    }

    @Override
    public void onPageDisappear() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the keyboard from opening on its own when the fragment comes back.
        SoftKeyboardUtil.clearViewFocus(course_searchView);

    }


    private void formatSearchViewUI_V7() {
        // Uses the AppCompat SearchView's own internal view ids to reach its plate and text field
        // for styling.
        View searchPlateView = course_searchView.findViewById(R.id.search_plate);
        searchPlateView.setBackgroundColor(Color.TRANSPARENT);
        // retrieve the TextView
        EditText searchTextView = (EditText) course_searchView.findViewById(R.id.search_src_text);
        searchTextView.setTextColor(getResources().getColor(R.color.grey_4));
        searchTextView.setHintTextColor(getResources().getColor(R.color.grey_3));
        searchTextView.setTextSize(14);
        course_searchView.setIconifiedByDefault(false);
        course_searchView.requestFocus();
    }

    /**
     * Replaces the adapter's contents with the current filters and selections, then redraws the
     * whole list.
     */
    private void updateAdapter(List<CourseDetail> data, ArrayList<Mx_Course_Data_Batch> dataToFormated) {

        adapter.refreshData(data, dataToFormated, filters, selectedCategory, selectedLevel, selectedLanguage, languageKey);
        adapter.notifyDataSetChanged();

    }

    /**
     * Appends a section to the existing contents instead of replacing them; used for the
     * per-category pages.
     */
    private void AddToAdapter(List<CourseDetail> data, ArrayList<Mx_Course_Data_Batch> dataToFormated) {
        adapter.addData(data, dataToFormated, filters, selectedCategory, selectedLevel, selectedLanguage, languageKey);

    }

    /**
     * One row per filter group name, each holding a chip list for that group.
     */
    public class FiltersAdapter extends MxInfiniteAdapter<String> {

        public FiltersAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBind(@NonNull ViewDataBinding binding, @NonNull String item, @Nullable OnRecyclerItemClickListener<String> onRecyclerItemClickListener) {
            if (binding instanceof MxRowFilterListBinding) {
                MxRowFilterListBinding mxRowFilterListBinding = (MxRowFilterListBinding) binding;
                mxRowFilterListBinding.filterLabel.setText(item);
                // The three known group names get localized labels; any other name is shown as it
                // is.
                if (item.equals("Categories")) {
                    mxRowFilterListBinding.filterLabel.setText(getActivity().getString(R.string.categories));
                } else if (item.equals("Levels")) {
                    mxRowFilterListBinding.filterLabel.setText(getActivity().getString(R.string.levels));
                } else if (item.equals("Languages")) {
                    mxRowFilterListBinding.filterLabel.setText(getActivity().getString(R.string.languages));
                }
                // Chips wrap onto new lines instead of scrolling, since the row sits inside a
                // non-scrolling list.
                ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(getContext()).setScrollingEnabled(false).setOrientation(ChipsLayoutManager.HORIZONTAL).build();
                // Recycled rows keep their decorations, so spacing is added only once to avoid
                // stacking gaps.
                if (mxRowFilterListBinding.rvFilterTags.getItemDecorationCount() == 0) {
                    mxRowFilterListBinding.rvFilterTags.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.chips_spacing), getResources().getDimensionPixelOffset(R.dimen.chips_spacing)));
                }
                mxRowFilterListBinding.rvFilterTags.setLayoutManager(chipsLayoutManager);
                // A fresh chip adapter on every bind, filled from the group's current list in
                // filtersMap.
                FilterTagsAdapter adapter = new FilterTagsAdapter(getContext(), item);
                adapter.setItems(filtersMap.get(item));
                mxRowFilterListBinding.rvFilterTags.setAdapter(adapter);


            }
        }

        @Override
        public int getItemLayout() {
            return R.layout.mx_row_filter_list;
        }
    }
    /**
     * Chips for a single filter group; filterKey decides which selection field a tap changes.
     */
    public class FilterTagsAdapter extends MxInfiniteAdapter<String> {
        private String filterKey;

        public FilterTagsAdapter(Context context, String Key) {
            super(context);
            this.filterKey = Key;
        }

        @Override
        public void onBind(@NonNull ViewDataBinding binding, @NonNull String item, @Nullable OnRecyclerItemClickListener<String> onRecyclerItemClickListener) {
            if (binding instanceof MxRowFilterTagBinding) {
                MxRowFilterTagBinding mxRowFilterTagBinding = (MxRowFilterTagBinding) binding;
                mxRowFilterTagBinding.levelTextView.setText(item);
                // The activated state draws the chip as selected whenever its label is in
                // selectedTags.
                if (selectedTags.contains(item)) {
                    mxRowFilterTagBinding.levelTextView.setActivated(true);
                } else {
                    mxRowFilterTagBinding.levelTextView.setActivated(false);
                }
                // Toggles this chip and keeps one selection per group. With A chosen, tapping B
                // adds B, removes A from selectedTags and makes B the chosen value. Tapping B
                // again removes it and sets the value to null.
                mxRowFilterTagBinding.levelTextView.setOnClickListener(c -> {
                    boolean addCategory;
                    if (selectedTags.contains(item)) {
                        addCategory = false;
                        selectedTags.remove(item);
                    } else {
                        addCategory = true;
                        selectedTags.add(item);
                    }
                    if (filterKey.equalsIgnoreCase("Categories")) {
                        if (selectedCategory != null)
                            selectedTags.remove(selectedCategory);
                        if (addCategory)
                            selectedCategory = item;
                        else
                            selectedCategory = null;
                    } else if (filterKey.equalsIgnoreCase("Levels")) {
                        if (selectedLevel != null)
                            selectedTags.remove(selectedLevel);
                        if (addCategory)
                            selectedLevel = item;
                        else
                            selectedLevel = null;
                    } else if (filterKey.equalsIgnoreCase("Languages")) {
                        if (selectedLanguage != null)
                            selectedTags.remove(selectedLanguage);
                        if (addCategory) {
                            selectedLanguage = item;
                            if (languagesMap.containsKey(item))
                                languageKey = languagesMap.get(item);
                        } else {
                            selectedLanguage = null;
                            languageKey = null;
                        }
                    }
                    // Redraws only this group's chips so the newly activated and deactivated
                    // states show.
                    this.notifyDataSetChanged();

                    if (call != null)
                        call.cancel();
                    // With nothing chosen in any group, the screen returns to category sections
                    // via getFilters. Otherwise one combined search runs.
                    if (selectedCategory == null && selectedLevel == null && languageKey == null) {
                        adapter.sectionTrue(true);
                        selectedTags.clear();
                        getFilters();
                    } else {
                        adapter.sectionTrue(false);
                        getSearchedCourses();
                    }
                });
            }

        }

        @Override
        public int getItemLayout() {
            return R.layout.mx_row_filter_tag;
        }
    }

    /**
     * Wires the footer by child position: the first child of the frame must be a LinearLayout
     * whose second child is the button and third child is the text link.
     */
    private void addFindCoursesFooter() {
        findCourse = (FrameLayout) view.findViewById(R.id.mx_find_course);
        LinearLayout linearLayout = (LinearLayout) findCourse.getChildAt(0);
        Button button = (Button) linearLayout.getChildAt(1);
        button.setOnClickListener(c -> {
            // Logs the find-courses event before opening the find-courses screen.
            environment.getSegment().trackUserFindsCourses();
            environment.getRouter().showFindCourses(getActivity());
        });

        TextView courseNotListed = (TextView) linearLayout.getChildAt(2);
        // Opens a web dialog for the file named by course_not_listed_file_name.
        courseNotListed.setOnClickListener(c -> environment.getRouter().showWebViewDialog(getActivity(), getString(R.string.course_not_listed_file_name), null));
    }

    /**
     * Cancels the last search or category call and every pending category page, then forgets them
     * so the list can be reused.
     */
    private void cancelCategoryCalls() {
        if (call != null)
            call.cancel();
        for (Call<CourseInfo> pending : categoryCalls)
            pending.cancel();
        categoryCalls.clear();
    }

    /**
     * Runs one search with the query text and the chosen category, level and language key, asking
     * for up to 1000 results on page 1. Unset selections are passed as null.
     */
    private void getSearchedCourses() {
        cancelCategoryCalls();
        progressWheel.setVisibility(View.VISIBLE);
        call = courseAPI.getCustomCourseInfoListBySearch(course_searchView.getQuery().toString()
                , this.selectedCategory, this.selectedLevel
                , this.languageKey
                , 1000, 1
        );
        call.enqueue(new org.galradex.mobile.http.Callback<CourseInfo>() {
            @Override
            protected void onResponse(@NonNull CourseInfo responseCourses) {
                SoftKeyboardUtil.clearViewFocus(course_searchView);
                progressWheel.setVisibility(View.GONE);
                // An empty result hides the list and shows the no-course message instead.
                if (!responseCourses.getCourseDetail().isEmpty()) {
                    my_recycler_view.setVisibility(View.VISIBLE);
                    no_course_msg_tv.setVisibility(View.GONE);
                    adapter.sectionTrue(false);
                    List<CourseDetail> localData = new ArrayList<>();
                    for (CourseDetail detail : responseCourses.getCourseDetail()) {
                        // Courses without categories get the single category "Other", so grouping
                        // still gives them a section.
                        if (detail.categories == null || detail.categories.size() == 0) {
                            ArrayList<String> categories = new ArrayList<>();
                            categories.add("Other");
                            detail.setCategories(categories);
                        }
                        localData.add(detail);
                    }
                    // With a chosen category, all results are grouped under that one name;
                    // otherwise they are grouped by their own categories.
                    if (selectedCategory != null && !selectedCategory.isEmpty())
                        updateAdapter(localData, FindCourseHelper.get().createGrouping(localData, Collections.singletonList(selectedCategory), true, 1000));
                    else
                        updateAdapter(localData, FindCourseHelper.get().createGrouping(localData, true));
                } else {
                    progressWheel.setVisibility(View.GONE);
                    my_recycler_view.setVisibility(View.GONE);
                    no_course_msg_tv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onFailure(@NonNull Throwable ex) {
                // A failed search hides the list and shows the no-course message, just as an empty
                // result does.
                super.onFailure(ex);
                progressWheel.setVisibility(View.GONE);
                my_recycler_view.setVisibility(View.GONE);
                no_course_msg_tv.setVisibility(View.VISIBLE);
                SoftKeyboardUtil.clearViewFocus(course_searchView);
            }
        });
    }


}
