/*
 * Gets a user's stored address by sending the parameter bundle to LoginAPI.getUserAddress and
 * returning the MxGetUserAddressResponse as it comes back.
 */
package org.galradex.mobile.task;

import android.content.Context;
import android.os.Bundle;

import com.google.inject.Inject;

import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.model.api.MxGetUserAddressResponse;

public class mxGetUserAddressTask extends Task<MxGetUserAddressResponse> {

    private Bundle parameters;
    /**
     * Set by injection even though it is private; the constructor assigns only the bundle and the
     * context.
     */
    @Inject
    private LoginAPI loginAPI;
    private Context mxContext;


    public mxGetUserAddressTask(Context context, Bundle parameters) {
        super(context);
        this.parameters = parameters;
        this.mxContext = context;
    }

    @Override
    public MxGetUserAddressResponse call() throws Exception {
        return loginAPI.getUserAddress(parameters);
    }
}
