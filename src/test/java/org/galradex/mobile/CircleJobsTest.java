/*
 * Drives the app's circle features end to end under Robolectric. Each test signs a user in, opens
 * the teacher dashboard's Discussions tab and works the real screens by clicking views, picking
 * popup entries and pressing dialog buttons. It then checks both what the screens show and the
 * state kept by the server behind the JobSupport rule. The private helpers chain together:
 * discussions signs in and selects the tab, circles opens the circles screen from it, and
 * editMathsCircle or mathsCircleDetail go one screen deeper, with follow moving to the activity
 * the previous screen started. Views are located by their shown text: find walks only visible
 * views, page narrows a search to the pager page on screen, inRow climbs from a text to the row
 * holding a given id, and pick scans popup windows newest first. Checks after an action go through
 * waitFor, and answered is checked where a reply must be in before the next step, as the inline
 * comments note.
 */
package org.galradex.mobile;

import static org.galradex.mobile.JobSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

import org.galradex.mobile.discourse.net.DiscourseRetrofitProvider;
import org.galradex.mobile.discourse.views.adapters.MemberAdapter;
import org.galradex.mobile.discourse.views.circle.CircleActivity;
import org.galradex.mobile.discourse.views.member.AllMembersFragment;
import org.galradex.mobile.view.CropImageActivity;
import org.galradex.mobile.view.MxTeacherDashboard;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs D1–D8 and D17 (circles) from the app's start, through the real screens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CircleJobsTest {
    @Rule public JobSupport app = new JobSupport();

    /** D1: the Discussions tab shows the circles and the latest topics. */
    @Test
    public void discussionsTabShowsCirclesAndLatestTopics() throws Exception {
        // discussions first posts an answer to the sign-in survey, so no survey screen covers the
        // dashboard when it starts.
        Activity dashboard = discussions(TEACHER, TEACHER_PASSWORD);

        // Only the topic title is waited for; the three circle names are then checked once, after
        // that title has appeared.
        assertTrue(waitFor(() -> shows(dashboard, "Paper-strip fractions: what worked for you?")));
        assertTrue(shows(dashboard, "Maths Circle") && shows(dashboard, "Science Club") && shows(dashboard, "Reading Corner"));
    }

    /** D1: without a forum account the tab offers to start; "join a circle" creates the account and opens the circles. */
    @Test
    public void firstUseCreatesForumAccount() throws Exception {
        // This user has no forum account, so the tab shows the join text instead of circles;
        // hasForumAccount afterwards shows that the click created one.
        Activity dashboard = discussions("9000000003", "pass789");
        // The null check comes first because the view may not exist yet, and calling isShown on
        // null would throw inside the polled lambda.
        assertTrue(waitFor(() -> dashboard.findViewById(R.id.join_circle_text) != null && dashboard.findViewById(R.id.join_circle_text).isShown()));

        dashboard.findViewById(R.id.join_circle_text).performClick();

        // follow is only called once the dashboard has recorded a started activity.
        assertTrue(waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null));
        Activity circles = follow(dashboard);
        assertEquals(CircleActivity.class, circles.getClass());
        assertTrue(app.server.hasForumAccount("9000000003"));
    }

    /** D2: my circles, then explore with the filter chips, the list's search box and the top search box. */
    @Test
    public void circlesScreenListsMineAndFiltersExplore() throws Exception {
        // The first tab lists only circles the teacher belongs to: maths-circle appears and
        // reading-corner does not.
        Activity c = circles(TEACHER, TEACHER_PASSWORD);
        assertTrue(waitFor(() -> shows(page(c), "maths-circle")));
        assertFalse(shows(page(c), "reading-corner"));

        // explore selects tab index 1, the list of all circles.
        explore(c);
        assertTrue(waitFor(() -> shows(page(c), "reading-corner") && shows(page(c), "maths-circle")));
        // The explore list starts without science-club; the closed-circle chip brings it in and
        // drops reading-corner, and the All chip brings the others back.
        assertFalse(shows(page(c), "science-club"));
        clickText(page(c), app().getString(R.string.closed_circle));
        assertTrue(waitFor(() -> shows(page(c), "science-club") && !shows(page(c), "reading-corner")));
        clickText(page(c), app().getString(R.string.all));
        assertTrue(waitFor(() -> shows(page(c), "maths-circle") && shows(page(c), "reading-corner")));
        // Two different SearchView classes are used, hence the full names: the activity's
        // framework box filters as the query changes without submitting and restores both rows
        // when cleared, while the page's support box is submitted with true.
        android.widget.SearchView top = c.findViewById(R.id.circle_SearchView);
        top.setQuery("math", false);
        assertTrue(waitFor(() -> shows(page(c), "maths-circle") && !shows(page(c), "reading-corner")));
        top.setQuery("", false);
        assertTrue(waitFor(() -> shows(page(c), "maths-circle") && shows(page(c), "reading-corner")));
        ((android.support.v7.widget.SearchView) page(c).findViewById(R.id.course_SearchView)).setQuery("read", true);
        assertTrue(waitFor(() -> shows(page(c), "reading-corner") && !shows(page(c), "maths-circle")));
    }

    /** D3: join a public circle and leave it again; ask to join a closed circle. */
    @Test
    public void joinLeaveAndRequestToJoin() throws Exception {
        Activity c = circles(TEACHER, TEACHER_PASSWORD);
        explore(c);
        assertTrue(waitFor(() -> shows(page(c), "reading-corner")));

        // inRow finds the join button in the same row as the slug text, so the tap hits that
        // circle and no other.
        inRow(page(c), "reading-corner", R.id.join_circle_button).performClick();
        dialogButton(DialogInterface.BUTTON_NEGATIVE); // "Yes" sits on the negative button
        assertTrue(waitFor(() -> inRow(page(c), "reading-corner", R.id.leave).isShown()));
        // Membership is read from the server only after the leave button appears, so the UI change
        // and the server state are checked together.
        assertTrue(app.server.groupMembers("reading-corner").contains(TEACHER));
        inRow(page(c), "reading-corner", R.id.leave).performClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> inRow(page(c), "reading-corner", R.id.join_circle_button).isShown()));
        assertFalse(app.server.groupMembers("reading-corner").contains(TEACHER));

        // The closed-circle chip shows science-club, whose join button opens a request dialog
        // rather than a confirmation.
        clickText(page(c), app().getString(R.string.closed_circle));
        assertTrue(waitFor(() -> shows(page(c), "science-club")));
        inRow(page(c), "science-club", R.id.join_circle_button).performClick();
        // The latest dialog is the request form just opened by that tap; its text and send button
        // are reached through it.
        Dialog request = ShadowDialog.getLatestDialog();
        ((EditText) request.findViewById(R.id.requestCicle)).setText("I run the science fair at my school.");
        request.findViewById(R.id.btnSend).performClick();
        // The toast is compared with the string resource, so the check does not depend on the
        // language of the build.
        assertTrue(waitFor(() -> app().getString(R.string.discussion_circle_request_has_been_sent).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(app.server.groupRequests("science-club").contains(TEACHER));
    }

    /** D4: a name under 4 letters is refused; then a circle with about, a member and an owner picked by name, open to requests. */
    @Test
    public void createCircleWithMembersOwnersAndOptions() throws Exception {
        Activity dashboard = discussions(TEACHER, TEACHER_PASSWORD);
        assertTrue(waitFor(() -> dashboard.findViewById(R.id.createCircle) != null && dashboard.findViewById(R.id.createCircle).isShown()));
        dashboard.findViewById(R.id.createCircle).performClick();
        Activity create = follow(dashboard);
        EditText name = create.findViewById(R.id.circle_name_edit);

        // Three letters are below the four the app requires, so Create sets an error on the name
        // field and the screen stays open; the server check below confirms that no group Art
        // exists.
        name.setText("Art");
        clickText(create, app().getString(R.string.create));
        assertEquals(app().getString(R.string.discussion_circle_atleast_four_character), String.valueOf(name.getError()));
        assertFalse(create.isFinishing());

        // Garden Club is stored under the name Garden-Club, with the space turned into a hyphen,
        // while full_name keeps the typed text.
        name.setText("Garden Club");
        ((EditText) create.findViewById(R.id.about_circle_edit)).setText("School gardens and compost.");
        // The same learner is picked both as member and as owner; the assertions below expect the
        // creating teacher in both lists as well.
        choose(create.findViewById(R.id.members_name_edit), "Ravi", LEARNER);
        choose(create.findViewById(R.id.owners_name_edit), "Ravi", LEARNER);
        // One click on the public-join box is expected to leave public_admission false, and
        // clicking the allow-requests label is expected to leave allow_membership_requests true.
        create.findViewById(R.id.public_join_checkbox).performClick();
        clickText(create, "Allow requests to join");
        clickText(create, app().getString(R.string.create));

        assertTrue(waitFor(create::isFinishing));
        assertNull(app.server.groupMembers("Art"));
        assertTrue(app.server.groupMembers("Garden-Club").containsAll(Arrays.asList(LEARNER, TEACHER)));
        assertTrue(app.server.groupOwners("Garden-Club").containsAll(Arrays.asList(LEARNER, TEACHER)));
        Map<String, Object> circle = app.server.group("Garden-Club");
        assertEquals("Garden Club", circle.get("full_name"));
        assertEquals("School gardens and compost.", circle.get("bio_raw"));
        assertEquals(false, circle.get("public_admission"));
        assertEquals(true, circle.get("allow_membership_requests"));
    }

    /** D5: the owner edits a circle's name, about and options from the circles list. */
    @Test
    public void ownerEditsCircle() throws Exception {
        // The edit screen opens with the circle's slug in the name field, not its full name.
        Activity edit = editMathsCircle();
        assertEquals("maths-circle", text(edit, R.id.circle_name_edit));

        ((EditText) edit.findViewById(R.id.circle_name_edit)).setText("maths corner");
        ((EditText) edit.findViewById(R.id.about_circle_edit)).setText("Puzzles and games for maths.");
        // After this toggle the server is expected to hold public_exit as false.
        edit.findViewById(R.id.public_exit_checkbox).performClick();
        clickText(edit, app().getString(R.string.save));

        // The rename to maths corner moves the group to maths-corner, so the old key no longer
        // resolves.
        assertTrue(waitFor(edit::isFinishing));
        assertNull(app.server.group("maths-circle"));
        Map<String, Object> circle = app.server.group("maths-corner");
        assertEquals("Puzzles and games for maths.", circle.get("bio_raw"));
        assertEquals(false, circle.get("public_exit"));
    }

    /** D6: circle detail shows the circle, its members and topics; follow and unfollow; start a meeting in the meeting app. */
    @Test
    public void circleDetailFollowAndMeeting() throws Exception {
        Activity detail = mathsCircleDetail();
        assertTrue(waitFor(() -> shows(detail, "Paper-strip fractions: what worked for you?")));
        assertTrue(shows(detail, "Share maths activities and lesson ideas."));
        assertTrue(answered(inject(DiscourseRetrofitProvider.class).getDiscourseBasedRetrofit())); // the second load's follow state, which would undo the tap's

        detail.findViewById(R.id.follow).performClick();
        // The server's level for category 11 and the teacher must read 3 after following and 0
        // after unfollowing, and in the same wait the follow and unfollow buttons must swap.
        assertTrue(waitFor(() -> app.server.categoryLevel(11, TEACHER) == 3 && detail.findViewById(R.id.unFfollow).isShown()));
        detail.findViewById(R.id.unFfollow).performClick();
        assertTrue(waitFor(() -> app.server.categoryLevel(11, TEACHER) == 0 && detail.findViewById(R.id.follow).isShown()));

        // The settings menu's start-meeting entry opens a dialog that has its own start button.
        detail.findViewById(R.id.setting).performClick();
        pick(app().getString(R.string.start_meeting));
        ShadowDialog.getLatestDialog().findViewById(R.id.start_meeting).performClick();
        // The expected intent views a store listing for the meeting app, identified by its package
        // id.
        Intent meeting = next(detail);
        assertEquals(Intent.ACTION_VIEW, meeting.getAction());
        assertEquals("market://details?id=com.google.android.apps.meetings", meeting.getDataString());
    }

    /** D7: the owner adds a member and an owner found by name, then manages them in the all-members list. */
    @Test
    public void ownerAddsAndManagesMembers() throws Exception {
        Activity detail = mathsCircleDetail();
        assertTrue(waitFor(() -> detail.findViewById(R.id.setting).isShown()));

        detail.findViewById(R.id.setting).performClick();
        pick(app().getString(R.string.update_member));
        Dialog add = ShadowDialog.getLatestDialog();
        // choose types a fragment and then picks the suggestion whose string equals the username,
        // here forumadmin.
        choose(add.findViewById(R.id.multiAutoComplete), "Forum", "forumadmin");
        add.findViewById(R.id.btnSend).performClick();
        assertTrue(waitFor(() -> app().getString(R.string.discussion_circle_congratulation_member_added).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(app.server.groupMembers("maths-circle").contains("forumadmin"));

        detail.findViewById(R.id.setting).performClick();
        pick(app().getString(R.string.update_owner));
        Dialog owner = ShadowDialog.getLatestDialog();
        choose(owner.findViewById(R.id.multiAutoComplete), "Ravi", LEARNER);
        owner.findViewById(R.id.btnSend).performClick();
        assertTrue(waitFor(() -> app().getString(R.string.discussion_circle_congratulation_owner_added).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(app.server.groupOwners("maths-circle").contains(LEARNER));

        // The all-members screen is a new activity, so the following lookups search its decor view
        // rather than page.
        detail.findViewById(R.id.view_all_member_button).performClick();
        Activity all = follow(detail);
        assertTrue(waitFor(() -> shows(all, "Forum Admin") && shows(all, "Ravi Kumar")));
        assertTrue(answered(inject(DiscourseRetrofitProvider.class).getDiscourseBasedRetrofit())); // the circle, which the actions need
        // Each member row has its own settings button, and inRow scopes the click to the row that
        // shows that name.
        inRow(all.getWindow().getDecorView(), "Forum Admin", R.id.setting).performClick();
        pick(app().getString(R.string.remove_member));
        assertTrue(waitFor(() -> !shows(all, "Forum Admin")));
        assertFalse(app.server.groupMembers("maths-circle").contains("forumadmin"));
        inRow(all.getWindow().getDecorView(), "Ravi Kumar", R.id.setting).performClick();
        pick(app().getString(R.string.remove_as_owner));
        // llowner is the owner mark in the row: it hides after remove_as_owner and shows again
        // after make_owner, matching the owner list on the server.
        assertTrue(waitFor(() -> !inRow(all.getWindow().getDecorView(), "Ravi Kumar", R.id.llowner).isShown()));
        assertFalse(app.server.groupOwners("maths-circle").contains(LEARNER));
        inRow(all.getWindow().getDecorView(), "Ravi Kumar", R.id.setting).performClick();
        pick(app().getString(R.string.make_owner));
        assertTrue(waitFor(() -> inRow(all.getWindow().getDecorView(), "Ravi Kumar", R.id.llowner).isShown()));
        assertTrue(app.server.groupOwners("maths-circle").contains(LEARNER));

        // a removal whose answer comes back after the list has closed
        AllMembersFragment list = DashboardJobsTest.fragment((FragmentActivity) all, AllMembersFragment.class);
        // The fragment's private mAdapter is read through CourseJobsTest's field helper to get the
        // row item that removeMember takes.
        MemberAdapter rows = CourseJobsTest.field(list, "mAdapter");
        // removeMember is called directly with a null view, and the fragment is then removed with
        // commitNow before the reply is drained; the server must still record the removal.
        list.removeMember(null, rows.getItems().stream().filter(m -> LEARNER.equals(m.getUsername())).findFirst().get());
        ((FragmentActivity) all).getSupportFragmentManager().beginTransaction().remove(list).commitNow();
        assertTrue(answered(inject(DiscourseRetrofitProvider.class).getDiscourseBasedRetrofit()));
        assertFalse(app.server.groupMembers("maths-circle").contains(LEARNER));
    }

    /** D8: the owner of a closed circle accepts one request and rejects another. */
    @Test
    public void ownerAcceptsAndRejectsRequests() throws Exception {
        // Both requests are made through the forum's HTTP API as other users, before the learner,
        // who owns science-club, opens the app.
        askToJoin(TEACHER, "science-club");
        askToJoin("forumadmin", "science-club");
        Activity c = circles(LEARNER, LEARNER_PASSWORD);
        assertTrue(waitFor(() -> shows(page(c), "science-club")));

        // The request_to_join entry in the row's settings menu opens the requests screen.
        inRow(page(c), "science-club", R.id.setting).performClick();
        pick(app().getString(R.string.request_to_join));
        Activity requests = follow(c);
        assertTrue(waitFor(() -> shows(requests, "Asha Rao") && shows(requests, "Forum Admin")));
        assertTrue(answered(inject(DiscourseRetrofitProvider.class).getDiscourseBasedRetrofit())); // the circle, which accept and reject need
        // The help button in a request row opens a dialog: positive accepts the request and
        // negative rejects it, as the server state afterwards shows.
        inRow(requests.getWindow().getDecorView(), "Asha Rao", R.id.help).performClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitFor(() -> !shows(requests, "Asha Rao")));
        assertTrue(app.server.groupMembers("science-club").contains(TEACHER));
        inRow(requests.getWindow().getDecorView(), "Forum Admin", R.id.help).performClick();
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(waitFor(() -> !shows(requests, "Forum Admin")));
        // Both requests are gone after handling, and only the accepted user became a member.
        assertTrue(app.server.groupRequests("science-club").isEmpty());
        assertFalse(app.server.groupMembers("science-club").contains("forumadmin"));
    }

    /**
     * D17: after a first-time permission grant the gallery picker opens; the picked photo is cropped
     * to a square and the cropped file is what gets uploaded and set as the circle's image; then it is removed.
     */
    @Test
    public void pickedPhotoIsCroppedAndUploaded() throws Exception {
        Activity edit = editMathsCircle();
        Intent cropped = choosePhoto(edit);

        // String.valueOf keeps the poll from failing while flair_url is still missing; the wait
        // ends once it points at an uploaded file.
        assertTrue(waitFor(() -> String.valueOf(app.server.group("maths-circle").get("flair_url")).contains("/uploads/files/")));
        String flair = (String) app.server.group("maths-circle").get("flair_url");
        byte[] uploaded = load(flair);
        // The bytes served at flair_url equal the crop's output file, so what was uploaded is the
        // cropped copy, not the 300x200 original.
        assertArrayEquals(Files.readAllBytes(new File(cropped.getData().getPath()).toPath()), uploaded);
        BufferedImage square = ImageIO.read(new ByteArrayInputStream(uploaded));
        // A 300x200 picture cropped to a square keeps its shorter side, giving 200x200.
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());

        edit.findViewById(R.id.change_photo).performClick();
        pick(app().getString(R.string.remove_photo));
        // The remove-photo entry shares the photo button's menu, and its effect is checked on the
        // server's flair_url.
        assertTrue(waitFor(() -> "".equals(app.server.group("maths-circle").get("flair_url"))));
    }

    /** D17 with the camera, in the create screen: the cropped photo is uploaded and becomes the new circle's image. */
    @Test
    public void cameraPhotoBecomesNewCirclesImage() throws Exception {
        Activity dashboard = discussions(TEACHER, TEACHER_PASSWORD);
        assertTrue(waitFor(() -> dashboard.findViewById(R.id.createCircle) != null && dashboard.findViewById(R.id.createCircle).isShown()));
        dashboard.findViewById(R.id.createCircle).performClick();
        Activity create = follow(dashboard);

        // This is the camera path: take_photo asks for the camera permission, and the grant is
        // given here by hand.
        create.findViewById(R.id.change_photo).performClick();
        pick(app().getString(R.string.take_photo));
        // Robolectric records the permission request; granting it on the application and calling
        // onRequestPermissionsResult plays the user's yes.
        ShadowActivity.PermissionsRequest asked = shadowOf(create).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        create.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the camera writes the photo behind this Uri
        // A 120x160 JPEG is written into the app's cache subdirectory under the Uri's last path
        // segment, so the file is there when the camera result is reported.
        ImageIO.write(new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB), "jpg", new File(new File(app().getCacheDir(), "quabetor"), shot.getLastPathSegment()));
        shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);
        Intent cropping = shadowOf(create).getNextStartedActivityForResult().intent;
        // The crop activity is built from the app's own crop intent, and its recorded result is
        // handed back to the create screen as if it had finished.
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        shadowOf(create).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The upload is confirmed by its toast before the name is typed and the circle created.
        assertTrue(waitFor(() -> app().getString(R.string.discussion_circle_image_uploaded).equals(ShadowToast.getTextOfLatestToast())));

        ((EditText) create.findViewById(R.id.circle_name_edit)).setText("Photo Club");
        clickText(create, app().getString(R.string.create));
        assertTrue(waitFor(create::isFinishing));
        String flair = (String) app.server.group("Photo-Club").get("flair_url");
        byte[] uploaded = load(flair);
        // 120x160 cropped to a square keeps the shorter side, so the stored image is 120 high.
        assertEquals(120, ImageIO.read(new ByteArrayInputStream(uploaded)).getHeight());
    }

    // ---- helpers ----

    /** The bytes the URL that the app kept answers with (the circle's photo must load from it). */
    private static byte[] load(String url) throws Exception {
        // Fetches the served file over plain HTTP; try-with-resources closes the stream, and
        // readAllBytes needs Java 9 or later.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Starts the app signed in (the sign-in survey answered on the web, so none opens over the screens) on the Discussions tab. */
    private Activity discussions(String user, String password) throws Exception {
        // TopicJobsTest.post sends the survey answer for this user, so the dashboard starts
        // without the survey.
        TopicJobsTest.post(inject(org.galradex.mobile.util.Config.class).getApiHostURL() + "/survey/Login/", "username=" + user + "&answer=Fine");
        signIn(user, password);
        Activity dashboard = start();
        assertEquals(MxTeacherDashboard.class, dashboard.getClass());
        ((TabLayout) dashboard.findViewById(R.id.mTeacherDashboardTabLayout)).getTabAt(2).select();
        // idle runs pending work so the Discussions tab's content is in place before callers look
        // for views.
        idle();
        return dashboard;
    }

    /** The circles screen from the Discussions tab's "join circles" icon (my circles tab). */
    private Activity circles(String user, String password) throws Exception {
        Activity dashboard = discussions(user, password);
        // The icon may not exist or show until the tab has loaded, hence the null check inside the
        // wait.
        assertTrue(waitFor(() -> dashboard.findViewById(R.id.joinCircles) != null && dashboard.findViewById(R.id.joinCircles).isShown()));
        dashboard.findViewById(R.id.joinCircles).performClick();
        return follow(dashboard);
    }

    /**
     * Tab index 1 of the circles screen is the explore list; idle lets the pager settle on it
     * before page is used.
     */
    private static void explore(Activity circles) {
        ((TabLayout) circles.findViewById(R.id.circle_tab_layout)).getTabAt(1).select();
        idle();
    }

    /** The owner's edit screen for maths-circle, from the circles list's settings menu. */
    private Activity editMathsCircle() throws Exception {
        Activity c = circles(TEACHER, TEACHER_PASSWORD);
        assertTrue(waitFor(() -> shows(page(c), "maths-circle")));
        inRow(page(c), "maths-circle", R.id.setting).performClick();
        pick(app().getString(R.string.edit_circle));
        return follow(c);
    }

    /** maths-circle's detail screen, from a tap on its row in the circles list. */
    private Activity mathsCircleDetail() throws Exception {
        Activity c = circles(TEACHER, TEACHER_PASSWORD);
        assertTrue(waitFor(() -> shows(page(c), "maths-circle")));
        inRow(page(c), "maths-circle", R.id.circle_card).performClick();
        assertTrue(waitFor(() -> shadowOf(c).peekNextStartedActivity() != null));
        Activity detail = follow(c);
        assertTrue(waitFor(() -> shows(detail, "Maths Circle")));
        return detail;
    }

    /** Types part of a name into a lookup field and picks the suggestion (the screen may still hold an earlier lookup's). */
    private static void choose(AutoCompleteTextView field, String typed, String name) throws Exception {
        // The field takes focus before the text is set, since an AutoCompleteTextView only drops
        // down while focused.
        field.requestFocus();
        field.setText(typed);
        // The wait polls until the adapter holds an item whose string is exactly the name, so a
        // stale list from an earlier lookup is not picked.
        assertTrue(waitFor(() -> {
            for (int i = 0; i < field.getAdapter().getCount(); i++) if (name.equals(String.valueOf(field.getAdapter().getItem(i)))) return true;
            return false;
        }));
        // showDropDown puts the suggestions in a popup window, where pick can find their ListView.
        field.showDropDown();
        idle();
        pick(name);
    }

    /** A membership request made on the forum by another user (as on the website). */
    private static void askToJoin(String user, String group) throws Exception {
        org.galradex.mobile.util.Config config = inject(org.galradex.mobile.util.Config.class);
        // The form body's api_key and api_username make the POST count as that user's request;
        // anything other than 200 fails the test.
        HttpURLConnection post = (HttpURLConnection) new URL(config.getDiscourseBaseUrl() + "/groups/" + group + "/request_membership").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.getOutputStream().write(("reason=Please&api_key=" + config.getDiscourseApiKey() + "&api_username=" + user).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
    }

    /** The page of the circles pager now showing. */
    private static View page(Activity circles) {
        // Pager children sit side by side at left = position × pager width, so the current page is
        // the child whose left equals currentItem × width; with a 720-pixel pager on page 1 that
        // is the child at 720. If none matches, the whole pager is returned.
        ViewPager pager = circles.findViewById(R.id.circle_view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getCurrentItem() * pager.getWidth()) return child;
        }
        return pager;
    }

    /**
     * shows is true when find locates a visible view with exactly this text.
     */
    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** The shown view that displays exactly this text (or holds a TextView that does). */
    private static View find(View view, String text) {
        // A view that is not shown is skipped with its whole subtree, so rows on hidden pages or
        // tabs never match; the search is depth first and returns the first exact text match.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * clickText fails with the missing text named, clicks the view, and runs idle so the click's
     * effects are in place.
     */
    private static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    private static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        view.performClick();
        idle();
    }

    /** A view with this id inside the list row that shows the text. */
    private static View inRow(View root, String rowText, int id) {
        // The loop climbs from the text's view until an ancestor contains the id, so the returned
        // view belongs to that row; at the root findViewById may still return null.
        View v = find(root, rowText);
        assertNotNull("no row " + rowText, v);
        while (v.getParent() instanceof View && v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    /**
     * D17's gallery path on a screen with a photo button: "choose photo", the first-time permission
     * granted, a 300x200 picture picked and cropped; returns the crop's result.
     */
    static Intent choosePhoto(Activity screen) throws Exception {
        // The source picture is a 300x200 PNG in the public Pictures directory, wider than tall,
        // so the crop's square side is 200.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "garden.png");
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        screen.findViewById(R.id.change_photo).performClick();
        pick(app().getString(R.string.choose_photo));
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Only the read-storage permission may be asked for on the gallery path.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker's result carries a file Uri for the picture, which leads the screen to start
        // the crop activity.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropping = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        Intent cropped = shadowOf(crop).getResultIntent();
        shadowOf(screen).receiveResult(cropping, shadowOf(crop).getResultCode(), cropped);
        return cropped;
    }

    /** Taps the entry showing this text in a popup on screen (popup menu, suggestions). */
    private static void pick(String text) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        // Window roots are scanned from last to first so the newest popup is tried first; in each
        // window only the first ListView found is checked.
        for (int w = names.length - 1; w >= 0; w--) {
            ListView list = listIn(windows.getRootView(names[w]));
            if (list == null) continue;
            for (int p = 0; p < list.getAdapter().getCount(); p++) {
                if (text.equals(String.valueOf(list.getAdapter().getItem(p)))) {
                    // performItemClick gets a freshly built row view along with the position and
                    // id from the adapter, so the menu's own item handler runs.
                    list.performItemClick(list.getAdapter().getView(p, null, list), p, list.getAdapter().getItemId(p));
                    idle();
                    return;
                }
            }
        }
        // If no popup holds the text, the test fails here with the entry named.
        throw new AssertionError("no popup entry " + text);
    }

    /**
     * listIn searches depth first and returns the first ListView, whether or not it is shown.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The latest dialog is cast to the support AlertDialog to reach its buttons; idle then lets
     * the click's work run.
     */
    private static void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }
}
