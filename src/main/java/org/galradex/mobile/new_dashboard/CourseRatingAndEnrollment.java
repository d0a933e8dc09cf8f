/*
 * A Gson model for a response with a "data" list of rating and enrollment entries and a "status"
 * object; fields missing from the JSON stay null.
 */
package org.galradex.mobile.new_dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseRatingAndEnrollment {

    @SerializedName("data")
    @Expose
    private List<RatingEnrollmentData> data = null;
    @SerializedName("status")
    @Expose
    private RatingStatus status;

    public List<RatingEnrollmentData> getData() {
        return data;
    }

    public void setData(List<RatingEnrollmentData> data) {
        this.data = data;
    }

    public RatingStatus getStatus() {
        return status;
    }

    public void setStatus(RatingStatus status) {
        this.status = status;
    }

}
