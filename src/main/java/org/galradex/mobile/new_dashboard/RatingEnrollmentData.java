/*
 * Gson fills these fields from course_id, enrollments and rating. The counts are primitives, so a
 * missing key reads as 0, not null.
 */
package org.galradex.mobile.new_dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Enrollment count and average rating (0 to 5) of one course.
 */
public class RatingEnrollmentData {

    @SerializedName("course_id")
    @Expose
    private String courseId;
    @SerializedName("enrollments")
    @Expose
    private int enrollments;
    @SerializedName("rating")
    @Expose
    private float rating;

    public String getCourseId() {
        return courseId;
    }

    public int getEnrollments() {
        return enrollments;
    }

    public float getRating() {
        return rating;
    }
}
