/*
 * Shows the pending join requests of the group named by the "CIRCLE_EXTRA" argument and lets the
 * user accept or reject each one. On every resume it starts two separate network calls. One looks
 * up the group by category name and stores it in mGroup. The other loads the request list into
 * requestAdapter. Tapping a row's help view opens a confirm dialog whose buttons send an accept or
 * reject call with mGroup's id and the member's id, then reload the list when that call succeeds.
 * Until the group lookup has stored a group with a non-zero id, accept and reject do nothing.
 */
package org.galradex.mobile.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;
import com.maurya.mx.mxlib.view.MxRecyclerView;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.discourse.model.ResponseError;
import org.galradex.mobile.discourse.model.Success;
import org.galradex.mobile.discourse.model.group.CategoryGroupResponse;
import org.galradex.mobile.discourse.model.group.Group;
import org.galradex.mobile.discourse.net.DiscourseCallback;
import org.galradex.mobile.discourse.net.group.GroupAPI;
import org.galradex.mobile.request.Request;
import org.galradex.mobile.request.RequestMember;
import org.galradex.mobile.view.adapters.RequestMemberAdapter;
import org.galradex.mobile.view.custom.IconProgressBar;

import retrofit2.Call;

import roboguice.inject.InjectView;

public class RequestFragment extends BaseFragment {
    @InjectView(R.id.request_recycler)
    MxRecyclerView request_recycler;
    private RequestMemberAdapter requestAdapter;
    @Inject
    GroupAPI mGroupAPI;
    @InjectView(R.id.error_text)
    TextView err_text;
    private String groupname;
    @InjectView(R.id.progress_bar)
    IconProgressBar progress_bar;
    private Group mGroup;
    @Inject
    EdxEnvironment mEnv;

    /**
     * The bundle becomes the fragment's arguments, and onCreate reads the group name from it under
     * "CIRCLE_EXTRA", so callers must put it under that key.
     */
    public static RequestFragment newInstance(Bundle thread) {
        RequestFragment fragment = new RequestFragment();
        fragment.setArguments(thread);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments there is no group to show, so the host activity is finished and
        // groupname stays null.
        if (getArguments() != null) {
            groupname = getArguments().getString("CIRCLE_EXTRA");

        } else {
            getActivity().finish();
        }
        setHasOptionsMenu(true);
    }

    /**
     * The view argument is not used. Each button starts one network call, and closing the dialog
     * without pressing a button sends nothing.
     */
    private void validation(View view, RequestMember member) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        mBuilder.setPositiveButton(getString(R.string.discussion_circle_requested_accept), (dialog, which) -> {
            acceptRequest(member);
        });
        mBuilder.setNegativeButton(getString(R.string.discussion_circle_requested_reject), (dialog, which) -> {
            rejectRequest(member);
        });
        mBuilder.setTitle(member.getName());
        mBuilder.setMessage(getString(R.string.discussion_circle_requested_confirm_msg));
        mBuilder.show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_request, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here, and getRequest's callback writes into it, so loading must
        // not start before onViewCreated; onResume comes after it in the fragment lifecycle.
        requestAdapter = new RequestMemberAdapter(getActivity(), mEnv.getConfig().getDiscourseBaseUrl());
        request_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        request_recycler.setAdapter(requestAdapter);
        requestAdapter.setItemClickListener(mRecyclerItemClickListener);
    }

    /**
     * Replaces the adapter's items with the fetched members, then shows the error text only when
     * the list is empty. For example, zero members gives itemCount 0, so err_text is VISIBLE;
     * three members hide it.
     */
    private void getRequest() {
        progress_bar.setVisibility(View.VISIBLE);
        mGroupAPI.getGroupRequest(groupname).enqueue(new DiscourseCallback<Request>() {
            @Override
            protected void onResponse(@NonNull Request response) {
                progress_bar.setVisibility(View.GONE);
                // For a null body, only the spinner is hidden; the old items and the error text
                // stay as they were.
                if (response != null) {
                    err_text.setVisibility(View.GONE);
                    requestAdapter.setItems(response.getMembers());
                    requestAdapter.notifyDataSetChanged();
                    err_text.setVisibility((requestAdapter.getItemCount() > 0) ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            protected void onFailure(ResponseError errorResponse, @NonNull Throwable throwable) {
                super.onFailure(errorResponse, throwable);
                // On failure the old items remain in the list, but the error text is shown over
                // them.
                request_recycler.canShowProgress(false);
                progress_bar.setVisibility(View.GONE);
                err_text.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * mGroup is set only when both the response and its group are non-null. A failed or empty
     * lookup leaves mGroup unchanged, which is null on first entry, so accept and reject stay
     * no-ops.
     */
    private void getGroupByName(String groupname) {
        mGroupAPI.getGroupByCategoryName(groupname).enqueue(new DiscourseCallback<CategoryGroupResponse>() {
            @Override
            protected void onResponse(@NonNull CategoryGroupResponse response) {
                if (response != null) {
                    if (response.getGroup() != null)
                        mGroup = response.getGroup();
                }
            }

            @Override
            protected void onFailure(ResponseError errorResponse, @NonNull Throwable throwable) {
                super.onFailure(errorResponse, throwable);
            }
        });
    }

    private void acceptRequest(RequestMember mRequestMember) {
        // A group id of 0 is treated as no group: no call is sent and no toast is shown.
        if (mGroup != null && mGroup.getId() != 0) {
            mGroupAPI.requestAccept(mGroup.getId(), String.valueOf(mRequestMember.getId())).enqueue(new DiscourseCallback<Success>() {
                @Override
                protected void onResponse(@NonNull Success response) {
                    Toast.makeText(getActivity(), getString(R.string.message_for_accept_request), Toast.LENGTH_SHORT).show();
                    // Reloads the list after success so it reflects the server's state after the
                    // change.
                    getRequest();
                }

                @Override
                public void onFailure(Call<Success> call, Throwable t) {
                    super.onFailure(call, t);
                    Toast.makeText(getActivity(), getString(R.string.discussion_circle_try_after_sometime), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void rejectRequest(RequestMember mRequestMember) {
        // Same guard as acceptRequest: a missing group or an id of 0 sends nothing.
        if (mGroup != null && mGroup.getId() != 0)
            mGroupAPI.requestReject(mGroup.getId(), String.valueOf(mRequestMember.getId())).enqueue(new DiscourseCallback<Success>() {
                @Override
                protected void onResponse(@NonNull Success response) {
                    Toast.makeText(getActivity(), getString(R.string.message_for_reject_request), Toast.LENGTH_SHORT).show();
                    getRequest();
                }

                @Override
                public void onFailure(Call<Success> call, Throwable t) {
                    super.onFailure(call, t);
                    Toast.makeText(getActivity(), getString(R.string.discussion_circle_try_after_sometime), Toast.LENGTH_SHORT).show();
                }
            });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The two calls run with no order between them, so a tap that comes before the group
        // lookup returns is silently ignored.
        getGroupByName(groupname);
        getRequest();
    }

    /**
     * Only clicks on the view with id help open the dialog; clicks anywhere else in a row are
     * ignored.
     */
    private OnRecyclerItemClickListener<RequestMember> mRecyclerItemClickListener = (view, mRequestMember) -> {
        final int id = view.getId();
        if (id == R.id.help) {
            validation(view, mRequestMember);
        }
    };
}
