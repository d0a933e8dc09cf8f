package org.galradex.mobile.discourse.model.common;

/**
 * Answer of a forum upload: the upload's id and its URL relative to the forum host.
 */
public class UploadResponse {
    private Integer id;
    private String url;

    public Integer getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
