/*
 * Single-fragment screen showing the requested list. It passes the launching intent's extras to
 * RequestFragment, sets the action bar title and up arrow, and treats the home item as back
 * navigation.
 */
package org.galradex.mobile.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseSingleFragmentActivity;

public class RequestActivity extends BaseSingleFragmentActivity {

    /**
     * Extras of the launching intent; null when there are none. They are handed to
     * RequestFragment.newInstance.
     */
    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getIntent() != null)
            mBundle = getIntent().getExtras();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.discussion_circle_requested_list));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public Fragment getFirstFragment() {
        return RequestFragment.newInstance(mBundle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item triggers back navigation, and the base class still gets the item
        // afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}
