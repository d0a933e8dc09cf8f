package org.galradex.mobile.mx_views;

import android.support.v4.app.Fragment;

import org.galradex.mobile.base.BaseSingleFragmentActivity;

/** Opened from a notification; its "course_id" extra is handed to the landing fragment. */
public class PushNotificationLandingActivity extends BaseSingleFragmentActivity {

    @Override
    public Fragment getFirstFragment() {
        Fragment fragment = new PushNotificationLanding_Fragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
