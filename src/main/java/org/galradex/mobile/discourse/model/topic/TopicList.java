/*
 * Wraps the array of topics, which getTopics returns as read and which may be null.
 */
package org.galradex.mobile.discourse.model.topic;

public class TopicList {
    private Topic[] topics;

    public Topic[] getTopics() {
        return topics;
    }
}
