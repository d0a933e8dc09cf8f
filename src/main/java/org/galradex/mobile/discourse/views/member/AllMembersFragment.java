/*
 * Shows the members of the group whose name the fragment receives as an argument, and lets the
 * user remove members or change who owns the group. When the view is created it sends three
 * independent requests: the logged-in user's details, the group looked up by name, and the member
 * list. The member request fills the adapter, flags owners, and tells the adapter whether the
 * logged-in user is an owner. The menu actions need the group id from the lookup, and each
 * successful action reloads the member list from the start.
 */
package org.galradex.mobile.discourse.views.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;
import com.maurya.mx.mxlib.view.MxRecyclerView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.discourse.model.ResponseError;
import org.galradex.mobile.discourse.model.Success;
import org.galradex.mobile.discourse.model.group.CategoryGroupResponse;
import org.galradex.mobile.discourse.model.group.Group;
import org.galradex.mobile.discourse.model.group.GroupMemberResponse;
import org.galradex.mobile.discourse.model.group.GroupOwnerUpdate;
import org.galradex.mobile.discourse.model.user.Member;
import org.galradex.mobile.discourse.model.user.User;
import org.galradex.mobile.discourse.model.user.UserResponse;
import org.galradex.mobile.discourse.net.DiscourseCallback;
import org.galradex.mobile.discourse.net.group.GroupAPI;
import org.galradex.mobile.discourse.net.user.UserAPI;
import org.galradex.mobile.discourse.views.adapters.MemberAdapter;
import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.mx_analytic.analytics_Enums.Action;
import org.galradex.mobile.mx_analytic.analytics_Enums.Source;

public class AllMembersFragment extends BaseFragment {

    /**
     * Bundle key that newInstance writes the group name under and onCreate reads it back from.
     */
    private static final String ARG_PARAM1 = "AllMembersFragment.group_name";

    /**
     * Stays null when the fragment is created without arguments. It is then passed unchanged to
     * both the group lookup and the member request.
     */
    private String mGroupName;
    private ImageView setting;
    private MxRecyclerView mxRecyclerView;
    private MemberAdapter mAdapter;

    @Inject
    GroupAPI mGroupApi;
    @Inject
    EdxEnvironment mEnv;
    @Inject
    UserAPI mUserApi;

    @Inject
    Analytic aHelper;


    /**
     * Filled by the getUserDetail callback and left null if that request fails.
     */
    private User me;
    /**
     * Set only by the getGroupByName callback. The remove and ownership actions read its id, so
     * until that request has succeeded the row menu only asks to try again later.
     */
    private Group mGroup;

    public AllMembersFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param groupName Parameter 1.
     * @return A new instance of fragment AllMembersFragment.
     */
    public static AllMembersFragment newInstance(String groupName) {
        AllMembersFragment fragment = new AllMembersFragment();
        // The name goes into the arguments bundle rather than a field, because Android restores
        // fragment arguments when it re-creates the fragment.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, groupName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mGroupName = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_members,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mxRecyclerView = view.findViewById(R.id.all_members_recycler);
        // The adapter is built after the view exists because it needs the activity and the
        // Discourse base URL for avatar links.
        mxRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MemberAdapter(getActivity(), mEnv.getConfig().getDiscourseBaseUrl());
        mxRecyclerView.setAdapter(mAdapter);
        mxRecyclerView.canShowProgress(true);
        // These requests can finish in any order. Only getMembers fills the list, and the row menu
        // works only once getGroupByName has set mGroup.
        getUserDetail(mEnv.getLoginPrefs().getUsername());
        getGroupByName(mGroupName);
        // The request gets group id 0 together with the name, so the members are identified by the
        // group name here.
        getMembers(0, mGroupName);

        mAdapter.setItemClickListener(new OnRecyclerItemClickListener<Member>() {
            @Override
            public void onItemClick(View view, Member object) {
                // A tap on a row's setting view opens the menu; a row tap opens the member's profile.
                switch (view.getId()){
                    case R.id.setting:
                        showPopUp(view, object);
                        break;
                    case R.id.item_member_image:
                        startActivity(new Intent(getActivity(), MemberProfileActivity.class).putExtra("MEMBER_EXTRA", object));
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Remove member is always offered, plus exactly one owner action chosen from the owner flag
     * that getMembers set. For example, a member found in the owners list gets Remove owner, and
     * any other member gets Make owner.
     */
    private void showPopUp(View view, Member member) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.menu_member, popupMenu.getMenu());
        popupMenu.getMenu().findItem(R.id.remove_member).setTitle(getString(R.string.remove_member));
        popupMenu.getMenu().findItem(R.id.make_owner).setTitle(getString(R.string.make_owner));
        popupMenu.getMenu().findItem(R.id.remove_owner).setTitle(getString(R.string.remove_as_owner));
        popupMenu.getMenu().findItem(R.id.remove_member).setVisible(true);
        if (member.getOwner()){
            popupMenu.getMenu().findItem(R.id.remove_owner).setVisible(true);
            popupMenu.getMenu().findItem(R.id.make_owner).setVisible(false);
        }else {
            popupMenu.getMenu().findItem(R.id.remove_owner).setVisible(false);
            popupMenu.getMenu().findItem(R.id.make_owner).setVisible(true);
        }

        // The listener returns true in every case, including a tap made before the group has
        // loaded, so the menu treats the click as handled.
        popupMenu.setOnMenuItemClickListener(item -> {
            if (mGroup == null) {
                Toast.makeText(getActivity(), getString(R.string.discussion_circle_try_after_sometime), Toast.LENGTH_SHORT).show();
                return true;
            }
            switch (item.getItemId()) {
                case R.id.remove_member:
                    removeMember(view, member);
                    break;
                case R.id.make_owner:
                    makeOwner(member.getUsername());
                    break;
                case R.id.remove_owner:
                    removeOwner(view, member);
                    break;

            }
            return true;
        });
        popupMenu.show();
    }

    public void removeMember(View view, Member member) {

        // Removes the member by group id and member id, then reloads the whole list so the removed
        // row disappears.
        mGroupApi.leaveGroup(mGroup.getId(), member.getId()).enqueue(new DiscourseCallback<Success>() {
            @Override
            protected void onResponse(@NonNull Success object) {
                getMembers(0, mGroupName);
                // The callback can arrive after the fragment has been detached, and getString
                // needs an attached fragment, so the toast is skipped in that case.
                if (isAdded()) Toast.makeText(getActivity(), getString(R.string.discussion_circle_left_the_circle), Toast.LENGTH_SHORT).show();


                // Logs an analytics event keyed by the logged-in username and the group name.
                aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(), mGroup.getName()+"_CircleLeave." ,Action.DC_JoinCircle,"DiscourseCircleDetail", Source.Mobile);
            }

            @Override
            protected void onFailure(ResponseError errorJson, @NonNull Throwable error) {
                super.onFailure(errorJson, error);
                if (isAdded()) Toast.makeText(getActivity(), getString(R.string.discussion_circle_try_after_sometime), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void removeOwner(View view, Member member) {
        // Same flow as removeMember, but it calls the owner-removal endpoint. After a reload the
        // member's row offers Make owner again.
        mGroupApi.removeOwner(mGroup.getId(), member.getId()).enqueue(new DiscourseCallback<Success>() {
            @Override
            protected void onResponse(@NonNull Success object) {
                getMembers(0, mGroupName);
                if (isAdded()) Toast.makeText(getActivity(), getString(R.string.discussion_circle_left_the_circle), Toast.LENGTH_SHORT).show();


                aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(), mGroup.getName()+"_CircleLeave." ,Action.DC_JoinCircle,"DiscourseCircleDetail", Source.Mobile);
            }

            @Override
            protected void onFailure(ResponseError errorJson, @NonNull Throwable error) {
                super.onFailure(errorJson, error);
                if (isAdded()) Toast.makeText(getActivity(), getString(R.string.discussion_circle_try_after_sometime), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void makeOwner(String username) {
        // Identifies the new owner by username rather than by id. The returned GroupOwnerUpdate is
        // not read, and the reloaded list shows the new owner flag.
        mGroupApi.addjoinOwner(mGroup.getId(), username).enqueue(new DiscourseCallback<GroupOwnerUpdate>() {
            @Override
            protected void onResponse(@NonNull GroupOwnerUpdate object) {
                getMembers(0, mGroupName);
                if (isAdded()) Toast.makeText(getActivity(), getString(R.string.discussion_circle_congratulation_owner_added), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onFailure(ResponseError errorJson, @NonNull Throwable error) {
                super.onFailure(errorJson, error);
                if (isAdded()) Toast.makeText(getActivity(), getString(R.string.discussion_circle_try_after_sometime), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getUserDetail(String username){
        mUserApi.getUserByUserName(username).enqueue(new DiscourseCallback<UserResponse>() {
            @Override
            protected void onResponse(@NonNull UserResponse object) {
                // Only the user object from the response is kept.
                me = object.getUser();
            }

            @Override
            protected void onFailure(ResponseError errorJson, @NonNull Throwable error) {
                super.onFailure(errorJson, error);
                error.printStackTrace();
            }
        });
    }

    private void getGroupByName(String groupName){
        mGroupApi.getGroupByCategoryName(groupName).enqueue(new DiscourseCallback<CategoryGroupResponse>() {
            @Override
            protected void onResponse(@NonNull CategoryGroupResponse object) {
                // The fragment keeps the group only when the response contains one. Otherwise
                // mGroup stays null and every menu action shows the try-later toast.
                if(object != null && object.getGroup() != null){
                    mGroup = object.getGroup();
                }
            }

            @Override
            protected void onFailure(ResponseError errorJson, @NonNull Throwable error) {
                // A failed lookup also leaves mGroup null, with the same effect on the menu.
                super.onFailure(errorJson, error);
            }
        });
    }

    private void getMembers(int groupId, String groupName){
        mGroupApi.getGroupMembers(groupId, groupName).enqueue(new DiscourseCallback<GroupMemberResponse>() {
            @Override
            protected void onResponse(@NonNull GroupMemberResponse object) {
                // Flag each member that also appears in the owners list
                if (object.getMembers() != null ){
                    for (Member member: object.getMembers()){
                        if (isOwner(object.getOwners(), member.getId())){
                            member.setOwner(true);
                        }else {
                            member.setOwner(false);
                        }
                    }
                }

                Boolean isAdmin = isOwnerLogin(object.getOwners());
                // The adapter is told whether the logged-in user appears among the owners.
                mAdapter.isOwner(isAdmin);
                mxRecyclerView.hideAnyLoading();
                List<Member> members = object.getMembers() != null ? Arrays.asList(object.getMembers()) : Collections.emptyList();
                // Clearing before adding makes each reload replace the rows instead of appending
                // duplicates. A response with no members leaves the list empty.
                mAdapter.clear();
                mAdapter.addAll(members);
            }

            @Override
            protected void onFailure(ResponseError errorJson, @NonNull Throwable error) {
                super.onFailure(errorJson, error);
                // On failure the rows already shown are kept, and the view decides whether to show
                // its empty state.
                mxRecyclerView.hideAnyLoading();
                mxRecyclerView.checkCanShowEmpty();
            }
        });

    }

    /**
     * Linear search by id. A null owners array counts as no owners, so every member is flagged
     * false.
     */
    private Boolean isOwner(Member[] owners, int member_id){
        if (owners == null) return false;
        for (Member owner: owners) {

            if(owner.getId() == member_id){
                return true;
            }
        }

        return false;
    }
    /**
     * Matches owners against the logged-in username ignoring case, so "Sam" and "sam" count as the
     * same user. A null owners array returns false.
     */
    private Boolean isOwnerLogin(Member[] owners){
        if (owners == null) return false;
        for (Member owner: owners) {

            if(owner.getUsername().equalsIgnoreCase(mEnv.getLoginPrefs().getUsername())){
                return true;
            }
        }

        return false;
    }
}
