/*
 * A single-fragment screen whose content is picked from intent extras. onCreate copies the title,
 * group name, argument type, group and category into fields and sets the action bar title with an
 * up arrow. getFirstFragment reads those fields to choose a members, topics, enrolled-courses or
 * notifications fragment.
 */
package org.galradex.mobile.discourse.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MenuItem;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseSingleFragmentActivity;
import org.galradex.mobile.discourse.model.category.Category;
import org.galradex.mobile.discourse.model.group.Group;
import org.galradex.mobile.discourse.views.enrolled_courses.AllEnrolledCoursesFragment;
import org.galradex.mobile.discourse.views.member.AllMembersFragment;
import org.galradex.mobile.discourse.views.notification.AllNotificationsFragment;
import org.galradex.mobile.discourse.views.notification.CombinedNotificationFragment;
import org.galradex.mobile.discourse.views.topic.AllTopicFragment;

public class DiscourseAllActivity extends BaseSingleFragmentActivity {

    /**
     * Keys for the intent extras read in onCreate; the group and category extras carry
     * Parcelables, and the others carry strings.
     */
    public static final String ACTIVITY_TITLE_EXTRA = "ACTIVITY_TITLE_EXTRA";
    public static final String ACTIVITY_GROUP_NAME_EXTRA = "ACTIVITY_GROUP_NAME_EXTRA";
    public static final String ACTIVITY_ARG_TYPE = "ACTIVITY_ARG_TYPE";
    public static final String ACTIVITY_GROUP_EXTRA = "ACTIVITY_GROUP_EXTRA";
    public static final String ACTIVITY_CATEGORY_EXTRA = "ACTIVITY_CATEGORY_EXTRA";


    private String mTitle = "";
    private String mGroupName;
    private String mArgType;
    private Group mGroup;
    private Category mCategory;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mTitle = getIntent().getStringExtra(ACTIVITY_TITLE_EXTRA);
            mGroupName = getIntent().getStringExtra(ACTIVITY_GROUP_NAME_EXTRA);
            mArgType = getIntent().getStringExtra(ACTIVITY_ARG_TYPE);
            mGroup = getIntent().getParcelableExtra(ACTIVITY_GROUP_EXTRA);
            mCategory = getIntent().getParcelableExtra(ACTIVITY_CATEGORY_EXTRA);
        } else {
            // With no intent there is nothing to configure, so the activity closes and the fields
            // keep their defaults.
            finish();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(mTitle);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts like the back button, and the event is still passed on to the
                // superclass.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Fragment getFirstFragment() {
        // The checks run in priority order. A group name wins over everything else. Next, a group
        // together with an argument type gives topics scoped to that group and category. Finally,
        // an argument type alone gives topics with no scope.
        if (!TextUtils.isEmpty(mGroupName)) {
            return AllMembersFragment.newInstance(mGroupName);
        } else if (mGroup != null && !TextUtils.isEmpty(mArgType)) {
            return AllTopicFragment.newInstance(mArgType, mGroup, mCategory);
        } else if (!TextUtils.isEmpty(mArgType)) {
            return AllTopicFragment.newInstance(mArgType);
        }

        // When none of those extras is set, the title decides, ignoring case: the my-courses
        // string shows enrolled courses, the all-notifications string shows the combined feed, and
        // any other title falls back to AllNotificationsFragment.
        if (mTitle.equalsIgnoreCase(getString(R.string.my_courses))) {
            return AllEnrolledCoursesFragment.newInstance("", "");
        } else if (mTitle.equalsIgnoreCase(getString(R.string.all_notificatons))) {
            return CombinedNotificationFragment.newInstance("", "");
        } else {
            return AllNotificationsFragment.newInstance("", "");
        }
    }
}
