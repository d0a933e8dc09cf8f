package org.galradex.mobile.module.registration.view;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.galradex.mobile.R;
import org.galradex.mobile.module.registration.model.RegistrationAgreement;
import org.galradex.mobile.module.registration.model.RegistrationFormField;

/**
 * One input of a form built from a form description; the Factory picks the view for a field's type.
 */
public interface IRegistrationFieldView {

    RegistrationFormField getField();

    View getView();

    /** Checks the input and shows the field's error message when it is not valid. */
    boolean isValidInput();

    boolean hasValue();

    /** Never null: a JSON string, "" when the field holds nothing. */
    JsonElement getCurrentValue();

    void setRawValue(String value);

    void setEnabled(boolean enabled);

    /** Shows the message under the field; null or "" hides it. */
    default void handleError(String errorMessage) {
        TextView errorView = (TextView) getView().findViewById(R.id.form_field_error);
        if (errorMessage == null || errorMessage.isEmpty()) {
            errorView.setVisibility(View.GONE);
        } else {
            errorView.setText(errorMessage);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    void setActionListener(IActionListener actionListener);

    interface IActionListener {
        void onClickAgreement(RegistrationAgreement agreement);
    }

    class Factory {
        /** Null when the field has no known type. */
        public static IRegistrationFieldView getInstance(LayoutInflater inflater, RegistrationFormField field) {
            if (field.getFieldType() == null) {
                return null;
            }
            switch (field.getFieldType()) {
                case TEXT:
                    return new RegistrationEditTextView(inflater, field,
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                case PASSWORD:
                    return new RegistrationEditTextView(inflater, field,
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                case EMAIL:
                    return new RegistrationEmailView(inflater, field);
                case MOBILE:
                    return new RegistrationDigitsView(inflater, field, InputType.TYPE_CLASS_PHONE);
                case OTP:
                    return new RegistrationDigitsView(inflater, field, InputType.TYPE_CLASS_NUMBER);
                case LABEL:
                    return new RegistrationLabelView(inflater, field);
                case CHECKBOX:
                    return new RegistrationAgreementView(inflater, field);
                case GENDER:
                case CLASSES:
                case STATE:
                    return new RegistrationSelectView(inflater, field);
                case TITLE:
                    return new RegistrationTitleView(inflater, field);
                case DISTRICT:
                    return new RegistrationDistrictView(inflater, field);
                case BLOCK:
                    return new RegistrationBlockView(inflater, field);
                default:
                    return null;
            }
        }
    }
}
