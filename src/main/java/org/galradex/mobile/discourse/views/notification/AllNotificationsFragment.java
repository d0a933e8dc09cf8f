/*
 * Shows the forum notifications in a paged, pull-to-refresh list and offers a menu action that
 * marks them all read. onViewCreated wires the views and adapter, loads page 0, then lets the
 * adapter's load-more listener ask getNotifications for later pages, each of which is appended.
 * Refresh and mark-all-read both set isMarked so that the next non-empty response clears the
 * adapter before adding rows. That flag is the only state the menu, refresh and network callbacks
 * share. Tapping a row logs an analytics event and opens the notification's topic.
 */
package org.galradex.mobile.discourse.views.notification;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;
import com.maurya.mx.mxlib.core.MxInfiniteAdapter;
import com.maurya.mx.mxlib.view.MxRecyclerView;

import java.util.Arrays;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.discourse.model.ResponseError;
import org.galradex.mobile.discourse.model.Success;
import org.galradex.mobile.discourse.model.common.NotificationResponse;
import org.galradex.mobile.discourse.net.DiscourseCallback;
import org.galradex.mobile.discourse.net.common.DiscourseCommonAPI;
import org.galradex.mobile.discourse.views.adapters.NotificationAdapter;
import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.mx_analytic.analytics_Enums.Action;
import org.galradex.mobile.mx_analytic.analytics_Enums.Source;

public class AllNotificationsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Inject
    DiscourseCommonAPI commonAPI;
    private String mParam1;
    private String mParam2;
    private MxRecyclerView mxRecyclerView;
    private NotificationAdapter mAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set when the list must be replaced rather than extended. getNotifications clears it only
     * after a non-empty response has reset the adapter, so after an empty response it stays set
     * for the next one.
     */
    private boolean isMarked = false;

    @Inject
    EdxEnvironment mEnv;

    @Inject
    private Analytic aHelper;

    public AllNotificationsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AllNotificationsFragment.
     */
    public static AllNotificationsFragment newInstance(String param1, String param2) {
        // The two strings go into the argument bundle rather than fields, and onCreate reads them
        // back from there.
        AllNotificationsFragment fragment = new AllNotificationsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_all_notifications, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mxRecyclerView = view.findViewById(R.id.all_notifications_recycler);
        swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        mxRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new NotificationAdapter(getActivity());

        mxRecyclerView.setAdapter(mAdapter);

        mxRecyclerView.canShowProgress(true);
        // The first page is requested before the load-more listener is attached; later page
        // numbers come from the adapter's listener.
        getNotifications(0);
        mAdapter.setOnLoadMoreListener(mxRecyclerView.getRecyclerView(), new MxInfiniteAdapter.OnLoadMoreListener() {
            @Override
            public boolean onLoadMore(int page) {
                getNotifications(page);
                return true;
            }
        });
        // Both the analytics label and the opened topic screen's title come from the
        // notification's data topic title.
        mAdapter.setItemClickListener((v, notification) -> {
            aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(),
                    "DiscourseNotificationOpen_" + (notification.getData().getTopic_title()),
                    Action.DC_OpenNotification,
                    "DiscourseNotificationsScreen", Source.Mobile);
            mEnv.getRouter().showTopicDetail(getActivity(), notification.getTopic_id(), notification.getData().getTopic_title());
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.notification_fragment_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mark_all_read) {
            markAllRead();
        }
        return super.onOptionsItemSelected(item);
    }

    private void markAllRead() {
        commonAPI.markAllRead().enqueue(new DiscourseCallback<Success>() {
            @Override
            protected void onResponse(@NonNull Success responseBody) {
                Snackbar.make(mxRecyclerView, "All notifications are marked as read.", Snackbar.LENGTH_SHORT).show();

                isMarked = true;
                // Reloading page 0 with isMarked set replaces the whole list, so the read state
                // shown matches the server.
                AllNotificationsFragment.this.getNotifications(0);
            }
        });
    }

    private void getNotifications(int page) {
        commonAPI.getNotifications(page).enqueue(new DiscourseCallback<NotificationResponse>() {
            @Override
            protected void onResponse(@NonNull NotificationResponse model) {
                // Loading indicators are cleared on success and on failure, so a refresh spinner
                // never stays up after a reply.
                mxRecyclerView.hideAnyLoading();
                swipeRefreshLayout.setRefreshing(false);
                // An empty page leaves the current rows and the isMarked flag untouched.
                if (model.getNotifications().length != 0) {
                    if (isMarked) {
                        mAdapter.reset(false);
                        isMarked = false;
                    }
                    mAdapter.addAll(Arrays.asList(model.getNotifications()));
                    mAdapter.notifyDataSetChanged();
                }
                // Runs after every reply, so the empty view reflects whatever the adapter now
                // holds.
                mxRecyclerView.checkCanShowEmpty();
            }

            @Override
            protected void onFailure(@Nullable ResponseError error, @NonNull Throwable t) {
                super.onFailure(error, t);
                swipeRefreshLayout.setRefreshing(false);
                mxRecyclerView.hideAnyLoading();
                mxRecyclerView.checkCanShowEmpty();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Page 0 is requested again; the flag makes its rows replace the current ones instead of
        // being appended after them.
        isMarked = true;
        getNotifications(0);
    }
}
