/*
 * Shows a discussion summary screen with three lists: forum categories, recent topics ordered
 * newest first, and private messages, plus buttons that open the explore-circle and create-circle
 * screens. onViewCreated binds the views and adapters and wires click handlers, which log an
 * analytics event and then navigate through mEnv's router. onResume, swipe-to-refresh, a tap on
 * the error text and an OK activity result all call loadAllData. When online, loadAllData shows
 * the progress bar and starts two asynchronous requests. Their callbacks fill the category, topic
 * and message adapters and show or hide each list. Fields such as categories, categoryCount, me
 * and orderGroup hold state that separate callbacks read and write.
 */
package org.galradex.mobile.discourse.views.summary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.maurya.mx.mxlib.view.MxFiniteRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.discourse.LatestCategoryAndTopic;
import org.galradex.mobile.discourse.model.ResponseError;
import org.galradex.mobile.discourse.model.Success;
import org.galradex.mobile.discourse.model.category.Category;
import org.galradex.mobile.discourse.model.post.Post;
import org.galradex.mobile.discourse.model.topic.Topic;
import org.galradex.mobile.discourse.model.topic.TopicResponse;
import org.galradex.mobile.discourse.model.topic.my_topics.MyTopicUsers;
import org.galradex.mobile.discourse.model.topic.my_topics.MyTopics;
import org.galradex.mobile.discourse.model.topic.my_topics.Poster;
import org.galradex.mobile.discourse.model.topic.my_topics.TopicData;
import org.galradex.mobile.discourse.model.user.Member;
import org.galradex.mobile.discourse.model.user.MessageResponse;
import org.galradex.mobile.discourse.model.user.User;
import org.galradex.mobile.discourse.model.user.UserResponse;
import org.galradex.mobile.discourse.net.DiscourseCallback;
import org.galradex.mobile.discourse.net.category.CategoryAPI;
import org.galradex.mobile.discourse.net.common.DiscourseCommonAPI;
import org.galradex.mobile.discourse.net.group.GroupAPI;
import org.galradex.mobile.discourse.net.mytopics.MyTopicApi;
import org.galradex.mobile.discourse.net.user.UserAPI;
import org.galradex.mobile.discourse.views.adapters.MessageSummaryAdapter;
import org.galradex.mobile.http.CallTrigger;
import org.galradex.mobile.http.ErrorHandlingCallback;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.mx_analytic.analytics_Enums.Action;
import org.galradex.mobile.mx_analytic.analytics_Enums.Source;
import org.galradex.mobile.new_dashboard.AlertNotificationApi;
import org.galradex.mobile.new_dashboard.NewPrivateNotification;
import org.galradex.mobile.user.Account;
import org.galradex.mobile.user.UserService;
import org.galradex.mobile.util.DateUtil;
import org.galradex.mobile.util.NetworkUtil;
import org.galradex.mobile.view.adapters.MyTopicSummaryAdapter;
import org.galradex.mobile.view.adapters.NewInfiniteCategoryAdapter;
import org.galradex.mobile.view.common.PageViewStateCallback;
import org.galradex.mobile.view.custom.IconProgressBar;

import retrofit2.Call;

public class DiscourseSummeryFragment extends BaseFragment implements PageViewStateCallback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read only by onButtonPressed, which does nothing while this is null.
     */
    private OnFragmentInteractionListener mListener;
    @Inject
    DiscourseCommonAPI commonAPI;
    @Inject
    UserAPI mUserApi;
    @Inject
    GroupAPI mGroupAPI;
    @Inject
    EdxEnvironment mEnv;
    @Inject
    CategoryAPI categoryAPI;
    @Inject
    MyTopicApi myTopicApi;

    @javax.inject.Inject
    private AlertNotificationApi alertNotificationApi;


    @Inject
    private UserService userService;

    @javax.inject.Inject
    LoginPrefs loginPrefs;


    @com.google.inject.Inject
    private Analytic aHelper;

    private LinearLayout mTitleLayout;
    private IconProgressBar mProgressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MxFiniteRecyclerView mTopicSummaryRecycler;
    private MxFiniteRecyclerView mMessageSummaryRecycler;
    private RecyclerView mx_learning_Circle;
    private MyTopicSummaryAdapter mTopicAdapter;
    private TextView mErrorText;

    private NewInfiniteCategoryAdapter newInfiniteCategoryAdapter;
    /**
     * Replaced with a fresh list on every category-and-topic response; getTopicData appends one
     * entry per finished topic request.
     */
    private List<Category> categories = new ArrayList<>();
    /**
     * Target count for getTopicData: the category adapter is refreshed only when categories
     * reaches this size. It is reset to 0 on each category-and-topic response.
     */
    private int categoryCount = 0;


    private ImageView joinCircle;
    private ImageView createCircle;

    /**
     * Set by getUserDetail. getMessages reads its id to drop topics the user started, and
     * getAccountdata reads its username.
     */
    private User me;
    private static final String TAG = "SummeryFragment";
    private MessageSummaryAdapter mMessageAdapter;
    private TextView mx_title_text;
    private Call<Account> getAccountCall;
    /**
     * Groups collected by getTopics, at most one per group id, because sameGroup is checked before
     * each add.
     */
    private ArrayList<org.galradex.mobile.discourse.model.group.Group> orderGroup = new ArrayList<>();
    ArrayList<org.galradex.mobile.discourse.model.group.Group> groups = new ArrayList<>();
    /**
     * Compared against orderGroup's size once each group-topic response has been handled.
     */
    private int mGroupCount = 0;

    public DiscourseSummeryFragment() {
    }

    /**
     * Takes no arguments, so no arguments bundle is set.
     */
    public static DiscourseSummeryFragment newInstance() {
        DiscourseSummeryFragment fragment = new DiscourseSummeryFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_discourse_summery, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // check for result code
        if (resultCode == Activity.RESULT_OK) {
           // The request code is not checked, so any activity started from here that returns
           // RESULT_OK reloads every list.
           loadAllData();

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mProgressBar = (IconProgressBar) view.findViewById(R.id.discourse_progressBar);
        mErrorText = (TextView) view.findViewById(R.id.error_msg_tv);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Starts with the spinner off; loadAllData also switches it off at once on every reload.
        swipeRefreshLayout.setRefreshing(false);

        mTopicSummaryRecycler = (MxFiniteRecyclerView) view.findViewById(R.id.topic_summary_recycler);
        mMessageSummaryRecycler = (MxFiniteRecyclerView) view.findViewById(R.id.message_summary_recycler);
        mx_learning_Circle = (RecyclerView) view.findViewById(R.id.mx_learning_Circle);
        mTitleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        joinCircle = (ImageView) view.findViewById(R.id.joinCircles);
        createCircle = (ImageView) view.findViewById(R.id.createCircle);

        joinCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEnv.getRouter().showExploreCircle(getActivity(), "0");
            }
        });
        // Shown right away. The account and user-detail callbacks set it to VISIBLE again, which
        // changes nothing after this line.
        createCircle.setVisibility(View.VISIBLE);
        createCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEnv.getRouter().showCreateCircle(getActivity());
            }
        });


        // The adapters are rebuilt every time the view is created, so a recreated view starts
        // empty until the requests return.
        newInfiniteCategoryAdapter = new NewInfiniteCategoryAdapter(getActivity(), mEnv,aHelper);
        mTopicAdapter = new MyTopicSummaryAdapter(getActivity());
        mMessageAdapter = new MessageSummaryAdapter(getActivity(), mEnv.getConfig().getDiscourseBaseUrl());
        mx_title_text = (TextView) view.findViewById(R.id.mx_title_text);

        // Only the category list gets a layout manager here; the two MxFiniteRecyclerView lists
        // are given only adapters.
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity());

        mx_learning_Circle.setLayoutManager(layoutManager);

        mx_learning_Circle.setAdapter(newInfiniteCategoryAdapter);
        mTopicSummaryRecycler.setAdapter(mTopicAdapter);
        mMessageSummaryRecycler.setAdapter(mMessageAdapter);
        // Both summary lists stay hidden until a callback decides each list's visibility from its
        // adapter's item count.
        hideAll();

        // Retry path for the offline state: loadAllData checks connectivity again and either shows
        // this text again or starts loading.
        mErrorText.setOnClickListener(v -> {
            loadAllData();
        });

        // The topic title is appended to the analytics event name, and the detail screen is then
        // opened by topic id and title.
        mTopicAdapter.setItemClickListener((view1, topic1) -> {
            aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(), "DiscourseTopicOpen_" + topic1.getTitle(), Action.DC_OpenTopic, "DiscourseSummaryScreen", Source.Mobile);

            mEnv.getRouter().showTopicDetail(getActivity(), topic1.getId(), topic1.getTitle());
        });

        // The string marker tells the all-topics screen to list the user's topics; the
        // private-message button below passes a different marker.
        mTopicSummaryRecycler.setOnMoreButtonClickListener(view12 -> mEnv.getRouter().showAllTopics(getActivity(), getString(R.string.my_topics), null, null, "ARG_PARAM_MY_TOPIC"));

        mMessageAdapter.setItemClickListener((view1, topic) -> {
            // A fancy title that starts with "Membership Request" opens the request list instead
            // of a topic. Any other title, including a null one, takes the else branch.
            if(topic.getFancy_title()!=null&&!topic.getFancy_title().isEmpty()&&topic.getFancy_title().startsWith("Membership Request")) {
                aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(), "DiscourseMessageOpen_" + topic.getTitle(), Action.DC_OpenMessage, "DiscourseSummaryScreen", Source.Mobile);
                if(topic.getFancy_title().contains("@")) {
                    // The part after the first "@" becomes the argument. For example, "Membership
                    // Request for @abc" splits into ["Membership Request for ", "abc"], and "abc"
                    // is passed on.
                    String s[]=topic.getFancy_title().split("@");
                    mEnv.getRouter().showRequestedList(getActivity(), s[1].trim());
                }else{
                    // A membership-request title with no "@" gives no name to open, so the user
                    // sees a message instead.
                    Toast.makeText(getActivity(),getString(R.string.message_validation_for_private_msg),Toast.LENGTH_LONG).show();
                }
            }else {
                aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(), "DiscourseMessageOpen_" + topic.getTitle(), Action.DC_OpenMessage, "DiscourseSummaryScreen", Source.Mobile);
                // Opens the topic by the id of the post attached to it, which
                // getPrivateNotification sets on every topic it keeps.
                mEnv.getRouter().showTopicDetail(getActivity(), topic.getPost().getTopic_id(),topic.getFancy_title());
            }
        });
        mMessageSummaryRecycler.setOnMoreButtonClickListener(view1 -> mEnv.getRouter().showAllTopics(getActivity(), getString(R.string.my_chats), null, null, "ARG_PARAM_ALL_MESSAGE"));
        // Logs one screen-open event each time the view is created, not each time it resumes.
        aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(), "DiscourseSummaryOpen", Action.DC_Open, "DiscourseSummaryScreen", Source.Mobile);



    }


    /**
     * Marks the item with the given id as read and shows a short toast with the outcome of the
     * call.
     */
    private void markRead(int id) {
        Call<Success> call = commonAPI.markRead(id);
        call.enqueue(new DiscourseCallback<Success>() {
            @Override
            protected void onResponse(@NonNull Success account) {

                Toast.makeText(getActivity(), "done", Toast.LENGTH_SHORT).show();

            }

            @Override
            protected void onFailure(ResponseError responseError, @NonNull Throwable error) {
                super.onFailure(responseError, error);
                Toast.makeText(getActivity(), "false", Toast.LENGTH_SHORT).show();

            }
        });
    }



    /**
     * Requests the account data for me's username. getActivity is checked before building the call
     * and again before enqueueing it.
     */
    private void getAccountdata(){

        if (getActivity() != null) {
            // nextInt(99999999) returns 0 to 99999998, so the value sent ranges from 10000000 to
            // 109999998.
            int cacheBuster = new Random().nextInt(99999999) + 10000000;
            getAccountCall = userService.getAccount(me.getUsername(), String.valueOf(cacheBuster));

            if (getActivity() != null) {
                // The callback is tied to the activity and the username and marked as an uncached
                // load. On success it runs the base handling first and then shows the
                // create-circle button.
                getAccountCall.enqueue(new org.galradex.mobile.user.UserAPI.AccountDataUpdatedCallback(getActivity(), me.getUsername(), CallTrigger.LOADING_UNCACHED, null) {
                    @Override
                    protected void onResponse(@NonNull Account account) {
                        super.onResponse(account);

                        createCircle.setVisibility(View.VISIBLE);

                    }

                });
            }
        }
    }
    /**
     * Fetches the user with this username and stores it in me, which getMessages and
     * getAccountdata read later.
     */
    private void getUserDetail(String username) {

        Call<UserResponse> call = mUserApi.getUserByUserName(username);
        call.enqueue(new DiscourseCallback<UserResponse>() {
            @Override
            protected void onResponse(@NonNull UserResponse userResponse) {

                DiscourseSummeryFragment.this.me = userResponse.getUser();

                // The create-circle button is shown only when the returned username is non-empty.
                if (me.getUsername() != null && !me.getUsername().isEmpty()) {
                    createCircle.setVisibility(View.VISIBLE);

                }
            }

            @Override
            protected void onFailure(ResponseError responseError, @NonNull Throwable error) {
                super.onFailure(responseError, error);
                error.printStackTrace();
                // On failure, the progress bar and the topic list are hidden.
                toggleProgress(false);

                mTopicSummaryRecycler.setVisibility(false);
            }
        });
    }

    /**
     * Loads categories and the latest topics in one request. The category adapter is filled
     * straight from the response, and the topics are sorted and given to the topic adapter.
     */
    private void getLatestCategoryAndTopics() {
        Call<LatestCategoryAndTopic> call = categoryAPI.getLatestCategoriesAndTopics();
        call.enqueue(new DiscourseCallback<LatestCategoryAndTopic>() {
            @Override
            protected void onResponse(@NonNull LatestCategoryAndTopic latestCategoryAndTopic) {

                // Clears categories collected by any earlier load, so getTopicData starts counting
                // from empty again.
                categories = new ArrayList<>();
                if (latestCategoryAndTopic.getCategoryList() != null) {
                    categoryCount = 0;
                    // The progress bar is hidden here only when the response has a category list;
                    // otherwise only onFailure hides it.
                    toggleProgress(false);
                    mTitleLayout.setVisibility(View.VISIBLE);
                    newInfiniteCategoryAdapter.clear();
                    newInfiniteCategoryAdapter.setCategories(latestCategoryAndTopic.getCategoryList().getCategories());
                    newInfiniteCategoryAdapter.notifyDataSetChanged();
                }
                List<MyTopics> myTopics = new ArrayList<>();

                // latestCategoryAndTopic is already marked non-null; the topic list itself is read
                // without a null check.
                if (latestCategoryAndTopic != null) {
                    for (MyTopics item : latestCategoryAndTopic.getTopicList().getTopics()) {
                        myTopics.add(item);
                    }
                    // newest post first
                    Collections.sort(myTopics, new Comparator<MyTopics>() {
                        @Override
                        public int compare(MyTopics object1, MyTopics object2) {
                            try {
                                // The arguments are swapped to get descending order. If object1
                                // was last posted at 10:00 and object2 at 12:00, then 12:00
                                // compareTo 10:00 is positive, so object1 sorts after object2.
                                Date date1 = DateUtil.convertToDate(object2.getLastPostedAt());
                                Date date2 = DateUtil.convertToDate(object1.getLastPostedAt());
                                return date1.compareTo(date2);
                            } catch (Exception pE) {
                                // If either date fails to parse, the first argument is treated as
                                // the smaller one.
                                return -1;
                            }
                        }
                    });
                    // The sorted list is written back into the response and then read from there,
                    // so the adapter gets the sorted order.
                    latestCategoryAndTopic.getTopicList().setTopics(myTopics);

                    mTopicAdapter.setItems(latestCategoryAndTopic.getTopicList().getTopics());
                    // The topic list is shown only when at least one topic came back.
                    mTopicSummaryRecycler.setVisibility(mTopicAdapter.getItems().size() > 0);
                    mTopicAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<LatestCategoryAndTopic> call, Throwable t) {
                super.onFailure(call, t);
                toggleProgress(false);
                t.printStackTrace();

            }
        });
    }

    /**
     * Fetches up to topicCount topics for the category with this id, attaches them to that
     * category and adds it to categories. Responses can arrive in any order, so categories grows
     * in arrival order.
     */
    private void getTopicData(int id, int topicCount, Category category) {
        Call<TopicResponse> topicResponseCall = categoryAPI.getTopicList(id, topicCount);
        topicResponseCall.enqueue(new DiscourseCallback<TopicResponse>() {
            @Override
            protected void onResponse(@NonNull TopicResponse topicResponse) {
                List<Topic> topics = prepareTopicList(topicResponse);

                category.setTopic(topics);
                categories.add(category);
                // For example, with categoryCount set to 3, the first two responses only add to
                // the list, and the third replaces the adapter's contents with all three.
                if (categoryCount == categories.size()) {
                    toggleProgress(false);
                    mTitleLayout.setVisibility(View.VISIBLE);
                    newInfiniteCategoryAdapter.clear();
                    newInfiniteCategoryAdapter.setCategories(categories);
                    newInfiniteCategoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFailure(ResponseError responseError, @NonNull Throwable error) {
                super.onFailure(responseError, error);

                error.printStackTrace();
            }
        });
    }

    /**
     * Stops the swipe spinner without touching the progress bar.
     */
    protected void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Loads private-message notifications and pairs each topic with its posts before handing the
     * list to the message adapter.
     */
    private void getPrivateNotification() {
        Call<NewPrivateNotification> newPrivateNotificationCall = alertNotificationApi.getUserPrivateMessages();
        newPrivateNotificationCall.enqueue(new ErrorHandlingCallback<NewPrivateNotification>(getActivity(), CallTrigger.LOADING_UNCACHED) {
            @Override
            protected void onResponse(@NonNull NewPrivateNotification response) {
                if (response.getTopics() != null && response.getTopics().size() > 0) {
                    List<Topic> topicList = new ArrayList<>();
                    // A topic is added once, carrying the last post sharing its id. Topics with
                    // no matching post are dropped.
                    for (Topic topic : response.getTopics()) {
                        for (Post post : response.getPosts()) {
                            if (topic.getId() == post.getTopic_id()) {
                                topic.setPost(post);
                                if (!topicList.contains(topic))
                                    topicList.add(topic);
                            }
                        }
                    }
                    setpersonalNotification(topicList);

                } else {
                    // With an empty reply, the adapter keeps its earlier items, and the list stays
                    // visible only if there are any.
                    mMessageSummaryRecycler.setVisibility(mMessageAdapter.getItems().size() > 0);
                }
            }

            @Override
            public void onFailure(@NonNull Call<NewPrivateNotification> call, @NonNull Throwable error) {
                super.onFailure(call, error);
                mMessageSummaryRecycler.setVisibility(mMessageAdapter.getItems().size() > 0);
            }
        });
    }

    /**
     * Loads private messages for the logged-in username and keeps only topics whose first poster
     * is a known user other than me. Any exception thrown while processing the response is caught
     * and printed.
     */
    private void getMessages() {
        Call<MessageResponse> call = mUserApi.getUserPrivateMessages(mEnv.getLoginPrefs().getUsername());
        call.enqueue(new DiscourseCallback<MessageResponse>() {
            @Override
            protected void onResponse(@NonNull MessageResponse response) {

                try {
                    if (response.getTopic_list() != null && response.getTopic_list().getTopics().length > 0) {
                        List<Topic> topicList = new ArrayList<>();
                        for (Topic topic : response.getTopic_list().getTopics()) {
                            // All four conditions must hold: there is a poster, me has been loaded
                            // with a non-zero id, the first poster's id is non-zero, and that
                            // poster is not me. Until getUserDetail has filled me, every topic is
                            // dropped.
                            if ((topic.getPosters() != null && topic.getPosters().length > 0) &&
                                    (me != null && me.getId() != 0) &&
                                    (topic.getPosters()[0].getUser_id() != 0) &&
                                    (topic.getPosters()[0].getUser_id() != me.getId())
                                    ) {
                                // The attached member is null when the response's user array has
                                // no entry with that id.
                                topic.setUser(getMemberFromResponse(topic.getPosters()[0].getUser_id(), response.getUsers()));
                                topicList.add(topic);
                            }

                        }

                        setpersonalNotification(topicList);

                    } else {
                        mMessageSummaryRecycler.setVisibility(!(mMessageAdapter.getItems().size() > 0));
                    }
                } catch (Exception pE) {
                    pE.printStackTrace();
                }

            }


            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                super.onFailure(call, t);
                mMessageSummaryRecycler.setVisibility(!(mMessageAdapter.getItems().size() > 0));

            }
        });
    }

    /**
     * Returns the first member whose id matches, or null when none does.
     */
    private Member getMemberFromResponse(int id, Member[] users) {
        Member user = null;

        for (Member u : users) {
            if (u.getId() == id) {
                user = u;
                break;
            }
        }

        return user;
    }

    /**
     * Replaces the message adapter's items with the given list and shows the list only when the
     * list is not empty.
     */
    private void setpersonalNotification(List<Topic> list) {
        mMessageAdapter.setItems(list);
        mMessageSummaryRecycler.setVisibility(mMessageAdapter.getItems().size() > 0);
        mMessageAdapter.notifyDataSetChanged();

    }


    /**
     * Hides both summary lists; the category list is not affected.
     */
    private void hideAll() {
        mTopicSummaryRecycler.setVisibility(false);
        mMessageSummaryRecycler.setVisibility(false);

    }

    /**
     * GONE rather than INVISIBLE, so the bar gives up its layout space when hidden.
     */
    private void toggleProgress(boolean visible) {
        mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies each topic from the response into a list and sets its publisher from the first
     * poster. Each topic must have at least one poster.
     */
    private List<Topic> prepareTopicList(TopicResponse topicResponse) {
        List<Topic> topics = new ArrayList<>();

        Topic[] topicList = topicResponse.getTopic_list().getTopics();

        for (int i = 0; i < topicList.length; i++) {
            // getUser never returns null, so a poster missing from the user array gets a Member
            // built from an empty User.
            User publisher = getUser(topicList[i].getPosters()[0].getUser_id(), topicResponse.getUsers());
            topicList[i].setPublisher(new Member(publisher.getId(), publisher.getUsername(), publisher.getAvatar_template()));
            topics.add(topicList[i]);
        }

        return topics;

    }

    /**
     * Returns the first user with a matching id, or a new empty User when none matches, so callers
     * can read fields without a null check.
     */
    private User getUser(int id, User[] users) {
        User user = null;

        for (int i = 0; i < users.length; i++) {
            if (users[i].getId() == id) {
                user = users[i];
                break;
            }
        }

        if (user == null) {
            user = new User();
        }
        return user;
    }

    /**
     * Linear scan of orderGroup that compares group ids, not object identity.
     */
    private Boolean sameGroup(org.galradex.mobile.discourse.model.group.Group group) {
        for (org.galradex.mobile.discourse.model.group.Group group1 : orderGroup) {
            if (group1.getId() == group.getId())
                return true;
        }
        return false;
    }

    /**
     * Fetches a group's topics and stores the first one on the group, then adds the group to
     * orderGroup if a group with the same id is not already there.
     */
    private void getTopics(org.galradex.mobile.discourse.model.group.Group mGroup) {
        Call<List<Topic>> call = mGroupAPI.getGroupTopics(mGroup.getName());
        call.enqueue(new DiscourseCallback<List<Topic>>() {
            @Override
            protected void onResponse(@NonNull List<Topic> response) {

                // Only the first topic in the response is kept on the group.
                if (!response.isEmpty() && response != null && response.size() > 0)
                    mGroup.setTopic(response.get(0));

                // Keeps orderGroup free of duplicate ids when the same group is fetched more than
                // once.
                if (!sameGroup(mGroup))
                    orderGroup.add(mGroup);

                if (mGroupCount == orderGroup.size()) {
                }
            }
        });
    }

    /**
     * Single entry point for reloads from resume, swipe, a tapped error text and an OK activity
     * result. The swipe spinner stops at once, not when data arrives. Offline, only the error text
     * is shown, and its click listener retries. Online, the category-and-topic request and the
     * private-message request are issued here.
     */
    private void loadAllData() {
        swipeRefreshLayout.setRefreshing(false);
        if (!NetworkUtil.isConnected(getActivity())) {
            toggleProgress(false);
            mErrorText.setVisibility(View.VISIBLE);
        } else {
            toggleProgress(true);
            mErrorText.setVisibility(View.GONE);
            getLatestCategoryAndTopics();
            getPrivateNotification();
        }

    }

    /**
     * Compares with equals rather than ==, so two boxed ids with the same value match even when
     * they are different objects.
     */
    private boolean matchUserId(MyTopicUsers users, Integer userId) {
        if (users.getId().equals(userId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads the latest topics and keeps each topic whose first poster appears in the response's
     * user list, attaching that user to the topic. Topics keep the order of the response.
     */
    private void getMyTopics() {
        Call<TopicData> call = myTopicApi.getLatestTopic();
        call.enqueue(new DiscourseCallback<TopicData>() {
            @Override
            protected void onResponse(@NonNull TopicData topicData) {
                List<MyTopics> topics = new ArrayList<>();
                if (topicData != null) {

                    for (MyTopics topic : topicData.getTopicList().getTopics()) {
                        for (MyTopicUsers user : topicData.getUsers()) {
                            // A topic is added once for every user entry that matches its first
                            // poster, so a user id listed twice would add the topic twice.
                            if (matchUserId(user, topic.getPosters().get(0).getUserId())) {
                                topic.setMyTopicUsers(user);
                                topics.add(topic);
                            }
                        }


                    }
                    // The filtered list is written back into the response and then read from there
                    // by the adapter.
                    topicData.getTopicList().setTopics(topics);

                    mTopicAdapter.setItems(topicData.getTopicList().getTopics());
                    mTopicSummaryRecycler.setVisibility(mTopicAdapter.getItems().size() > 0);

                    mTopicAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sets each summary list's visibility from its adapter's current item count and redraws both,
     * without any request.
     */
    private void showAll() {

        mTopicSummaryRecycler.setVisibility(mTopicAdapter.getItems().size() > 0);
        mTopicAdapter.notifyDataSetChanged();

        mMessageSummaryRecycler.setVisibility(mMessageAdapter.getItems().size() > 0);
        mMessageAdapter.notifyDataSetChanged();


    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated, so the views and adapters used by loadAllData are already set.
        // Every return to this screen reloads the data.
        loadAllData();
    }

    /**
     * The uri argument is not passed on; only the listener's callback is called.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction();
        }
    }

    @Override
    public void onRefresh() {
        // Same reload as a resume; loadAllData turns the spinner off right away.
        loadAllData();
    }

    /**
     * The page-visibility callbacks do nothing; reloading is driven by onResume and onRefresh.
     */
    @Override
    public void onPageShow() {

    }

    @Override
    public void onPageDisappear() {

    }

    /**
     * Callback interface for the host, with a single method that takes no arguments.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
    }
}
