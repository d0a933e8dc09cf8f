/*
 * Signs a user in by passing the mobile number and password to LoginAPI.logInUsingMobileNumber and
 * returning its AuthResponse.
 */
package org.galradex.mobile.task;

import android.content.Context;

import com.google.inject.Inject;

import org.galradex.mobile.authentication.AuthResponse;
import org.galradex.mobile.authentication.LoginAPI;

public class MxSignMeInTask extends Task<AuthResponse> {

    /**
     * Both are stored as given and passed on unchanged by call().
     */
    String mobileNumber, password;
    @Inject
    LoginAPI loginAPI;


    public MxSignMeInTask(Context context, String mobileNumber, String password) {
        super(context);
        this.mobileNumber = mobileNumber;
        this.password = password;
    }

    @Override
    public AuthResponse call() throws Exception {


        return loginAPI.logInUsingMobileNumber(mobileNumber, password);
    }
}
