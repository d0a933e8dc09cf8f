/*
 * Asks LoginAPI.checkSurvey, using the given parameter bundle, whether a survey exists, and
 * returns that response unchanged.
 */
package org.galradex.mobile.task;

import android.content.Context;
import android.os.Bundle;

import com.google.inject.Inject;

import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.model.api.Mx_ServeyExtistanceResponse;

public class Mx_CheckServeyExistanceTask extends Task<Mx_ServeyExtistanceResponse> {
    private Bundle parameters;


    /**
     * Set by injection, not by the constructor; call() fails if it was never injected.
     */
    @Inject
    LoginAPI loginAPI;


    public Mx_CheckServeyExistanceTask(Context context, Bundle parameters) {
        super(context);
        this.parameters = parameters;
    }

    @Override
    public Mx_ServeyExtistanceResponse call() throws Exception {
        return loginAPI.checkSurvey(parameters);
    }
}
