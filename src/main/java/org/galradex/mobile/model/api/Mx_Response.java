/*
 * Generic response carrying a single success flag read through success().
 */
package org.galradex.mobile.model.api;

public class Mx_Response {

    boolean success;

    public boolean  success() {
        return success;
    }
}
