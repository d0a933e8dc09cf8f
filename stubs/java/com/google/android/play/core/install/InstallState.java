// A small stand-in for Google Play Core (in-app updates), written from the app's callers; Play Core is not on Maven Central.
package com.google.android.play.core.install;

public class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
