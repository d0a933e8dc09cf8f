/*
 * Sends the first registration form through LoginAPI.registerPartOne and parses the returned
 * string as a JSONObject. When an access token is given, the token and the value of the social
 * source are added to the form first. That way a social sign-up and a plain sign-up use the same
 * request.
 */
package org.galradex.mobile.task;

import android.content.Context;
import android.os.Bundle;

import com.google.inject.Inject;

import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationStatus;
import org.galradex.mobile.social.SocialFactory;
import org.json.JSONObject;

/**
 * Abstract, so callers must subclass it. call() sends the form to /custom_register/create_user/
 * and hands the subclass the JSON answer.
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
        // A null token means a plain sign-up: the bundle goes out unchanged, and backstoreType is
        // never read. The bundle is the caller's own object, so the added keys remain in it after
        // call().
        if (accessToken != null) {
            parameters.putString("access_token", accessToken);
            parameters.putString("provider", backstoreType.getValue());
        }
        // new JSONObject throws a JSONException when the reply is not a JSON object, and that
        // exception leaves call().
        return new JSONObject(loginAPI.registerPartOne(parameters));
    }
}
