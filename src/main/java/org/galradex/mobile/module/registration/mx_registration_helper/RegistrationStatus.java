/*
 * Four plain constants naming steps; the enum carries no data or behaviour.
 */
package org.galradex.mobile.module.registration.mx_registration_helper;

public  enum RegistrationStatus {
    SendOTP,
    VerifyOTP,
    Registration,
    UpdateRegistraionInfo,
}
