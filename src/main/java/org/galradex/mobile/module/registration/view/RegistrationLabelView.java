/*
 * Displays a heading row inside a form and answers the field contract with fixed results. It is
 * always valid, reports no value and gives an empty string. Its setters and error display do
 * nothing.
 */
package org.galradex.mobile.module.registration.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import org.galradex.mobile.R;
import org.galradex.mobile.module.registration.model.RegistrationFormField;

/**
 * A heading inside a form: shows the field's top label (or label) and holds no value.
 */
public class RegistrationLabelView implements IRegistrationFieldView {

    private final RegistrationFormField field;
    private final TextView view;

    public RegistrationLabelView(LayoutInflater inflater, RegistrationFormField field) {
        this.field = field;
        view = (TextView) inflater.inflate(R.layout.view_register_label, null, false);
        // Uses topLabel, and falls back to label when topLabel is null.
        view.setText(field.getTopLabel() != null ? field.getTopLabel() : field.getLabel());
    }

    @Override
    public RegistrationFormField getField() {
        return field;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isValidInput() {
        return true;
    }

    @Override
    public boolean hasValue() {
        // Reports no value, while getCurrentValue still returns "" so that it is never null.
        return false;
    }

    @Override
    public JsonElement getCurrentValue() {
        return new JsonPrimitive("");
    }

    @Override
    public void setRawValue(String value) {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    /**
     * The root view is the label TextView itself, which holds no error view for the default
     * handleError to look up.
     */
    @Override
    public void handleError(String errorMessage) {
    }

    @Override
    public void setActionListener(IActionListener actionListener) {
    }
}
