package org.galradex.mobile.discourse.model.topic;

import org.galradex.mobile.discourse.model.group.Group;
import org.galradex.mobile.discourse.model.post.Post;
import org.galradex.mobile.discourse.model.user.Member;

/**
 * A forum topic as it comes in topic lists and in /t/{id}.json. group, post, publisher and user
 * are not sent by the forum: the screens fill them in before the topic is shown.
 */
public class Topic {
    private int id;
    private String title;
    private String fancy_title;
    private String created_at;
    private String last_posted_at;
    private int posts_count;
    private boolean archived;
    private boolean closed;
    private TopicDetails details;
    private PostStream post_stream;
    private Poster[] posters;
    private Topic topic;

    private Group group;
    private Post post;
    private Member publisher;
    private Member user;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFancy_title() {
        return fancy_title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getLast_posted_at() {
        return last_posted_at;
    }

    public int getPosts_count() {
        return posts_count;
    }

    public boolean isArchived() {
        return archived;
    }

    public boolean isClosed() {
        return closed;
    }

    public TopicDetails getDetails() {
        return details;
    }

    public PostStream getPost_stream() {
        return post_stream;
    }

    public Poster[] getPosters() {
        return posters;
    }

    public Topic getTopic() {
        return topic;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public Member getPublisher() {
        return publisher;
    }

    public void setPublisher(Member publisher) {
        this.publisher = publisher;
    }

    public Member getUser() {
        return user;
    }

    public void setUser(Member user) {
        this.user = user;
    }

    /** The posts of a topic page. */
    public static class PostStream {
        private Post[] posts;

        public Post[] getPosts() {
            return posts;
        }
    }

    /** One poster of a topic in a topic list; the first is the topic's author. */
    public static class Poster {
        private int user_id;

        public int getUser_id() {
            return user_id;
        }
    }
}
