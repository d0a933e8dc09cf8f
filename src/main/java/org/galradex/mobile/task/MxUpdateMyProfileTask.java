/*
 * Sends profile changes for one username to LoginAPI.updateMyProfile and returns its response. The
 * bundle holds the changed fields, and the username picks the account.
 */
package org.galradex.mobile.task;

import android.content.Context;
import android.os.Bundle;

import com.google.inject.Inject;

import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.model.api.Mx_UpdateMyProfileResponse;

public class MxUpdateMyProfileTask extends Task<Mx_UpdateMyProfileResponse> {

    private Bundle parameters;
    private String username;

    /**
     * Set by injection even though it is private; the constructor never assigns it.
     */
    @Inject
    private LoginAPI loginAPI;

    private Context mxContext;

    public MxUpdateMyProfileTask(Context context, Bundle parameters, String username) {
        super(context);
        this.parameters = parameters;
        this.username = username;
        this.mxContext = context;
    }

    @Override
    public Mx_UpdateMyProfileResponse call() throws Exception {
        // The parameters and the username go out as stored, with no checks on either.
        return loginAPI.updateMyProfile(parameters, username);
    }
}
