package org.galradex.mobile.discourse.views.circle;

import android.support.v4.app.Fragment;

import org.galradex.mobile.base.BaseSingleFragmentActivity;

/**
 * Hosts CircleFragment (my / explore circles); "TAB_EXTRA" picks the tab ("0" = my circles).
 */
public class CircleActivity extends BaseSingleFragmentActivity {
    public static final String TAB_EXTRA = "TAB_EXTRA";

    @Override
    public Fragment getFirstFragment() {
        return CircleFragment.newInstance(null, null, getIntent().getStringExtra(TAB_EXTRA));
    }
}
