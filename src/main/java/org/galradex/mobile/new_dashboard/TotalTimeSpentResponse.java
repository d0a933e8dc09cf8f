/*
 * A Gson wrapper whose "data" key holds a DataTotal; withData returns this for chaining.
 */
package org.galradex.mobile.new_dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalTimeSpentResponse {

    @SerializedName("data")
    @Expose
    private DataTotal data;

    public DataTotal getData() {
        return data;
    }

    public void setData(DataTotal data) {
        this.data = data;
    }

    public TotalTimeSpentResponse withData(DataTotal data) {
        this.data = data;
        return this;
    }

}
