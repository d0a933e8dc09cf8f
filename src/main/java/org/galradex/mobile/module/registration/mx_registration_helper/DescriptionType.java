/*
 * Four plain constants, with no fields or behaviour attached.
 */
package org.galradex.mobile.module.registration.mx_registration_helper;

public enum DescriptionType {
    SignUp,
    SignIn,
    UserRegistration,
    VerifyOTP
}
