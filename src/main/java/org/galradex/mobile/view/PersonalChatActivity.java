/*
 * Hosts one chat fragment, handing it the launching intent's extras and showing the intent's
 * reply-to string as the action bar title with an up arrow.
 */
package org.galradex.mobile.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import org.galradex.mobile.base.BaseSingleFragmentActivity;

public class PersonalChatActivity extends BaseSingleFragmentActivity {

    private Bundle mBundle;
    private String mReplyTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            mBundle = getIntent().getExtras();
            // When the intent has no extras, mReplyTo stays null, so the title is set to null.
            if (mBundle != null)
                mReplyTo = getIntent().getStringExtra("PersonalChatFragment_POST_REPLY_TO");
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(mReplyTo);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public Fragment getFirstFragment() {
        return PersonalChatFragment.newInstance(mBundle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Treats the up arrow like the back button, then still returns the superclass result.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

}
