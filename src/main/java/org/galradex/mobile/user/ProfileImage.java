package org.galradex.mobile.user;

import com.google.gson.annotations.SerializedName;

/**
 * A user's profile photo: whether one is set, and its URL at the large size.
 */
public class ProfileImage {
    @SerializedName("has_image")
    private boolean hasImage;

    @SerializedName("image_url_large")
    private String imageUrlLarge;

    public boolean hasImage() {
        return hasImage;
    }

    public String getImageUrlLarge() {
        return imageUrlLarge;
    }
}
