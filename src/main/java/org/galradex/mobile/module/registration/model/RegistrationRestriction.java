/*
 * Length limits for one field, read from the JSON keys min_length and max_length.
 */
package org.galradex.mobile.module.registration.model;

import com.google.gson.annotations.SerializedName;

/**
 * Represents the restriction properties of a particular field.
 */
public class RegistrationRestriction {
    /**
     * The initial -1 stays when the key is absent, so -1 marks a limit the JSON did not supply.
     */
    @SerializedName("min_length")
    private int minLength = -1;

    @SerializedName("max_length")
    private int maxLength = -1;

    public int getMinLength() {
        return minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }
}
