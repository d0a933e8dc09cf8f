/*
 * Models a reply that pairs the topic_list object with the side lists of users and primary groups
 * returned alongside it. Gson fills all three from their snake_case keys.
 */
package org.galradex.mobile.discourse.model.topic.my_topics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicData {

    /**
     * Left null, not empty, when the users key is missing from the JSON.
     */
    @SerializedName("users")
    @Expose
    private List<MyTopicUsers> users = null;
    @SerializedName("primary_groups")
    @Expose
    private List<MyTopicPrimaryGroups> primaryGroups = null;
    @SerializedName("topic_list")
    @Expose
    private MyTopicList topicList;

    public List<MyTopicUsers> getUsers() {
        return users;
    }

    public void setUsers(List<MyTopicUsers> users) {
        this.users = users;
    }

    public List<MyTopicPrimaryGroups> getPrimaryGroups() {
        return primaryGroups;
    }

    public void setPrimaryGroups(List<MyTopicPrimaryGroups> primaryGroups) {
        this.primaryGroups = primaryGroups;
    }

    public MyTopicList getTopicList() {
        return topicList;
    }

    public void setTopicList(MyTopicList topicList) {
        this.topicList = topicList;
    }

}
