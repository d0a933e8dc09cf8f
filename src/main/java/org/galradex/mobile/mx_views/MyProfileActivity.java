package org.galradex.mobile.mx_views;

import android.support.v4.app.Fragment;

import org.galradex.mobile.base.BaseSingleFragmentActivity;

/** Hosts the profile screen, opened from the drawer header. */
public class MyProfileActivity extends BaseSingleFragmentActivity {
    @Override
    public Fragment getFirstFragment() {
        return new MX_MyProfile();
    }
}
