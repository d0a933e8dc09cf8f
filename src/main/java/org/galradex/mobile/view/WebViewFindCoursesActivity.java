/*
 * Loads one URL into the layout's web view with JavaScript enabled. The loading indicator shows
 * from each page start until that page finishes. The URL comes from getInitialUrl, which onCreate
 * calls once after the client is set.
 */
package org.galradex.mobile.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragmentActivity;

import roboguice.inject.ContentView;

/**
 * Shows the platform's course search page in a web view; subclasses change only the first URL.
 */
@ContentView(R.layout.activity_find_courses)
public class WebViewFindCoursesActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declared final so the client's callbacks below can use it.
        final ProgressBar progressWheel = findViewById(R.id.loading_indicator);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a client also keeps tapped links inside this web view instead of handing them to
        // a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressWheel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressWheel.setVisibility(View.GONE);
            }
        });
        // Set up after the client, so the first page's start and finish already toggle the
        // indicator.
        webView.loadUrl(getInitialUrl());
    }

    @NonNull
    protected String getInitialUrl() {
        // Subclasses override this to start elsewhere; the value is read through the discovery
        // config each time it is called.
        return environment.getConfig().getCourseDiscoveryConfig().getWebViewConfig().getCourseSearchUrl();
    }
}
