/*
 * Shows a one-to-one chat thread with the user named by the REPLY_TO argument and lets the
 * signed-in user post to it. On each resume or refresh it first looks up the topic id for the
 * conversation between the logged-in username and that user. A non-zero id triggers loading that
 * topic's posts into the recycler, while zero, null or a failure shows the empty-state text
 * instead. The id found is kept in topic_id, and that field decides whether sending a comment
 * creates a new conversation or replies to the existing one. After a create, the returned topic id
 * is stored so that later sends become replies.
 */
package org.galradex.mobile.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.maurya.mx.mxlib.view.MxRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.discourse.model.ResponseError;
import org.galradex.mobile.discourse.net.DiscourseCallback;
import org.galradex.mobile.http.CallTrigger;
import org.galradex.mobile.http.ErrorHandlingCallback;
import org.galradex.mobile.model.personal_chat.GetPersonalChatData;
import org.galradex.mobile.model.personal_chat.PersonalChatData;
import org.galradex.mobile.model.personal_chat.PersonalChatTopicId;
import org.galradex.mobile.personal_chat.PersonalChatApi;
import org.galradex.mobile.personal_chat.PersonalChatGetApi;
import org.galradex.mobile.view.adapters.PersonalChatAdapter;
import org.galradex.mobile.view.custom.IconProgressBar;

import roboguice.inject.InjectView;

public class PersonalChatFragment extends BaseFragment {

    public static final String REPLY_TO = "PersonalChatFragment_POST_REPLY_TO";
    public static final String COMPOSE_TYPE = "PersonalChatFragment_COMPOSE_TYPE";
    /**
     * Only this value and COMPOSE_TYPE_PRIVATE_MSG make onCreate read REPLY_TO; any other compose
     * type leaves mReplyTo null.
     */
    public static final int COMPOSE_TYPE_POST_REPLY = 27;
    public static final int COMPOSE_TYPE_PRIVATE_MSG = 29;

    private PersonalChatAdapter personalChatAdapter;
    private int mComposeType;
    private String mReplyTo;
    /**
     * Zero means no conversation is known yet, which makes addComment create one instead of
     * replying. It is set by a successful topic-id lookup and by the topic id of a newly created
     * post.
     */
    private Integer topic_id = 0;
    @InjectView(R.id.card_replying_to)
    private CardView cardReplyingTo;
    @InjectView(R.id.personal_chat_recycler)
    MxRecyclerView mxRecyclerView;
    @InjectView(R.id.btn_comment)
    private CircleImageView btnComment;
    @InjectView(R.id.et_comment)
    private EditText etComment;
    @Inject
    PersonalChatGetApi personalChatGetApi;
    @Inject
    PersonalChatApi personalChatApi;
    @InjectView(R.id.empty_state_text)
    TextView mEmptyTextView;

    @Inject
    EdxEnvironment mEnv;
    @InjectView(R.id.loading_indicator)
    IconProgressBar mProgressIndicator;

    /**
     * The bundle is expected to hold COMPOSE_TYPE and, for the two compose types, REPLY_TO;
     * onCreate reads both keys from it.
     */
    public static PersonalChatFragment newInstance(Bundle args) {
        PersonalChatFragment fragment = new PersonalChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, and 0 matches neither compose type, so
            // mReplyTo stays null in that case.
            mComposeType = getArguments().getInt(COMPOSE_TYPE);
            if (mComposeType == COMPOSE_TYPE_POST_REPLY || mComposeType == COMPOSE_TYPE_PRIVATE_MSG) {
                mReplyTo = getArguments().getString(REPLY_TO);
            }
        }
        // Needed so that onCreateOptionsMenu is called and the refresh item appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_chat, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built here, once the injected views exist, because every network callback
        // below reads and updates it.
        personalChatAdapter = new PersonalChatAdapter(getActivity(), mEnv);
        mxRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mxRecyclerView.setAdapter(personalChatAdapter);
        // The text is trimmed before sending, so input made only of spaces becomes empty and
        // addComment ignores it.
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addComment(etComment.getText().toString().trim());
            }
        });
        etComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On gaining focus, the list scrolls to the last index, size minus one; with 5
                // posts that is position 4, so the newest post is in view while typing.
                if (b) {
                    if (personalChatAdapter.getItems() != null && !personalChatAdapter.getItems().isEmpty()) {
                        mxRecyclerView.smoothScrollToPosition(personalChatAdapter.getItems().size() - 1);
                    }
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh_fragment_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh repeats the whole lookup-then-load chain, and the result of super is still
        // returned.
        if (item.getItemId() == R.id.refresh) getMessageTopicId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running the lookup on every resume, including the first, reloads the thread each time
        // the fragment returns to the foreground.
        getMessageTopicId();
    }

    private void getMessageTopicId() {
        mProgressIndicator.setVisibility(View.VISIBLE);
        // The lookup is keyed by the signed-in username and the other participant from the
        // arguments.
        personalChatGetApi.getMessageTopicId(mEnv.getLoginPrefs().getUsername(), mReplyTo)
                .enqueue(new ErrorHandlingCallback<PersonalChatTopicId>(getActivity(), CallTrigger.LOADING_UNCACHED, null) {

                    @Override
                    protected void onResponse(@NonNull PersonalChatTopicId responseBody) {
                        // Both null and 0 count as no conversation. In that branch topic_id keeps
                        // whatever value it already held.
                        if (responseBody.getData() != null && responseBody.getData() != 0) {
                            topic_id = responseBody.getData();
                            // Loading the posts is chained after the lookup, so the progress
                            // indicator stays visible until the second call finishes.
                            getPersonalChat(responseBody.getData());
                        } else {
                            mProgressIndicator.setVisibility(View.GONE);
                            mxRecyclerView.hideAnyLoading();
                            mEmptyTextView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(@NonNull Throwable error) {
                        super.onFailure(error);
                        mProgressIndicator.setVisibility(View.GONE);
                        mxRecyclerView.hideAnyLoading();
                        mEmptyTextView.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void getPersonalChat(int id) {
        personalChatApi.getPersonalChat(id).enqueue(new DiscourseCallback<GetPersonalChatData>() {

            @Override
            protected void onResponse(@NonNull GetPersonalChatData responseBody) {
                mProgressIndicator.setVisibility(View.GONE);
                // A null posts list is treated like an empty conversation and shows the
                // empty-state text.
                if (responseBody != null && responseBody.getPostStream().getPosts() != null) {
                    mEmptyTextView.setVisibility(View.GONE);
                    // The adapter's items are replaced with the full post list, not appended to
                    // it, so repeated refreshes do not duplicate posts.
                    personalChatAdapter.setItems(responseBody.getPostStream().getPosts());
                    personalChatAdapter.notifyDataSetChanged();
                    if (personalChatAdapter.getItems() != null && !personalChatAdapter.getItems().isEmpty()) {
                        // Scrolls toward the end of the list so the latest post is shown after a
                        // load.
                        mxRecyclerView.smoothScrollToPosition(personalChatAdapter.getItems().size());
                    }
                    cardReplyingTo.setVisibility(View.GONE);
                    etComment.setText("");
                    // Re-checks the item count: an empty post list leaves the empty-state text
                    // visible even though the call succeeded.
                    canToggleEmptyState();
                } else {
                    mProgressIndicator.setVisibility(View.GONE);
                    mxRecyclerView.hideAnyLoading();
                    mEmptyTextView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable t) {
                super.onFailure(error, t);
                mProgressIndicator.setVisibility(View.GONE);
                mEmptyTextView.setVisibility(View.VISIBLE);
                mxRecyclerView.hideAnyLoading();
                // The recycler gets a chance to show its own empty state as well as the fragment's
                // text view.
                mxRecyclerView.checkCanShowEmpty();
                t.printStackTrace();
            }
        });

    }

    /**
     * Each comment is wrapped in a paragraph tag before sending. The choice between creating a
     * conversation and replying depends only on whether topic_id is still zero.
     */
    private void addComment(String comment) {
        if (comment.isEmpty()) {
            return;
        }
        // equals is used because topic_id is a boxed Integer; with equals, the result does not
        // depend on whether two boxes are the same object.
        if (topic_id.equals(0)) {
            // A first message goes to the user in mReplyTo and starts a new conversation.
            personalChatApi.createPersonalChat("<p>" + comment + "</p>", mReplyTo)
                    .enqueue(new DiscourseCallback<PersonalChatData>() {

                        @Override
                        protected void onResponse(@NonNull PersonalChatData responseBody) {
                            if (responseBody != null) {
                                // The returned post is appended locally, so the thread updates
                                // without reloading it from the server.
                                personalChatAdapter.add(responseBody);
                                // Storing the new topic id sends every later comment in this
                                // fragment down the reply branch.
                                topic_id = responseBody.getTopic_id();
                                personalChatAdapter.notifyDataSetChanged();
                                cardReplyingTo.setVisibility(View.GONE);
                                etComment.setText("");
                                canToggleEmptyState();
                                showLongSnack(getString(R.string.discussion_circle_comment_added_successfully));
                            } else {
                                showLongSnack(getString(R.string.discussion_circle_comment_not_added));
                            }
                        }

                        @Override
                        protected void onFailure(ResponseError error, @NonNull Throwable t) {
                            super.onFailure(error, t);
                            mxRecyclerView.hideAnyLoading();
                            mxRecyclerView.checkCanShowEmpty();
                            showLongSnack(getString(R.string.discussion_circle_comment_not_added));
                            t.printStackTrace();
                        }
                    });
        } else {
            // Later messages are posted into the known topic_id rather than to a recipient name.
            personalChatApi.replyToPersonalChat("<p>" + comment + "</p>", 1, topic_id)
                    .enqueue(new DiscourseCallback<PersonalChatData>() {

                        @Override
                        protected void onResponse(@NonNull PersonalChatData responseBody) {
                            if (responseBody != null) {
                                personalChatAdapter.add(responseBody);
                                personalChatAdapter.notifyDataSetChanged();
                                if (personalChatAdapter.getItems() != null && !personalChatAdapter.getItems().isEmpty()) {
                                    // As after a load, the list scrolls toward the end so the post
                                    // just added is visible.
                                    mxRecyclerView.smoothScrollToPosition(personalChatAdapter.getItems().size());
                                }
                                cardReplyingTo.setVisibility(View.GONE);
                                etComment.setText("");
                                // The input is cleared and the empty state re-evaluated only on
                                // success; on failure the typed text stays in the box.
                                canToggleEmptyState();
                                showLongSnack(getString(R.string.discussion_circle_comment_added_successfully));
                            } else {
                                showLongSnack(getString(R.string.discussion_circle_comment_not_added));
                            }
                        }

                        @Override
                        protected void onFailure(ResponseError error, @NonNull Throwable t) {
                            super.onFailure(error, t);
                            mxRecyclerView.hideAnyLoading();
                            mxRecyclerView.checkCanShowEmpty();
                            showLongSnack(getString(R.string.discussion_circle_comment_not_added));
                            t.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Hides the empty-state text when the adapter holds at least one item and shows it otherwise,
     * including when the adapter has not been created yet.
     */
    protected void canToggleEmptyState() {
        mEmptyTextView.setVisibility(personalChatAdapter != null && personalChatAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }
}
