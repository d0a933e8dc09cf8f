/*
 * Single-fragment host that supplies a new MX_ConnectFragment as its first and only fragment,
 * passing no arguments.
 */
package org.galradex.mobile.mx_views;

import android.support.v4.app.Fragment;

import org.galradex.mobile.base.BaseSingleFragmentActivity;

/** Shows the connect portal. */
public class MX_ConnectActivity extends BaseSingleFragmentActivity {

    @Override
    public Fragment getFirstFragment() {
        return new MX_ConnectFragment();
    }
}
