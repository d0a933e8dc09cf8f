package org.galradex.mobile.http;

/**
 * A request that the server answered with a status outside 2xx.
 */
public class HttpResponseStatusException extends Exception {
    private final int statusCode;

    public HttpResponseStatusException(int statusCode) {
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
