package org.galradex.mobile.mx_analytic.analytics_Enums;

/**
 * Where an analytics row was recorded.
 */
public enum Source {
    Mobile
}
