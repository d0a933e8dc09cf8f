/*
 * Drives the profile, settings, feedback, analytics and downloaded-course screens from the app's
 * launch intent, as a user would, against a server the JobSupport rule starts fresh for each test.
 * Most tests begin with dashboard(), which signs in through LoginAPI and then runs startApp.
 * Screens are reached by clicking views and then opening the intent the click started (tap,
 * drawer, follow), because Robolectric records started activities instead of showing them. Server
 * answers arrive on other threads, so checks wait with waitFor while the main looper runs.
 * placeUnit writes a unit's files and download row, and openUnit must come after it to reach the
 * unit screen.
 */
package org.galradex.mobile;

import static org.galradex.mobile.JobSupport.TEACHER;
import static org.galradex.mobile.JobSupport.TEACHER_PASSWORD;
import static org.galradex.mobile.JobSupport.app;
import static org.galradex.mobile.JobSupport.follow;
import static org.galradex.mobile.JobSupport.idle;
import static org.galradex.mobile.JobSupport.inject;
import static org.galradex.mobile.JobSupport.next;
import static org.galradex.mobile.JobSupport.open;
import static org.galradex.mobile.JobSupport.text;
import static org.galradex.mobile.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.io.FileWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.galradex.mobile.interfaces.JSInterfaceTincan;
import org.galradex.mobile.module.db.Database;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.mx_app_close_event_catch_service.AppCloseEventService;
import org.galradex.mobile.mx_views.Change_pswd_Activity;
import org.galradex.mobile.mx_views.ChangeUsernameActivity;
import org.galradex.mobile.mx_views.MX_ConnectActivity;
import org.galradex.mobile.mx_views.MX_Survey_Activity;
import org.galradex.mobile.mx_views.MyDownloadedCourseActivity;
import org.galradex.mobile.mx_views.MyProfileActivity;
import org.galradex.mobile.mx_views.PushNotificationLandingActivity;
import org.galradex.mobile.mx_views.ReSetUserNameSendOTPActivity;
import org.galradex.mobile.mx_views.User_Feedback_activity;
import org.galradex.mobile.mx_views.WebviewActivity;
import org.galradex.mobile.util.Config;
import org.galradex.mobile.util.LocaleManager;
import org.galradex.mobile.view.CourseScromDiscussionViewActivity;
import org.galradex.mobile.view.EditUserProfileActivity;
import org.galradex.mobile.view.MxTeacherDashboard;
import org.galradex.mobile.view.ScromFullScreenActivity;
import org.galradex.mobile.view.SettingsActivity;
import org.galradex.mobile.view.VideoListActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs P1–P5, C10–C12, C14, C15 from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Same course key the server and the download row use; c10 checks it in the unit's URL and c12
     * builds page paths from it.
     */
    private static final String COURSE = "course-v1:Galradex+MATH101+2024";
    /**
     * The unit's usage key: placeUnit uses it as the folder name under Scrom, and c11 sends it as
     * the activityId when reading state straight from the LRS.
     */
    private static final String UNIT = "block-v1:Galradex+MATH101+2024+type@scorm+block@scorm1";

    @Rule
    public JobSupport app = new JobSupport();

    /** Signs in and starts the app; returns the dashboard it shows. */
    private static Activity dashboard() throws Exception {
        // Signing in before the start means the splash finds a stored token and hands over to the
        // dashboard.
        JobSupport.signIn(TEACHER, TEACHER_PASSWORD);
        return startApp();
    }

    /** The app's start when signed in: the splash hands over to the dashboard and the login survey opens over it (the user closes it). */
    private static Activity startApp() throws Exception {
        // The package manager's launch intent is the one a launcher would send, so the app starts
        // at its real first screen.
        Activity splash = open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        // One-element arrays, because the lambda may capture only effectively final locals yet
        // must carry what it saw from one poll to the next.
        Intent[] dashboard = new Intent[1];
        boolean[] survey = new boolean[1];
        assertTrue(waitFor(() -> {
            // Each next() takes one recorded intent off the queue, checking the splash first and
            // then the application, so this loop drains every intent started so far; the flags
            // keep what earlier polls found.
            for (Intent intent = next(splash); intent != null; intent = next(splash)) {
                survey[0] |= screen(intent).equals(MX_Survey_Activity.class.getName());
                dashboard[0] = screen(intent).equals(MxTeacherDashboard.class.getName()) ? intent : dashboard[0];
            }
            // The wait ends only once both the dashboard and the survey were started; the survey
            // is never opened, which is how the user closing it is played.
            return dashboard[0] != null && survey[0];
        }));
        return open(dashboard[0]);
    }

    /** Taps the drawer row and opens the screen it starts. */
    private static Activity drawer(Activity dashboard, int row) throws Exception {
        // follow throws AssertionError if the click started nothing, so a dead drawer row fails
        // here.
        dashboard.findViewById(row).performClick();
        return follow(dashboard);
    }

    /**
     * Returns the started intent without opening it, or null if the click started nothing.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return next(activity);
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Walks the view tree depth first and stops at the first TextView whose text contains the
     * string.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** P1: the drawer header opens my profile with my name and downloads count; its rows open their screens. */
    @Test
    public void p1_myProfile() throws Exception {
        // The drawer header is clickable and leads to the profile screen.
        Activity profile = drawer(dashboard(), R.id.navigation_header_layout);

        assertEquals(MyProfileActivity.class, profile.getClass());
        // The name and the downloads count come from server and database answers, so both are
        // waited for; "0 Courses" holds because no unit was placed.
        assertTrue(waitFor(() -> "Asha Rao".equals(text(profile, R.id.mx_profile_name_tv))));
        assertTrue(waitFor(() -> text(profile, R.id.profile_option_my_downloaded_courses).contains("0 Courses")));
        assertEquals(MyDownloadedCourseActivity.class.getName(), screen(tap(profile, R.id.profile_option_my_downloaded_courses)));
        assertEquals(User_Feedback_activity.class.getName(), screen(tap(profile, R.id.profile_option_feedback)));
        assertEquals(Change_pswd_Activity.class.getName(), screen(tap(profile, R.id.profile_option_reset_pswd)));
        // The edit screen gets the username as an extra rather than reading it itself.
        Intent edit = tap(profile, R.id.mx_edit_profile_tv);
        assertEquals(EditUserProfileActivity.class.getName(), screen(edit));
        assertEquals(TEACHER, edit.getStringExtra("username"));
    }

    /** P2: edit profile loads profile and forum preferences, saves them, and opens the change screens. */
    @Test
    public void p2_editProfile() throws Exception {
        Activity profile = drawer(dashboard(), R.id.navigation_header_layout);
        // Opens the very intent the tap started, so the screen gets the same extras.
        Activity edit = open(tap(profile, R.id.mx_edit_profile_tv));
        TextView about = edit.findViewById(R.id.etAboutMe);
        // The about field fills only after the profile answer arrives.
        assertTrue(waitFor(() -> about.getText().length() > 0));
        assertEquals("Maths teacher who loves puzzles.", about.getText().toString());
        assertEquals("Asha Rao", text(edit, R.id.etUsername1));

        // Changes a text field, a switch and a spinner position, so the save must carry all three
        // kinds of value.
        about.setText("Fractions and puzzles.");
        ((Switch) edit.findViewById(R.id.switch_fourth)).setChecked(true);
        ((Spinner) edit.findViewById(R.id.spinnerDateOfBirth)).setSelection(30);
        edit.findViewById(R.id.saveChanges).performClick();
        // The toast follows the server's reply to the save, so waiting for it also waits for the
        // upload.
        assertTrue(waitFor(() -> "Your profile has been saved.".equals(ShadowToast.getTextOfLatestToast())));

        // Reopened from the same profile screen, the edit screen loads again from the server, so
        // matching values show the save reached it.
        Activity again = open(tap(profile, R.id.mx_edit_profile_tv));
        TextView aboutAgain = again.findViewById(R.id.etAboutMe);
        assertTrue(waitFor(() -> aboutAgain.getText().length() > 0));
        assertEquals("Fractions and puzzles.", aboutAgain.getText().toString());
        assertTrue(((Switch) again.findViewById(R.id.switch_fourth)).isChecked());
        assertEquals(30, ((Spinner) again.findViewById(R.id.spinnerDateOfBirth)).getSelectedItemPosition());
        assertEquals(ReSetUserNameSendOTPActivity.class.getName(), screen(tap(again, R.id.etUsername)));
        assertEquals(ChangeUsernameActivity.class.getName(), screen(tap(again, R.id.etEmailId)));
        assertEquals(Change_pswd_Activity.class.getName(), screen(tap(again, R.id.etResetPassword)));
    }

    /** P3: picking Hindi in settings saves it and the dashboard and profile opened next use it, with Hindi labels. */
    @Test
    public void p3_settingsLanguage() throws Exception {
        // Settings is reached from its drawer row.
        Activity settings = drawer(dashboard(), R.id.drawer_option_my_settings);
        assertEquals(SettingsActivity.class, settings.getClass());
        ListView languages = settings.findViewById(R.id.language_list);
        // Six languages are offered; position 1 is expected to be Hindi, stored as "hi".
        assertEquals(6, languages.getAdapter().getCount());

        shadowOf(languages).performItemClick(1);

        assertEquals("hi", LocaleManager.getLanguagePref(settings));
        // Picking a language starts the dashboard anew; follow opens that intent, which must use
        // the saved language.
        Activity dashboard = follow(settings);
        assertEquals(MxTeacherDashboard.class, dashboard.getClass());
        assertEquals("hi", dashboard.getResources().getConfiguration().getLocales().get(0).getLanguage());
        TabLayout tabs = dashboard.findViewById(R.id.mTeacherDashboardTabLayout);
        // The tab strip stays fixed in Hindi, and tab 2's custom view carries the Hindi label.
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());
        assertEquals("चर्चाएँ", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(android.R.id.text1)).getText().toString());
        assertEquals("सेटिंग्स", text(dashboard, R.id.drawer_option_my_settings));
        // The profile opened from the new dashboard must also use Hindi and still load the name.
        Activity profile = drawer(dashboard, R.id.navigation_header_layout);
        assertEquals("hi", profile.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(waitFor(() -> "Asha Rao".equals(text(profile, R.id.mx_profile_name_tv))));
    }

    /** P4: feedback with text is stored by the server and the screen closes; err: empty text sends nothing. */
    @Test
    public void p4_feedback() throws Exception {
        Activity feedback = drawer(dashboard(), R.id.drawer_option_submit_feedback);
        assertEquals(User_Feedback_activity.class, feedback.getClass());

        // An empty send: idle runs pending main-thread work, after which the server must have no
        // feedback and the screen must still be open.
        feedback.findViewById(R.id.feedback_button_layout).performClick();
        idle();
        assertTrue(app.server.feedback().isEmpty());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.mx_user_feedback)).setText("More Kannada courses, please.");
        feedback.findViewById(R.id.feedback_button_layout).performClick();

        // The screen finishes only after the server's reply, so this wait also waits for the
        // upload.
        assertTrue(waitFor(feedback::isFinishing));
        assertEquals(1, app.server.feedback().size());
        assertEquals("More Kannada courses, please.", app.server.feedback().get(0).get("feedback"));
        assertEquals(TEACHER, app.server.feedback().get(0).get("username"));
        assertEquals("Your feedback submitted successfully", ShadowToast.getTextOfLatestToast());
    }

    /** P5: the app open is stored and uploaded by the dashboard; removing the task records the close, uploaded at the next start. */
    @Test
    public void p5_analytics() throws Exception {
        // The dashboard's start queues the app-open row and uploads it.
        dashboard();
        Database database = inject(Database.class);
        // One wait checks both sides, so the row must be on the server exactly once and no longer
        // unsent.
        assertTrue(waitFor(() -> uploaded("FA App open") == 1 && !unsent(database).contains("FA App open")));

        // The start also started AppCloseEventService; its intent is read from the application's
        // record.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(AppCloseEventService.class.getName(), screen(service));
        // Builds and starts the service with that intent, then calls onTaskRemoved as when the
        // user swipes the task away.
        Robolectric.buildService(AppCloseEventService.class, service).create().startCommand(0, 1).get().onTaskRemoved(new Intent());
        // Checked without waiting: the close row is already in the database when onTaskRemoved
        // returns.
        assertTrue(unsent(database).contains("FA App close"));

        // The second start needs no sign-in, since the token from the first is still stored.
        startApp();
        assertTrue(waitFor(() -> uploaded("FA App close") == 1 && !unsent(database).contains("FA App close")));
        // The second start uploads its own app-open row, so the server now holds two.
        assertEquals(2, uploaded("FA App open"));
    }

    private static List<String> unsent(Database database) {
        List<String> events = new ArrayList<>();
        for (Bundle row : database.getUnsentAnalytics().values()) {
            events.add(row.getString("event_name"));
        }
        return events;
    }

    /**
     * Counts the server's rows for the event that belong to the teacher.
     */
    private int uploaded(String event) {
        int n = 0;
        for (Map<String, String> row : app.server.analyticsRows()) {
            if (event.equals(row.get("event_name")) && TEACHER.equals(row.get("username"))) {
                n++;
            }
        }
        return n;
    }

    /** A SCORM unit folder placed on the device and registered as downloaded for the teacher. */
    private static File placeUnit() throws Exception {
        // mkdirs returns false if the folder already exists, so the assertion also proves each
        // test starts with no unit on the device.
        File folder = new File(app().getFilesDir(), "Scrom/" + UNIT);
        assertTrue(folder.mkdirs());
        try (FileWriter out = new FileWriter(new File(folder, "index.html"))) {
            out.write("<html><body>Halves and quarters</body></html>");
        }
        ContentValues unit = new ContentValues();
        unit.put("username", TEACHER);
        unit.put("course_id", COURSE);
        unit.put("unit_id", UNIT);
        unit.put("chapter", "Unit 1: Halves");
        unit.put("filepath", folder.getAbsolutePath());
        // Writes the download row straight into the app's database, so the screens see a
        // downloaded unit without any download running.
        inject(Database.class).getWritableDatabase().insert("downloads", null, unit);
        return folder;
    }

    /** Profile, downloaded courses, the course's units, the unit: the SCORM screen. */
    private static Activity openUnit() throws Exception {
        Activity profile = drawer(dashboard(), R.id.navigation_header_layout);
        // "1 Courses" shows the placed row was picked up.
        assertTrue(waitFor(() -> text(profile, R.id.profile_option_my_downloaded_courses).contains("1 Courses")));
        Activity downloads = open(tap(profile, R.id.profile_option_my_downloaded_courses));
        GridView grid = downloads.findViewById(R.id.mx_allvedio_gridview_dc);
        // The grid's adapter arrives after the downloads are read, so both its presence and its
        // single item are waited for.
        assertTrue(waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1));
        // Passing an inflated item as the convertView makes the adapter bind the course into it.
        View card = grid.getAdapter().getView(0, LayoutInflater.from(downloads).inflate(R.layout.course_categeory_grid_item, null), grid); // a card the grid hands back for reuse
        assertEquals("Fractions Made Visual", ((TextView) card.findViewById(R.id.mx_grid_Course_tvTitle)).getText().toString());
        card.performClick();
        Activity units = follow(downloads);
        assertEquals(VideoListActivity.class, units.getClass());
        assertEquals("Fractions Made Visual", units.getTitle().toString());
        ListView list = units.findViewById(R.id.video_list);
        // The units list shows the chapter stored in the download row.
        assertEquals("Unit 1: Halves", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        return follow(units);
    }

    /** C10: downloaded courses, then the course's downloaded units, then the unit. */
    @Test
    public void c10_downloadedCourses() throws Exception {
        File folder = placeUnit();
        Activity unit = openUnit();

        assertEquals(CourseScromDiscussionViewActivity.class, unit.getClass());
        String url = shadowOf((WebView) unit.findViewById(R.id.webView)).getLastLoadedUrl();
        // The unit loads from the placed folder's index.html, with tincan=true and the course id
        // as query parameters.
        assertTrue(url, url.startsWith("file://" + folder.getAbsolutePath() + "/index.html?tincan=true"));
        assertTrue(url, url.contains("course_id=" + COURSE));
        assertFalse(((WebView) unit.findViewById(R.id.webView)).getSettings().getAllowUniversalAccessFromFileURLs()); // the page reaches no other file or site
    }

    /**
     * C11: the unit's discussion; its Tin Can statements uploaded once each, though their syncs
     * overlap; a file link opens the unit's file in another app; the resume state kept offline is
     * sent when the connection comes back; full screen; offline, the page's resume state comes from
     * the device.
     */
    @Test
    public void c11_scormUnit() throws Exception {
        File folder = placeUnit();
        Activity unit = openUnit();
        ViewPager pager = unit.findViewById(R.id.viewpager);
        // The discussion tab fills from the forum; a post by the forum admin must appear somewhere
        // in the pager's view tree.
        assertTrue(waitFor(() -> shows(pager, "forumadmin ·")));

        WebView web = unit.findViewById(R.id.webView);
        // The bridge object registered on the WebView under this name; calling its methods plays
        // the unit's own script.
        JSInterfaceTincan page = (JSInterfaceTincan) shadowOf(web).getJavascriptInterface("jsInterfaceTincan");
        String statement = "{\"verb\":{\"id\":\"http://adlnet.gov/expapi/verbs/experienced\"},\"object\":{\"id\":\"unit1\"}}";
        String completed = "{\"verb\":{\"id\":\"http://adlnet.gov/expapi/verbs/completed\"},\"object\":{\"id\":\"unit1\"}}";
        page.sendStatement(statement);
        page.sendStatement(completed); // its sync starts while the first statement is still on its way
        Database database = inject(Database.class);
        // Waits until no statement is unsent; the server must then hold exactly two, in any order,
        // so overlapping syncs sent neither twice.
        assertTrue(waitFor(() -> database.getUnsentTincanStatements().isEmpty()));
        List<String> uploaded = app.server.tincanStatements();
        assertEquals(uploaded.toString(), 2, uploaded.size());
        assertTrue(uploaded.containsAll(Arrays.asList(statement, completed)));

        File sheet = new File(folder, "worksheet.txt");
        try (FileWriter out = new FileWriter(sheet)) {
            out.write("Shade one half");
        }
        // A file link inside the unit folder is taken over (true) and handed on as an ACTION_VIEW
        // intent instead of loading in the WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file://" + sheet.getAbsolutePath()));
        Intent view = next(unit);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Reading the intent's data through the ContentResolver must give back the file's text.
        assertEquals("Shade one half", new Scanner(app().getContentResolver().openInputStream(view.getData())).useDelimiter("\\A").next());

        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the resume state is kept among the database's unsynced resumes;
        // restoring the network and sending the connectivity broadcast sets off its upload.
        shadowOf(network).setActiveNetworkInfo(null);
        page.sendResumePayload("{\"slide\":4}");
        shadowOf(network).setActiveNetworkInfo(online);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // An empty unsynced list shows the upload finished; the state is then read straight from
        // the LRS.
        assertTrue(waitFor(() -> database.getUnsyncedResumes().isEmpty()));
        // The unit key holds ':', '+' and '@', so it is encoded before going into the query.
        HttpURLConnection state = (HttpURLConnection) new URL(inject(Config.class).getTincanLrsUrl()
                + "/activities/state?stateId=resume&activityId=" + Uri.encode(UNIT)).openConnection();
        assertEquals("{\"slide\":4}", new Scanner(state.getInputStream()).useDelimiter("\\A").next());
        // Offline again, so the full-screen check below must be answered from the device.
        shadowOf(network).setActiveNetworkInfo(null);

        unit.findViewById(R.id.fullscreen).performClick();
        Activity full = follow(unit);
        assertEquals(ScromFullScreenActivity.class, full.getClass());
        WebView fullWeb = full.findViewById(R.id.webView);
        // Full screen loads the exact URL the unit screen loaded.
        assertEquals(shadowOf(web).getLastLoadedUrl(), shadowOf(fullWeb).getLastLoadedUrl());
        // the unit asks its endpoint (the LRS, with a closing slash) for the state
        String endpoint = Uri.parse(shadowOf(fullWeb).getLastLoadedUrl()).getQueryParameter("endpoint");
        // replaceAll("/?$", "/") leaves exactly one closing slash: an endpoint ending in "/" or
        // not both end in a single "/".
        String stateUrl = endpoint.replaceAll("/?$", "/") + "activities/state?stateId=resume&activityId=unit1";
        // The WebView client must answer this request itself from the device; null would send it
        // to the network.
        WebResourceResponse resume = shadowOf(fullWeb).getWebViewClient().shouldInterceptRequest(fullWeb, stateUrl);
        assertNotNull(resume);
        assertEquals("{\"slide\":4}", new Scanner(resume.getData()).useDelimiter("\\A").next());
    }

    /** C12: the unit's second tab opens the course's journal pages and, after back, its learning circle plan; both load; Back returns to the options also after the screen was left and shown again. */
    @Test
    public void c12_journalPages() throws Exception {
        placeUnit();
        Activity unit = openUnit();
        ViewPager pager = unit.findViewById(R.id.viewpager);
        // The pager's adapter is set only after the unit's data loads, so the tab switch waits for
        // it.
        assertTrue(waitFor(() -> pager.getAdapter() != null));
        ((TabLayout) unit.findViewById(R.id.mTeacherDashboardTabLayout)).getTabAt(1).select();
        idle();

        // Options, paths and titles are parallel arrays read with the same index.
        int[] options = {R.id.journal_pages, R.id.learning_circle_plan};
        String[] paths = {"journal_pages", "learning_circle_plan"}, titles = {"Journal pages", "Learning circle plan"};
        for (int i = 0; i < options.length; i++) {
            View option = unit.findViewById(options[i]);
            // After Back the option list must be showing again; on the second pass this wait is
            // what checks that Back returned to it.
            assertTrue(waitFor(option::isShown));
            option.performClick();
            idle();
            // The page's WebView is added as the first child of the auth_webview container.
            WebView web = (WebView) ((ViewGroup) unit.findViewById(R.id.auth_webview)).getChildAt(0);
            String url = shadowOf(web).getLastLoadedUrl();
            // Each option loads the course page at its path under the API host.
            assertEquals(inject(Config.class).getApiHostURL() + "/courses/" + COURSE + "/" + paths[i], url);
            // Fetches the page itself, which must name both the option and the course.
            String html = DashboardJobsTest.page(url);
            assertTrue(html, html.contains(titles[i]) && html.contains("Fractions Made Visual"));
            // the screen is left and shown again before Back
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(unit);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(unit);
            idle();
            unit.onBackPressed(); // back to the two options
        }
    }

    /** C14: Android starts the connect screen; it shows the connect site with the session cookie the start fetched. */
    @Test
    public void c14_connect() throws Exception {
        // The dashboard's start fetches the connect cookie.
        dashboard();
        assertTrue(waitFor(() -> inject(LoginPrefs.class).getConnectCookies() != null)); // the start's cookie, which the screen sends
        Intent intent = new Intent(app(), MX_ConnectActivity.class);
        // resolveActivity finds the screen only if the manifest declares it, so Android can start
        // it.
        assertNotNull(app().getPackageManager().resolveActivity(intent, 0));
        Activity connect = open(intent);

        Config config = inject(Config.class);
        WebView web = connect.findViewById(R.id.mx_connectwebview);
        assertEquals(config.getConnectUrl(), shadowOf(web).getLastLoadedUrl());
        // The session cookie is read from the cookie manager for the connect domain; sending it by
        // hand must give the signed-in welcome page.
        String cookie = CookieManager.getInstance().getCookie(config.getConnectDomainUrl());
        assertTrue(cookie, cookie.contains("connect_sessionid="));
        HttpURLConnection page = (HttpURLConnection) new URL(config.getConnectUrl()).openConnection();
        page.setRequestProperty("Cookie", cookie);
        assertTrue(new Scanner(page.getInputStream()).useDelimiter("\\A").next().contains("Welcome, Asha Rao."));

        // A link to another path under the API host opens WebviewActivity instead of loading in
        // place.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, config.getApiHostURL() + "/connect/groups");
        assertEquals(WebviewActivity.class.getName(), screen(next(connect)));
    }

    /** C15: a notification's intent with a course id opens the landing, which goes on to that course. */
    @Test
    public void c15_pushLanding() throws Exception {
        dashboard();
        Intent notification = new Intent(app(), PushNotificationLandingActivity.class).putExtra("course_id", COURSE);
        // The landing must be declared so a notification can start it.
        assertNotNull(app().getPackageManager().resolveActivity(notification, 0));
        Activity landing = open(notification);

        // peekNextStartedActivity leaves the intent queued, so next() below still gets it.
        assertTrue(waitFor(() -> shadowOf(landing).peekNextStartedActivity() != null));
        Intent course = next(landing);
        assertEquals(WebviewActivity.class.getName(), screen(course));
        // The course is opened through the enrollment extra, which must point into this course.
        assertTrue(course.getStringExtra("enrollment").contains("/courses/" + COURSE + "/course/"));
    }

    /** The landing without a course id closes once the enrolments are in. */
    @Test
    public void pushLandingWithoutCourseCloses() throws Exception {
        dashboard();
        Activity landing = open(new Intent(app(), PushNotificationLandingActivity.class));

        // Without a course id the landing finishes and starts nothing; peek is used so an intent
        // would show up without being consumed.
        assertTrue(waitFor(landing::isFinishing));
        assertEquals(null, shadowOf(landing).peekNextStartedActivity());
    }
}
