/*
 * Runs one connect-cookie fetch as a Task: call() passes the Bundle given at construction to the
 * injected LoginAPI and returns its CookieRespopnse unchanged.
 */
package org.galradex.mobile.connect_cookies_TA;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.inject.Inject;

import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.task.Task;

public class CookieTask extends Task<CookieRespopnse> {
    @Inject
    private LoginAPI loginAPI;
    @NonNull
    private final Context ctx;
    @NonNull
    private final Bundle params;

    public CookieTask(@NonNull Context ctx, @NonNull Bundle params) {
        super(ctx);
        this.ctx = ctx;
        this.params = params;
    }

    @Override
    @NonNull
    public CookieRespopnse call() throws Exception {
        // Guice fills loginAPI by field injection, not the constructor.
        return loginAPI.fetchConnectCookies(params);
    }
}
