package org.galradex.mobile.discourse.model;

/**
 * Error body {"error":"..."} read with Gson from a failed platform call.
 */
public class APIError {
    private String error;

    public APIError() {
    }

    public String getError() {
        return error;
    }
}
