// A small stand-in for Google Play Core (tasks), written from the app's callers; Play Core is not on Maven Central.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * A finished task: each listener added is called back later on the main looper, the way the
 * store's answer arrives, with either the result or the failure.
 */
public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
        if (exception == null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<T> addOnFailureListener(final OnFailureListener listener) {
        if (exception != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(exception));
        }
        return this;
    }
}
