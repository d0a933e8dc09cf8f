package org.galradex.mobile.core;

import android.util.Log;

import com.google.inject.Singleton;

/**
 * Screen and event tracking. The app ships no tracking key, so events go to the log only.
 */
@Singleton
public class Segment {
    private static final String TAG = "Segment";

    public void trackScreenView(String screenName) {
        Log.i(TAG, "screen: " + screenName);
    }

    public void trackUserFindsCourses() {
        Log.i(TAG, "event: Find Courses Clicked");
    }

    public void trackCreateAccountClicked(String appVersion, String provider) {
        Log.i(TAG, "event: Create Account Clicked, app " + appVersion + ", provider " + provider);
    }
}
