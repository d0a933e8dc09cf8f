/*
 * Shows a member profile built from the Member parcelled into the "MEMBER_EXTRA" extra, which the
 * members list sends when a member image is tapped. onCreate fills the avatar, name, username and
 * circles heading straight from that parcel. It then fetches the full user record by username to
 * fill the bio, badges and circles and to show or hide the messaging section. Tapping a circle
 * logs an analytics event and opens that circle's detail screen, and two public methods route to
 * private messaging or a topic invite for the member.
 */
package org.galradex.mobile.discourse.views.member;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.inject.Inject;
import com.joanzapata.iconify.IconDrawable;
import com.maurya.mx.mxlib.core.MxFiniteAdapter;
import com.maurya.mx.mxlib.core.MxInfiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;
import com.maurya.mx.mxlib.view.MxFiniteRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseAppActivity;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.databinding.BadgeItemLayoutBinding;
import org.galradex.mobile.databinding.CircleHorizontalItemLayoutBinding;
import org.galradex.mobile.discourse.model.ResponseError;
import org.galradex.mobile.discourse.model.badge.Badge;
import org.galradex.mobile.discourse.model.group.Group;
import org.galradex.mobile.discourse.model.user.Member;
import org.galradex.mobile.discourse.model.user.UserResponse;
import org.galradex.mobile.discourse.net.DiscourseCallback;
import org.galradex.mobile.discourse.net.user.UserAPI;
import org.galradex.mobile.discourse.views.topic.TopicSelectBottomSheet;
import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.mx_analytic.analytics_Enums.Action;
import org.galradex.mobile.mx_analytic.analytics_Enums.Source;
import org.galradex.mobile.view.PersonalChatFragment;

public class MemberProfileActivity extends BaseAppActivity {

    private CircleImageView mMemberImageView;
    private TextView mMemberNameText, mUsernameText, mMembersCircleText;
    private Button mInviteButton, mSendMessageButton;
    private RecyclerView mUserCircleRecycler;
    private MxInfiniteAdapter<Group> mCircleAdapter;
    /**
     * Comes from the intent extra, and every later step reads it without a null check.
     */
    private Member mMember;
    @Inject
    UserAPI mUserApi;
    @Inject
    EdxEnvironment mEnv;
    private MxFiniteAdapter<Badge> mBadgeAdapter;
    private MxFiniteRecyclerView mBadgeRecycler;
    private TextView muserDescription;
    private LinearLayout ownMessage;

    @Inject
    private Analytic aHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_profile);
        if (getIntent() != null) {
            mMember = getIntent().getParcelableExtra("MEMBER_EXTRA");
        }

        mMemberImageView = findViewById(R.id.member_image);
        mMemberNameText = findViewById(R.id.member_name_text);
        mUsernameText = findViewById(R.id.user_name_text);
        muserDescription = findViewById(R.id.user_description);
        mMembersCircleText = findViewById(R.id.members_circle_text);
        mBadgeRecycler = findViewById(R.id.badge_recycler);
        mUserCircleRecycler = findViewById(R.id.members_circle_recycler);
        mInviteButton = findViewById(R.id.invite_button);
        mSendMessageButton = findViewById(R.id.send_message_button);
        ownMessage = findViewById(R.id.message);
        // Lays circles out four per row, scrolling vertically.
        mUserCircleRecycler.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        // The avatar URL is built against the Discourse base URL, and a default user image shows
        // until the avatar loads.
        Glide.with(this).load(mMember.getAvatarFullUrl(mEnv.getConfig().getDiscourseBaseUrl()))
                .dontAnimate().placeholder(R.drawable.galradex_user).into(mMemberImageView);
        if (!TextUtils.isEmpty(mMember.getName())) {
            mMemberNameText.setText(mMember.getName());
        } else {
            mMemberNameText.setVisibility(View.VISIBLE);
        }
        mUsernameText.setText("@"+ mMember.getUsername());
        // The comparison is exact and case-sensitive, so only the logged-in user's own profile
        // gets the "My Circles" heading.
        if (!mMember.getUsername().equals(mEnv.getLoginPrefs().getUsername())) {
            // When the member has no name, the username is shown in upper case instead.
            mMembersCircleText.setText("Some More Circles Followed By " + (TextUtils.isEmpty(mMember.getName()) ? mMember.getUsername() : mMember.getName()).toUpperCase());
        } else {
            mMembersCircleText.setText("My Circles");
        }

        // The parcel holds only summary fields, so the bio, badges, groups and messaging flags
        // come from this request.
        getUserDetail(mMember.getUsername());
    }


    private void getUserDetail(String username){
        mUserApi.getUserByUserName(username).enqueue(new DiscourseCallback<UserResponse>() {
            @Override
            protected void onResponse(@NonNull UserResponse object) {
                // The bio view is hidden when the bio is null or empty, so no blank block is left.
                if (object.getUser().getBio_raw() != null && !object.getUser().getBio_raw().isEmpty()){
                    muserDescription.setText(object.getUser().getBio_raw());
                }else {
                    muserDescription.setVisibility(View.GONE);
                }

                // Badges
                if (object.getBadges() != null && object.getBadges().length > 0) {
                    setUserBadges(object.getBadges());
                } else {
                    mBadgeRecycler.setVisibility(false);
                }

                // Circles, without the automatic trust level groups
                if (object.getUser().getGroups() != null && object.getUser().getGroups().length > 0) {
                    // Copied into an ArrayList because the list from Arrays.asList has a fixed
                    // size and its remove would throw.
                    List<Group> groups = new ArrayList<Group>(Arrays.asList(object.getUser().getGroups()));
                    List<Group> groups2 = new ArrayList<Group>();
                    // Matches are collected first and removed afterwards, because removing from a
                    // list while iterating it with for-each throws
                    // ConcurrentModificationException.
                    for (Group group: groups) {
                        // Names are trimmed and compared ignoring case. For example, "
                        // Trust_Level_1" is dropped while "trust_level_2" is kept.
                        if (group.getName().trim().equalsIgnoreCase("trust_level_0") || group.getName().trim().equalsIgnoreCase("trust_level_1") ){
                            groups2.add(group);
                        }
                    }

                    for (Group g: groups2) {
                        // Removes the same instances that were collected, so each filtered group
                        // leaves the list once.
                        groups.remove(g);
                    }

                    // A user whose only groups are the two filtered ones ends up with the circles
                    // grid hidden.
                    if(!groups.isEmpty()){
                        setUserCircles(groups);
                    }else {
                        mUserCircleRecycler.setVisibility(View.GONE);
                    }

                } else {
                    mUserCircleRecycler.setVisibility(View.GONE);
                }

                // The messaging section is shown only when both permission flags on the fetched
                // user are true.
                if (object.getUser().isCan_send_private_messages() && object.getUser().isCan_send_private_message_to_user()){
                    ownMessage.setVisibility(View.VISIBLE);
                }else {
                    ownMessage.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFailure(ResponseError errorJson, @NonNull Throwable error) {
                super.onFailure(errorJson, error);
                error.printStackTrace();
            }
        });
    }

    private void setUserCircles(List<Group> groups) {
        // A new adapter is created on each call and given the filtered groups.
        mCircleAdapter = new MxInfiniteAdapter<Group>(MemberProfileActivity.this) {
            @Override
            public void onBind(@NonNull ViewDataBinding viewDataBinding, @NonNull Group object, @Nullable OnRecyclerItemClickListener<Group> listener) {
                if (viewDataBinding instanceof CircleHorizontalItemLayoutBinding) {
                    CircleHorizontalItemLayoutBinding binding = (CircleHorizontalItemLayoutBinding) viewDataBinding;
                    // The flair image loads only when the group has a flair URL.
                    if (!TextUtils.isEmpty(object.getFlair_url())) {
                        Glide.with(getContext()).load(object.getFlair_url()).placeholder(R.drawable.galradex_default).dontAnimate().into(binding.itemCircleImage);
                    }
                    binding.itemCircleText.setText(object.getName());
                    viewDataBinding.getRoot().setOnClickListener(v -> {
                        // The click passes the circle image view, not the row, so the listener and
                        // showCircleDetail receive that image as the view.
                        if (listener != null) listener.onItemClick(binding.itemCircleImage, object);
                    });
                }
            }
        };

        mCircleAdapter.setItemLayout(R.layout.circle_horizontal_item_layout);
        mUserCircleRecycler.setAdapter(mCircleAdapter);
        mCircleAdapter.addAll(groups);
        mCircleAdapter.setItemClickListener((view, object) -> {
            // Logs the opened circle's name under the logged-in username before routing.
            aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(), "DiscourseCircleOpen_"+object.getName() ,Action.DC_OpenCircle,"DiscourseMemberProfileScreen", Source.Mobile);
            mEnv.getRouter().showCircleDetail(MemberProfileActivity.this, view, object);
        });
    }


    /**
     * Joins the hex digits of the alpha, red, green and blue bytes in that order, without zero
     * padding. For example, 0xFF0A0B0C gives "ff", "a", "b" and "c", which makes "ffabc".
     */
    private String intToARGB(int i){
        return Integer.toHexString((i>>24) & 0xFF) +
                Integer.toHexString((i>>16) & 0xFF) +
                Integer.toHexString((i>>8) & 0xFF) +
                Integer.toHexString(i&0xFF);
    }

    private void setUserBadges(Badge[] response) {
        mBadgeAdapter = new MxFiniteAdapter<Badge>(MemberProfileActivity.this) {
            @Override
            public void onBind(@NonNull ViewDataBinding viewDataBinding, @NonNull Badge object, @Nullable OnRecyclerItemClickListener<Badge> listener) {
                if (viewDataBinding instanceof BadgeItemLayoutBinding) {
                    BadgeItemLayoutBinding binding = (BadgeItemLayoutBinding) viewDataBinding;
                    // Each badge row shows an icon drawable made from the badge's icon value.
                    binding.badgeIcon.setImageDrawable(new IconDrawable(MemberProfileActivity.this, object.getIcon()));
                }
            }
        };

        mBadgeRecycler.setAdapter(mBadgeAdapter);
        mBadgeAdapter.addAll(Arrays.asList(response));
    }


    public void sendPrivateMessage(View view) {
        // Opens the private-message screen for this member in private-message compose mode.
        mEnv.getRouter().showPrivateMessages(this, mMember, PersonalChatFragment.COMPOSE_TYPE_PRIVATE_MSG);
    }

    public void inviteMember(View view) {
        // Opens the topic picker bottom sheet for this member's username, tagged with the sheet's
        // class name.
        TopicSelectBottomSheet.newInstance(mMember.getUsername()).show(getSupportFragmentManager(), TopicSelectBottomSheet.class.getName());
    }
}
