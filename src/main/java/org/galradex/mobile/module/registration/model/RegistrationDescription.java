package org.galradex.mobile.module.registration.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A form definition: the fields of one screen in display order, read from assets/forms by
 * ServiceManager.
 */
public class RegistrationDescription {
    @SerializedName("fields")
    private List<RegistrationFormField> fields;

    public List<RegistrationFormField> getFields() {
        return fields;
    }
}
