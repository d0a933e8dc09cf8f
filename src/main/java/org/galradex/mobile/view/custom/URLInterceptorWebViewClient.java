/*
 * Routes a WebView's link taps and reports its page events. shouldOverrideUrlLoading lets http,
 * https and file URLs load in the view and sends any other scheme to an ACTION_VIEW intent started
 * from the held activity. The page callbacks forward to an optional listener, which may be set or
 * replaced at any time after construction; while it is null the events are dropped.
 */
package org.galradex.mobile.view.custom;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web links inside the web view, hands other links (mail, phone, market, ...) to the app
 * that handles them, and reports the page's progress to an {@link IPageStatusListener}.
 */
public class URLInterceptorWebViewClient extends WebViewClient {

    public interface IPageStatusListener {
        void onPageStarted();

        void onPageFinished();

        /** The page has begun to show, before all of it has loaded. */
        void onPagePartiallyLoaded();

        void onPageLoadError();
    }

    private final FragmentActivity activity;
    private IPageStatusListener pageStatusListener;

    public URLInterceptorWebViewClient(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setPageStatusListener(IPageStatusListener pageStatusListener) {
        this.pageStatusListener = pageStatusListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A URL without a scheme gives null here, which matches none of the three names and so
        // takes the intent path below.
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme)) {
            // False lets the WebView load the URL itself.
            return false;
        }
        try {
            // Returning true after this means the WebView does nothing further with the URL.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app takes the link, so the WebView is left to try loading it itself.
            return false;
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (pageStatusListener != null) {
            pageStatusListener.onPageStarted();
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        // The platform calls this callback only from API 23 on, so on older devices the listener
        // never gets onPagePartiallyLoaded.
        if (pageStatusListener != null) {
            pageStatusListener.onPagePartiallyLoaded();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (pageStatusListener != null) {
            pageStatusListener.onPageFinished();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (pageStatusListener != null) {
            pageStatusListener.onPageLoadError();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only a failure of the main document counts; a broken image or script inside the page
        // does not mark the page as failed.
        if (request.isForMainFrame() && pageStatusListener != null) {
            pageStatusListener.onPageLoadError();
        }
    }
}
