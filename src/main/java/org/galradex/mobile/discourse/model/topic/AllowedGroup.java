package org.galradex.mobile.discourse.model.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A group allowed to see a topic.
 */
public class AllowedGroup {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
