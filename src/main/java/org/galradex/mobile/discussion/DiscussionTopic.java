/*
 * Holds a topic name readable through getName. The class offers no way to set it.
 */
package org.galradex.mobile.discussion;

public class DiscussionTopic {
    private String name;

    public String getName() {
        return name;
    }
}
