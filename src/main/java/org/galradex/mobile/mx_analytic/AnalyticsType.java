/*
 * Six analytics event constants with no fields or behavior of their own.
 */
package org.galradex.mobile.mx_analytic;

public enum AnalyticsType {
    Login_User_AppOpen,
    Non_login_User_AppOpen,
    OpenCourse,
    OpenSection,
    OpenUnit,
    ViewUnit
}
