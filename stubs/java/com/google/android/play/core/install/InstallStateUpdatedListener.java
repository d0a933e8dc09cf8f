// A small stand-in for Google Play Core (in-app updates), written from the app's callers; Play Core is not on Maven Central.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
