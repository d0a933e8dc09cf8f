package org.galradex.mobile.view.common;

/**
 * Told when a background request starts and when it has finished, e.g. to show a progress view.
 */
public interface TaskProgressCallback {
    void startProcess();

    void finishProcess();
}
