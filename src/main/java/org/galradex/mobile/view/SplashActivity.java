/*
 * Routes app launch without showing a screen of its own. It closes itself, picks a locale, then
 * sends a signed-in user to the dashboard and anyone else to the launch screen. A stored language
 * preference wins. Otherwise the system language is applied only if it is en, hi, mr, kn or te.
 * openSignedIn is public and static so a completed sign-in can reuse it. It starts the dashboard
 * and a login survey, and refreshes the connect cookie when it has expired.
 */
package org.galradex.mobile.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

import org.galradex.mobile.Mx_Helper.ConnectCookieHelper;
import org.galradex.mobile.base.MainApplication;
import org.galradex.mobile.core.IEdxEnvironment;
import org.galradex.mobile.mx_API_Engine.MxSurveyAPI;
import org.galradex.mobile.mx_API_Engine.SurveyType;
import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.mx_analytic.analytics_Enums.Action;
import org.galradex.mobile.mx_analytic.analytics_Enums.Page;
import org.galradex.mobile.mx_analytic.analytics_Enums.Source;
import org.galradex.mobile.mx_app_close_event_catch_service.AppCloseEventService;
import org.galradex.mobile.util.BrowserUtil;
import org.galradex.mobile.util.LocaleManager;
import org.galradex.mobile.util.NetworkUtil;

public class SplashActivity extends Activity {

    private Locale systemLanguage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // finish only schedules the close, so the rest of onCreate still runs. An instance that is
        // not the task root returns here, so a task that is already open is not routed again.
        this.finish();

        if (!isTaskRoot()) {
            return;
        }

        //initialize Mxanalytic
        Analytic mxAnalytic=new Analytic(this);

        systemLanguage = Resources.getSystem().getConfiguration().locale;

        // For example, with no stored preference and a system language of "hi", the locale is set
        // to hi; "fr" or any stored preference leaves the locale unchanged.
        if (!LocaleManager.getLanguagePref(this).isEmpty() || !(systemLanguage.getLanguage().equals("en")
                || systemLanguage.getLanguage().equals("hi")
                || systemLanguage.getLanguage().equals("mr")
                || systemLanguage.getLanguage().equals("kn")
                || systemLanguage.getLanguage().equals("te"))) {
            // language already chosen or not supported: keep current locale
        } else {
            LocaleManager.setNewLocale(this, systemLanguage.getLanguage());
        }

        IEdxEnvironment environment = MainApplication.getEnvironment(this);

        // The registration fragment name is reset to empty on every routed launch.
        BrowserUtil.loginPrefs.setMxCurrentRegistrationFragName("");

        // A stored profile counts as signed in. The close-event service is started and an app-open
        // analytics record is written before the dashboard opens.
        if (environment.getUserPrefs().getProfile() != null)
        {
            //Start service that catches the app close event
            startService(new Intent(getBaseContext(), AppCloseEventService.class));

            mxAnalytic.addMxAnalytics_db( BrowserUtil.loginPrefs.getUsername(),"FA App open", Action.AppOpen,String.valueOf(Page.LoginPage),Source.Mobile);

            openSignedIn(this, environment);

            FillprofileData();

        } else {
            environment.getRouter().showLaunchScreen(this);

        }

    }

    /** The dashboard, the login survey check and the connect cookie; a sign-in through the form ends here too. */
    public static void openSignedIn(Activity activity, IEdxEnvironment environment) {
        // The dashboard is opened with 0, then the survey call runs; the cookie is refreshed only
        // when isCookieExpire reports it has expired.
        environment.getRouter().getTeacherDashBoardActivity(activity,0);

        MxSurveyAPI mxSurveyAPI = new MxSurveyAPI(activity, activity, SurveyType.Login);
        mxSurveyAPI.execute();


        ConnectCookieHelper connectCookieHelper = new ConnectCookieHelper();
        if(connectCookieHelper.isCookieExpire()){
            connectCookieHelper.refreshCookie();
        }
    }

    private void FillprofileData(){

        if (!NetworkUtil.isConnected(this)){
            return;
        }
    }

}
