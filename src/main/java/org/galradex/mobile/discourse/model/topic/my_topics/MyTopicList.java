/*
 * Holds the topics of a latest-topics list; setTopics replaces the whole list.
 */
package org.galradex.mobile.discourse.model.topic.my_topics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyTopicList {

    @SerializedName("topics")
    @Expose
    private List<MyTopics> topics = null;

    public List<MyTopics> getTopics() {
        return topics;
    }

    public void setTopics(List<MyTopics> topics) {
        this.topics = topics;
    }
}
