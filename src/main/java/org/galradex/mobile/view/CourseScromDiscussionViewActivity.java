/*
 * Shows a locally stored course package in a WebView next to a two-page pager (a discussion topic
 * and a downloads page), with a comment box and a dialog for attaching one uploaded media resource
 * to a comment. getLaunchIntent stores its four values both as extras and in static fields, and
 * onCreate reads them back. onCreate then finds the launcher HTML under the course folder, loads
 * the saved resume payload, and configures the WebView so Tin Can requests are answered by
 * getWebResourceResponse. Finally it calls loadData, whose topic request builds the pager and tabs
 * and whose media-metadata request fills the subject, grade and content-type lists the dialog
 * needs. The activity talks to the pager's fragments only through EventBus events posted and
 * received here. A file pick runs askForPermission, then onPermissionGranted, then a picker or
 * camera intent, then onActivityResult, which sets uploadFile and the dialog's file label for
 * mediaUpload to send.
 */
package org.galradex.mobile.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.google.inject.Inject;
import com.maurya.mx.mxlib.core.MxInfiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;
import com.mx.quabetor.features.ImagePicker;
import com.mx.quabetor.model.Image;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.galradex.mobile.ProgressDialog_TA.ProgressDialog_TA;
import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseAppActivity;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.databinding.MxRowFilterTagBinding;
import org.galradex.mobile.discourse.AskNewComment;
import org.galradex.mobile.discourse.BackEvent;
import org.galradex.mobile.discourse.CommentDoneEvent;
import org.galradex.mobile.discourse.CommentEvent;
import org.galradex.mobile.discourse.CommentReplyCloseEvent;
import org.galradex.mobile.discourse.CommentReplyEvent;
import org.galradex.mobile.discourse.CourseTopic;
import org.galradex.mobile.discourse.GroupNameEvent;
import org.galradex.mobile.discourse.NewButtonCommentShow;
import org.galradex.mobile.discourse.views.adapters.PostAdapter;
import org.galradex.mobile.discourse.views.topic.TopicDetailFragment;
import org.galradex.mobile.event.NetworkConnectivityChangeEvent;
import org.galradex.mobile.http.Callback;
import org.galradex.mobile.interfaces.JSInterfaceTincan;
import org.galradex.mobile.media.ContentType;
import org.galradex.mobile.media.Grade;
import org.galradex.mobile.media.MediaGroupResponse;
import org.galradex.mobile.media.MediaResource;
import org.galradex.mobile.media.MediaResourceUpload;
import org.galradex.mobile.media.Subject;
import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.tincan.Tincan;
import org.galradex.mobile.tincan.model.Resume;
import org.galradex.mobile.user.UserAPI;
import org.galradex.mobile.util.BrowserUtil;
import org.galradex.mobile.util.FileUtil;
import org.galradex.mobile.util.LocaleManager;
import org.galradex.mobile.util.NetworkUtil;
import org.galradex.mobile.util.PermissionsUtil;
import org.galradex.mobile.view.MxView.NonScrollRecyclerView;
import org.galradex.mobile.view.adapters.MediaListAdapter;
import org.galradex.mobile.view.custom.IconImageViewXml;

import roboguice.inject.InjectView;

/**
 * Implements PermissionListener so askForPermission can hand an already-granted request straight
 * to onPermissionGranted on this same object. The OnTabSelectedListener callbacks it implements do
 * nothing; showing and hiding the comment input is done by the anonymous listener added in
 * onCreate.
 */
public class CourseScromDiscussionViewActivity extends BaseAppActivity implements TabLayout.OnTabSelectedListener, BaseFragment.PermissionListener {
    /**
     * Extra key for the course folder path. getLaunchIntent and the launcher search in onCreate
     * spell the same key as a literal, so all three must stay identical.
     */
    private static final String FOLDER_PATH = "FOLDER_PATH";
    public TabLayout tabLayout;
    /**
     * The file to upload. It is set in onActivityResult from a crop result or from a document or
     * video pick, and read by mediaUpload. It is replaced by null when the dialog type is "Url".
     */
    private File uploadFile;
    @Inject
    EdxEnvironment mEnv;
    @InjectView(R.id.card_new_comment)
    LinearLayout card_new_comment;
    @InjectView(R.id.newComment)
    TextView newComment;
    /**
     * userAPI carries the media calls (metadata, resource upload, group link), while api below is
     * used only for the course topic request.
     */
    @Inject
    UserAPI userAPI;
    @Inject
    UserAPI api;

    /**
     * The launch values are static, so they are shared by every instance and survive until the
     * next launch. onCreate overwrites them only when the intent carries COURSE_ID, and
     * isInsideCourseFolder falls back to folder_data when the intent has no folder extra.
     */
    private static String folder_data;
    private static String course_name;
    private static String course_id;
    private static String unit_url;
    private static final String LAUNCHER_FILE = "index.html";
    private WebView webView;
    private File launcher;
    private LinearLayout enter_comment_layout;
    /**
     * Tab labels indexed by tab position in setTabItems, in the same order as the pages added in
     * setupViewPager: discussion first, downloads second.
     */
    private String[] titles;
    private PostAdapter mPostAdapter;
    private EditText et_comment;
    private CircleImageView btn_comment;
    private TextView tvReplyingTo;
    private CardView cardReplyingTo;
    private LinearLayout layout_replying_to_close;
    private TextView course_name_print;
    private ImageView attach;
    private RecyclerView mediaRecycler;
    private ProgressDialog_TA progressDialog;
    private MediaListAdapter mediaListAdapter;

    /**
     * Page index the pager opens on in setupViewPager. As a private static int that nothing here
     * assigns, it stays 0, which is the discussion page.
     */
    private static int mTabNmber;
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private Context ctx;
    /**
     * Activity-result request codes. The permission request codes used in dialogTypeVerify (2, 3,
     * 6, 7) go through a separate API, so the overlap of 7 with CHOOSE_VIDEO does not collide.
     * ImagePicker results are recognised by the library itself before these codes are compared.
     */
    private static final int CROP_PHOTO_REQUEST = 5;
    private int CHOOSE_VIDEO = 7;
    private int TAKE_VIDEO = 8;
    private static final int SELECT_DOCUMENT = 9;
    /**
     * Last resume payload received through ReceiveTinCanResumePayload. storeTincanPayload also
     * saves it, and it is null until the first payload arrives.
     */
    private String resumePayload;
    private Uri outputFileUri;
    /**
     * Uri handed to an external viewer by shouldOverrideUrlLoading. It is either a FileProvider
     * content Uri for a course file or the https URL itself.
     */
    Uri apkURI;
    /**
     * Resume record whose payload is returned to the course for resume-state requests. onCreate
     * guarantees it is non-null with a non-null payload, so getWebResourceResponse can read it
     * without checks.
     */
    private Resume resume_info;
    private CircleImageView circleImageView;
    private TextView tv_resourceType, browseFiles, tv_subject, tv_grade;
    private Button mediaUpload;
    private EditText url, resourceName;
    private LinearLayout linearUrl;
    private CheckBox document_res, url_res, picture_res, video_res;
    private String strResourceName;
    /**
     * The subject, grade and content-type lists are created empty by getMediaResource and filled
     * when its response arrives. selectedResources holds the grade chips the user activated, e.g.
     * "grade 5".
     */
    private List<String> contentTypeList, selectedResources, subjectList, gradeList;
    private NonScrollRecyclerView rv_subject, rv_grades;
    private Spinner contentType, spinnerSubject;
    private String selectedContentType;
    private IconImageViewXml video, photo, document;
    private FrameLayout frame_browse_file;
    private ImageView fullScreen, close;
    @InjectView(R.id.cardClose)
    ImageView cardClose;
    @InjectView(R.id.llDocument)
    LinearLayout llDocument;
    @InjectView(R.id.llphoto)
    LinearLayout llPhoto;
    @InjectView(R.id.llvideo)
    LinearLayout llVideo;
    /**
     * Chosen subject name. The subject spinner sets it, close and dismiss reset it to null, and
     * validateInput requires it.
     */
    private String selectedSubject;
    /**
     * URL text captured by validateInput and sent with every upload.
     */
    String link;
    /**
     * Set only by a successful getMediaResource response. The llDocument, llPhoto and llVideo
     * shortcuts do nothing while it is null.
     */
    private MediaResource mediaResource;
    /**
     * The resource form currently open. showResourceDialog builds a new one on each call, and the
     * upload callbacks dismiss whichever instance is current when the response arrives.
     */
    private Dialog Dialog;
    /**
     * Comma-joined grade values built at upload time from selectedResources, e.g. "5,7".
     */
    private String selectedGradeList;
    /**
     * Group the uploaded media is linked to. It starts empty and is replaced only by non-null
     * names from GroupNameEvent.
     */
    private String groupName;
    /**
     * Resource type selected in the dialog, written by dialogTypeVerify. The value "Url" makes
     * mediaUpload send no file.
     */
    String typeResourse;
    private Analytic analytic;
    private Tincan tincan;

    @InjectView(R.id.cardMediaFeature)
    CardView cardMediaFeature;
    /**
     * Discussion topic id passed to TopicDetailFragment. It is 0 when the topic request fails or
     * returns no data.
     */
    int mTopicId = 0;
    /**
     * Lets setTabItems select the first tab only on its first run; later runs keep the user's
     * current tab.
     */
    private Boolean isFirst;
    /**
     * Set to this activity in onCreate and called directly by askForPermission when every
     * requested permission is already held.
     */
    private BaseFragment.PermissionListener permissionListener;

    /**
     * The pager adapter made here is a placeholder; setupViewPager replaces it once the topic
     * request finishes.
     */
    public CourseScromDiscussionViewActivity() {
        this.groupName = new String();
        this.typeResourse = new String();
        this.isFirst = false;
        this.pagerAdapter = new ViewPagerAdapter(this.getSupportFragmentManager());
    }

    /**
     * Puts the four values in the intent and also writes them to the static fields, so code in
     * this class that reads the statics sees them even before onCreate runs.
     */
    public static Intent getLaunchIntent(Context context, String folder_data, String course_name, String course_id, String unit_url) {
        Intent intent = new Intent(context, CourseScromDiscussionViewActivity.class);
        intent.putExtra("FOLDER_PATH", folder_data);
        intent.putExtra("COURSE_NAME", course_name);
        intent.putExtra("COURSE_ID", course_id);
        intent.putExtra("UNIT_URL", unit_url);
        CourseScromDiscussionViewActivity.folder_data = folder_data;
        CourseScromDiscussionViewActivity.course_name = course_name;
        CourseScromDiscussionViewActivity.course_id = course_id;
        CourseScromDiscussionViewActivity.unit_url = unit_url;
        return intent;
    }

    /**
     * Wraps the base context with LocaleManager before anything else uses it, so every getString
     * in this activity resolves in the chosen locale.
     */
    @Override
    protected void attachBaseContext(final Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    /**
     * Step order matters here. Views are bound and listeners set before the WebView is configured,
     * loadData starts both network requests, and the launcher URL is loaded last so request
     * interception is already installed when the page begins loading.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_scrom_discussion_view);
        // Without a COURSE_ID extra the static values from the previous launch are kept as they
        // are.
        if (this.getIntent() != null && this.getIntent().hasExtra("COURSE_ID")) {
            CourseScromDiscussionViewActivity.folder_data = this.getIntent().getStringExtra(FOLDER_PATH);
            CourseScromDiscussionViewActivity.course_name = this.getIntent().getStringExtra("COURSE_NAME");
            CourseScromDiscussionViewActivity.course_id = this.getIntent().getStringExtra("COURSE_ID");
            CourseScromDiscussionViewActivity.unit_url = this.getIntent().getStringExtra("UNIT_URL");
        }
        this.analytic = new Analytic(this.getApplicationContext());
        this.tincan = new Tincan();
        this.selectedResources = new ArrayList<>();
        this.permissionListener = this;
        this.mediaRecycler = (RecyclerView) findViewById(R.id.media_recycler);
        this.mediaListAdapter = new MediaListAdapter(this, mEnv);
        this.mediaRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.mediaRecycler.setAdapter(this.mediaListAdapter);
        this.progressDialog = new ProgressDialog_TA(this);
        // A sticky registration means the latest sticky event of each type subscribed below is
        // delivered right away. onDestroy unregisters to balance it.
        EventBus.getDefault().registerSticky(this);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Two titles for two pages; setTabItems indexes this array by tab position.
        this.titles = new String[]{getString(R.string.course_discussion_title), getString(R.string.course_download_title)};
        // Restores page history saved by onSaveInstanceState into the same WebView that the next
        // line stores in the field.
        if (savedInstanceState != null) {
            ((WebView) this.findViewById(R.id.webView)).restoreState(savedInstanceState);
        }
        this.webView = (WebView) this.findViewById(R.id.webView);
        this.enter_comment_layout = (LinearLayout) this.findViewById(R.id.enter_comment_layout);
        this.mPostAdapter = new PostAdapter(this, mEnv);
        this.et_comment = (EditText) this.findViewById(R.id.et_comment);
        this.btn_comment = (CircleImageView) this.findViewById(R.id.btn_comment);
        this.tvReplyingTo = (TextView) this.findViewById(R.id.tv_replying_to);
        this.cardReplyingTo = (CardView) this.findViewById(R.id.card_replying_to);
        this.layout_replying_to_close = (LinearLayout) this.findViewById(R.id.layout_replying_to_close);
        this.course_name_print = (TextView) this.findViewById(R.id.course_name);
        this.attach = (ImageView) this.findViewById(R.id.attachfile);
        // Only one resource can be attached per comment. The form opens only while the
        // attached-media list is empty, and it empties again on CommentDoneEvent. subjectList
        // already exists at this point because loadData ran in onCreate, but it may still be empty
        // if the metadata response has not arrived.
        this.attach.setOnClickListener(view -> {
            if (this.mediaListAdapter != null && this.mediaListAdapter.getMediaListItem().size() <= 0)
                this.showResourceDialog(this, "Documents");
            else
                this.showLongSnack("No more resource can be select");
        });
        // Each shortcut opens the form with its type preselected, but only after the media
        // metadata has loaded; it then hides the feature card.
        this.llDocument.setOnClickListener(view -> {
            if (this.mediaResource != null) {
                this.showResourceDialog(this, "Documents");
                cardMediaFeature.setVisibility(View.GONE);
            }
        });
        this.llPhoto.setOnClickListener(view -> {
            if (this.mediaResource != null) {
                this.showResourceDialog(this, "Pictures");
                cardMediaFeature.setVisibility(View.GONE);
            }
        });
        this.llVideo.setOnClickListener(view -> {
            if (this.mediaResource != null) {
                this.showResourceDialog(this, "Video");
                cardMediaFeature.setVisibility(View.GONE);
            }
        });
        // Closes the feature card with the shrinking circular animation; the card becomes GONE
        // when the animation ends.
        this.cardClose.setOnClickListener(view -> {
            hideReveal();
        });
        this.course_name_print.setText(CourseScromDiscussionViewActivity.course_name);
        // Posts the close event so subscribers drop the reply target, and hides the reply banner
        // locally.
        this.layout_replying_to_close.setOnClickListener(view -> {
            EventBus.getDefault().post(new CommentReplyCloseEvent(true));
            this.cardReplyingTo.setVisibility(View.GONE);
        });
        this.viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        this.viewPager.setOnPageChangeListener(this.mListener);
        this.tabLayout = (TabLayout) this.findViewById(R.id.mTeacherDashboardTabLayout);
        // Tapping the "new comments" card only posts AskNewComment; subscribers to that event do
        // the loading.
        this.card_new_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AskNewComment(true));
            }
        });
        // Posts the trimmed text, course id and attached media list as a CommentEvent. The flag is
        // true while the "new comments" card is visible. Input and attachments are cleared only
        // later, when CommentDoneEvent arrives.
        this.btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CourseScromDiscussionViewActivity.this.card_new_comment.getVisibility() == View.VISIBLE)
                    EventBus.getDefault().post(new CommentEvent(CourseScromDiscussionViewActivity.this.et_comment.getText().toString().trim(), CourseScromDiscussionViewActivity.course_id, mediaListAdapter.getMediaListItem(), true));
                else
                    EventBus.getDefault().post(new CommentEvent(CourseScromDiscussionViewActivity.this.et_comment.getText().toString().trim(), CourseScromDiscussionViewActivity.course_id, mediaListAdapter.getMediaListItem(), false));
            }
        });
        this.fullScreen = (ImageView) this.findViewById(R.id.fullscreen);
        // Opens the router's full-screen course activity with the same static launch values.
        this.fullScreen.setOnClickListener(view -> BrowserUtil.environment.getRouter().getScromActivity(this, getApplicationContext(), CourseScromDiscussionViewActivity.folder_data, CourseScromDiscussionViewActivity.course_name, CourseScromDiscussionViewActivity.course_id, CourseScromDiscussionViewActivity.unit_url));
        // Tab 1 is the downloads page, so the comment input is hidden there and shown on the
        // discussion tab.
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 1)
                    CourseScromDiscussionViewActivity.this.enter_comment_layout.setVisibility(View.GONE);
                else
                    CourseScromDiscussionViewActivity.this.enter_comment_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Searches the course folder depth-first for the first file whose name contains
        // "index.html", and falls back to "story_html5.html". The empty second argument matches
        // every path, because contains("") is true.
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            String topicNumber = this.getIntent().getExtras().getString("FOLDER_PATH");
            if (topicNumber != null && topicNumber.length() > 0) {
                this.launcher = this.findFile(new File(topicNumber), "", "index.html");
                if (this.launcher == null) {
                    this.launcher = this.findFile(new File(topicNumber), "", "story_html5.html");
                }
            }
        }
        // The lookup key is course_id plus unit_url. A missing record or an empty payload is
        // replaced by a Resume whose payload is "", so offline resume requests get an empty body
        // instead of a crash.
        this.resume_info = new Resume();
        this.resume_info = BrowserUtil.environment.getDatabase().getResumeInfo(CourseScromDiscussionViewActivity.course_id, CourseScromDiscussionViewActivity.unit_url);
        if (this.resume_info == null || TextUtils.isEmpty(this.resume_info.getResume_Payload())) {
            this.resume_info = new Resume();
            this.resume_info.setResume_Payload("");
        }
        // JavaScript, DOM storage and the database are enabled for the course content, and media
        // may autoplay without a user gesture.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // Exposes a JSInterfaceTincan bound to this activity to page scripts under the name
        // jsInterfaceTincan.
        this.webView.addJavascriptInterface(new JSInterfaceTincan(this), "jsInterfaceTincan");
        // Before KitKat the WebView database location has to be set explicitly, here under the
        // app's databases directory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            this.webView.getSettings().setDatabasePath("/data/data/" + this.webView.getContext().getPackageName() + "/databases/");
        }
        // Remote WebView debugging is turned on only when the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (this.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.setWebViewClient(new WebViewClient() {
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            // When getWebResourceResponse returns a response, the WebView uses it and does not
            // touch the network; null falls through to the default loading.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (CourseScromDiscussionViewActivity.this.getWebResourceResponse(url) != null) {
                    return CourseScromDiscussionViewActivity.this.getWebResourceResponse(url);
                }
                return super.shouldInterceptRequest(view, url);
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.endsWith("html")) {
                    CourseScromDiscussionViewActivity.this.webView.loadUrl(url);
                } else if (url != null && url.startsWith("intent://")) {
                    try {
                        final Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        if (intent != null) {
                            // Adds the browsable category, drops any explicit component and
                            // selector, and clears every URI grant flag, so the page can only
                            // start activities that accept browsable implicit intents and passes
                            // on no URI permissions.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                            view.stopLoading();
                            final PackageManager packageManager = CourseScromDiscussionViewActivity.this.getPackageManager();
                            // MATCH_DEFAULT_ONLY considers only activities that accept
                            // CATEGORY_DEFAULT, which is what startActivity needs for an implicit
                            // intent.
                            final ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                            if (info != null) {
                                CourseScromDiscussionViewActivity.this.startActivity(intent);
                            } else {
                                // When no app can handle the intent, the WebView loads the
                                // intent's browser_fallback_url extra, a toast is shown, and the
                                // store page for the intent's package opens through the market
                                // scheme. The web store address is the fallback when no app
                                // handles the market scheme.
                                view.loadUrl(intent.getStringExtra("browser_fallback_url"));
                                Toast.makeText(CourseScromDiscussionViewActivity.this, "Install player to watch this course", Toast.LENGTH_SHORT).show();
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + intent.getPackage())));
                                } catch ( ActivityNotFoundException e ) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + intent.getPackage())));
                                }
                            }

                            return true;
                        }
                    } catch (final URISyntaxException e) {
                        e.printStackTrace();
                        return false;
                    }
                } else {
                    // For non-intent URLs only the path part is used to build the local file to
                    // check.
                    Uri url_uri = Uri.parse(url);
                    File filePath = new File(url_uri.getPath());
                    Context context = getApplicationContext();
                    // A non-https path outside the course folder is swallowed by returning true,
                    // so nothing opens. Inside the folder, FileProvider turns the file into a
                    // content Uri under the packageName + ".provider" authority; it throws
                    // IllegalArgumentException if the provider's configured paths do not cover the
                    // file.
                    if (url != null && !url.startsWith("https:")) {
                        if (!CourseScromDiscussionViewActivity.this.isInsideCourseFolder(filePath)) {
                            return true;
                        }
                        CourseScromDiscussionViewActivity.this.apkURI = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", filePath);
                    } else {
                        CourseScromDiscussionViewActivity.this.apkURI = Uri.parse(url);

                    }
                    // The read grant lets the viewer open the content Uri without storage
                    // permission of its own.
                    Intent intent = new Intent(Intent.ACTION_VIEW, CourseScromDiscussionViewActivity.this.apkURI);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    CourseScromDiscussionViewActivity.this.startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        // Both requests are started before the page loads. The pager and the dialog lists appear
        // whenever their responses arrive.
        loadData();
        // The course is launched from its local file with query parameters: tincan=true, the
        // analytics endpoint, the auth header, an actor object built from the username, the course
        // id, source=mobile and the course name. If no launcher file was found, the WebView stays
        // empty.
        if (launcher != null) {
            webView.loadUrl("file://" + launcher.getAbsolutePath() +
                    "?tincan=true&endpoint=" + BrowserUtil.config.getAnalyticsBaseUrl() +
                    "&auth=" + BrowserUtil.loginPrefs.getAuthorizationHeader() +
                    "&actor={\"name\": [\"" + BrowserUtil.loginPrefs.getUsername() +
                    "\"], \"mbox\": [\"mailto:learner@mail.example\"], \"objectType\": [\"Agent\"]}"
                    + "&course_id=" + CourseScromDiscussionViewActivity.course_id +
                    "&source=mobile&course_name=" + CourseScromDiscussionViewActivity.course_name);
        }
    }

    /**
     * The circle is centred on the card's bottom-right corner and grows from 0 to the diagonal
     * length; for a 300 by 400 card the final radius is 500, which reaches the opposite corner.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void reveal() {
        int centerX = cardMediaFeature.getWidth();
        int centerY = cardMediaFeature.getHeight();
        float initialRadius = 0;
        float finalRadius = (float) Math.hypot(centerX, centerY);

        Animator anim = ViewAnimationUtils.createCircularReveal(cardMediaFeature, centerX, centerY, initialRadius, finalRadius);
        cardMediaFeature.setVisibility(View.VISIBLE);
        anim.start();

    }

    /**
     * The reverse of reveal: the radius shrinks from the diagonal to 0. The card becomes GONE only
     * in onAnimationEnd, so it stays on screen while the circle shrinks.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void hideReveal() {
        int centerX = cardMediaFeature.getWidth();
        int centerY = cardMediaFeature.getHeight();
        float initialRadius = (float) Math.hypot(centerX, centerY);
        float finalRadius = 0;

        Animator anim = ViewAnimationUtils.createCircularReveal(cardMediaFeature, centerX, centerY, initialRadius, finalRadius);
        anim.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                cardMediaFeature.setVisibility(View.GONE);
            }
        });
        anim.start();
    }

    /**
     * Builds a new form dialog and points the activity's view fields at it, overwriting those of
     * any earlier dialog. It preselects resourceType, then fills the subject spinner, the grade
     * chips and the content-type spinner from the lists filled by getMediaResource.
     */
    private void showResourceDialog(Context context, String resourceType) {
        this.Dialog = new Dialog(context);
        this.Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.Dialog.setContentView(R.layout.fragment_resourse_form);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.Dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.Dialog.show();
        this.Dialog.setCancelable(true);
        // Each type checkbox re-runs dialogTypeVerify, which unchecks the other three, so the
        // boxes behave as a single choice.
        this.document_res = (CheckBox) this.Dialog.findViewById(R.id.document_res);
        this.document_res.setOnClickListener(view -> this.dialogTypeVerify("Documents"));
        this.video_res = (CheckBox) this.Dialog.findViewById(R.id.video_res);
        this.video_res.setOnClickListener(view -> this.dialogTypeVerify("Video"));
        this.picture_res = (CheckBox) this.Dialog.findViewById(R.id.picture_res);
        this.picture_res.setOnClickListener(view -> this.dialogTypeVerify("Pictures"));
        this.url_res = (CheckBox) this.Dialog.findViewById(R.id.url_res);
        // Before switching to the URL type, the file label goes back to its placeholder string, so
        // an earlier file name is not sent as the path.
        this.url_res.setOnClickListener(view -> {
            this.browseFiles.setText(this.getString(R.string.browse_file));
            this.dialogTypeVerify("Url");
        });
        this.frame_browse_file = (FrameLayout) this.Dialog.findViewById(R.id.frame_browse_file);
        this.url = (EditText) this.Dialog.findViewById(R.id.url);
        this.linearUrl = (LinearLayout) this.Dialog.findViewById(R.id.linearUrl);
        this.circleImageView = (CircleImageView) this.Dialog.findViewById(R.id.image);
        this.document = (IconImageViewXml) this.Dialog.findViewById(R.id.document);
        this.photo = (IconImageViewXml) this.Dialog.findViewById(R.id.photo);
        this.video = (IconImageViewXml) this.Dialog.findViewById(R.id.video);
        this.tv_resourceType = (TextView) this.Dialog.findViewById(R.id.resourceType);
        this.mediaUpload = (Button) this.Dialog.findViewById(R.id.mediaUpload);
        this.tv_subject = (TextView) this.Dialog.findViewById(R.id.tv_subject);
        this.tv_grade = (TextView) this.Dialog.findViewById(R.id.tv_grade);
        this.resourceName = (EditText) this.Dialog.findViewById(R.id.resourceName);
        this.rv_subject = (NonScrollRecyclerView) this.Dialog.findViewById(R.id.rv_subject);
        this.rv_grades = (NonScrollRecyclerView) this.Dialog.findViewById(R.id.rv_grades);
        this.contentType = (Spinner) this.Dialog.findViewById(R.id.contentType);
        this.close = (ImageView) this.Dialog.findViewById(R.id.close);
        this.browseFiles = (TextView) this.Dialog.findViewById(R.id.browseFiles);
        this.spinnerSubject = (Spinner) this.Dialog.findViewById(R.id.spinnerSubject);
        this.tv_resourceType.setText(resourceType);
        // After validation, each selected chip such as "grade 5" is split on spaces and its second
        // word is appended. For ["grade 5", "grade 7"] this gives "5" and then "5,7"; a grade name
        // containing spaces keeps only its first word.
        this.mediaUpload.setOnClickListener(view -> {
            this.strResourceName = this.resourceName.getText().toString().trim();
            if (this.validateInput()) {
                this.progressDialog.setMessage("Uploading");
                this.progressDialog.show();
                this.selectedGradeList = null;
                for (String m : selectedResources) {
                    String[] gradename = m.split(" ");
                    if (this.selectedGradeList != null && !m.isEmpty()) {
                        this.selectedGradeList = this.selectedGradeList + "," + gradename[1];
                        continue;
                    }
                    this.selectedGradeList = gradename[1];
                }
                // The file label text is passed as the path; mediaUpload infers the resource type
                // from it.
                this.mediaUpload(this.strResourceName, this.typeResourse, this.browseFiles.getText().toString().trim());
            }
        });
        // Close and dismiss both clear the grade selection and the subject, so the next dialog
        // starts empty however this one ended.
        this.close.setOnClickListener(view -> {
            this.Dialog.dismiss();
            selectedResources.clear();
            this.selectedSubject = null;
        });
        this.Dialog.setOnDismissListener(dialog -> {
            selectedResources.clear();
            this.selectedSubject = null;
        });
        // Runs after every form view is bound, because it reads and changes them.
        this.dialogTypeVerify(resourceType);
        ChipsLayoutManager.newBuilder(this).setScrollingEnabled(false).setOrientation(ChipsLayoutManager.HORIZONTAL).build();
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this).setScrollingEnabled(false).setOrientation(ChipsLayoutManager.HORIZONTAL).build();
        // When its adapter is non-empty, a Spinner reports position 0 as selected once it lays
        // out, so selectedSubject is set without any user action. The subject check in
        // validateInput therefore fails only when subjectList is empty.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, this.subjectList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinnerSubject.setAdapter(adapter);
        this.spinnerSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String country = String.valueOf(parent.getItemAtPosition(position));
                CourseScromDiscussionViewActivity.this.selectedSubject = country;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Adds the chip spacing decoration only when the list has none yet.
        if (this.rv_grades.getItemDecorationCount() == 0)
            this.rv_grades.addItemDecoration(new SpacingItemDecoration(this.getResources().getDimensionPixelOffset(R.dimen.chips_spacing), this.getResources().getDimensionPixelOffset(R.dimen.chips_spacing)));
        this.rv_grades.setLayoutManager(chipsLayoutManager);
        // Grade chips use the "Grade" key, so several can be active at once in selectedResources.
        ResourceTagsAdapter gradeadapter = new ResourceTagsAdapter(this, "Grade");
        gradeadapter.setItems(this.gradeList);
        this.rv_grades.setAdapter(gradeadapter);
        gradeadapter.notifyDataSetChanged();
        ArrayAdapter contentAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, this.contentTypeList);
        contentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.contentType.setAdapter(contentAdapter);
        // The chosen content type name is stored for mediaUpload. As with the subject spinner, the
        // first item is reported as selected automatically when the list is non-empty.
        this.contentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String country = String.valueOf(parent.getItemAtPosition(position));
                CourseScromDiscussionViewActivity.this.selectedContentType = country;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Records the type, checks only the matching box, shows the matching icon and installs the
     * browse action for that type. "Documents" and "Video" match ignoring case, but "Pictures"
     * must match exactly; any other value, for example "pictures", takes the URL branch and hides
     * the file picker.
     */
    private void dialogTypeVerify(String type) {
        this.typeResourse = type;
        if (type.equalsIgnoreCase("Documents")) {
            this.document_res.setChecked(true);
            this.video_res.setChecked(false);
            this.frame_browse_file.setVisibility(View.VISIBLE);
            this.picture_res.setChecked(false);
            this.url_res.setChecked(false);
            this.browseFiles.setVisibility(View.VISIBLE);
            this.tv_resourceType.setVisibility(View.VISIBLE);
            this.linearUrl.setVisibility(View.GONE);
            this.tv_resourceType.setText(this.getString(R.string.resource_document));
            this.document.setVisibility(View.VISIBLE);
            this.photo.setVisibility(View.GONE);
            this.video.setVisibility(View.GONE);
            // Opens the system document picker with every type allowed, narrowed by
            // EXTRA_MIME_TYPES to the listed Word, PDF, PowerPoint, Excel and plain-text types.
            // The result returns under SELECT_DOCUMENT.
            this.frame_browse_file.setOnClickListener(view -> {
                Intent chooseIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                chooseIntent.setType("*/*");
                String[] mimetypes = { "application/msword","application/pdf","application/vnd.ms-powerpoint","application/vnd.ms-excel","text/plain" };
                chooseIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                startActivityForResult(chooseIntent, SELECT_DOCUMENT);
            });
        } else if (type.equalsIgnoreCase("Video")) {
            this.video_res.setChecked(true);
            this.document_res.setChecked(false);
            this.picture_res.setChecked(false);
            this.url_res.setChecked(false);
            this.browseFiles.setVisibility(View.VISIBLE);
            this.frame_browse_file.setVisibility(View.VISIBLE);
            this.tv_resourceType.setVisibility(View.VISIBLE);
            this.linearUrl.setVisibility(View.GONE);
            this.tv_resourceType.setText(this.getString(R.string.resource_video));
            this.document.setVisibility(View.GONE);
            this.photo.setVisibility(View.GONE);
            this.video.setVisibility(View.VISIBLE);
            // Taking a video asks for CAMERA under code 6 and choosing one asks for
            // READ_EXTERNAL_STORAGE under code 7; onPermissionGranted maps those codes to the
            // camera and gallery intents.
            this.frame_browse_file.setOnClickListener(view -> {
                PopupMenu pm = new PopupMenu(this, view);
                pm.getMenuInflater().inflate(R.menu.change_video, pm.getMenu());
                pm.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.take_video:
                            askForPermission(new String[]{ Manifest.permission.CAMERA }, 6);
                            break;
                        case R.id.choose_video:
                            askForPermission(new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE }, 7);
                            break;
                    }
                    return true;
                });
                pm.show();
            });
        } else if (type.equals("Pictures")) {
            this.picture_res.setChecked(true);
            this.document_res.setChecked(false);
            this.video_res.setChecked(false);
            this.url_res.setChecked(false);
            this.tv_resourceType.setVisibility(View.VISIBLE);
            this.linearUrl.setVisibility(View.GONE);
            this.browseFiles.setVisibility(View.VISIBLE);
            this.frame_browse_file.setVisibility(View.VISIBLE);
            this.tv_resourceType.setText(this.getString(R.string.resource_picture));
            this.document.setVisibility(View.GONE);
            this.photo.setVisibility(View.VISIBLE);
            this.video.setVisibility(View.GONE);
            // The remove-photo item is hidden because there is nothing to remove yet. Taking a
            // photo uses code 2 and choosing one uses code 3.
            this.frame_browse_file.setOnClickListener(view -> {
                PopupMenu pm = new PopupMenu(this, view);
                pm.getMenuInflater().inflate(R.menu.change_photo, pm.getMenu());
                pm.getMenu().findItem(R.id.remove_photo).setVisible(false);
                pm.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.take_photo:
                            askForPermission(new String[]{ Manifest.permission.CAMERA }, 2);
                            break;
                        case R.id.choose_photo:
                            askForPermission(new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE }, 3);
                            break;
                    }
                    return true;
                });
                pm.show();
            });
        } else {
            // The URL type shows the URL row and hides the file picker; the previous browse
            // listener stays attached but cannot be reached while its frame is GONE.
            this.url_res.setChecked(true);
            this.document_res.setChecked(false);
            this.video_res.setChecked(false);
            this.picture_res.setChecked(false);
            this.linearUrl.setVisibility(View.VISIBLE);
            this.tv_resourceType.setVisibility(View.GONE);
            this.browseFiles.setVisibility(View.GONE);
            this.frame_browse_file.setVisibility(View.GONE);
        }
    }

    /**
     * The type sent to the server comes from substrings of the path, checked in this order: video,
     * picture, document, otherwise "Url". The resourceType argument is not used. For example
     * "lesson.pdf" becomes Documents, while "clip.mp4.txt" becomes Video because mp4 is tested
     * first.
     */
    private void mediaUpload(String strResourceName, String resourceType, String path) {
        String detectedType;
        if ((!path.isEmpty() && path.contains("mp4")) || path.contains("webm") || path.contains("mkv")) {
            detectedType = "Video";
        } else if ((!path.isEmpty() && path.contains("png")) || path.contains("jpg") || path.contains("gif") || path.contains("jpeg")) {
            detectedType = "Pictures";
        } else if ((!path.isEmpty() && path.contains("pdf")) || path.contains("docx") || path.contains("txt") || path.contains("dot") || path.contains("doc") || path.contains("dotx")) {
            detectedType = "Documents";
        } else {
            detectedType = "Url";
        }
        // The file is sent only for non-URL types. Other fields are the chosen content type,
        // subject, joined grades, the user's profile id as a string, the detected type and the URL
        // text. On success the new resource is linked to the group, tagged with the detected type
        // and added to the attached list, and both dialogs close; on failure only the dialogs
        // close.
        this.userAPI.resourceUpload("Url".equals(this.typeResourse) ? null : this.uploadFile, strResourceName, this.selectedContentType, "Example Organization", this.selectedSubject, this.selectedGradeList, String.valueOf(this.mEnv.getUserPrefs().getProfile().id), detectedType, this.link).enqueue(new Callback<MediaResourceUpload>() {
            @Override
            protected void onResponse(@NonNull MediaResourceUpload mediaResourceUpload) {
                CourseScromDiscussionViewActivity.this.getMediaGroupUpload(mediaResourceUpload.getId());
                mediaResourceUpload.setResourceType(detectedType);
                CourseScromDiscussionViewActivity.this.mediaListAdapter.addData(mediaResourceUpload);
                CourseScromDiscussionViewActivity.this.Dialog.dismiss();
                CourseScromDiscussionViewActivity.this.progressDialog.dismissManually();
            }

            @Override
            protected void onFailure(@NonNull Throwable error) {
                super.onFailure(error);
                CourseScromDiscussionViewActivity.this.Dialog.dismiss();
                CourseScromDiscussionViewActivity.this.progressDialog.dismissManually();
            }
        });
    }

    /**
     * groupName starts as an empty string and is only replaced by non-null names, so the link
     * request is sent even before any GroupNameEvent, with an empty name. The response is ignored.
     */
    private void getMediaGroupUpload(int mediaId) {
        if (this.groupName != null) {
            this.userAPI.getMediaGroupUpload(mediaId, this.groupName).enqueue(new Callback<MediaGroupResponse>() {
                @Override
                protected void onResponse(@NonNull MediaGroupResponse mediaGroupResponse) {
                }

                @Override
                protected void onFailure(@NonNull Throwable error) {
                    super.onFailure(error);
                }
            });
        }
    }

    /**
     * Fresh empty lists are created before the request so showResourceDialog can build its
     * adapters even before the response. Grades get a "grade " prefix, which the split in the
     * upload click handler relies on to read the second word.
     */
    private void getMediaResource() {
        this.subjectList = new ArrayList<>();
        this.gradeList = new ArrayList<>();
        this.contentTypeList = new ArrayList<>();
        this.userAPI.getMediaResource().enqueue(new Callback<MediaResource>() {
            @Override
            protected void onResponse(@NonNull MediaResource mediaResourceResponse) {
                if (mediaResourceResponse != null) {
                    CourseScromDiscussionViewActivity.this.mediaResource = mediaResourceResponse;
                    if (CourseScromDiscussionViewActivity.this.mediaResource != null) {
                        if (CourseScromDiscussionViewActivity.this.mediaResource.getSubject() != null && !CourseScromDiscussionViewActivity.this.mediaResource.getSubject().isEmpty()) {
                            for (Subject sub : CourseScromDiscussionViewActivity.this.mediaResource.getSubject()) {
                                CourseScromDiscussionViewActivity.this.subjectList.add(sub.getName());
                            }
                        }
                        if (CourseScromDiscussionViewActivity.this.mediaResource.getGrade() != null && !CourseScromDiscussionViewActivity.this.mediaResource.getGrade().isEmpty()) {
                            for (Grade subn : CourseScromDiscussionViewActivity.this.mediaResource.getGrade()) {
                                CourseScromDiscussionViewActivity.this.gradeList.add("grade " + subn.getName());
                            }
                        }
                        if (CourseScromDiscussionViewActivity.this.mediaResource.getContentType() != null && !CourseScromDiscussionViewActivity.this.mediaResource.getContentType().isEmpty()) {
                            for (ContentType content : CourseScromDiscussionViewActivity.this.mediaResource.getContentType()) {
                                CourseScromDiscussionViewActivity.this.contentTypeList.add(content.getName());
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFailure(@NonNull Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Checks fields in this order and stops at the first failure, marking that field with an
     * error: resource name, then a file is chosen (the label is no longer "Browse File" while
     * visible), then a subject, then at least one grade, then a non-empty URL when the URL row is
     * shown. It also stores the URL text in link as a side effect.
     */
    private boolean validateInput() {
        this.link = this.url.getText().toString().trim();
        if (this.resourceName.getText().toString().trim().isEmpty()) {
            this.resourceName.setError(this.getString(R.string.discussion_circle_enter_resource_name));
            return false;
        } else if (this.browseFiles.getVisibility() == View.VISIBLE && this.browseFiles.getText().toString().trim().equalsIgnoreCase("Browse File")) {
            this.browseFiles.setError(this.getString(R.string.discussion_circle_upload_file));
            return false;
        }

        if (this.selectedSubject != null && !this.selectedSubject.isEmpty()) {
            if (this.selectedResources == null || this.selectedResources.size() <= 0) {
                this.tv_grade.setError(this.getString(R.string.discussion_circle_select_grade));
                return false;
            }
            else if (this.linearUrl.getVisibility() == View.VISIBLE && this.link != null && this.link.equalsIgnoreCase("")) {
                this.url.setError("Please fill url");
                return false;
            }
        } else {
            this.tv_subject.setError(this.getString(R.string.discussion_circle_select_subject));
            return false;
        }
        return true;
    }

    /**
     * If every permission is already held, onPermissionGranted runs immediately with the same
     * code; otherwise PermissionsUtil issues the request for this activity.
     */
    protected void askForPermission(String[] permissions, int permissionRequestCode) {
        if (this != null) {
            if (this.permissionListener != null && this.getGrantedPermissionsCount(permissions) == permissions.length) {
                this.permissionListener.onPermissionGranted(permissions, permissionRequestCode);
            }
            else {
                PermissionsUtil.requestPermissions(permissionRequestCode, permissions,this);
            }
        }
    }

    /**
     * Counts how many requested permissions are held. askForPermission compares this with the
     * array length, so for a single permission a count of 1 means it is granted.
     */
    public int getGrantedPermissionsCount(String[] permissions) {
        int result = 0;
        for (final String permission : permissions) {
            if (PermissionsUtil.checkPermissions(permission, this)) {
                ++result;
            }
        }
        return result;
    }

    /**
     * Maps the codes set in dialogTypeVerify: 2 opens the camera through ImagePicker, 3 opens the
     * gallery picker without a camera tile and limited to one image, 7 picks a gallery video and 6
     * records a video. Any other code is ignored.
     */
    @Override
    public void onPermissionGranted(String[] requestedPermissions, int requestCode) {
        switch (requestCode) {
            case 2:
                ImagePicker.cameraOnly().start(this);
                break;
            case 3:
                ImagePicker.create(this).showCamera(false).limit(1).start();
                break;
            case 7:
                chooseVideoFromGallary();
                break;
            case 6:
                takeVideoFromCamera();
                break;
        }
    }

    @Override
    public void onPermissionDenied(String[] requestedPermissions, int requestCode) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing, so the label and uploadFile keep their
        // earlier values.
        if (resultCode != RESULT_OK) {
            return;
        }
        // ImagePicker results are checked first because the library uses its own request codes.
        // The chosen image goes on to cropping rather than straight to upload.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image image = ImagePicker.getFirstImageOrNull(data);
            if (image == null) {
                Toast.makeText(this, getString(R.string.invalid_image), Toast.LENGTH_LONG).show();
            } else {
                // This local variable shadows the field, so a picked image is only forwarded to
                // CropImageActivity; the field is set from the crop result.
                File uploadFile = new File(image.getPath());
                if (uploadFile != null) {
                    Intent intent = CropImageActivity.newIntent(this, Uri.fromFile(uploadFile), true);
                    this.startActivityForResult(intent, CROP_PHOTO_REQUEST);
                }
            }
        } else if (requestCode == CROP_PHOTO_REQUEST) {
            // The label and resource name are filled only when both the cropped image Uri and the
            // crop rectangle are present.
            Uri imageUri = CropImageActivity.getImageUriFromResult(data);
            uploadFile = new File(imageUri.getPath());
            Rect cropRect = CropImageActivity.getCropRectFromResult(data);
            if (imageUri != null && cropRect != null) {
                this.browseFiles.setText(uploadFile.getName());
                this.browseFiles.setError(null);
                this.resourceName.setText(uploadFile.getName());
            }
        } else if (requestCode == SELECT_DOCUMENT || requestCode == CHOOSE_VIDEO || requestCode == TAKE_VIDEO) {
            try {
                uploadFile = FileUtil.getFileFromUri(this, data.getData());
                this.browseFiles.setText(uploadFile.getName());
                this.browseFiles.setError(null);
                this.resourceName.setText(uploadFile.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks from the external video collection; the result returns under CHOOSE_VIDEO.
     */
    public void chooseVideoFromGallary() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, this.CHOOSE_VIDEO);
    }

    /**
     * No EXTRA_OUTPUT is given, so the camera app returns the recorded video's Uri in the result
     * data, which onActivityResult resolves under TAKE_VIDEO.
     */
    private void takeVideoFromCamera() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
        startActivityForResult(intent, this.TAKE_VIDEO);
    }

    /**
     * After a comment is posted, clears the input, the reply banner and the attached media list.
     * The attach button checks that list, so it opens the form again only once it is empty.
     */
    public void onEventMainThread(@NonNull CommentDoneEvent commentDoneEvent) {
        if (commentDoneEvent.getDone()) {
            this.et_comment.setText("");
            this.cardReplyingTo.setVisibility(View.GONE);
            if (this.mediaListAdapter != null && this.mediaListAdapter.getMediaListItem() != null && this.mediaListAdapter.getMediaListItem().size() > 0) {
                this.mediaListAdapter.getMediaListItem().clear();
                this.mediaListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Null names are ignored, so the group never becomes null.
     */
    public void onEventMainThread(@NonNull GroupNameEvent groupNameEvent) {
        if (groupNameEvent.getGroupName() != null)
            this.groupName = groupNameEvent.getGroupName();
    }

    /**
     * Shows the count followed by the "new comment" text. While this card is visible, CommentEvent
     * carries true.
     */
    public void onEventMainThread(@NonNull NewButtonCommentShow newButtonCommentShow) {
        if (newButtonCommentShow.getShow()) {
            this.card_new_comment.setVisibility(View.VISIBLE);
            this.newComment.setText(String.valueOf(newButtonCommentShow.getNewCommentCout()) + this.getString(R.string.discussion_circle_new_comment));
        } else
            this.card_new_comment.setVisibility(View.GONE);
    }

    /**
     * A null or empty reply target is ignored. Otherwise the banner shows who is being replied to
     * and focus moves to the input.
     */
    public void onEventMainThread(@NonNull CommentReplyEvent commentReplyEvent) {
        if (commentReplyEvent.getReplyTo() != null && !commentReplyEvent.getReplyTo().isEmpty()) {
            this.tvReplyingTo.setText(commentReplyEvent.getReplyTo());
            this.cardReplyingTo.setVisibility(View.VISIBLE);
            this.et_comment.requestFocus();
        }
    }

    /**
     * Success with data, success without data and failure all build the pager the same way; only
     * the topic id differs (0 unless data came back). Pages are set first, then the tabs are
     * created from them, then setTabItems restyles those tabs, so the order must stay.
     */
    private void getSingleTopic() {
        this.api.getCourseTopic(course_id).enqueue(new Callback<CourseTopic>() {
            @Override
            protected void onResponse(@NonNull CourseTopic courseTopic) {
                if (courseTopic.getData() == null) {
                    CourseScromDiscussionViewActivity.this.mTopicId = 0;
                    CourseScromDiscussionViewActivity.this.setupViewPager(CourseScromDiscussionViewActivity.this.viewPager);
                    CourseScromDiscussionViewActivity.this.tabLayout.setupWithViewPager(CourseScromDiscussionViewActivity.this.viewPager);
                    CourseScromDiscussionViewActivity.this.tabLayout.addOnTabSelectedListener(CourseScromDiscussionViewActivity.this);
                    CourseScromDiscussionViewActivity.this.setTabItems();
                } else {
                    CourseScromDiscussionViewActivity.this.mTopicId = Integer.valueOf(courseTopic.getData());
                    CourseScromDiscussionViewActivity.this.setupViewPager(CourseScromDiscussionViewActivity.this.viewPager);
                    CourseScromDiscussionViewActivity.this.tabLayout.setupWithViewPager(CourseScromDiscussionViewActivity.this.viewPager);
                    CourseScromDiscussionViewActivity.this.tabLayout.addOnTabSelectedListener(CourseScromDiscussionViewActivity.this);
                    CourseScromDiscussionViewActivity.this.setTabItems();
                }
            }

            @Override
            protected void onFailure(@NonNull Throwable error) {
                super.onFailure(error);
                CourseScromDiscussionViewActivity.this.mTopicId = 0;
                CourseScromDiscussionViewActivity.this.setupViewPager(CourseScromDiscussionViewActivity.this.viewPager);
                CourseScromDiscussionViewActivity.this.tabLayout.setupWithViewPager(CourseScromDiscussionViewActivity.this.viewPager);
                CourseScromDiscussionViewActivity.this.tabLayout.addOnTabSelectedListener(CourseScromDiscussionViewActivity.this);
                CourseScromDiscussionViewActivity.this.setTabItems();
            }
        });
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before the prefix test. Adding the
     * separator stops sibling folders from matching: with base "/data/c/course",
     * "/data/c/course/a/b.pdf" passes but "/data/c/course2/x" does not. A missing folder or an
     * IOException counts as outside.
     */
    private boolean isInsideCourseFolder(File file) {
        String folder = this.getIntent() != null ? this.getIntent().getStringExtra(FOLDER_PATH) : null;
        if (folder == null) {
            folder = CourseScromDiscussionViewActivity.folder_data;
        }
        if (folder == null) {
            return false;
        }
        try {
            String base = new File(folder).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(base) || path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A regular file matches when its absolute path contains port and its name contains fileName,
     * so "index.html" also matches "old_index.html". Directories are searched depth-first in
     * listFiles order, and the first match is returned.
     */
    private File findFile(File files, String port, String fileName) {
        if ((files.isFile()) && files.getAbsolutePath().contains(port) && files.getName().contains(fileName)) {
            return files;
        }
        if (files.isDirectory()) {
            File[] listFile = files.listFiles();
            File result = null;
            for (File file : listFile) {
                result = this.findFile(file, port, fileName);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Builds a new adapter on each call. Page 0 is the discussion topic for mTopicId and page 1 is
     * the downloads page for the course. The titles given here are replaced by setTabItems.
     */
    public void setupViewPager(ViewPager viewPager) {
        this.pagerAdapter = new ViewPagerAdapter(this.getSupportFragmentManager());
        this.pagerAdapter.addFragment(TopicDetailFragment.newInstance(mTopicId, true), "hi");
        this.pagerAdapter.addFragment(DownloadWebviewFragment.newInstance(CourseScromDiscussionViewActivity.course_id), CourseScromDiscussionViewActivity.course_id);
        viewPager.setAdapter(this.pagerAdapter);
        viewPager.setCurrentItem(CourseScromDiscussionViewActivity.mTabNmber);
    }

    /**
     * Does nothing; tab-dependent visibility comes from the anonymous listener registered in
     * onCreate.
     */
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Calls WebView.onPause by reflection so the page stops its processing while the activity is
     * paused. Any exception is printed and not rethrown.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(this.webView, (Object[]) null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the start drawer from the menu button, but only when the layout contains a drawer.
     */
    private void setUpDrawer() {
        final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        final ImageView imageView = (ImageView) findViewById(R.id.navigation_menu_button);
        if (drawerLayout != null) {
            imageView.setOnClickListener(view -> {
                if (drawerLayout.isDrawerOpen(Gravity.START)) drawerLayout.closeDrawer(Gravity.START);
                else drawerLayout.openDrawer(Gravity.START, true);
            });
        }
    }

    /**
     * Gives each tab the custom layout and its label from titles by index, so there must be no
     * more tabs than titles. The first run selects tab 0; later runs re-select the current tab.
     */
    private void setTabItems() {
        int success = ContextCompat.getColor(this, R.color.black_overlay);
        int fail = ContextCompat.getColor(this, R.color.edx_grayscale_neutral_black);
        tabLayout.setTabTextColors(success, fail);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = this.tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.custom_scrom_tab_layout);
            tab.setText(this.titles[i]);
        }
        if (!isFirst) {
            this.tabLayout.getTabAt(0).select();
            this.isFirst = true;
        } else {
            this.tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).select();
        }
    }

    /**
     * Runs only for configuration changes the activity handles itself. It stretches the WebView to
     * its parent and fires a resize event in the page so the content lays itself out again at the
     * new size.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        webView.loadUrl("javascript:window.dispatchEvent(new Event('resize'));");
    }

    /**
     * Mirror of onPause: resumes the WebView by reflection and prints any exception.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            Class.forName("android.webkit.WebView")
                    .getMethod("onResume", (Class[]) null)
                    .invoke(this.webView, (Object[]) null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two requests are independent; their callbacks may finish in either order.
     */
    private void loadData() {
        this.getSingleTopic();
        this.getMediaResource();
    }

    /**
     * Saves the WebView's history so onCreate can restore it after the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.webView.saveState(outState);
    }

    // Answers Tin Can LRS requests locally; null lets the WebView load the request itself.
    private WebResourceResponse getWebResourceResponse(String url) {
        // These defaults give an empty, status-less response; a branch has to set status for the
        // synthetic response to be returned at all.
        String mime = "";
        String encoding = "";
        String reason = "";
        Map<String, String> responseData = new HashMap<>();
        InputStream data = null;
        int code = HttpURLConnection.HTTP_NO_CONTENT;
        boolean status = false;

        // Resume-state requests while offline are answered with a 200, the stored payload as the
        // body and fixed headers, and the request URL is recorded with the latest payload.
        if (url.startsWith((BrowserUtil.config.getTincanLrsUrl() + "/activities/state?stateId=resume"))) {
            if (!NetworkUtil.isConnected(this)) {
                code = HttpURLConnection.HTTP_OK;
                status = true;
                reason = "OK";
                mime = "text/html";
                encoding = "UTF-8";
                responseData.put("Access-Control-Allow-Origin", "*");
                responseData.put("X-AspNet-Version", "4.0.30319");
                responseData.put("X-Powered-By", "ASP.NET");
                data = IOUtils.toInputStream(this.resume_info.getResume_Payload());
                storeTincanPayload(url);
            } else {
                // Online, status stays false, so the method returns null and the WebView fetches
                // resume state from the server; the data set here is not used.
                code = HttpURLConnection.HTTP_OK;
                data = IOUtils.toInputStream(this.resume_info.getResume_Payload());
            }
        } else if (url.startsWith(BrowserUtil.config.getTincanLrsUrl() + "/statements?")) {
            code = HttpURLConnection.HTTP_OK;
            mime = "text/html";
            encoding = "UTF-8";
            reason = "OK";
            status = true;
            responseData.put("Access-Control-Allow-Origin", "*");
            responseData.put("Access-Control-Allow-Methods", "GET,PUT,POST");
            responseData.put("Access-Control-Allow-Headers", "authorization, content-type, x-experience-api-version");
            responseData.put("Access-Control-Max-Age", "1728000");
            responseData.put("X-Powered-By:", "ASP.NET");
        } else if (url.startsWith(BrowserUtil.config.getTincanLrsUrl() + "/statements?")) {
            mime = "text/html";
            encoding = "UTF-8";
            reason = "OK";
            status = true;
            responseData.put("Access-Control-Allow-Origin", "*");
            responseData.put("Cache-Control", "no-cache");
            responseData.put("Expires", "-1");
            responseData.put("X-AspNet-Version", "4.0.30319");
            responseData.put("Server", "Microsoft-IIS/8.5");
            responseData.put("X-Powered-By:", "ASP.NET");
        }

        // handleUri only logs the request URL before the response is built.
        if (status) {
            this.handleUri(Uri.parse(url));

            // From Lollipop the response can carry a status code, reason and headers; older
            // versions keep only the MIME type, encoding and body.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return new WebResourceResponse(mime, encoding, code, reason, responseData, data);
            } else {
                return new WebResourceResponse(mime, encoding, data);
            }
        }
        return null;
    }

    private boolean handleUri(Uri uri) {
        Log.i("Scrom_webview", "Uri =" + uri);
        String host = uri.getHost();
        String scheme = uri.getScheme();
        return true;
    }

    public void ReceiveTincanObject(String statement_object) {
    }

    /**
     * Stores the statement in the local analytics database under the username and course, then
     * syncs right away if the device is online.
     */
    public void ReceiveTinCanStatement(String statement) {
        this.analytic.addTinCanAnalyticDB(BrowserUtil.loginPrefs.getUsername(), statement, course_id);
        this.syncAnalytics();
    }

    /**
     * Saves the payload with course, unit and user through Tincan. resume_info is not updated, so
     * offline resume requests keep serving the payload loaded in onCreate.
     */
    public void ReceiveTinCanResumePayload(String payload) {
        this.resumePayload = payload;
        Resume resume = new Resume();
        resume.setCourse_Id(course_id);
        resume.setUnit_id(unit_url);
        resume.setUser_Id(BrowserUtil.loginPrefs.getUsername());
        resume.setResume_Payload(this.resumePayload);
        this.tincan.addResumePayload(resume);
    }

    /**
     * Saves the latest payload together with the intercepted request URL; the payload is null if
     * none has been received yet.
     */
    private void storeTincanPayload(String url) {
        Resume resume = new Resume();
        resume.setCourse_Id(course_id);
        resume.setUnit_id(unit_url);
        resume.setUser_Id(BrowserUtil.loginPrefs.getUsername());
        resume.setResume_Payload(this.resumePayload);
        resume.setActivity_url(url);
        this.tincan.addResumePayload(resume);
    }

    /**
     * When connectivity returns, stored resume records are synced.
     */
    public void onEventMainThread(NetworkConnectivityChangeEvent networkConnectivityChangeEvent) {
        if (NetworkUtil.isConnected(this)) {
            this.analytic.syncTincanResume();
        }

    }

    /**
     * Unregisters so the bus keeps no reference to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Chip adapter whose chips toggle their value in the activity's selectedResources. With the
     * "Subject" key only one value stays selected; with any other key, such as "Grade", several
     * can be active at once.
     */
    public class ResourceTagsAdapter extends MxInfiniteAdapter<String> {
        private String filterKey;

        public ResourceTagsAdapter(Context context, String filterKey) {
            super(context);
            this.filterKey = filterKey;
        }

        @Override
        public int getItemLayout() {
            return R.layout.mx_row_filter_tag;
        }

        @Override
        public void onBind(@NonNull ViewDataBinding rowBinding, @NonNull String value, @Nullable OnRecyclerItemClickListener<String> listener) {
            // A chip is shown as activated when its value is in selectedResources; rows of any
            // other binding type are left untouched.
            if (rowBinding instanceof MxRowFilterTagBinding) {
                MxRowFilterTagBinding binding = ((MxRowFilterTagBinding) rowBinding);

                binding.levelTextView.setText(value);
                if (CourseScromDiscussionViewActivity.this.selectedResources.contains(value)) {
                    binding.levelTextView.setActivated(true);
                } else {
                    binding.levelTextView.setActivated(false);
                }

                binding.levelTextView.setOnClickListener(view -> {
                    boolean activatedStatus;
                    if (CourseScromDiscussionViewActivity.this.selectedResources.contains(value)) {
                        CourseScromDiscussionViewActivity.this.selectedResources.remove(value);
                        activatedStatus = false;
                    } else {
                        CourseScromDiscussionViewActivity.this.selectedResources.add(value);
                        activatedStatus = true;
                    }
                    // For subjects, the previously chosen subject is removed first, so at most one
                    // subject is in the list. Tapping the active subject again leaves no subject
                    // selected.
                    if (this.filterKey.equalsIgnoreCase("Subject")) {
                        if (CourseScromDiscussionViewActivity.this.selectedSubject != null) {
                            CourseScromDiscussionViewActivity.this.selectedResources.remove(CourseScromDiscussionViewActivity.this.selectedSubject);
                        }
                        if (activatedStatus) {
                            CourseScromDiscussionViewActivity.this.selectedSubject = value;
                        } else {
                            CourseScromDiscussionViewActivity.this.selectedSubject = null;
                        }
                    }
                    // The missing-grade error is cleared as soon as anything is selected.
                    // notifyDataSetChanged then rebinds every chip so their activated states match
                    // the list.
                    if (CourseScromDiscussionViewActivity.this.selectedResources != null && CourseScromDiscussionViewActivity.this.selectedResources.size() > 0)
                        CourseScromDiscussionViewActivity.this.tv_grade.setError(null);

                    notifyDataSetChanged();
                });
            }
        }
    }

    /**
     * Syncs only when connected. It uses a fresh Analytic with the activity context and prints any
     * exception.
     */
    private void syncAnalytics() {
        if (NetworkUtil.isConnected(this)) {
            try {
                Analytic analytic = new Analytic(this);
                analytic.syncAnalytics();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Analytics are synced before leaving. On the downloads tab, back posts a BackEvent for
     * subscribers to handle and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        this.syncAnalytics();
        if (this.tabLayout.getSelectedTabPosition() == 1) {
            EventBus.getDefault().post(new BackEvent(true));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Anchors the snackbar to the content root, so it works whichever view has focus.
     */
    protected void showLongSnack(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Registered on the pager in onCreate. Its callbacks do nothing, so page changes have no
     * effect here beyond what the TabLayout listeners do.
     */
    private ViewPager.OnPageChangeListener mListener = new ViewPager.OnPageChangeListener() {
        boolean callHappened;
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

        }
    };
}
