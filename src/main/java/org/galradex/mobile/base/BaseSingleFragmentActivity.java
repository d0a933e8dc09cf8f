/*
 * Puts one fragment on the screen inside a FrameLayout built in code. onCreate makes that
 * container the content view, and onPostCreate adds the subclass's fragment to it only if the
 * container is still empty.
 */
package org.galradex.mobile.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import org.galradex.mobile.R;

/**
 * A screen showing one fragment. The fragment is asked for in onPostCreate, after the subclass's
 * onCreate has read its extras.
 */
public abstract class BaseSingleFragmentActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.single_fragment_container);
        setContentView(container);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After the activity is re-created, the fragment manager has already restored the earlier
        // fragment, so this check stops a second copy from being stacked on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.single_fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.single_fragment_container, getFirstFragment())
                    .commit();
        }
    }

    /**
     * This is not called when a restored fragment is already present.
     */
    public abstract Fragment getFirstFragment();
}
