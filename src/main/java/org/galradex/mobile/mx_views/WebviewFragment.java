/*
 * Shows one URL in an AuthenticatedWebView inside a fragment, with a loading indicator while a
 * page loads. The URL comes from the "enrollment" extra, the same key WebviewActivity.newIntent
 * puts on its intent. onCreateView finds the views, and onActivityCreated wires the page listener
 * and starts the first load. Lifecycle events are passed on to the web view. run() lets
 * ViewPagerDownloadManager trigger a reload, reporting done(false) instead when the fragment is
 * going away.
 */
package org.galradex.mobile.mx_views;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.services.ViewPagerDownloadManager;
import org.galradex.mobile.util.NetworkUtil;
import org.galradex.mobile.view.custom.AuthenticatedWebView;
import org.galradex.mobile.view.custom.URLInterceptorWebViewClient;

import roboguice.inject.InjectExtra;

public class WebviewFragment extends BaseFragment implements Runnable{
    /**
     * The same string WebviewActivity.newIntent uses as its extra key, so the injected url matches
     * what that intent carries.
     */
    public static final String VIEW_URL = "enrollment";

    private AuthenticatedWebView authWebView;
    private URLInterceptorWebViewClient.IPageStatusListener pageStatusListener;
    /**
     * Loading icon shown while a page is loading.
     */
    private View loadingIndicator;

    /**
     * Roboguice fills this from the hosting activity's intent extra named VIEW_URL.
     */
    @InjectExtra(VIEW_URL)
    String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);

    }


    public static WebviewFragment newInstance(String url) {
        WebviewFragment fragment = new WebviewFragment();
        Bundle args = new Bundle();
        args.putString(VIEW_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Back navigation handled by the web view.
     *
     * @return true if the web view handled the back navigation, false otherwise.
     */
    public boolean back(){
        // authWebView is set only in onCreateView, so this must not be called before the view
        // exists.
        return authWebView.back();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mx_fragment_webview, container, false);

        authWebView = (AuthenticatedWebView)view.findViewById(R.id.auth_webview);
        loadingIndicator = view.findViewById(R.id.loading_indicator);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageStatusListener = new URLInterceptorWebViewClient.IPageStatusListener() {
            @Override
            public void onPageStarted() {
                // The spinner shows only when connected, so an offline load does not leave it
                // spinning.
                if (NetworkUtil.isConnected(getActivity())) {
                    loadingIndicator.setVisibility(View.VISIBLE);
                }else{
                    loadingIndicator.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageFinished() {
                loadingIndicator.setVisibility(View.GONE);
            }

            @Override
            public void onPagePartiallyLoaded() {

            }

            @Override
            public void onPageLoadError() {
                loadingIndicator.setVisibility(View.GONE);
            }
        };


        // Remote web-contents debugging is turned on only on KitKat or later and only when the app
        // is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // The web view must be initialised before its client is fetched to attach the listener;
        // the indicator is then hidden and the load starts.
        authWebView.initWebView(getActivity());
        authWebView.getWebViewClient().setPageStatusListener(pageStatusListener);
        loadingIndicator.setVisibility(View.GONE);
        authWebView.loadUrl(true, url);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle callback is passed on so the web view can pause, resume and release
        // resources with the fragment.
        authWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        authWebView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        authWebView.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        authWebView.onDestroyView();
    }

    @Override
    public void run() {
        // When the fragment is being removed or is detached, the manager is told the work ended
        // without success and no load starts.
        if(isRemoving() || isDetached()){
            ViewPagerDownloadManager.instance.done(this, false);
            return;
        }
        loadingIndicator.setVisibility(View.GONE);
        authWebView.loadUrl(true, url);
    }
}
