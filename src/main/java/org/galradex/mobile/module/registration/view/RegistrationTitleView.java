package org.galradex.mobile.module.registration.view;

import android.view.LayoutInflater;

import org.galradex.mobile.model.api.ProfileModel;
import org.galradex.mobile.module.registration.model.RegistrationFormField;
import org.galradex.mobile.util.BrowserUtil;

/**
 * The profession: Himachal Pradesh has its own list of titles, chosen by the staged state or else
 * the stored profile's state.
 */
public class RegistrationTitleView extends RegistrationSelectView {

    private static final String STATE_HP = "Himachal Pradesh";

    public RegistrationTitleView(LayoutInflater inflater, RegistrationFormField field) {
        super(inflater, field);
        refreshOptions();
    }

    @Override
    protected void refreshOptions() {
        String state = BrowserUtil.loginPrefs.getMxProfileUpdatePageStateFieldInfo();
        if (state == null) {
            ProfileModel profile = BrowserUtil.loginPrefs.getCurrentUserProfile();
            state = profile != null ? profile.state : null;
        }
        setOptions(field.getMxOptionsTitle(STATE_HP.equals(state)));
    }
}
