/*
 * Holds one topic's id, title, last post time, new-post and reply counts, closed and archived
 * flags and posters, plus a user that the app attaches later.
 */
package org.galradex.mobile.discourse.model.topic.my_topics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One topic of a latest-topics list. myTopicUsers is not sent: the screen attaches the user of the
 * first poster.
 */
public class MyTopics {

    /**
     * Integer fields are boxed, so a missing key leaves null, and unboxing one without a check
     * throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("last_posted_at")
    @Expose
    private String lastPostedAt;
    @SerializedName("new_posts")
    @Expose
    private Integer newPosts;
    @SerializedName("reply_count")
    @Expose
    private Integer replyCount;
    /**
     * Primitive flags default to false when the key is missing.
     */
    @SerializedName("closed")
    @Expose
    private boolean closed;
    @SerializedName("archived")
    @Expose
    private boolean archived;
    /**
     * Null when the answer has no posters key.
     */
    @SerializedName("posters")
    @Expose
    private List<Poster> posters = null;

    private MyTopicUsers myTopicUsers;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLastPostedAt() {
        return lastPostedAt;
    }

    public Integer getNewPosts() {
        return newPosts;
    }

    public Integer getReplyCount() {
        return replyCount;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isArchived() {
        return archived;
    }

    public List<Poster> getPosters() {
        return posters;
    }

    public MyTopicUsers getMyTopicUsers() {
        return myTopicUsers;
    }

    public void setMyTopicUsers(MyTopicUsers myTopicUsers) {
        this.myTopicUsers = myTopicUsers;
    }
}
