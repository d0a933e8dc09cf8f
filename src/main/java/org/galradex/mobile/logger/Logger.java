/*
 * Writes a throwable to the Android error log under the tag fixed at construction, with its
 * message and stack trace.
 */
package org.galradex.mobile.logger;

import android.util.Log;

public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void error(Throwable ex) {
        Log.e(tag, ex.getMessage(), ex);
    }
}
