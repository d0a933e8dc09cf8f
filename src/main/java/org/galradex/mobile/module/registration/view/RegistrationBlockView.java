/*
 * Fills a select field with the blocks of the state and district last staged in LoginPrefs. It
 * asks the server through mxGetUserAddressTask and turns the response into options through the
 * field. It loads once at construction and again on each touch of the list, but skips the request
 * when the pair has not changed.
 */
package org.galradex.mobile.module.registration.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import org.galradex.mobile.model.api.MxGetUserAddressResponse;
import org.galradex.mobile.module.registration.model.RegistrationFormField;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.task.mxGetUserAddressTask;
import org.galradex.mobile.util.BrowserUtil;

/**
 * The block of the staged state and district, asked from the server (mxGetUserAddressTask) each
 * time that pair changes.
 */
public class RegistrationBlockView extends RegistrationSelectView {

    private final Context context;
    /**
     * Holds the "state/district" pair of the last request sent. It is null before the first
     * request and after a request fails.
     */
    private String loadedFor;

    public RegistrationBlockView(LayoutInflater inflater, RegistrationFormField field) {
        super(inflater, field);
        context = inflater.getContext();
        refreshOptions();
    }

    @Override
    protected void refreshOptions() {
        String state = BrowserUtil.loginPrefs.getMxProfileUpdatePageStateFieldInfo();
        String district = BrowserUtil.loginPrefs.getMxProfileUpdatePageDistrictFieldInfo();
        // No request is sent until both values are staged. Touching twice with the same pair, for
        // example "X/Y", sends only one request.
        if (state == null || district == null || (state + "/" + district).equals(loadedFor)) {
            return;
        }
        // Set before the response arrives, so touches made while the request is in flight do not
        // send it again.
        loadedFor = state + "/" + district;
        Bundle parameters = new Bundle();
        // The state goes through getActualString, while the district is sent exactly as staged.
        parameters.putString("state", new RegistrationHelper().getActualString(state));
        parameters.putString("district", district);
        new mxGetUserAddressTask(context, parameters) {
            @Override
            protected void onSuccess(MxGetUserAddressResponse response) throws Exception {
                setOptions(field.getMxOptionsForBlock(response));
            }

            @Override
            protected void onException(Exception e) {
                // Clearing the pair lets the next touch retry the same state and district.
                loadedFor = null;
            }
        }.execute();
    }
}
