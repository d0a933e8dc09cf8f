/*
 * Bundles a comment's message, the course id, attached media uploads and whether the new-comment
 * box is visible. The message and course id are final, while the media list and the visibility
 * flag are set once in the constructor.
 */
package org.galradex.mobile.discourse;

import java.util.List;

import org.galradex.mobile.media.MediaResourceUpload;

public class CommentEvent {
    private final String message;
    private final String course_id;
    private List<MediaResourceUpload> mediaResourceUploads;
    private boolean newCommentBoxVisible;

    public CommentEvent(String message, String course_id, List<MediaResourceUpload> mediaResourceUploads, boolean newCommentBoxVisible){
        this.message = message;
        this.course_id = course_id;
        // The list is stored by reference and getMedia returns that same list, so changes the
        // sender makes to it afterwards show through.
        this.mediaResourceUploads = mediaResourceUploads;
        this.newCommentBoxVisible = newCommentBoxVisible;
    }

    public String getMessage () {
        return this.message;
    }

    public String getCourse_id() {
        return this.course_id;
    }

    public boolean getNewCommentBox() { return this.newCommentBoxVisible;}

    public List<MediaResourceUpload> getMedia(){
        return mediaResourceUploads;
    }
}
