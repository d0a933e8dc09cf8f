/*
 * Builds one list with site alerts ahead of forum notifications. Each load starts in
 * getAlertNotification, which clears the shared mergedNotificationModelArrayList and adds the
 * enabled alerts that have no end date or an end date of today or later. Only if that request
 * succeeds does it chain into getNotifications(0), which appends the converted forum notifications
 * to the same list and hands it to the adapter. onResume, pull-to-refresh and mark-all-read each
 * restart this chain. Tapping a forum row marks it read and opens either a membership request list
 * or the topic, while tapping an alert shows its content in a dialog.
 */
package org.galradex.mobile.discourse.views.notification;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.maurya.mx.mxlib.view.MxRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.discourse.model.ResponseError;
import org.galradex.mobile.discourse.model.Success;
import org.galradex.mobile.discourse.model.common.Data;
import org.galradex.mobile.discourse.model.common.Datum;
import org.galradex.mobile.discourse.model.common.NotificationResponse;
import org.galradex.mobile.discourse.model.common.NotificationType;
import org.galradex.mobile.discourse.net.DiscourseCallback;
import org.galradex.mobile.discourse.net.common.DiscourseCommonAPI;
import org.galradex.mobile.discourse.views.adapters.AllNotificationAdapter;
import org.galradex.mobile.http.CallTrigger;
import org.galradex.mobile.http.ErrorHandlingCallback;
import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.mx_analytic.analytics_Enums.Action;
import org.galradex.mobile.mx_analytic.analytics_Enums.Source;
import org.galradex.mobile.new_dashboard.AlertNotificationApi;
import org.galradex.mobile.new_dashboard.CombinedNotificationAlertAndNormal;
import org.galradex.mobile.new_dashboard.MergedNotificationModel;
import org.galradex.mobile.view.custom.IconProgressBar;

public class CombinedNotificationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Inject
    DiscourseCommonAPI commonAPI;
    /**
     * Scratch values written while checking each alert's end date. They keep the parts of the last
     * alert checked and are read nowhere else in this class.
     */
    String alert_date;
    String alert_month;
    String alert_year;
    String current_date;
    String current_month;
    String current_year;
    /**
     * Cleared at the start of getAlertNotification and filled by both of its chained callbacks,
     * then passed to the adapter with setItems. Calling getNotifications without clearing first
     * would add the forum rows again.
     */
    ArrayList<MergedNotificationModel> mergedNotificationModelArrayList = new ArrayList<>();
    private String mParam1;
    private String mParam2;
    private MxRecyclerView mxRecyclerView;
    private IconProgressBar progress_bar;
    private AllNotificationAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set only by markAllRead. getNotifications clears it after it resets the adapter on a
     * non-empty response.
     */
    private boolean isMarked = false;

    @Inject
    EdxEnvironment mEnv;

    @Inject
    private Analytic aHelper;

    @javax.inject.Inject
    private AlertNotificationApi alertNotificationApi;

    public CombinedNotificationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CombinedNotificationFragment.
     */
    public static CombinedNotificationFragment newInstance(String param1, String param2) {
        CombinedNotificationFragment fragment = new CombinedNotificationFragment();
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

        // Made visible by getAlertNotification and hidden by whichever callback ends the load
        // chain.
        progress_bar = view.findViewById(R.id.progress_bar);
        mxRecyclerView = view.findViewById(R.id.all_notifications_recycler);
        swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        mxRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AllNotificationAdapter(getActivity());

        mxRecyclerView.setAdapter(mAdapter);
        // the list loads in onResume, which always follows; a second load here showed each row twice
        mAdapter.setItemClickListener((v, model) -> {

            // Alert rows built in getAlertNotification never get an id, so only forum rows are
            // marked read here. The id string must be a decimal integer, or Integer.valueOf throws
            // NumberFormatException.
            if (model.getId() != null && !model.getId().isEmpty()) {
                this.markRead(Integer.valueOf(model.getId()));
            }
            // Rows with a type above zero are handled as forum notifications. Every other row
            // falls through to the alert dialog branch.
            if (model.getNotification_type() != 0 && model.getNotification_type() > 0) {
                // A membership request is a private message whose fancy title starts with
                // "Membership Request". Every other forum row opens its topic.
                if (model.getNotification_type() == NotificationType.private_message.getValue() && model.getFancy_title() != null && !model.getFancy_title().isEmpty() && model.getFancy_title().startsWith("Membership Request")) {
                    aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(),
                            "DiscourseNotificationOpen_" + (model.getTopic_title()),
                            Action.DC_OpenNotification,
                            "DiscourseNotificationsScreen", Source.Mobile);
                    // The text between the first and second "@" is trimmed and passed to the
                    // router, so "Membership Request @abc" opens the list for "abc". A title
                    // without "@" only shows a toast.
                    if (model.getFancy_title().contains("@")) {
                        String string = model.getFancy_title().split("@")[1];
                        mEnv.getRouter().showRequestedList(getActivity(), string.trim());
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.message_validation_for_private_msg), Toast.LENGTH_LONG).show();

                    }
                } else {
                    aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(),
                            "DiscourseNotificationOpen_" + (model.getTopic_title()),
                            Action.DC_OpenNotification,
                            "DiscourseNotificationsScreen", Source.Mobile);
                    mEnv.getRouter().showTopicDetail(getActivity(), model.getTopic_id(), model.getTopic_title());
                }
            } else {
                // An alert with both title and content empty does nothing. Otherwise only the
                // content is shown.
                if (model.getTitle().isEmpty() && model.getContent().isEmpty()) {
                    return;
                } else {
                    this.showDialog(getActivity(), model.getContent());
                }
            }
        });
    }

    /**
     * Builds a title-less dialog from custom_dialog with a transparent window background, so only
     * the layout's own shape is drawn. Both buttons close it: frmNo dismisses and frmOk cancels.
     */
    private void showDialog(FragmentActivity activity, String content) {

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout frmNo = (FrameLayout) dialog.findViewById(R.id.frmNo);

        TextView textView = dialog.findViewById(R.id.description_tv);

        textView.setText(content);
        frmNo.setOnClickListener((view -> {
            dialog.dismiss();
        }));

        FrameLayout frmOk = dialog.findViewById(R.id.frmOk);
        frmOk.setOnClickListener((view -> {
            dialog.cancel();
        }));

        dialog.show();
    }

    /**
     * The reply is ignored and the list is not reloaded, so the tapped row keeps its loaded read
     * state until the next load.
     */
    private void markRead(int id) {
        commonAPI.markRead(id).enqueue(new DiscourseCallback<Success>() {
            @Override
            protected void onResponse(@NonNull Success responseBody) {

            }
        });
    }

    /**
     * Builds the same dialog as the private overload and shows msg in the description text.
     */
    public void showDialog(Activity activity, String title, String msg) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout frmNo = (FrameLayout) dialog.findViewById(R.id.frmNo);

        TextView textView = dialog.findViewById(R.id.description_tv);

        textView.setText(msg);
        frmNo.setOnClickListener((view -> {
            dialog.dismiss();
        }));

        FrameLayout frmOk = dialog.findViewById(R.id.frmOk);
        frmOk.setOnClickListener((view -> {
            dialog.cancel();
        }));

        dialog.show();


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.notification_fragment_menu, menu);
        // Adds the forum notifications item in code, beside the items inflated from the menu
        // resource.
        menu.add(Menu.NONE, R.id.forum_notifications, Menu.NONE, R.string.forum_notifications);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mark_all_read) {
            markAllRead();
        } else if (item.getItemId() == R.id.forum_notifications) {
            // DiscourseAllActivity shows the forum notifications alone for any title but its own two
            mEnv.getRouter().showAllCombinedNotifications(getActivity(), getString(R.string.forum_notifications));
        }
        return super.onOptionsItemSelected(item);
    }


    private void markAllRead() {
        commonAPI.markAllRead().enqueue(new DiscourseCallback<Success>() {
            @Override
            protected void onResponse(@NonNull Success responseBody) {
                // After the server confirms, the whole chain reloads, so alerts and forum rows are
                // both rebuilt.
                Snackbar.make(mxRecyclerView, "All notifications are marked as read.", Snackbar.LENGTH_SHORT).show();

                isMarked = true;
                getAlertNotification();
            }
        });
    }


    private void getAlertNotification() {
        // The spinner is shown and the list is emptied before the request, so each load starts
        // from nothing.
        progress_bar.setVisibility(View.VISIBLE);
        mergedNotificationModelArrayList.clear();
        alertNotificationApi.getAlertNotification().enqueue(new ErrorHandlingCallback<CombinedNotificationAlertAndNormal>(getActivity(),
                CallTrigger.LOADING_UNCACHED) {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            protected void onResponse(@NonNull CombinedNotificationAlertAndNormal model) {
                mxRecyclerView.hideAnyLoading();
                // A null or empty alert list goes straight to the forum request.
                if (model.getData() != null && model.getData().size() > 0) {

                    for (Datum datum : model.getData()) {
                        // Disabled alerts are dropped whatever their dates.
                        if (datum.getEnabled() == true) {
                            // An alert without an end date is always kept. Only this branch
                            // attaches a Data holding the title; alerts with an end date get none.
                            if (datum.getEndDate() == null) {
                                MergedNotificationModel mergedNotificationModel = new MergedNotificationModel();
                                mergedNotificationModel.setCreated(datum.getCreated());
                                mergedNotificationModel.setTitle(datum.getTitle());
                                mergedNotificationModel.setFancy_title(datum.getContent());
                                Data data = new Data();
                                data.setTopic_title(datum.getTitle());
                                mergedNotificationModel.setData(data);
                                mergedNotificationModel.setContent(datum.getContent());
                                mergedNotificationModel.setIs_Alert(true);
                                mergedNotificationModelArrayList.add(mergedNotificationModel);
                            } else {
                                MergedNotificationModel mergedNotificationModel = new MergedNotificationModel();

                                // Today's date is formatted as dd-MM-yyyy in the device's default
                                // time zone so that it splits the same way as the end date below.
                                Date c = Calendar.getInstance().getTime();
                                System.out.println("Current time => " + c);
                                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                                String formattedDate = df.format(c);

                                String input_date = datum.getEndDate();
                                SimpleDateFormat dt1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                                Date dt;

                                try {
                                    dt = dt1.parse(input_date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    // An end date that does not match the pattern skips only this
                                    // alert; the loop goes on with the next one.
                                    continue;
                                }
                                SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy");
                                String finalDAte = df1.format(dt);
                                System.out.println(finalDAte);
                                // Splitting dd-MM-yyyy gives the parts in order: day, month, year.
                                String[] separated = finalDAte.split("-");
                                alert_date = (separated[0]);
                                alert_month = (separated[1]);
                                alert_year = (separated[2]);


                                String[] separated1 = formattedDate.split("-");
                                current_date = (separated1[0]);
                                current_month = (separated1[1]);
                                current_year = (separated1[2]);

                                // compare as yyyyMMdd so that a later month or year counts as not yet expired
                                int alertDay = Integer.valueOf(alert_year) * 10000 + Integer.valueOf(alert_month) * 100 + Integer.valueOf(alert_date);
                                int currentDay = Integer.valueOf(current_year) * 10000 + Integer.valueOf(current_month) * 100 + Integer.valueOf(current_date);
                                // The two branches below set the same fields, so alerts ending
                                // later or today are kept alike. With the same month and year, an
                                // alert ending on day 9 checked on day 10 gives an alertDay one
                                // less than currentDay and is dropped.
                                if (alertDay > currentDay) {

                                    mergedNotificationModel.setCreated(datum.getCreated());
                                    mergedNotificationModel.setTitle(datum.getTitle());
                                    mergedNotificationModel.setFancy_title(datum.getContent());
                                    mergedNotificationModel.setContent(datum.getContent());
                                    mergedNotificationModel.setIs_Alert(true);
                                    mergedNotificationModelArrayList.add(mergedNotificationModel);
                                } else if (alertDay == currentDay) {
                                    mergedNotificationModel.setCreated(datum.getCreated());
                                    mergedNotificationModel.setTitle(datum.getTitle());
                                    mergedNotificationModel.setFancy_title(datum.getContent());
                                    mergedNotificationModel.setIs_Alert(true);
                                    mergedNotificationModel.setContent(datum.getContent());
                                    mergedNotificationModelArrayList.add(mergedNotificationModel);
                                }
                            }
                        }
                    }
                }

                // Forum notifications are fetched only after the alerts have been added, which is
                // why alerts always come first in the merged list.
                getNotifications(0);
            }

            @Override
            protected void onFailure(@NonNull Throwable ex) {
                super.onFailure(ex);
                mxRecyclerView.hideAnyLoading();
                progress_bar.setVisibility(View.GONE);

            }
        });

    }

    private void getNotifications(int page) {

        mxRecyclerView.hideAnyLoading();

        commonAPI.getNotifications(page).enqueue(new DiscourseCallback<NotificationResponse>() {
            @Override
            protected void onResponse(@NonNull NotificationResponse model) {
                // The progress bar started in getAlertNotification is hidden here on success.
                progress_bar.setVisibility(View.GONE);
                mxRecyclerView.hideAnyLoading();
                if (model.getNotifications().length != 0) {
                    // The adapter is reset only after mark-all-read. setItems below then supplies
                    // the rebuilt list.
                    if (isMarked) {
                        mAdapter.reset(false);
                        isMarked = false;
                    }

                    if (model.getNotifications().length != 0) {
                        // The refresh spinner stops on every path through this callback.
                        swipeRefreshLayout.setRefreshing(false);
                        // Each forum notification becomes a merged row flagged as not an alert.
                        // Its topic title comes from the notification's own data.
                        for (org.galradex.mobile.discourse.model.common.Notification datum : model.getNotifications()) {

                            MergedNotificationModel mergedNotificationModel = new MergedNotificationModel();
                            mergedNotificationModel.setId(datum.getId());
                            mergedNotificationModel.setCreated(datum.getCreated_at());
                            mergedNotificationModel.setNotification_type(datum.getNotification_type());
                            mergedNotificationModel.setRead(datum.getRead());
                            mergedNotificationModel.setIs_Alert(false);
                            mergedNotificationModel.setTopic_id(datum.getTopic_id());
                            mergedNotificationModel.setTopic_title(datum.getData().getTopic_title());
                            mergedNotificationModel.setFancy_title(datum.getFancy_title());
                            // Both branches attach the notification's own Data object to the row.
                            if (datum.getNotificationType() == NotificationType.granted_badge) {

                                Data data = new Data();
                                data.setBadge_name(datum.getData().getBadge_name());
                                mergedNotificationModel.setData(datum.getData());
                                mergedNotificationModelArrayList.add(mergedNotificationModel);
                            } else {
                                Data data = new Data();
                                data.setDisplay_username(datum.getData().getDisplay_username());
                                mergedNotificationModel.setData(datum.getData());
                                mergedNotificationModelArrayList.add(mergedNotificationModel);
                            }
                        }
                        // Only page 0 of forum notifications is ever requested here, so the
                        // adapter gets the alerts followed by that single page.
                        mAdapter.setItems(mergedNotificationModelArrayList);
                        mAdapter.notifyDataSetChanged();
                    }
                    mxRecyclerView.checkCanShowEmpty();
                } else {
                    // No forum notifications: the alerts alone are handed to the adapter.
                    swipeRefreshLayout.setRefreshing(false);
                    // The alert rows gathered earlier are still shown when the forum has nothing
                    // to add.
                    mAdapter.setItems(mergedNotificationModelArrayList);
                    mAdapter.notifyDataSetChanged();
                    mxRecyclerView.checkCanShowEmpty();
                }
            }

            // Stops both spinners. The alerts already gathered are not passed to the adapter,
            // which keeps its previous items.
            @Override
            protected void onFailure(@Nullable ResponseError error, @NonNull Throwable t) {
                super.onFailure(error, t);
                progress_bar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                mxRecyclerView.hideAnyLoading();
                mxRecyclerView.checkCanShowEmpty();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment rebuilds the list from scratch, since getAlertNotification
        // clears it first.
        getAlertNotification();
    }


    @Override
    public void onRefresh() {
        // Unlike mark-all-read, refresh leaves isMarked unset. setItems still replaces the
        // adapter's items with the rebuilt list.
        getAlertNotification();

    }
}
