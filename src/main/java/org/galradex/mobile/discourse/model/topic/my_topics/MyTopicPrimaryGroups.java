/*
 * Holds a primary group's id and name as read, with no accessors.
 */
package org.galradex.mobile.discourse.model.topic.my_topics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyTopicPrimaryGroups {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
}
