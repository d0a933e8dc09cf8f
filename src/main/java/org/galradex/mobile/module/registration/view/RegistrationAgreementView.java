/*
 * Shows a form field as a checkbox labelled with the field's label. When the field carries an
 * agreement, a clickable text passes that agreement to the listener set through setActionListener.
 * The field's value is the checkbox state as the string "true" or "false". A required field is
 * valid only when the box is checked.
 */
package org.galradex.mobile.module.registration.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import org.galradex.mobile.R;
import org.galradex.mobile.module.registration.model.RegistrationFormField;

/**
 * A checkbox; with an agreement, its text opens the agreement through the action listener.
 */
public class RegistrationAgreementView implements IRegistrationFieldView {

    private final RegistrationFormField field;
    private final View view;
    private final CheckBox checkBox;
    private IActionListener actionListener;

    public RegistrationAgreementView(LayoutInflater inflater, RegistrationFormField field) {
        this.field = field;
        // Inflated with no parent; the form attaches getView() to its own container.
        view = inflater.inflate(R.layout.view_register_agreement, null, false);
        checkBox = (CheckBox) view.findViewById(R.id.form_field_checkbox);
        checkBox.setText(field.getLabel());
        // parseBoolean treats only "true", in any case, as checked. A null default or any other
        // text leaves the box unchecked.
        checkBox.setChecked(Boolean.parseBoolean(field.getDefaultValue()));
        TextView agreementView = (TextView) view.findViewById(R.id.form_field_agreement);
        if (field.getAgreement() == null) {
            agreementView.setVisibility(View.GONE);
        } else {
            agreementView.setText(field.getAgreement().getText());
            agreementView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that come before setActionListener is called are ignored.
                    if (actionListener != null) {
                        actionListener.onClickAgreement(RegistrationAgreementView.this.field.getAgreement());
                    }
                }
            });
        }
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
        // An unchecked required box shows the generic required message. The field's own
        // ErrorMessage texts are not used here.
        boolean valid = !field.isRequired() || checkBox.isChecked();
        handleError(valid ? null : view.getContext().getString(R.string.form_error_required));
        return valid;
    }

    @Override
    public boolean hasValue() {
        // An unchecked box still has the value "false", so this always reports a value.
        return true;
    }

    @Override
    public JsonElement getCurrentValue() {
        // The value is a JSON string such as "true", not a JSON boolean.
        return new JsonPrimitive(String.valueOf(checkBox.isChecked()));
    }

    @Override
    public void setRawValue(String value) {
        checkBox.setChecked(Boolean.parseBoolean(value));
    }

    @Override
    public void setEnabled(boolean enabled) {
        checkBox.setEnabled(enabled);
    }

    @Override
    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
