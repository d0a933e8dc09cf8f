package org.galradex.mobile.mx_views;

import android.support.v4.app.Fragment;

import org.galradex.mobile.base.BaseSingleFragmentActivity;

/** Shows the courses of one category; the Intent's extras are the fragment's arguments. */
public class CourseCategeoryActivity extends BaseSingleFragmentActivity {

    @Override
    public Fragment getFirstFragment() {
        Fragment fragment = new CourseCategeoryFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
