// A small stand-in for Google Play Core (tasks), written from the app's callers; Play Core is not on Maven Central.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
