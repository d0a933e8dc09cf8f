/*
 * Adds no members, so it holds the same field list as RegistrationDescription.
 */
package org.galradex.mobile.module.registration.model;

public class UserRegistrationDescription extends RegistrationDescription {
}
