/*
 * Hosts SettingsFragment as the single fragment of a screen titled with the settings string. The
 * action bar's up arrow acts as back. An empty full-size CoordinatorLayout is added over the
 * content, the drawer is blocked from opening, and a screen view is sent through the environment's
 * segment tracker.
 */
package org.galradex.mobile.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.ViewGroup;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseSingleFragmentActivity;

public class SettingsActivity extends BaseSingleFragmentActivity {
    @NonNull
    private CoordinatorLayout coordinatorLayout;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(getString(R.string.settings_txt));
        coordinatorLayout = new CoordinatorLayout(this);
        this.addContentView(coordinatorLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        environment.getSegment().trackScreenView(getString(R.string.label_my_courses));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        blockDrawerFromOpening();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home item runs the same path as the back key; every other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public Fragment getFirstFragment() {
        return new SettingsFragment();
    }
}
