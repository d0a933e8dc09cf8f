/*
 * Sends a password change to the platform in the background, passing the caller's bundle to
 * LoginAPI.resetPassword and returning its answer on the main thread.
 */
package org.galradex.mobile.reset_Password;

import android.content.Context;
import android.os.Bundle;

import com.google.inject.Inject;

import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.task.Task;

public class Reset_PwdTask extends Task<Reset_Pwd_response> {
    /**
     * Injected when the Task constructor runs, so it is set before call().
     */
    @Inject
    LoginAPI loginAPI;
    private final Bundle parameters;

    public Reset_PwdTask(Context context, Bundle parameters) {
        super(context);
        this.parameters = parameters;
    }

    @Override
    public Reset_Pwd_response call() throws Exception {
        return loginAPI.resetPassword(parameters);
    }
}
