package org.galradex.mobile.discourse.model.topic;

import org.galradex.mobile.discourse.model.user.User;

/**
 * A forum topic list with the users that its posters refer to.
 */
public class TopicResponse {
    private User[] users;
    private TopicList topic_list;

    public User[] getUsers() {
        return users;
    }

    public TopicList getTopic_list() {
        return topic_list;
    }
}
