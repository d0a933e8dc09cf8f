/*
 * Adds no members; Gson fills only the inherited fields list.
 */
package org.galradex.mobile.module.registration.model;

public class SignUpDescription extends RegistrationDescription {
}
