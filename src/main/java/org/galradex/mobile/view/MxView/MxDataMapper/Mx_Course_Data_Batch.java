/*
 * Holds one display group built by the grouping code: a header string, the row list under it, and
 * the total number of matching courses as text.
 */
package org.galradex.mobile.view.MxView.MxDataMapper;

import java.util.ArrayList;

import org.galradex.mobile.view.MxView.SingleItemModel;

/**
 * Group of course items shown under one header, with the total course count
 */
public class Mx_Course_Data_Batch {

    private String header_OrgName;
    /**
     * May hold fewer rows than courseCount states when the grouping capped the list, and may end
     * with a show-more marker row.
     */
    private ArrayList<SingleItemModel> courseDetail;
    /**
     * Decimal string of the full match count, set through String.valueOf.
     */
    private String courseCount;

    public String getHeader_OrgName() {
        return header_OrgName;
    }

    public void setHeader_OrgName(String header_OrgName) {
        this.header_OrgName = header_OrgName;
    }

    public ArrayList<SingleItemModel> getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(ArrayList<SingleItemModel> courseDetail) {
        this.courseDetail = courseDetail;
    }

    public String getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(String courseCount) {
        this.courseCount = courseCount;
    }
}
