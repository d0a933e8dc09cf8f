/*
 * Boots the app through LaunchHost under Robolectric, then checks which activity is left showing
 * and that its log-in and sign-up buttons are visible.
 */
package org.galradex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.Button;

import org.galradex.mobile.launch.LaunchHost;
import org.galradex.mobile.mx_views.MxSwipeLaunchActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** S1: a fresh start (no stored login) ends on the launch screen with its two buttons. */
    @Test
    public void freshStartEndsOnLaunchScreen() {
        Activity showing = LaunchHost.start();

        assertEquals(MxSwipeLaunchActivity.class, showing.getClass());
        // A screen that is finishing is only passing through, so this check shows the launch
        // screen is where the start stops.
        assertFalse(showing.isFinishing());
        assertEquals(android.view.View.VISIBLE, ((Button) showing.findViewById(R.id.log_in)).getVisibility());
        assertEquals(android.view.View.VISIBLE, ((Button) showing.findViewById(R.id.sign_up)).getVisibility());
    }
}
