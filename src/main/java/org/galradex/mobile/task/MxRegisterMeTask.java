/*
 * Sends the caller's parameter bundle to LoginAPI.registerMe and returns its Mx_RegisterMeResponse
 * unchanged, with no checks or retries.
 */
package org.galradex.mobile.task;

import android.content.Context;
import android.os.Bundle;

import com.google.inject.Inject;

import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.model.api.Mx_RegisterMeResponse;

public class MxRegisterMeTask extends Task<Mx_RegisterMeResponse> {
    /**
     * Set by injection rather than by the constructor; call() needs it to be set before it runs.
     */
    @Inject
    LoginAPI loginAPI;
    private Bundle parameters;


    public MxRegisterMeTask(Context context, Bundle parameters) {
        super(context);
        this.parameters = parameters;

    }


    @Override
    public Mx_RegisterMeResponse call() throws Exception {


        return loginAPI.registerMe(parameters);
    }
}
