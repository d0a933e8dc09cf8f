/*
 * Shows a two-column grid of courses for one organisation and lets the user narrow it with a
 * search query, a level strip and groups of tag chips. onCreate reads the arguments that seed the
 * selection and the filter definitions. onCreateView wires the views and ends in formateFilters,
 * which builds the filter groups and runs the first search. Submitting or clearing the query,
 * picking a level, or tapping any chip but the organisation's calls getSearchedCourses, which
 * queries the server with selectedCategory, selectedLevel and languageKey and passes the reply to
 * refreshAdapter. FiltersAdapter draws one row per filter group and FilterTagsAdapter draws the
 * chips inside it; both read and write the fragment's selectedTags and selection fields, so chip
 * state and the next search stay in step.
 */
package org.galradex.mobile.mx_views;

import android.animation.LayoutTransition;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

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
import org.galradex.mobile.model.course.Filters;
import org.galradex.mobile.model.course.Language;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.mx_view_adapters.CourseCategoryRecyclerAdapter;
import org.galradex.mobile.util.SoftKeyboardUtil;
import org.galradex.mobile.view.MxView.CourseHelper.FindCourseHelper;
import org.galradex.mobile.view.MxView.NonScrollRecyclerView;
import org.galradex.mobile.view.MxView.ViewAdapter.LevelRecyclerAdapter;

import retrofit2.Call;

public class CourseCategeoryFragment extends BaseFragment
{
    private View view;
    private TextView novedionotification_tv;
    private SearchView course_searchView;
    private String organisationName = new String();
    /**
     * Category sent to the server. It starts as the organisation from MxOrgFilter unless
     * SELECTED_CATEGORY overrides it, and a Categories chip click replaces or clears it.
     */
    private String selectedCategory;
    /**
     * Level sent to the server, or null for any level; the level strip or a Levels chip sets it.
     */
    private String selectedLevel;
    private String selectedLanguage;
    /**
     * Language code sent to the server. It is looked up in languagesMap from the display name held
     * in selectedLanguage.
     */
    private String languageKey;
    private RecyclerView recyclerView;
    @Inject
    private CourseAPI courseAPI;
    /**
     * Latest search request, kept so that a chip click can cancel it before starting the next one.
     */
    @Nullable
    private Call<CourseInfo> call;
    @Inject
    private LoginPrefs loginPrefs;
    @Inject
    private IEdxEnvironment environment;
    private RegistrationHelper rHelper = new RegistrationHelper();
    private LinearLayoutManager linearLayoutManager;
    private ProgressBar progressWheel;
    private List<CourseDetail> courseDetailsList;
    /**
     * Maps each filter group name to the values offered in that group; these become the filter
     * rows and their chips.
     */
    private Map<String, List<String>> filtersMap;
    /**
     * Values currently chosen across all groups. A chip is drawn activated when its text is in
     * this list, and formateFilters always adds the organisation name to it.
     */
    private List<String> selectedTags;
    private CourseCategoryRecyclerAdapter mAdapter;
    /**
     * Maps each language display name to the language key the server expects.
     */
    private Map<String, String> languagesMap;
    private FiltersAdapter filtersAdapter;
    private Button btnFilter;
    private NonScrollRecyclerView recyclerViewFilters;
    private Filters mFilters;
    private RelativeLayout relativeLayoutCourses;
    private RecyclerView levelsRecyclerView;
    private LevelRecyclerAdapter mLevelAdapter;
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = linearLayoutManager.getChildCount();
            linearLayoutManager.getItemCount();
            int lastVisibleItem = visibleItemCount + linearLayoutManager.findFirstVisibleItemPosition();
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each key is optional, and a missing one leaves its field at the default.
        // SELECTED_CATEGORY is read after MxOrgFilter, so when both are present it wins for
        // selectedCategory while organisationName keeps the organisation.
        Bundle arguments = getArguments();
        if (arguments!= null && arguments.containsKey("MxOrgFilter")) {
            organisationName = arguments.getString("MxOrgFilter");
            selectedCategory = organisationName;
        }
        if (arguments != null && arguments.containsKey("SELECTED_TAGS")) {
            selectedTags = arguments.getStringArrayList("SELECTED_TAGS");
        }
        if (arguments != null && arguments.containsKey("COURSE_DETAIL_LIST")) {
            courseDetailsList = arguments.getParcelableArrayList("COURSE_DETAIL_LIST");
        }

        if (arguments != null &&arguments.containsKey("Filters")) {
            mFilters = arguments.getParcelable("Filters");
        }

        if (arguments != null &&arguments.containsKey("SELECTED_CATEGORY")) {
            selectedCategory = arguments.getString("SELECTED_CATEGORY");
        }

        if (arguments != null &&arguments.containsKey("SELECTED_LEVEL")) {
            selectedLevel = arguments.getString("SELECTED_LEVEL");
        }

        if (arguments != null &&arguments.containsKey("SELECTED_LANGUAGE")) {
            selectedLanguage = arguments.getString("SELECTED_LANGUAGE");
        }

        if (arguments != null &&arguments.containsKey("SELECTED_LANGUAGEKEY")) {
            languageKey = arguments.getString("SELECTED_LANGUAGEKEY");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.course_categeory_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.mx_category_explore_recycler);
        // GridLayoutManager extends LinearLayoutManager, so it fits the field type; it lays out
        // two courses per row.
        linearLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new CourseCategoryRecyclerAdapter(getActivity(), environment,selectedCategory);
        recyclerView.setAdapter(mAdapter);
        languagesMap = new HashMap<>();

        progressWheel = (ProgressBar) view.findViewById(R.id.mx_loading_indicator);
        course_searchView = (SearchView) view.findViewById(R.id.my_catgry_frg_SearchView);
        novedionotification_tv = (TextView) view.findViewById(R.id.mx_all_vdio_empty_grid_view_course_categeory_frag);
        // Must run after course_searchView is found, because it reads that view.
        formatSearchViewUI_android_widget();
        course_searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled, so the SearchView does not run its
                // default search action.
                getSearchedCourses();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                // Typing alone does not search. Only clearing the box does, which brings the grid
                // back to results without a text query and needs no submit.
                if (query == null || query.isEmpty()) {
                    getSearchedCourses();
                }
                // Returning false leaves the text change to the SearchView's default handling.
                return false;
            }
        });

        levelsRecyclerView = (RecyclerView) view.findViewById(R.id.level_recycler_view);
        // A single row laid out horizontally turns the levels into one scrolling strip.
        levelsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
        mLevelAdapter = new LevelRecyclerAdapter();
        levelsRecyclerView.setAdapter(mLevelAdapter);
        mLevelAdapter.setLevelSelectionListener(new LevelRecyclerAdapter.LevelFilterListener() {
            @Override
            public void onLevelSelected(ArrayList<String> selectedPostions) {
                // The search takes one level: the latest one still selected, as a level chip sets it.
                selectedLevel = selectedPostions.isEmpty() ? null : selectedPostions.get(selectedPostions.size() - 1);
                getSearchedCourses();
            }
        });
        relativeLayoutCourses = (RelativeLayout) view.findViewById(R.id.mx_courese_dashboard_fragment);
        // Animates size changes inside this layout, such as the filter list opening. The layout
        // must set a LayoutTransition, for example through animateLayoutChanges, or
        // getLayoutTransition returns null here.
        relativeLayoutCourses.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        // SELECTED_TAGS may be absent. formateFilters and the chip adapters read and change this
        // list, so it must exist before they run.
        if (selectedTags == null)
            selectedTags = new ArrayList<>();

        filtersMap = new TreeMap<>();
        btnFilter = view.findViewById(R.id.btn_filter);
        recyclerViewFilters = view.findViewById(R.id.rv_filters);

        recyclerViewFilters.setLayoutManager(new LinearLayoutManager(getActivity()));
        filtersAdapter = new FiltersAdapter(getActivity());
        recyclerViewFilters.setAdapter(filtersAdapter);

        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the filter list and flips the arrow: up while the list is open, down
                // while it is hidden.
                if (recyclerViewFilters.getVisibility() != View.VISIBLE) {
                    recyclerViewFilters.setVisibility(View.VISIBLE);
                    btnFilter.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                } else {
                    recyclerViewFilters.setVisibility(View.GONE);
                    btnFilter.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                }
            }
        });

        // Runs last, once filtersAdapter and btnFilter exist, because it fills the one and shows
        // or hides the other; it also starts the first search.
        formateFilters(mFilters);
        return view;
    }

    /**
     * Rebuilds filtersMap from the given Filters, trims selectedTags to values that are still
     * offered, and starts a search. With no filter groups at all it clears the selection, hides
     * the filter button and returns without searching.
     */
    private void formateFilters(Filters mFilters) {
        /**
         * maping of language name to language code, used for the server call
         */
        if (mFilters.getFilters().getLanguage() != null && mFilters.getFilters().getLanguage().size() > 0) {
            for (Language l : mFilters.getFilters().getLanguage())
                languagesMap.put(l.getValue(), l.getKey());
        }

        filtersMap.clear();
        filtersMap = FindCourseHelper.get().getFilters(mFilters);

        // Removing filters if none
        if(filtersMap.isEmpty())
        {
            selectedTags.clear();
            btnFilter.setVisibility(View.GONE);
            return;
        }
        else
        {
            btnFilter.setVisibility(View.VISIBLE);
        }


        // The organization is used as the only category
        filtersMap.put("Categories", Collections.singletonList(organisationName));

        // Flattens every group's values so that each selected tag can be checked against all
        // offered values at once.
        List<String> tags = new ArrayList<>();

        for (List<String> filtersTags : filtersMap.values())
            tags.addAll(filtersTags);

        // Stale tags are gathered first and removed afterwards, because removing from selectedTags
        // while iterating it would throw ConcurrentModificationException. Example: selectedTags
        // [Beginner, Old] against offered values [Beginner, Advanced, OrgX] leaves [Beginner], and
        // the next step adds OrgX.
        ArrayList<String> diff_tag = new ArrayList<>();

        for (String selectedTag : selectedTags)
        {
            if (!tags.contains(selectedTag))
                diff_tag.add(selectedTag);
        }

        for (String deTag : diff_tag)
            selectedTags.remove(deTag);

        // Add organization as category default which will be not be removable
        if(!selectedTags.contains(organisationName))
        {
            selectedTags.add(organisationName);
        }

        // The group names become the filter rows, in the map's key order.
        filtersAdapter.setItems(new ArrayList<>(filtersMap.keySet()));
        getSearchedCourses();
    }

    private Map<String, List<String>> getSelectedFilterMap()
    {
        HashMap<String, List<String>> selectedFiltersMap = new HashMap<>();

        for (String filterKey : filtersMap.keySet()) {
            List<String> tempfilterList = new ArrayList<>();

            for (String mapValue : filtersMap.get(filterKey)) {
                if (selectedTags.contains(mapValue))
                    tempfilterList.add(mapValue);
            }

            if (!tempfilterList.isEmpty())
                selectedFiltersMap.put(filterKey, tempfilterList);
        }
        return selectedFiltersMap;
    }

    private List<CourseDetail> getFilteredCourse()
    {
        List<CourseDetail> list = new ArrayList<>();
        for (CourseDetail courseDetail:courseDetailsList)
        {
            if(selectedLevel!=null && !selectedLevel.isEmpty() && languageKey == null)
            {
                if(selectedLevel.equalsIgnoreCase(courseDetail.levels))
                    list.add(courseDetail);
            }
            else if(languageKey!=null && !languageKey.isEmpty() && selectedLevel==null)
            {
                for(String lan : courseDetail.language) {
                    if (languageKey.equalsIgnoreCase(lan))
                        list.add(courseDetail);
                }
            }
            else if(!selectedLevel.isEmpty() && !languageKey.isEmpty())
            {
                if(selectedLevel.equalsIgnoreCase(courseDetail.levels))
                    list.add(courseDetail);

                if(!list.isEmpty()) {
                    List<CourseDetail> languageFilteredList = new ArrayList<>();
                    for (CourseDetail c : list) {
                        for (String lan : c.language) {
                            if (languageKey.equalsIgnoreCase(lan))
                                languageFilteredList.add(c);
                        }
                    }
                    list = languageFilteredList;
                }
             }
        }
        return list;
    }

    /**
     * Sends one search with the current query text, category, level and language key, then shows
     * the results. The empty-results message is hidden first and shown again by refreshAdapter
     * only if the reply holds no courses.
     */
    private void getSearchedCourses()
    {
        novedionotification_tv.setVisibility(View.GONE);

        //used this for search in all course based on oranization
        String organisationName = new String();
        // A local variable shadows the field here. The "Other" category is sent as an empty
        // organisation, the same label onResponse gives to courses with no categories; any other
        // value, null included, is sent unchanged.
        if(selectedCategory!=null && selectedCategory.equals("Other"))
            organisationName="";
        else
            organisationName = selectedCategory;

        // Stored in call so that a chip click can cancel it.
        call = courseAPI.getCustomCourseInfoListBySearch(course_searchView.getQuery().toString(),
                organisationName, selectedLevel, languageKey, 1000, 1);
        call.enqueue(new ErrorHandlingCallback<CourseInfo>(getActivity(), CallTrigger.LOADING_UNCACHED, null) {
            @Override
            protected void onResponse(@NonNull CourseInfo responseCourseInfoList) {

                SoftKeyboardUtil.clearViewFocus(course_searchView);

                List<CourseDetail> courseList = new ArrayList<>();
                for (CourseDetail courseDetail:responseCourseInfoList.getCourseDetail())
                {
                    // Courses whose category list is null or empty are labelled Other, so every
                    // course in the grid has at least one category.
                    if (courseDetail.categories == null || courseDetail.categories.size() == 0) {
                        ArrayList<String> categoryList = new ArrayList<>();
                        categoryList.add("Other");
                        courseDetail.setCategories(categoryList);
                    }
                    courseList.add(courseDetail);
                }

                refreshAdapter(courseList);
            }

            @Override
            protected void onFailure(@NonNull final Throwable error) {
                super.onFailure(error);
                // Hides the loading indicator and drops the search box focus; the grid keeps its
                // previous contents.
                rHelper.hideLoadingProgress(progressWheel);
                SoftKeyboardUtil.clearViewFocus(course_searchView);
            }
        });
    }

    /**
     * Shows the empty-state message for a null or empty list and hides it otherwise; the list goes
     * to the adapter in both cases.
     */
    private void refreshAdapter(List<CourseDetail> courseList) {
        if (courseList != null && courseList.size() > 0) {
            novedionotification_tv.setVisibility(View.GONE);
        } else {
            novedionotification_tv.setVisibility(View.VISIBLE);
        }
        mAdapter.updateList(courseList);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Styles the SearchView's inner text field, which has no public getter. Its id is looked up by
     * name among the platform's resources, and the field is then found inside the view.
     */
    private void formatSearchViewUI_android_widget()
    {
        // Made non-focusable so the box does not take focus on its own when the screen appears.
        course_searchView.setFocusable(false);
        int searchTextId = course_searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchTextView = (TextView)course_searchView.findViewById(searchTextId);
        searchTextView.setTextColor(getResources().getColor(R.color.grey_4));
        searchTextView.setHintTextColor(getResources().getColor(R.color.grey_4));
        // setTextSize without a unit uses sp, so this sets 14sp.
        searchTextView.setTextSize(14);
    }

    /**
     * Binds one row per filter group name; each row builds its own chip list from filtersMap.
     */
    public class FiltersAdapter extends MxInfiniteAdapter<String> {

        public FiltersAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBind(@NonNull ViewDataBinding binding, @NonNull final String filterLabel, @Nullable OnRecyclerItemClickListener<String> onRecyclerItemClickListener) {
            if (binding instanceof MxRowFilterListBinding) {
                final MxRowFilterListBinding mxRowFilterListBinding = (MxRowFilterListBinding) binding;

                // The raw group name is the default label; the three known names are replaced with
                // localized strings.
                mxRowFilterListBinding.filterLabel.setText(filterLabel);
                if(filterLabel.equals("Categories"))
                    mxRowFilterListBinding.filterLabel.setText(getActivity().getString(R.string.categories));
                else if(filterLabel.equals("Levels"))
                    mxRowFilterListBinding.filterLabel.setText(getActivity().getString(R.string.levels));
                else if(filterLabel.equals("Languages"))
                    mxRowFilterListBinding.filterLabel.setText(getActivity().getString(R.string.languages));
                final ChipsLayoutManager layoutManager = ChipsLayoutManager.newBuilder(getContext()).setScrollingEnabled(false).setOrientation(ChipsLayoutManager.HORIZONTAL).build();

                // Rows are recycled, so the spacing decoration is added only on the first bind.
                // Without this check, each rebind would stack another gap.
                if (mxRowFilterListBinding.rvFilterTags.getItemDecorationCount() == 0)
                    mxRowFilterListBinding.rvFilterTags.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.chips_spacing), getResources().getDimensionPixelOffset(R.dimen.chips_spacing)));

                mxRowFilterListBinding.rvFilterTags.setLayoutManager(layoutManager);
                // A new chip adapter is created on each bind and carries the group name, which
                // decides which selection field its clicks change.
                FilterTagsAdapter filterTagsAdapter = new FilterTagsAdapter(getContext(), filterLabel);
                filterTagsAdapter.setItems(filtersMap.get(filterLabel));
                mxRowFilterListBinding.rvFilterTags.setAdapter(filterTagsAdapter);
            }
        }

        @Override
        public int getItemLayout() {
            return R.layout.mx_row_filter_list;
        }
    }

    /**
     * Binds the chips of one filter group. A click toggles the chip in selectedTags, and in the
     * Categories, Levels and Languages groups it also keeps at most one value selected and copies
     * that value into the matching field.
     */
    public class FilterTagsAdapter extends MxInfiniteAdapter<String> {

        /**
         * Name of the group this adapter serves; the click handler compares it ignoring case.
         */
        private String filterKey;

        public FilterTagsAdapter(Context context, String key) {
            super(context);
            filterKey = key;
        }

        @Override
        public void onBind(@NonNull ViewDataBinding binding, @NonNull final String model, @Nullable final OnRecyclerItemClickListener<String> onRecyclerItemClickListener) {
            if (binding instanceof MxRowFilterTagBinding) {
                final MxRowFilterTagBinding rowFilterTagBinding = (MxRowFilterTagBinding) binding;
                rowFilterTagBinding.levelTextView.setText(model);


                if (selectedTags.contains(model))
                {
                    rowFilterTagBinding.levelTextView.setActivated(true);

                }
                else
                {
                    rowFilterTagBinding.levelTextView.setActivated(false);
                }

                rowFilterTagBinding.levelTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // The organisation chip cannot be toggled. The comparison ignores case.
                        if(model.equalsIgnoreCase(organisationName))
                        {
                            return;
                        }
                        // isSelected records whether this click turned the chip on; it decides
                        // below whether the group's field takes this value or becomes null.
                        boolean isSelected;

                        //To remove or add the list
                        if (selectedTags.contains(model))
                        {
                            isSelected = false;
                            selectedTags.remove(model);
                        }
                        else
                        {
                            isSelected = true;
                            selectedTags.add(model);
                        }

                        // Each known group allows one value, so the previous value is taken out of
                        // selectedTags and replaced. Example: with Beginner selected in Levels,
                        // tapping Advanced adds Advanced, removes Beginner and sets selectedLevel
                        // to Advanced. Tapping Advanced again removes it and sets selectedLevel to
                        // null.
                        if(filterKey.equalsIgnoreCase("Categories"))
                        {
                            //To remove or add the list
                            if(selectedCategory!=null )
                            {
                                selectedTags.remove(selectedCategory);
                            }

                            if(isSelected)
                            {
                                selectedCategory = model;
                            }
                            else
                            {
                                selectedCategory = null;
                            }
                        }
                        else if(filterKey.equalsIgnoreCase("Levels"))
                        {
                            if(selectedLevel!=null )
                            {
                                selectedTags.remove(selectedLevel);
                            }

                            if(isSelected)
                            {
                                selectedLevel = model;
                            }
                            else
                            {
                                selectedLevel = null;
                            }
                        }
                        else if(filterKey.equalsIgnoreCase("Languages"))
                        {
                            if(selectedLanguage!=null )
                            {
                                selectedTags.remove(selectedLanguage);
                            }

                            if(isSelected)
                            {
                                selectedLanguage = model;
                                // The server needs the language code, so the display name is
                                // translated through languagesMap.
                                if(languagesMap.containsKey(model))
                                {
                                    languageKey = languagesMap.get(model);
                                }
                            }
                            else
                            {
                                selectedLanguage = null;
                                // Deselecting clears both the name and the code, so the next
                                // search carries no language.
                                languageKey = null;
                            }
                        }



                        // Redraws this group's chips so the previously selected chip loses its
                        // activated state.
                        notifyDataSetChanged();

                        // Cancels the request still in flight, so its reply does not replace the
                        // results of the search started next.
                        if (call != null)
                            call.cancel();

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
}
