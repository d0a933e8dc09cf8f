/*
 * Sends the caller's parameter bundle to LoginAPI.verifyOTP and returns its verification response
 * as it comes back.
 */
package org.galradex.mobile.task;

import android.content.Context;
import android.os.Bundle;

import com.google.inject.Inject;

import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.model.api.Mx_VerifyOTPResponse;

public class MxVerifyOtpTask extends Task<Mx_VerifyOTPResponse> {
    /**
     * Set by injection rather than by the constructor; call() needs it to be set before it runs.
     */
    @Inject
    LoginAPI loginAPI;
    private Bundle parameters;


    public MxVerifyOtpTask(Context context, Bundle parameters) {
        super(context);
        this.parameters = parameters;

    }


    @Override
    public Mx_VerifyOTPResponse call() throws Exception {


        return loginAPI.verifyOTP(parameters);
    }
}
