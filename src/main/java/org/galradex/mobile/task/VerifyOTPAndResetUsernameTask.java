/*
 * Finishes a username reset by sending the bundle to LoginAPI.VerifyOTPAndResetUsername, which
 * checks the OTP and resets the username in one request, and returns its response.
 */
package org.galradex.mobile.task;

import android.content.Context;
import android.os.Bundle;

import com.google.inject.Inject;

import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.model.api.VerifyOTPAndResetUsernameResponse;

public class VerifyOTPAndResetUsernameTask extends Task<VerifyOTPAndResetUsernameResponse> {
    /**
     * Set by injection rather than by the constructor; call() needs it to be set before it runs.
     */
    @Inject
    LoginAPI loginAPI;

    private Bundle parameters;


    public VerifyOTPAndResetUsernameTask(Context context, Bundle parameters) {
        super(context);
        this.parameters = parameters;

    }


    @Override
    public VerifyOTPAndResetUsernameResponse call() throws Exception {


        return loginAPI.VerifyOTPAndResetUsername(parameters);
    }
}
