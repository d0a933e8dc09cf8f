/*
 * Turns each navigation request into an Intent for one of the app's screens and starts it, mostly
 * through the calling Activity's startActivity. Methods that receive only a Context go through
 * start(), which adds FLAG_ACTIVITY_NEW_TASK when that Context is not an Activity. The injected
 * LoginPrefs and Config hold the shared login state and the API host. forceLogout and
 * ResetAuthForChangePassword change that login state. The two Providers hand out the network
 * services lazily, for forceLogout and showCircleDetail only. Being a Guice singleton, one Router
 * per injector serves every caller.
 */
package org.galradex.mobile.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.galradex.mobile.R;
import org.galradex.mobile.authentication.LoginService;
import org.galradex.mobile.core.NotificationDelegate;
import org.galradex.mobile.core.Segment;
import org.galradex.mobile.course.CourseDetail;
import org.galradex.mobile.discourse.LatestCategoryAndTopic;
import org.galradex.mobile.discourse.discourse_views.EditorFragment;
import org.galradex.mobile.discourse.model.category.Category;
import org.galradex.mobile.discourse.model.group.Group;
import org.galradex.mobile.discourse.model.user.Member;
import org.galradex.mobile.discourse.net.DiscourseCallback;
import org.galradex.mobile.discourse.net.category.CategoryAPI;
import org.galradex.mobile.discourse.views.DiscourseAllActivity;
import org.galradex.mobile.discourse.views.EditorActivity;
import org.galradex.mobile.discourse.views.circle.CircleActivity;
import org.galradex.mobile.discourse.views.circle.CreateCircleActivity;
import org.galradex.mobile.discourse.views.circle.EditCircleActivity;
import org.galradex.mobile.discourse.views.circle_detail.CircleDetailActivity;
import org.galradex.mobile.discourse.views.topic.TopicDetailActivity;
import org.galradex.mobile.http.Callback;
import org.galradex.mobile.model.api.EnrolledCoursesResponse;
import org.galradex.mobile.model.course.Filters;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.mx_app_close_event_catch_service.AppCloseEventService;
import org.galradex.mobile.mx_views.CourseCategeoryActivity;
import org.galradex.mobile.mx_views.MX_CoursesActivity;
import org.galradex.mobile.mx_views.MobileNumberVerificationActivity;
import org.galradex.mobile.mx_views.MxSwipeLaunchActivity;
import org.galradex.mobile.mx_views.MyDownloadedCourseActivity;
import org.galradex.mobile.mx_views.MyProfileActivity;
import org.galradex.mobile.mx_views.ResetForgotedPasswordActivity;
import org.galradex.mobile.mx_views.User_Feedback_activity;
import org.galradex.mobile.mx_views.VerifyForgotedPasswordOTPActivity;
import org.galradex.mobile.mx_views.VerifyOTPAndResetUsernameActivity;
import org.galradex.mobile.mx_views.WebviewActivity;
import org.galradex.mobile.util.Config;

/**
 * Opens the app's screens.
 */
@Singleton
public class Router {
    /**
     * Prefix that showWebViewDialog puts before a bare file name, so WebviewActivity reads the
     * file from the APK's assets folder.
     */
    private static final String ASSET_URL = "file:///android_asset/";

    /**
     * Source of the access token that forceLogout revokes; both sign-out methods clear what it
     * stores.
     */
    private final LoginPrefs loginPrefs;
    /**
     * Supplies the OAuth client id for token revocation and the API host used in the course page
     * URLs.
     */
    private final Config config;
    /**
     * Through a Provider the CategoryAPI is fetched only when showCircleDetail runs, not when the
     * Router is built.
     */
    @Inject
    private Provider<CategoryAPI> categoryAPI;
    /**
     * Likewise the LoginService is fetched only when forceLogout has a token to revoke.
     */
    @Inject
    private Provider<LoginService> loginService;

    @Inject
    public Router(LoginPrefs loginPrefs, Config config) {
        this.loginPrefs = loginPrefs;
        this.config = config;
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
     * not an Activity, such as the application or a service. With an Activity context the flag is
     * left off, so the new screen stays in the caller's task.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Goes through start so that any Context can open the launch screen.
     */
    public void showLaunchScreen(Context context) {
        start(context, new Intent(context, MxSwipeLaunchActivity.class));
    }

    /** Starts the dashboard on the given tab and returns its Intent. */
    public Intent getTeacherDashBoardActivity(Context context, int tab) {
        // The intent is started here and then returned, possibly with FLAG_ACTIVITY_NEW_TASK added
        // by start; changing it afterwards does not affect this launch.
        Intent intent = MxTeacherDashboard.newIntent(tab);
        start(context, intent);
        return intent;
    }

    /**
     * Unlike the dashboard method, this only builds the intent and leaves starting it to the
     * caller.
     */
    public Intent getSignInSignUpActivity(int tab) {
        return Register_simplify.newIntent(tab);
    }

    /**
     * Signs out: the token is revoked at the server (only logged if that fails, so a refused token,
     * the 401 that forces this, signs out once), the stored login is removed and the launch screen
     * opens in a new task.
     */
    public void forceLogout(Context context, Segment segment, NotificationDelegate notificationDelegate) {
        // Without a stored token nothing is sent to the server, but the local sign-out below still
        // runs.
        if (loginPrefs.getAccessToken() != null) {
            // The token string is read here before loginPrefs.clear(), so the queued request keeps
            // it. enqueue returns at once, so the steps below run before the server answers.
            loginService.get().revokeAccessToken(config.getOAuthClientId(), loginPrefs.getAccessToken(), "access_token")
                    .enqueue(new Callback<ResponseBody>() {
                        // A successful revocation needs no further action.
                        @Override
                        protected void onResponse(@NonNull ResponseBody responseBody) {
                        }
                    });
        }
        // Runs whether or not a token existed, and does not wait for the revocation to finish.
        loginPrefs.clear();
        // Stops AppCloseEventService before the app restarts at the launch screen.
        context.stopService(new Intent(context, AppCloseEventService.class));
        // NEW_TASK with CLEAR_TASK finishes every activity of the task, so back cannot return to a
        // signed-in screen. The flags also allow a non-Activity context to start it.
        Intent intent = new Intent(context, MxSwipeLaunchActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Calls context.startActivity directly because the needed flags are already set.
        context.startActivity(intent);
    }

    /** Drops the stored token after a password change, so the next sign-in stores a new one. */
    public void ResetAuthForChangePassword(Context context, Segment segment, NotificationDelegate notificationDelegate) {
        // Unlike forceLogout, this calls clearAuthToken instead of clear, sends no revocation and
        // opens no screen.
        loginPrefs.clearAuthToken();
    }

    /**
     * The verification and reset screens build their own intents from the values given; here the
     * calling activity only starts them.
     */
    public void showMobileNumberVerificationActivity(Activity activity) {
        activity.startActivity(MobileNumberVerificationActivity.newIntent());
    }

    public void showVerifyForgotedPasswordOTPActivity(Activity activity, String mobileNumber) {
        activity.startActivity(VerifyForgotedPasswordOTPActivity.newIntent(mobileNumber));
    }

    public void showResetForgotedPassword(Activity activity, ArrayList<String> mobileAndTransaction) {
        activity.startActivity(ResetForgotedPasswordActivity.newIntent(mobileAndTransaction));
    }

    public void showVerifyOTPAndResetUsernameActivity(Activity activity, String mobileNumber, String password,
                                                      String transactionId) {
        activity.startActivity(VerifyOTPAndResetUsernameActivity.newIntent(mobileNumber, password, transactionId));
    }

    /** A web page, or a file of the app's assets when given a bare file name. */
    public void showWebViewDialog(Activity activity, String urlOrFileName, String title) {
        String url = urlOrFileName.contains("://") ? urlOrFileName : ASSET_URL + urlOrFileName;
        activity.startActivity(WebviewActivity.newIntent(activity, url, true, title));
    }

    public void getConnectFullScreenActivity(Activity activity, String url) {
        // Opens the same web screen as showWebViewDialog, with the URL used as given and no title.
        activity.startActivity(WebviewActivity.newIntent(activity, url, true, null));
    }

    public void getFeedBackActivity(Activity activity) {
        activity.startActivity(User_Feedback_activity.newIntent());
    }

    public void showMyDownloadedCourses(Activity activity) {
        activity.startActivity(new Intent(activity, MyDownloadedCourseActivity.class));
    }

    public void showMyCourses(Activity activity, String title) {
        activity.startActivity(new Intent(activity, MX_CoursesActivity.class));
    }

    public void showFindCourses(Activity activity) {
        activity.startActivity(new Intent(activity, WebViewFindCoursesActivity.class));
    }

    public void showMyCategeoryBasedCourses(Activity activity, List<String> organisationList, List<String> selectedTags,
                                            Filters filters, String organisation, String level, String language,
                                            String languageKey) {
        // selectedTags is copied into a new ArrayList because putStringArrayListExtra takes only
        // an ArrayList; a null list throws here. Filters compiles as an extra only if it is
        // Serializable or Parcelable.
        activity.startActivity(new Intent(activity, CourseCategeoryActivity.class)
                .putExtra("MxOrgFilter", organisation)
                .putStringArrayListExtra("SELECTED_TAGS", new ArrayList<>(selectedTags))
                .putExtra("Filters", filters)
                .putExtra("SELECTED_LEVEL", level)
                .putExtra("SELECTED_LANGUAGE", language)
                .putExtra("SELECTED_LANGUAGEKEY", languageKey));
    }

    public void showUserProfileEditor(Activity activity, String username) {
        activity.startActivity(EditUserProfileActivity.newIntent(activity, username));
    }

    public void showMyProfile(Activity activity) {
        activity.startActivity(new Intent(activity, MyProfileActivity.class));
    }

    public void showSettings(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    /** The same SCORM unit on the whole screen. */
    public void getScromActivity(Activity activity, Context context, String folderPath, String courseName,
                                 String courseId, String unitUrl) {
        // The intent carries the usual SCORM unit extras, and setClass redirects it to
        // ScromFullScreenActivity. That subclass of CourseScromDiscussionViewActivity runs the
        // same onCreate on those extras.
        activity.startActivity(CourseScromDiscussionViewActivity.getLaunchIntent(context, folderPath, courseName,
                courseId, unitUrl).setClass(context, ScromFullScreenActivity.class));
    }

    /** The course's page on the platform. */
    public void showCourseDetail(Context context, CourseDetail courseDetail) {
        // With host H and course_id "abc", the page is H/courses/abc/about. start is used because
        // the caller may pass a non-Activity Context.
        start(context, WebviewActivity.newIntent(context,
                config.getApiHostURL() + "/courses/" + courseDetail.course_id + "/about", true, courseDetail.name));
    }

    /** The enrolled course's own pages on the platform. */
    public void showCourseDashboardTabs(Activity activity, Config config, EnrolledCoursesResponse enrollment,
                                        boolean announcements) {
        // Uses the Config passed in, not the field. For course id "abc" on host H, the URL is
        // H/courses/abc/course/.
        activity.startActivity(WebviewActivity.newIntent(activity,
                config.getApiHostURL() + "/courses/" + enrollment.getCourse().getId() + "/course/", true,
                enrollment.getCourse().getName()));
    }

    public void showCourseDashboard(Activity activity, EnrolledCoursesResponse enrollment, boolean announcements) {
        // Passes the Router's own injected Config.
        showCourseDashboardTabs(activity, config, enrollment, announcements);
    }

    public void showallEnrolledCourses(Activity activity, String title) {
        // Sets only the title extra, so DiscourseAllActivity gets no category, group or argument
        // type.
        activity.startActivity(new Intent(activity, DiscourseAllActivity.class)
                .putExtra(DiscourseAllActivity.ACTIVITY_TITLE_EXTRA, title));
    }

    public void showAllCombinedNotifications(Activity activity, String title) {
        activity.startActivity(new Intent(activity, DiscourseAllActivity.class)
                .putExtra(DiscourseAllActivity.ACTIVITY_TITLE_EXTRA, title));
    }

    public void showAllTopics(Activity activity, String title, Category category, Group group, String argType) {
        // Category and Group travel as intent extras; a null category or group is stored as a null
        // extra.
        activity.startActivity(new Intent(activity, DiscourseAllActivity.class)
                .putExtra(DiscourseAllActivity.ACTIVITY_TITLE_EXTRA, title)
                .putExtra(DiscourseAllActivity.ACTIVITY_CATEGORY_EXTRA, category)
                .putExtra(DiscourseAllActivity.ACTIVITY_GROUP_EXTRA, group)
                .putExtra(DiscourseAllActivity.ACTIVITY_ARG_TYPE, argType));
    }

    public void showAllMembers(Activity activity, String title, String groupName) {
        // Gives only the title and group name, without the category or group objects that
        // showAllTopics sends.
        activity.startActivity(new Intent(activity, DiscourseAllActivity.class)
                .putExtra(DiscourseAllActivity.ACTIVITY_TITLE_EXTRA, title)
                .putExtra(DiscourseAllActivity.ACTIVITY_GROUP_NAME_EXTRA, groupName));
    }

    public void showTopicDetail(Activity activity, int topicId, String title) {
        // The topic id goes as an int extra, so the receiver must read it with getIntExtra.
        activity.startActivity(new Intent(activity, TopicDetailActivity.class)
                .putExtra("TOPIC_ID", topicId)
                .putExtra("TOPIC_TITLE", title));
    }

    public void showRequestedList(Activity activity, String groupName) {
        activity.startActivity(new Intent(activity, RequestActivity.class).putExtra("CIRCLE_EXTRA", groupName));
    }

    public void showCategoryDetail(Activity activity, View sharedView, Category category) {
        // Here CIRCLE_EXTRA holds a Category; showEditCircleByGroup and showRequestedList put
        // other types under the same key.
        activity.startActivity(new Intent(activity, CircleDetailActivity.class).putExtra("CIRCLE_EXTRA", category));
    }

    /** The circle screen reads a Category: the group's own category (its slug is the group name) is fetched first. */
    public void showCircleDetail(Activity activity, View sharedView, Group group) {
        // Downloads the full latest-categories list on each call, and the screen opens only when
        // the response arrives.
        categoryAPI.get().getLatestCategoriesAndTopics().enqueue(new DiscourseCallback<LatestCategoryAndTopic>() {
            @Override
            protected void onResponse(@NonNull LatestCategoryAndTopic response) {
                // Linear scan in list order; the first matching category wins.
                for (Category category : response.getCategoryList().getCategories()) {
                    // Case is ignored, so slug "math-circle" matches group name "Math-Circle". A
                    // null group name never matches.
                    if (category.getSlug().equalsIgnoreCase(group.getName())) {
                        // Attaches the group so the detail screen gets both the category and its
                        // group in one extra.
                        category.setGroup(group);
                        showCategoryDetail(activity, sharedView, category);
                        // Returning here leaves the loop, so the toast below shows only when
                        // nothing matched.
                        return;
                    }
                }
                // Also reached when the response has an empty category list.
                Toast.makeText(activity, R.string.discussion_circle_no_circle, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The circles screen; tab "0" shows my circles, any other the circles to explore. */
    public void showExploreCircle(Activity activity, String tab) {
        activity.startActivity(new Intent(activity, CircleActivity.class).putExtra(CircleActivity.TAB_EXTRA, tab));
    }

    /** The editor for a new topic in the given category, or in none (-1). */
    public void showEditorCreateTopic(Activity activity, int categoryId) {
        // The id is sent as an int extra under the editor fragment's own argument key.
        activity.startActivity(new Intent(activity, EditorActivity.class).putExtra(EditorFragment.ARG_CATEGORY_ID, categoryId));
    }

    public void showEditCircle(Activity activity, Category category) {
        // EDIT_TYPE "category" marks the extra as a Category; showEditCircleByGroup sends a Group
        // with no EDIT_TYPE.
        activity.startActivity(new Intent(activity, EditCircleActivity.class)
                .putExtra("EDIT_TYPE", "category")
                .putExtra("CIRCLE_EXTRA", category));
    }

    public void showEditCircleByGroup(Activity activity, Group group) {
        activity.startActivity(new Intent(activity, EditCircleActivity.class).putExtra("CIRCLE_EXTRA", group));
    }

    public void showCreateCircle(Activity activity) {
        activity.startActivity(new Intent(activity, CreateCircleActivity.class));
    }

    public void showPrivateMessages(Activity activity, Member member, int composeType) {
        // The member's username is sent as the reply target; a null member throws here.
        activity.startActivity(new Intent(activity, PersonalChatActivity.class)
                .putExtra(PersonalChatFragment.COMPOSE_TYPE, composeType)
                .putExtra(PersonalChatFragment.REPLY_TO, member.getUsername()));
    }
}
