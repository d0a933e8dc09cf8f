/*
 * Response exposing only a transaction id after verifying the forgotten-password OTP.
 */
package org.galradex.mobile.model.api;

public class VerifyOTPForgotedPasswordResponse {
    String  transaction_id;

    public String  transaction_id() {
        return transaction_id;
    }

}
