/*
 * Hosts an EditorFragment, passing the launching intent's whole extras bundle to it as arguments,
 * and shows an up arrow that acts like back.
 */
package org.galradex.mobile.discourse.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import org.galradex.mobile.base.BaseSingleFragmentActivity;
import org.galradex.mobile.discourse.discourse_views.EditorFragment;

public class EditorActivity extends BaseSingleFragmentActivity {

    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // mBundle stays null when there is no intent, and getExtras returns null when the
            // intent has no extras, so EditorFragment.newInstance may receive null.
            mBundle = getIntent().getExtras();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public Fragment getFirstFragment() {
        return EditorFragment.newInstance(mBundle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
