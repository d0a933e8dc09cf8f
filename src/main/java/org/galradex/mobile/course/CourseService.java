/*
 * Declares the course REST endpoints as a Retrofit interface, and the nested Provider lets Guice
 * supply an implementation built from the injected Retrofit instance. Most endpoints are GETs with
 * query parameters, while the course-meta search posts a form-encoded field map.
 */
package org.galradex.mobile.course;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.List;

import org.galradex.mobile.model.Page;
import org.galradex.mobile.model.api.EnrolledCoursesResponse;
import org.galradex.mobile.model.course.Filters;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CourseService {
    /**
     * Each path starts with a slash, so Retrofit resolves it against the host root of the base URL
     * rather than appending it to any path the base URL has.
     */
    @GET("/api/courses/v1/courses/")
    Call<Page<CourseDetail>> getCourseList(
            @Query("username") String username,
            @Query("mobile") boolean isMobile,
            @Query("page") int page);

    @GET("/api/courses/v1/courses/{course_id}")
    Call<CourseDetail> getCourseDetail(
            @Path("course_id") String courseId,
            @Query("username") String username);

    /**
     * The "_v" query value is a random number, so each request differs from the last.
     */
    @GET("/api/mobile/v0.5/users/{username}/course_enrollments/?format=json")
    Call<List<EnrolledCoursesResponse>> getEnrolledCourse(
            @Path("username") String username,
            @Query("_v") String cacheBuster);

    @GET("/api/courses/v1/custom-courses/")
    Call<List<CourseDetail>> getCustomCourses(
            @Query("username") String username,
            @Query("mobile") boolean isMobile,
            @Query("categories") String categories,
            @Query("per_page") String perPage);

    @GET("/api/courses/v1/custom-courses/")
    Call<List<CourseDetail>> getCustomCoursesBySearch(
            @Query("username") String username,
            @Query("mobile") boolean isMobile,
            @Query("search") String searchString);

    @GET("/api/courses/v1.5/custom-courses/")
    Call<CourseInfo> getCustomCoursesInfo(
            @Query("username") String username,
            @Query("mobile") boolean isMobile,
            @Query("categories") String categories,
            @Query("per_page") String perPage);

    /**
     * Each map entry is sent as one url-encoded form field in the POST body.
     */
    @FormUrlEncoded
    @POST("/api/courses/v2/course-meta/")
    Call<CourseInfo> getCustomCoursesInfoBySearch(@FieldMap HashMap<String, String> params);

    @GET("/api/courses/v1.5/getFilters/")
    Call<Filters> getFilterCourse();

    /**
     * Guice fills retrofit by field injection before get() is called.
     */
    class Provider implements com.google.inject.Provider<CourseService> {
        @Inject
        private Retrofit retrofit;

        @Override
        public CourseService get() {
            // Every get() call creates a new proxy through retrofit.create, using the base URL and
            // converters configured on the injected Retrofit.
            return retrofit.create(CourseService.class);
        }
    }
}
