package org.galradex.mobile.mx_app_close_event_catch_service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.mx_analytic.analytics_Enums.Action;
import org.galradex.mobile.mx_analytic.analytics_Enums.Page;
import org.galradex.mobile.mx_analytic.analytics_Enums.Source;
import org.galradex.mobile.util.BrowserUtil;

/**
 * Started at sign-in and at a signed-in start. It stays alive with the app so that it hears the
 * user removing the app's task, and records that app close as an analytics row.
 */
public class AppCloseEventService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        new Analytic(this).addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), "FA App close",
                Action.AppClose, String.valueOf(Page.LoginPage), Source.Mobile);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
