/*
 * Shows a survey page inside a WebView; the page URL comes from the launching intent's
 * "mxSurveyUrl" extra. Before loading, onCreate enables JavaScript and images, appends an app
 * marker to the user agent, and copies the login API's connect cookies into the CookieManager for
 * the configured connect URL. A progress wheel is shown at start and on each in-view navigation,
 * and is hidden when a page finishes loading. The back key steps through the WebView history
 * before the activity's own back handling applies, and the close icon finishes the activity.
 */
package org.galradex.mobile.mx_views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.galradex.mobile.R;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.util.BrowserUtil;

public class MX_Survey_Activity extends AppCompatActivity {

    private ImageView mxsurveyclosebtn;
    private WebView mxwebview;
    private ProgressBar progressWheel;
    private RegistrationHelper rHelper = new RegistrationHelper();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mx__survey_);
        Intent intent = getIntent();
        mxwebview = (WebView) findViewById(R.id.mx_surveywebview);
        progressWheel = (ProgressBar) findViewById(R.id.loading_indicator);
        mxsurveyclosebtn = (ImageView) findViewById(R.id.mx_survey_close_button);
        mxsurveyclosebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mxwebview.getSettings().setLoadsImagesAutomatically(true);
        mxwebview.getSettings().setJavaScriptEnabled(true);
        mxwebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = mxwebview.getSettings();
        // Keeps the default agent string and adds the app marker after it, so pages can tell
        // requests come from the app.
        settings.setUserAgentString(settings.getUserAgentString() + "/theteacherapp/1.0");
        settings.setJavaScriptEnabled(true);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The cookies are placed before loadUrl at the end of onCreate, so pages under the connect
        // URL receive them from the first request on.
        cookieManager.setCookie(BrowserUtil.config.getConnectUrl(), BrowserUtil.loginAPI.getConnectCookies());
        rHelper.showLoadingProgress(progressWheel);
        mxwebview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP makes one press go back one page. With no history it
                // returns false, so the activity handles the back press.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
                    if (mxwebview.canGoBack()) {
                        mxwebview.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        mxwebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView rather than handed to another app;
                // returning true reports that the URL has been handled here, and the wheel is
                // shown again.
                view.loadUrl(url);
                rHelper.showLoadingProgress(progressWheel);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // The wheel is hidden only if it is currently shown, and any error while
                    // hiding it is printed rather than thrown.
                    if (progressWheel.isShown()) {
                        rHelper.hideLoadingProgress(progressWheel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }
        });

        mxwebview.loadUrl(intent.getStringExtra("mxSurveyUrl"));
    }
}
