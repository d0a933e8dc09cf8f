package org.galradex.mobile.discourse.views.topic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.bumptech.glide.Glide;
import com.google.inject.Inject;
import com.maurya.mx.mxlib.core.MxInfiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;
import com.maurya.mx.mxlib.view.MxRecyclerView;
import com.mx.quabetor.features.ImagePicker;
import com.mx.quabetor.model.Image;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.galradex.mobile.ProgressDialog_TA.ProgressDialog_TA;
import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.databinding.MxRowFilterTagBinding;
import org.galradex.mobile.discourse.AskNewComment;
import org.galradex.mobile.discourse.CommentDoneEvent;
import org.galradex.mobile.discourse.CommentEvent;
import org.galradex.mobile.discourse.CommentReplyCloseEvent;
import org.galradex.mobile.discourse.CommentReplyEvent;
import org.galradex.mobile.discourse.CourseTopic;
import org.galradex.mobile.discourse.GroupNameEvent;
import org.galradex.mobile.discourse.NewButtonCommentShow;
import org.galradex.mobile.discourse.model.PostActionType;
import org.galradex.mobile.discourse.model.ResponseError;
import org.galradex.mobile.discourse.model.post.Post;
import org.galradex.mobile.discourse.model.topic.Topic;
import org.galradex.mobile.discourse.net.DiscourseCallback;
import org.galradex.mobile.discourse.net.post.PostAPI;
import org.galradex.mobile.discourse.net.topic.TopicAPI;
import org.galradex.mobile.discourse.views.adapters.PostAdapter;
import org.galradex.mobile.http.Callback;
import org.galradex.mobile.media.ContentType;
import org.galradex.mobile.media.Grade;
import org.galradex.mobile.media.MediaGroupResponse;
import org.galradex.mobile.media.MediaResource;
import org.galradex.mobile.media.MediaResourceUpload;
import org.galradex.mobile.media.Subject;
import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.mx_analytic.analytics_Enums.Action;
import org.galradex.mobile.mx_analytic.analytics_Enums.Source;
import org.galradex.mobile.user.UserAPI;
import org.galradex.mobile.util.BrowserUtil;
import org.galradex.mobile.util.FileUtil;
import org.galradex.mobile.view.CropImageActivity;
import org.galradex.mobile.view.MxView.NonScrollRecyclerView;
import org.galradex.mobile.view.ResourceFormDialog;
import org.galradex.mobile.view.adapters.MediaListAdapter;
import org.galradex.mobile.view.custom.IconImageViewXml;
import org.galradex.mobile.view.custom.IconProgressBar;

import roboguice.inject.InjectView;

/**
 * {@link TopicDetailFragment} pages represents a single page in Topic section which displays the
 * contents of each Topic along with a list of {@link Post} with the
 * help of {@link PostAdapter}
 */
public class TopicDetailFragment extends BaseFragment implements BaseFragment.PermissionListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle key for the topic id. newInstance writes it and onCreate reads it back into mTopicId,
     * so both must use this same key.
     */
    private static final String ARG_TOPIC_ID = "ARG_TOPIC_ID";
    /**
     * Request code for CropImageActivity. onActivityResult tests it only after the ImagePicker
     * branch, and its result becomes uploadFile.
     */
    private static final int CROP_PHOTO_REQUEST = 5;
    /**
     * Request code for the document picker started in the Documents mode of dialogTypeVerify.
     * onActivityResult handles it in the same branch as the two video codes.
     */
    private static final int SELECT_DOCUMENT = 9;
    /**
     * Labels inside the resource form dialog. validateInput puts its subject and grade errors on
     * tv_subject and tv_grade, and tv_resourceType names the chosen kind.
     */
    private TextView tv_resourceType, tv_subject, tv_grade;
    /**
     * Resource kind last applied by dialogTypeVerify: "Documents", "Video", "Pictures", or any
     * other value for the Url layout. It decides whether the picked file goes into the upload
     * request, while the kind stored on the upload result is derived from the file name instead.
     */
    String typeResourse = new String();
    /**
     * Used for the form's metadata lists, resource uploads, linking an upload to a group, and
     * posting through getCreateCommentPost in createTopic.
     */
    @Inject
    UserAPI userAPI;
    /**
     * Used for replies through makeReply, and for reports, likes, bookmarks and unlikes on single
     * posts.
     */
    @Inject
    PostAPI postApi;

    /**
     * Used for the three post-list reads: the latest posts, posts before a number in getOldPost,
     * and posts after a number in the two poll methods.
     */
    @Inject
    TopicAPI topicApi;

    /**
     * Attachments already uploaded and waiting to go out with the next comment. The attach button
     * opens the form only while this list is empty. Every addComment response, success or failure,
     * empties it.
     */
    private MediaListAdapter mediaListAdapter;
    /**
     * Shows mediaListAdapter's pending attachments near the comment box.
     */
    @InjectView(R.id.media_recycler)
    private RecyclerView mediaRecycler;

    /**
     * Comment input row. It is hidden when commentShow is true.
     */
    @InjectView(R.id.enter_comment_layout)
    LinearLayout commentlayout;

    /**
     * Name field of the form. onActivityResult prefills it with the picked file's name, and the
     * upload tap reads it as the resource name.
     */
    private EditText resourceName;

    /**
     * The resource form currently open. showResourceDialog replaces it with a new Dialog on each
     * call, and both mediaUpload callbacks dismiss it.
     */
    private Dialog dialog;

    private Button mediaUpload;
    /**
     * File picked or cropped most recently, assigned only in onActivityResult. Closing the form
     * does not reset it, so a later upload in a file mode sees the previous file until a new one
     * is picked.
     */
    private File uploadFile;
    private ImageView close;

    /**
     * Row holding the URL field. Its visibility is how validateInput tells that the form is in Url
     * mode.
     */
    private LinearLayout linearUrl;
    /**
     * selectedSubject comes from the subject spinner, selectedContentType from the content-type
     * spinner, and selectedGradeList is the comma-joined grade string built just before
     * mediaUpload. All three go into the upload request.
     */
    private String selectedSubject, selectedContentType, selectedGradeList;


    /**
     * Preview inside the form that shows the cropped picture through Glide.
     */
    private CircleImageView circleImageView;
    /**
     * Type icons in the form's file box. dialogTypeVerify shows exactly one of the three for
     * Documents, Video or Pictures and leaves them as they were in Url mode, where the whole box
     * is hidden.
     */
    private IconImageViewXml document, photo, video;
    private IconImageViewXml icon_view;
    /**
     * Tappable file box. dialogTypeVerify swaps its click listener to match the chosen kind and
     * hides it in Url mode.
     */
    private FrameLayout frame_browse_file;

    /**
     * Activity request codes for picking and recording a video. They share onActivityResult's
     * branch with SELECT_DOCUMENT. They are separate from the permission codes 7 and 6 passed to
     * askForPermission, even though 7 appears in both.
     */
    private int CHOOSE_VIDEO = 7;
    private int TAKE_VIDEO = 8;
    /**
     * File label in the form. It holds the placeholder until a file is picked and then the file's
     * name. validateInput checks that text, and mediaUpload inspects it to derive the uploaded
     * kind.
     */
    private TextView browseFiles;
    /**
     * URL field of the form. validateInput copies its trimmed text into link.
     */
    private EditText url;
    /**
     * Chip lists in the form. rv_grades gets a ResourceTagsAdapter over gradeList, while the
     * subject is picked with spinnerSubject.
     */
    private NonScrollRecyclerView rv_subject, rv_grades;
    /**
     * Filled by getMediaResource from the server metadata and used as the two spinners' data.
     */
    private List<String> subjectList, contentTypeList;
    /**
     * Grade chip labels, each stored as "grade " plus the server name, for example "grade 4". The
     * upload tap splits each one on the space and keeps the second word.
     */
    private List<String> gradeList;

    /**
     * spinnerSubject feeds selectedSubject and contentType feeds selectedContentType, both through
     * their selection listeners.
     */
    private Spinner spinnerSubject, contentType;

    /**
     * Four checkboxes that act as one choice. Each click calls dialogTypeVerify, which checks the
     * clicked box and unchecks the other three.
     */
    private CheckBox document_res, video_res, picture_res, url_res;

    /**
     * Last metadata response from getMediaResource, kept after its lists are copied out.
     */
    private MediaResource mediaResource;
    /**
     * Trimmed resource name read on the upload tap and passed to mediaUpload as the name.
     */
    private String strResourceName;
    /**
     * Grade chips currently turned on, shared by ResourceTagsAdapter, validateInput and the upload
     * tap. It is cleared whenever the form is closed or dismissed, so the next form opens with
     * none selected.
     */
    private List<String> selectedResources;
    private ResourceFormDialog resourceFormDialog;
    /**
     * Set by newInstance. When true, the comment row is hidden and this fragment reports through
     * EventBus instead of its own banner: CommentDoneEvent after a post and NewButtonCommentShow
     * after a poll.
     */
    private  Boolean commentShow = false;
    /**
     * URL text from the form. It is sent with uploads of every kind, not only Url ones.
     */
    String link = new String();

    /**
     * Supplies the profile id sent with uploads, the logged-in username used to tell the user's
     * own posts from others, and the base URL for share links. Both list adapters also receive it.
     */
    @Inject
    EdxEnvironment mEnv;

    /**
     * Single listener for every clickable part of a post row. The clicked view's tag is read as an
     * int position into mSelectedPosition, which the asynchronous like, bookmark and report
     * responses later use to pick the row to replace.
     */
    private OnRecyclerItemClickListener<Post> mRecyclerItemClickListener =
            new OnRecyclerItemClickListener<Post>() {
                @Override
                public void onItemClick(View view, Post item) {
                    // Based on different view actions, conduct differently
                    mSelectedPosition = (int) view.getTag();
                    switch (view.getId()) {
                        case R.id.rlReplyLayout:
                        case R.id.reply_user_name_text:
                        case R.id.reply_layout:
                        case R.id.reply_post_web_view:
                            // Any tap on a row's quoted-reply area looks up the post that row
                            // replies to by its post number, scrolls the list to it and highlights
                            // it.
                            int replyPostPosition = mPostAdapter.getPostPositionByPostNumber(item.getReply_to_post_number());
                            mxRecyclerView.getRecyclerView().smoothScrollToPosition(replyPostPosition);
                            mPostAdapter.highlight(replyPostPosition);
                            break;
                        case R.id.reply_button:
                            // Remembers which post the next comment answers. addComment passes
                            // parentPostNumber to makeReply and resets it to 0 after a successful
                            // reply. Requesting focus also fires the input's focus listener, and
                            // the event lets other screens show the same "replying to" name.
                            parentPostNumber = item.getPost_number();
                            tvReplyingTo.setText(item.getDisplay_username());
                            cardReplyingTo.setVisibility(View.VISIBLE);
                            etComment.requestFocus();
                            EventBus.getDefault().post(new CommentReplyEvent(item.getDisplay_username()));
                            break;
                        case R.id.more_button:
                            openContextMenu(view, item);
                            break;
                        // Only adds a bookmark. Tapping an already bookmarked post sends nothing,
                        // because no undo request is made here.
                        case R.id.bookmark_button:
                            if (!item.isBookmarked()) {
                                doPostActions(item.getId(), PostActionType.BOOKMARK, false);
                            }
                            break;
                        // Three cases: liked and undoable sends an unlike, not liked sends a like,
                        // and liked but not undoable does nothing.
                        case R.id.like_button:
                            if (item.isPostLiked() && item.canUndoLike()) {
                                doPostUnlike(item.getId());
                            } else if (!item.isPostLiked()) {
                                doPostActions(item.getId(), PostActionType.LIKE, false);
                            }
                            break;
                    }
                }
            };

    // To Attach a Context Menu to More icon
    private void openContextMenu(View v, Post item) {
        // Builds the post's overflow menu. The reflection block finds PopupMenu's private "mPopup"
        // helper and calls its setForceShowIcon(true) so menu icons appear. If the field is absent
        // the loop just ends, and if a lookup throws the exception is printed. In both cases the
        // menu still shows, only without icons.
        PopupMenu popupMenu = new PopupMenu(getActivity(), v);
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    // Class.forName on the helper's own class name yields that same class, and its
                    // public getMethod lookup finds setForceShowIcon.
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each report_* entry calls reportPost with its own PostActionType. Adding a report reason
        // therefore needs both a menu item and a case here.
        popupMenu.getMenuInflater().inflate(R.menu.post_more_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item1 -> {
            switch (item1.getItemId()) {
                case R.id.post_more_report:
                    Log.d("MK", "post_more_report clicked...!");
                    break;
                case R.id.post_more_share:
                    break;
                case R.id.report_inappropriate:
                    reportPost(item, PostActionType.INAPPROPRIATE);
                    break;
                case R.id.report_notify_moderators:
                    reportPost(item, PostActionType.NOTIFY_MODERATORS);
                    break;
                case R.id.report_notify_user:
                    reportPost(item, PostActionType.NOTIFY_USER);
                    break;
                case R.id.report_off_topic:
                    reportPost(item, PostActionType.OFF_TOPIC);
                    break;
                case R.id.report_spam:
                    reportPost(item, PostActionType.SPAM);
                    break;
            }
            // Returning true marks every item click as consumed, whether or not a case handled it.
            return true;
        });
        popupMenu.show();
    }

    /**
     * Analytics recorder. Each call logs the username, an id or label, an action, a screen label
     * and the source.
     */
    @Inject
    private Analytic aHelper;

    /**
     * Flags a post with the given report type. On success the returned post replaces the row at
     * mSelectedPosition, which is read when the response arrives rather than when the request was
     * sent, and a short confirmation appears. On failure the base handler runs first, then a long
     * toast explains.
     */
    private void reportPost(Post item, PostActionType operation) {
        postApi.report(item.getId(), operation.getValue(), false).enqueue(new DiscourseCallback<Post>() {
            @Override
            protected void onResponse(@NonNull Post flaggedPost) {
                if (mPostAdapter != null) {
                    // The row update, analytics entry and toast happen only while the adapter
                    // exists. The log line below runs either way.
                    mPostAdapter.updateAt(mSelectedPosition, flaggedPost);
                    aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), "DiscoursePostReport", Action.DC_ReportPost, "DiscourseTopicDetail", Source.Mobile);
                    Toast.makeText(getActivity(), "Reported successfully.", Toast.LENGTH_SHORT).show();
                }
                Log.d("MK==<> ", "RESPONSE " + flaggedPost.toString());
            }

            @Override
            protected void onFailure(ResponseError responseError, @NonNull Throwable error) {
                super.onFailure(responseError, error);
                Toast.makeText(getActivity(), "Reporting Failed! Either you have no access to report or try after some time.", Toast.LENGTH_LONG).show();
            }
        });
    }

    @InjectView(R.id.topic_detail_recycler)
    MxRecyclerView mxRecyclerView;

    /**
     * Its pull gesture calls onRefresh, and hideLoading stops its spinner.
     */
    @InjectView(R.id.discourse_swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Text shown when the list is empty. canToggleEmptyState decides after a reply, and the topic
     * loads hide it.
     */
    @InjectView(R.id.empty_state_text)
    TextView mEmptyTextView;

    /**
     * Banner naming the post being answered. A reply tap shows it, and its close button or a
     * successful post hides it.
     */
    @InjectView(R.id.card_replying_to)
    private CardView cardReplyingTo;
    @InjectView(R.id.tv_replying_to)
    private TextView tvReplyingTo;
    @InjectView(R.id.layout_replying_to_close)
    private LinearLayout layoutReplyingToClose;
    /**
     * parentPostNumber is the post number of the reply target, with 0 meaning a plain reply to the
     * topic. mSelectedPosition is the adapter index of the last clicked row.
     */
    private int parentPostNumber, mSelectedPosition;
    /**
     * Topic whose posts are loaded and replied to. It starts as the argument from newInstance.
     * getSingleTopic(String) overwrites it with the course's topic id, or with 0 when none comes
     * back.
     */
    private int mTopicId;
    /**
     * Holds the posts in display order, oldest first. Older pages are put in front and newer posts
     * are appended.
     */
    private PostAdapter mPostAdapter;

    /**
     * Card shown and hidden with circular reveal animations. Its close button calls hideReveal.
     */
    @InjectView(R.id.cardMediaFeature)
    CardView cardMediaFeature;

    /**
     * Loading spinner that hideLoading hides once a request ends.
     */
    @InjectView(R.id.loading_indicator)
    IconProgressBar mProgressIndicator;

    /**
     * Progress bar shown only while getSingleTopic(int) waits for the latest posts.
     */
    @InjectView(R.id.progressBar)
    IconProgressBar progressBar;

    /**
     * Send button. It goes through getNewPostNotificationToAdd when the new-comment banner is
     * visible, and straight to addComment otherwise.
     */
    @InjectView(R.id.btn_comment)
    private CircleImageView btnComment;


    /**
     * Opens the resource form when no attachment is pending.
     */
    @InjectView(R.id.attachfile)
    private ImageView attach;

    @InjectView(R.id.et_comment)
    private EditText etComment;


    /**
     * Runs the polling runnable. It is created with the fragment, so it posts to the looper of the
     * thread that built the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Number of posts by other users in the latest poll response. It is reset to 0 at the start of
     * each response.
     */
    private int postCount = 0;
    HashMap<Integer, List<Post>> hashMap = new HashMap<>();

    /**
     * Banner announcing new posts by others. The poll shows it with the count, and tapping it
     * appends those posts.
     */
    @InjectView(R.id.card_new_comment)
    LinearLayout card_new_comment;

    @InjectView(R.id.newComment)
    TextView newComment;

    @InjectView(R.id.cardClose)
    ImageView cardClose;

    /**
     * Poll task built in onViewCreated and scheduled by onStart.
     */
    private Runnable runnable;
    /**
     * Filter keys for ResourceTagsAdapter, compared ignoring case. Only SUBJECT changes its
     * behaviour, turning the chips into a single choice, while GRADE chips toggle freely.
     */
    public static final String GRADE = "Grade";
    public static final String SUBJECT = "Subject";

    /**
     * Name of the first allowed group of an archived or closed topic, set by the topic loads.
     * getMediaGroupUpload links a new upload to a group only when this is set.
     */
    private String groupName;
    /**
     * Modal progress dialog shared by uploads, posts and loads. The response handlers close it
     * through dismissManually.
     */
    private  ProgressDialog_TA progressDialog;

    @InjectView(R.id.llvideo)
    LinearLayout llVideo ;

    @InjectView(R.id.llphoto)
    LinearLayout llPhoto ;

    @InjectView(R.id.llDocument)
    LinearLayout llDocument ;

    /**
     * Factory. The topic id goes into the arguments bundle, while commentShow is set directly on
     * the new instance's field.
     */
    public static TopicDetailFragment newInstance(int topicId , Boolean commentShow) {
        TopicDetailFragment fragment = new TopicDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TOPIC_ID, topicId);
        fragment.commentShow=commentShow;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Second injected UserAPI, used only for getCourseTopic in getSingleTopic(String).
     */
    @Inject
    UserAPI api;

    /**
     * The framework recreates fragments through this public no-argument constructor, so state has
     * to come from the arguments rather than constructor parameters.
     */
    public TopicDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mTopicId stays 0.
        if (getArguments() != null) {
            mTopicId = getArguments().getInt(ARG_TOPIC_ID);
        }
        // Registered here and unregistered in onDestroy. The onEventMainThread handlers therefore
        // receive events for the fragment's whole lifetime, including while its view is gone.
        EventBus.getDefault().register(TopicDetailFragment.this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_detail, container, false);
        return view;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers this fragment for BaseFragment's permission results. The request codes passed
        // to askForPermission are handled in onPermissionGranted.
        permissionListener = this;
        // Created before any form can open, since ResourceTagsAdapter and the form's listeners
        // read it.
        selectedResources = new ArrayList<>();
        resourceFormDialog = new ResourceFormDialog();
        // Post list wiring. The single click listener handles every row action.
        mPostAdapter = new PostAdapter(getActivity(), mEnv);
        mxRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mxRecyclerView.setAdapter(mPostAdapter);
        mPostAdapter.setItemClickListener(mRecyclerItemClickListener);
        mSwipeRefreshLayout.setOnRefreshListener(this);


        mediaListAdapter = new MediaListAdapter(getActivity(), mEnv);
        mediaRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mediaRecycler.setAdapter(mediaListAdapter);


        // Closing the banner drops the reply target, so the next comment is a plain reply.
        layoutReplyingToClose.setOnClickListener(view1 -> {
            parentPostNumber = 0;
            cardReplyingTo.setVisibility(View.GONE);
        });
        progressDialog = new ProgressDialog_TA(getActivity());
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible banner means posts by others are waiting. They are fetched and
                // appended first, then the text and attachment are posted, which reads the last
                // post's number and expects a non-empty list. Otherwise the comment goes out at
                // once.
                if (card_new_comment.getVisibility() == View.VISIBLE) {
                    getNewPostNotificationToAdd(mTopicId, mPostAdapter.getPostByPosition(mPostAdapter.getItems().size() - 1).getPost_number(), etComment.getText().toString().trim(), mediaListAdapter.getMediaListItem());
                } else {
                    addComment(etComment.getText().toString().trim(), mediaListAdapter.getMediaListItem());
                }

            }
        });

        // Hides the input row when another screen supplies the comment box.
        if(commentShow){
            commentlayout.setVisibility(View.GONE);
        }
        //click new comment  btn
        card_new_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appends the waiting posts without posting anything, passing null text and media.
                getNewPostNotificationToAdd(mTopicId, mPostAdapter.getPostByPosition(mPostAdapter.getItems().size() - 1).getPost_number(), null, null);
            }
        });

        etComment.setOnFocusChangeListener((v, hasFocus) -> {

            // Scrolls to the newest post when the input gains focus, but only when the list has
            // posts.
            if (hasFocus && mPostAdapter.getItems() != null && !mPostAdapter.getItems().isEmpty()) {
                mxRecyclerView.smoothScrollToPosition(mPostAdapter.getItems().size() - 1);
            }

        });
        attach.setOnClickListener(view1 -> {

            // The form opens, preset to Documents, only while mediaListAdapter is empty. Otherwise
            // a snackbar says no more resources can be added.
            if(mediaListAdapter!=null && mediaListAdapter.getMediaListItem().size()<=0) {
                showResourceDialog(getActivity(), "Documents");
            }else {
                showLongSnack(getString(R.string.discussion_circle_no_more_resource));
            }


        });

        runnable = new Runnable() {
            @Override
            public void run() {
                // Asks for posts after the current last post number and reschedules itself every
                // 5000 ms, but only while the list has posts. If it finds the list empty it stops,
                // and onStart starts it again.
                if(mPostAdapter!=null && mPostAdapter.getItems()!=null && mPostAdapter.getItems().size()>0) {
                    getNewPostNotification(mTopicId, mPostAdapter.getPostByPosition(mPostAdapter.getItems().size() - 1).getPost_number());
                    handler.postDelayed(this, 5000);
                }
            }
        };

        // Hides the media card with the shrinking reveal.
        cardClose.setOnClickListener(view1 -> hideReveal());

        // loadData fetches only when the adapter is empty, which holds here because the adapter
        // was just created.
        loadData();
    }


    /**
     * Grows cardMediaFeature from its bottom-right corner. The centre is (width, height) and the
     * end radius is the diagonal: a 300 by 400 card gives hypot(300, 400) = 500, enough to cover
     * the whole card. The view is made visible before the animation starts so the growing circle
     * is drawn.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void reveal() {

        int centerX = cardMediaFeature.getWidth();
        int centerY = cardMediaFeature.getHeight();
        float radius = (float) Math.hypot(centerX, centerY);


        Animator anim =
                ViewAnimationUtils.createCircularReveal(cardMediaFeature, centerX, centerY, 0f, radius);

        cardMediaFeature.setVisibility(View.VISIBLE);
        anim.start();

    }

    /**
     * Reverse of reveal: the circle shrinks from the diagonal radius to 0 around the same corner.
     * The card is set to GONE only when the animation ends, because the reveal only clips drawing
     * and the view would otherwise keep its space.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void hideReveal() {

        int centerX = cardMediaFeature.getWidth();
        int centerY = cardMediaFeature.getHeight();
        float radius = (float) Math.hypot(centerX, centerY);
        Animator anim =
                ViewAnimationUtils.createCircularReveal(cardMediaFeature, centerX, centerY, radius, 0f);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                cardMediaFeature.setVisibility(View.GONE);

            }
        });
        anim.start();
    }


    /**
     * Builds a new resource form Dialog on each call and rebinds every form field to its views, so
     * those fields refer to the newest form. resourceType picks the initial mode through
     * dialogTypeVerify.
     */
    private void showResourceDialog(Context activity, String resourceType) {

        dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-title feature is requested before setContentView, since window features must be
        // requested before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.fragment_resourse_form);

        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lWindowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // Pans the form instead of resizing it when the keyboard opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        dialog.show();
        dialog.setCancelable(true);


        // Each kind checkbox re-runs dialogTypeVerify, which re-checks the boxes and swaps the
        // file box listener.
        document_res = (CheckBox) dialog.findViewById(R.id.document_res);
        document_res.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogTypeVerify("Documents");
            }
        });

        video_res = (CheckBox) dialog.findViewById(R.id.video_res);
        video_res.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogTypeVerify("Video");
            }
        });

        picture_res = (CheckBox) dialog.findViewById(R.id.picture_res);
        picture_res.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogTypeVerify("Pictures");
            }
        });

        url_res = (CheckBox) dialog.findViewById(R.id.url_res);
        url_res.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to Url resets the file label to the placeholder, dropping any file
                // name shown before.
                browseFiles.setText(getString(R.string.browse_file));
                dialogTypeVerify("Url");
            }
        });

        url = (EditText) dialog.findViewById(R.id.url);
        frame_browse_file = (FrameLayout) dialog.findViewById(R.id.frame_browse_file);
        linearUrl = (LinearLayout) dialog.findViewById(R.id.linearUrl);
        circleImageView = (CircleImageView) dialog.findViewById(R.id.image);
        document = (IconImageViewXml) dialog.findViewById(R.id.document);
        photo = (IconImageViewXml) dialog.findViewById(R.id.photo);
        video = (IconImageViewXml) dialog.findViewById(R.id.video);
        tv_resourceType = (TextView) dialog.findViewById(R.id.resourceType);
        mediaUpload = (Button) dialog.findViewById(R.id.mediaUpload);
        tv_subject = (TextView) dialog.findViewById(R.id.tv_subject);
        tv_grade = (TextView) dialog.findViewById(R.id.tv_grade);
        resourceName = (EditText) dialog.findViewById(R.id.resourceName);
        rv_subject = (NonScrollRecyclerView) dialog.findViewById(R.id.rv_subject);
        rv_grades = (NonScrollRecyclerView) dialog.findViewById(R.id.rv_grades);
        contentType = (Spinner) dialog.findViewById(R.id.contentType);
        spinnerSubject = (Spinner) dialog.findViewById(R.id.spinnerSubject);
        close = (ImageView) dialog.findViewById(R.id.close);
        browseFiles = (TextView) dialog.findViewById(R.id.browseFiles);

        // Upload tap: reads the name and stops at the first failing check in validateInput.
        // Otherwise it shows the progress dialog, joins the grades and starts mediaUpload.
        mediaUpload.setOnClickListener(view -> {
            strResourceName = resourceName.getText().toString().trim();
            if (validateInput()) {
                progressDialog.setMessage("Uploading");
                progressDialog.show();
                // Grades are joined as a comma separated list of grade numbers
                selectedGradeList = null;
                // Example: selectedResources ["grade 3", "grade 5"] splits to "3" and then "5",
                // giving "3,5". Only the second space-separated word survives, so "grade Pre K"
                // contributes "Pre". The order follows the order in which the chips were tapped.
                for (String s : selectedResources) {
                    String[] sp = s.split(" ");
                    if (selectedGradeList != null && !s.isEmpty()) {
                        selectedGradeList = selectedGradeList + "," + sp[1];
                    } else {
                        selectedGradeList = sp[1];
                    }
                }

                // The label text is passed as the file name from which mediaUpload derives the
                // uploaded kind.
                mediaUpload(strResourceName, typeResourse, browseFiles.getText().toString().trim());
            }
        });

        // The close icon dismisses the form and clears the selections. The dismiss listener below
        // clears the same state again, which also covers back presses and outside taps.
        close.setOnClickListener(view -> {
            dialog.dismiss();
            selectedResources.clear();
            selectedSubject = null;
        });

        // Clears grades and subject on any dismissal, including the one after an upload.
        // selectedContentType and uploadFile are kept.
        dialog.setOnDismissListener(dialogInterface -> {
            selectedResources.clear();
            selectedSubject = null;
        });

        // Applied only after every view above is bound, because dialogTypeVerify changes their
        // visibility and listeners.
        dialogTypeVerify(resourceType);

        // Lays chips out in horizontal rows that wrap, with the list's own scrolling turned off.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(getContext())
                .setScrollingEnabled(false)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build();

        // Adds spacing only when the list has no decoration yet, so the same list never collects
        // spacing twice.
        if (rv_subject.getItemDecorationCount() == 0) {
            rv_subject.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.chips_spacing),
                    getResources().getDimensionPixelOffset(R.dimen.chips_spacing)));
        }


        // Subjects come from subjectList, which getMediaResource fills asynchronously. If that
        // response has not arrived, the spinner is empty and validateInput blocks the upload for
        // lack of a subject.
        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, subjectList);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSubject.setAdapter(adp1);
        // A Spinner reports its initial item through onItemSelected too, so the first subject
        // becomes selectedSubject without a tap.
        spinnerSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView,
                                       int position, long id) {
                String item = String.valueOf(parent.getItemAtPosition(position));
                selectedSubject = item;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        if (rv_grades.getItemDecorationCount() == 0) {
            rv_grades.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.chips_spacing),
                    getResources().getDimensionPixelOffset(R.dimen.chips_spacing)));
        }

        rv_grades.setLayoutManager(chipsLayoutManager);
        // Grade chips read and toggle selectedResources directly. The "Grade" key keeps them
        // multi-select.
        ResourceTagsAdapter adapter = new ResourceTagsAdapter(getContext(), "Grade");
        adapter.setItems(gradeList);
        rv_grades.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The same initial-selection behaviour sets selectedContentType to the first content type.
        ArrayAdapter<String> adp2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, contentTypeList);
        adp2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        contentType.setAdapter(adp2);

        contentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView,
                                       int position, long id) {
                String item = String.valueOf(parent.getItemAtPosition(position));
                selectedContentType = item;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Switches the form to one resource kind. It stores the kind in typeResourse, checks the
     * matching box and unchecks the rest, shows the matching icon and rows, and installs the file
     * box listener for that kind. "Documents" and "Video" match ignoring case, while "Pictures"
     * must match exactly. Any other value, for example "pictures" or "Url", gets the Url layout.
     */
    private void dialogTypeVerify(String _resType) {

        typeResourse = _resType;
        if (_resType.equalsIgnoreCase("Documents")) {

            document_res.setChecked(true);
            video_res.setChecked(false);
            frame_browse_file.setVisibility(View.VISIBLE);
            picture_res.setChecked(false);
            url_res.setChecked(false);
            browseFiles.setVisibility(View.VISIBLE);
            tv_resourceType.setVisibility(View.VISIBLE);
            linearUrl.setVisibility(View.GONE);
            tv_resourceType.setText(getString(R.string.resource_document));
            document.setVisibility(View.VISIBLE);
            photo.setVisibility(View.GONE);
            video.setVisibility(View.GONE);

            // Opens the system document picker for any type, narrowed by EXTRA_MIME_TYPES to Word,
            // PDF, PowerPoint, Excel and plain text. The chosen Uri returns under SELECT_DOCUMENT.
            frame_browse_file.setOnClickListener(view -> {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/msword", "application/pdf",
                        "application/vnd.ms-powerpoint", "application/vnd.ms-excel",
                        "text/plain"});
                startActivityForResult(intent, SELECT_DOCUMENT);
            });

        } else if (_resType.equalsIgnoreCase("Video")) {

            video_res.setChecked(true);
            document_res.setChecked(false);
            picture_res.setChecked(false);
            url_res.setChecked(false);
            browseFiles.setVisibility(View.VISIBLE);
            frame_browse_file.setVisibility(View.VISIBLE);
            tv_resourceType.setVisibility(View.VISIBLE);
            linearUrl.setVisibility(View.GONE);
            tv_resourceType.setText(getString(R.string.resource_video));
            document.setVisibility(View.GONE);
            photo.setVisibility(View.GONE);
            video.setVisibility(View.VISIBLE);


            // Video mode: a popup offers the gallery, which asks for storage permission with code
            // 7, or the camera, which asks for camera permission with code 6. onPermissionGranted
            // starts the matching video intent.
            frame_browse_file.setOnClickListener(view -> {
                PopupMenu popupMenu = new PopupMenu(getActivity(), view);
                popupMenu.getMenuInflater().inflate(R.menu.change_video, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.choose_video:
                            askForPermission(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 7);
                            break;
                        case R.id.take_video:
                            askForPermission(new String[]{android.Manifest.permission.CAMERA}, 6);
                            break;
                    }
                    return true;
                });
                popupMenu.show();
            });


        } else if (_resType.equals("Pictures")) {

            picture_res.setChecked(true);
            document_res.setChecked(false);
            video_res.setChecked(false);
            url_res.setChecked(false);
            tv_resourceType.setVisibility(View.VISIBLE);
            linearUrl.setVisibility(View.GONE);
            browseFiles.setVisibility(View.VISIBLE);
            frame_browse_file.setVisibility(View.VISIBLE);
            tv_resourceType.setText(getString(R.string.resource_picture));
            document.setVisibility(View.GONE);
            photo.setVisibility(View.VISIBLE);
            video.setVisibility(View.GONE);


            // Pictures mode follows the same popup pattern with the photo menu, hiding its remove
            // entry. Code 3 opens ImagePicker's gallery and code 2 its camera, and either result
            // goes on to cropping.
            frame_browse_file.setOnClickListener(view -> {

                PopupMenu popupMenu = new PopupMenu(getActivity(), view);
                popupMenu.getMenuInflater().inflate(R.menu.change_photo, popupMenu.getMenu());
                popupMenu.getMenu().findItem(R.id.remove_photo).setVisible(false);
                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.choose_photo:
                            askForPermission(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                            break;
                        case R.id.take_photo:
                            askForPermission(new String[]{android.Manifest.permission.CAMERA}, 2);
                            break;
                    }
                    return true;
                });
                popupMenu.show();


            });


        } else {

            // Url mode keeps only the URL row. validateInput then skips the file check and
            // requires a non-empty URL instead.
            url_res.setChecked(true);
            document_res.setChecked(false);
            video_res.setChecked(false);
            picture_res.setChecked(false);

            linearUrl.setVisibility(View.VISIBLE);
            tv_resourceType.setVisibility(View.GONE);
            browseFiles.setVisibility(View.GONE);
            frame_browse_file.setVisibility(View.GONE);

        }

    }

    /**
     * Routes picker results. A cancelled or failed result returns at once. ImagePicker results go
     * on to CropImageActivity, the crop result becomes uploadFile, and document or video results
     * are resolved straight to uploadFile. The ImagePicker check runs before the request-code
     * comparisons, so it gets the first chance at any result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        } else if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image image = ImagePicker.getFirstImageOrNull(data);
            // No image in the result: a toast appears and uploadFile keeps its earlier value.
            if (image == null) {
                Toast.makeText(getActivity(), getString(R.string.invalid_image), Toast.LENGTH_LONG).show();
                return;
            }
            File file = new File(image.getPath());
            if(file!=null) {
                // Starts cropping the picked image. The cropped result returns under
                // CROP_PHOTO_REQUEST.
                startActivityForResult(CropImageActivity.newIntent(getActivity(), Uri.fromFile(file), true), CROP_PHOTO_REQUEST);
            }


        } else if (requestCode == CROP_PHOTO_REQUEST) {

            Uri fileUri = CropImageActivity.getImageUriFromResult(data);
            File file = new File(fileUri.getPath());
            // uploadFile is replaced as soon as the cropped Uri is read. The preview, label and
            // name field are filled only when both the Uri and the crop rectangle are present.
            uploadFile = file;
            Rect cropRect = CropImageActivity.getCropRectFromResult(data);
            if (fileUri != null && cropRect != null) {
                Glide.with(getContext()).load(fileUri).into(circleImageView);
                browseFiles.setText(file.getName());
                browseFiles.setError(null);
                resourceName.setText(file.getName());
            }
        } else if (requestCode == SELECT_DOCUMENT || requestCode == CHOOSE_VIDEO || requestCode == TAKE_VIDEO) {
            try {
                // Resolves the returned content Uri to a File. Any exception on this path, such as
                // a result without data, is printed and leaves the label unchanged.
                uploadFile = FileUtil.getFileFromUri(getActivity(), data.getData());

                long fileSizeInBytes = uploadFile.length();
                long fileSizeInKB = fileSizeInBytes / 1024;
                browseFiles.setText(uploadFile.getName());
                browseFiles.setError(null);
                // Prefills the resource name with the file name, which the user can edit before
                // uploading.
                resourceName.setText(uploadFile.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }




    /**
     * Reloads the form's subject, grade and content-type lists. New empty lists replace the old
     * ones at once and are filled only when the response arrives, so a form opened in between
     * shows empty choices. It is called from loadData and onRefresh, and both outcomes stop the
     * refresh spinner.
     */
    private void getMediaResource() {
        subjectList = new ArrayList<String>();
        gradeList = new ArrayList<String>();
        contentTypeList = new ArrayList<String>();

        userAPI.getMediaResource().enqueue(new Callback<MediaResource>() {
            @Override
            protected void onResponse(@NonNull MediaResource responce) {
                hideLoading();


                if (responce != null) {
                    mediaResource = responce;
                    if (mediaResource != null) {
                        if (mediaResource.getSubject() != null && !mediaResource.getSubject().isEmpty()) {
                            for (Subject model : mediaResource.getSubject()) {
                                subjectList.add(model.getName());
                            }
                        }


                        if (mediaResource.getGrade() != null && !mediaResource.getGrade().isEmpty()) {
                            for (Grade model : mediaResource.getGrade()) {
                                // The upload tap depends on this "grade " prefix to pull the grade
                                // name back out.
                                gradeList.add("grade " + model.getName());
                            }

                        }


                        if (mediaResource.getContentType() != null && !mediaResource.getContentType().isEmpty()) {
                            for (ContentType type : mediaResource.getContentType()) {
                                contentTypeList.add(type.getName());
                            }

                        }

                    }
                }

            }

            @Override
            protected void onFailure(@NonNull Throwable e) {
                super.onFailure(e);
                hideLoading();
            }
        });

    }

    /**
     * Uploads one resource and, on success, makes it the pending attachment. resource_Type is
     * derived from substrings of the file label, tested in the order video, picture, document, and
     * otherwise "Url". For example, "clip.mp4" gives "Video", "notes.pdf" gives "Documents", and
     * "scan_png_notes.pdf" gives "Pictures" because picture names are tested before document
     * names. This derived kind is stored on the result and decides its HTML shape in addComment.
     */
    private void mediaUpload(String name, String typeResourse, String browseFiles) {

        String resource_Type;

        if (!browseFiles.isEmpty() && (browseFiles.contains("mp4") || browseFiles.contains("webm") || browseFiles.contains("mkv")))  {
            resource_Type = "Video";
        } else if (!browseFiles.isEmpty() && (browseFiles.contains("png") || browseFiles.contains("jpg") || browseFiles.contains("gif") || browseFiles.contains("jpeg"))) {
            resource_Type = "Pictures";
        } else if (!browseFiles.isEmpty() && (browseFiles.contains("pdf") || browseFiles.contains("docx") || browseFiles.contains("txt") || browseFiles.contains("dot") || browseFiles.contains("doc") || browseFiles.contains("dotx"))) {
            resource_Type = "Documents";
        } else {
            resource_Type = "Url";
        }



        // link is read here, and validateInput sets it from the url field just before this call.
        // uploadFile is whatever the last picker result produced, and it is left out when the
        // type picked in the dialog is "Url".
        userAPI.resourceUpload("Url".equals(typeResourse) ? null : uploadFile, name, selectedContentType, "Teach For India", selectedSubject, selectedGradeList, (String.valueOf(mEnv.getUserPrefs().getProfile().id)), resource_Type, link).enqueue(new Callback<MediaResourceUpload>() {
            @Override
            protected void onResponse(@NonNull MediaResourceUpload model) {
                // Links the new resource to the topic's group when one is known, tags it with the
                // derived kind and lists it as the pending attachment. It then closes the form,
                // whose dismiss listener clears the selections, and the progress dialog.
                getMediaGroupUpload(model.getId());
                model.setResourceType(resource_Type);
                mediaListAdapter.addData(model);
                dialog.dismiss();
                progressDialog.dismissManually();
            }

            @Override
            protected void onFailure(@NonNull Throwable e) {
                super.onFailure(e);
                Toast.makeText(getActivity(), "Not Uploaded", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                progressDialog.dismissManually();
            }
        });

    }

    /**
     * Links an uploaded resource id to groupName, and is skipped while groupName is null. The
     * response is ignored.
     */
    private void getMediaGroupUpload(int id) {

        if(groupName!=null) {
            userAPI.getMediaGroupUpload(id, groupName).enqueue(new Callback<MediaGroupResponse>() {
                @Override
                protected void onResponse(@NonNull MediaGroupResponse act) {
                }
            });

        }

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Loads the latest posts and the form metadata, but only while the list is empty.
     */
    private void loadData() {
        if (mPostAdapter != null && mPostAdapter.getItems().size() <= 0) {
            getSingleTopic(mTopicId);
            getMediaResource();
        }
    }


    /**
     * Comment sent from another screen; EventBus delivers onEventMainThread handlers on the main
     * thread. With posts present, the new-comment-box flag chooses between appending the waiting
     * posts first and then posting, or posting at once. With no posts, createTopic posts against
     * the event's course id; a true flag with zero posts also ends up there.
     */
    public void onEventMainThread(@NonNull CommentEvent commentEvent) {
        if (commentEvent.getNewCommentBox() && mPostAdapter.getItemCount() > 0) {
            getNewPostNotificationToAdd(mTopicId, mPostAdapter.getPostByPosition(mPostAdapter.getItems().size() - 1).getPost_number(), commentEvent.getMessage(), commentEvent.getMedia());
        } else if (!commentEvent.getNewCommentBox() && mPostAdapter.getItemCount() > 0) {
            addComment(commentEvent.getMessage(), commentEvent.getMedia());
        } else {
            createTopic(commentEvent.getMessage(), commentEvent.getCourse_id(), commentEvent.getMedia());
        }
    }

    /**
     * Another screen's request to append the waiting posts. It is honoured only when done is true
     * and the list has posts.
     */
    public void onEventMainThread(@NonNull AskNewComment commentEvent) {
        if (commentEvent.getDone() && mPostAdapter.getItemCount() > 0) {
            getNewPostNotificationToAdd(mTopicId, mPostAdapter.getPostByPosition(mPostAdapter.getItems().size() - 1).getPost_number(), null, null);
        }
    }

    /**
     * Used when the topic has no posts yet. It posts through userAPI.getCreateCommentPost with the
     * course id and reads a status from the reply. Status 422 shows the first server error, and
     * 200 with a non-zero id appends the post. Status 200 with id 0 looks up the course topic
     * through getSingleTopic(String), which then loads its posts, and any other status shows an
     * error. Empty text with no attachment stops early with a snackbar.
     */
    private void createTopic(String commenttoPost, String course_id, List<MediaResourceUpload> mediaUploadList) {
        if (!(mediaUploadList != null && mediaUploadList.size() > 0) && commenttoPost.length() == 0) {
            showLongSnack(getString(R.string.discussion_circle_comment_can_not_empty));
            return;
        }
        // Escaped before being wrapped in paragraphs, so typed markup shows as text.
        commenttoPost = escapeHtml(commenttoPost);
        String mediaName = null, pictureUrl = null, videoUrl = null, documentUrl = null,linkUrl=null,media_all_url = new String();


        // Each attachment overwrites the HTML for its kind and also mediaName. With several items,
        // the last one of a kind wins, and only one kind is used below.
        for (MediaResourceUpload media : mediaUploadList) {
            String mediaFile = escapeHtml(media.getFile());
            String mediaTitle = escapeHtml(media.getName());
            String mediaLink = escapeHtml(media.getLink());
            // Picture: a lightbox link around a 690 by 388 image. Video: the bare file URL, later
            // followed by a line break and the caption. Document: a button-wrapped link with an
            // icon. Url: a onebox-class link showing the URL itself.
            if (media.getResourceType().equalsIgnoreCase("Pictures")) {
                mediaName = mediaTitle;
                pictureUrl = "<a href=\"" + mediaFile + "\" class=\"lightbox\" title=\"" + mediaTitle + "\"><img src=\"" + mediaFile + "\" width=\"690\" height=\"388\"></a>";
            } else if (media.getResourceType().equalsIgnoreCase("Video")) {
                mediaName = mediaTitle;
                videoUrl = media.getFile();
            } else if (media.getResourceType().equalsIgnoreCase("Documents")) {
                mediaName = mediaTitle;
                documentUrl = "<div class=\"col-md-12 post-message\" style=\"padding-left: 0px; width:100%; height:30%\"><button type=\"button\" id=\"fileClose_btn\" onclick=\"fileClose()\"><center><a contenteditable=\"false\" class=\"typeappend\" id=\"file_type\" href=\"" + mediaFile + "\" target=\"_blank\"><img src=\"/static/mx_discourse/discourse_plugin/images/certificate.png\"></center></a></button></div>";
            }else if (media.getResourceType().equalsIgnoreCase("Url")) {
                mediaName = mediaTitle;
                linkUrl= "<p><a href=\""+mediaLink+"\"class=\"onebox\" target=\"_blank\" rel=\"nofollow noopener\">"+mediaLink+"</a></p>";
            }
        }


        // The body is chosen by priority: picture, video, document, then link. Text alone is sent
        // only when no attachment produced HTML.
        if ((pictureUrl != null && !pictureUrl.isEmpty()) || (videoUrl != null && !videoUrl.isEmpty()) || (linkUrl!=null && !linkUrl.isEmpty()) ||(documentUrl != null && !documentUrl.isEmpty())) {



            if (pictureUrl != null && !pictureUrl.isEmpty()) {
                // Picture without text: the body is the image HTML plus the name as a paragraph,
                // for example "<a ...><img ...></a><p>Notes</p>".
                if (commenttoPost.isEmpty()) {

                    userAPI.getCreateCommentPost(pictureUrl + "<p>" + mediaName + "</p>", course_id).enqueue(new Callback<Post>() {
                        @Override
                        protected void onResponse(@NonNull Post model) {
                            if (model != null) {
                                // A 422 status carries validation errors, and the first one is
                                // shown.
                                if (model.getStatus() == 422) {
                                    progressDialog.dismissManually();
                                    Toast.makeText(getActivity(), model.getData().getErrors().get(0), Toast.LENGTH_LONG).show();
                                } else if (model.getStatus() == 200) {

                                    // A zero id gives no post to append, so the course topic is
                                    // looked up instead. The progress dialog is then closed by
                                    // that lookup or by the post load it starts.
                                    if (model.getId() == 0) {
                                        getSingleTopic(course_id);
                                        parentPostNumber = 0;
                                        cardReplyingTo.setVisibility(View.GONE);
                                        etComment.setText("");
                                        if(commentShow){
                                            EventBus.getDefault().post(new CommentDoneEvent(true));
                                        }
                                        showLongSnack("Comment added successfully");
                                    } else {
                                        // Non-zero id: the post is appended and logged, the reply
                                        // target and input are reset, and CommentDoneEvent tells
                                        // the host when it owns the comment box.
                                        progressDialog.dismissManually();
                                        mPostAdapter.add(model);
                                        aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), String.valueOf(model.getId()), Action.DC_ReplyPost, "DiscourseReplyPost", Source.Mobile);
                                        parentPostNumber = 0;
                                        cardReplyingTo.setVisibility(View.GONE);
                                        etComment.setText("");
                                        if(commentShow){
                                            EventBus.getDefault().post(new CommentDoneEvent(true));
                                        }
                                        showLongSnack("Comment added successfully");
                                    }

                                } else {
                                    // Any other status: nothing is appended.
                                    showLongSnack("Error occured. Couldn't add comment");
                                }
                            }
                        }

                        @Override
                        protected void onFailure(@NonNull Throwable e) {
                            super.onFailure(e);
                            progressDialog.dismissManually();
                            showLongSnack(e.getLocalizedMessage());
                        }
                    });

                } else {
                    // Picture with text: the typed text follows the name, for example "<a ...><img
                    // ...></a><p>Notes</p><p>Hello</p>". The response handling matches the branch
                    // above.
                    userAPI.getCreateCommentPost(pictureUrl + "<p>" + mediaName + "</p><p>" + commenttoPost + "</p>", course_id).enqueue(new Callback<Post>() {
                        @Override
                        protected void onResponse(@NonNull Post model) {
                            if (model != null) {

                                if (model.getStatus() == 422) {
                                    progressDialog.dismissManually();
                                    Toast.makeText(getActivity(), model.getData().getErrors().get(0), Toast.LENGTH_LONG).show();
                                } else if (model.getStatus() == 200) {
                                    if (model.getId() == 0) {
                                        getSingleTopic(course_id);
                                        parentPostNumber = 0;
                                        cardReplyingTo.setVisibility(View.GONE);
                                        etComment.setText("");
                                        if(commentShow){
                                            EventBus.getDefault().post(new CommentDoneEvent(true));
                                        }
                                        showLongSnack("Comment added successfully");
                                    } else {
                                        progressDialog.dismissManually();
                                        mPostAdapter.add(model);
                                        aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), String.valueOf(model.getId()), Action.DC_ReplyPost, "DiscourseReplyPost", Source.Mobile);
                                        parentPostNumber = 0;
                                        cardReplyingTo.setVisibility(View.GONE);
                                        etComment.setText("");
                                        if(commentShow){
                                            EventBus.getDefault().post(new CommentDoneEvent(true));
                                        }
                                        showLongSnack("Comment added successfully");
                                    }
                                } else {
                                    showLongSnack("Error occured. Couldn't add comment");
                                }


                            }
                        }

                        @Override
                        protected void onFailure(@NonNull Throwable e) {
                            super.onFailure(e);
                            progressDialog.dismissManually();
                            showLongSnack(e.getLocalizedMessage());
                        }
                    });

                }
            } else if (videoUrl != null && !videoUrl.isEmpty()) {
                if (commenttoPost.isEmpty()) {
                    // Video without text: the body is the file URL, then "\n\r", then the name
                    // paragraph. The handling matches the picture branches.
                    userAPI.getCreateCommentPost(videoUrl + "\n\r" + "<p>" + mediaName + "</p>", course_id).enqueue(new Callback<Post>() {
                        @Override
                        protected void onResponse(@NonNull Post model) {
                            if (model != null) {
                                if (model.getStatus() == 422) {
                                    progressDialog.dismissManually();
                                    Toast.makeText(getActivity(), model.getData().getErrors().get(0), Toast.LENGTH_LONG).show();
                                } else if (model.getStatus() == 200) {

                                    if (model.getId() == 0) {
                                        getSingleTopic(course_id);
                                        parentPostNumber = 0;
                                        cardReplyingTo.setVisibility(View.GONE);
                                        etComment.setText("");
                                        if(commentShow){
                                            EventBus.getDefault().post(new CommentDoneEvent(true));
                                        }
                                        showLongSnack("Comment added successfully");
                                    } else {
                                        progressDialog.dismissManually();
                                        mPostAdapter.add(model);
                                        aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), String.valueOf(model.getId()), Action.DC_ReplyPost, "DiscourseReplyPost", Source.Mobile);
                                        parentPostNumber = 0;
                                        cardReplyingTo.setVisibility(View.GONE);
                                        etComment.setText("");
                                        if(commentShow){
                                            EventBus.getDefault().post(new CommentDoneEvent(true));
                                        }
                                        showLongSnack("Comment added successfully");
                                    }
                                } else {
                                    showLongSnack("Error occured. Couldn't add comment");
                                }
                            }
                        }

                        @Override
                        protected void onFailure(@NonNull Throwable e) {
                            super.onFailure(e);
                            progressDialog.dismissManually();
                            showLongSnack(e.getLocalizedMessage());
                        }
                    });
                } else {
                    // Video with text: a text paragraph is added after the caption. The handling
                    // is the same.
                    userAPI.getCreateCommentPost(videoUrl + "\n\r" + "<p>" + mediaName + "</p><p>" + commenttoPost + "</p>", course_id).enqueue(new Callback<Post>() {
                        @Override
                        protected void onResponse(@NonNull Post model) {
                            if (model != null) {
                                if (model.getStatus() == 422) {
                                    progressDialog.dismissManually();
                                    Toast.makeText(getActivity(), model.getData().getErrors().get(0), Toast.LENGTH_LONG).show();
                                } else if (model.getStatus() == 200) {
                                    if (model.getId() == 0) {
                                        getSingleTopic(course_id);
                                        parentPostNumber = 0;
                                        cardReplyingTo.setVisibility(View.GONE);
                                        etComment.setText("");
                                        if(commentShow){
                                            EventBus.getDefault().post(new CommentDoneEvent(true));
                                        }
                                        showLongSnack("Comment added successfully");
                                    } else {
                                        progressDialog.dismissManually();
                                        mPostAdapter.add(model);
                                        aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), String.valueOf(model.getId()), Action.DC_ReplyPost, "DiscourseReplyPost", Source.Mobile);
                                        parentPostNumber = 0;
                                        cardReplyingTo.setVisibility(View.GONE);
                                        etComment.setText("");
                                        if(commentShow){
                                            EventBus.getDefault().post(new CommentDoneEvent(true));
                                        }
                                        showLongSnack("Comment added successfully");
                                    }
                                } else {
                                    showLongSnack("Error occured. Couldn't add comment");
                                }
                            }
                        }

                        @Override
                        protected void onFailure(@NonNull Throwable e) {
                            super.onFailure(e);
                            progressDialog.dismissManually();
                            showLongSnack(e.getLocalizedMessage());
                        }
                    });


                }
            } else if (documentUrl != null && !documentUrl.isEmpty()) {
                if (commenttoPost.isEmpty()) {
                    // Document without text: the button HTML alone, with no name paragraph.
                    userAPI.getCreateCommentPost(documentUrl, course_id).enqueue(new Callback<Post>() {
                        @Override
                        protected void onResponse(@NonNull Post model) {
                            if (model != null) {
                                if (model.getStatus() == 422) {
                                    progressDialog.dismissManually();
                                    Toast.makeText(getActivity(), model.getData().getErrors().get(0), Toast.LENGTH_LONG).show();
                                } else if (model.getStatus() == 200) {
                                    if (model.getId() == 0) {
                                        getSingleTopic(course_id);
                                        parentPostNumber = 0;
                                        cardReplyingTo.setVisibility(View.GONE);
                                        etComment.setText("");
                                        if(commentShow){
                                            EventBus.getDefault().post(new CommentDoneEvent(true));
                                        }
                                        showLongSnack("Comment added successfully");
                                    } else {
                                        progressDialog.dismissManually();
                                        mPostAdapter.add(model);
                                        aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), String.valueOf(model.getId()), Action.DC_ReplyPost, "DiscourseReplyPost", Source.Mobile);
                                        parentPostNumber = 0;
                                        cardReplyingTo.setVisibility(View.GONE);
                                        etComment.setText("");
                                        if(commentShow){
                                            EventBus.getDefault().post(new CommentDoneEvent(true));
                                        }
                                        showLongSnack("Comment added successfully");
                                    }
                                } else {
                                    showLongSnack("Error occured. Couldn't add comment");
                                }
                            }
                        }

                        @Override
                        protected void onFailure(@NonNull Throwable e) {
                            super.onFailure(e);
                            progressDialog.dismissManually();
                            showLongSnack(e.getLocalizedMessage());
                        }
                    });
                } else {
                    // Document with text: the button HTML followed by the text paragraph.
                    userAPI.getCreateCommentPost(documentUrl + "<p>" + commenttoPost + "</p>", course_id).enqueue(new Callback<Post>() {
                        @Override
                        protected void onResponse(@NonNull Post model) {
                            if (model != null) {
                                if (model.getStatus() == 422) {
                                    progressDialog.dismissManually();
                                    Toast.makeText(getActivity(), model.getData().getErrors().get(0), Toast.LENGTH_LONG).show();
                                } else if (model.getStatus() == 200) {
                                    if (model.getId() == 0) {
                                        getSingleTopic(course_id);
                                        parentPostNumber = 0;
                                        cardReplyingTo.setVisibility(View.GONE);
                                        etComment.setText("");
                                        if(commentShow){
                                            EventBus.getDefault().post(new CommentDoneEvent(true));
                                        }
                                        showLongSnack("Comment added successfully");
                                    } else {
                                        progressDialog.dismissManually();
                                        mPostAdapter.add(model);
                                        aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), String.valueOf(model.getId()), Action.DC_ReplyPost, "DiscourseReplyPost", Source.Mobile);
                                        parentPostNumber = 0;
                                        cardReplyingTo.setVisibility(View.GONE);
                                        etComment.setText("");
                                        if(commentShow){
                                            EventBus.getDefault().post(new CommentDoneEvent(true));
                                        }
                                        showLongSnack("Comment added successfully");
                                    }
                                } else {
                                    showLongSnack("Error occured. Couldn't add comment");
                                }
                            }
                        }

                        @Override
                        protected void onFailure(@NonNull Throwable e) {
                            super.onFailure(e);
                            progressDialog.dismissManually();
                            showLongSnack(e.getLocalizedMessage());
                        }
                    });
                }
            }else if (linkUrl != null && !linkUrl.isEmpty()) {
                if (commenttoPost.isEmpty()) {
                    // Link without text: the onebox paragraph alone.
                    userAPI.getCreateCommentPost(linkUrl, course_id).enqueue(new Callback<Post>() {
                        @Override
                        protected void onResponse(@NonNull Post model) {
                            if (model != null) {
                                if (model.getStatus() == 422) {
                                    progressDialog.dismissManually();
                                    Toast.makeText(getActivity(), model.getData().getErrors().get(0), Toast.LENGTH_LONG).show();
                                } else if (model.getStatus() == 200) {
                                    if (model.getId() == 0) {
                                        getSingleTopic(course_id);
                                        parentPostNumber = 0;
                                        cardReplyingTo.setVisibility(View.GONE);
                                        etComment.setText("");
                                        if(commentShow){
                                            EventBus.getDefault().post(new CommentDoneEvent(true));
                                        }
                                        showLongSnack("Comment added successfully");
                                    } else {
                                        progressDialog.dismissManually();
                                        mPostAdapter.add(model);
                                        aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), String.valueOf(model.getId()), Action.DC_ReplyPost, "DiscourseReplyPost", Source.Mobile);
                                        parentPostNumber = 0;
                                        cardReplyingTo.setVisibility(View.GONE);
                                        etComment.setText("");
                                        if(commentShow){
                                            EventBus.getDefault().post(new CommentDoneEvent(true));
                                        }
                                        showLongSnack("Comment added successfully");
                                    }
                                } else {
                                    showLongSnack("Error occured. Couldn't add comment");
                                }
                            }
                        }

                        @Override
                        protected void onFailure(@NonNull Throwable e) {
                            super.onFailure(e);
                            progressDialog.dismissManually();
                            showLongSnack(e.getLocalizedMessage());
                        }
                    });
                } else {
                    // Link with text: the onebox paragraph followed by the text paragraph.
                    userAPI.getCreateCommentPost(linkUrl + "<p>" + commenttoPost + "</p>", course_id).enqueue(new Callback<Post>() {
                        @Override
                        protected void onResponse(@NonNull Post model) {
                            if (model != null) {
                                if (model.getStatus() == 422) {
                                    progressDialog.dismissManually();
                                    Toast.makeText(getActivity(), model.getData().getErrors().get(0), Toast.LENGTH_LONG).show();
                                } else if (model.getStatus() == 200) {
                                    if (model.getId() == 0) {
                                        getSingleTopic(course_id);
                                        parentPostNumber = 0;
                                        cardReplyingTo.setVisibility(View.GONE);
                                        etComment.setText("");
                                        if(commentShow){
                                            EventBus.getDefault().post(new CommentDoneEvent(true));
                                        }
                                        showLongSnack("Comment added successfully");
                                    } else {
                                        progressDialog.dismissManually();
                                        mPostAdapter.add(model);
                                        aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), String.valueOf(model.getId()), Action.DC_ReplyPost, "DiscourseReplyPost", Source.Mobile);
                                        parentPostNumber = 0;
                                        cardReplyingTo.setVisibility(View.GONE);
                                        etComment.setText("");
                                        if(commentShow){
                                            EventBus.getDefault().post(new CommentDoneEvent(true));
                                        }
                                        showLongSnack("Comment added successfully");
                                    }
                                } else {
                                    showLongSnack("Error occured. Couldn't add comment");
                                }
                            }
                        }

                        @Override
                        protected void onFailure(@NonNull Throwable e) {
                            super.onFailure(e);
                            progressDialog.dismissManually();
                            showLongSnack(e.getLocalizedMessage());
                        }
                    });
                }
            }

        } else {
            // No attachment HTML: the escaped text goes out in one paragraph, so "Hi & bye"
            // becomes "<p>Hi &amp; bye</p>".
            userAPI.getCreateCommentPost("<p>" + commenttoPost + "</p>", course_id).enqueue(new Callback<Post>() {
                @Override
                protected void onResponse(@NonNull Post model) {
                    if (model != null) {

                        if (model.getStatus() == 422) {
                            progressDialog.dismissManually();
                            Toast.makeText(getActivity(), model.getData().getErrors().get(0), Toast.LENGTH_LONG).show();
                        } else if (model.getStatus() == 200) {
                            if (model.getId() == 0) {
                                getSingleTopic(course_id);
                                parentPostNumber = 0;
                                cardReplyingTo.setVisibility(View.GONE);
                                etComment.setText("");
                                if(commentShow){
                                    EventBus.getDefault().post(new CommentDoneEvent(true));
                                }
                                showLongSnack("Comment added successfully");
                            } else {
                                progressDialog.dismissManually();
                                mPostAdapter.add(model);
                                aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), String.valueOf(model.getId()), Action.DC_ReplyPost, "DiscourseReplyPost", Source.Mobile);
                                parentPostNumber = 0;
                                cardReplyingTo.setVisibility(View.GONE);
                                etComment.setText("");
                                if(commentShow){
                                    EventBus.getDefault().post(new CommentDoneEvent(true));
                                }
                                showLongSnack("Comment added successfully");
                            }
                        } else {
                            showLongSnack("Error occured. Couldn't add comment");
                        }
                    }
                }

                @Override
                protected void onFailure(@NonNull Throwable e) {
                    super.onFailure(e);
                    progressDialog.dismissManually();
                    showLongSnack(e.getLocalizedMessage());
                }
            });
        }

    }

    /**
     * Overload taking a course component id. It asks the server for the course's topic id. Null
     * data sets mTopicId to 0 and closes the progress dialog. Otherwise the id string is parsed,
     * so "42" becomes mTopicId 42, and the int overload loads that topic's posts. A failure also
     * resets mTopicId to 0.
     */
    private void getSingleTopic(String courseComponentId) {


        api.getCourseTopic(courseComponentId).enqueue(new Callback<CourseTopic>() {
            @Override
            protected void onResponse(@NonNull CourseTopic model) {
                hideLoading();
                if (model.getData() == null) {
                    mTopicId = 0;//post to first time
                    progressDialog.dismissManually();
                } else {

                    mTopicId = Integer.valueOf(model.getData());
                    getSingleTopic(mTopicId);
                }
            }

            @Override
            protected void onFailure(@NonNull Throwable e) {
                super.onFailure(e);
                mTopicId = 0;
                hideLoading();
                progressDialog.dismissManually();
            }
        });
    }

    /**
     * Posts a reply to mTopicId, passing parentPostNumber (0 unless a reply button set it), with
     * the escaped text and any pending attachment turned into HTML as in createTopic. Here the
     * document button also shows the resource title. Every response, success or failure, empties
     * the pending attachment list, so a failed post needs a fresh upload. A success appends the
     * returned post, resets the reply banner and input, refreshes the empty state and confirms.
     */
    private void addComment(String postToTopic, List<MediaResourceUpload> mediaUploadList) {
        if (!(mediaUploadList != null && mediaUploadList.size() > 0) && postToTopic.length() == 0) {
            showLongSnack(getString(R.string.discussion_circle_comment_can_not_empty));
            return;
        }

        postToTopic = escapeHtml(postToTopic);
        // vimeoUrl holds the HTML for the "Url" kind.
        String mediaName = null, pictureUrl = null, videoUrl = null, documentUrl = null,vimeoUrl= null;


        for (MediaResourceUpload media : mediaUploadList) {
            String mediaFile = escapeHtml(media.getFile());
            String mediaTitle = escapeHtml(media.getName());
            String mediaLink = escapeHtml(media.getLink());
            if (media.getResourceType().equalsIgnoreCase("Pictures")) {
                mediaName = mediaTitle;
                pictureUrl = "<a href=\"" + mediaFile + "\" class=\"lightbox\" title=\"" + mediaTitle + "\"><img src=\"" + mediaFile + "\" width=\"690\" height=\"388\"></a>";
            } else if (media.getResourceType().equalsIgnoreCase("Video")) {
                mediaName = mediaTitle;
                videoUrl = media.getFile();
            } else if (media.getResourceType().equalsIgnoreCase("Documents")) {
                mediaName = mediaTitle;
                documentUrl = "<button type=\"button\" id=\"fileClose_btn\" onclick=\"fileClose()\"><a contenteditable=\"false\" class=\"typeappend\" id=\"file_type\" href=\"" + mediaFile + "\" target=\"_blank\"><img src=\"/static/mx_discourse/discourse_plugin/images/certificate.png\">"+mediaTitle+"</a></button>";
            }else if (media.getResourceType().equalsIgnoreCase("Url")) {
                mediaName = mediaTitle;
                vimeoUrl= "<p><a href=\""+mediaLink+"\"class=\"onebox\" target=\"_blank\" rel=\"nofollow noopener\">"+mediaLink+"</a></p>";
            }
        }

        // Shown only after the empty-input check, so that early return leaves no dialog open.
        showProgressDialog();

        if ((pictureUrl != null && !pictureUrl.isEmpty()) || (videoUrl != null && !videoUrl.isEmpty()) || (documentUrl != null && !documentUrl.isEmpty()) || (vimeoUrl != null && !vimeoUrl.isEmpty())) {
            if (pictureUrl != null && !pictureUrl.isEmpty()) {

                if (postToTopic.isEmpty()) {
                    // Picture without text: same body shape as in createTopic.
                    postApi.makeReply(mTopicId, parentPostNumber, pictureUrl + "<p>" + mediaName + "</p>").enqueue(new DiscourseCallback<Post>() {
                        @Override
                        protected void onResponse(@NonNull Post model) {
                            progressDialog.dismissManually();
                            // The attachment is cleared before the response is checked, so it is
                            // dropped even when the reply comes back empty.
                            if (mediaListAdapter != null && mediaListAdapter.getMediaListItem() != null && mediaListAdapter.getMediaListItem().size() > 0) {
                                mediaListAdapter.getMediaListItem().clear();
                                mediaListAdapter.notifyDataSetChanged();
                            }
                            // A null post means nothing was added, and the input keeps its text.
                            if (model != null) {
                                aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), String.valueOf(model.getId()), Action.DC_ReplyPost, "DiscourseReplyPost", Source.Mobile);
                                mPostAdapter.add(model);
                                parentPostNumber = 0;
                                cardReplyingTo.setVisibility(View.GONE);
                                etComment.setText("");
                                if(commentShow){
                                    EventBus.getDefault().post(new CommentDoneEvent(true));
                                }
                                // Recomputes the empty-state text now that the list has grown.
                                canToggleEmptyState();
                                showLongSnack(getString(R.string.discussion_circle_comment_added_successfully));
                            } else {
                                showLongSnack(getString(R.string.discussion_circle_comment_not_added));
                            }

                        }

                        @Override
                        protected void onFailure(ResponseError responceError, @NonNull Throwable e) {
                            super.onFailure(responceError, e);
                            progressDialog.dismissManually();
                            // Failure also drops the pending attachment.
                            if (mediaListAdapter != null && mediaListAdapter.getMediaListItem() != null && mediaListAdapter.getMediaListItem().size() > 0) {
                                mediaListAdapter.getMediaListItem().clear();
                                mediaListAdapter.notifyDataSetChanged();
                            }
                            showLongSnack(e.getLocalizedMessage());
                        }
                    });


                } else {
                    // Picture with text: the text paragraph follows the name paragraph.
                    postApi.makeReply(mTopicId, parentPostNumber, pictureUrl + "<p>" + mediaName + "</p><p>" + postToTopic + "</p>").enqueue(new DiscourseCallback<Post>() {
                        @Override
                        protected void onResponse(@NonNull Post model) {
                            progressDialog.dismissManually();
                            if (mediaListAdapter != null && mediaListAdapter.getMediaListItem() != null && mediaListAdapter.getMediaListItem().size() > 0) {
                                mediaListAdapter.getMediaListItem().clear();
                                mediaListAdapter.notifyDataSetChanged();
                            }

                            if (model != null) {
                                aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), String.valueOf(model.getId()), Action.DC_ReplyPost, "DiscourseReplyPost", Source.Mobile);
                                mPostAdapter.add(model);
                                parentPostNumber = 0;
                                cardReplyingTo.setVisibility(View.GONE);
                                etComment.setText("");
                                if(commentShow){
                                    EventBus.getDefault().post(new CommentDoneEvent(true));
                                }
                                canToggleEmptyState();
                                showLongSnack(getString(R.string.discussion_circle_comment_added_successfully));
                            } else {
                                showLongSnack(getString(R.string.discussion_circle_comment_not_added));
                            }
                        }

                        @Override
                        protected void onFailure(ResponseError responceError, @NonNull Throwable e) {
                            super.onFailure(responceError, e);
                            progressDialog.dismissManually();
                            if (mediaListAdapter != null && mediaListAdapter.getMediaListItem() != null && mediaListAdapter.getMediaListItem().size() > 0) {
                                mediaListAdapter.getMediaListItem().clear();
                                mediaListAdapter.notifyDataSetChanged();
                            }
                            showLongSnack(e.getLocalizedMessage());
                        }
                    });
                }
            } else if (videoUrl != null && !videoUrl.isEmpty()) {
                if (postToTopic.isEmpty()) {
                    // Video without text: file URL, "\n\r", then the name paragraph.
                    postApi.makeReply(mTopicId, parentPostNumber, videoUrl + "\n\r" + "<p>" + mediaName + "</p>").enqueue(new DiscourseCallback<Post>() {
                        @Override
                        protected void onResponse(@NonNull Post model) {
                            progressDialog.dismissManually();
                            if (mediaListAdapter != null && mediaListAdapter.getMediaListItem() != null && mediaListAdapter.getMediaListItem().size() > 0) {
                                mediaListAdapter.getMediaListItem().clear();
                                mediaListAdapter.notifyDataSetChanged();
                            }
                            if (model != null) {
                                aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), String.valueOf(model.getId()), Action.DC_ReplyPost, "DiscourseReplyPost", Source.Mobile);
                                mPostAdapter.add(model);
                                parentPostNumber = 0;
                                cardReplyingTo.setVisibility(View.GONE);
                                etComment.setText("");
                                if(commentShow){
                                    EventBus.getDefault().post(new CommentDoneEvent(true));
                                }
                                canToggleEmptyState();
                                showLongSnack(getString(R.string.discussion_circle_comment_added_successfully));
                            } else {
                                showLongSnack(getString(R.string.discussion_circle_comment_not_added));
                            }

                        }

                        @Override
                        protected void onFailure(ResponseError responceError, @NonNull Throwable e) {
                            super.onFailure(responceError, e);
                            progressDialog.dismissManually();
                            if (mediaListAdapter != null && mediaListAdapter.getMediaListItem() != null && mediaListAdapter.getMediaListItem().size() > 0) {
                                mediaListAdapter.getMediaListItem().clear();
                                mediaListAdapter.notifyDataSetChanged();
                            }
                            showLongSnack(e.getLocalizedMessage());
                        }
                    });

                } else {
                    // Video with text: the text paragraph follows the caption.
                    postApi.makeReply(mTopicId, parentPostNumber, videoUrl + "\n\r" + "<p>" + mediaName + "</p><p>" + postToTopic + "</p>").enqueue(new DiscourseCallback<Post>() {
                        @Override
                        protected void onResponse(@NonNull Post model) {
                            progressDialog.dismissManually();
                            if (mediaListAdapter != null && mediaListAdapter.getMediaListItem() != null && mediaListAdapter.getMediaListItem().size() > 0) {
                                mediaListAdapter.getMediaListItem().clear();
                                mediaListAdapter.notifyDataSetChanged();
                            }

                            if (model != null) {
                                aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), String.valueOf(model.getId()), Action.DC_ReplyPost, "DiscourseReplyPost", Source.Mobile);
                                mPostAdapter.add(model);
                                parentPostNumber = 0;
                                cardReplyingTo.setVisibility(View.GONE);
                                etComment.setText("");
                                if(commentShow){
                                    EventBus.getDefault().post(new CommentDoneEvent(true));
                                }
                                canToggleEmptyState();
                                showLongSnack(getString(R.string.discussion_circle_comment_added_successfully));
                            } else {
                                showLongSnack(getString(R.string.discussion_circle_comment_not_added));
                            }
                        }

                        @Override
                        protected void onFailure(ResponseError responceError, @NonNull Throwable e) {
                            super.onFailure(responceError, e);
                            progressDialog.dismissManually();
                            if (mediaListAdapter != null && mediaListAdapter.getMediaListItem() != null && mediaListAdapter.getMediaListItem().size() > 0) {
                                mediaListAdapter.getMediaListItem().clear();
                                mediaListAdapter.notifyDataSetChanged();
                            }
                            showLongSnack(e.getLocalizedMessage());
                        }
                    });

                }
            } else if (documentUrl != null && !documentUrl.isEmpty()) {
                if (postToTopic.isEmpty()) {
                    // Document without text: the button HTML alone, which already carries the
                    // title.
                    postApi.makeReply(mTopicId, parentPostNumber, documentUrl).enqueue(new DiscourseCallback<Post>() {
                        @Override
                        protected void onResponse(@NonNull Post model) {
                            progressDialog.dismissManually();
                            if (mediaListAdapter != null && mediaListAdapter.getMediaListItem() != null && mediaListAdapter.getMediaListItem().size() > 0) {
                                mediaListAdapter.getMediaListItem().clear();
                                mediaListAdapter.notifyDataSetChanged();
                            }
                            if (model != null) {
                                aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), String.valueOf(model.getId()), Action.DC_ReplyPost, "DiscourseReplyPost", Source.Mobile);
                                mPostAdapter.add(model);
                                parentPostNumber = 0;
                                cardReplyingTo.setVisibility(View.GONE);
                                etComment.setText("");
                                if(commentShow){
                                    EventBus.getDefault().post(new CommentDoneEvent(true));
                                }
                                canToggleEmptyState();
                                showLongSnack(getString(R.string.discussion_circle_comment_added_successfully));
                            } else {
                                showLongSnack(getString(R.string.discussion_circle_comment_not_added));
                            }

                        }

                        @Override
                        protected void onFailure(ResponseError responceError, @NonNull Throwable e) {
                            super.onFailure(responceError, e);
                            progressDialog.dismissManually();
                            if (mediaListAdapter != null && mediaListAdapter.getMediaListItem() != null && mediaListAdapter.getMediaListItem().size() > 0) {
                                mediaListAdapter.getMediaListItem().clear();
                                mediaListAdapter.notifyDataSetChanged();
                            }
                            showLongSnack(e.getLocalizedMessage());
                        }
                    });

                } else {
                    // Document with text: the button HTML followed by the text paragraph.
                    postApi.makeReply(mTopicId, parentPostNumber, documentUrl + "<p>" + postToTopic + "</p>").enqueue(new DiscourseCallback<Post>() {
                        @Override
                        protected void onResponse(@NonNull Post model) {
                            progressDialog.dismissManually();
                            if (mediaListAdapter != null && mediaListAdapter.getMediaListItem() != null && mediaListAdapter.getMediaListItem().size() > 0) {
                                mediaListAdapter.getMediaListItem().clear();
                                mediaListAdapter.notifyDataSetChanged();
                            }
                            if (model != null) {
                                aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), String.valueOf(model.getId()), Action.DC_ReplyPost, "DiscourseReplyPost", Source.Mobile);
                                mPostAdapter.add(model);
                                parentPostNumber = 0;
                                cardReplyingTo.setVisibility(View.GONE);
                                etComment.setText("");
                                if(commentShow){
                                    EventBus.getDefault().post(new CommentDoneEvent(true));
                                }
                                canToggleEmptyState();
                                showLongSnack(getString(R.string.discussion_circle_comment_added_successfully));
                            } else {
                                showLongSnack(getString(R.string.discussion_circle_comment_not_added));
                            }
                        }

                        @Override
                        protected void onFailure(ResponseError responceError, @NonNull Throwable e) {
                            super.onFailure(responceError, e);
                            progressDialog.dismissManually();
                            if (mediaListAdapter != null && mediaListAdapter.getMediaListItem() != null && mediaListAdapter.getMediaListItem().size() > 0) {
                                mediaListAdapter.getMediaListItem().clear();
                                mediaListAdapter.notifyDataSetChanged();
                            }
                            showLongSnack(e.getLocalizedMessage());
                        }
                    });

                }
            } else if (vimeoUrl != null && !vimeoUrl.isEmpty()) {
                if (postToTopic.isEmpty()) {
                    // Link without text: the onebox paragraph alone.
                    postApi.makeReply(mTopicId, parentPostNumber, vimeoUrl).enqueue(new DiscourseCallback<Post>() {
                        @Override
                        protected void onResponse(@NonNull Post model) {
                            progressDialog.dismissManually();
                            if (mediaListAdapter != null && mediaListAdapter.getMediaListItem() != null && mediaListAdapter.getMediaListItem().size() > 0) {
                                mediaListAdapter.getMediaListItem().clear();
                                mediaListAdapter.notifyDataSetChanged();
                            }
                            if (model != null) {
                                aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), String.valueOf(model.getId()), Action.DC_ReplyPost, "DiscourseReplyPost", Source.Mobile);
                                mPostAdapter.add(model);
                                parentPostNumber = 0;
                                cardReplyingTo.setVisibility(View.GONE);
                                etComment.setText("");
                                if(commentShow){
                                    EventBus.getDefault().post(new CommentDoneEvent(true));
                                }
                                canToggleEmptyState();
                                showLongSnack(getString(R.string.discussion_circle_comment_added_successfully));
                            } else {
                                showLongSnack(getString(R.string.discussion_circle_comment_not_added));
                            }

                        }

                        @Override
                        protected void onFailure(ResponseError responceError, @NonNull Throwable e) {
                            super.onFailure(responceError, e);
                            progressDialog.dismissManually();
                            if (mediaListAdapter != null && mediaListAdapter.getMediaListItem() != null && mediaListAdapter.getMediaListItem().size() > 0) {
                                mediaListAdapter.getMediaListItem().clear();
                                mediaListAdapter.notifyDataSetChanged();
                            }
                            showLongSnack(e.getLocalizedMessage());
                        }
                    });

                } else {
                    // Link with text: the onebox paragraph followed by the text paragraph.
                    postApi.makeReply(mTopicId, parentPostNumber, vimeoUrl + "<p>" + postToTopic + "</p>").enqueue(new DiscourseCallback<Post>() {
                        @Override
                        protected void onResponse(@NonNull Post model) {
                            progressDialog.dismissManually();
                            if (mediaListAdapter != null && mediaListAdapter.getMediaListItem() != null && mediaListAdapter.getMediaListItem().size() > 0) {
                                mediaListAdapter.getMediaListItem().clear();
                                mediaListAdapter.notifyDataSetChanged();
                            }
                            if (model != null) {
                                aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), String.valueOf(model.getId()), Action.DC_ReplyPost, "DiscourseReplyPost", Source.Mobile);
                                mPostAdapter.add(model);
                                parentPostNumber = 0;
                                cardReplyingTo.setVisibility(View.GONE);
                                etComment.setText("");
                                if(commentShow){
                                    EventBus.getDefault().post(new CommentDoneEvent(true));
                                }
                                canToggleEmptyState();
                                showLongSnack(getString(R.string.discussion_circle_comment_added_successfully));
                            } else {
                                showLongSnack(getString(R.string.discussion_circle_comment_not_added));
                            }
                        }

                        @Override
                        protected void onFailure(ResponseError responceError, @NonNull Throwable e) {
                            super.onFailure(responceError, e);
                            progressDialog.dismissManually();
                            if (mediaListAdapter != null && mediaListAdapter.getMediaListItem() != null && mediaListAdapter.getMediaListItem().size() > 0) {
                                mediaListAdapter.getMediaListItem().clear();
                                mediaListAdapter.notifyDataSetChanged();
                            }
                            showLongSnack(e.getLocalizedMessage());
                        }
                    });

                }
            }

        } else {
            // Text only: the escaped text in one paragraph.
            postApi.makeReply(mTopicId, parentPostNumber, "<p>" + postToTopic + "</p>").enqueue(new DiscourseCallback<Post>() {
                @Override
                protected void onResponse(@NonNull Post model) {
                    progressDialog.dismissManually();
                    if (mediaListAdapter != null && mediaListAdapter.getMediaListItem() != null && mediaListAdapter.getMediaListItem().size() > 0) {
                        mediaListAdapter.getMediaListItem().clear();
                        mediaListAdapter.notifyDataSetChanged();
                    }
                    if (model != null) {
                        aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), String.valueOf(model.getId()), Action.DC_ReplyPost, "DiscourseReplyPost", Source.Mobile);
                        mPostAdapter.add(model);
                        parentPostNumber = 0;
                        cardReplyingTo.setVisibility(View.GONE);
                        etComment.setText("");
                        if(commentShow){
                            EventBus.getDefault().post(new CommentDoneEvent(true));
                        }
                        canToggleEmptyState();
                        showLongSnack(getString(R.string.discussion_circle_comment_added_successfully));
                    } else {
                        showLongSnack(getString(R.string.discussion_circle_comment_not_added));
                    }
                }

                @Override
                protected void onFailure(ResponseError responceError, @NonNull Throwable e) {
                    super.onFailure(responceError, e);
                    progressDialog.dismissManually();
                    if (mediaListAdapter != null && mediaListAdapter.getMediaListItem() != null && mediaListAdapter.getMediaListItem().size() > 0) {
                        mediaListAdapter.getMediaListItem().clear();
                        mediaListAdapter.notifyDataSetChanged();
                    }
                    // This branch shows the ResponseError's message rather than the exception
                    // text.
                    showLongSnack(responceError.getMsg());
                }
            });
        }


    }

    /**
     * Another screen closed its "replying to" view. Only the reply target is cleared here, and the
     * local banner is left as it is.
     */
    public void onEventMainThread(@NonNull CommentReplyCloseEvent replyCloseEvent) {
        if (replyCloseEvent.getCloseDone()) {
            parentPostNumber = 0;
        }
    }


    /**
     * Indeterminate and not cancelable, so it stays up until a response handler calls
     * dismissManually.
     */
    private void showProgressDialog() {
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Stops the pull-to-refresh spinner and hides the loading indicator when a load ends.
     */
    protected void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
        mProgressIndicator.setVisibility(View.GONE);
    }

    /**
     * Shows the empty text when the adapter is missing or has no items, and hides it otherwise.
     */
    protected void canToggleEmptyState() {
        mEmptyTextView.setVisibility(mPostAdapter != null
                && mPostAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    private void toast(String msg) {
        Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * A null input stays null. Otherwise characters such as <, >, &, and quotes are encoded, so
     * "a<b" becomes "a&lt;b".
     */
    private static String escapeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }


    /**
     * Loads the latest posts of a topic and replaces the whole list. For an archived or closed
     * topic, the adapter is marked closed and, when present, the first allowed group's name
     * becomes groupName and is broadcast in a GroupNameEvent. Success and failure both close the
     * progress dialog, progress bar and spinner.
     */
    private void getSingleTopic(int topicId) {
        progressBar.setVisibility(View.VISIBLE);
        topicApi.getlastPosts(topicId).enqueue(new DiscourseCallback<Topic>() {
            @Override
            protected void onResponse(@NonNull Topic topic) {
                progressDialog.dismissManually();
                progressBar.setVisibility(View.GONE);
                hideLoading();
                if (topic.isArchived() || topic.isClosed()) {
                    mPostAdapter.setClosed(true);
                    if (topic.getDetails() != null && topic.getDetails().getAllowedGroups() != null && topic.getDetails().getAllowedGroups().size() > 0) {
                        if (topic.getDetails().getAllowedGroups().get(0) != null && topic.getDetails().getAllowedGroups().get(0).getName() != null && !topic.getDetails().getAllowedGroups().get(0).getName().isEmpty()) {
                            groupName = topic.getDetails().getAllowedGroups().get(0).getName();
                            EventBus.getDefault().post(new GroupNameEvent(groupName));
                        }
                    }
                }
                // The array is copied into a resizable ArrayList, because an Arrays.asList view
                // alone is fixed-size.
                mPostAdapter.setItems(new ArrayList<>(Arrays.asList(topic.getPost_stream().getPosts())));
                mEmptyTextView.setVisibility(View.GONE);
                mxRecyclerView.checkCanShowEmpty();
            }

            @Override
            protected void onFailure(ResponseError responceError, @NonNull Throwable e) {
                super.onFailure(responceError, e);
                progressBar.setVisibility(View.GONE);
                progressDialog.dismissManually();
                hideLoading();
                mxRecyclerView.hideAnyLoading();
                mxRecyclerView.checkCanShowEmpty();
                e.printStackTrace();
            }
        });
    }

    /**
     * Handles functionality for sharing the contents
     *
     * @param item   {@link Post} value containing details to be shared
     */
    private void sharePost(Post item) {
        // Builds a link from the configured base URL and the username, offers it as plain text
        // through the system chooser, and logs the share.
        String discussionLink = item.prepareShareLink(mEnv.getConfig().getDiscourseBaseUrl(), mEnv.getLoginPrefs().getUsername());
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, discussionLink);
        share.setType("text/plain");
        startActivity(Intent.createChooser(share, "Share with"));
        aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), discussionLink, Action.DC_SharePost, String.valueOf(item.getId()), Source.Mobile);
    }

    /**
     * Sends a post action, a like or a bookmark here, with the undo flag. The returned post
     * replaces the row at mSelectedPosition and an analytics entry is written. On failure, the
     * exception text is toasted.
     */
    private void doPostActions(int postId, PostActionType type, boolean undo) {
        postApi.postActions(postId, type.getValue(), undo).enqueue(new DiscourseCallback<Post>() {
            @Override
            protected void onResponse(@NonNull Post action) {
                if (mPostAdapter != null) {
                    mPostAdapter.updateAt(mSelectedPosition, action);
                }
                aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), String.valueOf(action.getId()), Action.DC_LikePost, action.getTopic_slug(), Source.Mobile);
            }

            @Override
            protected void onFailure(ResponseError responceError, @NonNull Throwable e) {
                super.onFailure(responceError, e);
                Toast.makeText(getContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Removes a like, and the returned post replaces the row at mSelectedPosition. Failures are
     * left to the base callback's handling.
     */
    private void doPostUnlike(int postId) {
        postApi.unlikePost(postId).enqueue(new DiscourseCallback<Post>() {
            @Override
            protected void onResponse(@NonNull Post action) {
                if (mPostAdapter != null) {
                    mPostAdapter.updateAt(mSelectedPosition, action);
                }
            }
        });
    }

    /**
     * Permission codes set in dialogTypeVerify: 2 opens ImagePicker's camera, and 3 opens its
     * gallery limited to one image with no camera tile. Code 6 records a video and 7 picks one
     * from the gallery. Images continue through onActivityResult to cropping, while videos become
     * uploadFile directly.
     */
    @Override
    public void onPermissionGranted(String[] permissions, int requestCode) {
        switch (requestCode) {
            case 2:
                ImagePicker.cameraOnly().start(TopicDetailFragment.this);
                break;
            case 3:
                ImagePicker.create(this)
                        .showCamera(false)       // set whether camera action should be shown
                        .limit(1)               // max images that can be selected
                        .start();
                break;
            case 6:
                takeVideoFromCamera();
                break;
            case 7:
                chooseVideoFromGallary();
                break;
        }

    }


    /**
     * A denial leaves the form unchanged, and no message is shown.
     */
    @Override
    public void onPermissionDenied(String[] permissions, int requestCode) {

    }

    /**
     * Checks the form in a fixed order and stops at the first problem, putting the error on that
     * field: empty name, a visible file label still reading "Browse File" in any case, no subject,
     * no grade, and in Url mode an empty URL. For example, a name "Notes" with an untouched
     * document label fails on the file label. link is copied from the URL field first, even when a
     * check fails.
     */
    private boolean validateInput() {
        String mediaUrl = null;
        link=url.getText().toString().trim();

        if (resourceName.getText().toString().trim().isEmpty()) {
            resourceName.setError(getString(R.string.discussion_circle_enter_resource_name));
            return false;
        } else if (browseFiles.getVisibility() == View.VISIBLE && browseFiles.getText().toString().trim().equalsIgnoreCase("Browse File")) {
            browseFiles.setError(getString(R.string.discussion_circle_upload_file));
            return false;
        } else if (selectedSubject == null || selectedSubject.isEmpty()) {
            tv_subject.setError(getString(R.string.discussion_circle_select_subject));
            return false;
        } else if (selectedResources == null || selectedResources.size() <= 0) {
            tv_grade.setError(getString(R.string.discussion_circle_select_grade));
            return false;
        }else {


            if (linearUrl.getVisibility() == View.VISIBLE) {
                mediaUrl = link;
                if (mediaUrl != null && mediaUrl.equalsIgnoreCase("")) {
                    url.setError("Please fill url");
                    return false;
                }
            }
            return true;
        }

    }

    /**
     * Picks a video from the shared video store. The chosen Uri comes back under CHOOSE_VIDEO.
     */
    public void chooseVideoFromGallary() {

        final Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        startActivityForResult(intent, CHOOSE_VIDEO);
    }

    /**
     * Records a video with the camera app. The result arrives under TAKE_VIDEO and is resolved in
     * the same branch as picked files.
     */
    private void takeVideoFromCamera() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
        startActivityForResult(intent, TAKE_VIDEO);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Matches the registration in onCreate, so EventBus drops this instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(TopicDetailFragment.this);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Chip adapter for the form's tags. As an inner class, it reads and changes the fragment's
     * selectedResources and selectedSubject directly. A chip shows as activated while its text is
     * in selectedResources, and each tap toggles that membership and rebinds every chip.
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
        public void onBind(@NonNull ViewDataBinding binding, @NonNull String item, @Nullable OnRecyclerItemClickListener<String> listener) {
            // Only this row binding type is handled, and others are left unbound.
            if (binding instanceof MxRowFilterTagBinding) {
                MxRowFilterTagBinding roundTabLayoutBinding = (MxRowFilterTagBinding) binding;
                roundTabLayoutBinding.levelTextView.setText(item);
                if (selectedResources.contains(item)) {
                    roundTabLayoutBinding.levelTextView.setActivated(true);
                } else {
                    roundTabLayoutBinding.levelTextView.setActivated(false);
                }
                roundTabLayoutBinding.levelTextView.setOnClickListener(view -> {
                    boolean selected;
                    // Example with the subject key: with "Math" selected, tapping "Science" adds
                    // Science, removes Math and sets selectedSubject to Science. Tapping Science
                    // again removes it and sets selectedSubject to null.
                    if (selectedResources.contains(item)) {
                        selectedResources.remove(item);
                        selected = false;
                    } else {
                        selectedResources.add(item);
                        selected = true;
                    }
                    if (filterKey.equalsIgnoreCase(SUBJECT)) {
                        if(selectedSubject!=null) {
                           selectedResources.remove(selectedSubject);
                        }

                        if (selected) {
                            selectedSubject = item;
                        } else selectedSubject = null;
                    }


                    // Any selection clears the grade error left by validateInput.
                    if (selectedResources != null && selectedResources.size() > 0) {
                        tv_grade.setError(null);
                    }

                    // Rebinding all chips refreshes their activated state after the change.
                    notifyDataSetChanged();

                });
            }
        }
    }

    /**
     * Shows the message on the activity's content view for a long duration, so the fragment must
     * be attached to an activity.
     */
    @Override
    protected void showLongSnack(String msg) {
        Snackbar.make(getActivity().findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
    }


    /**
     * Pull-to-refresh. When the first loaded post number is above 1, older posts exist and are
     * fetched: a first post numbered 21 requests the posts before 21, while a first post numbered
     * 1 requests nothing. The form metadata reload runs every time, and its response stops the
     * spinner.
     */
    @Override
    public void onRefresh() {
        if (mPostAdapter != null && mPostAdapter.getItems() != null && mPostAdapter.getItems().size() > 0 && mPostAdapter.getPostByPosition(0).getPost_number() > 1) {
            getOldPost(mTopicId, mPostAdapter.getPostByPosition(0).getPost_number());
        }
        getMediaResource();
    }


    /**
     * Fetches posts before post_number and puts them in front of the current list. mTopicId here
     * is the parameter, which shadows the field. Archived or closed topics are handled as in the
     * latest-posts load.
     */
    private void getOldPost(int mTopicId, int post_number) {
        topicApi.getOldPost(mTopicId, post_number).enqueue(new DiscourseCallback<Topic>() {
                                                               @Override
                                                               protected void onResponse(@NonNull final Topic model) {

                                                                   progressDialog.dismissManually();
                                                                   hideLoading();
                                                                   if (model.isArchived() || model.isClosed()) {
                                                                       mPostAdapter.setClosed(true);
                                                                       if (model.getDetails() != null && model.getDetails().getAllowedGroups() != null && model.getDetails().getAllowedGroups().size() > 0) {
                                                                           if (model.getDetails().getAllowedGroups().get(0) != null && model.getDetails().getAllowedGroups().get(0).getName() != null && !model.getDetails().getAllowedGroups().get(0).getName().isEmpty()) {
                                                                               groupName = model.getDetails().getAllowedGroups().get(0).getName();
                                                                               EventBus.getDefault().post(new GroupNameEvent(groupName));
                                                                           }
                                                                       }
                                                                   }
                                                                   // Arrays.asList writes through to its array, so the
                                                                   // array itself is reversed and read again below,
                                                                   // assuming getPosts hands back the same array. For
                                                                   // example, posts returned as 20, 19, 18 become 18,
                                                                   // 19, 20 and land before the current 21, 22.
                                                                   Collections.reverse(Arrays.asList(model.getPost_stream().getPosts()));

                                                                   List<Post> postList = new ArrayList<Post>();
                                                                   postList.addAll(mPostAdapter.getItems());
                                                                   // Older posts go in at index 0, so the list stays
                                                                   // oldest first.
                                                                   postList.addAll(0, new ArrayList<Post>(Arrays.asList(model.getPost_stream().getPosts())));
                                                                   mPostAdapter.setItems(postList);
                                                                   mEmptyTextView.setVisibility(View.GONE);
                                                                   mxRecyclerView.checkCanShowEmpty();
                                                               }

                                                               @Override
                                                               protected void onFailure(ResponseError responceError, @NonNull Throwable e) {
                                                                   super.onFailure(responceError, e);
                                                                   progressDialog.dismissManually();
                                                                   hideLoading();
                                                                   mxRecyclerView.hideAnyLoading();
                                                                   mxRecyclerView.checkCanShowEmpty();
                                                                   e.printStackTrace();
                                                               }
                                                           }

        );
    }


    @Override
    public void onStart() {
        super.onStart();
        // Removing first keeps at most one poll pending. The first poll runs 5000 ms after the
        // fragment starts.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 5000);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Polling stops while the fragment is not started.
        handler.removeCallbacks(runnable);
    }

    /**
     * Asks for posts after post_number and counts those written by other users, without adding
     * them to the list. A positive count shows the banner or, when commentShow is set, posts
     * NewButtonCommentShow. For example, three new posts with one of them the user's own reads "2"
     * plus the new-comment text. A zero count hides the banner or posts the false event. The
     * request is skipped when the fragment has no activity.
     */
    private void getNewPostNotification(int mTopicId, int post_number) {
        if(getActivity() != null) {
            topicApi.getnewPost(mTopicId, post_number).enqueue(new DiscourseCallback<Topic>() {
                @Override
                protected void onResponse(@NonNull final Topic model) {

                    postCount = 0;
                    if (model != null && model.getPost_stream() != null && model.getPost_stream().getPosts() != null && model.getPost_stream().getPosts().length > 0) {
                        for (Post newPost : model.getPost_stream().getPosts()) {
                            if (newPost.getUsername() != null && !newPost.getUsername().equals(mEnv.getLoginPrefs().getUsername())) {
                                postCount++;
                            }
                        }
                    }

                    if (postCount > 0) {
                        if(commentShow){
                            EventBus.getDefault().post(new NewButtonCommentShow(postCount, true));
                        }else {
                            card_new_comment.setVisibility(View.VISIBLE);
                            newComment.setText(postCount + " " + getString(R.string.discussion_circle_new_comment));
                        }
                    } else {
                        if(commentShow){
                            EventBus.getDefault().post(new NewButtonCommentShow(postCount, false));
                        }else {
                            card_new_comment.setVisibility(View.GONE);
                        }
                    }

                }

                @Override
                protected void onFailure(ResponseError responceError, @NonNull Throwable e) {
                    super.onFailure(responceError, e);
                }
            });
        }
    }


    /**
     * Fetches posts after post_number and appends the ones by other users. The user's own posts
     * are left out, while posts sent through addComment are appended by its own response. Because
     * the list now ends at the newest post, the next poll counts from there and hides the banner
     * when nothing newer exists.
     */
    private void getNewPostNotificationToAdd(int mTopicId, int post_number, String postToTopic, List<MediaResourceUpload> mediaUploadList) {
        if(getActivity() != null) {
            topicApi.getnewPost(mTopicId, post_number).enqueue(new DiscourseCallback<Topic>() {
                @Override
                protected void onResponse(@NonNull final Topic model) {
                    progressDialog.dismissManually();
                    hideLoading();

                    List<Post> newPost = new ArrayList<>();
                    if (model != null && model.getPost_stream() != null && model.getPost_stream().getPosts() != null) {
                        for (Post item : model.getPost_stream().getPosts()) {
                            if (!item.getUsername().equals(mEnv.getLoginPrefs().getUsername())) {
                                newPost.add(item);
                            }
                        }

                    }


                    // A fresh list holds the current items first, then the new posts in their
                    // returned order.
                    List<Post> postList = new ArrayList<Post>();
                    postList.addAll(mPostAdapter.getItems());
                    if (newPost != null && newPost.size() > 0) {
                        postList.addAll(newPost);
                    }
                    mPostAdapter.setItems(postList);


                    // Posting waits until the newer posts are in the list, so the reply is
                    // appended after them.
                    if (postToTopic != null && postToTopic.length() > 0) {
                        addComment(postToTopic, mediaUploadList);
                    }

                    card_new_comment.setEnabled(true);
                    mEmptyTextView.setVisibility(View.GONE);
                    mxRecyclerView.checkCanShowEmpty();
                }

                @Override
                protected void onFailure(ResponseError responceError, @NonNull Throwable e) {
                    super.onFailure(responceError, e);
                }
            });
        }
    }


}
