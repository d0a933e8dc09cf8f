package org.galradex.mobile.discourse.model;

/**
 * Forum post action types with the forum's numeric ids.
 */
public enum PostActionType {
    BOOKMARK(1), LIKE(2), OFF_TOPIC(3), INAPPROPRIATE(4), NOTIFY_USER(6), NOTIFY_MODERATORS(7), SPAM(8);

    private final int value;

    PostActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
