/*
 * Base for screens: attachBaseContext localizes the context first, then below Android 10 wraps
 * that localized context for Calligraphy; onCreate labels the New Relic interaction with the
 * concrete subclass name.
 */
package org.galradex.mobile.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.newrelic.agent.android.NewRelic;

import org.galradex.mobile.util.LocaleManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base activity that applies the saved language, Calligraphy font wrapping below Android 10 and
 * names New Relic interactions.
 */
public abstract class BaseAppActivity extends RoboAppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is applied before wrapping, so both the Calligraphy wrapper and the activity
        // see the saved language.
        newBase = LocaleManager.setLocale(newBase);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        } else {
            super.attachBaseContext(newBase);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass() is the runtime subclass, so a subclass named MainActivity is recorded as
        // "Display MainActivity".
        NewRelic.setInteractionName("Display "+getClass().getSimpleName());
    }

    /** Hands permission answers to a subclass that listens for them. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only activities that implement PermissionListener get the forwarded result; the others
        // rely on the super call alone.
        if (this instanceof BaseFragment.PermissionListener) {
            BaseFragment.dispatchPermissionResult((BaseFragment.PermissionListener) this,
                    requestCode, permissions, grantResults);
        }
    }
}
