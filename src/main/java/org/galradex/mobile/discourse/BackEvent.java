/*
 * Carries one Boolean flag, backDone, read through getBackDone; null is allowed.
 */
package org.galradex.mobile.discourse;

public class BackEvent {
    private Boolean backDone;

    public BackEvent(Boolean backDone) {
        this.backDone = backDone;
    }

    public Boolean getBackDone() {
        return backDone;
    }
}
