/*
 * Builds Retrofit calls for course lists, details, enrollments, custom course searches and filters
 * by forwarding to CourseService. Where an endpoint takes a username, the current username from
 * UserPrefs is added. Each method returns an unexecuted Call, so the caller chooses when and how
 * to run it. The username is read again on every call, so a profile change applies from the next
 * request built.
 */
package org.galradex.mobile.course;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.galradex.mobile.model.Page;
import org.galradex.mobile.model.api.EnrolledCoursesResponse;
import org.galradex.mobile.model.api.ProfileModel;
import org.galradex.mobile.model.course.Filters;
import org.galradex.mobile.module.prefs.UserPrefs;

import retrofit2.Call;

@Singleton
public class CourseAPI {
    @NonNull
    private final CourseService courseService;
    @NonNull
    private final UserPrefs userPrefs;

    @Inject
    public CourseAPI(@NonNull CourseService courseService,
                     @NonNull UserPrefs userPrefs) {
        this.courseService = courseService;
        this.userPrefs = userPrefs;
    }

    @NonNull
    public Call<Page<CourseDetail>> getCourseList(int page) {
        return courseService.getCourseList(getUsername(), true, page);
    }

    @NonNull
    public Call<CourseDetail> getCourseDetail(@NonNull String courseId) {
        // Rejects null or empty ids before any request is built, because TextUtils.isEmpty covers
        // both cases.
        if (TextUtils.isEmpty(courseId)) {
            throw new IllegalArgumentException();
        }
        return courseService.getCourseDetail(courseId, getUsername());
    }

    @NonNull
    public Call<List<EnrolledCoursesResponse>> getEnrolledCourse() {

        // nextInt(99999999) yields 0 to 99999998, so the value lies between 10000000 and
        // 109999998. For example, a draw of 0 gives 10000000.
        int cacheBuster = new Random().nextInt(99999999) + 10000000;
        return courseService.getEnrolledCourse(getUsername(), String.valueOf(cacheBuster));

    }

    @Nullable
    private String getUsername() {
        final ProfileModel profile = userPrefs.getProfile();
        // Returns null when no profile is stored. Retrofit leaves out a null @Query value, but a
        // null @Path value, as in the enrollment call, makes building that request throw
        // IllegalArgumentException.
        return profile == null ? null : profile.username;
    }

    @Deprecated
    @NonNull
    public Call<List<CourseDetail>> getCustomCourseList(String courseCategories, String pageSize) {
        return courseService.getCustomCourses(getUsername(), true, courseCategories, pageSize);
    }

    @Deprecated
    @NonNull
    public Call<List<CourseDetail>> getCustomCourseListBySearch(String searchTerm) {
        return courseService.getCustomCoursesBySearch(getUsername(), true, searchTerm);
    }

    @NonNull
    public Call<CourseInfo> getCustomCourseInfoList(String courseCategories, String pageSize) {
        return courseService.getCustomCoursesInfo(getUsername(), true, courseCategories, pageSize);
    }

    @NonNull
    public Call<CourseInfo> getCustomCourseInfoListBySearch(String searchTerm, String courseCategories, String courseLevels,
                                                            String courseLanguages, int pageSize, int pageNo) {
        // Only non-null, non-empty strings and non-zero numbers become form fields. For example,
        // searchTerm "java", pageSize 20 and pageNo 0 send search_string=java and page_size=20,
        // with no page_number.
        HashMap<String, String> params = new HashMap<>();
        if (searchTerm != null && !searchTerm.isEmpty()) {
            params.put("search_string", searchTerm);
        }
        if (courseCategories != null && !courseCategories.isEmpty()) {
            params.put("categories", courseCategories);
        }
        if (courseLevels != null && !courseLevels.isEmpty()) {
            params.put("levels", courseLevels);
        }
        if (courseLanguages != null && !courseLanguages.isEmpty()) {
            params.put("language", courseLanguages);
        }
        // Zero is treated as unset for both numbers, so neither field is sent when it is zero.
        if (pageSize != 0) {
            params.put("page_size", String.valueOf(pageSize));
        }
        if (pageNo != 0) {
            params.put("page_number", String.valueOf(pageNo));
        }

        return courseService.getCustomCoursesInfoBySearch(params);
    }

    @NonNull
    public Call<Filters> getFiltersCourse() {
        return courseService.getFilterCourse();
    }
}
