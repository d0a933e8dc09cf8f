/*
 * Holds one alert's title, content, enabled flag, creation time and end time as read from the
 * answer.
 */
package org.galradex.mobile.discourse.model.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One platform alert. endDate is "yyyy-MM-dd'T'HH:mm:ss'Z'" or null for an alert without end.
 */
public class Datum {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("enabled")
    @Expose
    private Boolean enabled;
    @SerializedName("created")
    @Expose
    private String created;
    /**
     * Not parsed here; the string is returned as received.
     */
    @SerializedName("end_date")
    @Expose
    private String endDate;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getCreated() {
        return created;
    }

    public String getEndDate() {
        return endDate;
    }
}
