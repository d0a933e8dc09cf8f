package org.galradex.mobile.module.registration.model;

import com.google.gson.annotations.SerializedName;

/**
 * Represents an agreement associated with the user registration process.
 */
public class RegistrationAgreement {
    /**
     * The JSON key "url" is read into link; getLink returns it.
     */
    @SerializedName("text")
    private String text;

    @SerializedName("url")
    private String link;

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }
}
