/*
 * Gson target with success and email fields; success is a boxed Boolean, null when absent.
 */
package org.galradex.mobile.new_dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of an e-mail change request.
 */
public class EmailData {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("email")
    @Expose
    private String email;
}
