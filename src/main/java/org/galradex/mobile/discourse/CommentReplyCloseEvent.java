/*
 * Holds one Boolean, closeDone, read back through getCloseDone, and accepts null.
 */
package org.galradex.mobile.discourse;

public class CommentReplyCloseEvent {

    private Boolean closeDone;

    public CommentReplyCloseEvent(Boolean closeDone) {
        this.closeDone = closeDone;
    }

    public Boolean getCloseDone() {
        return closeDone;
    }
}
