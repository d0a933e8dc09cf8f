/*
 * One field error from a registration response, with its text read from the JSON key user_message.
 */
package org.galradex.mobile.model.api;

import com.google.gson.annotations.SerializedName;

public class RegisterResponseFieldError {

    @SerializedName("user_message")
    private String userMessage;

    public String getUserMessage() {
        return userMessage;
    }
}
