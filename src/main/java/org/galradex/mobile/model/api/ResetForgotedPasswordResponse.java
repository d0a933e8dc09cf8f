/*
 * Response reporting only whether resetting a forgotten password succeeded.
 */
package org.galradex.mobile.model.api;

public class ResetForgotedPasswordResponse {

    boolean success;

    public boolean  success() {
        return success;
    }
}
