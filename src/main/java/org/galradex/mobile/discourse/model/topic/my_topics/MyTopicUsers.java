/*
 * Holds a user's id and username; the id is boxed, so it can be null when absent.
 */
package org.galradex.mobile.discourse.model.topic.my_topics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyTopicUsers {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("username")
    @Expose
    private String username;

    public Integer getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
