/*
 * Two constants, Login and Registration, with no fields or methods.
 */
package org.galradex.mobile.mx_API_Engine;

public enum SurveyType {
    Login,
    Registration
}
