/*
 * Shows one discussion circle (a category together with its group, members and topics) and lets
 * the user follow or unfollow it, join or leave it, add members or owners, send a membership
 * request, and open a video meeting. Loading starts from the Category passed in the intent.
 * loadCircleDatail fetches the category detail and the first page of topics. The category reply
 * names a group, and fetching that group then starts the user lookup and the member list. Shared
 * fields join these asynchronous callbacks: mGroup is replaced by the fetched group, me and
 * isMember come from the user lookup, and isGroupOwner and isrequestCircle come from the group
 * fetch. So menus and buttons read whatever has arrived by the time they run, and one progress
 * dialog, toggled through setDialog, covers the join, leave, request and add calls.
 */
package org.galradex.mobile.discourse.views.circle_detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.inject.Inject;
import com.maurya.mx.mxlib.core.MxFiniteAdapter;
import com.maurya.mx.mxlib.view.EmptyView;
import com.maurya.mx.mxlib.view.MxFiniteRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseAppActivity;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.discourse.model.ResponseError;
import org.galradex.mobile.discourse.model.Success;
import org.galradex.mobile.discourse.model.category.Category;
import org.galradex.mobile.discourse.model.category.CategoryData;
import org.galradex.mobile.discourse.model.category.SingleCategoryResponseData;
import org.galradex.mobile.discourse.model.group.CategoryGroupResponse;
import org.galradex.mobile.discourse.model.group.Group;
import org.galradex.mobile.discourse.model.group.GroupMemberResponse;
import org.galradex.mobile.discourse.model.group.GroupOwnerUpdate;
import org.galradex.mobile.discourse.model.topic.Topic;
import org.galradex.mobile.discourse.model.topic.TopicResponse;
import org.galradex.mobile.discourse.model.user.ActiveUser;
import org.galradex.mobile.discourse.model.user.Member;
import org.galradex.mobile.discourse.model.user.User;
import org.galradex.mobile.discourse.model.user.UserResponse;
import org.galradex.mobile.discourse.net.DiscourseCallback;
import org.galradex.mobile.discourse.net.category.CategoryAPI;
import org.galradex.mobile.discourse.net.group.GroupAPI;
import org.galradex.mobile.discourse.net.user.UserAPI;
import org.galradex.mobile.discourse.views.adapters.HorizontalMemberAdapter;
import org.galradex.mobile.discourse.views.adapters.TopicSummaryAdapter;
import org.galradex.mobile.discussion.GroupRequestResponse;
import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.mx_analytic.analytics_Enums.Action;
import org.galradex.mobile.mx_analytic.analytics_Enums.Source;
import org.galradex.mobile.new_user_profile.MuteUserApi;
import org.galradex.mobile.util.LocaleManager;
import org.galradex.mobile.util.MySpannable;
import org.galradex.mobile.view.MxView.NonScrollRecyclerView;
import org.galradex.mobile.view.adapters.AutoMemberListAdapter;
import org.galradex.mobile.view.adapters.MembersNameListAdapter;

/**
 * Holds the view references and flags that onCreate, the dialogs and the network callbacks below
 * read and update. Most of its state fills in asynchronously after creation.
 */
public class CircleDetailActivity extends BaseAppActivity {
    private TextView mTitleText;
    private TextView mSubtitleText;
    private TextView mDes;
    private Button mAddNewMember;
    private Button mRequest_circle;

    private Button mLeaveGroupButton, joinMeeting;
    private MxFiniteRecyclerView mMemberRecycler, mTopicRecycler;
    private Button mViewAllMemberButton;
    /**
     * Starts as the group carried inside the intent's Category and is replaced by the server copy
     * once getGroupByName succeeds. Every join, leave and member call uses its id or name.
     */
    private Group mGroup;
    private HorizontalMemberAdapter mMemberAdapter;
    private TopicSummaryAdapter mTopicAdapter;
    private CircleImageView circleImageView;
    private LinearLayout follow,unfollow;
    private FloatingActionButton fab;
    TextView add_member,add_owner,edit_circle,create_post;
    private Animation fab_open, fab_close, rotate_forward, rotate_backward;
    /**
     * Category received as the "CIRCLE_EXTRA" parcelable. Its id drives the topic and follow
     * calls, and its slug drives the first detail fetch.
     */
    private Category category;
    /**
     * The signed-in user, null until getUserDetail returns. leaveGroup needs its id, and the
     * settings menu and group fetch read its admin flag.
     */
    private User me;
    protected ProgressBar mProgressBar;
    /**
     * Last category detail returned by getCategoriesDescription.
     */
    private CategoryData mCategory;
    /**
     * Becomes true when getUserDetail finds this group among the user's groups, or after a
     * successful join. It is cleared after a successful leave or a failed join.
     */
    private boolean isMember = false;
    /**
     * Only ever set to true, by getGroupByName when the fetched group reports the user as an
     * owner. It gates the owner items under the floating button and the messaging controls.
     */
    private  boolean isGroupOwner= false;
    /**
     * Set to true when the fetched group allows membership requests; this makes isCloseGroup
     * return false.
     */
    private   boolean isrequestCircle = false;
    private Button mJoinCircleButton;
    private View mCloseCircleView;
    private ImageView setting,close,joinClose;
    /**
     * Re-bound by every showDialog call; in request mode it holds the reason typed for joining.
     */
    EditText etRequestCicle;
    /**
     * Bound by showJoinMeetingDialog. meetingValidation sets its error text, so that dialog must
     * be built before validation runs.
     */
    private EditText enter_code;
    private Button startMeeting;
    /*member adapter*/
    AutoCompleteTextView multiAutoComplete;
    private MembersNameListAdapter membersNameListAdapter;
    private AutoMemberListAdapter autoMemberListAdapter;
    /**
     * Suggestion list shared by reference with autoMemberListAdapter. getMuteUser clears and
     * refills this same instance in place.
     */
    List<String> muted_user_lst = new ArrayList<>();
    NonScrollRecyclerView member_list;
    /**
     * Progress dialog built in onCreate and toggled by setDialog. The add, meeting and join
     * dialogs use local variables of the same name that shadow this field.
     */
    private Dialog dialog;
    private AlertDialog.Builder builder;
    /**
     * Whether the floating button's action items are currently shown; each animateFAB call flips
     * it.
     */
    private Boolean isFabOpen = false;
    protected EmptyView mEmptyView;

    @Inject EdxEnvironment mEnv;
    @Inject GroupAPI mGroupAPI;
    @Inject UserAPI mUserApi;
    @Inject CategoryAPI categoryAPI;
    @Inject Analytic aHelper;
    @Inject MuteUserApi muteUserApi;
    ArrayAdapter<String> adapter;
    /**
     * Name list stored by validateInput with one trailing comma removed. The send button then
     * hands it to sendMember, so validateInput must run first.
     */
    String member;



    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context goes through LocaleManager.setLocale before attaching, so every
        // resource and string lookup in this activity uses the returned context.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @RequiresApi(api = VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);

        // The Category must arrive as the "CIRCLE_EXTRA" parcelable. Its embedded group gives
        // mGroup a value before the server copy arrives.
        if (getIntent() != null) {
            category = getIntent().getParcelableExtra("CIRCLE_EXTRA");
            mGroup = category.getGroup();
        } else {
            finish();
        }
        // Progress dialog used by setDialog. The transparent window background leaves only the
        // progress layout visible.
        builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.progress);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mTitleText = (TextView) findViewById(R.id.circle_title_text);
        mSubtitleText = (TextView) findViewById(R.id.circle_subtitle_text);
        setting = (ImageView) findViewById(R.id.setting);
        mDes = (TextView) findViewById(R.id.circle_description_text);
        mMemberRecycler = (MxFiniteRecyclerView) findViewById(R.id.members_recycler);
        mTopicRecycler = (MxFiniteRecyclerView) findViewById(R.id.topic_summary_list);
        mViewAllMemberButton = (Button) findViewById(R.id.view_all_member_button);
        mLeaveGroupButton = (Button) findViewById(R.id.leave_group_button);
        mAddNewMember = (Button) findViewById(R.id.add_member);
        mRequest_circle = (Button) findViewById(R.id.request_circle);
        mJoinCircleButton = (Button) findViewById(R.id.join_circle_button);
        circleImageView = (CircleImageView) findViewById(R.id.item_group_image);
        follow = (LinearLayout) findViewById(R.id.follow);
        unfollow = (LinearLayout) findViewById(R.id.unFfollow);
        mEmptyView = (EmptyView) findViewById(R.id.topics_empty_view);
        mProgressBar = (ProgressBar) findViewById(R.id.topics_progress_bar);
        mCloseCircleView = (View) findViewById(R.id.close_circle);
        // Member avatars are resolved against the discussion server base address from config.
        mMemberAdapter = new HorizontalMemberAdapter(this,mEnv.getConfig().getDiscourseBaseUrl());
        mTopicAdapter = new TopicSummaryAdapter(this);
        mMemberRecycler.setAdapter(mMemberAdapter);
        mTopicRecycler.setAdapter(mTopicAdapter);
        mSubtitleText.setText("");
        mViewAllMemberButton.setOnClickListener(view -> mEnv.getRouter().showAllMembers(this,mGroup.getName() + " "+getString(R.string.member),mGroup.getName()));
        // The title shown on the all-members screen prefers the group's full name and falls back
        // to the short name when the full name is null or empty. The short name is what selects
        // the members to list.
        mViewAllMemberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mGroup.getFull_name() != null && !mGroup.getFull_name().isEmpty()){
                mEnv.getRouter().showAllMembers(CircleDetailActivity.this,mGroup.getFull_name() + " "+ getString(R.string.member),mGroup.getName());
                }else {
                    mEnv.getRouter().showAllMembers(CircleDetailActivity.this,mGroup.getName() + " "+getString(R.string.member),mGroup.getName());

                }

            }
        });
        // Logs an open-topic analytics event tagged with the topic title, then routes to the topic
        // detail by id.
        mTopicAdapter.setItemClickListener((view, topic) -> {
            aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(),"DiscourseOpenTopic_"+ topic.getTitle(), Action.DC_OpenTopic, "DiscourseCircleDetail", Source.Mobile);

            mEnv.getRouter().showTopicDetail(this, topic.getId(), topic.getTitle());
        });

        // The header is the create-topic card, which getTopicData adds only when the category
        // permission is 1. A tap opens the topic editor for this category id.
        mTopicAdapter.setHeaderListener(new MxFiniteAdapter.OnHeaderClickLister() {
            @Override
            public void onClick(View v) {
                mEnv.getRouter().showEditorCreateTopic(CircleDetailActivity.this, category.getId());
            }
        });
        mTopicRecycler.setOnMoreButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips routing once the activity is finishing. The Category passed on also
                // carries the topic list that getTopicData stored in it.
                if(!isFinishing()){
                mEnv.getRouter().showAllTopics(CircleDetailActivity.this, getString(R.string.discussion_circle_topics)+" "+mGroup.getName(), category,mGroup, "ARG_PARAM_ALL_TOPIC");}
            }
        });
        fab = (FloatingActionButton)findViewById(R.id.fab);
        edit_circle = (TextView) findViewById(R.id.edit_circle);
        create_post = (TextView)findViewById(R.id.create_post);
        add_member = (TextView)findViewById(R.id.add_new_member);
        add_owner = (TextView)findViewById(R.id.add_owner);
        fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        rotate_forward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_backward);
        // Each tap shows or hides the action items through animateFAB.
        fab.setOnClickListener(view -> animateFAB());
        // Edit routes to the circle editor, folds the items back and finishes this screen.
        edit_circle.setOnClickListener(view -> {
            mEnv.getRouter().showEditCircle(this,category);
            animateFAB();
            finish();
        });
        create_post.setOnClickListener(view -> mEnv.getRouter().showEditorCreateTopic(this, category.getId()));
        add_member.setOnClickListener(view -> addMemberBtnOnClick());
        add_owner.setOnClickListener(view -> addOwnerBtnOnClick());
        mAddNewMember.setOnClickListener(view -> addMemberBtnOnClick());
        // Leaving always goes through the confirmation dialog; only its positive button calls
        // leaveGroup.
        mLeaveGroupButton.setOnClickListener(view -> validation(mGroup));
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopUp(view);
            }
        });
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The level strings "3" and "0" are the same values getCategoriesDescription reads
                // back to decide which of the two views to show.
                updateFollowUnFollow("3","follow");
            }
        });
        unfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateFollowUnFollow("0","unfollow");
            }
        });

        // The spinner stays up until the first topic reply arrives, and getTopicData hides it.
        // Only a success reply hides it; a failure leaves it showing.
        toggleProgress(true);
        loadCircleDatail();
    }
    /**
     * Sends the new notification level for the category, then swaps the follow and unfollow views
     * according to the request word and re-reads the category so the shown state matches what the
     * server stored. A failed call leaves both views unchanged.
     */
    private void updateFollowUnFollow(String notification_level,String request) {

        categoryAPI.updateFolllowUnfollow(category.getId(),notification_level).enqueue(new DiscourseCallback<Success>() {
            @Override
            protected void onResponse(@NonNull Success s) {

                if(request.equalsIgnoreCase("follow")){
                    follow.setVisibility(View.GONE);
                    unfollow.setVisibility(View.VISIBLE);
                }else if(request.equalsIgnoreCase("unfollow")){
                    follow.setVisibility(View.VISIBLE);
                    unfollow.setVisibility(View.GONE);
                }
               // This re-read uses the category name, while loadCircleDatail uses the slug; both
               // go to the same single-category request.
               getCategoriesDescription(category.getName());
            }

            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                super.onFailure(error, throwable);
            }
        });
    }

    /**
     * Builds the settings menu and sets the visibility of each item from the group flags and the
     * signed-in user, then attaches the click handler for all items.
     */
    private void showPopUp(View v) {

        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.circle_detail_menu, popup.getMenu());
        popup.show();

        // Leave is offered only when the group allows public exit and the user is one of its
        // owners or members. In every other case it is hidden.
        if(mGroup.isPublic_exit()){
            if(mGroup.isIs_group_owner() || mGroup.isIs_group_user() ){
                popup.getMenu().findItem(R.id.leave_circle).setVisible(true);
            }else {
                popup.getMenu().findItem(R.id.leave_circle).setVisible(false);
            }

        }else {
            popup.getMenu().findItem(R.id.leave_circle).setVisible(false);
        }
        // The requested-members list appears only when the group accepts membership requests and
        // the user owns it.
        if(mGroup.isAllow_membership_requests() && mGroup.isIs_group_owner()){
            if(mGroup.isIs_group_owner() || me.isAdmin() ){
                popup.getMenu().findItem(R.id.request_circle).setVisible(true);
            }else {
                popup.getMenu().findItem(R.id.request_circle).setVisible(false);
            }

        }else {
            popup.getMenu().findItem(R.id.request_circle).setVisible(false);
        }
        // Edit, add-member and add-owner entries appear for owners only.
        if(mGroup.isIs_group_owner()){
            popup.getMenu().findItem(R.id.edit_group).setVisible(true);
            popup.getMenu().findItem(R.id.update_member).setVisible(true);
            popup.getMenu().findItem(R.id.update_owner).setVisible(true);

        }else {
            popup.getMenu().findItem(R.id.edit_group).setVisible(false);
            popup.getMenu().findItem(R.id.update_member).setVisible(false);
            popup.getMenu().findItem(R.id.update_owner).setVisible(false);
        }
        // Owners and admins see the start-meeting item, and plain members have it hidden. When me
        // is still null, or the user is neither owner, admin nor member, the item keeps its
        // inflated visibility.
        if(me != null){
            if(mGroup.isIs_group_owner() || me.isAdmin() ){
                popup.getMenu().findItem(R.id.start_meeting).setVisible(true);

            }else if(mGroup.isIs_group_user()){
                popup.getMenu().findItem(R.id.start_meeting).setVisible(false);

            }
        }

        // Each item calls the same handler as the matching on-screen button, and returning true
        // marks every click as handled. Edit finishes this screen after routing to the editor.
        popup.setOnMenuItemClickListener(item -> {

            switch (item.getItemId()) {
                case R.id.edit_group:
                    mEnv.getRouter().showEditCircle(this,category);
                    finish();
                    break;
                case R.id.leave_circle:
                    validation(mGroup);
                    break;
                case R.id.join_meeting:
                     showJoinMeetingDialog(this);
                    break;
                case R.id.start_meeting:
                    showMeetngDialog(this);
                    break;

                case R.id.update_member:
                    addMemberBtnOnClick();
                    break;
                case R.id.update_owner:
                    addOwnerBtnOnClick();
                    break;
                case R.id.request_circle:
                    mEnv.getRouter().showRequestedList(this,mGroup.getName());
                    break;
                default:
                    break;
            }
            return true;
        });
        popup.show();
    }

    /**
     * Confirmation dialog titled with the group name. The positive button starts leaveGroup and
     * the negative one only dismisses. The parameter shadows the field of the same name.
     */
    private void validation(Group mGroup) {
        android.support.v7.app.AlertDialog.Builder alert1Builder = new android.support.v7.app.AlertDialog.Builder(this);
        alert1Builder.setPositiveButton(getString(R.string.discussion_circle_confirm_leave), (di, i) -> {
            leaveGroup();

        });

        alert1Builder.setNegativeButton(getString(R.string.discussion_circle_confirm_cancel), (di, i) -> {
            di.dismiss();
        });
        alert1Builder.setTitle(mGroup.getName());
        alert1Builder.setMessage(getString(R.string.discussion_circle_confirm_msg));
        alert1Builder.show();

    }

    /**
     * Truncates a TextView once it has been laid out and appends a clickable expand or collapse
     * word. The first call stores the full text in the view's tag, so later toggles can restore
     * it. A maxLine of 0 cuts after the first line. A positive maxLine cuts after that line, but
     * only once the text reaches that many lines. A maxLine of -1 keeps everything and adds the
     * word. Any other case leaves the text as it is.
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        // Line ends are known only after layout, so the work waits for the next global layout. The
        // listener removes itself first, so each call runs exactly once.
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
                if (maxLine == 0) {
                    int lineEndIndex = tv.getLayout().getLineEnd(0);
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    // The cut text is parsed as HTML before the link span is added, so markup in
                    // the stored text is rendered rather than shown literally.
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,
                                    viewMore), TextView.BufferType.SPANNABLE);
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    // Worked example: with maxLine 3 and "More", if the third line ends at offset
                    // 120, the code keeps offsets 0 to 116 (120 − 4 + 1 = 117 characters) and
                    // appends " More", so the word fits on the last visible line.
                    int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    try {
                        String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                        tv.setText(text);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        tv.setText(
                                addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,
                                        viewMore), TextView.BufferType.SPANNABLE);
                    } catch (IndexOutOfBoundsException e) {
                        // When the end offset minus the word length goes below zero, subSequence
                        // throws. The catch logs the exception and leaves the text as it was.
                        e.printStackTrace();
                    }
                } else if (maxLine == -1) {
                    // The expanded state keeps every character through the end of the last line
                    // and appends the word, which is "Less" when called from the span click.
                    int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    String text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex,
                            expandText, viewMore), TextView.BufferType.SPANNABLE);
                } else {
                    // Text shorter than maxLine lines is set back unchanged, with no link added.
                    tv.setText(tv.getText());
                }
            }
        });

    }

    @NonNull
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                            final int maxLine, String spanableText, final boolean viewMore) {
        // Wraps the first occurrence of the expand word in a MySpannable. If the word does not
        // occur, the text comes back with no span.
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {
            ssb.setSpan(new MySpannable(false) {
                            public void onClick(View widget) {
                                // Clicking "More" restores the full text from the tag and re-runs
                                // the layout pass with -1 and "Less". Clicking "Less" restores it
                                // and collapses back to three lines with "More", so the view
                                // alternates between the two states.
                                if (viewMore) {
                                    tv.setLayoutParams(tv.getLayoutParams());
                                    tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                                    tv.invalidate();
                                    makeTextViewResizable(tv, -1, "Less", false);
                                }else {
                                    tv.setLayoutParams(tv.getLayoutParams());
                                    tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                                    tv.invalidate();
                                    makeTextViewResizable(tv, 3, "More", true);
                                }
                            }
                        },
                    str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;
    }

    /**
     * Flips isFabOpen and plays the matching rotation. create_post changes only for members, and
     * the three owner items change only for owners, so items the user cannot use keep their
     * current visibility.
     */
    private void animateFAB() {
        if (isFabOpen) {
            fab.startAnimation(rotate_backward);
            if (isMember)
                create_post.setVisibility(View.INVISIBLE);
            if (isGroupOwner) {
                add_member.setVisibility(View.INVISIBLE);
                add_owner.setVisibility(View.INVISIBLE);
                edit_circle.setVisibility(View.INVISIBLE);
            }


            isFabOpen = false;

        } else {
            fab.startAnimation(rotate_forward);
            if (isMember)
                create_post.setVisibility(View.VISIBLE);
            if (isGroupOwner) {
                add_member.setVisibility(View.VISIBLE);
                add_owner.setVisibility(View.VISIBLE);
                edit_circle.setVisibility(View.VISIBLE);
            }


            isFabOpen = true;
        }
    }
    /**
     * Fetches one category by the given key, stores it in mCategory, picks the follow or unfollow
     * view from its notification level, and then looks up the circle's group, which fills in the
     * rest of the screen.
     */
    private void getCategoriesDescription(String url) {
        categoryAPI.getSinglecategoryResponse(url).enqueue(new DiscourseCallback<SingleCategoryResponseData>() {
            @Override
            protected void onResponse(@NonNull SingleCategoryResponseData response) {
                if (response != null) {
                    if(response.getCategory() != null){
                    mCategory = response.getCategory();
                    }
                    // notification_level 0 means the category is not followed, 3 means it is followed.
                    if(response.getCategory() != null && response.getCategory().getNotificationLevel() != null){
                        if(response.getCategory().getNotificationLevel().equalsIgnoreCase("0")){
                            follow.setVisibility(View.VISIBLE);
                            unfollow.setVisibility(View.GONE);
                        }else if(response.getCategory().getNotificationLevel().equalsIgnoreCase("3")){
                            unfollow.setVisibility(View.VISIBLE);
                            follow.setVisibility(View.GONE);
                        }
                        else {
                            // Any other level shows the follow view and leaves unfollow as it is.
                            follow.setVisibility(View.VISIBLE);

                        }
                    }else {
                        // A missing category or level also shows the follow view.
                        follow.setVisibility(View.VISIBLE);
                    }

                    // Only the group named in the first group permission is looked up, and
                    // getGroupByName takes over from there.
                    if(response.getCategory() != null && response.getCategory().getGroupPermissions() != null){
                        getGroupByName(response.getCategory().getGroupPermissions().get(0).getGroupName());
                    }
                }

            }

            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                super.onFailure(error, throwable);
            }
        });
    }
    @RequiresApi(api = VERSION_CODES.LOLLIPOP)
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the category chain and the topics each time the screen returns to the front, for
        // example after a topic is created. Because onResume follows onCreate, the first start
        // sends these requests from both places.
        loadCircleDatail();
    }

    private void loadCircleDatail() {
        // Two independent chains start here: the category detail, which leads to the group, the
        // user and the members, and page 0 of the topics. Either one may finish first.
        getCategoriesDescription(category.getSlug());
        getTopicData(category.getId(), 0, category);
    }

    private void getTopicData(int categoryId, int page, Category category) {
        // Requests one page of topics for the category, builds the publisher for each topic, then
        // updates the list, the header, the spinner and the empty view.
        categoryAPI.getTopicList(categoryId, page).enqueue(new DiscourseCallback<TopicResponse>() {
            @Override
            protected void onResponse(@NonNull TopicResponse topicResponse) {
                List<Topic> mTopicList = prepareTopicList(topicResponse);
                // The list is also stored on the Category, which the more-button passes on to the
                // all-topics screen.
                category.setTopic(mTopicList);
                if(!mTopicList.isEmpty() && mTopicList != null && mTopicList.size() > 0){
                    mTopicRecycler.setVisibility(true);
                    for (Topic topic:mTopicList
                         ) {
                        // Each topic receives mGroup as it stands now. If the group fetch has not
                        // returned yet, this is still the copy from the intent.
                        topic.setGroup(mGroup);
                    }
                    mTopicAdapter.setItems(mTopicList);
                }else {
                    mTopicRecycler.setVisibility(false);

                }

                if (String.valueOf(category.getPermission())!= null && category.getPermission()== 1) {
                    // Permission 1 adds the create-topic card as the adapter header; other values
                    // leave the header as it was.
                    mTopicAdapter.setHeaderLayout(R.layout.create_new_topic_card_layout);

                }
                mTopicAdapter.notifyDataSetChanged();
                // Hides the spinner, then shows the empty view only if the adapter ended up with
                // no rows.
                toggleProgress(false);
                checkCanShowEmpty();


            }

            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                super.onFailure(error, throwable);
                throwable.printStackTrace();
            }
        });
    }

    private List<Topic> prepareTopicList(TopicResponse topicResponse) {
        // Keeps the server's topic order and sets each topic's publisher to its first poster. That
        // poster's user_id is looked up in the response's users array, and the id, username and
        // avatar template are copied into a Member.
        List<Topic> topics = new ArrayList<>();
        Topic[] topicList = topicResponse.getTopic_list().getTopics();
        for (int i=0;i<topicList.length; i++ ) {
            User user = getUser(topicList[i].getPosters()[0].getUser_id(), topicResponse.getUsers());
            topicList[i].setPublisher(new Member(user.getId(),user.getUsername(), user.getAvatar_template()));
            topics.add(topicList[i]);
        }
        return topics;
    }

    private User getUser(int userID, User[] users) {

        // Linear search by id. A miss returns a new blank User instead of null, so
        // prepareTopicList still builds a Member from its default fields.
        for (int i = 0; i < users.length; i++) {
            if (users[i].getId() == userID) {
                return users[i];
            }
        }
        return new User();
    }
    public void showDialog(Activity activity, Boolean isRequest,Boolean isMeberInviet) {
        // One dialog serves three modes. isRequest true asks for a reason to join. isRequest false
        // with isMeberInviet true adds members. Both false adds owners. The local dialog shadows
        // the progress dialog field, which setDialog keeps using.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.add_new_member);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        ImageView ivClose =(ImageView) dialog.findViewById(R.id.ivClose);
        Button btnSend =(Button) dialog.findViewById(R.id.btnSend);
        TextView mTitleNewMember =(TextView) dialog.findViewById(R.id.mx_title_text);
        // multiAutoComplete, etRequestCicle and member_list are fields re-bound on each call, so
        // they always refer to the most recently built dialog.
        multiAutoComplete = (AutoCompleteTextView) dialog.findViewById(R.id.multiAutoComplete);
        etRequestCicle =(EditText) dialog.findViewById(R.id.requestCicle);
        member_list =(NonScrollRecyclerView) dialog.findViewById(R.id.member_list);
        member_list.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        // The suggestion adapter receives muted_user_lst itself, so refills done by getMuteUser
        // show up once the adapter is notified.
        autoMemberListAdapter = new AutoMemberListAdapter(this, R.layout.item_auto_member_list, muted_user_lst);
        membersNameListAdapter = new MembersNameListAdapter(this);
        member_list.setAdapter(membersNameListAdapter);
        multiAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change sends a user search with the trimmed text. Replies arrive
                // asynchronously and replace the shared suggestion list.
                getMuteUser(multiAutoComplete.getText().toString().trim());
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after){}

            @Override
            public void afterTextChanged(Editable s){}
        });
        multiAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id)
            {
                Object item = parent.getItemAtPosition(position);
                // A picked suggestion clears the input and is added to the horizontal list of
                // chosen names.
                multiAutoComplete.setText("");

                membersNameListAdapter.addname(item.toString());
            }
        });
        setAutoCompleteAdapter(muted_user_lst);
        if(isRequest == false){
            if(isMeberInviet){
                mTitleNewMember.setText(getString(R.string.discussion_circle_add_new_member));
                multiAutoComplete.setHint(getString(R.string.discussion_circle_request_enter_username));
                btnSend.setText(getString(R.string.discussion_circle_add_member));
            }else {
                mTitleNewMember.setText(getString(R.string.discussion_circle_add_new_owner));
                multiAutoComplete.setHint(getString(R.string.discussion_circle_request_enter_username));
                btnSend.setText(getString(R.string.discussion_circle_add_owner));

            }
            multiAutoComplete.setVisibility(View.VISIBLE);
            etRequestCicle.setVisibility(View.GONE);
        }else {
             mTitleNewMember.setText(getString(R.string.discussion_circle_reason_for_joining_circle));
            multiAutoComplete.setVisibility(View.GONE);
            etRequestCicle.setVisibility(View.VISIBLE);
        }
        // Suggestions start after a single typed character.
        multiAutoComplete.setThreshold(1);

        ivClose.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        btnSend.setOnClickListener(view -> {

            // In the add modes, validateInput turns the chosen names into the member field before
            // sendMember reads it. Request mode sends the trimmed reason instead. The dialog is
            // dismissed after whichever branch ran.
            if(isRequest == false){
                if (validateInput(membersNameListAdapter.getItems())){
                    sendMember(member,isMeberInviet);
                }
            }else {
                requestCircle(etRequestCicle.getText().toString().trim());
            }
            dialog.dismiss();
        });

        dialog.show();

    }
    private void getMuteUser(String name) {
        // Searches active users by the typed name and rebuilds muted_user_lst with each username
        // once, in reply order. For example, a reply of ann, bob, ann leaves [ann, bob].
        muteUserApi.getActiveUser(name).enqueue(new DiscourseCallback<List<ActiveUser>>() {
            @Override
            protected void onResponse(@NonNull List<ActiveUser> listResponse) {
                if (listResponse != null) {
                    muted_user_lst.clear();

                    for (ActiveUser listdata:listResponse){
                        if(muted_user_lst.size() <= 0){
                            muted_user_lst.add(listdata.getUsername());
                        }else if (muted_user_lst.size() > 0 && !muted_user_lst.contains(listdata.getUsername())){
                            muted_user_lst.add(listdata.getUsername());
                        }
                    }

                    // The adapter is told about the new list only when at least one name came
                    // back.
                    if(muted_user_lst != null&& muted_user_lst.size() > 0){
                        autoMemberListAdapter.setData(muted_user_lst);
                        autoMemberListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                super.onFailure(error, throwable);
                // A failed search shows a short generic toast and leaves the previous suggestions.
                Toast.makeText(CircleDetailActivity.this,"error", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void setAutoCompleteAdapter(List<String> listdata_course) {
        // Attaches the shared suggestion adapter unless the activity is already finishing.
        if(!isFinishing()){
        multiAutoComplete.setAdapter(autoMemberListAdapter);
        }
    }
    /**
     * Validates the entered names and stores them in member without a trailing comma.
     */
    private boolean validateInput(String name) {
        member = (name);
        // Null or empty input puts an error on the username field, moves focus there and returns
        // false. member then holds that empty value.
        if (TextUtils.isEmpty(member) || member.equals("")) {
            multiAutoComplete.setError(getString(R.string.discussion_circle_please_add_a_name));
            multiAutoComplete.requestFocus();

            return false;
        }

        // Example: "ann,bob," becomes "ann,bob". Only a single trailing comma is removed.
        if (member.endsWith(",")) {
            member = member.substring(0, member.length() - 1);
        }
        return true;
    }

    public void requestCircle(String etRequestCicle) {
        // Sends a join request carrying the reason for this group while the progress dialog is
        // shown. Any failure, whatever its cause, shows the "request waiting" message.
        setDialog(true);
        mGroupAPI.addRequestGroup(mGroup.getName(),etRequestCicle).enqueue(new DiscourseCallback<GroupRequestResponse>() {
            @Override
            protected void onResponse(@NonNull GroupRequestResponse groupOwnerUpdate) {
                setDialog(false);
                Toast.makeText(CircleDetailActivity.this,getString(R.string.discussion_circle_request_has_been_sent),Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                super.onFailure(error, throwable);
                setDialog(false);
                Toast.makeText(CircleDetailActivity.this,getString(R.string.discussion_circle_request_waiting),Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void sendMember(String name, Boolean isMeberInviet) {
        // Does nothing for a null or empty name list. Otherwise the progress dialog covers either
        // the member-add call or the owner-add call, and each callback dismisses it.
        if(name != null && !name.equals("")) {
            setDialog(true);
            if(isMeberInviet){
                mGroupAPI.joinGroup(mGroup.getId(),name).enqueue(new DiscourseCallback<Success>() {
                    @Override
                    protected void onResponse(@NonNull Success successResponse) {
                        // A successful member add refreshes the avatar row and its count and logs
                        // a join event. The owner path only shows a toast.
                        getMembers(mGroup.getName());
                        aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(),mGroup.getName()+"_CircleJoin", Action.DC_JoinCircle, "DiscourseCircleDetail", Source.Mobile);
                        Toast.makeText(CircleDetailActivity.this,getString(R.string.discussion_circle_congratulation_member_added),Toast.LENGTH_SHORT).show();
                        setDialog(false);
                    }

                    @Override
                    protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                        super.onFailure(error, throwable);
                        setDialog(false);
                        // The member-add failure shows the server's message from the error object
                        // rather than a fixed string.
                        Toast.makeText(CircleDetailActivity.this,error.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                });

            }else if(!isMeberInviet){
                mGroupAPI.addjoinOwner(mGroup.getId(),name).enqueue(new DiscourseCallback<GroupOwnerUpdate>() {
                    @Override
                    protected void onResponse(@NonNull GroupOwnerUpdate groupOwnerUpdate) {
                        setDialog(false);
                        Toast.makeText(CircleDetailActivity.this,getString(R.string.discussion_circle_congratulation_owner_added),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                        super.onFailure(error, throwable);
                        setDialog(false);
                        Toast.makeText(CircleDetailActivity.this,getString(R.string.discussion_circle_try_after_sometime),Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }

    }
    private void getMembers(String name) {
        // Loads page 0 of the group's members into the avatar row. The see-all button shows the
        // server's total; for example, a total of 12 gives the label followed by " 12". A total of
        // 0 hides the button, and a failed call hides the avatar row.
        mGroupAPI.getGroupMembers(0,name).enqueue(new DiscourseCallback<GroupMemberResponse>() {
            @Override
            protected void onResponse(@NonNull GroupMemberResponse memberResponse) {
                List<Member> members = Arrays.asList(memberResponse.getMembers());
                mMemberAdapter.setItems(members);
                int total = memberResponse.getMeta().getTotal();
                if (total > 0) {
                    mViewAllMemberButton.setVisibility(View.VISIBLE);
                    mViewAllMemberButton.setText(getString(R.string.see_all_members) +
                            String.format(" %d", total));
                } else {
                    mViewAllMemberButton.setVisibility(View.GONE);
                }
            }
            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                super.onFailure(error, throwable);
                mMemberRecycler.setVisibility(View.GONE);
            }
        });
    }
    public boolean isCloseGroup() {
        //if close circle
        return (mGroup.isAutomatic() || !mGroup.isPublic_admission()) && !isrequestCircle;
    }
    private void getGroupByName(String name) {
        // Replaces mGroup with the server copy, then in order sets the settings visibility, stores
        // the group on the category, starts the user lookup, loads the flair image, starts the
        // member list, fills in the title and description, and raises the owner and request flags.
        mGroupAPI.getGroupByCategoryName(name).enqueue(new DiscourseCallback<CategoryGroupResponse>() {
            @Override
            protected void onResponse(@NonNull CategoryGroupResponse groupResponse) {
                if(groupResponse != null && groupResponse.getGroup() != null) {

                    mGroup = groupResponse.getGroup();

                    if(mGroup != null && mGroup.getName() != null){
                    // me may still be null here, because getUserDetail is only started below. The
                    // null check then leaves the decision to the group's own member and owner
                    // flags.
                    if(mGroup.isIs_group_user() || mGroup.isIs_group_owner() || (me !=  null && me.isAdmin()))
                    setting.setVisibility(View.VISIBLE);
                        else {
                        setting.setVisibility(View.GONE);
                    }
                    }else {
                        setting.setVisibility(View.GONE);
                    }

                    //add mgroup into category object to get group name on topic list.
                    category.setGroup(mGroup);
                    //get the user detail
                    getUserDetail(mEnv.getLoginPrefs().getUsername());
                    // The image loads only while the activity is not finishing. The group icon
                    // shows as a placeholder until it arrives.
                    if(mGroup.getFlair_url() != null && !TextUtils.isEmpty(mGroup.getFlair_url())){
                        if(!isFinishing()){
                        Glide.with(CircleDetailActivity.this)
                                .load(mGroup.getFlair_url())
                                .placeholder(R.drawable.icons_group)
                                .dontAnimate()
                                .into(circleImageView);}
                    }
                    //get the group member details
                    getMembers(mGroup.getName());

                    // The title prefers the full name and falls back to the short name. If both
                    // are empty, the title is left as it was.
                    if (!TextUtils.isEmpty(mGroup.getFull_name())) {
                        mTitleText.setText(mGroup.getFull_name());
                    } else if (!TextUtils.isEmpty(mGroup.getName())) {
                        mTitleText.setText(mGroup.getName());
                    }
                    if(mGroup.getBio_raw() != null && !TextUtils.isEmpty(mGroup.getBio_raw()))
                    {
                        // The description is filled only while mDes is still empty, so reloads
                        // from onResume keep the first text and its current More or Less state.
                        if (mDes.getText().toString().length() <= 0){
                            mDes.setText(String.valueOf(Html.fromHtml(mGroup.getBio_raw().trim())));
                            makeTextViewResizable(mDes, 3, "More", true);
                        }
                    }else {
                        mDes.setVisibility(View.GONE);
                    }
                    // These flags are only ever set to true here. A later reply with the flag off
                    // does not clear them.
                    if(groupResponse.getGroup().isIs_group_owner()){
                       isGroupOwner = true;
                    }
                    if(groupResponse.getGroup().isAllow_membership_requests()){
                        isrequestCircle = true;
                    }
                }

            }

            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                super.onFailure(error, throwable);
                // On failure the looked-up name becomes the title, and the description and
                // settings are hidden, with settings also disabled.
                mTitleText.setText(name);
                mDes.setVisibility(View.GONE);
                setting.setVisibility(View.GONE);
                setting.setEnabled(false);
            }
        });
    }

    private void getUserDetail(String username) {
        // Loads the signed-in user into me and sets isMember when any of the user's groups has the
        // same name as mGroup. No match leaves isMember as it was.
        mUserApi.getUserByUserName(username).enqueue(new DiscourseCallback<UserResponse>() {
            @Override
            protected void onResponse(@NonNull UserResponse userResponse) {
                me = userResponse.getUser();

                if(me != null){
                Group[] mygroup =  me.getGroups();
                for (Group mgroup : mygroup) {
                    if(mgroup.getName().equals(mGroup.getName())){
                        isMember = true;
                        break;
                    }
                }
                }
            }


            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                super.onFailure(error, throwable);
                throwable.printStackTrace();
            }
        });
    }

    private void enableMessaging() {
        // The topic list title hides when the adapter has no items. Members and owners get the
        // topic list and the floating button. Everyone else loses the button, its four items, the
        // topic list and the create-topic header, since layout 0 clears it.
        mTopicRecycler.hideTitleLayout(mTopicAdapter.getItems().isEmpty());
        if (isMember || isGroupOwner) {
            mTopicRecycler.setVisibility(true);
            fab.show();
        } else {
            fab.hide();
            edit_circle.setVisibility(View.INVISIBLE);
            create_post.setVisibility(View.INVISIBLE);
            add_owner.setVisibility(View.INVISIBLE);
            add_member.setVisibility(View.INVISIBLE);
            mTopicRecycler.setVisibility(false);
            mTopicAdapter.setHeaderLayout(0);

        }
    }

    protected void checkCanShowEmpty() {
        if(mEmptyView != null){
            // The empty view shows only when the adapter exists and holds zero items.
            mEmptyView.setVisibility(mTopicAdapter !=  null && mTopicAdapter.getItemCount() == 0);
        }
    }
    protected void toggleProgress(boolean shouldShow) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
    }

    private void setDialog(final boolean show) {
        // Taps outside never close the progress dialog. The back-key listener is replaced on every
        // call and captures that call's show flag: after setDialog(true) a back press dismisses
        // the dialog, and after setDialog(false) back presses that are not canceled are consumed.
        dialog.setCanceledOnTouchOutside(false);
        if(show){
            dialog.show();
        }else {
            dialog.dismiss();
        }
        dialog.setOnKeyListener((arg0, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!event.isCanceled()) {
                    if(show){
                        arg0.dismiss();
                    }
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * join circle
     */
    public void joinCircle(View view) {
        // Joins the group with the signed-in username. On success it sets isMember, shows the
        // posting controls, reloads members and topics, and logs a join event. On failure it
        // clears isMember and applies the hidden state through enableMessaging.
        setDialog(true);
        mGroupAPI.joinGroup(mGroup.getId(), mEnv.getLoginPrefs().getUsername()).enqueue(new DiscourseCallback<Success>() {
            @Override
            protected void onResponse(@NonNull Success successResponse) {
                Toast.makeText(CircleDetailActivity.this,getString(R.string.discussion_circle_congratulation_joined_circle),Toast.LENGTH_SHORT).show();
                setDialog(false);

                isMember = true;
                if (isMember || isGroupOwner) {
                    fab.show();
                } else {
                    fab.hide();
                    edit_circle.setVisibility(View.INVISIBLE);
                    create_post.setVisibility(View.INVISIBLE);
                    add_owner.setVisibility(View.INVISIBLE);
                    add_member.setVisibility(View.INVISIBLE);

                }
                enableMessaging();
                getMembers(mGroup.getName());
                getTopicData(category.getId(), 0, category);
                aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(),mGroup.getName()+"_CircleJoin", Action.DC_JoinCircle, "DiscourseCircleDetail", Source.Mobile);

            }

            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                super.onFailure(error, throwable);
                setDialog(false);
                isMember = false;
                if (isMember || isGroupOwner) {
                    fab.show();
                } else {
                    fab.hide();
                    edit_circle.setVisibility(View.INVISIBLE);
                    create_post.setVisibility(View.INVISIBLE);
                    add_owner.setVisibility(View.INVISIBLE);
                    add_member.setVisibility(View.INVISIBLE);
                }
                enableMessaging();
                Toast.makeText(CircleDetailActivity.this,getString(R.string.discussion_circle_try_after_sometime),Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean meetingValidation(String code) {
        // Accepts any non-null, non-empty code. An empty code puts an error on enter_code, which
        // showJoinMeetingDialog must have bound.
        if (code != null && !code.isEmpty()){
            return true;
        }else {
            enter_code.setError(getString(R.string.please_enter_code));
            return false;
        }

    }

    private void showMeetngDialog(final Context context) {
        // Offers to start a meeting. Without the meeting app it sends the user to its store page
        // and keeps this dialog open. With the app it opens the meeting base address in a view
        // intent and closes.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_start_meeting);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        startMeeting = (Button) dialog.findViewById(R.id.start_meeting);
        close = (ImageView) dialog.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        startMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isHangOutClientInstalled(CircleDetailActivity.this)) {
                    goToMarket(CircleDetailActivity.this);
                }else {

                    Uri uri = Uri.parse("https://meet.google.com/");

                    Intent marketIntent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(marketIntent);
                    dialog.dismiss();
                }

            }
        });



        dialog.show();
    }
    private void showJoinMeetingDialog(final Context context) {
        // The join button starts disabled and is enabled only while the trimmed code is non-blank,
        // re-checked on every text change.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_join_a_meeting);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        joinMeeting = (Button) dialog.findViewById(R.id.join_meeting);

        joinMeeting.setEnabled(false);
         enter_code = (EditText)dialog.findViewById(R.id.enter_code) ;
        joinClose = (ImageView) dialog.findViewById(R.id.close);

        joinClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        enter_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!(enter_code.getText().toString().trim().length() > 0)) {
                    joinMeeting.setEnabled(false);
                } else {
                    joinMeeting.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        joinMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the meeting app the user is sent to its store page. With it, the trimmed
                // code is appended to the meeting base address and opened; for example, code
                // "abc-defg-hij" opens that path under the base.
                if(!isHangOutClientInstalled(CircleDetailActivity.this)) {
                    goToMarket(CircleDetailActivity.this);
                }else {
                    if(meetingValidation(enter_code.getText().toString().trim())) {
                        Uri uri = Uri.parse("https://meet.google.com/"+enter_code.getText().toString().trim());
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(marketIntent);
                        dialog.dismiss();
                    }
                }

            }
        });


        dialog.show();
    }

    public boolean isHangOutClientInstalled(Context context) {
        // Returns false when the package has no launch intent. Otherwise it returns true only if
        // at least one activity answers that intent with default matching.
        PackageManager pm = context.getPackageManager();
        Intent appStartIntent = pm.getLaunchIntentForPackage("com.google.android.apps.meetings");
        if (null == appStartIntent){
            return false;

        }else {
            if(pm.queryIntentActivities(appStartIntent,PackageManager.MATCH_DEFAULT_ONLY).size() > 0){
            return true;}
        }
        return false;
    }

    public void goToMarket(Context context) {
        // Uses the market scheme for the meeting app's package. The new-task flag lets the call
        // work when the given context is not an activity.
        Uri uri = Uri.parse("market://details?id=com.google.android.apps.meetings");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(goToMarket);
    }

    public void addMemberBtnOnClick(){
        // Add-member mode: names are entered with suggestions and sent as members.
        showDialog(this,false,true);
    }

    public void addOwnerBtnOnClick(){
        // Add-owner mode: the same name entry, sent through the owner call.
        showDialog(this,false,false);
    }

    public void requestBtnOnClick(View view){
        // Request mode: shows the reason field instead of name entry.
        showDialog(this,true,false);
    }

    public void leaveGroup() {
        // The leave call needs the user id that getUserDetail stores in me. Until that arrives,
        // the user only gets a retry toast.
        if (me == null) {
            Toast.makeText(CircleDetailActivity.this,getString(R.string.discussion_circle_try_after_sometime),Toast.LENGTH_SHORT).show();
            return;
        }
        setDialog(true);
        mGroupAPI.leaveGroup(mGroup.getId(),me.getId()).enqueue(new DiscourseCallback<Success>() {
            @Override
            protected void onResponse(@NonNull Success successResponse) {
                    Toast.makeText(CircleDetailActivity.this,getString(R.string.discussion_circle_left_the_circle),Toast.LENGTH_SHORT).show();
               // The membership flag changes only after the server confirms. On failure, isMember
               // is set back to true and the member controls are shown again.
               isMember = false;
                if (isMember || isGroupOwner) {
                    fab.show();
                } else {
                    fab.hide();
                    edit_circle.setVisibility(View.INVISIBLE);
                    create_post.setVisibility(View.INVISIBLE);
                    add_owner.setVisibility(View.INVISIBLE);
                    add_member.setVisibility(View.INVISIBLE);

                }
                setDialog(false);
                enableMessaging();
                // The leave event is logged under the group name with a leave suffix.
                aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(),mGroup.getName()+"_CircleLeave.", Action.DC_JoinCircle, "DiscourseCircleDetail", Source.Mobile);

            }

            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                super.onFailure(error, throwable);
                setDialog(false);
                isMember = true;
                if (isMember || isGroupOwner) {
                    fab.show();
                } else {
                    fab.hide();
                    edit_circle.setVisibility(View.INVISIBLE);
                    create_post.setVisibility(View.INVISIBLE);
                    add_owner.setVisibility(View.INVISIBLE);
                    add_member.setVisibility(View.INVISIBLE);
                }
                enableMessaging();
                Toast.makeText(CircleDetailActivity.this,getString(R.string.discussion_circle_try_after_sometime),Toast.LENGTH_SHORT).show();
            }
        });
    }

}
