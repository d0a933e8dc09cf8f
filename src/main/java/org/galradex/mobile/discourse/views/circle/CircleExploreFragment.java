/*
 * Shows a list of Discourse groups in one of two modes, chosen by the string argument. One mode
 * shows the user's own non-automatic groups. The other shows all non-automatic groups from the
 * group API, minus the user's own. Each resume, or each time the page is shown, fetches the
 * logged-in user first and fills myGroups; only then does it either show those groups or load page
 * 0 of all groups. mOriginalList holds the unfiltered list for the current mode, which doFilter
 * searches. Tapping a row records an analytics event and routes to that circle's detail screen.
 */
package org.galradex.mobile.discourse.views.circle;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Toast;

import com.google.inject.Inject;
import com.maurya.mx.mxlib.base.MxFilter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;
import com.maurya.mx.mxlib.view.MxRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.discourse.model.ResponseError;
import org.galradex.mobile.discourse.model.group.Group;
import org.galradex.mobile.discourse.model.group.GroupResponse;
import org.galradex.mobile.discourse.model.user.UserResponse;
import org.galradex.mobile.discourse.net.DiscourseCallback;
import org.galradex.mobile.discourse.net.group.GroupAPI;
import org.galradex.mobile.discourse.net.user.UserAPI;
import org.galradex.mobile.discourse.views.adapters.CircleAdapter;
import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.mx_analytic.analytics_Enums.Action;
import org.galradex.mobile.mx_analytic.analytics_Enums.Source;
import org.galradex.mobile.view.common.PageViewStateCallback;

public class CircleExploreFragment extends BaseFragment implements PageViewStateCallback {

    /**
     * Key for the mode string, which is compared against ARG_PARAM_EXPLORE_CIRCLE and
     * ARG_PARAM_MY_CIRCLE; with any other value neither load branch runs and the list keeps its
     * old contents.
     */
    private static final String ARG_PARAM = "arg_param";
    public static final String ARG_PARAM_EXPLORE_CIRCLE = "param_explore_circle";
    public static final String ARG_PARAM_MY_CIRCLE = "param_my_circle";

    /**
     * Set only in onCreate from the arguments; getUserDetail calls mParam.equals, so the fragment
     * must be built through newInstance with a non-null mode.
     */
    private String mParam;

    private CircleListFragment.OnFragmentInteractionListener mListener;
    @Inject
    UserAPI mUserApi;
    @Inject
    EdxEnvironment mEnv;
    @Inject
    GroupAPI mGroupApi;
    @Inject
    private Analytic aHelper;

    private MxFilter<Group> mxFilter;
    /**
     * Unfiltered source for the current mode; it is cleared and refilled in place, never
     * reassigned, so a filter built over it once still sees later loads.
     */
    private List<Group> mOriginalList = new ArrayList<>();
    private MxRecyclerView mxRecyclerView;
    private CircleAdapter mAdapter;
    /**
     * The user's non-automatic groups, rebuilt on each user response; used as the my-circle list
     * and as the exclusion set for the explore list.
     */
    ArrayList<Group> myGroups = new ArrayList<>();

    public CircleExploreFragment() {
        // Required empty public constructor
    }


    public static CircleExploreFragment newInstance(String param1) {
        CircleExploreFragment fragment = new CircleExploreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_circle_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mxRecyclerView = (MxRecyclerView) view.findViewById(R.id.circle_recycler);
        mxRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CircleAdapter(getActivity(), getActivity());
        mxRecyclerView.setAdapter(mAdapter);
        // Progress stays visible until hideAnyLoading runs in one of the request callbacks.
        mxRecyclerView.canShowProgress(true);
        mAdapter.setItemClickListener(new OnRecyclerItemClickListener<Group>() {
            @Override
            public void onItemClick(View caller, Group model) {

                // The event name joins a fixed prefix and the group name, so a group named
                // "Physics" logs "DiscourseCircleOpen_Physics".
                aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(),"DiscourseCircleOpen_"+model.getName(),Action.DC_OpenCircle,"DiscourseCircleListScreen",Source.Mobile);
                mEnv.getRouter().showCircleDetail(getActivity(), caller, model);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        Toast.makeText(getActivity(),"CircleFRAGMENTExploreResume",Toast.LENGTH_LONG).show();
        // Reloading on every resume keeps both modes in step with membership changes made on other
        // screens.
        getUserDetail(mEnv.getLoginPrefs().getUsername());

    }


    private void getUserDetail(final String loginUser){
        mUserApi.getUserByUserName(loginUser).enqueue(new DiscourseCallback<UserResponse>() {
            @Override
            protected void onResponse(@NonNull UserResponse userResponse) {
                mxRecyclerView.hideAnyLoading();
                // When the user belongs to no groups, myGroups is emptied and the selected mode
                // is still reloaded.
                if (userResponse.getUser().getGroups() != null) {
                    // Cleared before refilling so repeated resumes do not pile up duplicate
                    // groups.
                    myGroups.clear();

                    for (Group group : userResponse.getUser().getGroups()){
                        if(!group.isAutomatic()){
                            myGroups.add(group);
                        }
                    }

                    // Explore mode chains a second request only after myGroups is filled, because
                    // getGroups needs it to drop the user's own groups.
                    if (mParam.equals(ARG_PARAM_EXPLORE_CIRCLE)) {
                        getGroups(0);
                    } else if (mParam.equals(ARG_PARAM_MY_CIRCLE)) {
                        mOriginalList.clear();
                        mOriginalList.addAll(myGroups);
                        mAdapter.setItems(myGroups);
                    }
                }
                // Runs even when the user has no group array, so the empty state can still show.
                mxRecyclerView.checkCanShowEmpty();
            }

            @Override
            protected void onFailure(ResponseError responseError, @NonNull Throwable t) {
                super.onFailure(responseError, t);
                t.printStackTrace();
                mxRecyclerView.hideAnyLoading();
                mxRecyclerView.checkCanShowEmpty();
            }
        });
    }

    private void getGroups(int page){
        mGroupApi.getGroups(page).enqueue(new DiscourseCallback<GroupResponse>() {
            @Override
            protected void onResponse(@NonNull GroupResponse groupResponse) {
                mxRecyclerView.hideAnyLoading();
                // An empty server page leaves the previously shown list in place.
                if(groupResponse.getGroups().length != 0){
                    mOriginalList.clear();

                    for (Group group : groupResponse.getGroups()) {
                        if(!group.isAutomatic()){
                            mOriginalList.add(group);
                        }
                    }

                    // removeAll matches by Group.equals; if the server returns A, B and C and the
                    // user belongs to B, the explore list becomes A and C.
                    mOriginalList.removeAll(myGroups);

                    // A separate ArrayList is passed, so clearing mOriginalList on the next load
                    // does not empty the list the adapter was given.
                    mAdapter.setItems(new ArrayList<>(mOriginalList));
                }

                mxRecyclerView.checkCanShowEmpty();
            }

            @Override
            protected void onFailure(ResponseError responseError, @NonNull Throwable t) {
                super.onFailure(responseError, t);
                mxRecyclerView.hideAnyLoading();
                mxRecyclerView.checkCanShowEmpty();
            }
        });
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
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

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * A null or empty query restores the full list; otherwise a group is kept when its lower-cased
     * name contains the constraint as MxFilter passes it.
     */
    public void doFilter(String query) {
        Log.d("MK", query+ " <==> "+mParam);
        if (TextUtils.isEmpty(query)) {
            mAdapter.setItems(mOriginalList);
        } else {
            if (mxFilter == null)
                mxFilter = new MxFilter<Group>(mOriginalList) {
                    @Override
                    protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                        // Android's Filter delivers results here on the UI thread, so the adapter
                        // and empty view can be updated directly.
                        mAdapter.setItems((List<Group>) filterResults.values);
                        mxRecyclerView.checkCanShowEmpty();
                    }

                    @Override
                    protected void doFilter(Group group, String constraint) {
                        if (group.getName().toLowerCase().contains(constraint))
                            addFilterItem(group);
                    }
                };
            mxFilter.filter(query);
        }
    }
    @Override
    public void onPageShow() {
        // A page becoming visible in the pager is treated like a resume, which reloads the user
        // and the list.
        onResume();
    }

    @Override
    public void onPageDisappear() {

    }
}
