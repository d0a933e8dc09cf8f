/*
 * Carries one Boolean done flag, returned unchanged by getDone; it may be null.
 */
package org.galradex.mobile.discourse;

public class CommentDoneEvent {

    private Boolean done;

    public CommentDoneEvent(Boolean done) {
        this.done = done;
    }

    public Boolean getDone() {
        return done;
    }
}
