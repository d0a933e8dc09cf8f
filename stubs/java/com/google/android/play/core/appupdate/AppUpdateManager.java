// A small stand-in for Google Play Core (in-app updates), written from the app's callers; Play Core is not on Maven Central.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no app store here, so the answer is always "no update available". Only a test's own
 * call to {@link #setAnswer(int, int)} gives another answer.
 */
public class AppUpdateManager {
    private static int updateAvailability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    private static int installStatus = InstallStatus.UNKNOWN;

    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    AppUpdateManager() {
    }

    /** For tests only: the availability and install status that later calls report. */
    public static void setAnswer(int availability, int status) {
        updateAvailability = availability;
        installStatus = status;
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(updateAvailability, installStatus), null);
    }

    /** No store is present to run an update flow, so none is started. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        return false;
    }

    /** Installs a downloaded update: the listeners then hear INSTALLED. */
    public Task<Void> completeUpdate() {
        if (installStatus != InstallStatus.DOWNLOADED) {
            return new Task<>(null, new IllegalStateException("No downloaded update to install"));
        }
        installStatus = InstallStatus.INSTALLED;
        final InstallState state = new InstallState(installStatus);
        for (final InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onStateUpdate(state));
        }
        return new Task<>(null, null);
    }
}
