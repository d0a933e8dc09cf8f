package org.galradex.mobile.new_user_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DirectoryItem {

    /**
     * Integer here, whereas Provider keeps its id as a String.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Kept as a String, not a number, so the server's text is passed through unparsed.
     */
    @SerializedName("time_read")
    @Expose
    private String timeRead;
    /**
     * All counters are boxed Integer. A key missing from the JSON leaves the field null, and
     * assigning that getter result to an int throws NullPointerException.
     */
    @SerializedName("likes_received")
    @Expose
    private Integer likesReceived;
    @SerializedName("likes_given")
    @Expose
    private Integer likesGiven;
    @SerializedName("topics_entered")
    @Expose
    private Integer topicsEntered;
    @SerializedName("topic_count")
    @Expose
    private Integer topicCount;
    @SerializedName("post_count")
    @Expose
    private Integer postCount;
    @SerializedName("posts_read")
    @Expose
    private Integer postsRead;
    @SerializedName("days_visited")
    @Expose
    private Integer daysVisited;
    /**
     * Nested object; null when the "user" key is absent.
     */
    @SerializedName("user")
    @Expose
    private User user;

    /**
     * 
     * @return
     *     The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public DirectoryItem withId(Integer id) {
        // The with* methods change this instance and return it for chaining; they never make a
        // copy.
        this.id = id;
        return this;
    }

    /**
     * 
     * @return
     *     The timeRead
     */
    public String getTimeRead() {
        return timeRead;
    }

    /**
     * 
     * @param timeRead
     *     The time_read
     */
    public void setTimeRead(String timeRead) {
        this.timeRead = timeRead;
    }

    /**
     * 
     * @param timeRead
     *     The time_read
     */
    public DirectoryItem withTimeRead(String timeRead) {
        this.timeRead = timeRead;
        return this;
    }

    /**
     * 
     * @return
     *     The likesReceived
     */
    public Integer getLikesReceived() {
        return likesReceived;
    }

    /**
     * 
     * @param likesReceived
     *     The likes_received
     */
    public void setLikesReceived(Integer likesReceived) {
        this.likesReceived = likesReceived;
    }

    /**
     * 
     * @param likesReceived
     *     The likes_received
     */
    public DirectoryItem withLikesReceived(Integer likesReceived) {
        this.likesReceived = likesReceived;
        return this;
    }

    /**
     * 
     * @return
     *     The likesGiven
     */
    public Integer getLikesGiven() {
        return likesGiven;
    }

    /**
     * 
     * @param likesGiven
     *     The likes_given
     */
    public void setLikesGiven(Integer likesGiven) {
        this.likesGiven = likesGiven;
    }

    /**
     * 
     * @param likesGiven
     *     The likes_given
     */
    public DirectoryItem withLikesGiven(Integer likesGiven) {
        this.likesGiven = likesGiven;
        return this;
    }

    /**
     * 
     * @return
     *     The topicsEntered
     */
    public Integer getTopicsEntered() {
        return topicsEntered;
    }

    /**
     * 
     * @param topicsEntered
     *     The topics_entered
     */
    public void setTopicsEntered(Integer topicsEntered) {
        this.topicsEntered = topicsEntered;
    }

    /**
     * 
     * @param topicsEntered
     *     The topics_entered
     */
    public DirectoryItem withTopicsEntered(Integer topicsEntered) {
        this.topicsEntered = topicsEntered;
        return this;
    }

    /**
     * 
     * @return
     *     The topicCount
     */
    public Integer getTopicCount() {
        return topicCount;
    }

    /**
     * 
     * @param topicCount
     *     The topic_count
     */
    public void setTopicCount(Integer topicCount) {
        this.topicCount = topicCount;
    }

    /**
     * 
     * @param topicCount
     *     The topic_count
     */
    public DirectoryItem withTopicCount(Integer topicCount) {
        this.topicCount = topicCount;
        return this;
    }

    /**
     * 
     * @return
     *     The postCount
     */
    public Integer getPostCount() {
        return postCount;
    }

    /**
     * 
     * @param postCount
     *     The post_count
     */
    public void setPostCount(Integer postCount) {
        this.postCount = postCount;
    }

    /**
     * 
     * @param postCount
     *     The post_count
     */
    public DirectoryItem withPostCount(Integer postCount) {
        this.postCount = postCount;
        return this;
    }

    /**
     * 
     * @return
     *     The postsRead
     */
    public Integer getPostsRead() {
        return postsRead;
    }

    /**
     * 
     * @param postsRead
     *     The posts_read
     */
    public void setPostsRead(Integer postsRead) {
        this.postsRead = postsRead;
    }

    /**
     * 
     * @param postsRead
     *     The posts_read
     */
    public DirectoryItem withPostsRead(Integer postsRead) {
        this.postsRead = postsRead;
        return this;
    }

    /**
     * 
     * @return
     *     The daysVisited
     */
    public Integer getDaysVisited() {
        return daysVisited;
    }

    /**
     * 
     * @param daysVisited
     *     The days_visited
     */
    public void setDaysVisited(Integer daysVisited) {
        this.daysVisited = daysVisited;
    }

    /**
     * 
     * @param daysVisited
     *     The days_visited
     */
    public DirectoryItem withDaysVisited(Integer daysVisited) {
        this.daysVisited = daysVisited;
        return this;
    }

    /**
     * 
     * @return
     *     The user
     */
    public User getUser() {
        return user;
    }

    /**
     * 
     * @param user
     *     The user
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * 
     * @param user
     *     The user
     */
    public DirectoryItem withUser(User user) {
        this.user = user;
        return this;
    }

}
