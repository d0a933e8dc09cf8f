/*
 * Sends the second part of the registration data, held in a bundle, to LoginAPI.registerPartTwo
 * and returns its RegisterResponse.
 */
package org.galradex.mobile.task;

import android.content.Context;
import android.os.Bundle;

import com.google.inject.Inject;

import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.user_data_part_two.RegisterResponse;

public class RegisterPartTwoTask extends Task<RegisterResponse> {

    /**
     * Set by injection rather than by the constructor; call() needs it to be set before it runs.
     */
    @Inject
    LoginAPI loginAPI;

    private Bundle parameters;

    public RegisterPartTwoTask(Context context, Bundle parameters) {
        super(context);
        this.parameters = parameters;
    }

    @Override
    public RegisterResponse call() throws Exception {
        return loginAPI.registerPartTwo(parameters);
    }
}
