package org.galradex.mobile.task;

import android.content.Context;
import android.os.Bundle;

import com.google.inject.Inject;

import org.galradex.mobile.authentication.AuthResponse;
import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.social.SocialFactory;

/**
 * Creates the account from the registration form, then signs in with it. The social fields, when a
 * social token is stored, are already in the form.
 */
public class RegisterTask extends Task<AuthResponse> {
    @Inject
    LoginAPI loginAPI;
    private final Bundle parameters;

    public RegisterTask(Context context, Bundle parameters, String accessToken, SocialFactory.SOCIAL_SOURCE_TYPE backstoreType) {
        super(context);
        this.parameters = parameters;
    }

    @Override
    public AuthResponse call() throws Exception {
        return loginAPI.registerAndLogIn(parameters);
    }
}
