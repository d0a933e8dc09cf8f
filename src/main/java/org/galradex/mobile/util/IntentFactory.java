package org.galradex.mobile.util;

import android.content.Intent;
import android.support.annotation.NonNull;

import org.galradex.mobile.base.MainApplication;

public class IntentFactory {

    /** An explicit Intent for a component of this app, built on the application context. */
    @NonNull
    public static Intent newIntentForComponent(@NonNull Class<?> componentClass) {
        return new Intent(MainApplication.instance(), componentClass);
    }
}
