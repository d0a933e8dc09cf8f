/*
 * Handles a Retrofit response. A 401 status shows a long "Session Expire." toast and forces a
 * logout through the shared environment's router. A null response or any other code does nothing.
 */
package org.galradex.mobile.Mx_Helper;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import org.galradex.mobile.util.BrowserUtil;

import retrofit2.Response;

public class EdxCookieHelper {
    public void checkForExpiry(Response response, final Context context){
        if(response == null){
            return;
        }
        if(response.code() == 401){
            showErrorAndExpireSessionForUser(context);
            return;
        }
    }

    private void showErrorAndExpireSessionForUser(final Context context){

        // Posting to the main looper lets the toast show even when this runs off the main thread.
        // The logout below runs at once on the caller's thread.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), "Session Expire.", Toast.LENGTH_LONG).show();
            }
        });
        BrowserUtil.environment.getRouter().forceLogout(context, BrowserUtil.environment.getSegment(), BrowserUtil.environment.getNotificationDelegate());
    }
}
