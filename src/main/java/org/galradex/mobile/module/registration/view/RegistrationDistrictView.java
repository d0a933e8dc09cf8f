/*
 * Fills a select field with the districts of the state staged in LoginPrefs, read from a bundled
 * JSON asset that maps a state code to its list of districts. The asset is parsed again at
 * construction and on every touch of the list. The chosen district's value, not its name, is
 * staged, and RegistrationBlockView reads it from there.
 */
package org.galradex.mobile.module.registration.view;

import android.content.Context;
import android.view.LayoutInflater;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;
import java.util.Map;

import org.galradex.mobile.model.api.DistrictSechma;
import org.galradex.mobile.model.api.MxDistrictModel;
import org.galradex.mobile.module.registration.model.RegistrationFormField;
import org.galradex.mobile.module.registration.model.RegistrationOption;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.util.BrowserUtil;

/**
 * The district of the staged state, from assets/forms/districts.json (state code to districts).
 * The district's value is what is staged.
 */
public class RegistrationDistrictView extends RegistrationSelectView {

    private static final String DISTRICTS = "forms/districts.json";

    private final Context context;

    public RegistrationDistrictView(LayoutInflater inflater, RegistrationFormField field) {
        super(inflater, field);
        context = inflater.getContext();
        refreshOptions();
    }

    @Override
    protected void refreshOptions() {
        // The staged state goes through getActualString to get the key used in the asset map.
        String stateCode = new RegistrationHelper().getActualString(
                BrowserUtil.loginPrefs.getMxProfileUpdatePageStateFieldInfo());
        MxDistrictModel model = new MxDistrictModel();
        try (Reader reader = new InputStreamReader(context.getAssets().open(DISTRICTS), "UTF-8")) {
            Map<String, List<DistrictSechma>> districts = new Gson().fromJson(reader,
                    new TypeToken<Map<String, List<DistrictSechma>>>() { }.getType());
            // When the state has no entry in the asset, the model is left without districts.
            if (districts.get(stateCode) != null) {
                for (DistrictSechma district : districts.get(stateCode)) {
                    // Each district is passed to setDistrict in the order the asset lists them.
                    model.setDistrict(district);
                }
            }
        } catch (IOException e) {
            // An unreadable asset becomes an unchecked exception, so the constructor or the touch
            // handler throws.
            throw new IllegalStateException(DISTRICTS + " cannot be read", e);
        }
        setOptions(field.getMxOptionsForDistrict(model));
    }

    @Override
    protected String stagedValue(RegistrationOption option) {
        // The value is staged because the block request sends the staged district unchanged.
        return option.getValue();
    }
}
