/*
 * A Gson model with three long totals keyed "discourse", "webinar" and "course". Each total
 * defaults to 0 when its key is missing. The with* setters return this, so calls can be chained:
 * new DataTotal().withCourse(5).withWebinar(2) gives course 5, webinar 2 and discourse 0.
 */
package org.galradex.mobile.new_dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataTotal {

    @SerializedName("discourse")
    @Expose
    private long discourse;
    @SerializedName("webinar")
    @Expose
    private long webinar;
    @SerializedName("course")
    @Expose
    private long course;

    public long getDiscourse() {
        return discourse;
    }

    public void setDiscourse(long discourse) {
        this.discourse = discourse;
    }

    public DataTotal withDiscourse(long discourse) {
        this.discourse = discourse;
        return this;
    }

    public long getWebinar() {
        return webinar;
    }

    public void setWebinar(long webinar) {
        this.webinar = webinar;
    }

    public DataTotal withWebinar(long webinar) {
        this.webinar = webinar;
        return this;
    }

    public long getCourse() {
        return course;
    }

    public void setCourse(long course) {
        this.course = course;
    }

    public DataTotal withCourse(long course) {
        this.course = course;
        return this;
    }

}
