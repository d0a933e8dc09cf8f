/*
 * Carries the constructor's string, returned through getReplyTo as the replied-to value.
 */
package org.galradex.mobile.discourse;

public class CommentReplyEvent {
    private final String replyingTo;

    public CommentReplyEvent (String message){
        this.replyingTo = message;

    }

    public String getReplyTo () {
        return this.replyingTo;
    }
}
