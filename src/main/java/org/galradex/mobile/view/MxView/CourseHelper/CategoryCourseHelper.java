/*
 * Holds one shared course list and answers text searches and level, language and category filters
 * over it. get() returns a lazily created single instance, and init() must be called before
 * filtering to store the environment and the list. Before init the list is null: getLevels and the
 * single-string filter then return empty lists. Text search is a case-insensitive substring test
 * on org_2 or name. Levels match by substring in filterLevel and filterWithLevels, and by exact
 * lower-case membership in the map-based filter. That filter narrows the search result by the
 * "Levels", "Languages" and "Categories" entries, and each present, non-empty entry must match.
 */
package org.galradex.mobile.view.MxView.CourseHelper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.galradex.mobile.core.IEdxEnvironment;
import org.galradex.mobile.course.CourseDetail;

public class CategoryCourseHelper {
    private IEdxEnvironment environment;
    private List<CourseDetail> courseDetailList;
    /**
     * Single shared instance, created on the first get() call and reused by every later call.
     */
    private static CategoryCourseHelper sCourseHelper;
    private List<CourseDetail> filteredList;

    /**
     * Synchronized so that two threads making the first call at the same time cannot each create
     * an instance.
     */
    public static synchronized CategoryCourseHelper get() {
        if (sCourseHelper == null) {
            sCourseHelper = new CategoryCourseHelper();
        }
        return sCourseHelper;
    }

    /**
     * Returns this so calls can chain as get().init(env, list); the list reference itself is
     * stored, so later changes the caller makes to it show up in filter results.
     */
    public CategoryCourseHelper init(IEdxEnvironment environment, List<CourseDetail> courseDetailList) {
        this.environment = environment;
        this.courseDetailList = courseDetailList;
        this.filteredList = courseDetailList;
        return this;
    }

    public boolean isValidate() {
        if (courseDetailList == null) {
            return false;
        }
        return true;
    }


    /**
     * Collects distinct non-empty levels, lower-cased, in first-seen order; for example
     * "Beginner", "beginner", "Advanced" yields ["beginner", "advanced"], because duplicates are
     * checked after lower-casing.
     */
    public ArrayList<String> getLevels() {
        ArrayList<String> levels = new ArrayList<>();
        if (!isValidate()) {
            return levels;
        }
        for (CourseDetail courseDetail : courseDetailList) {
            if (!TextUtils.isEmpty(courseDetail.levels)) {
                if (!levels.contains(courseDetail.levels.toLowerCase())) {
                    levels.add(courseDetail.levels.toLowerCase());
                }
            }
        }
        return levels;
    }

    /**
     * Case-insensitive substring match on org_2 or name; for example input "py" matches a course
     * named "Python Basics", and an empty input matches every course because every string contains
     * "".
     */
    public ArrayList<CourseDetail> filter(String input) {
        ArrayList<CourseDetail> filtered = new ArrayList<>();
        if (courseDetailList == null) return filtered;

        for (CourseDetail courseDetail : courseDetailList) {
            if (courseDetail.org_2.toLowerCase().contains(input.toLowerCase()) || courseDetail.name.toLowerCase().contains(input.toLowerCase())) {
                filtered.add(courseDetail);
            }
        }
        return filtered;
    }

    /**
     * Level match is a substring test after lower-casing both sides, so the item "begin" matches
     * the level "Beginner".
     */
    public ArrayList<CourseDetail> filterLevel(ArrayList<String> levels) {
        ArrayList<CourseDetail> filtered = new ArrayList<>();
        for (CourseDetail courseDetail : courseDetailList) {
            for (String item : levels) {
                if (courseDetail.levels != null && courseDetail.levels.toLowerCase().contains(item.toLowerCase())) {
                    filtered.add(courseDetail);
                }
            }
        }
        return filtered;
    }


    /**
     * Chooses a case: an empty levels list means text search only, and an empty or null input
     * means level filtering only; otherwise a course must pass both tests.
     */
    public ArrayList<CourseDetail> filterWithLevels(String input, ArrayList<String> levels) {
        ArrayList<CourseDetail> filtered = new ArrayList<>();
        if (levels.isEmpty()) {
            filtered = filter(input);
            return filtered;
        } else if (TextUtils.isEmpty(input)) {
            filtered = filterLevel(levels);
            return filtered;
        }

        for (CourseDetail courseDetail : courseDetailList) {
            for (String item : levels) {
                if (courseDetail.levels != null && courseDetail.levels.toLowerCase().contains(item.toLowerCase())) {
                    if (courseDetail.org_2.toLowerCase().contains(input.toLowerCase()) || courseDetail.name.toLowerCase().contains(input.toLowerCase())) {
                        filtered.add(courseDetail);
                    }
                }
            }
        }
        return filtered;
    }

    /**
     * With no map, only the text search applies; with a map and a search string, text search runs
     * first and the map narrows its result.
     */
    public List<CourseDetail> filter(String search, Map<String, List<String>> map) {
        List<CourseDetail> filteredMap;
        if (map == null || map.isEmpty()) {
            filteredMap = filter(search);
        } else {
            // No search string: apply the map filter to the whole list
            if (TextUtils.isEmpty(search)) {
                filteredMap = filter(courseDetailList, map);
            } else {
                filteredMap = filter(filter(search), map);
            }
        }
        return filteredMap;
    }

    /**
     * Filter results  based on the filter parameters(level,categories & language)
     *
     * @param courseDetails courseDetails
     * @param filteringMap  filteringMap
     * @return List<CourseDetail>
     */
    public List<CourseDetail> filter(List<CourseDetail> courseDetails, Map<String, List<String>> filteringMap) {
        // A null map means no filtering, and the same list object is returned.
        if (filteringMap == null) {
            return courseDetails;
        }

        // Keys are exact strings, and a missing key yields null, which skips that criterion.
        List<String> filteredLevels = filteringMap.get("Levels");
        List<String> filteredLanguages = filteringMap.get("Languages");
        List<String> filteredCategories = filteringMap.get("Categories");
        List<CourseDetail> filteredCourses = new ArrayList<>();

        for (CourseDetail course : courseDetails) {
            boolean include = true;

            // If filteredLevels is not null or empty and the course does not fall under that
            // level, then set include to false;
            if (filteredLevels != null && !filteredLevels.isEmpty()) {
                // Only the course level is lower-cased, so filter values must already be lower
                // case: "beginner" matches the course level "Beginner", but "Beginner" does not.
                if (course.levels == null || !filteredLevels.contains(course.levels.toLowerCase())) {
                    include = false;
                }
            }

            // Skipping here avoids checking the remaining criteria once one has already failed.
            if (!include) {
                continue;
            }

            // If filteredLanguage is not null or empty and the course does not fall under that
            // language, then set include to false;
            if (filteredLanguages != null && !filteredLanguages.isEmpty()) {
                // Language is a list, and a course passes when at least one of its entries appears
                // exactly in the filter list.
                if (course.language == null
                        || course.language.isEmpty()
                        || !hasCommonItem(course.language, filteredLanguages)) {
                    include = false;
                }
            }

            if (!include) {
                continue;
            }

            // If filteredCategories is not null or empty and the course does not fall under that
            // category, then set include to false;
            if (filteredCategories != null && !filteredCategories.isEmpty()) {
                if (course.categories == null
                        || course.categories.isEmpty()
                        || !hasCommonItem(course.categories, filteredCategories)) {
                    include = false;
                }
            }

            if (include) {
                filteredCourses.add(course);
            }

        }

        return filteredCourses;
    }

    /**
     * Check is there any common item available in both the lists
     *
     * @param course   course
     * @param filtered filtered
     * @return boolean output
     */
    private boolean hasCommonItem(List<String> course, List<String> filtered) {
        // Returns at the first shared entry; List.contains uses equals, so "English" and "english"
        // do not match.
        for (String item : course) {
            if (filtered.contains(item)) {
                return true;
            }
        }
        return false;
    }
}
