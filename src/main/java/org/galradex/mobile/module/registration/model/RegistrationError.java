/*
 * Plain name and value holder, visible only within this package.
 */
package org.galradex.mobile.module.registration.model;

class RegistrationError {

    String name;
    String value;
}
