/*
 * Checks the app's data layer through the same injected API objects the screens use. Each test
 * runs against a freshly started server that the JobSupport rule provides and stops. Most tests
 * call signIn first, which goes through LoginAPI and leaves the token in LoginPrefs, so every
 * later call in the test depends on that order. Assertions read both what the app kept
 * (preferences, database) and what the server recorded (OTPs, passwords, profiles, analytics
 * rows). Answers that arrive on background threads are awaited with waitFor, which runs the main
 * looper until a condition holds or about ten seconds pass.
 */
package org.galradex.mobile;

import static org.galradex.mobile.JobSupport.TEACHER;
import static org.galradex.mobile.JobSupport.TEACHER_PASSWORD;
import static org.galradex.mobile.JobSupport.app;
import static org.galradex.mobile.JobSupport.inject;
import static org.galradex.mobile.JobSupport.signIn;
import static org.galradex.mobile.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.galradex.mobile.Mx_Helper.ConnectCookieHelper;
import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.course.CourseAPI;
import org.galradex.mobile.discourse.model.category.Category;
import org.galradex.mobile.discourse.model.user.User;
import org.galradex.mobile.discourse.net.category.CategoryAPI;
import org.galradex.mobile.discourse.net.user.UserAPI;
import org.galradex.mobile.exception.AuthException;
import org.galradex.mobile.http.HttpResponseStatusException;
import org.galradex.mobile.http.OkHttpUtil;
import org.galradex.mobile.model.course.CourseComponent;
import org.galradex.mobile.model.course.ScormBlockModel;
import org.galradex.mobile.module.db.IDatabase;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.mx_analytic.analytics_Enums.Action;
import org.galradex.mobile.mx_analytic.analytics_Enums.Source;
import org.galradex.mobile.services.CourseManager;
import org.galradex.mobile.services.ServiceManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/** The data layer's rules, through the app's own API classes against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * Course key used both to fetch the structure and as the course on a queued Tin Can statement;
     * the assertions expect the server to give this course two SCORM blocks.
     */
    private static final String MATH101 = "course-v1:Galradex+MATH101+2024";

    /**
     * JUnit makes a new rule instance per test, so each test gets its own server, reset
     * singletons, and app.server for reading what the server stored.
     */
    @Rule
    public JobSupport app = new JobSupport();

    /** Sign-in stores the token; platform calls (Retrofit and plain OkHttp) carry it, and fail with 401 without it. */
    @Test
    public void signInStoresTokenAndPlatformCallsCarryIt() throws Exception {
        signIn(TEACHER, TEACHER_PASSWORD);
        LoginPrefs prefs = inject(LoginPrefs.class);
        // The stored value is the whole header sent with requests, scheme included, so it must
        // start with "Bearer ".
        assertTrue(prefs.getAuthorizationHeader().startsWith("Bearer "));
        assertEquals(TEACHER, prefs.getUsername());

        // Retrofit path: this call succeeds only because the stored token is attached; 3 is the
        // number of enrolments the server holds for this user.
        assertEquals(3, inject(CourseAPI.class).getEnrolledCourse().execute().body().size());
        // OkHttp path: IGNORE_CACHE forces a network fetch, so the same call repeated below after
        // the token is cleared cannot be answered from an earlier cached structure.
        CourseComponent structure = inject(ServiceManager.class).getCourseStructure(MATH101, OkHttpUtil.REQUEST_CACHE_TYPE.IGNORE_CACHE);
        List<String> scorms = new ArrayList<>();
        for (ScormBlockModel block : structure.getScorms()) scorms.add(block.getId());
        assertEquals(2, scorms.size());
        // Block usage keys embed the block type, so a SCORM block's id contains type@scorm.
        assertTrue(scorms.get(0).contains("type@scorm"));
        // Fetching the structure also leaves it with CourseManager under the course id, so later
        // readers get it without another request.
        assertEquals(structure, inject(CourseManager.class).getComponentByCourseId(MATH101));

        // With the token removed, both paths must fail with 401: Retrofit reports it as the
        // response code, while ServiceManager throws HttpResponseStatusException carrying it.
        prefs.clearAuthToken();
        assertEquals(401, inject(CourseAPI.class).getEnrolledCourse().execute().code());
        try {
            inject(ServiceManager.class).getCourseStructure(MATH101, OkHttpUtil.REQUEST_CACHE_TYPE.IGNORE_CACHE);
            fail("no token, yet the structure came");
        } catch (HttpResponseStatusException e) {
            assertEquals(401, e.getStatusCode());
        }
    }

    /** A wrong password is an AuthException and stores nothing. */
    @Test
    public void wrongPasswordGivesAuthException() throws Exception {
        try {
            signIn(TEACHER, "not-" + TEACHER_PASSWORD);
            fail("signed in with a wrong password");
        } catch (AuthException expected) {
            // These checks sit inside the catch, so they run only when the sign-in really failed:
            // the header stays null and isLoggedIn is false.
            LoginPrefs prefs = inject(LoginPrefs.class);
            assertNull(prefs.getAuthorizationHeader());
            assertFalse(prefs.isLoggedIn());
        }
    }

    /** Registration OTP: a taken number is HttpResponseStatusException(409); a free one gets a code. */
    @Test
    public void otpForTakenNumberGives409() throws Exception {
        LoginAPI api = inject(LoginAPI.class);
        try {
            // TEACHER is also the seeded account's mobile number, so a registration OTP for it
            // must be refused with 409 and the server must record no OTP for it.
            api.generateOTP(bundle("mobile_number", TEACHER));
            fail("OTP sent to a taken number");
        } catch (HttpResponseStatusException e) {
            assertEquals(409, e.getStatusCode());
        }
        assertNull(app.server.lastOtp(TEACHER));

        // A number with no account gets an OTP, and the reply echoes the number back through
        // mobile_number().
        assertEquals("9000000099", api.generateOTP(bundle("mobile_number", "9000000099")).mobile_number());
        assertNotNull(app.server.lastOtp("9000000099"));
    }

    /** 409 (registering a taken number) and 400 (step-two profile with a bad e-mail) with field messages. */
    @Test
    public void fieldErrorsGiveRegistrationException() throws Exception {
        LoginAPI api = inject(LoginAPI.class);
        try {
            // Registering with the taken number as username throws RegistrationException; its form
            // error body maps each field to messages, and the username field's first message must
            // mention the existing account.
            api.registerAndLogIn(bundle("username", TEACHER, "password", "x12345", "name", TEACHER));
            fail("registered a taken number");
        } catch (LoginAPI.RegistrationException e) {
            assertTrue(e.getFormErrorBody().get("username").get(0).getUserMessage().contains("already exists"));
        }
        // The refused registration must leave the existing account's password unchanged.
        assertTrue(app.server.passwordIs(TEACHER, TEACHER_PASSWORD));

        // registerPartTwo works on the signed-in user, so sign in first; a malformed e-mail must
        // be refused with an email field error and the stored profile e-mail must stay as seeded.
        signIn(TEACHER, TEACHER_PASSWORD);
        try {
            api.registerPartTwo(bundle("email", "no-at-sign"));
            fail("a bad e-mail was taken");
        } catch (LoginAPI.RegistrationException e) {
            assertTrue(e.getFormErrorBody().containsKey("email"));
        }
        assertEquals("asha.rao@mail.example", app.server.profile(TEACHER).get("email"));
    }

    /** Forum calls are signed with api_key and the user's name, or the admin's name where the code asks. */
    @Test
    public void forumCallsCarryApiKeyAndUsername() throws Exception {
        signIn(TEACHER, TEACHER_PASSWORD);
        Map<String, Integer> permission = new HashMap<>();
        // Builds a slug-to-permission map from the categories list; the two categories must come
        // back with different permission values, 1 and 3.
        for (Category c : inject(CategoryAPI.class).getLatestCategoriesAndTopics().execute().body().getCategoryList().getCategories()) {
            permission.put(c.getSlug(), c.getPermission());
        }
        assertEquals(Integer.valueOf(1), permission.get("maths-circle"));
        assertEquals(Integer.valueOf(3), permission.get("science-club"));
        // request().url() builds the request without sending it, so this checks only how Retrofit
        // forms the URL: the tag goes in the path, the category id in a query parameter.
        okhttp3.HttpUrl tagged = inject(CategoryAPI.class).getTopicListByFilter(11, "fractions", 0, 1).request().url(); // a tag's topics in a category
        assertEquals("/tags/fractions.json", tagged.encodedPath());
        assertEquals("11", tagged.queryParameter("category"));

        Response<List<User>> users = inject(UserAPI.class).getUsersList().execute();
        // A 200 whose list holds both the teacher and the forum admin shows the forum server
        // accepted the call's signing.
        assertEquals(200, users.code());
        List<String> names = new ArrayList<>();
        for (User u : users.body()) names.add(u.getUsername());
        assertTrue(names.contains(TEACHER) && names.contains("forumadmin"));
    }

    /** The connect cookie is stored with a dd-MM-yyyy-hh-mm-ss stamp; isCookieExpire() is true without it or 10+ days on. */
    @Test
    public void connectCookieStampDrivesExpiry() throws Exception {
        signIn(TEACHER, TEACHER_PASSWORD);
        LoginAPI api = inject(LoginAPI.class);
        ConnectCookieHelper helper = new ConnectCookieHelper();
        // Before any refresh no stamp is stored, so the cookie counts as expired.
        assertTrue(helper.isCookieExpire());

        helper.refreshCookie();
        // refreshCookie fetches on another thread, so the test waits for the stamp to appear in
        // LoginAPI's storage.
        assertTrue(waitFor(() -> api.getConnectCookiesTimeStamp() != null));
        // The cookie is kept as name=value, with a 32-character hex session id.
        assertTrue(api.getConnectCookies().matches("connect_sessionid=[0-9a-f]{32}"));
        String stamp = api.getConnectCookiesTimeStamp();
        assertTrue(stamp, stamp.matches("\\d{2}-\\d{2}-\\d{4}-\\d{2}-\\d{2}-\\d{2}"));
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy-hh-mm-ss");
        // The pattern's hh is a 12-hour clock without an AM/PM marker, so a stamp parses back up
        // to twelve hours off; formatting now and parsing it again loses the same hours, so the
        // two agree within a minute. At 15:30:00 both parse as 03:30:00.
        assertTrue(Math.abs(format.parse(format.format(new Date())).getTime() - format.parse(stamp).getTime()) < 60_000);
        assertFalse(helper.isCookieExpire());

        LoginPrefs prefs = inject(LoginPrefs.class);
        // A stamp nine days back still counts as fresh and one ten days back as expired, which
        // puts the expiry threshold between nine and ten days.
        prefs.saveConnectCookies(api.getConnectCookies(), format.format(daysAgo(9)));
        assertFalse(helper.isCookieExpire());
        prefs.saveConnectCookies(api.getConnectCookies(), format.format(daysAgo(10)));
        assertTrue(helper.isCookieExpire());
    }

    /** P5 data side: analytics rows and Tin Can statements are queued locally, uploaded by syncAnalytics() and marked sent. */
    @Test
    public void analyticsAreStoredThenUploadedAndMarkedSent() throws Exception {
        signIn(TEACHER, TEACHER_PASSWORD);
        Analytic analytic = new Analytic(app());
        // Both events go to the local database first; nothing reaches the server until a sync.
        analytic.addMxAnalytics_db(TEACHER, "FA App open", Action.AppOpen, "LoginPage", Source.Mobile);
        analytic.addTinCanAnalyticDB(TEACHER, "{\"verb\":{\"id\":\"http://adlnet.gov/expapi/verbs/launched\"}}", MATH101);
        IDatabase db = inject(IDatabase.class);
        // Unsent rows come back as Bundles; the single queued row carries the event name under
        // event_name.
        assertEquals("FA App open", db.getUnsentAnalytics().values().iterator().next().getString("event_name"));
        assertTrue(app.server.analyticsRows().isEmpty());

        // syncAnalytics uploads on other threads; the wait ends only when both the analytics table
        // and the Tin Can table have no unsent rows, that is, when both uploads have marked their
        // rows sent.
        analytic.syncAnalytics();
        assertTrue(waitFor(() -> db.getUnsentAnalytics().isEmpty() && db.getUnsentTincanStatements().isEmpty()));
        Map<String, String> row = app.server.analyticsRows().get(0);
        assertEquals(TEACHER, row.get("username"));
        assertEquals("FA App open", row.get("event_name"));
        // The action is uploaded as the enum constant's name.
        assertEquals("AppOpen", row.get("action"));
        assertTrue(app.server.tincanStatements().get(0).contains("launched"));
    }

    /** The same wall-clock time, whole days back (the stamp's 12-hour clock makes other offsets ambiguous). */
    private static Date daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        // Adding a negative DAY_OF_MONTH rolls back across months and years while keeping the
        // hour, minute and second; ten days before the 5th of March lands in February.
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTime();
    }

    private static Bundle bundle(String... kv) {
        Bundle b = new Bundle();
        // Reads the arguments as key, value pairs; callers must pass an even count, since an odd
        // one reaches past the end of the array and throws.
        for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        return b;
    }
}
