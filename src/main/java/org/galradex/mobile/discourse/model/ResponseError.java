package org.galradex.mobile.discourse.model;

/**
 * The message of a failed forum call: the forum's first error, or the failure's own message.
 */
public class ResponseError {
    private String msg;

    public ResponseError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
