/*
 * Password reset result holding a success flag and an optional HTML-formatted message value.
 */
package org.galradex.mobile.model.api;

import android.text.Html;

import java.io.Serializable;

public class ResetPasswordResponse implements Serializable{

    public boolean success;
    public String  value;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Converts value from HTML to plain text with markup removed, and returns null when value is
     * null.
     */
    public String getPrimaryReason() {

        if (value != null) {
            return Html.fromHtml(value).toString();
        }
        return null;
    }

}
