/*
 * Single-fragment host that supplies a new MX_CoursesFragment as its first and only fragment,
 * passing no arguments.
 */
package org.galradex.mobile.mx_views;

import android.support.v4.app.Fragment;

import org.galradex.mobile.base.BaseSingleFragmentActivity;

/** Shows the user's enrolled courses. */
public class MX_CoursesActivity extends BaseSingleFragmentActivity {

    @Override
    public Fragment getFirstFragment() {
        return new MX_CoursesFragment();
    }
}
