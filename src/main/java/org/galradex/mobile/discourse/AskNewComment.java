/*
 * Holds one Boolean about a new comment, returned by getDone, which can be null.
 */
package org.galradex.mobile.discourse;

public class AskNewComment {
    private Boolean newComment;

    public AskNewComment (Boolean newComment) {
        this.newComment = newComment;
    }

    public Boolean getDone() {
        return newComment;
    }
}
