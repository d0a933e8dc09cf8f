/*
 * Serializable holder for a facebook link, read from the JSON key facebook.
 */
package org.galradex.mobile.model.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocialURLModel implements Serializable {

    @SerializedName("facebook")
    public String facebook;
}
