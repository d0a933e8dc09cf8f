/*
 * Gson fills both fields from the JSON keys course_id and total. total is a boxed Double, so it is
 * null when the key is absent.
 */
package org.galradex.mobile.new_dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's progress in one course, total in percent.
 */
public class CoursesProgressItem {

    @SerializedName("course_id")
    @Expose
    private String courseId;
    @SerializedName("total")
    @Expose
    private Double total;

    public String getCourseId() {
        return courseId;
    }

    public Double getTotal() {
        return total;
    }
}
