/*
 * Starts a user reset by sending the given parameter bundle to LoginAPI.UserResetSendOtp and
 * returning its response unchanged.
 */
package org.galradex.mobile.task;

import android.content.Context;
import android.os.Bundle;

import com.google.inject.Inject;

import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.model.api.UserResetSendOtpResponse;

public class UserResetSendOtpTask extends Task<UserResetSendOtpResponse> {
    /**
     * Set by injection; the constructor stores only the bundle, which call() passes on as is.
     */
    @Inject
    LoginAPI loginAPI;
    private Bundle parameters;


    public UserResetSendOtpTask(Context context, Bundle parameters) {
        super(context);
        this.parameters = parameters;

    }


    @Override
    public UserResetSendOtpResponse call() throws Exception {


        return loginAPI.UserResetSendOtp(parameters);
    }
}
