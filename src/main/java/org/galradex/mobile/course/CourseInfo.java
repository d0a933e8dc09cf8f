package org.galradex.mobile.course;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the course catalogue search.
 */
public class CourseInfo {
    @SerializedName("course_detail")
    private List<CourseDetail> courseDetail;

    public List<CourseDetail> getCourseDetail() {
        return courseDetail;
    }
}
