/*
 * Robolectric tests that drive the account-change flows through the app's own screens. Each test
 * taps real views, follows the intent a screen started to open the next one, and polls with
 * waitFor while background requests run. It then checks both the server held by the JobSupport
 * rule (app.server) and what LoginPrefs stored. The private helpers chain together: myProfile
 * signs in, starts the app and opens the profile; editProfile continues to edit profile; open taps
 * one row there.
 */
package org.galradex.mobile;

import static org.galradex.mobile.AccountJobsTest.choose;
import static org.galradex.mobile.AccountJobsTest.dialogText;
import static org.galradex.mobile.AccountJobsTest.edits;
import static org.galradex.mobile.AccountJobsTest.spinners;
import static org.galradex.mobile.JobSupport.LEARNER;
import static org.galradex.mobile.JobSupport.LEARNER_PASSWORD;
import static org.galradex.mobile.JobSupport.TEACHER;
import static org.galradex.mobile.JobSupport.TEACHER_PASSWORD;
import static org.galradex.mobile.JobSupport.follow;
import static org.galradex.mobile.JobSupport.inject;
import static org.galradex.mobile.JobSupport.next;
import static org.galradex.mobile.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.List;

import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.mx_views.ChangeUsernameActivity;
import org.galradex.mobile.mx_views.Change_pswd_Activity;
import org.galradex.mobile.mx_views.Fill_User_Profile_Form_Activity;
import org.galradex.mobile.mx_views.MobileNumberVerificationActivity;
import org.galradex.mobile.mx_views.ReSetUserNameSendOTPActivity;
import org.galradex.mobile.mx_views.ResetForgotedPasswordActivity;
import org.galradex.mobile.mx_views.VerifyForgotedPasswordOTPActivity;
import org.galradex.mobile.mx_views.VerifyOTPAndResetUsernameActivity;
import org.galradex.mobile.view.MxTeacherDashboard;
import org.galradex.mobile.view.Register_simplify;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account jobs A5-A9: passwords, mobile number, name and profile fields, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountChangeJobsTest {
    @Rule
    public JobSupport app = new JobSupport();

    /** A5: forgot password from the sign-in tab: an unknown number first, then OTP, new password, and sign in with it. */
    @Test
    public void a5_forgotPassword() throws Exception {
        // The sign-in screen stays open through the whole reset flow and is reused at the end to
        // sign in with the new password.
        Register_simplify signIn = AccountJobsTest.openAuth(JobSupport.start(), R.id.log_in);
        signIn.findViewById(R.id.mx_signin_forgot_password_tv).performClick();
        Activity mobile = follow(signIn);
        assertEquals(MobileNumberVerificationActivity.class, mobile.getClass());
        EditText number = edits(mobile.findViewById(R.id.required_fields_layout_mobile_number_verification)).get(0);
        // This number has no account, so the first attempt must end in the error dialog while the
        // screen stays open.
        number.setText("9000000099");
        mobile.findViewById(R.id.mobile_number_verification_button_layout).performClick();
        assertTrue(waitFor(() -> dialogText().contains("User with this mobile number doesn't exist.")));

        number.setText(LEARNER);
        mobile.findViewById(R.id.mobile_number_verification_button_layout).performClick();
        // Asserting waitFor's result fails the test if the screen never finishes, for example when
        // the request is refused.
        assertTrue(waitFor(mobile::isFinishing));
        Activity otp = follow(mobile);
        assertEquals(VerifyForgotedPasswordOTPActivity.class, otp.getClass());
        // The code is read from the server, so the test does not depend on its value.
        edits(otp.findViewById(R.id.required_fields_layout_verify_forgeted_password_otp)).get(0).setText(app.server.lastOtp(LEARNER));
        otp.findViewById(R.id.verify_forgeted_password_otp_button_layout).performClick();
        assertTrue(waitFor(otp::isFinishing));
        Activity reset = follow(otp);
        assertEquals(ResetForgotedPasswordActivity.class, reset.getClass());
        List<EditText> passwords = edits(reset.findViewById(R.id.required_fields_layout_forgot_password));
        // Both fields get the same text so the form's match check passes.
        passwords.get(0).setText("learn789");
        passwords.get(1).setText("learn789");
        reset.findViewById(R.id.forgot_password_button_layout).performClick();
        assertTrue(waitFor(reset::isFinishing));
        assertEquals("Password successfully updated.", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the server itself must now accept the new password.
        assertTrue(app.server.passwordIs(LEARNER, "learn789"));

        List<EditText> fields = edits(signIn.findViewById(R.id.required_fields_layout_Sign_in));
        fields.get(0).setText(LEARNER);
        fields.get(1).setText("learn789");
        signIn.findViewById(R.id.sign_in_button_layout).performClick();
        assertTrue(waitFor(signIn::isFinishing));
        // The stored login name is the mobile number used to sign in.
        assertEquals(LEARNER, inject(LoginPrefs.class).getUsername());
    }

    /** A6: change the mobile number from edit profile: new number + password, OTP, then signed in under the new number. */
    @Test
    public void a6_changeMobileNumber() throws Exception {
        // The etUsername row opens the mobile-number change, not the display-name change (that is
        // etUsername1).
        Activity send = open(editProfile(LEARNER, LEARNER_PASSWORD), R.id.etUsername);
        assertEquals(ReSetUserNameSendOTPActivity.class, send.getClass());
        List<EditText> fields = edits(send.findViewById(R.id.required_fields_layout_reset_username_sendotp));
        // Field 0 takes the new number and field 1 the current password.
        fields.get(0).setText(NEW_NUMBER);
        fields.get(1).setText(LEARNER_PASSWORD);
        send.findViewById(R.id.reset_username_sendotp_button_layout).performClick();
        assertTrue(waitFor(send::isFinishing));

        Activity verify = follow(send);
        assertEquals(VerifyOTPAndResetUsernameActivity.class, verify.getClass());
        // The code is sent to the new number, so it is read under NEW_NUMBER.
        edits(verify.findViewById(R.id.required_fields_layout_verify_otp_and_reset_username)).get(0).setText(app.server.lastOtp(NEW_NUMBER));
        verify.findViewById(R.id.verify_otp_and_reset_username_button_layout).performClick();
        assertTrue(waitFor(verify::isFinishing));
        assertEquals("Successfully reset User", ShadowToast.getTextOfLatestToast());
        // After verifying, the screen starts the dashboard.
        assertEquals(MxTeacherDashboard.class.getName(), next(verify).getComponent().getClassName());
        // The account has moved: the new number exists on the server and the old one no longer
        // does.
        assertTrue(app.server.hasUser(NEW_NUMBER));
        assertFalse(app.server.hasUser(LEARNER));
        assertEquals(NEW_NUMBER, inject(LoginPrefs.class).getUsername());
    }

    /** A7: change the display name from edit profile; the stored login keeps its user name. */
    @Test
    public void a7_changeDisplayName() throws Exception {
        Activity change = open(editProfile(TEACHER, TEACHER_PASSWORD), R.id.etUsername1);
        assertEquals(ChangeUsernameActivity.class, change.getClass());
        assertEquals("Change Name", change.getTitle().toString());
        edits(change.findViewById(R.id.required_fields_layout_mx_change_username)).get(0).setText("Asha R. Rao");
        // the screen loads the account first; a tap before that sends nothing
        assertTrue(waitFor(() -> {
            // The tap sits inside the polled condition, so it is repeated on every check until one
            // is taken.
            change.findViewById(R.id.change_username_button_layout).performClick();
            return change.isFinishing();
        }));
        assertEquals("Name is successfully changed", ShadowToast.getTextOfLatestToast());
        // The name changes on the server and in the stored profile, while the login name checked
        // below stays the teacher's number.
        assertEquals("Asha R. Rao", app.server.profile(TEACHER).get("name"));
        LoginPrefs prefs = inject(LoginPrefs.class);
        assertEquals("Asha R. Rao", prefs.getCurrentUserProfile().name);
        assertEquals(TEACHER, prefs.getUsername());
    }

    /** A8: change the password from my profile: a wrong current password first; then changed and signed in again. */
    @Test
    public void a8_changePassword() throws Exception {
        Activity profile = myProfile(TEACHER, TEACHER_PASSWORD);
        profile.findViewById(R.id.profile_option_reset_pswd).performClick();
        Activity change = follow(profile);
        assertEquals(Change_pswd_Activity.class, change.getClass());
        List<EditText> fields = edits(change.findViewById(R.id.required_fields_layout_mx_change_pswd));
        // The new password and its confirmation match, so only the wrong current password can
        // cause the refusal.
        fields.get(0).setText("not-it");
        fields.get(1).setText("teach999");
        fields.get(2).setText("teach999");
        change.findViewById(R.id.change_pswd_button_layout).performClick();
        assertTrue(waitFor(() -> "Unable to update.".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal the server still holds the old password.
        assertTrue(app.server.passwordIs(TEACHER, TEACHER_PASSWORD));

        // Only the current-password field is corrected; the other two keep teach999.
        fields.get(0).setText(TEACHER_PASSWORD);
        change.findViewById(R.id.change_pswd_button_layout).performClick();
        assertTrue(waitFor(change::isFinishing));
        assertEquals("Password successfully changed", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.passwordIs(TEACHER, "teach999"));
        LoginPrefs prefs = inject(LoginPrefs.class);
        assertEquals(TEACHER, prefs.getUsername());
        // An authorization header is still stored, so the user stays signed in after the change.
        assertNotNull(prefs.getAuthorizationHeader());
    }

    /** A9: the profile fields form from edit profile shows its fields, looks up districts and blocks, and saves the fields with the location. */
    @Test
    public void a9_profileFields() throws Exception {
        Activity form = open(editProfile(TEACHER, TEACHER_PASSWORD), R.id.edit_profile);
        assertEquals(Fill_User_Profile_Form_Activity.class, form.getClass());
        // edits and spinners collect views depth-first in layout order, so the indexes follow the
        // order of the fields on screen.
        View required = form.findViewById(R.id.required_FieldsLayout_submit);
        View optional = form.findViewById(R.id.mx_optional_fields_layout);
        edits(required).get(0).setText("Asha Rao Kumar");
        List<Spinner> choices = spinners(required);
        choose(choices.get(0), "Female");
        choose(choices.get(1), "Himachal Pradesh");
        // With null, choose picks the first entry after position 0.
        choose(choices.get(2), null);
        List<Spinner> more = spinners(optional);
        // District and block options depend on the chosen state, which is why choose waits until
        // the named entry appears.
        choose(more.get(0), "Kangra");
        choose(more.get(1), "Dharamshala");
        edits(optional).get(0).setText("HP-2024-17");

        form.findViewById(R.id.submit_button_layout).performClick();
        assertTrue(waitFor(form::isFinishing));
        assertEquals("Asha Rao Kumar", app.server.profile(TEACHER).get("name"));
        assertEquals("HP-2024-17", app.server.profile(TEACHER).get("pmis_code"));
        // The spinner shows the state's name, but the server receives the short value HP.
        assertEquals("HP", app.server.profile(TEACHER).get("state"));
        assertEquals("Kangra", app.server.profile(TEACHER).get("district"));
        assertEquals("Dharamshala", app.server.profile(TEACHER).get("block"));
        LoginPrefs prefs = inject(LoginPrefs.class);
        assertEquals(TEACHER, prefs.getUsername());
        assertEquals("Asha Rao Kumar", prefs.getCurrentUserProfile().name);
        assertEquals("Kangra", prefs.getCurrentUserProfile().district);
        // After a successful save, the stored name field info is cleared.
        assertNull(prefs.getMxProfileUpdatePageNameFieldInfo());
    }

    /**
     * An unregistered number shared with AccountJobsTest, which uses it for its sign-ups.
     */
    private static final String NEW_NUMBER = AccountJobsTest.NEW_NUMBER;

    /** Signs in, starts the app and opens my profile from the drawer header. */
    private static Activity myProfile(String mobile, String password) throws Exception {
        // The login is stored before the start, so the splash goes straight to the dashboard;
        // startSignedIn(true) also waits for the login survey intent.
        JobSupport.signIn(mobile, password);
        Activity dashboard = AccountJobsTest.startSignedIn(true);
        // The drawer header opens my profile.
        dashboard.findViewById(R.id.navigation_header_layout).performClick();
        return follow(dashboard);
    }

    /** My profile's "edit profile" (it answers once the profile has loaded). */
    private static Activity editProfile(String mobile, String password) throws Exception {
        Activity profile = myProfile(mobile, password);
        // A one-element array lets the lambda hand the intent out, since it can only capture
        // effectively final locals.
        Intent[] edit = new Intent[1];
        assertTrue(waitFor(() -> {
            profile.findViewById(R.id.mx_edit_profile_tv).performClick();
            // next gives null until the profile starts something, so polling repeats the tap until
            // the loaded profile answers.
            return (edit[0] = next(profile)) != null;
        }));
        // Opens the edit screen from the intent that was caught.
        return JobSupport.open(edit[0]);
    }

    /** Taps a row of a screen and opens what it starts. */
    private static Activity open(Activity screen, int row) throws Exception {
        // The tapped row must start an activity, which follow then opens.
        screen.findViewById(row).performClick();
        return follow(screen);
    }
}
