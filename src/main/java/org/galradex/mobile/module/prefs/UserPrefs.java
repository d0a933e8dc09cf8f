package org.galradex.mobile.module.prefs;

import android.support.annotation.Nullable;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.galradex.mobile.model.api.ProfileModel;

/**
 * Read view of the signed-in user. The profile lives in {@link LoginPrefs}, so a stored profile and
 * {@link LoginPrefs#isLoggedIn()} always agree.
 */
@Singleton
public class UserPrefs {
    private final LoginPrefs loginPrefs;

    @Inject
    public UserPrefs(LoginPrefs loginPrefs) {
        this.loginPrefs = loginPrefs;
    }

    @Nullable
    public ProfileModel getProfile() {
        return loginPrefs.getCurrentUserProfile();
    }
}
