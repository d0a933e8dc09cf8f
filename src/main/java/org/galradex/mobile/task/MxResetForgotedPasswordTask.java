/*
 * Runs LoginAPI's resetForgotedPassword with the caller's Bundle on a background thread and passes
 * its response to the Task callbacks.
 */
package org.galradex.mobile.task;

import android.content.Context;
import android.os.Bundle;

import com.google.inject.Inject;

import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.model.api.ResetForgotedPasswordResponse;

public class MxResetForgotedPasswordTask extends Task<ResetForgotedPasswordResponse> {
    /**
     * Filled by the injection in the RoboAsyncTask constructor, so it is set before call runs.
     */
    @Inject
    LoginAPI loginAPI;
    private final Bundle parameters;

    public MxResetForgotedPasswordTask(Context context, Bundle parameters) {
        super(context);
        this.parameters = parameters;
    }

    @Override
    public ResetForgotedPasswordResponse call() throws Exception {
        return loginAPI.resetForgotedPassword(parameters);
    }
}
