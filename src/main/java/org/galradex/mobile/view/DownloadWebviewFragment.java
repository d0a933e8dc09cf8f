/*
 * Shows one of a course's two web pages, picked from an option list, inside an authenticated web
 * view, and moves back presses between the page and the list. onCreateView wires two buttons. Each
 * builds a URL from the API host and the course id taken from the arguments, swaps the list for
 * the web view panel and loads the page. A page-status listener made in onActivityCreated hides
 * the loading indicator when a load finishes or fails. EventBus delivers BackEvent between
 * registration in onCreateView or onResume and unregistration in onPause, and run lets a pager
 * download manager reload the last chosen URL.
 */
package org.galradex.mobile.view;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.discourse.BackEvent;
import org.galradex.mobile.services.ViewPagerDownloadManager;
import org.galradex.mobile.util.BrowserUtil;
import org.galradex.mobile.view.custom.AuthenticatedWebView;
import org.galradex.mobile.view.custom.IconProgressBar;
import org.galradex.mobile.view.custom.URLInterceptorWebViewClient;

public class DownloadWebviewFragment extends BaseFragment implements Runnable {


    private static final String ARG_COURSE_ID = null;

    /**
     * Empty until one of the two buttons is tapped; after that it holds the last page URL, which
     * run reloads.
     */
    private String url = "";
    private String course_id;
    private TextView journal_pages;
    private TextView learning_circle_plan;
    private RelativeLayout webviewll;
    private LinearLayout optionll;


    private AuthenticatedWebView authWebView;
    private URLInterceptorWebViewClient.IPageStatusListener pageStatusListener;
    private IconProgressBar loadingIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            course_id = getArguments().getString(ARG_COURSE_ID);
        }
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * Puts the course id in the arguments bundle under ARG_COURSE_ID, so onCreate can read it back
     * with the same key.
     */
    public static DownloadWebviewFragment newInstance(String course_id) {
        DownloadWebviewFragment fragment = new DownloadWebviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COURSE_ID, course_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_webview, container, false);

        authWebView = (AuthenticatedWebView) view.findViewById(R.id.auth_webview);
        // Sticky registration delivers the most recently posted sticky BackEvent straight away.
        EventBus.getDefault().registerSticky(this);
        loadingIndicator = (IconProgressBar) view.findViewById(R.id.mloading_indicator);
        webviewll = (RelativeLayout) view.findViewById(R.id.webviewll);
        optionll = (LinearLayout) view.findViewById(R.id.optionll);
        journal_pages = (TextView) view.findViewById(R.id.journal_pages);
        learning_circle_plan = (TextView) view.findViewById(R.id.learning_circle_plan);

        journal_pages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webviewll.setVisibility(View.VISIBLE);
                optionll.setVisibility(View.GONE);
                // With course id "42", this gives the API host followed by
                // "/courses/42/journal_pages".
                url = BrowserUtil.config.getApiHostURL() + "/courses/"+ course_id + "/" + "journal_pages";
                // Remote web debugging is turned on only for debuggable builds on KitKat or newer,
                // where this WebView call exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                        && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
                authWebView.initWebView(getActivity());
                // pageStatusListener is read when the button is tapped. onActivityCreated assigns
                // it and runs after onCreateView, so it is set before any tap.
                authWebView.getWebViewClient().setPageStatusListener(pageStatusListener);
                authWebView.loadUrl(true, url);
            }
        });
        learning_circle_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionll.setVisibility(View.GONE);
                url = BrowserUtil.config.getApiHostURL() + "/courses/" + course_id + "/" + "learning_circle_plan";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                        && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
                webviewll.setVisibility(View.VISIBLE);
                authWebView.initWebView(getActivity());
                authWebView.getWebViewClient().setPageStatusListener(pageStatusListener);
                authWebView.loadUrl(true, url);

            }
        });




        return view;
    }

    /**
     * Acts only when the event reports getBackDone. A visible web panel is closed back to the
     * option list, and otherwise the host activity is finished, so the first back press returns to
     * the list and the next one leaves.
     */
    public void onEventMainThread(@NonNull BackEvent backEvent) {
        if (backEvent.getBackDone()) {
            if (webviewll.getVisibility() == View.VISIBLE) {
                webviewll.setVisibility(View.GONE);
                optionll.setVisibility(View.VISIBLE);
            }
            else{
                getActivity().finish();
            }

        }

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both load outcomes, finish and error, hide the indicator so it does not stay up after a
        // load ends; start and partial load leave it alone.
        pageStatusListener = new URLInterceptorWebViewClient.IPageStatusListener() {
            @Override public void onPagePartiallyLoaded() {
            }

            @Override public void onPageLoadError() {
                loadingIndicator.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted() {
            }

            @Override
            public void onPageFinished() {
                loadingIndicator.setVisibility(View.GONE);
            }
        };

    }


    @Override
    public void onResume() {
        super.onResume();
        // Checks first because the registration from onCreateView may still be active on the first
        // resume, and EventBus refuses a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
        authWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // BackEvents posted while paused are not handled until onResume registers again.
        EventBus.getDefault().unregister(this);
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
        // When the fragment is leaving, the manager is told the work is done with a false result
        // instead of a load.
        if (this.isRemoving() || this.isDetached()) {
            ViewPagerDownloadManager.instance.done(this, false);

        } else {
            authWebView.loadUrl(true, url);

        }
    }
}
