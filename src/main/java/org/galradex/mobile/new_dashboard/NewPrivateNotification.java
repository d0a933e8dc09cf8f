package org.galradex.mobile.new_dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.galradex.mobile.discourse.model.post.Post;
import org.galradex.mobile.discourse.model.topic.Topic;

import java.util.List;

/**
 * The user's private conversations: their topics and posts (a post belongs to the topic with its
 * topic_id).
 */
public class NewPrivateNotification {

    @SerializedName("topics")
    @Expose
    private List<Topic> topics = null;
    @SerializedName("posts")
    @Expose
    private List<Post> posts = null;

    public List<Topic> getTopics() {
        return topics;
    }

    public List<Post> getPosts() {
        return posts;
    }
}
