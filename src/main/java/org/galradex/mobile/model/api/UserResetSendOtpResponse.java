/*
 * Response exposing only the transaction id returned when a reset OTP is sent.
 */
package org.galradex.mobile.model.api;

public class UserResetSendOtpResponse {

    String  transaction_id;

    public String transaction_id() {
        return transaction_id;
    }
}
