package org.galradex.mobile.discussion;

/**
 * A discussion topic with its nesting depth in the topic tree (0 for a top-level topic).
 */
public class DiscussionTopicDepth {
    private final DiscussionTopic discussionTopic;
    private final int depth;

    public DiscussionTopicDepth(DiscussionTopic discussionTopic, int depth) {
        this.discussionTopic = discussionTopic;
        this.depth = depth;
    }

    public DiscussionTopic getDiscussionTopic() {
        return discussionTopic;
    }

    public int getDepth() {
        return depth;
    }
}
