package org.galradex.mobile.module.registration.model;

import com.google.gson.annotations.SerializedName;

/**
 * Messages a form field shows when its input is missing or of the wrong length.
 */
public class ErrorMessage {
    @SerializedName("required")
    private String required;

    @SerializedName("min_length")
    private String minLength;

    @SerializedName("max_length")
    private String maxLength;

    public String getRequired() {
        return required;
    }

    public String getMinLength() {
        return minLength;
    }

    public String getMaxLength() {
        return maxLength;
    }
}
