/*
 * Builds a labelled text input from a field definition and checks its trimmed text in a fixed
 * order. The order is required when empty, then minimum length, then maximum length, then the
 * formatError hook that subclasses override. Every text change goes to ProfileFieldStage under the
 * field's name, so profile fields reach LoginPrefs while they are typed. The reported value is the
 * trimmed text as a JSON string.
 */
package org.galradex.mobile.module.registration.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import org.galradex.mobile.R;
import org.galradex.mobile.module.registration.model.ErrorMessage;
import org.galradex.mobile.module.registration.model.RegistrationFormField;
import org.galradex.mobile.module.registration.model.RegistrationRestriction;

/**
 * A typed text input (text, password); checks required and the length restrictions. A profile
 * field's text is also staged in LoginPrefs as it is typed.
 */
public class RegistrationEditTextView implements IRegistrationFieldView {

    protected final RegistrationFormField field;
    private final View view;
    private final EditText input;

    public RegistrationEditTextView(LayoutInflater inflater, RegistrationFormField field, int inputType) {
        this.field = field;
        // Inflated with no parent; the form attaches getView() to its own container.
        view = inflater.inflate(R.layout.view_register_edit_text, null, false);
        ((TextView) view.findViewById(R.id.form_field_label)).setText(field.getLabel());
        TextView instructions = (TextView) view.findViewById(R.id.form_field_instructions);
        // Made visible only for non-empty instructions; otherwise the layout's own visibility
        // stays.
        if (field.getInstructions() != null && !field.getInstructions().isEmpty()) {
            instructions.setText(field.getInstructions());
            instructions.setVisibility(View.VISIBLE);
        }
        input = (EditText) view.findViewById(R.id.form_field_input);
        input.setInputType(inputType);
        input.setHint(field.getPlaceholder());
        // Set before the watcher is added, so the default value is not staged.
        if (field.getDefaultValue() != null) {
            input.setText(field.getDefaultValue());
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stages the raw, untrimmed text on every change, while the checks and
                // getCurrentValue use the trimmed text.
                ProfileFieldStage.stage(RegistrationEditTextView.this.field.getName(), s.toString());
            }
        });
    }

    /** The check of the value's form beyond its length; null when it passes. */
    protected String formatError(String text) {
        return null;
    }

    private String getText() {
        // Because of trimming, text of only spaces counts as empty for the required check and for
        // hasValue.
        return input.getText().toString().trim();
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
        String text = getText();
        ErrorMessage messages = field.getErrorMessage();
        Context context = view.getContext();
        String error = null;
        RegistrationRestriction restriction = field.getRestriction();
        // Empty optional text passes with no length or format check.
        if (text.isEmpty()) {
            if (field.isRequired()) {
                error = messages != null && messages.getRequired() != null ? messages.getRequired()
                        : context.getString(R.string.form_error_required);
            }
        } else if (restriction != null && restriction.getMinLength() > 0 && text.length() < restriction.getMinLength()) {
            // A bound of 0 or less turns that check off. For example, a minimum of 3 with "ab"
            // gives the field's min_length message, or the generic one filled with 3.
            error = messages != null && messages.getMinLength() != null ? messages.getMinLength()
                    : context.getString(R.string.form_error_min_length, restriction.getMinLength());
        } else if (restriction != null && restriction.getMaxLength() > 0 && text.length() > restriction.getMaxLength()) {
            error = messages != null && messages.getMaxLength() != null ? messages.getMaxLength()
                    : context.getString(R.string.form_error_max_length, restriction.getMaxLength());
        } else {
            // Reached only when the text is non-empty and within both bounds.
            error = formatError(text);
        }
        // Also called with null on success, which hides an earlier error.
        handleError(error);
        return error == null;
    }

    @Override
    public boolean hasValue() {
        return !getText().isEmpty();
    }

    @Override
    public JsonElement getCurrentValue() {
        // Empty text gives "", never null.
        return new JsonPrimitive(getText());
    }

    @Override
    public void setRawValue(String value) {
        // Goes through the text watcher, so setting a value also stages it.
        input.setText(value);
    }

    @Override
    public void setEnabled(boolean enabled) {
        input.setEnabled(enabled);
    }

    /**
     * A text input has no actions, so the listener is ignored.
     */
    @Override
    public void setActionListener(IActionListener actionListener) {
    }
}
