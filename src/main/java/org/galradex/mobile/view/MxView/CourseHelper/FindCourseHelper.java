/*
 * Turns flat lists of course details into header groups for display, and narrows those lists by
 * search text, levels, languages or categories. Every public filter builds a filtered course list
 * and hands it to one of the two createGrouping methods. Those methods emit one
 * Mx_Course_Data_Batch per category, holding a capped list of SingleItemModel rows plus the full
 * match count. getFilters builds the LEVELS/LANGUAGES/CATEGORIES map that the map-based filter
 * reads back, so both must use the same keys and lower-cased level values. The helper keeps no
 * state besides the lazily created shared instance.
 */
package org.galradex.mobile.view.MxView.CourseHelper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.galradex.mobile.course.CourseDetail;
import org.galradex.mobile.course.CourseInfo;
import org.galradex.mobile.model.course.Filters;
import org.galradex.mobile.model.course.Language;
import org.galradex.mobile.util.BrowserUtil;
import org.galradex.mobile.view.MxView.MxDataMapper.Mx_Course_Data_Batch;
import org.galradex.mobile.view.MxView.SingleItemModel;

/**
 * Contains the grouping and filtering logic for finding courses
 */
public class FindCourseHelper {

    /**
     * Keys of the filter map produced by getFilters and read by the map-based filter; any
     * selection map built elsewhere has to use these same strings.
     */
    public static final String LEVELS = "Levels";
    public static final String LANGUAGES = "Languages";
    public static final String CATEGORIES = "Categories";

    /**
     * Lazily created shared instance handed out by get.
     */
    private static FindCourseHelper sCourseHelper;

    public FindCourseHelper() {

    }

    /**
     * Synchronized so concurrent first calls create only one instance; the public constructor
     * still allows separate instances, which behave the same since the helper holds no
     * per-instance state.
     */
    public static synchronized FindCourseHelper get() {
        if (sCourseHelper == null) {
            sCourseHelper = new FindCourseHelper();
        }

        return sCourseHelper;
    }

    /**
     * Creates a Mx_Course_Data_Batch List categorized by categories
     * @param showMore - when false, a show more item is added to categories with more than 5 courses
     */
    public ArrayList<Mx_Course_Data_Batch> createGrouping(List<CourseDetail> courseDetailList, Boolean showMore) {

        // The result comes back empty, not null, when the input list is null.
        ArrayList<Mx_Course_Data_Batch> mx_course_DataBatchModelsList = new ArrayList<>();

        if(courseDetailList == null){
            return mx_course_DataBatchModelsList;
        }

        //Get list of unique categories
        List<String> categoryNames = new ArrayList<>();

        // First pass collects distinct category names in first-seen order; a course listed in
        // several categories will later appear under each of those headers.
        for(CourseDetail courseDetail : courseDetailList){
            if(courseDetail.categories != null && courseDetail.categories.size() > 0){
                for(String category: courseDetail.categories){
                    if(!categoryNames.contains(category)){
                        categoryNames.add(category);
                    }
                }
            }
        }

        //sort list
        Collections.sort(categoryNames);

        //For each category name, find courses for category name
        for(String category : categoryNames){
            // Groups are built in the sorted order of category names, which is natural String
            // order and case-sensitive, so uppercase names come before lowercase ones.
            Mx_Course_Data_Batch mx_course_data_batch = new Mx_Course_Data_Batch();
            ArrayList<SingleItemModel> singleItemModelList = new ArrayList<>();
            // count tallies every matching course while the row list stops growing at five, so the
            // header count can exceed the rows shown.
            int count = 0;

            for(CourseDetail courseDetail: courseDetailList){
                if(courseDetail.categories != null && courseDetail.categories.size()>0){
                    for(String categoryName : courseDetail.categories) {
                        if (categoryName.equals(category)) {
                            count++;
                            // Only the first five matches in input order are kept; the sort below
                            // reorders just those five and does not pick the five lowest course
                            // numbers.
                            if(singleItemModelList.size() < 5){
                                if(courseDetail.media != null){
                                    singleItemModelList.add(new SingleItemModel(courseDetail.name,
                                            courseDetail.getImage_url(), "", "","", "15 Unit",
                                            courseDetail.course_id, categoryName, courseDetail.number, courseDetail.levels,
                                            categoryName, courseDetail.getEnrollment_count(), courseDetail.getRating(), 0));
                                }else {
                                    singleItemModelList.add(new SingleItemModel(courseDetail.name, courseDetail.getImage_url(), "", "",
                                            "", "15 Unit", courseDetail.course_id, categoryName, courseDetail.number,
                                            courseDetail.levels, categoryName, courseDetail.getEnrollment_count(), courseDetail.getRating(), 0));
                                }
                            }
                        }
                    }
                }
            }

            mx_course_data_batch.setHeader_OrgName(category);
            mx_course_data_batch.setCourseCount(String.valueOf(count));
            singleItemModelList = CharacterSortforOrganisationBasedData(singleItemModelList);

            //Add show more item to list
            if(!showMore && count > 5) {
                // Example: 7 courses in a category with showMore false gives courseCount "7", five
                // course rows and this marker as a sixth row carrying the category in its category
                // fields; with 5 or fewer courses, or showMore true, no marker is added.
                singleItemModelList.add(new SingleItemModel("show_more_indicator", "", "", "", "", "15 Unit",
                        "", category, "", "", category, 0, 0, 0));
            }

            mx_course_data_batch.setCourseDetail(singleItemModelList);
            mx_course_DataBatchModelsList.add(mx_course_data_batch);
        }

        return mx_course_DataBatchModelsList;
    }

    /**
     * Creates a Mx_Course_Data_Batch List categorized by category name and size specified
     * @param showMore - passed on when no category names are given
     */
    public ArrayList<Mx_Course_Data_Batch> createGrouping(List<CourseDetail> courseDetailList,
                                                          List<String> categoryNames, Boolean showMore, int defaultSize) {
        // With no category list this falls back to the automatic grouping, so defaultSize is
        // ignored there and a show-more row may be added.
        if(categoryNames == null || categoryNames.isEmpty()){
            return createGrouping(courseDetailList, showMore);
        }

        ArrayList<Mx_Course_Data_Batch> mx_course_DataBatchModelsList = new ArrayList<>();

        if(courseDetailList == null || courseDetailList.isEmpty()){
            return mx_course_DataBatchModelsList;
        }

        //For each category name, find courses for category name
        for(String category : categoryNames){
            int count = 0;
            ArrayList<SingleItemModel> singleItemModelList = new ArrayList<>();

            for(CourseDetail courseDetail: courseDetailList){
                if(courseDetail.categories != null && courseDetail.categories.contains(category)){
                    count++;
                    // Rows are capped at defaultSize while count keeps the full total; a
                    // defaultSize of 0 leaves every row list empty, so no group is produced.
                    if(singleItemModelList.size() < defaultSize){
                        // With media present the image URI is resolved against the configured API
                        // host; otherwise the course's own image URL is used.
                        if(courseDetail.media != null){
                            singleItemModelList.add(new SingleItemModel(courseDetail.name,
                                    courseDetail.media.course_image.getUri(BrowserUtil.environment
                                            .getConfig().getApiHostURL()), "", "", "", "15 Unit",
                                    courseDetail.course_id, category, courseDetail.number, courseDetail.levels,
                                    category, courseDetail.getEnrollment_count(), courseDetail.getRating(), 0));
                        }else {
                            singleItemModelList.add(new SingleItemModel(courseDetail.name, courseDetail.getImage_url(), "", "", "", "15 Unit",
                                    courseDetail.course_id, category, courseDetail.number, courseDetail.levels,
                                    category, courseDetail.getEnrollment_count(), courseDetail.getRating(), 0));
                        }
                    }
                }
            }

            // Categories with no matching course produce no batch, so the result can be shorter
            // than categoryNames; this overload never adds a show-more row.
            if(!singleItemModelList.isEmpty()) {
                Mx_Course_Data_Batch mx_course_data_batch = new Mx_Course_Data_Batch();
                mx_course_data_batch.setCourseCount(String.valueOf(count));
                mx_course_data_batch.setCourseDetail(singleItemModelList);
                mx_course_data_batch.setHeader_OrgName(category);
                mx_course_DataBatchModelsList.add(mx_course_data_batch);
            }
        }

        return mx_course_DataBatchModelsList;
    }

    /**
     * Returns the same list object sorted by ascending course number: the comparator sorts
     * descending by comparing o2 to o1, and the reverse then flips it. Example: numbers B, A, C
     * sort to C, B, A and reverse to A, B, C. Equal numbers end up in the reverse of their input
     * order, because the sort is stable and the reversal flips ties.
     */
    private ArrayList<SingleItemModel> CharacterSortforOrganisationBasedData(ArrayList<SingleItemModel> itemModelArrayList) {

        if (itemModelArrayList == null || itemModelArrayList.size() == 0) {
            return itemModelArrayList;
        }
        Collections.sort(itemModelArrayList, new Comparator<SingleItemModel>() {
            @Override
            public int compare(SingleItemModel o1, SingleItemModel o2) {
                return o2.getCourse_number().compareTo(o1.getCourse_number());
            }
        });
        Collections.reverse(itemModelArrayList);
        return itemModelArrayList;
    }

    /**
     * Local search for courses
     * @return Mx_Course_Data_Batch list
     */
    public ArrayList<Mx_Course_Data_Batch> filter(List<CourseDetail> courseDetail, String searchTerm, Boolean showMore){
        // A null course list yields an empty grouping rather than null.
        ArrayList<CourseDetail> filteredCourseList = new ArrayList<>();

        if(courseDetail == null){
            return createGrouping(filteredCourseList, showMore);
        }

        //Find courses that match search term.
        for(CourseDetail course : courseDetail){
            // Courses with a null categories list are skipped even if the name matches; since the
            // name test runs only inside the category loop, a course with an empty categories list
            // never matches either.
            if(course.categories == null){
                continue;
            }
            for(String category : course.categories){
                // Case-insensitive substring match against either one category or the course name;
                // the break keeps each course from being added more than once.
                if(category.toLowerCase().contains(searchTerm.toLowerCase()) ||
                        course.name.toLowerCase().contains(searchTerm.toLowerCase())) {
                    filteredCourseList.add(course);
                    break;
                }
            }
        }

        return createGrouping(filteredCourseList, showMore);
    }

    /**
     * Local search for courses by level
     * @return Mx_Course_Data_Batch list
     */
    public ArrayList<Mx_Course_Data_Batch> filterLevel(List<CourseDetail> courseDetail, List<String> levels, Boolean showMore){
        ArrayList<CourseDetail> filteredCourseList = new ArrayList<>();

        //Find courses that match any of the levels.
        for(CourseDetail course : courseDetail){
            for(String level : levels){
                // Case-insensitive substring test against the course's single levels string, so a
                // selected level "begin" would match a course level "Beginner".
                if((course.levels.toLowerCase().contains(level.toLowerCase()))) {
                    filteredCourseList.add(course);
                }
            }
        }

        return createGrouping(filteredCourseList, showMore);
    }

    /**
     * Local filtering of courses by levels, languages and categories
     */
    public ArrayList<Mx_Course_Data_Batch> filter(List<CourseDetail> courseDetailList, Map<String, List<String>> filterList, Boolean showMore) {
        // A null map means no filtering at all, only grouping of every category.
        if(filterList == null) {
            return createGrouping(courseDetailList, showMore);
        }

        //Get Filters for each filter
        List<String> levels = filterList.get(LEVELS);
        List<String> languages = filterList.get(LANGUAGES);
        List<String> categories = filterList.get(CATEGORIES);

        ArrayList<CourseDetail> filteredCourseList = new ArrayList<>();

        // A course must pass every filter that is set; a missing or empty list under a key leaves
        // that dimension unrestricted.
        for(CourseDetail courseDetail: courseDetailList){
            boolean filterFound = true;

            //Check if levels filter is set and matches
            if(levels != null && !levels.isEmpty()){
                // The course level is lower-cased before an exact List.contains test, so selected
                // level values must already be lower case, as getLevels produces them.
                if(courseDetail.levels == null || !levels.contains(courseDetail.levels.toLowerCase())){
                    filterFound = false;
                }
            }

            if(!filterFound){
                continue;
            }

            //Check if languages filter is set and matches
            if(languages != null && !languages.isEmpty()){
                // Languages and categories need at least one exact, case-sensitive overlap,
                // checked through hasCommonItem.
                if(courseDetail.language == null || courseDetail.language.isEmpty() ||
                        !hasCommonItem(courseDetail.language, languages)){
                    filterFound = false;
                }
            }

            if(!filterFound){
                continue;
            }

            //Check is categories filter is set and matches
            if(categories != null && !categories.isEmpty()){
                if(courseDetail.categories == null || courseDetail.categories.isEmpty() ||
                        !hasCommonItem(courseDetail.categories, categories)){
                    filterFound = false;
                }
            }

            //Add to filtered courses if all set filters match
            if(filterFound){
                filteredCourseList.add(courseDetail);
            }
        }

        // Passing the selected categories limits headers to those categories, in selection order,
        // with at most five rows each and no show-more row; when no category filter is set the
        // call falls back to automatic grouping with showMore applied.
        return createGrouping(filteredCourseList, categories, showMore, 5);
    }

    /**
     * Returns true if there's any common item in list
     * @return true if there's any common item in lists
     */
    private boolean hasCommonItem(List<String> list, List<String> filterList) {
        // Stops at the first item of list found in filterList; an empty list gives false.
        for(String item : list){
            if(filterList.contains(item)){
                return true;
            }
        }

        return false;
    }

    /**
     * Local search for courses matching the levels and the search term in organisation or name
     */
    public ArrayList<Mx_Course_Data_Batch> filterWithLevels(List<CourseDetail> listOfCategories, String searchCategory, ArrayList<String> levels, Boolean showMore){
        // Chooses a path by which inputs are present: no levels means a plain text search through
        // filter, empty search text means a level-only filter, and otherwise a course must match
        // both.
        ArrayList<CourseDetail> filteredCourseList = new ArrayList<>();

        if(levels.isEmpty()){
            return filter(listOfCategories, searchCategory, showMore);
        }else if(TextUtils.isEmpty(searchCategory)){
            return filterLevel(listOfCategories, levels, showMore);
        }

        //Find courses that match search term.
        for(CourseDetail course : listOfCategories){
            for(String level: levels) {
                if((course.levels.toLowerCase().contains(level.toLowerCase()))) {
                    // Unlike filter, the search text is matched against org_2 and the name rather
                    // than against categories.
                    if((course.org_2.toLowerCase().contains(searchCategory.toLowerCase())) ||
                            course.name.toLowerCase().contains(searchCategory.toLowerCase())) {
                        filteredCourseList.add(course);
                    }
                }
            }
        }

        return createGrouping(filteredCourseList, showMore);
    }

    /**
     * Finds course detail in the list matching the item's course id
     */
    public CourseDetail findCourse(List<CourseDetail> courseDetailList, SingleItemModel courseDetail){
        // Linear scan that returns the first course whose course_id equals the item's id; when
        // none matches, a new empty CourseDetail is returned instead of null.
        for(CourseDetail courseInfoDetail: courseDetailList){
            if(courseInfoDetail.course_id.equals(courseDetail.getCourse_id())){
                return courseInfoDetail;
            }
        }

        return new CourseDetail();
    }

    /**
     * Retrieves a list of filters from the course details found in the course info
     */
    public Map<String, List<String>> getFilters(CourseInfo detail){
        // A key is put only when its list is non-empty, so callers must expect missing keys.
        Map<String, List<String>> filterList = new HashMap<>();

        //Get level filters
        ArrayList<String> levels = getLevels(detail.getCourseDetail());

        if(!levels.isEmpty()) {
            filterList.put(LEVELS, levels);
        }

        //Get language filters
        ArrayList<String> languages = getLanguages(detail.getCourseDetail());

        if(!languages.isEmpty()) {
            filterList.put(LANGUAGES, languages);
        }

        //Get category filters
        ArrayList<String> categories = getCategories(detail.getCourseDetail());

        if(!categories.isEmpty()) {
            filterList.put(CATEGORIES, categories);
        }

        return filterList;
    }

    /**
     * Retrieve a sorted list of filters from the given filters model
     */
    public Map<String, List<String>> getFilters(Filters filters){
        // Unlike the CourseInfo overload, each list is sorted in natural String order before being
        // stored, and language objects are reduced to their getValue strings.
        Map<String, List<String>> filterList = new HashMap<>();

        //Get level filters
        List<String> levels = filters.getFilters().getLevels();

        if(!levels.isEmpty()) {
            Collections.sort(levels);
            filterList.put(LEVELS, levels);
        }

        //Get language filters
        ArrayList<String> languages = new ArrayList<>();

        for (Language language : filters.getFilters().getLanguage()) {
            languages.add(language.getValue());
        }

        if(!languages.isEmpty()) {
            Collections.sort(languages);
            filterList.put(LANGUAGES, languages);
        }

        //Get category filters
        List<String> categories = filters.getFilters().getCategories();

        if(!categories.isEmpty()) {
            Collections.sort(categories);
            filterList.put(CATEGORIES, categories);
        }

        return filterList;
    }

    private ArrayList<CourseDetail> findCourses(){
        return null;
    }

    /**
     * All list of course levels from course info, lower-cased
     */
    public ArrayList<String> getLevels(List<CourseDetail> detail){
        // Returns distinct, lower-cased level values in first-seen order; null or empty levels are
        // skipped, and a null input gives an empty list.
        if(detail == null){
            return new ArrayList<>();
        }

        ArrayList<String> levels = new ArrayList<>();

        for(CourseDetail courseDetail: detail){
            if(!TextUtils.isEmpty(courseDetail.levels) && !levels.contains(courseDetail.levels.toLowerCase())){
                levels.add(courseDetail.levels.toLowerCase());
            }
        }

        return levels;
    }

    /**
     * All list of course languages from course info
     */
    public ArrayList<String> getLanguages(List<CourseDetail> detail){
        if(detail == null){
            return new ArrayList<>();
        }

        // Distinct language strings are kept exactly as given, case included, in first-seen order;
        // courses with a null language list add nothing.
        ArrayList<String> languages = new ArrayList<>();

        for(CourseDetail courseDetail: detail){
            if(courseDetail.language != null){
                for(String language: courseDetail.language) {
                    if (!languages.contains(language)) {
                        languages.add(language);
                    }
                }
            }
        }

        return languages;
    }

    /**
     * All list of course categories from course info
     */
    public ArrayList<String> getCategories(List<CourseDetail> detail){
        if(detail == null){
            return new ArrayList<>();
        }

        // Distinct category strings in first-seen order, kept exactly as given; courses with a
        // null categories list add nothing.
        ArrayList<String> categories = new ArrayList<>();

        for(CourseDetail courseDetail: detail){
            if(courseDetail.categories != null) {
                for (String category : courseDetail.categories) {
                    if (!categories.contains(category)) {
                        categories.add(category);
                    }
                }
            }
        }

        return categories;
    }

}
