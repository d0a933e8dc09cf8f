/*
 * Immutable title and message for a failed sign-in. LoginException joins them as "title: message".
 */
package org.galradex.mobile.exception;

public class LoginErrorMessage {
    public final String title;
    public final String message;

    public LoginErrorMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
