package org.galradex.mobile.mx_analytic;

/**
 * Answer of uploading one analytics row.
 */
public class AnalyticsResponse {
    private boolean success;
}
