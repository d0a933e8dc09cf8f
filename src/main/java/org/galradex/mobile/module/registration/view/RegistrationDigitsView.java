/*
 * Reuses the text input with the given phone or number keyboard and adds a check that the text
 * holds digits only.
 */
package org.galradex.mobile.module.registration.view;

import android.view.LayoutInflater;

import org.galradex.mobile.R;
import org.galradex.mobile.module.registration.model.RegistrationFormField;

/**
 * A mobile number or one-time password input: digits only.
 */
public class RegistrationDigitsView extends RegistrationEditTextView {

    public RegistrationDigitsView(LayoutInflater inflater, RegistrationFormField field, int inputType) {
        super(inflater, field, inputType);
    }

    @Override
    protected String formatError(String text) {
        // Runs only on non-empty trimmed text that passed the length checks. "98 76" fails because
        // of the inner space, and "0123" passes.
        return text.matches("[0-9]+") ? null : getView().getContext().getString(R.string.form_error_digits);
    }
}
