/*
 * Response exposing only the verified mobile number through an accessor-style method.
 */
package org.galradex.mobile.model.api;

public class MobileNumberVerificationResponse {
    String  mobile_number;

    public String mobile_number() {
        return mobile_number;
    }
}
