/*
 * Response whose success value is a string rather than a boolean, returned as is.
 */
package org.galradex.mobile.model.api;

public class VerifyOTPAndResetUsernameResponse {

    String  success;

    public String success() {
        return success;
    }
}
