/*
 * Hosts a single TopicDetailFragment for the topic id carried in the launching intent, shows the
 * topic title in the action bar, and treats the up arrow as back.
 */
package org.galradex.mobile.discourse.views.topic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import org.galradex.mobile.base.BaseSingleFragmentActivity;

public class TopicDetailActivity extends BaseSingleFragmentActivity {

    private int mTopicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the intent carries no topic id.
        mTopicId = getIntent().getIntExtra("TOPIC_ID", 0);
        String topicTitle=getIntent().getStringExtra("TOPIC_TITLE");

        if (getSupportActionBar()!= null) {
            getSupportActionBar().setTitle(topicTitle);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public Fragment getFirstFragment() {
        // The false flag is passed unchanged to the fragment factory.
        return TopicDetailFragment.newInstance(mTopicId,false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // After going back, the call still falls through to the superclass handler.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
