package org.galradex.mobile.firebase_engine;

/**
 * Answer of registering the device's push token.
 */
public class FireBaseUpdateTokenResponse {
    private boolean success;
}
