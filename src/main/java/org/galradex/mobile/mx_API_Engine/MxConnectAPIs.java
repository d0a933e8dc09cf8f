package org.galradex.mobile.mx_API_Engine;

public class MxConnectAPIs {
    private String url;
    public MxConnectAPIs(String mx_api) {
        url = mx_api;
    }

    /**
     * Always returns an empty string, whatever url the constructor received.
     */
    public String getConnectCookies() {
        return "";
    }

    public String getSurvey() {
        return "";
    }
}
