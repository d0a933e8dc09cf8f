package org.galradex.mobile.exception;

/**
 * The server refused the sign-in credentials.
 */
public class AuthException extends Exception {
    public AuthException(String message) {
        super(message);
    }
}
