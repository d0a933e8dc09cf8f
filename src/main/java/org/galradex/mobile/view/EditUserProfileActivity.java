/*
 * Opens a single-fragment screen for editing a user's profile, with a title from resources and the
 * drawer blocked. The username passed to newIntent reaches the edit fragment through the intent
 * extras.
 */
package org.galradex.mobile.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseSingleFragmentActivity;

public class EditUserProfileActivity extends BaseSingleFragmentActivity {

    public static final String EXTRA_USERNAME = "username";

    /**
     * Stores the username under EXTRA_USERNAME, which the fragment later receives in its
     * arguments.
     */
    public static Intent newIntent(@NonNull Context context, @NonNull String username) {
        return new Intent(context, EditUserProfileActivity.class)
                .putExtra(EXTRA_USERNAME, username);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.edit_user_profile_title));

        blockDrawerFromOpening();
    }

    @Override
    public Fragment getFirstFragment() {
        final EditUserProfileFragment fragment = new EditUserProfileFragment();
        // The whole extras bundle becomes the fragment's arguments, so the username is passed on
        // without copying keys one by one.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
