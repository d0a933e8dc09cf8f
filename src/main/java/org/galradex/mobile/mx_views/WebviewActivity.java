package org.galradex.mobile.mx_views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.galradex.mobile.base.BaseSingleFragmentActivity;

/**
 * <p>
 * This class is responsible for showing web links within the application.
 */

public class WebviewActivity extends BaseSingleFragmentActivity {

    /**
     * Static, so the title set by the latest newIntent call is what the next onCreate shows, for
     * every instance.
     */
    private static String fragmentname;
    private static Boolean isZoom;
    /**
     * @param context           current context
     * @param url          -- web URL
     * @param fragmentname -- title of the screen
     * @return intent that opens the given URL
     */
    public static Intent newIntent(Context context, String url, Boolean jsEnable, String fragmentname) {
        WebviewActivity.fragmentname = fragmentname;
        // The URL goes under "enrollment", the key WebviewFragment injects as VIEW_URL.
        return new Intent(context, WebviewActivity.class).putExtra("enrollment", url);
    }

    private WebviewFragment webviewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(fragmentname);
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        blockDrawerFromOpening();
    }


    @Override
    public Fragment getFirstFragment() {
        webviewFragment = new WebviewFragment();
        return webviewFragment;
    }


    @Override
    public void onBackPressed() {
        // Back first walks the web view's history. The activity closes only when the web view does
        // not handle it.
        if (!webviewFragment.back()) {
            finish();
        }
    }

}
