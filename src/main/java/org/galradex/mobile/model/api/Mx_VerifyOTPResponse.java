/*
 * Response from OTP verification, exposing the mobile number and a numeric id.
 */
package org.galradex.mobile.model.api;

public class Mx_VerifyOTPResponse {


    String  mobile_number;
    int  id;

    public String mobile_number() {
        return mobile_number;
    }

    public int  id() {
        return id;
    }
}
