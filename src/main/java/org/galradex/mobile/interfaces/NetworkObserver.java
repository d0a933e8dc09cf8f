package org.galradex.mobile.interfaces;

/**
 * Told when the device loses or regains its network connection.
 */
public interface NetworkObserver {
    void onOffline();

    void onOnline();
}
