/*
 * Hosts two pager tabs, "MY CIRCLES" and "EXPLORE CIRCLES", each a CircleListFragment created with
 * the matching mode constant. Text typed or submitted in the SearchView is passed to the explore
 * tab's doFilter. The starting tab comes from the "tabno" argument. On resume the current page
 * index is saved, the pager adapter is attached again and the saved tab is reselected. The
 * floating button routes to the create-circle screen.
 */
package org.galradex.mobile.discourse.views.circle;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import com.google.inject.Inject;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.core.EdxEnvironment;

public class CircleFragment extends BaseFragment implements  SearchView.OnQueryTextListener{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Argument key for the starting tab: "0" selects my circles and any other string selects
     * explore; the value must be non-null because onViewCreated calls equals on it.
     */
    private static final String TAB_NO = "tabno";

    private String mParam1;
    private String mParam2;
    private String mTab;


    private OnFragmentInteractionListener mListener;
    private TabLayout mCircleTabLayout;
    private SearchView mCircleSearchView;
    private ViewPager mCircleViewPager;
    private CirclePagerAdapter circlePagerAdapter;
    private CircleListFragment myCircleFragment;
    private CircleListFragment exploreCircleFragment;

    private FloatingActionButton fabCreateCircle;
    @Inject
    EdxEnvironment mEnv;

    public CircleFragment() {
        // Required empty public constructor
    }


    public static CircleFragment newInstance(String param1, String param2, String tab) {
        CircleFragment fragment = new CircleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(TAB_NO,tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mTab = getArguments().getString(TAB_NO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_circle, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCircleSearchView = (SearchView) view.findViewById(R.id.circle_SearchView);
        mCircleSearchView.setOnQueryTextListener(this);
        mCircleTabLayout = (TabLayout) view.findViewById(R.id.circle_tab_layout);
        mCircleViewPager = (ViewPager) view.findViewById(R.id.circle_view_pager);
        mCircleTabLayout.setupWithViewPager(mCircleViewPager);


        // New instances are built each time the view is created; instantiateItem swaps them for
        // the instances the child FragmentManager actually shows.
        myCircleFragment = CircleListFragment.newInstance(CircleExploreFragment.ARG_PARAM_MY_CIRCLE);
        exploreCircleFragment = CircleListFragment.newInstance(CircleExploreFragment.ARG_PARAM_EXPLORE_CIRCLE);
        circlePagerAdapter = new CirclePagerAdapter(getChildFragmentManager());
        mCircleViewPager.setAdapter(circlePagerAdapter);


        // For example, a tab argument of "1" selects the explore tab.
        if(mTab.equals("0")){
            mCircleTabLayout.getTabAt(0).select();
        }else{
            mCircleTabLayout.getTabAt(1).select();
        }
        fabCreateCircle = (FloatingActionButton) view.findViewById(R.id.fab_create_circle);
        fabCreateCircle.setOnClickListener(v -> mEnv.getRouter().showCreateCircle(getActivity()));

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

    @Override
    public boolean onQueryTextSubmit(String s) {
        exploreCircleFragment.doFilter(s);
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        exploreCircleFragment.doFilter(s);
        return false;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching the adapter again can move the pager back to its first page, so the current
        // index is captured first and reapplied by selecting the tab afterwards.
        mTab = String.valueOf(mCircleViewPager.getCurrentItem());
        checkDiscourseUser();
        if(mTab.equals("0")){
            mCircleTabLayout.getTabAt(0).select();
        }else{
            mCircleTabLayout.getTabAt(1).select();
        }
    }


    private void checkDiscourseUser() {
        // Setting the same adapter again makes the pager instantiate its pages anew.
        mCircleViewPager.setAdapter(circlePagerAdapter);
    }

    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment is stored for a position, so
     * instantiateItem records the fragment actually shown for each position; search then reaches
     * the visible explore page.
     */
    private class CirclePagerAdapter extends FragmentPagerAdapter {
        public CirclePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0)
                return myCircleFragment;
            else
                return exploreCircleFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0)
                myCircleFragment = (CircleListFragment) fragment;
            else
                exploreCircleFragment = (CircleListFragment) fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two pages: position 0 is my circles and every other position maps to
            // explore.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "MY CIRCLES" : "EXPLORE CIRCLES";
        }
    }

}
