package org.galradex.mobile.task;

import android.content.Context;
import android.os.Bundle;

import com.google.inject.Inject;

import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationStatus;
import org.galradex.mobile.social.SocialFactory;
import org.json.JSONObject;

/**
 * Abstract, so callers must subclass it. call() returns null in every case, so the JSONObject a
 * subclass receives is always null.
 */
public abstract class MxRegistrationTask extends Task<JSONObject> {

    @Inject
    LoginAPI loginAPI;
    private Bundle parameters;
    private String accessToken;
    private SocialFactory.SOCIAL_SOURCE_TYPE backstoreType;
    private RegistrationStatus status;
    public MxRegistrationTask(Context context, Bundle parameters, String accessToken, SocialFactory.SOCIAL_SOURCE_TYPE backstoreType, RegistrationStatus status) {
        super(context);
        this.parameters = parameters;
        this.accessToken = accessToken;
        this.backstoreType = backstoreType;
        this.status = status;

    }


    @Override
    public JSONObject call() throws Exception {


        return null;
    }
}
