/*
 * Response body carrying only a detail message for an authentication error.
 */
package org.galradex.mobile.model.api;

public class AuthErrorResponse {
    public String detail;
}
