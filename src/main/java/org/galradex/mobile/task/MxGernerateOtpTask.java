/*
 * Sends the caller's parameter bundle to LoginAPI.generateOTP and returns the OTP-send response.
 * The class is abstract, so callers subclass it.
 */
package org.galradex.mobile.task;

import android.content.Context;
import android.os.Bundle;

import com.google.inject.Inject;

import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.model.api.Mx_SendOTPResponse;

public abstract class MxGernerateOtpTask extends Task<Mx_SendOTPResponse> {
    /**
     * Set by injection; the constructor stores only the bundle, which call() passes on unchanged.
     */
    @Inject
    LoginAPI loginAPI;
    private Bundle parameters;


    public MxGernerateOtpTask(Context context, Bundle parameters) {
        super(context);
        this.parameters = parameters;

    }


    @Override
    public Mx_SendOTPResponse call() throws Exception {


        return loginAPI.generateOTP(parameters);
    }
}
