package org.galradex.mobile.discourse.model;

/**
 * Answer of a forum action that returns only {"success":"OK"}.
 */
public class Success {
    private String success;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
