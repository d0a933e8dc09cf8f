/*
 * Shows a scrolling list of discussion topics or private messages, chosen by the type string
 * passed to newInstance. onCreate copies the type, group and category out of the argument bundle,
 * and onViewCreated uses the type to pick which request to start and how item clicks are routed.
 * Every request callback fills the one shared mAdapter, hides a progress indicator and calls
 * toggleEmptyVisibility to show or hide the error layout. The fragment must be built through a
 * newInstance overload, because onViewCreated calls equals on mArgType and would throw if no type
 * was stored.
 */
package org.galradex.mobile.discourse.views.topic;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.maurya.mx.mxlib.core.MxInfiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;
import com.maurya.mx.mxlib.view.MxRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.databinding.PrivateMessageItemLayoutBinding;
import org.galradex.mobile.databinding.TopicItemLayoutBinding;
import org.galradex.mobile.discourse.model.ResponseError;
import org.galradex.mobile.discourse.model.category.Category;
import org.galradex.mobile.discourse.model.group.Group;
import org.galradex.mobile.discourse.model.post.Post;
import org.galradex.mobile.discourse.model.topic.Topic;
import org.galradex.mobile.discourse.model.topic.TopicResponse;
import org.galradex.mobile.discourse.model.topic.my_topics.TopicData;
import org.galradex.mobile.discourse.model.user.Member;
import org.galradex.mobile.discourse.model.user.MessageResponse;
import org.galradex.mobile.discourse.model.user.User;
import org.galradex.mobile.discourse.model.user.UserResponse;
import org.galradex.mobile.discourse.net.DiscourseCallback;
import org.galradex.mobile.discourse.net.category.CategoryAPI;
import org.galradex.mobile.discourse.net.group.GroupAPI;
import org.galradex.mobile.discourse.net.mytopics.MyTopicApi;
import org.galradex.mobile.discourse.net.topic.TopicAPI;
import org.galradex.mobile.discourse.net.user.UserAPI;
import org.galradex.mobile.discourse.views.adapters.bindings.MessageBinding;
import org.galradex.mobile.discourse.views.adapters.bindings.TopicBinding;
import org.galradex.mobile.http.CallTrigger;
import org.galradex.mobile.http.ErrorHandlingCallback;
import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.mx_analytic.analytics_Enums.Action;
import org.galradex.mobile.mx_analytic.analytics_Enums.Source;
import org.galradex.mobile.new_dashboard.AlertNotificationApi;
import org.galradex.mobile.new_dashboard.NewPrivateNotification;
import org.galradex.mobile.util.DateUtil;
import org.galradex.mobile.view.custom.IconProgressBar;

import retrofit2.Call;

import roboguice.inject.InjectView;

public class AllTopicFragment extends BaseFragment {

    /**
     * Bundle keys used by the newInstance overloads and read back in onCreate; the three public
     * values are the accepted list types compared against mArgType.
     */
    private static final String ARG_PARAM_TYPE = "ARG_PARAM_TYPE";
    public static final String ARG_PARAM_ALL_TOPIC = "ARG_PARAM_ALL_TOPIC";
    public static final String ARG_PARAM_MY_TOPIC = "ARG_PARAM_MY_TOPIC";
    public static final String ARG_PARAM_ALL_MESSAGE = "ARG_PARAM_ALL_MESSAGE";
    private static final String ARG_GROUP_NAME = "ARG_GROUP_NAME";
    private static final String ARG_CATEGORY_NAME = "ARG_CATEGORY_NAME";

    private String mArgType;
    private Group mGroup;
    private Category mCategory;
    private AllTopicAdapter mAdapter;

    @InjectView(R.id.all_topics_recycler)
    MxRecyclerView mxRecyclerView;

    @InjectView(R.id.progress_bar)
    private IconProgressBar progress_bar;

    @Inject
    TopicAPI mTopicApi;

    @Inject
    GroupAPI mGroupAPI;

    @Inject
    UserAPI mUserApi;

    @Inject
    MyTopicApi myTopicApi;

    @Inject
    CategoryAPI categoryAPI;

    @Inject
    EdxEnvironment mEnv;

    @Inject
    private Analytic aHelper;

    @InjectView(R.id.error_ll)
    LinearLayout error_ll;

    @InjectView(R.id.join_group)
    TextView join_group;

    @javax.inject.Inject
    private AlertNotificationApi alertNotificationApi;

    public AllTopicFragment() {
        // Required empty public constructor
    }

    /**
     * Stores only the type, so mGroup and mCategory stay null and all-topic mode falls back to
     * getLatestTopics.
     */
    public static AllTopicFragment newInstance(String type) {
        AllTopicFragment fragment = new AllTopicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The category list is loaded only when both group and category are non-null; either one
     * missing sends all-topic mode to getLatestTopics.
     */
    public static AllTopicFragment newInstance(String type, Group group, Category category) {
        AllTopicFragment fragment = new AllTopicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_TYPE, type);
        args.putParcelable(ARG_GROUP_NAME, group);
        args.putParcelable(ARG_CATEGORY_NAME, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mArgType stays null and onViewCreated fails on its first equals call.
        if (getArguments() != null) {
            mArgType = getArguments().getString(ARG_PARAM_TYPE);
            mGroup = getArguments().getParcelable(ARG_GROUP_NAME);
            mCategory = getArguments().getParcelable(ARG_CATEGORY_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_all_topic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The join button routes to the explore screen whatever the list type is.
        join_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEnv.getRouter().showExploreCircle(getActivity(), "1");
            }
        });
        mxRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AllTopicAdapter(getActivity());
        // All-topic mode with a category loads page 0 of that category's topics, and otherwise
        // loads the latest topics. My-topic mode uses the same latest-topics request.
        if (mArgType.equals(ARG_PARAM_ALL_TOPIC)) {
            if (mGroup != null && mCategory != null) {
                int id = mCategory.getId();
                getTopicData(id, 0, mCategory);
            } else
                getLatestTopics();
        } else if (mArgType.equals(ARG_PARAM_MY_TOPIC)) {
            getLatestTopics();
        } else if (mArgType.equals(ARG_PARAM_ALL_MESSAGE)) {
            // Message mode switches the row layout before loading, so AllTopicAdapter receives
            // PrivateMessageItemLayoutBinding rows and binds them with MessageBinding.
            mxRecyclerView.setItemLayout(R.layout.private_message_item_layout);
            getPrivateNotification();
        } else {
            // An unknown type starts no request; the recycler's own progress is turned off and it
            // decides whether to show its empty state.
            mxRecyclerView.canShowProgress(false);
            mxRecyclerView.checkCanShowEmpty();
        }

        mxRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new OnRecyclerItemClickListener<Topic>() {
            @Override
            public void onItemClick(View view, Topic item) {
                if (mArgType.equals(ARG_PARAM_ALL_TOPIC)) {
                    aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(),
                            "DiscourseTopicOpen" + "_" + item.getTitle(),
                            Action.DC_OpenTopic,
                            "DiscourseTopicsScreen", Source.Mobile);

                    mEnv.getRouter().showTopicDetail(getActivity(), item.getId(), item.getTitle());

                } else if (mArgType.equals(ARG_PARAM_MY_TOPIC)) {
                    // A my-topic item may wrap a nested topic. When that topic and its title are
                    // present, its id and title are used for analytics and navigation; otherwise
                    // the item's own id and title are used.
                    if (item != null && item.getTopic() != null && item.getTopic().getTitle() != null) {

                        aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(),
                                "DiscourseTopicOpen" + "_" + item.getTopic().getTitle(),
                                Action.DC_OpenTopic,
                                "DiscourseTopicsScreen", Source.Mobile);
                        mEnv.getRouter().showTopicDetail(getActivity(), item.getTopic().getId(), item.getTopic().getTitle());

                    } else {
                        aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(),
                                "DiscourseTopicOpen" + "_" + item.getTitle(),
                                Action.DC_OpenTopic,
                                "DiscourseTopicsScreen", Source.Mobile);
                        mEnv.getRouter().showTopicDetail(getActivity(), item.getId(), item.getTitle());

                    }
                } else if (mArgType.equals(ARG_PARAM_ALL_MESSAGE)) {
                    // For a fancy title such as "Membership Request @alice", split("@")[1] gives "
                    // alice", which is trimmed to "alice" and opens that user's request list. A
                    // title with no "@" only shows a toast.
                    if ((item.getFancy_title() != null) && (!item.getFancy_title().isEmpty()) && item.getFancy_title().startsWith("Membership Request")) {
                        aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(),
                                "DiscourseMessageOpen" + "_" + item.getTitle(),
                                Action.DC_OpenMessage,
                                "DiscourseSummaryScreen", Source.Mobile);
                        if (item.getFancy_title().contains("@")) {
                            String username = item.getFancy_title().split("@")[1];
                            mEnv.getRouter().showRequestedList(getActivity(), username.trim());
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.message_validation_for_private_msg), Toast.LENGTH_LONG).show();
                        }


                    } else {
                        // Message items come from getPrivateNotification, where every kept topic
                        // had a post set, so getPost() supplies the topic id to open.
                        aHelper.addMxAnalytics_db(mEnv.getLoginPrefs().getUsername(),
                                "DiscourseMessageOpen" + "_" + item.getTitle(),
                                Action.DC_OpenMessage,
                                "DiscourseTopicsScreen", Source.Mobile);
                        mEnv.getRouter().showTopicDetail(getActivity(), item.getPost().getTopic_id(), item.getFancy_title());
                    }
                }
            }
        });
    }

    /**
     * Fetches the user's profile and, for each group that is not automatic, starts one getTopics
     * request. Each of those responses appends its topics to the same adapter.
     */
    private void getUserDetail(final String nickName) {
        mUserApi.getUserByUserName(nickName).enqueue(new DiscourseCallback<UserResponse>() {
            @Override
            protected void onResponse(@NonNull final UserResponse response) {
                if (response.getUser().getGroups().length != 0) {
                    for (Group x : response.getUser().getGroups()) {
                        if (!x.isAutomatic()) {
                            getTopics(x);
                        }
                    }

                } else {
                    // A user with no groups gets the error layout straight away, because no
                    // getTopics call will run to toggle it.
                    toggleEmptyVisibility();
                    mxRecyclerView.canShowProgress(false);
                }
            }

            @Override
            protected void onFailure(ResponseError responseError, @NonNull Throwable e) {
                super.onFailure(responseError, e);
                e.printStackTrace();
                mxRecyclerView.canShowProgress(false);
                mxRecyclerView.checkCanShowEmpty();

            }
        });

    }

    /**
     * Loads private messages through an error-handling callback built with the LOADING_UNCACHED
     * trigger. The pairing compares every topic with every post, so the work grows with the
     * product of their counts.
     */
    private void getPrivateNotification() {
        alertNotificationApi.getUserPrivateMessages().enqueue(new ErrorHandlingCallback<NewPrivateNotification>(getActivity(), CallTrigger.LOADING_UNCACHED) {
            @Override
            protected void onResponse(@NonNull NewPrivateNotification newNotificationModelResponse) {
                // Each topic is added once, carrying the last post with its id, and topics with
                // no matching post are left out.
                if (newNotificationModelResponse.getTopics() != null && newNotificationModelResponse.getTopics().size() > 0) {
                    List<Topic> privateConvetsationList = new ArrayList<>();
                    for (Topic topic : newNotificationModelResponse.getTopics()) {
                        for (Post post : newNotificationModelResponse.getPosts()) {
                            if (topic.getId() == post.getTopic_id()) {
                                topic.setPost(post);
                                if (!privateConvetsationList.contains(topic))
                                    privateConvetsationList.add(topic);
                            }
                        }
                    }
                    // The recycler is made visible before items are appended, in case an earlier
                    // empty state hid it.
                    mxRecyclerView.setVisibility(View.VISIBLE);
                    mAdapter.addAll(privateConvetsationList);
                } else {
                    // A null or empty topic list lets the recycler show its empty state instead of
                    // adding anything.
                    mxRecyclerView.checkCanShowEmpty();
                }
            }

            @Override
            public void onFailure(@NonNull Call<NewPrivateNotification> call, @NonNull Throwable error) {
                super.onFailure(call, error);
                progress_bar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the logged-in user's private messages by username and shows them newest first, each
     * topic labelled with its first poster.
     */
    private void getMessages() {
        progress_bar.setVisibility(View.VISIBLE);
        mUserApi.getUserPrivateMessages(mEnv.getLoginPrefs().getUsername()).enqueue(new DiscourseCallback<MessageResponse>() {
            @Override
            protected void onResponse(@NonNull MessageResponse response) {
                progress_bar.setVisibility(View.GONE);
                if (response.getTopic_list() != null && response.getTopic_list().getTopics().length > 0) {
                    List<Topic> topics = new ArrayList<>();
                    for (Topic x : response.getTopic_list().getTopics()) {

                        // A topic with no posters is still listed, just without a user attached.
                        if (x.getPosters() != null && x.getPosters().length > 0) {
                            // A poster id that does not appear in the users array yields null, so
                            // setUser may receive null.
                            Member publisher = getMemberFromResponse(x.getPosters()[0].getUser_id(), response.getUsers());
                            x.setUser(publisher);
                        }
                        topics.add(x);
                    }
                    // Compares topicTwo against topicOne to sort in descending order: a topic
                    // created later comes before one created earlier. If either date fails to
                    // parse, the comparator returns -1, so the order of those topics depends on
                    // how the sort pairs them.
                    Collections.sort(topics, new Comparator<Topic>() {
                        @Override
                        public int compare(Topic topicOne, Topic topicTwo) {
                            try {
                                return DateUtil.convertToDate(topicTwo.getCreated_at()).compareTo(DateUtil.convertToDate(topicOne.getCreated_at()));
                            } catch (Exception e) {
                                return -1;
                            }
                        }
                    });
                    mxRecyclerView.setVisibility(View.VISIBLE);
                    mAdapter.addAll(topics);
                } else {
                    mxRecyclerView.checkCanShowEmpty();
                }
                // Runs after both branches so the error layout matches the adapter's final
                // contents.
                toggleEmptyVisibility();
                mxRecyclerView.canShowProgress(false);
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                super.onFailure(call, t);
                progress_bar.setVisibility(View.GONE);
            }
        });
    }

    @Nullable
    private Member getMemberFromResponse(int userId, Member[] users) {
        for (Member user : users) {
            if (user.getId() == userId) {
                return user;
            }
        }
        return null;
    }

    private void getMyLatestTopic() {
        myTopicApi.getLatestTopic().enqueue(new DiscourseCallback<TopicData>() {
            @Override
            protected void onResponse(@NonNull TopicData response) {
            }
        });
    }

    /**
     * Loads one group's topics and tags each topic with that group before adding it.
     */
    private void getTopics(final Group group) {
        mGroupAPI.getGroupTopics(group.getName()).enqueue(new DiscourseCallback<List<Topic>>() {
            @Override
            protected void onResponse(@NonNull List<Topic> topics) {
                for (Topic topic : topics) {
                    topic.setGroup(group);
                }
                if (topics.size() > 0) {
                    mxRecyclerView.setVisibility(View.VISIBLE);
                    mAdapter.addAll(topics);
                    // Several group requests can append in any order, so the whole adapter list is
                    // re-sorted newest first after each append. The comparator falls back to -1 on
                    // unparsable dates, as in getMessages.
                    Collections.sort(mAdapter.getItems(), new Comparator<Topic>() {
                        @Override
                        public int compare(Topic topicOne, Topic topicTwo) {
                            try {
                                return DateUtil.convertToDate(topicTwo.getCreated_at()).compareTo(DateUtil.convertToDate(topicOne.getCreated_at()));
                            } catch (Exception e) {
                                return -1;
                            }
                        }
                    });
                    // The sort changes the order without the adapter being told, so a full refresh
                    // is needed for the rows to redraw in the new order.
                    mAdapter.notifyDataSetChanged();
                }
                toggleEmptyVisibility();
                mxRecyclerView.canShowProgress(false);
            }
        });
    }

    /**
     * Loads one page of a category's topics, stores the prepared list on the category, and
     * replaces the adapter's contents with it. Each topic is tagged with mGroup, not with the
     * category.
     */
    private void getTopicData(int id, int pageNo, final Category category) {
        progress_bar.setVisibility(View.VISIBLE);
        categoryAPI.getTopicList(id, pageNo).enqueue(new DiscourseCallback<TopicResponse>() {
            @Override
            protected void onResponse(@NonNull TopicResponse response) {
                progress_bar.setVisibility(View.GONE);
                List<Topic> topics = prepareTopicList(response);
                category.setTopic(topics);
                if (topics != null && !topics.isEmpty() && topics.size() > 0) {
                    mxRecyclerView.setVisibility(View.VISIBLE);
                    for (Topic topic : topics) {
                        topic.setGroup(mGroup);
                    }
                    mAdapter.setItems(topics);
                } else {
                    // An empty page hides the recycler; toggleEmptyVisibility below then shows the
                    // error layout because the adapter reports empty.
                    mxRecyclerView.setVisibility(View.GONE);
                }

                mAdapter.notifyDataSetChanged();
                toggleEmptyVisibility();
                mxRecyclerView.canShowProgress(false);
            }

            @Override
            protected void onFailure(ResponseError responseError, @NonNull Throwable e) {
                super.onFailure(responseError, e);
                progress_bar.setVisibility(View.GONE);
                e.printStackTrace();
            }
        });
    }

    /**
     * Replaces the adapter's contents with the latest topics, with no empty check.
     * toggleEmptyVisibility then decides whether the error layout is shown.
     */
    private void getLatestTopics() {
        progress_bar.setVisibility(View.VISIBLE);
        mTopicApi.getMyTopics().enqueue(new DiscourseCallback<TopicResponse>() {
            @Override
            protected void onResponse(@NonNull TopicResponse response) {
                progress_bar.setVisibility(View.GONE);
                List<Topic> topics = prepareTopicList(response);
                mAdapter.setItems(topics);
                toggleEmptyVisibility();
                mxRecyclerView.canShowProgress(false);
            }

            @Override
            public void onFailure(Call<TopicResponse> call, Throwable t) {
                super.onFailure(call, t);
                progress_bar.setVisibility(View.GONE);
            }
        });
    }

    @NonNull
    private List<Topic> prepareTopicList(TopicResponse response) {
        List<Topic> topics = new ArrayList<>();
        for (Topic topic : response.getTopic_list().getTopics()) {
            // When no user matches, getUser returns a fresh User, so the publisher is built from
            // that default object's id, username and avatar template.
            User publisher = getUser(topic.getPosters()[0].getUser_id(), response.getUsers());
            topic.setPublisher(new Member(publisher.getId(), publisher.getUsername(), publisher.getAvatar_template()));
            topics.add(topic);
        }
        return topics;
    }

    /**
     * A linear search by id that never returns null, falling back to a new User instance.
     */
    private User getUser(int user_id, User[] users) {
        for (User user : users) {
            if (user.getId() == user_id) {
                return user;
            }
        }
        return new User();
    }

    /**
     * The error layout is shown when the adapter has not been created yet or holds no items, and
     * hidden otherwise.
     */
    private void toggleEmptyVisibility() {
        if (mAdapter != null && !mAdapter.isEmpty()) {
            error_ll.setVisibility(View.GONE);
        } else
            error_ll.setVisibility(View.VISIBLE);
    }

    /**
     * Binds each row according to the generated binding type, which follows the item layout set on
     * the recycler. Topic rows use TopicBinding, and message rows use MessageBinding together with
     * the Discourse base URL.
     */
    class AllTopicAdapter extends MxInfiniteAdapter<Topic> {
        /**
         * Read from the environment config when the adapter is constructed, which happens in
         * onViewCreated after injection has filled mEnv.
         */
        private String baseUrl = mEnv.getConfig().getDiscourseBaseUrl();

        public AllTopicAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBind(@NonNull ViewDataBinding binding, @NonNull Topic item,
                           @Nullable OnRecyclerItemClickListener<Topic> listener) {
            if (binding instanceof TopicItemLayoutBinding) {
                TopicItemLayoutBinding topicItemLayoutBinding = (TopicItemLayoutBinding) binding;
                new TopicBinding(getContext(), topicItemLayoutBinding).bind(item, listener);
            } else if (binding instanceof PrivateMessageItemLayoutBinding) {
                PrivateMessageItemLayoutBinding privateMessageItemLayoutBinding = (PrivateMessageItemLayoutBinding) binding;
                new MessageBinding(privateMessageItemLayoutBinding, getContext(), baseUrl).bind(item, listener);
            }

        }
    }

    /**
     * Binds rows the same way as AllTopicAdapter, choosing the binder from the binding type and
     * passing the Discourse base URL only to MessageBinding.
     */
    class MyTopicAdapter extends MxInfiniteAdapter<Topic> {
        private String baseUrl = mEnv.getConfig().getDiscourseBaseUrl();

        public MyTopicAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBind(@NonNull ViewDataBinding binding, @NonNull Topic item,
                           @Nullable OnRecyclerItemClickListener<Topic> listener) {
            if (binding instanceof TopicItemLayoutBinding) {
                TopicItemLayoutBinding topicItemLayoutBinding = (TopicItemLayoutBinding) binding;
                new TopicBinding(getContext(), topicItemLayoutBinding).bind(item, listener);
            } else if (binding instanceof PrivateMessageItemLayoutBinding) {
                PrivateMessageItemLayoutBinding privateMessageItemLayoutBinding = (PrivateMessageItemLayoutBinding) binding;
                new MessageBinding(privateMessageItemLayoutBinding, getContext(), baseUrl).bind(item, listener);
            }

        }
    }
}
