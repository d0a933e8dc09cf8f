/*
 * Robolectric tests that drive the app's forum screens from sign-in onward, with the JobSupport
 * rule supplying the server, the waits and the helpers that follow started activities. Each test
 * signs a user in through discussions(), which starts the dashboard and switches to the
 * Discussions tab. From there the tests walk the screens by finding views by their exact text and
 * tapping the nearest clickable ancestor. The learner's actions are sent straight to the server
 * with forum(), so they arrive as if from another device. Results are checked both on screen and
 * through app.server's counts, and because screens load asynchronously, most checks poll with
 * waitFor instead of reading once.
 */
package org.galradex.mobile;

import static org.galradex.mobile.JobSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.galradex.mobile.discourse.net.DiscourseRetrofitProvider;
import org.galradex.mobile.discourse.model.post.Post;
import org.galradex.mobile.discourse.views.EditorActivity;
import org.galradex.mobile.discourse.views.circle_detail.CircleDetailActivity;
import org.galradex.mobile.discourse.views.member.MemberProfileActivity;
import org.galradex.mobile.discourse.views.summary.DiscourseSummeryFragment;
import org.galradex.mobile.discourse.views.topic.TopicDetailFragment;
import org.galradex.mobile.discourse.views.topic.TopicDetailActivity;
import org.galradex.mobile.discourse.views.topic.TopicSelectBottomSheet;
import org.galradex.mobile.util.Config;
import org.galradex.mobile.view.MxTeacherDashboard;
import org.galradex.mobile.view.PersonalChatActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

/** Community topic jobs D9-D16, from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TopicJobsTest {
    /**
     * Its server field is what the tests query for topic ids, post bodies, likes, flags and unread
     * notification counts.
     */
    @Rule
    public JobSupport app = new JobSupport();

    /**
     * A topic the tests expect to be in the Maths Circle already; circle() waits for this title to
     * appear as its sign that the circle screen has loaded.
     */
    private static final String PAPER = "Paper-strip fractions: what worked for you?";

    // ---- D9 ----

    @Test
    public void d9_topicListsOfCircleMineAndChats() throws Exception {
        // The learner sends the teacher a private message before the teacher's app starts, so its
        // title should be listed in the Discussions tab on first load.
        forum("POST", "/posts", LEARNER, "archetype=private_message&target_usernames=" + TEACHER + "&title=Lab+visit&raw=Can+we+swap+Thursday%3F");
        Activity dash = discussions(TEACHER);
        assertTrue(waitFor(() -> find(tab(dash), "Lab visit") != null));

        open(dash, "My Topics");
        Activity mine = follow(dash);
        // Germination jars must show under My Topics here, yet the last check in this test
        // requires that it is absent from the Maths Circle list.
        assertTrue(waitFor(() -> shows(mine, PAPER) && shows(mine, "Germination jars") && shows(mine, "Favourite picture books")));

        open(dash, "My Chats");
        Activity chats = follow(dash);
        assertTrue(waitFor(() -> shows(chats, "Lab visit")));
        tap(byText(chats, "Lab visit"));
        // next() gives the intent the tap started; it must carry the server's id for the message
        // topic as TOPIC_ID, where 0 is the fallback for a missing extra.
        assertEquals(app.server.topicId("Lab visit"), next(chats).getIntExtra("TOPIC_ID", 0));

        CircleDetailActivity circle = circle(dash, "Maths Circle");
        // The circle screen's topic summary list has its own More link, found only inside that
        // list, which opens the circle's full topic list.
        more(circle.getWindow().getDecorView(), R.id.topic_summary_list).performClick();
        Activity circleTopics = follow(circle);
        assertTrue(waitFor(() -> shows(circleTopics, PAPER)));
        // A topic the teacher has but that belongs to another circle must be left out, which shows
        // the list is filtered by circle.
        assertFalse(shows(circleTopics, "Germination jars"));
    }

    // ---- D10 ----

    @Test
    public void d10_createTopicInCircle_emptyTitleRefused() throws Exception {
        Activity dash = discussions(TEACHER);
        CircleDetailActivity circle = circle(dash, "Maths Circle");
        circle.findViewById(R.id.create_post).performClick();
        Activity editor = follow(circle);
        assertEquals(EditorActivity.class, editor.getClass());

        EditText title = editor.findViewById(R.id.editor_title_edit);
        ((EditText) editor.findViewById(R.id.editor_text_edit)).setText("Which games work on a chalk number line?");
        // The post is sent with body text but an empty title, so the title field must get an error
        // and the editor must stay open.
        editor.findViewById(R.id.editor_post_button).performClick();
        idle();
        assertNotNull(title.getError());
        assertFalse(editor.isFinishing());

        title.setText("Number line games");
        editor.findViewById(R.id.editor_post_button).performClick();
        // The editor finishing is the sign that the post went through; the server must then hold
        // the new topic with the body as its only post.
        assertTrue(waitFor(editor::isFinishing));
        int id = app.server.topicId("Number line games");
        assertTrue(id > 0);
        assertEquals(List.of("Which games work on a chalk number line?"), app.server.postsOf(id));

        CircleDetailActivity again = circle(dash, "Maths Circle");
        // Opening the circle again from the dashboard checks that the new topic reaches the
        // circle's list.
        assertTrue(waitFor(() -> shows(again, "Number line games")));
    }

    // ---- D11 ----

    @Test
    public void d11_readTopic_newCommentBannerAppendsPost_olderPostsOnSwipe() throws Exception {
        // PAPER starts with two posts (replyWithAttachment waits for that count), so after these
        // twenty notes it holds 22, and the topic screen is expected to load only 20 of them at
        // first.
        for (int i = 0; i < 20; i++) forum("POST", "/posts", LEARNER, "topic_id=" + app.server.topicId(PAPER) + "&raw=Note+" + i);
        Activity topic = topic(discussions(TEACHER), PAPER);
        assertTrue(waitFor(() -> posts(topic).size() == 20));

        // A 23rd post arrives while the topic is open; the screen has to notice it without being
        // reopened.
        forum("POST", "/posts", LEARNER, "topic_id=" + app.server.topicId(PAPER) + "&raw=Try+tearing+instead+of+folding.");
        TextView banner = topic.findViewById(R.id.newComment);
        assertTrue(waitFor(() -> {
            // The main looper is advanced five seconds on each poll, so work the topic screen
            // scheduled with a delay gets to run before the banner is checked.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return banner.isShown();
        }));
        assertEquals("1 new comment", banner.getText().toString());

        // Tapping the banner appends only the new post: 20 + 1 = 21, and the last one must be the
        // learner's.
        topic.findViewById(R.id.card_new_comment).performClick();
        assertTrue(waitFor(() -> posts(topic).size() == 21));
        assertEquals(LEARNER, posts(topic).get(20).getUsername());

        // onRefresh is called as a swipe would trigger it; it must fetch the two posts the first
        // page left out, giving 23 posts numbered 1 to 23 in order.
        for (Fragment f : ((FragmentActivity) topic).getSupportFragmentManager().getFragments()) {
            if (f instanceof TopicDetailFragment) ((TopicDetailFragment) f).onRefresh();
        }
        assertTrue(waitFor(() -> posts(topic).size() == 23));
        for (int i = 0; i < 23; i++) assertEquals(i + 1, posts(topic).get(i).getPost_number());
    }

    // ---- D12 ----

    @Test
    public void d12_replyWithDocumentAttachment() throws Exception {
        Activity topic = topic(discussions(TEACHER), PAPER);
        // In the document path, the browse frame must fire ACTION_OPEN_DOCUMENT, and the result
        // comes back as a file URI under the cache dir; the form then takes the resource name from
        // the file name.
        String raw = replyWithAttachment(topic, "My plan for thirds", form -> {
            form.findViewById(R.id.frame_browse_file).performClick();
            Intent pick = shadowOf(topic).getNextStartedActivity();
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
            File doc = new File(topic.getCacheDir(), "thirds-plan.pdf");
            // A small file is written first, so the URI handed back points at something readable
            // for the upload.
            Files.write(doc.toPath(), "%PDF-1.4 thirds".getBytes(StandardCharsets.UTF_8));
            shadowOf(topic).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
            assertEquals("thirds-plan.pdf", ((EditText) form.findViewById(R.id.resourceName)).getText().toString());
        });
        // The sent post must contain the reply text, an anchor ending in the file name inside a
        // button, and an uploads/files path.
        assertTrue(raw, raw.contains("My plan for thirds") && raw.contains("thirds-plan.pdf</a></button>") && raw.contains("/uploads/files/"));
    }

    @Test
    public void d12_replyWithLinkAttachment() throws Exception {
        String raw = replyWithAttachment(topic(discussions(TEACHER), PAPER), "A good video on thirds", form -> {
            // Choosing the URL option must swap the file picker for the URL field.
            form.findViewById(R.id.url_res).performClick();
            assertTrue(form.findViewById(R.id.url).isShown());
            assertFalse(form.findViewById(R.id.frame_browse_file).isShown());
            ((EditText) form.findViewById(R.id.resourceName)).setText("Thirds video");
            ((EditText) form.findViewById(R.id.url)).setText("https://example.org/thirds");
        });
        // A link attachment is expected as the text in its own paragraph, followed by an anchor
        // whose href and label are both the URL.
        assertTrue(raw, raw.contains("<a href=\"https://example.org/thirds\"") && raw.contains(">https://example.org/thirds</a></p>")
                && raw.contains("<p>A good video on thirds</p>"));
    }

    /**
     * Lets each attachment test fill the form its own way; fill may throw, because the document
     * path writes a file.
     */
    interface FormFill {
        void fill(Dialog form) throws Exception;
    }

    /**
     * Writes the reply, fills the attachment form (then its subject and first grade), uploads and
     * sends; returns the post the stand-in received once the topic shows it.
     */
    private String replyWithAttachment(Activity topic, String text, FormFill fill) throws Exception {
        // The topic is expected to open with exactly two posts, so the reply becomes the third and
        // is read back from the server at index 2.
        assertTrue(waitFor(() -> posts(topic).size() == 2));
        ((EditText) topic.findViewById(R.id.et_comment)).setText(text);
        // the form lists the subjects the topic screen had when it opened: reopened until they are in
        Dialog[] opened = new Dialog[1];
        // Each poll dismisses the previous dialog before tapping attach again, so only one form
        // stays open, and the one kept is the first whose subject spinner has entries.
        assertTrue(waitFor(() -> {
            if (opened[0] != null) opened[0].dismiss();
            topic.findViewById(R.id.attachfile).performClick();
            opened[0] = ShadowDialog.getLatestDialog();
            return ((Spinner) opened[0].findViewById(R.id.spinnerSubject)).getCount() > 0;
        }));
        Dialog form = opened[0];
        fill.fill(form);
        ((Spinner) form.findViewById(R.id.spinnerSubject)).setSelection(0);
        RecyclerView grades = form.findViewById(R.id.rv_grades);
        // The grade list is measured and laid out by hand because a RecyclerView has no child rows
        // until it is laid out, and the first row must exist to be clicked.
        grades.measure(0, 0);
        grades.layout(0, 0, 1000, 1000);
        // Idling lets the rows bind; the first child of the first row is then clicked to choose
        // the first grade.
        idle();
        ((ViewGroup) grades.getChildAt(0)).getChildAt(0).performClick();
        // The upload closes the form when it is done, and the reply is sent only after that, so
        // the post carries the attachment.
        form.findViewById(R.id.mediaUpload).performClick();
        assertTrue(waitFor(() -> !form.isShowing()));

        topic.findViewById(R.id.btn_comment).performClick();
        assertTrue(waitFor(() -> posts(topic).size() == 3));
        // Returns the third post's raw text as the server stored it, for the caller to check.
        return app.server.postsOf(app.server.topicId(PAPER)).get(2);
    }

    // ---- D13 ----

    @Test
    public void d13_likeUnlikeAndReportPost() throws Exception {
        Activity topic = topic(discussions(LEARNER), PAPER);
        assertTrue(waitFor(() -> posts(topic).size() == 2));
        int first = posts(topic).get(0).getId();
        // The row view of the topic's first post, whose id is kept in first for the server-side
        // checks.
        View row = postRow(topic, 0);

        row.findViewById(R.id.like_button).performClick();
        // Liking and then unliking the same post must take the server count from 0 to 1 and back
        // to 0, and the post's liked flag must follow each time; the row is looked up again before
        // the second tap.
        assertTrue(waitFor(() -> app.server.likesOf(first) == 1 && posts(topic).get(0).isPostLiked()));
        postRow(topic, 0).findViewById(R.id.like_button).performClick();
        assertTrue(waitFor(() -> app.server.likesOf(first) == 0 && !posts(topic).get(0).isPostLiked()));

        // The more button opens a popup; pick() chooses Report and then the reason Spam, after
        // which the server must record one flag on that post.
        postRow(topic, 0).findViewById(R.id.more_button).performClick();
        idle();
        pick(topic, "Report");
        pick(topic, "Spam");
        assertTrue(waitFor(() -> app.server.flagsOf(first) == 1));
    }

    // ---- D14 ----

    @Test
    public void d14_combinedAndForumNotificationsMarkAllRead() throws Exception {
        forum("POST", "/posts", LEARNER, "topic_id=" + app.server.topicId(PAPER) + "&raw=Strips+of+A4+work+best.");
        // The learner's reply plus this action on the first post must leave the teacher exactly
        // two unread notifications before the app starts.
        forum("POST", "/post_actions", LEARNER, "id=" + firstPostId() + "&post_action_type_id=2&flag_topic=false");
        assertEquals(2, app.server.unreadNotifications(TEACHER));
        Activity dash = discussions(TEACHER);

        // The dashboard summary fragment is found by its type; its view holds the combined
        // notifications section.
        View summary = null;
        for (Fragment f : ((FragmentActivity) dash).getSupportFragmentManager().getFragments()) {
            if (f instanceof org.galradex.mobile.mx_views.NewDashboardSummary) summary = f.getView();
        }
        View home = summary;
        // The reply is expected to appear with the text: learner name, 'replied', then the topic
        // title.
        assertTrue(waitFor(() -> find(home, LEARNER + " 'replied' " + PAPER) != null));
        View title = find(home, "Notifications");
        View section = title, more = null;
        // Climbs one parent at a time from the Notifications title until an ancestor holds a More
        // link, which is taken to be that section's link.
        while (more == null) {
            section = (View) section.getParent();
            more = find(section, "More");
        }
        more.performClick();
        Activity all = follow(dash);
        // At least two dots are required because unreadDots counts only the rows currently laid
        // out as children.
        assertTrue(waitFor(() -> unreadDots(all) >= 2));
        shadowOf(all).clickMenuItem(R.id.mark_all_read);
        // Mark all read must clear the server count and every dot on screen.
        assertTrue(waitFor(() -> app.server.unreadNotifications(TEACHER) == 0 && unreadDots(all) == 0));

        // the forum-only list, from the combined list's menu
        forum("POST", "/posts", LEARNER, "topic_id=" + app.server.topicId(PAPER) + "&raw=And+glue+sticks.");
        // The new reply gives exactly one unread notification, so the forum-only list opened from
        // the menu must show one dot, and marking all read must clear it the same way.
        shadowOf(all).clickMenuItem(R.id.forum_notifications);
        Activity forumOnly = follow(all);
        assertTrue(waitFor(() -> unreadDots(forumOnly) == 1));
        shadowOf(forumOnly).clickMenuItem(R.id.mark_all_read);
        assertTrue(waitFor(() -> app.server.unreadNotifications(TEACHER) == 0 && unreadDots(forumOnly) == 0));
    }

    // ---- D15 ----

    @Test
    public void d15_memberProfileFromMemberRow_inviteToTopic() throws Exception {
        Activity profile = learnersProfile();
        assertEquals(MemberProfileActivity.class, profile.getClass());
        // The profile is considered loaded once this text from the learner's profile is shown.
        assertTrue(waitFor(() -> shows(profile, "Science and school gardens.")));

        // The first invite must show the member_invited toast and give the learner one unread
        // notification.
        inviteTo(profile, PAPER);
        assertTrue(waitFor(() -> app().getString(R.string.member_invited).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, app.server.unreadNotifications(LEARNER));

        // the sheet closed before the answer (here: already invited) comes back
        inviteTo(profile, PAPER).dismiss();
        ((FragmentActivity) profile).getSupportFragmentManager().executePendingTransactions();
        // The dismissal is run first, so the reply to this second invite comes back to a sheet
        // that is already gone; answered() is then asserted on the Retrofit the forum calls use.
        assertTrue(answered(inject(DiscourseRetrofitProvider.class).getDiscourseBasedRetrofit()));
    }

    /** Opens the member's invite sheet and picks the topic; returns the sheet. */
    private static DialogFragment inviteTo(Activity profile, String topic) throws InterruptedException {
        profile.findViewById(R.id.invite_button).performClick();
        idle();
        // Idling lets the click's fragment transaction run; the sheet is then looked up by its
        // class name, which it uses as its tag.
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) profile).getSupportFragmentManager().findFragmentByTag(TopicSelectBottomSheet.class.getName());
        // A one-element array, so the polling lambda can record the matching row; the loop does
        // not stop early, so the last match is the one kept.
        int[] at = {-1};
        assertTrue(waitFor(() -> {
            // The sheet's view or list may not exist yet; in that case nothing matches and the
            // poll tries again.
            ListView l = sheet.getView() == null ? null : sheet.getView().findViewById(R.id.topic_select_list);
            for (int i = 0; l != null && i < l.getCount(); i++) if (l.getAdapter().getItem(i).toString().contains(topic)) at[0] = i;
            return at[0] >= 0;
        }));
        ListView list = sheet.getView().findViewById(R.id.topic_select_list);
        // performItemClick needs a row view, so one is built from the adapter for that position.
        list.performItemClick(list.getAdapter().getView(at[0], null, list), at[0], at[0]);
        return sheet;
    }

    // ---- D16 ----

    @Test
    public void d16_privateChatCreatedAndSeenByBoth() throws Exception {
        Activity profile = learnersProfile();
        // The message field becomes visible only once the profile is ready for sending; the button
        // is tapped after that.
        assertTrue(waitFor(() -> profile.findViewById(R.id.message).isShown()));
        profile.findViewById(R.id.send_message_button).performClick();
        Activity chat = follow(profile);
        assertEquals(PersonalChatActivity.class, chat.getClass());

        assertTrue(answered(inject(Retrofit.class))); // the chat look-up, which the send button reads
        EditText box = chat.findViewById(R.id.et_comment);
        box.setText("Hello Ravi");
        chat.findViewById(R.id.btn_comment).performClick();
        // Each send must empty the box and show the text in the chat.
        assertTrue(waitFor(() -> box.length() == 0 && shows(chat, "Hello Ravi")));
        box.setText("Shall we meet on Friday?");
        chat.findViewById(R.id.btn_comment).performClick();
        assertTrue(waitFor(() -> box.length() == 0 && shows(chat, "Shall we meet on Friday?")));
        int id = app.server.topicId("private messages");
        // Both messages must end up as two posts in one server topic titled private messages.
        assertEquals(2, app.server.postsOf(id).size());

        signIn(LEARNER, LEARNER_PASSWORD);
        // After signing in as the learner, the chat is opened directly with the teacher as
        // REPLY_TO, and both of the teacher's messages must show.
        Activity theirs = JobSupport.open(new Intent(app(), PersonalChatActivity.class)
                .putExtra(org.galradex.mobile.view.PersonalChatFragment.COMPOSE_TYPE, 29)
                .putExtra(org.galradex.mobile.view.PersonalChatFragment.REPLY_TO, TEACHER));
        assertTrue(waitFor(() -> shows(theirs, "Hello Ravi") && shows(theirs, "Shall we meet on Friday?")));
    }

    // ---- helpers ----

    /** The teacher opens the Maths Circle's members and taps the learner's row. */
    private static Activity learnersProfile() throws Exception {
        CircleDetailActivity circle = circle(discussions(TEACHER), "Maths Circle");
        circle.findViewById(R.id.view_all_member_button).performClick();
        Activity members = follow(circle);
        assertTrue(waitFor(() -> shows(members, "@" + LEARNER)));
        // Member rows are matched by "@" plus the username; tap climbs from the label to the
        // clickable row.
        tap(byText(members, "@" + LEARNER));
        return follow(members);
    }

    /** Opens a topic from the Discussions tab's latest topics. */
    private static Activity topic(Activity dash, String title) throws Exception {
        // find returns null until the title's view exists and is visible, so the test waits before
        // tapping.
        assertTrue(waitFor(() -> find(tab(dash), title) != null));
        tap(find(tab(dash), title));
        Activity topic = follow(dash);
        assertEquals(TopicDetailActivity.class, topic.getClass());
        return topic;
    }

    @SuppressWarnings("unchecked")
    static List<Post> posts(Activity topic) {
        RecyclerView list = ((com.maurya.mx.mxlib.view.MxRecyclerView) topic.findViewById(R.id.topic_detail_recycler)).getRecyclerView();
        return ((com.maurya.mx.mxlib.core.MxInfiniteAdapter<Post>) list.getAdapter()).getItems();
    }

    static View postRow(Activity topic, int position) {
        RecyclerView list = ((com.maurya.mx.mxlib.view.MxRecyclerView) topic.findViewById(R.id.topic_detail_recycler)).getRecyclerView();
        // Precondition: the row must be laid out, because findViewHolderForAdapterPosition returns
        // null for positions without a view holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the item with this title in the popup menu showing over the activity. */
    static void pick(Activity a, String title) {
        // Popups are added as separate windows, so the menu's list is searched in the views the
        // window manager holds instead of in the activity's own tree.
        List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(a.getWindowManager())).getViews();
        // Windows are searched from newest to oldest, so the topmost popup is tried first; after
        // Report, the list holding Spam is the newest.
        for (int w = windows.size() - 1; w >= 0; w--) {
            ListView list = listIn(windows.get(w));
            if (list == null) continue;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                // Only MenuItem entries count, and a title must match exactly.
                if (item instanceof android.view.MenuItem && String.valueOf(((android.view.MenuItem) item).getTitle()).equals(title)) {
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * A depth-first search that returns the first ListView in the tree, or null if there is none.
     */
    static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = listIn(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    static int unreadDots(Activity a) {
        RecyclerView list = ((com.maurya.mx.mxlib.view.MxRecyclerView) a.findViewById(R.id.all_notifications_recycler)).getRecyclerView();
        int n = 0;
        // Counts visible read_icon marks among the list's child views only, so rows scrolled off
        // or not yet laid out are not counted.
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(R.id.read_icon).getVisibility() == View.VISIBLE) n++;
        return n;
    }

    /**
     * Reads the topic's JSON from the forum as the teacher and returns post_stream.posts[0].id.
     */
    private int firstPostId() throws Exception {
        Config config = inject(Config.class);
        String json;
        try (InputStream in = new URL(config.getDiscourseBaseUrl() + "/t/" + app.server.topicId(PAPER) + ".json?api_key="
                + config.getDiscourseApiKey() + "&api_username=" + TEACHER).openStream()) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return new com.google.gson.JsonParser().parse(json).getAsJsonObject().getAsJsonObject("post_stream").getAsJsonArray("posts").get(0).getAsJsonObject().get("id").getAsInt();
    }

    /** Signs in, starts the app and shows the Discussions tab once its circles are in. */
    private static Activity discussions(String user) throws Exception {
        post(inject(Config.class).getApiHostURL() + "/survey/Login/", "username=" + user + "&answer=Fine");
        // The teacher gets the teacher password, and any other user gets the learner password.
        signIn(user, user.equals(TEACHER) ? TEACHER_PASSWORD : LEARNER_PASSWORD);
        Activity dash = start();
        assertEquals(MxTeacherDashboard.class, dash.getClass());
        ((android.support.design.widget.TabLayout) dash.findViewById(R.id.mTeacherDashboardTabLayout)).getTabAt(2).select();
        // Selecting page index 2 alone is not enough; the tab only counts as ready once the Maths
        // Circle entry is shown.
        assertTrue(waitFor(() -> find(tab(dash), "Maths Circle") != null));
        return dash;
    }

    /** The Discussions tab's page (the dashboard tab shows circles and topics too). */
    static View tab(Activity dash) {
        for (Fragment f : ((FragmentActivity) dash).getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscourseSummeryFragment) return f.getView();
        }
        throw new AssertionError("no Discussions tab");
    }

    private static CircleDetailActivity circle(Activity dash, String name) throws Exception {
        tap(find(tab(dash), name));
        CircleDetailActivity circle = follow(dash);
        // Each circle is expected to list PAPER, and its appearance is taken as the sign that the
        // circle's topics have loaded.
        assertTrue(waitFor(() -> shows(circle, PAPER)));
        return circle;
    }

    /** Taps "More" of the summary section with this title. */
    private static void open(Activity dash, String sectionTitle) {
        View title = find(tab(dash), sectionTitle);
        assertNotNull(sectionTitle, title);
        View section = title;
        View more = null;
        // Climbs parents until one holds a More link, or until the next parent is no longer a
        // View.
        while (more == null && section.getParent() instanceof View) {
            section = (View) section.getParent();
            more = find(section, "More");
        }
        more.performClick();
    }

    private static View more(View root, int id) {
        // The More link is searched for only inside the view with this id.
        return find(root.findViewById(id), "More");
    }

    /** Taps a row: the nearest view, from this one up, that listens for clicks. */
    static void tap(View v) {
        assertNotNull(v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static boolean shows(Activity a, String text) {
        return byText(a, text) != null;
    }

    static View byText(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    static View find(View v, String text) {
        // A depth-first search for an exact text match; views that are invisible or gone are
        // skipped along with their children, so text in hidden views counts as absent.
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** A second user acting on the forum directly (as another device would), through the stand-in. */
    static String forum(String method, String path, String user, String form) throws Exception {
        Config config = inject(Config.class);
        // api_key and api_username go in the form body, so each request acts as the given user.
        return send(method, config.getDiscourseBaseUrl() + path,
                "api_key=" + config.getDiscourseApiKey() + "&api_username=" + user + "&" + form);
    }

    /** What the user did earlier on the web: the sign-in survey is answered, so the start opens the dashboard. */
    static void post(String url, String form) throws Exception {
        send("POST", url, form);
    }

    static String send(String method, String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Any status of 300 or above fails the test, with the URL and the code in the message.
        assertTrue(url + " -> " + c.getResponseCode(), c.getResponseCode() < 300);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
