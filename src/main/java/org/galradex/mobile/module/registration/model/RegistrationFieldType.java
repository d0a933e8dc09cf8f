/*
 * Maps the lower-case "type" strings of the form JSON to constants through SerializedName. When
 * Gson meets a type string that matches no constant, it leaves the field type null, and the view
 * Factory then builds no view. GENDER, CLASSES and STATE share the plain select view.
 */
package org.galradex.mobile.module.registration.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "type" of a form field; IRegistrationFieldView.Factory builds one view kind per constant.
 */
public enum RegistrationFieldType {
    @SerializedName("text")
    TEXT,
    @SerializedName("email")
    EMAIL,
    @SerializedName("password")
    PASSWORD,
    @SerializedName("mobile")
    MOBILE,
    @SerializedName("otp")
    OTP,
    @SerializedName("label")
    LABEL,
    @SerializedName("checkbox")
    CHECKBOX,
    @SerializedName("gender")
    GENDER,
    @SerializedName("title")
    TITLE,
    @SerializedName("classes")
    CLASSES,
    @SerializedName("state")
    STATE,
    @SerializedName("district")
    DISTRICT,
    @SerializedName("block")
    BLOCK
}
