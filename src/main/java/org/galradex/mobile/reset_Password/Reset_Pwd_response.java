package org.galradex.mobile.reset_Password;

/**
 * Answer of a password change.
 */
public class Reset_Pwd_response {
    private boolean success;
}
