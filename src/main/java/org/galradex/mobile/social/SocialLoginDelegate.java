/*
 * Holds only the callback interface for the sign-in and registration screens; the outer class has
 * no members of its own.
 */
package org.galradex.mobile.social;

import org.galradex.mobile.authentication.AuthResponse;
import org.galradex.mobile.model.api.ProfileModel;
import org.galradex.mobile.task.Task;

public class SocialLoginDelegate {

    /**
     * Implemented by the sign-in and registration screens.
     */
    public interface MobileLoginCallback {
        /**
         * Gets the access token and backend name along with the task carrying the sign-in.
         */
        void onSocialLoginSuccess(String accessToken, String backend, Task<AuthResponse> task);

        void onUserLoginFailure(Exception ex, String accessToken, String backend);

        void onUserLoginSuccess(ProfileModel profile);

        void showErrorDialog(String header, String message);
    }
}
