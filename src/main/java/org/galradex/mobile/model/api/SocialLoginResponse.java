/*
 * Outcome of a social login: success needs no error and a non-null cookie, while the error code
 * 401 marks an unlinked account.
 */
package org.galradex.mobile.model.api;

public class SocialLoginResponse {
    public String error;
    public String json;
    public String cookie;

    public boolean isSuccess() {
        return error == null && cookie != null;
    }

    public boolean isAccountNotLinked() {
        return error != null && error.equals("401");
    }
}
