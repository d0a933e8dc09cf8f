/*
 * A text input with the e-mail keyboard that checks the address against Android's
 * Patterns.EMAIL_ADDRESS.
 */
package org.galradex.mobile.module.registration.view;

import android.text.InputType;
import android.util.Patterns;
import android.view.LayoutInflater;

import org.galradex.mobile.R;
import org.galradex.mobile.module.registration.model.RegistrationFormField;

/**
 * An e-mail address input.
 */
public class RegistrationEmailView extends RegistrationEditTextView {

    public RegistrationEmailView(LayoutInflater inflater, RegistrationFormField field) {
        super(inflater, field, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    @Override
    protected String formatError(String text) {
        // Runs only for non-empty text within the length bounds. A failing address always shows
        // the generic e-mail error, never a message set on the field.
        return Patterns.EMAIL_ADDRESS.matcher(text).matches() ? null
                : getView().getContext().getString(R.string.form_error_email);
    }
}
