package org.galradex.mobile.exception;

/**
 * A sign-in failure carrying the text to show the user.
 */
public class LoginException extends Exception {
    public LoginException(LoginErrorMessage errorMessage) {
        super(errorMessage.title + ": " + errorMessage.message);
    }
}
