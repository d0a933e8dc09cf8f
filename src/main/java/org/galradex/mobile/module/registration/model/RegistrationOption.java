/*
 * Holds one choice's name, value and default flag from JSON; the setters let code build options by
 * hand, and equality uses only name and value.
 */
package org.galradex.mobile.module.registration.model;

import com.google.gson.annotations.SerializedName;

/**
 * Provides the possible value for a single selection or multi-selection field.
 */
public class RegistrationOption {
    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private String value;

    @SerializedName("default")
    private boolean defaultValue;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public boolean isDefaultValue() {
        return defaultValue;
    }

    @Override
    public boolean equals(Object o) {
        boolean sameValue = false;

        // Both strings of the other option must be non-null, so an option with a null name or
        // value equals no option, itself included.
        if (o != null && o instanceof RegistrationOption) {
            RegistrationOption casted = (RegistrationOption) o;
            sameValue = casted.name != null && casted.name.equals(this.name) &&
                    casted.value != null && casted.value.equals(this.value);
        }
        return sameValue;
    }

    @Override
    public int hashCode() {
        // Halving each hash keeps equal options hashing equally; the default flag is left out, as
        // in equals.
        return (name == null ? 0 : name.hashCode() / 2) + (value == null ? 0 : value.hashCode() / 2);
    }

    @Override
    public String toString(){
        // String conversion shows the name, and gives null when the name is unset.
        return this.name;
    }
}
