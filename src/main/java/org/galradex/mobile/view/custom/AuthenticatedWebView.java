package org.galradex.mobile.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.galradex.mobile.util.BrowserUtil;

import java.util.Collections;

/**
 * A web view for the platform's pages: each page is requested with the signed-in user's
 * Authorization header.
 */
public class AuthenticatedWebView extends FrameLayout {
    private final WebView webView;
    private URLInterceptorWebViewClient webViewClient;
    private String loadedUrl;

    public AuthenticatedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(FragmentActivity activity) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webViewClient = new URLInterceptorWebViewClient(activity);
        webView.setWebViewClient(webViewClient);
    }

    public URLInterceptorWebViewClient getWebViewClient() {
        return webViewClient;
    }

    /**
     * Loads the url; without forceLoad a url already loaded is not requested again.
     */
    public void loadUrl(boolean forceLoad, String url) {
        if (!forceLoad && url.equals(loadedUrl)) {
            return;
        }
        loadedUrl = url;
        webView.loadUrl(url, Collections.singletonMap("Authorization", BrowserUtil.loginPrefs.getAuthorizationHeader()));
    }

    /** Goes back in the page history; false when there is no page to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onDestroyView() {
        webView.stopLoading();
    }

    public void onDestroy() {
        webView.destroy();
    }
}
