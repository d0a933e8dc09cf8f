package org.galradex.mobile.mx_analytic.analytics_Enums;

/**
 * Screen an analytics row comes from; callers send it by name.
 */
public enum Page {
    LoginPage, ProfilePage, RegistrationPage
}
