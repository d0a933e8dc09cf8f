package org.galradex.mobile.mx_API_Engine;

import android.os.Bundle;

import org.galradex.mobile.base.MainApplication;
import org.galradex.mobile.connect_cookies_TA.CookieTask;
import org.galradex.mobile.util.BrowserUtil;

/**
 * Refreshes the signed-in user's connect session cookie in the background; LoginAPI stores it with
 * its time stamp.
 */
public class MxCookiesAPI extends CookieTask {

    public MxCookiesAPI() {
        super(MainApplication.instance(), userBundle());
    }

    private static Bundle userBundle() {
        Bundle params = new Bundle();
        params.putString("username", BrowserUtil.loginPrefs.getUsername());
        return params;
    }
}
