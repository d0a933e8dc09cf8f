/*
 * Shows a paged list of discussion circles (groups) and lets the user join, leave, request
 * membership, or add members and owners through dialogs. On each resume it fetches the current
 * user. Depending on the argument given to newInstance, it then either shows the user's
 * non-automatic groups directly or fetches groups for the selected filter chip. getGroups collects
 * server pages into mOriginalList, using the page, change, isLoading, isLastPage and totalCount
 * fields it shares with the scroll listener, and a request counter keeps stale responses from
 * touching the list. getfilteredGroup then copies that list into the adapter, and each membership
 * change or filter or query change resets paging and fetches again.
 */
package org.galradex.mobile.discourse.views.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.google.inject.Inject;
import com.maurya.mx.mxlib.base.MxFilter;
import com.maurya.mx.mxlib.core.MxInfiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.databinding.MxRowFilterTagBinding;
import org.galradex.mobile.discourse.model.ResponseError;
import org.galradex.mobile.discourse.model.Success;
import org.galradex.mobile.discourse.model.group.Group;
import org.galradex.mobile.discourse.model.group.GroupOwnerUpdate;
import org.galradex.mobile.discourse.model.group.GroupResponse;
import org.galradex.mobile.discourse.model.user.ActiveUser;
import org.galradex.mobile.discourse.model.user.User;
import org.galradex.mobile.discourse.model.user.UserResponse;
import org.galradex.mobile.discourse.net.DiscourseCallback;
import org.galradex.mobile.discourse.net.group.GroupAPI;
import org.galradex.mobile.discourse.net.user.UserAPI;
import org.galradex.mobile.discussion.GroupRequestResponse;
import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.mx_analytic.analytics_Enums.Action;
import org.galradex.mobile.mx_analytic.analytics_Enums.Source;
import org.galradex.mobile.new_user_profile.MuteUserApi;
import org.galradex.mobile.util.SoftKeyboardUtil;
import org.galradex.mobile.view.MxView.NonScrollRecyclerView;
import org.galradex.mobile.view.adapters.AutoMemberListAdapter;
import org.galradex.mobile.view.adapters.MembersNameListAdapter;
import org.galradex.mobile.view.adapters.NewCircleListAdapter;
import org.galradex.mobile.view.common.PageViewStateCallback;
import org.galradex.mobile.view.custom.IconProgressBar;

import retrofit2.Call;

public class CircleListFragment extends BaseFragment implements PageViewStateCallback {

    /**
     * Bundle key under which newInstance stores the mode string and onCreate reads it back into
     * mParam.
     */
    private static final String ARG_PARAM = "arg_param";
    public static final String ARG_PARAM_MY_CIRCLE="param_my_circle";
    public static final String ARG_PARAM_EXPLORE_CIRCLE="param_explore_circle";
    /**
     * Mode string compared in getUserDetail against ARG_PARAM_EXPLORE_CIRCLE and
     * ARG_PARAM_MY_CIRCLE. getUserDetail calls equals on it, so the fragment must be created
     * through newInstance with a non-null argument before the user response arrives.
     */
    private String mParam;
    private OnFragmentInteractionListener mListener;
    NonScrollRecyclerView member_list;
    /**
     * Builder and dialog form the progress overlay built in onViewCreated; setDialog shows and
     * hides the same dialog instance for every network action.
     */
    private AlertDialog.Builder builder;
    private Dialog dialog;
    /**
     * Groups gathered across all pages of the current query. The first non-empty response after
     * change is set clears it; later pages are appended. The list object is never reassigned,
     * which doDilter's cached MxFilter relies on.
     */
    private List<Group> mOriginalList = new ArrayList<>();
    /**
     * Rebuilt as a fresh list on every getfilteredGroup call and handed to the adapter.
     */
    private List<Group> filteredGroup = new ArrayList<>();
    private SearchView course_searchView;
    /**
     * Set by validateInput to the name string with at most one trailing comma removed; the Done
     * button passes this field, not its local copy, to sendMember.
     */
    String member;
    private LinearLayout search_view_ll;
    private IconProgressBar progress_bar;
    EditText etRequestCicle;
    private TextView errorText;
    /**
     * The four type labels are compile-time constants so getfilteredGroup can switch on them after
     * mapping a localized chip label.
     */
    public static final String PUBLIC_GROUPS = "Public Circle";
    public static final String MY_GROUPS = "My Circle";
    public static final String PRIVATE_GROUPS = "Closed Circle";
    public static final String ALL = "All";
    /**
     * Label of the active filter chip. It starts as the public circle string in onViewCreated and
     * is changed by chip clicks; getGroups sends no request while it is null or empty.
     */
    private String selectedFilter;
    private MembersNameListAdapter membersNameListAdapter;
    AutoCompleteTextView multiAutoComplete;
    /**
     * Chip labels drawn as activated. The chip click handler keeps it holding just the selected
     * filter, e.g. {Public} becomes {All} after tapping All.
     */
    private List<String> filteredTagList;
    private RecyclerView mxRecyclerView;
    private NonScrollRecyclerView filteredList;
    /**
     * Created lazily on the first non-empty doFilter call and reused afterwards.
     */
    private MxFilter<Group> mxFilter;
    ArrayAdapter<String> adapter;
    @Inject
    GroupAPI mGroupApi;
    @Inject
    UserAPI mUserApi;
    @Inject
    EdxEnvironment mEnv;
    @Inject
    private Analytic aHelper;
    /**
     * User's groups from getUserDetail, with automatic groups left out; shown without paging in
     * the my-circle mode.
     */
    ArrayList<Group> myGroups = new ArrayList<>();
    private NewCircleListAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Current user from getUserDetail; leaveGroup reads its id, so leaving needs a finished user
     * fetch.
     */
    private User me;
    /**
     * Zero-based page index sent with group requests. The scroll listener increments it, and new
     * queries, filters, membership changes, the last page and failures reset it to 0.
     */
    private int page = 0;
    /**
     * When true, the next non-empty group response replaces mOriginalList instead of appending. It
     * is set false once a page is applied and true again whenever paging restarts.
     */
    private Boolean change = true;
    /**
     * isLoading and isLastPage are always set together from the server total. While either is true
     * the scroll listener requests no further pages.
     */
    private Boolean isLoading = false;
    private Boolean isLastPage = false;
    /**
     * Server-reported total row count. The scroll listener pages only while the adapter holds no
     * more than this many items.
     */
    private int totalCount = 0;
    /**
     * groupsRequest numbers group requests, so only the newest response is applied.
     */
    private int groupsRequest = 0;

    /**
     * Factory that stores param in the arguments. Values other than the two ARG_PARAM_ constants
     * leave getUserDetail running neither of its branches, so no list is shown.
     */
    public static CircleListFragment newInstance(String param) {
        CircleListFragment fragment = new CircleListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mParam stays null.
        if (getArguments() != null) {
            mParam = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_circle_list, container, false);
    }

    /**
     * Row click listener handed to NewCircleListAdapter. It dispatches on the clicked view id, so
     * each row control id maps to exactly one action below.
     */
    private OnRecyclerItemClickListener<Group> mRecyclerItemClickListener = new OnRecyclerItemClickListener<Group>() {
        @Override
        public void onItemClick(View v, Group model) {
            switch (v.getId()) {
                case R.id.add_member:
                    addMemberBtnOnClick(model);

                    break;
                case R.id.add_owner:
                    addOwnerBtnOnClick(model);
                    break;
                case R.id.edit_circle:
                    // Editing, the requests list and circle detail are all delegated to the
                    // router; the requests screen is keyed by group name, not id.
                    mEnv.getRouter().showEditCircleByGroup(getActivity(), model);
                    break;
                // Public-admission circles get a confirmation and then a direct join. Otherwise,
                // if the circle allows membership requests, the request dialog opens. If neither
                // holds, the click does nothing.
                case R.id.join_circle_button:
                    if (model.isPublic_admission())
                        validation(v, model, false);
                    else
                        if (model.isAllow_membership_requests())
                            showDialog(getActivity(), true, false, model);
                    break;
                case R.id.leave:
                    validation(v, model, true);
                    break;
                case R.id.request_circle:
                    mEnv.getRouter().showRequestedList(getActivity(), model.getName());
                    break;
                case R.id.circle_card:
                    mEnv.getRouter().showCircleDetail(getActivity(), v, model);
                    break;
                case R.id.setting:
                    // Settings currently shows only a toast.
                    Toast.makeText(getActivity(), "Setting", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Builds a confirmation dialog. In leave mode the positive button calls leaveGroup. In join
     * mode the "no" label sits on the positive button and only dismisses, while the "yes" label
     * sits on the negative button and calls joinCircle.
     */
    private void validation(View v, Group model, boolean leave) {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        if (leave){
            alertDialogBuilder.setPositiveButton(getString(R.string.discussion_circle_confirm_leave),
                    (arg0, arg1) -> leaveGroup(v, model));

            alertDialogBuilder.setNegativeButton(getString(R.string.discussion_circle_confirm_cancel), (dialog, which) -> {
                dialog.dismiss();
            });
            alertDialogBuilder.setTitle(model.getName());
            alertDialogBuilder.setMessage(getString(R.string.discussion_circle_confirm_msg));
        }else{
            alertDialogBuilder.setPositiveButton(getString(R.string.no), (dialog, which) -> {
                dialog.dismiss();
            });
            alertDialogBuilder.setNegativeButton(getString(R.string.yes),
                    (arg0, arg1) -> joinCircle(v, model));
            // The message is the group name framed by two string resources joined with single
            // spaces, e.g. part one + " " + "Readers" + " " + part two.
            alertDialogBuilder.setMessage(getString(R.string.join_message_confirmation_part_one)+" "+model.getName()+" "+getString(R.string.join_message_confirmation_part_two));
            alertDialogBuilder.setTitle(getString(R.string.join_circle_confirmation));

        }
        alertDialogBuilder.show();
    }

    /**
     * One dialog layout serves three modes. is_request true asks for a request message; otherwise
     * is_member chooses between adding members and adding owners. It reassigns the fields
     * multiAutoComplete, autoMemberListAdapter, membersNameListAdapter and etRequestCicle, so
     * lookups and validation act on the most recently opened dialog.
     */
    public void showDialog(Activity activity, Boolean is_request, Boolean is_member, final Group group) {
        final Dialog dialog = new Dialog(activity);
        // The title feature must be dropped before setContentView, or requestWindowFeature fails.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.add_new_member);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        ImageView btnAddMember = (ImageView) dialog.findViewById(R.id.ivClose);
        Button btnDone = (Button) dialog.findViewById(R.id.btnSend);
        TextView text = (TextView) dialog.findViewById(R.id.mx_title_text);
        multiAutoComplete = (AutoCompleteTextView) dialog.findViewById(R.id.multiAutoComplete);
        // The suggestion adapter is built over muted_user_lst; getMuteUser later refills that same
        // list and passes it to setData.
        autoMemberListAdapter = new AutoMemberListAdapter(getActivity(), R.layout.item_auto_member_list, muted_user_lst);
        member_list = (NonScrollRecyclerView) dialog.findViewById(R.id.member_list);
        // A span of 1 with horizontal orientation lays the picked names out in a single row.
        member_list.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayout.HORIZONTAL, false));
        membersNameListAdapter = new MembersNameListAdapter(getActivity());
        member_list.setAdapter(membersNameListAdapter);
        multiAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every text change fires a separate active-user lookup. Responses may arrive in
                // any order, and each one rebuilds the shared suggestion list.
                getMuteUser(multiAutoComplete.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        multiAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The picked suggestion is appended to the chosen-name list, and the field is
                // cleared so the next name can be typed.
                Object item = adapterView.getItemAtPosition(i);
                multiAutoComplete.setText("");
                membersNameListAdapter.addname(item.toString());
            }
        });

        etRequestCicle = (EditText) dialog.findViewById(R.id.requestCicle);
        // Attaches the suggestion adapter created above, provided the fragment is still attached
        // to an activity.
        setAutoCompleteAdapter(muted_user_lst);
        if (!is_request) {
            if (is_member) {
                text.setText(getString(R.string.discussion_circle_add_new_member));
                multiAutoComplete.setHint(getString(R.string.discussion_circle_request_enter_username));
                btnDone.setText(getString(R.string.discussion_circle_add_member));
            } else {
                text.setText(getString(R.string.discussion_circle_add_new_owner));
                multiAutoComplete.setHint(getString(R.string.discussion_circle_request_enter_username));
                btnDone.setText(getString(R.string.discussion_circle_add_owner));
            }
            multiAutoComplete.setVisibility(View.VISIBLE);
            etRequestCicle.setVisibility(View.GONE);
        } else {
            text.setText(getString(R.string.request_for_membership));
            etRequestCicle.setHint(getString(R.string.request_message));
            multiAutoComplete.setVisibility(View.GONE);
            etRequestCicle.setVisibility(View.VISIBLE);
        }
        // Suggestions appear from the first typed character.
        multiAutoComplete.setThreshold(1);

        btnAddMember.setOnClickListener(v ->
                dialog.dismiss()
        );

        // In member or owner mode, Done gathers the chosen names, removes all spaces, validates
        // them and sends the cleaned value stored in member. In request mode it sends the trimmed
        // message. The dialog closes after either branch.
        btnDone.setOnClickListener(e -> {
            String membersName;
            Boolean isMember;
            Group mGroup;
            if (!is_request) {
                membersName = membersNameListAdapter.getItems();
                // For a joined string like "anna, ben," the result is "anna,ben,", and
                // validateInput then drops the trailing comma to give "anna,ben".
                membersName = membersName.replaceAll(" ", "");
                isMember = is_member;
                mGroup = group;
                if (validateInput(membersName)){
                    sendMember(member, isMember, mGroup);
                }
            } else {
                requestCircle(etRequestCicle.getText().toString().trim(), group);
            }
            dialog.dismiss();
        });

        dialog.show();
    }

    public void addMemberBtnOnClick(Group group) {
        showDialog(getActivity(), false, true, group);
    }

    public void addOwnerBtnOnClick(Group group) {
        showDialog(getActivity(), false, false, group);
    }

    List<String> muted_user_lst = new ArrayList<>();

    private AutoMemberListAdapter autoMemberListAdapter;
    //looks up active users matching the typed name for auto-completion
    @Inject
    MuteUserApi muteUserApi;

    /**
     * Queries active users whose names match key. On success it rebuilds muted_user_lst with
     * unique usernames in response order, then pushes the list to the suggestion adapter. setData
     * is skipped when no username arrives.
     */
    private void getMuteUser(String key) {
        muteUserApi.getActiveUser(key).enqueue(new DiscourseCallback<List<ActiveUser>>() {
            @Override
            protected void onResponse(@NonNull List<ActiveUser> list) {
                if (list != null) {
                    muted_user_lst.clear();
                    for (ActiveUser mU : list) {

                        // Duplicates are skipped, so a response of [a, b, a] gives [a, b]. The
                        // first name is added without a contains check because the list is empty
                        // at that point.
                        if (muted_user_lst.size() > 0) {
                            if (!muted_user_lst.contains(mU.getUsername())) {
                                muted_user_lst.add(mU.getUsername());
                            }
                        } else
                            muted_user_lst.add(mU.getUsername());
                    }

                    if (muted_user_lst != null && muted_user_lst.size() > 0) {
                        autoMemberListAdapter.setData(muted_user_lst);
                        autoMemberListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                super.onFailure(error, throwable);
                Toast.makeText(getActivity(), "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets the adapter only when an activity is present, because the adapter was built with
     * getActivity() as its context.
     */
    private void setAutoCompleteAdapter(List<String> muted_user_lst) {
        if (getActivity() != null) {
            multiAutoComplete.setAdapter(autoMemberListAdapter);
        }
    }

    /**
     * Null or empty names send nothing. Otherwise it shows the progress overlay and calls
     * joinGroup for members or addjoinOwner for owners, passing the whole comma-joined name string
     * in one request; each callback hides the overlay again.
     */
    private void sendMember(String membersName, Boolean isMember, Group mGroup) {
        if (membersName != null && !membersName.equals("")) {
            setDialog(true);
            if (isMember) {

                mGroupApi.joinGroup(mGroup.getId(), membersName).enqueue(new DiscourseCallback<Success>() {
                    @Override
                    protected void onResponse(@NonNull Success success) {
                        // The analytics entry pairs the logged-in username with the group name
                        // plus a join suffix.
                        aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(), mGroup.getName() + "_CircleJoin", Action.DC_JoinCircle, "DiscourseCircleDetail", Source.Mobile);
                        Toast.makeText(getActivity(), getString(R.string.discussion_circle_congratulation_member_added), Toast.LENGTH_SHORT).show();
                        setDialog(false);
                    }

                    @Override
                    protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                        super.onFailure(error, throwable);
                        setDialog(false);
                        // A member-add failure shows the server's message, while an owner-add
                        // failure shows a fixed retry string.
                        Toast.makeText(getActivity(), error.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });

            } else if (!isMember) {
                mGroupApi.addjoinOwner(mGroup.getId(), membersName).enqueue(new DiscourseCallback<GroupOwnerUpdate>() {
                    @Override
                    protected void onResponse(@NonNull GroupOwnerUpdate groupOwnerUpdate) {

                        setDialog(false);
                        Toast.makeText(getActivity(), getString(R.string.discussion_circle_congratulation_owner_added), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                        super.onFailure(error, throwable);
                        setDialog(false);
                        Toast.makeText(getActivity(), getString(R.string.discussion_circle_try_after_sometime), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Shows or hides the shared progress overlay. Outside touches never cancel it. The back-key
     * listener is replaced on every call and captures that call's flag: after setDialog(true),
     * back dismisses the overlay; after setDialog(false), back is consumed with nothing else done.
     */
    private void setDialog(boolean b) {
        dialog.setCanceledOnTouchOutside(false);
        if (b) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Returning true consumes the non-cancelled back event, so the dialog's own cancel
            // handling does not run.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.isCanceled() == false) {
                if (b) {
                    dialog.dismiss();
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Stores the cleaned names in member and returns true when it is non-empty, removing one
     * trailing comma: "a,b," becomes "a,b", but "a,b,," becomes "a,b,". On empty input it puts an
     * error on the name field, focuses it and returns false.
     */
    private boolean validateInput(String membersName) {
        member = membersName;
        if (!TextUtils.isEmpty(member) && !member.equals("")) {
            if (member.endsWith(",")) {
                member = member.substring(0, member.length() - 1);
            }
            return true;
        } else {
            multiAutoComplete.setError(getString(R.string.discussion_circle_please_add_a_name));
            multiAutoComplete.requestFocus();
        }
        return false;
    }


    /**
     * Leaves the group by id with the current user's id. On success it resets paging and fetches
     * again with the current filter and query, so the list reflects the change. The analytics
     * entry uses the join action with a leave suffix on the group name.
     */
    public void leaveGroup(View view, Group group) {

        mGroupApi.leaveGroup(group.getId(), me.getId()).enqueue(new DiscourseCallback<Success>() {
            @Override
            protected void onResponse(@NonNull Success success) {
                page = 0;
                change = true;
                getGroups(selectedFilter, course_searchView.getQuery().toString().trim());
                Toast.makeText(getActivity(), getString(R.string.discussion_circle_left_the_circle), Toast.LENGTH_SHORT).show();
                aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(), group.getName() + "_CircleLeave.", Action.DC_JoinCircle, "DiscourseCircleDetail", Source.Mobile);
            }

            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                super.onFailure(error, throwable);
                Toast.makeText(getActivity(), getString(R.string.discussion_circle_try_after_sometime), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void joinCircle(View view, Group group) {
        // Joins as the logged-in username, then refreshes from page 0 in the same way as
        // leaveGroup.
        mGroupApi.joinGroup(group.getId(), mEnv.getLoginPrefs().getUsername()).enqueue(new DiscourseCallback<Success>() {
            @Override
            protected void onResponse(@NonNull Success success) {
                page = 0;
                change=true;
                getGroups(selectedFilter, course_searchView.getQuery().toString().trim());
                Toast.makeText(getActivity(), getString(R.string.discussion_circle_congratulation_joined_circle), Toast.LENGTH_SHORT).show();
                aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(), group.getName() + "_CircleJoin", Action.DC_JoinCircle, "DiscourseCircleDetail", Source.Mobile);
            }

            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                super.onFailure(error, throwable);
                Toast.makeText(getActivity(), getString(R.string.discussion_circle_try_after_sometime), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends a membership request addressed by group name with the typed message, showing the
     * progress overlay until a callback arrives. On failure the toast reports that a request is
     * already waiting.
     */
    private void requestCircle(String message, Group group) {
        setDialog(true);
        mGroupApi.addRequestGroup(group.getName(), message).enqueue(new DiscourseCallback<GroupRequestResponse>() {
            @Override
            protected void onResponse(@NonNull GroupRequestResponse groupRequestResponse) {
                setDialog(false);
                Toast.makeText(getActivity(), getString(R.string.discussion_circle_request_has_been_sent), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                super.onFailure(error, throwable);
                setDialog(false);
                Toast.makeText(getActivity(), getString(R.string.discussion_circle_request_waiting), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the next page when the list is scrolled to its end. For example, with 20 items, the
     * first visible at 14 and 6 visible, 14 + 6 >= 20 triggers a fetch if totalCount is at least
     * 20. The progress bar is visible during every group request, and the GONE check is what stops
     * a second fetch while one is in flight.
     */
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = linearLayoutManager.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            // firstVisibleItemPosition is -1 (no position) when the list is empty, which this
            // check excludes.
            if (!isLoading && !isLastPage && (progress_bar.getVisibility() == View.GONE) &&
                    (visibleItemCount + firstVisibleItemPosition >= totalItemCount) && firstVisibleItemPosition >= 0
                    && totalItemCount <= totalCount) {
                // change stays false here, so the next page is appended to mOriginalList.
                page++;
                getGroups(selectedFilter, course_searchView.getQuery().toString().trim());
            }
        }
    };

    /**
     * Builder.setView with a layout id exists only from API 21, hence the RequiresApi annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only builds the views here; the first fetch comes from onResume through getUserDetail.
        filteredTagList = new ArrayList<>();
        builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.progress);
        dialog = builder.create();
        // A transparent window background leaves only the progress layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        course_searchView = (SearchView) view.findViewById(R.id.course_SearchView);
        progress_bar = (IconProgressBar) view.findViewById(R.id.progress_bar);
        errorText = (TextView) view.findViewById(R.id.error_text);
        search_view_ll = (LinearLayout) view.findViewById(R.id.search_viewll);
        SoftKeyboardUtil.clearViewFocus(course_searchView);
        formatSearchViewUI_V7();
        mxRecyclerView = (RecyclerView) view.findViewById(R.id.circle_recycler);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mxRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new NewCircleListAdapter(getActivity(), mRecyclerItemClickListener);
        mxRecyclerView.setAdapter(mAdapter);
        mxRecyclerView.addOnScrollListener(recyclerViewOnScrollListener);
        filteredList = (NonScrollRecyclerView) view.findViewById(R.id.filteredList);

        // Chips wrap horizontally inside a non-scrolling list.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(getContext())
                .setScrollingEnabled(false)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build();

        // Adds the chip spacing only when none is present, so it is never stacked twice on the
        // same list.
        if (filteredList.getItemDecorationCount() == 0) {
            filteredList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.chips_spacing),
                    getResources().getDimensionPixelOffset(R.dimen.chips_spacing)));
        }


        filteredList.setLayoutManager(chipsLayoutManager);
        // The order of these four labels sets the chip order. Public circle is preselected both as
        // selectedFilter and in the activated set.
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.public_circle));
        list.add(getString(R.string.my_circle));
        list.add(getString(R.string.closed_circle));
        list.add(getString(R.string.all));
        selectedFilter = getString(R.string.public_circle);
        filteredTagList.add(getString(R.string.public_circle));
        FilterListAdapter filterListAdapter = new FilterListAdapter(getContext());
        filterListAdapter.setItems(list);
        filteredList.setAdapter(filterListAdapter);
        filterListAdapter.notifyDataSetChanged();
        // Submit and every text change both restart from page 0 with the current query. The
        // request counter in getGroups drops responses from earlier keystrokes.
        course_searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                page = 0;
                change=true;
                getGroups(selectedFilter, course_searchView.getQuery().toString().trim());
                // Submitting also clears focus so the keyboard closes.
                SoftKeyboardUtil.clearViewFocus(course_searchView);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                page = 0;
                change=true;
                getGroups(selectedFilter, course_searchView.getQuery().toString().trim());
                return true;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        SoftKeyboardUtil.clearViewFocus(course_searchView);
        getUserDetail(mEnv.getLoginPrefs().getUsername());
    }

    /**
     * Shows the progress bar, loads the user and stores it in me, and rebuilds myGroups. Explore
     * mode then fetches groups for the selected filter with an empty search text. My-circle mode
     * shows myGroups directly with no server paging, or a fixed message when there are none.
     */
    public void getUserDetail(String userName) {
        progress_bar.setVisibility(View.VISIBLE);
        mUserApi.getUserByUserName(userName).enqueue(new DiscourseCallback<UserResponse>() {
            @Override
            protected void onResponse(@NonNull UserResponse userResponse) {
                progress_bar.setVisibility(View.GONE);
                me = userResponse.getUser();
                // Groups are loaded whenever the user's group list is present, even when it is
                // empty.
                if (userResponse.getUser().getGroups() != null) {
                    myGroups.clear();
                    // Automatic groups are left out of myGroups.
                    for (Group group : me.getGroups()) if (!group.isAutomatic()) myGroups.add(group);
                    if (mParam.equals(ARG_PARAM_EXPLORE_CIRCLE)) {
                        page = 0;
                        change=true;
                        // Explore mode ignores any text already in the search view on this reload.
                        getGroups(selectedFilter, "");
                    }
                    else if (mParam.equals(ARG_PARAM_MY_CIRCLE)) {
                        if (myGroups != null && myGroups.size() > 0) {
                            mAdapter.setItems(myGroups);
                            mAdapter.setGroupType(getString(R.string.my_circle));
                            mAdapter.notifyDataSetChanged();
                            errorText.setVisibility(View.GONE);
                        } else {
                            errorText.setText("You have not joined any group till now. Please join a group.");
                            errorText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                super.onFailure(error, throwable);
                // On failure only the progress bar is hidden; the shown list is left as it was.
                throwable.printStackTrace();
                progress_bar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Maps the chip label to an API type: public, my or close. "All" or an unmatched label yields
     * an empty type, which uses the search endpoint instead. No request is sent when
     * selectedFilter is null or empty.
     */
    private void getGroups(String selectedFilter, String searchText) {
        progress_bar.setVisibility(View.VISIBLE);
        String type = new String();
        if (selectedFilter != null && !selectedFilter.isEmpty()) {
            // The counter is bumped only when a request will be sent. Each callback compares its
            // captured number with the current one; if requests 3 and 4 are in flight, the reply
            // to 3 is ignored, including its hiding of the progress bar.
            final int request = ++groupsRequest;
            if (selectedFilter.equals(getString(R.string.public_circle))) {
                type = "public";
            } else if (selectedFilter.equals(getString(R.string.my_circle))) {

                type = "my";
            } else if (selectedFilter.equals(getString(R.string.closed_circle))) {

                type = "close";
            } else if (selectedFilter.equals(getString(R.string.all))) {

                type = "";
            }

            /*check any filter is applied or not*/
            if (type != null && !type.isEmpty()) {
                mGroupApi.getGroupsByFilter(type, searchText, page).enqueue(new DiscourseCallback<GroupResponse>() {
                    @Override
                    protected void onResponse(@NonNull GroupResponse groupResponse) {
                        if (request != groupsRequest) return;
                        progress_bar.setVisibility(View.GONE);
                        // In the filter branch, an empty page clears the adapter and shows the
                        // no-circle text even when earlier pages were on screen.
                        if (groupResponse.getGroups().length != 0) {
                            // Page 0 returning 20 rows leaves 20 in the list with change false;
                            // page 1 returning 5 then makes 25.
                            if (change==true)
                                mOriginalList.clear();
                            change=false;
                            for (Group group : groupResponse.getGroups()) {
                                mOriginalList.add(group);
                            }

                            if (mOriginalList != null && mOriginalList.size() > 0) {
                                if (selectedFilter != null) {
                                    // getfilteredGroup copies the gathered pages into the adapter;
                                    // the chip row and search bar are made visible once any group
                                    // has arrived.
                                    getfilteredGroup(selectedFilter, null);
                                }
                                filteredList.setVisibility(View.VISIBLE);
                                search_view_ll.setVisibility(View.VISIBLE);
                                errorText.setVisibility(View.GONE);
                            } else {
                                mAdapter.clear();
                                mAdapter.notifyDataSetChanged();
                                errorText.setText(getString(R.string.discussion_circle_no_circle));
                                errorText.setVisibility(mAdapter.getItems().size() == 0 ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            mAdapter.clear();
                            mAdapter.notifyDataSetChanged();
                            errorText.setText(getString(R.string.discussion_circle_no_circle));
                            errorText.setVisibility(mAdapter.getItems().size() == 0 ? View.VISIBLE : View.GONE);
                        }
                        if (groupResponse.getTotal_rows_groups() != null) {
                            // The total arrives as a string, and Integer.valueOf throws
                            // NumberFormatException on non-numeric text.
                            totalCount = Integer.valueOf(groupResponse.getTotal_rows_groups());
                            // More pages remain only while the server total is above the
                            // number of rows shown. With a total of "25" and 20 rows shown, 25 >
                            // 20 keeps paging open. With 25 rows shown, 25 > 25 is false, so
                            // paging stops and page and change are reset, making the next fetch
                            // start over and replace the list.
                            if (Integer.valueOf(groupResponse.getTotal_rows_groups()) > mAdapter.getItems().size()) {
                                isLoading = false;
                                isLastPage = false;
                            } else {
                                isLoading = true;
                                isLastPage = true;
                                page=0;
                                change=true;
                            }
                        } else {
                            // A missing total is treated as the last page, and paging restarts on
                            // the next fetch.
                            isLoading = true;
                            isLastPage = true;
                            page=0;
                            change=true;
                        }
                    }

                    @Override
                    protected void onFailure(ResponseError error, @NonNull Throwable throwable) {
                        // A failed filter request ends paging, clears the adapter and shows the
                        // error text with whatever message it last held.
                        super.onFailure(error, throwable);
                        if (request != groupsRequest) return;
                        progress_bar.setVisibility(View.GONE);
                        page=0;
                        change=true;
                        isLoading = true;
                        isLastPage = true;
                        mAdapter.clear();
                        mAdapter.notifyDataSetChanged();
                        errorText.setVisibility(mAdapter.getItems().size() == 0 ? View.VISIBLE : View.GONE);
                        errorText.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                // The search endpoint takes no type, so it serves the "All" chip.
                mGroupApi.getGroupsBySearch(searchText, page).enqueue(new DiscourseCallback<GroupResponse>() {
                    @Override
                    protected void onResponse(@NonNull GroupResponse groupResponse) {
                        if (request != groupsRequest) return;
                        progress_bar.setVisibility(View.GONE);
                        if (groupResponse.getGroups().length != 0) {
                            if (change==true)
                                mOriginalList.clear();
                            change=false;
                            for (Group group : groupResponse.getGroups()) {
                                mOriginalList.add(group);
                            }

                            if (mOriginalList != null && mOriginalList.size() > 0) {
                                if (selectedFilter != null) {
                                    getfilteredGroup(selectedFilter, null);
                                }
                                filteredList.setVisibility(View.VISIBLE);
                                search_view_ll.setVisibility(View.VISIBLE);
                                errorText.setVisibility(mAdapter.getItems().size() == 0 ? View.VISIBLE : View.GONE);
                            } else {
                                errorText.setText(getString(R.string.discussion_circle_no_circle));
                                errorText.setVisibility(mAdapter.getItems().size() == 0 ? View.VISIBLE : View.GONE);
                            }
                        } else if (change==true) {
                            mAdapter.clear();
                            mAdapter.notifyDataSetChanged();
                            errorText.setText(getString(R.string.discussion_circle_no_circle));
                            errorText.setVisibility(View.VISIBLE);
                        }
                        if (groupResponse.getTotal_rows_groups() != null) {
                            totalCount = Integer.valueOf(groupResponse.getTotal_rows_groups());
                            if (Integer.valueOf(groupResponse.getTotal_rows_groups()) > mAdapter.getItems().size()) {
                                isLoading = false;
                                isLastPage = false;
                            } else {
                                isLoading = true;
                                isLastPage = true;
                                page=0;
                                change=true;
                            }
                        } else {
                            isLoading = true;
                            isLastPage = true;
                            page=0;
                            change=true;
                        }
                    }

                    @Override
                    public void onFailure(Call<GroupResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        if (request != groupsRequest) return;
                        progress_bar.setVisibility(View.GONE);
                        page=0;
                        change=true;
                        isLoading = true;
                        isLastPage = true;
                    }
                });
            }
        }
    }

    /**
     * Adapter for the filter chips. Each chip shows its label, is activated when the label is in
     * filteredTagList, and on tap switches selectedFilter and restarts the group fetch.
     */
    public class FilterListAdapter extends MxInfiniteAdapter<String> {

        private String filterKey;

        public FilterListAdapter(Context context) {
            super(context);
            this.filterKey = filterKey;
        }

        @Override
        public void onBind(@NonNull final ViewDataBinding binding, @NonNull final String string,
                           @Nullable OnRecyclerItemClickListener<String> mxRecyclerItemClickListener) {
            if (binding instanceof MxRowFilterTagBinding) {
                final MxRowFilterTagBinding mBinding = (MxRowFilterTagBinding) binding;
                mBinding.levelTextView.setText(string);
                if (filteredTagList.contains(string)) {
                    mBinding.levelTextView.setActivated(true);
                } else
                    mBinding.levelTextView.setActivated(false);

                mBinding.levelTextView.setOnClickListener(view -> {
                    // Tapping the chip that is already active returns without a refetch.
                    if (string.equalsIgnoreCase(selectedFilter)) {
                        return;
                    }
                    // Example: with Public active, tapping All adds All, removes Public, and sets
                    // selectedFilter to All, leaving the set as {All}. Had the tapped label
                    // already been in the set, it would be removed and selectedFilter set to null.
                    boolean isSelected = true;
                    if (filteredTagList.contains(string)) {
                        filteredTagList.remove(string);
                        isSelected = false;
                    } else {
                        filteredTagList.add(string);
                    }
                    if (selectedFilter != null) {
                        filteredTagList.remove(selectedFilter);
                    }
                    if (isSelected) {
                        selectedFilter = string;
                    } else {
                        selectedFilter = null;
                    }

                    page = 0;
                    change=true;
                    getGroups(selectedFilter, course_searchView.getQuery().toString().trim());
                    // Rebinding every chip updates their activated states after the switch.
                    notifyDataSetChanged();
                });
            }

        }

        @Override
        public int getItemLayout() {
            return R.layout.mx_row_filter_tag;
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Filters the loaded groups by name on the client. Empty text restores the full mOriginalList.
     * Otherwise an MxFilter is created once over mOriginalList; because that list object is never
     * replaced, later calls still see its current contents.
     */
    public void doFilter(String newText) {
        // Debug log of the query and the mode.
        Log.d("MK", newText + " <==> " + mParam);
        if (TextUtils.isEmpty(newText)) {
            mAdapter.setItems(mOriginalList);
            mAdapter.notifyDataSetChanged();
        } else {
            if (mxFilter == null) {
                mxFilter = new MxFilter<Group>(mOriginalList) {

                    @Override
                    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                        // Results are published as a List<Group> and replace the adapter's items.
                        mAdapter.setItems((List<Group>) filterResults.values);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void doFilter(Group model, String newText) {
                        // Each group name is lowercased before the contains check, while the query
                        // is used as given.
                        if (model.getName().toLowerCase().contains(newText)) {
                            addFilterItem(model);
                        }
                    }
                };
            }
            mxFilter.filter(newText);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onPageShow() {
        // Showing the page runs the same reload as onResume.
        onResume();
    }

    @Override
    public void onPageDisappear() {

    }

    /**
     * Maps the label to a type constant case-insensitively. Every case copies the whole
     * mOriginalList, because the server already filtered by type, sets the label as the adapter's
     * group type, and shows the rows or the no-circle text. An unmatched label leaves the type
     * empty, and the switch then changes nothing.
     */
    private void getfilteredGroup(String selectedFilter, String newText) {
        // A fresh copy is built each time, so rows appended to mOriginalList later do not reach
        // the adapter until this runs again.
        filteredGroup = new ArrayList<>();
        String type = new String();
        if (selectedFilter.equalsIgnoreCase(getString(R.string.public_circle))) {
            type = PUBLIC_GROUPS;
        } else if (selectedFilter.equalsIgnoreCase(getString(R.string.my_circle))) {
            type = MY_GROUPS;
        } else if (selectedFilter.equalsIgnoreCase(getString(R.string.closed_circle))) {
            type = PRIVATE_GROUPS;
        } else if (selectedFilter.equalsIgnoreCase(getString(R.string.all))) {
            type = ALL;
        }
        // A switch on a String uses equals, so only the exact constant strings above can match.
        switch (type) {
            case PUBLIC_GROUPS:
                filteredGroup.addAll(mOriginalList);
                mAdapter.setGroupType(selectedFilter);
                if (filteredGroup != null && filteredGroup.size() > 0) {
                    mAdapter.setItems(filteredGroup);
                    errorText.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                    errorText.setText(getString(R.string.discussion_circle_no_circle));
                    errorText.setVisibility(View.VISIBLE);
                }
                break;
            case MY_GROUPS:
                filteredGroup.addAll(mOriginalList);
                mAdapter.setGroupType(selectedFilter);
                if (filteredGroup != null && filteredGroup.size() > 0) {
                    mAdapter.setItems(filteredGroup);
                    errorText.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                    errorText.setText(getString(R.string.discussion_circle_no_circle));
                    errorText.setVisibility(View.VISIBLE);
                }
                break;
            case PRIVATE_GROUPS:
                filteredGroup.addAll(mOriginalList);

                mAdapter.setGroupType(selectedFilter);
                if (filteredGroup != null && filteredGroup.size() > 0) {
                    errorText.setVisibility(View.GONE);
                    mAdapter.setItems(filteredGroup);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                    errorText.setText(getString(R.string.discussion_circle_no_circle));
                    errorText.setVisibility(View.VISIBLE);
                }

                break;
            case ALL:
                filteredGroup.addAll(mOriginalList);
                mAdapter.setGroupType(selectedFilter);
                if (filteredGroup != null && filteredGroup.size() > 0) {
                    mAdapter.setItems(filteredGroup);
                    mAdapter.notifyDataSetChanged();
                    errorText.setVisibility(View.GONE);
                } else {
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                    errorText.setText(getString(R.string.discussion_circle_no_circle));
                    errorText.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    //change UI of search view
    private void formatSearchViewUI_V7() {
        // search_plate and search_src_text are the appcompat SearchView's internal ids for its
        // background plate and text field.
        course_searchView.findViewById(R.id.search_plate).setBackgroundColor(Color.TRANSPARENT);
        EditText editText = (EditText) course_searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(getResources().getColor(R.color.grey_4));
        editText.setHintTextColor(getResources().getColor(R.color.grey_3));
        // setTextSize(float) takes its value in scaled pixels (sp).
        editText.setTextSize(14);
        // Not iconified, so the search field is always expanded; onResume clears the focus
        // requested on the next line.
        course_searchView.setIconifiedByDefault(false);
        course_searchView.requestFocus();
    }
}
