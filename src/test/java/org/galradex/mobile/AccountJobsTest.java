package org.galradex.mobile;

import static org.galradex.mobile.JobSupport.LEARNER;
import static org.galradex.mobile.JobSupport.LEARNER_PASSWORD;
import static org.galradex.mobile.JobSupport.TEACHER;
import static org.galradex.mobile.JobSupport.TEACHER_PASSWORD;
import static org.galradex.mobile.JobSupport.app;
import static org.galradex.mobile.JobSupport.follow;
import static org.galradex.mobile.JobSupport.inject;
import static org.galradex.mobile.JobSupport.next;
import static org.galradex.mobile.JobSupport.open;
import static org.galradex.mobile.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import org.galradex.mobile.discourse.net.DiscourseRetrofitProvider;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.module.registration.model.RegistrationOption;
import org.galradex.mobile.mx_views.MX_Survey_Activity;
import org.galradex.mobile.mx_views.MxSwipeLaunchActivity;
import org.galradex.mobile.mx_views.VerifyOTP_Fragment;
import org.galradex.mobile.util.Config;
import org.galradex.mobile.view.RegisterActivityStepTwo;
import org.galradex.mobile.view.MxTeacherDashboard;
import org.galradex.mobile.view.Register_simplify;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

/** Account jobs S5, A1-A4 and A10-A12 through the real screens, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Rule
    public JobSupport app = new JobSupport();

    /** A1: sign in with mobile number and password; empty and wrong password first. */
    @Test
    public void a1_signInOpensDashboard() throws Exception {
        Activity launch = JobSupport.start();
        Register_simplify signIn = openAuth(launch, R.id.log_in);
        View form = signIn.findViewById(R.id.required_fields_layout_Sign_in);
        List<EditText> fields = edits(form);
        fields.get(0).setText(TEACHER);
        signIn.findViewById(R.id.sign_in_button_layout).performClick();
        assertEquals("Please enter your password", errors(form));

        fields.get(1).setText("wrong");
        signIn.findViewById(R.id.sign_in_button_layout).performClick();
        assertTrue(waitFor(() -> dialogText().contains("The mobile number or password was not recognised.")));
        assertFalse(signIn.isFinishing());

        fields.get(1).setText(TEACHER_PASSWORD);
        signIn.findViewById(R.id.sign_in_button_layout).performClick();
        assertTrue(waitFor(signIn::isFinishing));
        LoginPrefs prefs = inject(LoginPrefs.class);
        assertEquals(TEACHER, prefs.getUsername());
        assertEquals(MxTeacherDashboard.class.getName(), handBack(launch, signIn).getComponent().getClassName());
        // A11, A12: it ends as a signed-in start does: the login survey opens and the connect cookie is stored
        Intent[] survey = new Intent[1];
        assertTrue(waitFor(() -> (survey[0] = shadowOf(app()).getNextStartedActivity()) != null && survey[0].hasExtra("mxSurveyUrl")));
        assertTrue(survey[0].getStringExtra("mxSurveyUrl").contains("/survey/Login/"));
        assertTrue(waitFor(() -> prefs.getConnectCookies() != null));
    }

    /** A2: register and send the OTP; passwords that differ and a number that is taken first. */
    @Test
    public void a2_registerSendsOtp() throws Exception {
        Activity launch = JobSupport.start();
        Register_simplify signUp = openAuth(launch, R.id.sign_up);
        List<EditText> fields = edits(signUp.findViewById(R.id.required_fields_layout_register));
        fields.get(0).setText(NEW_NUMBER);
        fields.get(1).setText("fresh123");
        fields.get(2).setText("fresh124");
        signUp.findViewById(R.id.send_OTP_button_layout).performClick();
        assertEquals("Password mis-match !", ShadowToast.getTextOfLatestToast());

        fields.get(0).setText(TEACHER);
        fields.get(2).setText("fresh123");
        signUp.findViewById(R.id.send_OTP_button_layout).performClick();
        assertTrue(waitFor(() -> dialogText().contains("An account with this number already exists. Please try again")));

        fields.get(0).setText(NEW_NUMBER);
        signUp.findViewById(R.id.send_OTP_button_layout).performClick();
        assertTrue(waitFor(() -> otpStep(signUp) != null));
        assertNotNull(app.server.lastOtp(NEW_NUMBER));
        assertFalse(app.server.hasUser(NEW_NUMBER));
    }

    /** A3: verify the OTP: a wrong code first, then the account is created and signed in; A10's step follows. */
    @Test
    public void a3_verifyOtpCreatesAccount() throws Exception {
        Activity launch = JobSupport.start();
        Register_simplify signUp = toOtpStep(launch, NEW_NUMBER, "fresh123");
        EditText otp = edits(otpStep(signUp).getView()).get(0);
        otp.setText("000000".equals(app.server.lastOtp(NEW_NUMBER)) ? "111111" : "000000");
        signUp.findViewById(R.id.verify_OTPBtn_button_layout).performClick();
        assertTrue(waitFor(() -> dialogText().contains("Please enter a valid otp or try again.")));

        otp.setText(app.server.lastOtp(NEW_NUMBER));
        signUp.findViewById(R.id.verify_OTPBtn_button_layout).performClick();
        assertTrue(waitFor(signUp::isFinishing));
        assertTrue(app.server.passwordIs(NEW_NUMBER, "fresh123"));
        assertEquals(NEW_NUMBER, inject(LoginPrefs.class).getUsername());
        // the dashboard, then the user data step over it (the last one started comes first)
        assertEquals(RegisterActivityStepTwo.class.getName(), handBack(launch, signUp).getComponent().getClassName());
        assertEquals(MxTeacherDashboard.class.getName(), next(launch).getComponent().getClassName());
        // A11 after registration: the registration survey opens
        Intent[] survey = new Intent[1];
        assertTrue(waitFor(() -> (survey[0] = shadowOf(app()).getNextStartedActivity()) != null && survey[0].hasExtra("mxSurveyUrl")));
        assertTrue(survey[0].getStringExtra("mxSurveyUrl").contains("/survey/Registration/"));
    }

    /** A4: the OTP SMS (a GSM SMS-DELIVER PDU from the configured sender) fills the code in; another sender's does not. */
    @Test
    public void a4_otpFromSms() throws Exception {
        Register_simplify signUp = toOtpStep(JobSupport.start(), NEW_NUMBER, "fresh123");
        String code = app.server.lastOtp(NEW_NUMBER);

        sms("AD-OTHER", "Your code is 999999");
        assertEquals("", edits(otpStep(signUp).getView()).get(0).getText().toString());
        sms(inject(Config.class).get_TTA_OTP_SENDER_ADDRESS(), "Your Galradex code is " + code);
        assertEquals(code, edits(otpStep(signUp).getView()).get(0).getText().toString());

        signUp.findViewById(R.id.verify_OTPBtn_button_layout).performClick();
        assertTrue(waitFor(signUp::isFinishing));
        assertTrue(app.server.hasUser(NEW_NUMBER));
    }

    /** A10: after registering, step two takes a photo (the forum avatar) and optional fields, and is sent to the server. */
    @Test
    public void a10_registerStepTwo() throws Exception {
        Activity launch = JobSupport.start();
        Register_simplify signUp = toOtpStep(launch, NEW_NUMBER, "fresh123");
        edits(otpStep(signUp).getView()).get(0).setText(app.server.lastOtp(NEW_NUMBER));
        signUp.findViewById(R.id.verify_OTPBtn_button_layout).performClick();
        assertTrue(waitFor(signUp::isFinishing));
        Activity stepTwo = open(handBack(launch, signUp));
        assertEquals(RegisterActivityStepTwo.class, stepTwo.getClass());
        // the photo: the screen looks the new user up in the forum, then the picked and cropped picture becomes the avatar
        assertTrue(JobSupport.answered(inject(DiscourseRetrofitProvider.class).getDiscourseBasedRetrofit()));
        CircleJobsTest.choosePhoto(stepTwo);
        assertTrue(waitFor(() -> "OK".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(app.server.hasForumAccount(NEW_NUMBER));

        View required = stepTwo.findViewById(R.id.required_fields_layout);
        stepTwo.findViewById(R.id.complete_my_profile_layout).performClick();
        assertTrue(errors(required).contains("Please select your profession"));
        assertFalse(stepTwo.isFinishing());

        edits(required).get(0).setText("Meera Iyer");
        List<Spinner> choices = spinners(required);
        choose(choices.get(0), "Female");
        choose(choices.get(1), "Himachal Pradesh");
        choose(choices.get(2), null);
        choose(spinners(stepTwo.findViewById(R.id.optional_fields_layout)).get(0), "Kangra");
        stepTwo.findViewById(R.id.complete_my_profile_layout).performClick();
        assertTrue(waitFor(stepTwo::isFinishing));
        Map<String, Object> stored = app.server.profile(NEW_NUMBER);
        assertEquals("Meera Iyer", stored.get("name"));
        assertEquals("HP", stored.get("state"));
        assertEquals("Kangra", stored.get("district"));
    }

    /** A11: starting signed in asks the stand-in for the login survey and opens its page. */
    @Test
    public void a11_loginSurvey() throws Exception {
        JobSupport.signIn(TEACHER, TEACHER_PASSWORD);
        startSignedIn(true);
        assertTrue(waitFor(() -> inject(LoginPrefs.class).getConnectCookies() != null));
        assertTrue(survey.getStringExtra("mxSurveyUrl").contains("/survey/Login/"));

        Activity page = open(survey);
        WebView web = page.findViewById(R.id.mx_surveywebview);
        assertEquals(survey.getStringExtra("mxSurveyUrl"), shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.mx_survey_close_button).performClick();
        assertTrue(page.isFinishing());
    }

    /** A12: the start stores the connect cookie and its time; the survey web view sends it, and the stand-in knows it. */
    @Test
    public void a12_connectCookies() throws Exception {
        JobSupport.signIn(TEACHER, TEACHER_PASSWORD);
        LoginPrefs prefs = inject(LoginPrefs.class);
        startSignedIn(true);
        assertTrue(waitFor(() -> prefs.getConnectCookies() != null));
        assertTrue(prefs.getConnectCookies().startsWith("connect_sessionid="));
        new SimpleDateFormat("dd-MM-yyyy-hh-mm-ss", Locale.US).parse(prefs.getConnectCookiesTimeStamp());

        open(survey);
        String connectUrl = inject(Config.class).getConnectUrl();
        assertTrue(CookieManager.getInstance().getCookie(connectUrl).contains(prefs.getConnectCookies()));
        HttpURLConnection page = (HttpURLConnection) new URL(connectUrl).openConnection();
        page.setRequestProperty("Cookie", prefs.getConnectCookies());
        try (Scanner in = new Scanner(page.getInputStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("Welcome, " + app.server.profile(TEACHER).get("name")));
        }
    }

    /** S5: log out from the profile screen: token revoked, stored login, cookie and staging gone, launch screen in a new task. */
    @Test
    public void s5_logOutFromProfile() throws Exception {
        JobSupport.signIn(TEACHER, TEACHER_PASSWORD);
        LoginPrefs prefs = inject(LoginPrefs.class);
        prefs.setMxProfileUpdatePageStateFieldInfo("Goa");
        Activity dashboard = startSignedIn(true);
        assertTrue(waitFor(() -> prefs.getConnectCookies() != null));
        String token = prefs.getAccessToken();
        dashboard.findViewById(R.id.navigation_header_layout).performClick();
        Activity profile = follow(dashboard);

        profile.findViewById(R.id.Mx_logout_btn).performClick();

        assertSignedOutTo(next(profile));
        assertNull(prefs.getConnectCookies());
        assertNull(prefs.getMxProfileUpdatePageStateFieldInfo());
        // the token was revoked: the server no longer takes it
        assertTrue(JobSupport.answered(inject(Retrofit.class)));
        HttpURLConnection me = (HttpURLConnection) new URL(inject(Config.class).getApiHostURL() + "/api/mobile/v0.5/my_user_info").openConnection();
        me.setRequestProperty("Authorization", "Bearer " + token);
        assertEquals(401, me.getResponseCode());
    }

    /** S5: a 401 on the dashboard (the stored token is no longer accepted) logs out the same way. */
    @Test
    public void s5_unauthorisedDashboardForcesLogOut() throws Exception {
        JobSupport.signIn(LEARNER, LEARNER_PASSWORD);
        LoginPrefs prefs = inject(LoginPrefs.class);
        prefs.storeAuthToken("Bearer", "expired-token");
        Activity dashboard = startSignedIn(false);

        assertTrue(waitFor(() -> !prefs.isLoggedIn()));
        assertSignedOutTo(next(dashboard));
    }

    // ---- helpers: the screens' own views ----

    static final String NEW_NUMBER = "9000000011";

    /** The login survey the last {@link #startSignedIn} opened, or null. */
    static Intent survey;

    /** The app's start with a stored login: the splash opens the dashboard and (if the stand-in has one open) the login survey over it. */
    static Activity startSignedIn(boolean withSurvey) throws Exception {
        Activity splash = open(JobSupport.app().getPackageManager().getLaunchIntentForPackage(JobSupport.app().getPackageName()));
        Intent[] dashboard = new Intent[1];
        survey = null;
        assertTrue(waitFor(() -> {
            for (Intent started = next(splash); started != null; started = next(splash)) {
                if (started.getComponent().getClassName().equals(MX_Survey_Activity.class.getName())) {
                    survey = started;
                } else if (started.getComponent().getClassName().equals(MxTeacherDashboard.class.getName())) {
                    dashboard[0] = started;
                }
            }
            return dashboard[0] != null && (survey != null || !withSurvey);
        }));
        return open(dashboard[0]);
    }

    static void assertSignedOutTo(Intent launch) {
        assertEquals(MxSwipeLaunchActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        LoginPrefs prefs = inject(LoginPrefs.class);
        assertFalse(prefs.isLoggedIn());
        assertNull(prefs.getAuthorizationHeader());
    }

    /** Fills the sign-up tab and sends the OTP; returns the registration screen on its OTP step. */
    static Register_simplify toOtpStep(Activity launch, String mobile, String password) throws Exception {
        Register_simplify signUp = openAuth(launch, R.id.sign_up);
        List<EditText> fields = edits(signUp.findViewById(R.id.required_fields_layout_register));
        fields.get(0).setText(mobile);
        fields.get(1).setText(password);
        fields.get(2).setText(password);
        signUp.findViewById(R.id.send_OTP_button_layout).performClick();
        assertTrue(waitFor(() -> otpStep(signUp) != null));
        return signUp;
    }

    static List<Spinner> spinners(View view) {
        List<Spinner> out = new ArrayList<>();
        collect(view, out, Spinner.class);
        return out;
    }

    /** Touches the list (which loads options that depend on other fields) and picks the named entry (null: the first). */
    static void choose(Spinner spinner, String name) throws InterruptedException {
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        int[] at = {-1};
        assertTrue(waitFor(() -> {
            for (int i = 1; i < spinner.getCount(); i++) {
                if (name == null || name.equals(((RegistrationOption) spinner.getItemAtPosition(i)).getName())) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        }));
        spinner.setSelection(at[0]);
        JobSupport.idle();
    }

    static VerifyOTP_Fragment otpStep(Register_simplify screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof VerifyOTP_Fragment && f.getView() != null) {
                return (VerifyOTP_Fragment) f;
            }
        }
        return null;
    }

    /** Sends the broadcast Android sends for an incoming SMS, with a GSM SMS-DELIVER PDU. */
    static void sms(String sender, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        byte[] address = gsm7(sender);
        pdu.write(0x00);                         // no SMSC information
        pdu.write(0x04);                         // SMS-DELIVER, no more messages
        pdu.write((sender.length() * 7 + 3) / 4); // address length in semi-octets
        pdu.write(0xD0);                         // alphanumeric address
        pdu.write(address, 0, address.length);
        pdu.write(0x00);                         // protocol identifier
        pdu.write(0x00);                         // GSM 7-bit default alphabet
        pdu.write(new byte[]{0x62, 0x21, 0x51, 0x51, 0x00, 0x00, 0x00}, 0, 7); // time stamp
        pdu.write(body.length());
        byte[] text = gsm7(body);
        pdu.write(text, 0, text.length);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
        JobSupport.app().sendOrderedBroadcast(intent, null);
        JobSupport.idle();
    }

    /** Packs letters, digits, space and '-' (the same codes in the GSM default alphabet) into septets. */
    private static byte[] gsm7(String text) {
        byte[] out = new byte[(text.length() * 7 + 7) / 8];
        int bit = 0;
        for (char c : text.toCharArray()) {
            for (int i = 0; i < 7; i++, bit++) {
                if ((c >> i & 1) != 0) {
                    out[bit / 8] |= 1 << (bit % 8);
                }
            }
        }
        return out;
    }

    /** Taps "log in" or "sign up" on the launch screen and opens the sign-in/registration screen. */
    static Register_simplify openAuth(Activity launch, int button) throws Exception {
        launch.findViewById(button).performClick();
        return open(shadowOf(launch).getNextStartedActivityForResult().intent);
    }

    /** Hands the finished auth screen's result to the launch screen; returns what it starts. */
    static Intent handBack(Activity launch, Activity auth) {
        shadowOf(launch).receiveResult(auth.getIntent(), shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        return next(launch);
    }

    static List<EditText> edits(View view) {
        List<EditText> out = new ArrayList<>();
        collect(view, out, EditText.class);
        return out;
    }

    /** The field errors the form shows. */
    static String errors(View form) {
        StringBuilder out = new StringBuilder();
        List<TextView> texts = new ArrayList<>();
        collect(form, texts, TextView.class);
        for (TextView t : texts) {
            if (t.getId() == R.id.form_field_error && t.getVisibility() == View.VISIBLE) {
                out.append(out.length() > 0 ? "|" : "").append(t.getText());
            }
        }
        return out.toString();
    }

    /** Texts of the latest dialog shown, "" if none. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        List<TextView> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts, TextView.class);
        StringBuilder out = new StringBuilder();
        for (TextView t : texts) {
            out.append(t.getText()).append('\n');
        }
        return out.toString();
    }

    private static <T> void collect(View view, List<T> out, Class<T> type) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, type);
            }
        }
    }
}
