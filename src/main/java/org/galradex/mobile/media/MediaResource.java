/*
 * Holds three lists of upload choices, each read by Gson from its own JSON key, with a getter for
 * each.
 */
package org.galradex.mobile.media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The choices offered when a resource is uploaded: subjects, grades and content types.
 */
public class MediaResource {

    /**
     * Each list is null when its key is absent from the JSON, so callers must check before
     * iterating.
     */
    @SerializedName("subject")
    @Expose
    private List<Subject> subject = null;
    @SerializedName("grade")
    @Expose
    private List<Grade> grade = null;
    @SerializedName("content_type")
    @Expose
    private List<ContentType> contentType = null;

    public List<Subject> getSubject() {
        return subject;
    }

    public List<Grade> getGrade() {
        return grade;
    }

    public List<ContentType> getContentType() {
        return contentType;
    }
}
