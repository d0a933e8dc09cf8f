package org.galradex.mobile.media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An uploaded resource: file is its URL, link the web link given instead of a file. resourceType
 * ("Pictures", "Documents", "Video" or "Url") is the file_type it was uploaded with.
 */
public class MediaResourceUpload {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("file")
    @Expose
    private String file;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("file_type")
    @Expose
    private String resourceType;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFile() {
        return file;
    }

    public String getLink() {
        return link;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }
}
