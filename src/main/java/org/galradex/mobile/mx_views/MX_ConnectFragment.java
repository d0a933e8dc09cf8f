/*
 * Shows a web page inside the app in a WebView, after giving it the login session cookies and a
 * user agent marked as coming from the app. The page loads only when the device is online;
 * otherwise a message replaces the WebView. Once the start page is open, any link to a different
 * URL is stopped and handed to the router, which opens it in a full-screen activity. While the
 * fragment is resumed, a local "TAG_REFRESH" broadcast makes it check the connection again and
 * reload the page.
 */
package org.galradex.mobile.mx_views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.galradex.mobile.R;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.util.BrowserUtil;
import org.galradex.mobile.util.NetworkUtil;

public class MX_ConnectFragment extends Fragment {

    public WebView browser;
    View mView;
    public FrameLayout mx_Connect_fl;
    private TextView noInternetConnection_tv;
    ConnectReciver reciver;

    private RegistrationHelper rHelper = new RegistrationHelper();
    private ProgressBar progressWheel;
    /**
     * Set on every intercepted navigation, whether online or not, so it holds the URL most
     * recently requested inside the WebView.
     */
    public String navigationurl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_mx_connect, container, false);
        progressWheel = (ProgressBar) mView.findViewById(R.id.loading_indicator);
        mx_Connect_fl =(FrameLayout)mView.findViewById(R.id.mx_connect_reltive_layout);
        noInternetConnection_tv = (TextView) mView.findViewById(R.id.mx_error_message_tv);
        browser = (WebView)mView.findViewById(R.id.mx_connectwebview);


        // When offline, setWebView is skipped, so nothing is configured or loaded until refresh
        // runs.
        if(!NetworkUtil.isConnected(getActivity())){
            noInternetConnection_tv.setVisibility(View.VISIBLE);
            browser.setVisibility(View.INVISIBLE);
        }
        else{
            setWebView();
        }

        return mView;
    }


    @Override
    public void onPause() {
        super.onPause();


        // Pairs with the registration in onResume, so broadcasts reach the fragment only while it
        // is resumed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(reciver);
    }



    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is made on each resume because onPause unregistered the previous one.
        reciver=new ConnectReciver();

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                reciver, new IntentFilter("TAG_REFRESH"));



    }

    /**
     * Shown visibility is restored first because an offline navigation may have set the WebView to
     * GONE; when online, the WebView is set up again and the start URL reloaded.
     */
    public void refresh() {

        if(!NetworkUtil.isConnected(getActivity())){
            noInternetConnection_tv.setVisibility(View.VISIBLE);
            browser.setVisibility(View.INVISIBLE);
        }
        else {
            noInternetConnection_tv.setVisibility(View.GONE);
            browser.setVisibility(View.VISIBLE);
            setWebView();
        }
    }

    /**
     * Runs again on every online refresh, so the settings, cookies and listeners are reapplied
     * each time before the start URL is loaded.
     */
    private  void setWebView(){

        //Set webView configurations
        browser.getSettings().setLoadsImagesAutomatically(true);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        //Assign session cookies to web view
        CookieManager cm = CookieManager.getInstance();

        cm.setAcceptCookie(true);
        String domaineUrlmobilate = BrowserUtil.config.getConnectDomainUrl();
        // The Domain attribute is added so the session cookies apply across the connect domain and
        // not just the one URL they are set on.
        String cookies = BrowserUtil.loginAPI.getConnectCookies()+"; Domain="+domaineUrlmobilate;
        cm.setCookie(domaineUrlmobilate, cookies);

        //Send a custom user-agent to identify the mobile app
        WebSettings browsersettings = browser.getSettings();
        String ua = browsersettings.getUserAgentString();
        // A fixed suffix is added to the default user agent; running setWebView more than once
        // adds it again each time.
        browsersettings.setUserAgentString(ua+ "/theteacherapp" + "/1.0");

        //Show progress bar until page load fully
        rHelper.showLoadingProgress(progressWheel);
        browser.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
              // Only ACTION_UP is handled, so one back press steps back once; when there is no
              // history it returns false and the back press goes on to the activity.
              if((keyCode ==  KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP)
              {
                  if (browser.canGoBack()) {
                      browser.goBack();
                      return true;
                  }
              }
                return false;
            }
        });

        browser.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                navigationurl = url;

                // Returning false offline lets the WebView try the load itself, while the message
                // is shown in its place.
                if (!NetworkUtil.isConnected(getActivity())) {
                     noInternetConnection_tv.setVisibility(View.VISIBLE);
                    browser.setVisibility(View.GONE);

                    return false;
                } else {
                    // Only the start URL loads in place; for example, a click on any other link
                    // stops loading and opens that URL full screen, and returning true tells the
                    // WebView not to load it.
                    if (!url.equals(BrowserUtil.config.getConnectUrl())) {
                        view.stopLoading();
                        BrowserUtil.environment.getRouter().getConnectFullScreenActivity(getActivity(), url);
                        return true;
                    }
                          return false;
                 }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try{
                    // Any exception while hiding the progress indicator is caught and printed, so
                    // the page-finished callback never throws.
                    if (progressWheel.isShown())
                    {
                        rHelper.hideLoadingProgress(progressWheel);
                    }
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                super.onPageFinished(view, url);

            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

        });

        String tabId = BrowserUtil.config.getConnectUrl();
        browser.loadUrl(tabId);

    }


    private class ConnectReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    }

}
