/*
 * Names the profile-update form fields, plus the All and GENERICALL group values.
 */
package org.galradex.mobile.Mx_Helper;

public enum ProfileUpdateFormFieldType {
    Name,
    Gender,
    Profession,
    ClassesTaught,
    EditLocation,
    State,
    District,
    Block,
    PMISCode,
    All,
    GENERICALL
}
