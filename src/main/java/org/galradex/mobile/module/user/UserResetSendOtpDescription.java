/*
 * A type of its own for one description; it adds nothing to RegistrationDescription.
 */
package org.galradex.mobile.module.user;

import org.galradex.mobile.module.registration.model.RegistrationDescription;

public class UserResetSendOtpDescription extends RegistrationDescription {
}
