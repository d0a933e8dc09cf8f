/*
 * Sets up process-wide state when the application starts. It stores itself for instance(),
 * registers the FontAwesome icon font, and creates the base injector. It then copies five services
 * from that injector into static fields of BrowserUtil. Finally, it turns every connectivity
 * broadcast into an event on the default EventBus. getEnvironment reaches the same kind of
 * injector from any context.
 */
package org.galradex.mobile.base;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.google.inject.Injector;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import de.greenrobot.event.EventBus;

import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.core.IEdxEnvironment;
import org.galradex.mobile.course.CourseAPI;
import org.galradex.mobile.event.NetworkConnectivityChangeEvent;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.util.BrowserUtil;
import org.galradex.mobile.util.Config;

import roboguice.RoboGuice;

/**
 * Creates the injector (modules from the manifest's roboguice.modules) and fills the shared
 * {@link BrowserUtil} fields, and posts a {@link NetworkConnectivityChangeEvent} when the connection changes.
 */
public class MainApplication extends Application {

    static {
        // No annotation database is generated for this app.
        RoboGuice.setUseAnnotationDatabases(false);
    }

    /**
     * Set at the start of onCreate; instance() returns null before that runs.
     */
    private static MainApplication application;

    public static MainApplication instance() {
        return application;
    }

    /**
     * Looks up through the application context, so the result does not depend on which activity or
     * service is asking.
     */
    public static IEdxEnvironment getEnvironment(Context context) {
        return RoboGuice.getInjector(context.getApplicationContext()).getInstance(IEdxEnvironment.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Iconify.with(new FontAwesomeModule());

        // The BrowserUtil fields are filled in this order from the one injector, so they share the
        // same singletons that getEnvironment hands out.
        Injector injector = RoboGuice.getOrCreateBaseApplicationInjector(this);
        BrowserUtil.loginPrefs = injector.getInstance(LoginPrefs.class);
        BrowserUtil.config = injector.getInstance(Config.class);
        BrowserUtil.environment = injector.getInstance(IEdxEnvironment.class);
        BrowserUtil.loginAPI = injector.getInstance(LoginAPI.class);
        BrowserUtil.courseApi = injector.getInstance(CourseAPI.class);
        // The receiver is registered on the application itself, so it lives as long as the
        // process. Each broadcast posts one event that carries no details, so subscribers must
        // check the connection state themselves.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EventBus.getDefault().post(new NetworkConnectivityChangeEvent());
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
