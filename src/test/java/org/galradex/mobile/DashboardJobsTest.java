/*
 * Starts the app as the launcher would, with a stored login, and checks the start path, course
 * links and pushes, the update check and the dashboard summary. It also holds the static helpers
 * CourseJobsTest imports: startApp gathers the two intents the splash starts, dashboard opens the
 * dashboard from them, and withText, texts, find and click walk only shown views, depth-first.
 * Download rows are written to and read from the app's database directly, forum posts and pages go
 * over plain HTTP, and analytics are counted from the server's rows.
 */
package org.galradex.mobile;

import static org.galradex.mobile.CourseJobsTest.MATH201;
import static org.galradex.mobile.JobSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.discourse.views.DiscourseAllActivity;
import org.galradex.mobile.discourse.views.topic.TopicDetailActivity;
import org.galradex.mobile.module.db.Database;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.mx_views.DeepLinkActivity;
import org.galradex.mobile.mx_views.MX_Survey_Activity;
import org.galradex.mobile.mx_views.MxSwipeLaunchActivity;
import org.galradex.mobile.mx_views.NewDashboardSummary;
import org.galradex.mobile.mx_views.WebviewActivity;
import org.galradex.mobile.view.MxTeacherDashboard;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Retrofit;

/** Jobs S2, S3, S6, C1-C3, C8 (start, links, dashboard) from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class DashboardJobsTest {
    /**
     * MATH101 is the course shown as "Fractions Made Visual" and SCI101 as "Science in the
     * Schoolyard", per the pages s3 and c8 load.
     */
    static final String MATH101 = "course-v1:Galradex+MATH101+2024", SCI101 = "course-v1:Galradex+SCI101+2024";

    @Rule
    public JobSupport app = new JobSupport();

    /** S2: a stored login starts on the dashboard, logs the app open, shows the login survey and renews a stale cookie. */
    @Test
    public void s2_loggedInStartOpensDashboard() throws Exception {
        signIn(TEACHER, TEACHER_PASSWORD);
        // The cookie is saved as 11 days old, past the 10-day renewal point, so the start must
        // replace it.
        inject(LoginPrefs.class).saveConnectCookies("connect_sessionid=old", stamp(11));
        Map<String, Intent> started = startApp();
        Intent survey = started.get(MX_Survey_Activity.class.getName());
        // The login survey's URL carries the teacher's username.
        assertTrue(survey.getStringExtra("mxSurveyUrl").contains("/survey/Login/?username=" + TEACHER));
        Activity shown = open(started.get(MxTeacherDashboard.class.getName()));

        assertEquals(MxTeacherDashboard.class, shown.getClass());
        TabLayout tabs = shown.findViewById(R.id.mTeacherDashboardTabLayout);
        // Three tabs with the middle one, position 1, selected at start.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Courses", tabs.getTabAt(0).getText().toString());
        assertEquals("Discussions", tabs.getTabAt(2).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(waitFor(() -> rowsNamed("FA App open") == 1));
        // Only the first 10 characters, the dd-MM-yyyy date, are compared, since the stored time
        // of day differs from the test's.
        assertTrue(waitFor(() -> stamp(0).substring(0, 10).equals(inject(LoginAPI.class).getConnectCookiesTimeStamp().substring(0, 10)))); // stored after the cookie
        assertFalse(inject(LoginAPI.class).getConnectCookies().endsWith("=old"));
    }

    /** The connect cookie is renewed only from 10 days on. */
    @Test
    public void freshCookieIsKept() throws Exception {
        signIn(TEACHER, TEACHER_PASSWORD);
        // 9 days old is under the renewal point, so the cookie must survive the start.
        inject(LoginPrefs.class).saveConnectCookies("connect_sessionid=recent", stamp(9));
        open(startApp().get(MxTeacherDashboard.class.getName()));
        // The result is not asserted; the wait only lets the start settle before the cookie is
        // checked.
        waitFor(() -> rowsNamed("FA App open") == 1);
        assertEquals("connect_sessionid=recent", inject(LoginAPI.class).getConnectCookies());
    }

    /** S3: a course link and course push extras open that course's page; other links open the dashboard. */
    @Test
    public void s3_linkOrPushOpensCoursePage() throws Exception {
        signIn(TEACHER, TEACHER_PASSWORD);
        String host = inject(org.galradex.mobile.util.Config.class).getApiHostURL();
        // A view intent for a course's about page on the configured host.
        Activity link = open(new Intent(Intent.ACTION_VIEW, Uri.parse(host + "/courses/" + MATH101 + "/about"))
                .setClass(app(), DeepLinkActivity.class));
        // DeepLinkActivity finishes after handing off, and follow() picks up what it started.
        assertTrue(waitFor(link::isFinishing));
        Activity course = follow(link);
        assertEquals(WebviewActivity.class, course.getClass());
        assertEquals(host + "/courses/" + MATH101 + "/about", loadedUrl(course));
        assertTrue(page(loadedUrl(course)).contains("Fractions Made Visual"));

        // Push extras name the type "course" and the course id as path; the opened URL is built
        // like a link's.
        Activity push = open(new Intent(app(), DeepLinkActivity.class).putExtra("isPush", true)
                .putExtra("type", "course").putExtra("path", SCI101));
        assertTrue(waitFor(push::isFinishing));
        assertEquals(host + "/courses/" + SCI101 + "/about", loadedUrl(follow(push)));

        Activity other = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://elsewhere.example/courses/" + MATH101 + "/about"))
                .setClass(app(), DeepLinkActivity.class));
        // A link on another host is not treated as a course page; the dashboard opens instead.
        assertEquals(MxTeacherDashboard.class.getName(), next(other).getComponent().getClassName());
    }

    /** S3 logged out: a link leads to the launch screen. */
    @Test
    public void linkWhenLoggedOutShowsLaunchScreen() throws Exception {
        // No signIn, so the app has no stored login.
        Activity link = open(new Intent(app(), DeepLinkActivity.class).putExtra("isPush", true)
                .putExtra("type", "course").putExtra("path", MATH101));
        // Finishing is checked at once, without waiting, for the logged-out case.
        assertTrue(link.isFinishing());
        assertEquals(MxSwipeLaunchActivity.class.getName(), next(link).getComponent().getClassName());
    }

    /** S6: the update check answers "no update"; the dashboard shows nothing for it. */
    @Test
    public void s6_noUpdateShowsNothing() throws Exception {
        MxTeacherDashboard dash = dashboard();
        assertTrue(waitFor(() -> rowsNamed("FA App open") == 1));
        // Neither a snackbar nor the downloaded-update text may be shown.
        assertNull(find(dash.getWindow().getDecorView(), Snackbar.SnackbarLayout.class));
        assertNull(withText(dash.getWindow().getDecorView(), "An update has just been downloaded."));
        // Every intent the dashboard started is drained; only the survey is allowed.
        for (Intent i = next(dash); i != null; i = next(dash)) {
            assertEquals(MX_Survey_Activity.class.getName(), i.getComponent().getClassName());
        }
    }

    /** C1: time spent per kind and in total, from the stand-in's records; offline shows the message, a tap retries. */
    @Test
    public void c1_timeSpent() throws Exception {
        signIn(TEACHER, TEACHER_PASSWORD);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after going offline.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is how this test goes offline for the first load.
        shadowOf(cm).setActiveNetworkInfo(null);
        MxTeacherDashboard dash = open(startApp().get(MxTeacherDashboard.class.getName()));
        View summary = fragment(dash, NewDashboardSummary.class).getView();
        TextView error = summary.findViewById(R.id.error_msg_tv);
        assertTrue(error.isShown());
        assertEquals("You are not connected to the internet. Please check your connection and try again.", error.getText().toString());
        assertNull(withText(summary, "Time spent"));

        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back, tapping the error message retries the load.
        error.performClick();
        assertTrue(waitFor(() -> withText(summary, "Time spent") != null));
        assertFalse(error.isShown());
        List<String> shown = texts(summary);
        assertTrue(shown.contains("Courses ( 03 Hrs  30 Mins )"));
        assertTrue(shown.contains("Discussions ( 01 Hrs  30 Mins )"));
        assertTrue(shown.contains("Webinars ( 01 Hrs  00 Mins )"));
        // Hours and minutes are summed separately: 3 + 1 + 1 gives "05 Hrs" and 30 + 30 + 0 gives
        // "60 Mins".
        assertTrue(shown.contains("Total time spent ( 05 Hrs  60 Mins )"));
    }

    /** C2: with no forum notification yet, the alerts alone are shown, on the dashboard and under "More". */
    @Test
    public void c2_alertsWithoutForumNotifications() throws Exception {
        MxTeacherDashboard dash = dashboard();
        View notes = fragment(dash, NewDashboardSummary.class).getView().findViewById(R.id.notification_summary_recycler);
        assertTrue(waitFor(() -> notes.isShown() && withText(notes, "Webinar on Friday") != null));

        click(notes, "More");
        Activity all = follow(dash);
        assertTrue(waitFor(() -> withText(all.getWindow().getDecorView(), "Webinar on Friday") != null));
    }

    /** C2: alerts (current ones) and forum notifications; a tap marks read and opens the topic; "More" opens all. */
    @Test
    public void c2_notifications() throws Exception {
        // The topic is found by title on the server, and the learner's reply to it is meant to
        // notify the teacher.
        int topic = app.server.topicId("Paper-strip fractions: what worked for you?");
        // The form is URL-encoded, as the forum's posts endpoint takes it.
        forumPost(LEARNER, "topic_id=" + topic + "&raw=" + URLEncoder.encode("Try folding into thirds with a Z.", "UTF-8"));
        MxTeacherDashboard dash = dashboard();
        View notes = fragment(dash, NewDashboardSummary.class).getView().findViewById(R.id.notification_summary_recycler);
        assertTrue(waitFor(() -> withText(notes, "9123456780 'replied' Paper-strip fractions: what worked for you?") != null));
        List<String> shown = texts(notes);
        assertTrue(shown.contains("Webinar on Friday"));
        assertTrue(shown.contains("New course: Assessment for Learning"));
        // Old and draft notices must not show; only current alerts do.
        assertFalse(shown.contains("Old notice"));
        assertFalse(shown.contains("Draft notice"));

        assertTrue(answered(inject(Retrofit.class))); // the enrolments, whose migration dialog would come over the alert's
        click(notes, "Webinar on Friday");
        // Tapping an alert opens a dialog with its body text.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Join the fractions webinar this Friday at 4 pm."));
        // One unread notification is left: the forum reply, which tapping the alert does not
        // touch.
        assertEquals(1, app.server.unreadNotifications(TEACHER));
        click(notes, "9123456780 'replied' Paper-strip fractions: what worked for you?");
        Intent opened = next(dash);
        assertEquals(TopicDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The topic id travels as an int extra; 0 is the default when it is missing.
        assertEquals(topic, opened.getIntExtra("TOPIC_ID", 0));
        assertTrue(waitFor(() -> app.server.unreadNotifications(TEACHER) == 0)); // marked read in the background; the screen shows nothing of it

        click(notes, "More");
        Activity all = follow(dash);
        assertEquals(DiscourseAllActivity.class, all.getClass());
        assertTrue(waitFor(() -> withText(all.getWindow().getDecorView(), "9123456780 'replied' Paper-strip fractions: what worked for you?") != null));
        assertTrue(texts(all.getWindow().getDecorView()).contains("All Notifications"));
    }

    /**
     * C3 + C16: my enrolments with progress and rating; "More" lists them all with a search. Each
     * list's load syncs the downloads: rows of a course no longer enrolled go, an enrolled one's are made active.
     */
    @Test
    public void c3_myEnrolledCourses() throws Exception {
        // MATH101 gets an inactive row and MATH201 an active one, though the teacher is not
        // enrolled in MATH201.
        download(MATH101, 0);
        download(MATH201, 1);
        MxTeacherDashboard dash = dashboard();
        View mine = fragment(dash, NewDashboardSummary.class).getView().findViewById(R.id.enrolled_courses_recycler);
        assertTrue(waitFor(() -> withText(mine, "72 %") != null));
        // After the load, MATH201's row is gone and MATH101's is active.
        assertEquals(Collections.singletonMap(MATH101, 1), downloads());
        assertTrue(waitFor(() -> withText(mine, "Primary,Middle, 2 enrollments") != null)); // the ratings come on their own
        List<String> shown = texts(mine);
        // Each course's levels-and-enrolment line is the text right after its title.
        assertEquals(shown.indexOf("Fractions Made Visual") + 1, shown.indexOf("Primary,Middle, 2 enrollments"));
        // The progress text comes two texts after the title; a course at 0 % shows no percentage.
        assertEquals(shown.indexOf("Science in the Schoolyard") + 2, shown.indexOf("30 %"));
        assertTrue(shown.contains("Classroom Circles"));
        assertFalse(shown.contains("0 %"));
        RatingBar rating = find(mine, RatingBar.class);
        // The rating bar found is the first one, which must read 4.5.
        assertEquals(4.5f, rating.getRating(), 0.01f);

        // The MATH201 row is added again so the "More" list's own load is checked for the same
        // sync.
        download(MATH201, 1);
        click(mine, "More");
        Activity all = follow(dash);
        View root = all.getWindow().getDecorView();
        assertTrue(waitFor(() -> withText(root, "30 %") != null));
        // The full list holds three enrolments.
        assertEquals(3, ((RecyclerView) find(root, RecyclerView.class)).getAdapter().getItemCount());
        assertNotNull(withText(root, "Primary,Middle"));
        assertEquals(Collections.singletonMap(MATH101, 1), downloads());
        ((android.support.v7.widget.SearchView) find(root, android.support.v7.widget.SearchView.class)).setQuery("schoolyard", false);
        // idle runs the queued filter work before the wait below.
        idle();
        assertTrue(waitFor(() -> withText(root, "Fractions Made Visual") == null));
        assertNotNull(withText(root, "Science in the Schoolyard"));
    }

    /** C8: tapping an enrolment opens the course's own pages. */
    @Test
    public void c8_enrolmentOpensCoursePages() throws Exception {
        MxTeacherDashboard dash = dashboard();
        View mine = fragment(dash, NewDashboardSummary.class).getView().findViewById(R.id.enrolled_courses_recycler);
        assertTrue(waitFor(() -> withText(mine, "Science in the Schoolyard") != null));
        click(mine, "Science in the Schoolyard");
        Activity course = follow(dash);
        String host = inject(org.galradex.mobile.util.Config.class).getApiHostURL();
        // An enrolment opens the course's "/course/" page, not its "/about" page.
        assertEquals(host + "/courses/" + SCI101 + "/course/", loadedUrl(course));
        assertTrue(texts(course.getWindow().getDecorView()).contains("Science in the Schoolyard"));
        assertTrue(page(loadedUrl(course)).contains("Science in the Schoolyard"));
    }

    /**
     * Counts the server's analytics rows whose event_name matches exactly.
     */
    private int rowsNamed(String event) {
        int n = 0;
        for (java.util.Map<String, String> row : app.server.analyticsRows()) {
            if (event.equals(row.get("event_name"))) n++;
        }
        return n;
    }

    // ---- helpers ----

    /** A downloaded unit of a course, as the app records it for the teacher. */
    static void download(String course, int active) {
        // A row with username, course_id and is_course_active, written straight to the app's
        // "downloads" table.
        ContentValues row = new ContentValues();
        row.put("username", TEACHER);
        row.put("course_id", course);
        row.put("is_course_active", active);
        inject(Database.class).getWritableDatabase().insert("downloads", null, row);
    }

    /** The teacher's download rows: course id to its active flag. */
    static Map<String, Integer> downloads() {
        // Only the teacher's rows are read; a course id seen twice keeps the later row's flag.
        Map<String, Integer> rows = new HashMap<>();
        try (Cursor c = inject(Database.class).getReadableDatabase().rawQuery(
                "SELECT course_id, is_course_active FROM downloads WHERE username = ?", new String[]{TEACHER})) {
            while (c.moveToNext()) rows.put(c.getString(0), c.getInt(1));
        }
        return rows;
    }

    /**
     * A time daysAgo days back, in the cookie stamp's format; the multiplier is long so the
     * product cannot overflow int.
     */
    static String stamp(int daysAgo) {
        return new java.text.SimpleDateFormat("dd-MM-yyyy-hh-mm-ss", java.util.Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    /** A post made on the forum by another user (as the forum's own site would). */
    void forumPost(String user, String form) throws Exception {
        // The post goes to the forum's base URL as the given user, with the configured API key
        // appended to the form.
        String host = inject(org.galradex.mobile.util.Config.class).getDiscourseBaseUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(host + "/posts.json").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write((form + "&api_key=" + inject(org.galradex.mobile.util.Config.class).getDiscourseApiKey()
                    + "&api_username=" + user).getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code also sends the request; anything but 200 fails the test.
        assertEquals(200, c.getResponseCode());
    }

    /** The app's start with a stored login: what it started (the dashboard, and the login survey, which comes first or second). */
    static Map<String, Intent> startApp() throws Exception {
        // The launcher intent opens the splash, which routes by the stored login.
        Activity splash = open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        Map<String, Intent> started = new HashMap<>();
        // Started intents are drained until two distinct classes are seen; keying by class name
        // means repeats of one class overwrite each other.
        assertTrue(waitFor(() -> {
            for (Intent i = next(splash); i != null; i = next(splash)) started.put(i.getComponent().getClassName(), i);
            return started.size() == 2;
        }));
        return started;
    }

    /**
     * Signs in, then opens the dashboard intent the start produced.
     */
    static MxTeacherDashboard dashboard() throws Exception {
        signIn(TEACHER, TEACHER_PASSWORD);
        return open(startApp().get(MxTeacherDashboard.class.getName()));
    }

    /**
     * Returns the first fragment of the type in the activity's own manager, or null.
     */
    static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The first shown view whose text is the given one, or null. */
    static View withText(View v, String text) {
        // Hidden views and their children are skipped, and the match must be the whole text
        // exactly.
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        // Empty texts are left out, so indexes in the list count only shown, non-empty texts.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static void click(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no \"" + text + "\" shown", v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // performClick returns true only when a listener ran.
        assertTrue(v.performClick());
        // idle runs what the click queued before the caller checks results.
        idle();
    }

    static String loadedUrl(Activity a) {
        WebView web = find(a.getWindow().getDecorView(), WebView.class);
        // Null when the activity shows no WebView.
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    /**
     * The root itself is checked first, then children depth-first.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A page of the stand-in, as a browser would get it. */
    static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes one token of the whole stream, so the page comes back in one
            // piece.
            return s.useDelimiter("\\A").next();
        }
    }
}
