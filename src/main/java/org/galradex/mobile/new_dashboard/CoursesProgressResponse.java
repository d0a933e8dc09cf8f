/*
 * A Gson model holding two lists of CoursesProgressItem. courseDetail is read from
 * "course_detail", and data, which has no annotation, is matched by its field name "data"; either
 * one is null when its key is absent.
 */
package org.galradex.mobile.new_dashboard;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CoursesProgressResponse {

    @SerializedName("course_detail")
    private List<CoursesProgressItem> courseDetail;


    public ArrayList<CoursesProgressItem> getData() {
        return data;
    }

    public void setData(ArrayList<CoursesProgressItem> data) {
        this.data = data;
    }
    public ArrayList<CoursesProgressItem> data;

    public List<CoursesProgressItem> getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(List<CoursesProgressItem> courseDetail) {
        this.courseDetail = courseDetail;
    }
}
