package org.galradex.mobile.media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of linking an uploaded resource to a discussion group.
 */
public class MediaGroupResponse {

    @SerializedName("resource")
    @Expose
    private Integer resource;
    @SerializedName("group_name")
    @Expose
    private String groupName;
}
