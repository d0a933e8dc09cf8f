/*
 * Bottom sheet for inviting a member to a topic. On view creation it fetches the topics started by
 * the logged-in user and lists their titles. Tapping a row calls invite, which sends the username
 * stored in the arguments to that topic. Injection in onCreate must finish before onViewCreated
 * uses mTopicAPI and mLoginPrefs. Both requests report back through DiscourseCallback.
 */
package org.galradex.mobile.discourse.views.topic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.inject.Inject;

import org.galradex.mobile.R;
import org.galradex.mobile.discourse.model.ResponseError;
import org.galradex.mobile.discourse.model.topic.Topic;
import org.galradex.mobile.discourse.model.topic.TopicResponse;
import org.galradex.mobile.discourse.model.user.User;
import org.galradex.mobile.discourse.net.DiscourseCallback;
import org.galradex.mobile.discourse.net.topic.TopicAPI;
import org.galradex.mobile.module.prefs.LoginPrefs;

import roboguice.RoboGuice;

/**
 * Lists the topics the logged-in user started; picking one invites the member given to
 * {@link #newInstance(String)} to that topic.
 */
public class TopicSelectBottomSheet extends BottomSheetDialogFragment {
    /**
     * Bundle key under which newInstance stores the member to invite. invite reads it back from
     * getArguments.
     */
    private static final String ARG_USERNAME = "USERNAME";

    @Inject
    TopicAPI mTopicAPI;
    @Inject
    LoginPrefs mLoginPrefs;

    /**
     * Passing the username through arguments rather than a field lets it survive the fragment
     * being recreated.
     */
    public static TopicSelectBottomSheet newInstance(String username) {
        TopicSelectBottomSheet sheet = new TopicSelectBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_USERNAME, username);
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields. This has to run before onViewCreated, which is the first place
        // that uses them.
        RoboGuice.getInjector(getActivity()).injectMembers(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_topic_select, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView list = view.findViewById(R.id.topic_select_list);
        View progress = view.findViewById(R.id.topic_select_progress);
        View empty = view.findViewById(R.id.topic_select_empty);
        // The list is loaded for the logged-in user from LoginPrefs, not for the member being
        // invited.
        mTopicAPI.getTopicByUsername(mLoginPrefs.getUsername()).enqueue(new DiscourseCallback<TopicResponse>() {
            @Override
            protected void onResponse(@NonNull TopicResponse response) {
                progress.setVisibility(View.GONE);
                Topic[] topics = response.getTopic_list().getTopics();
                // titles keeps the order of topics, so a row's position also indexes the matching
                // Topic in the click listener.
                String[] titles = new String[topics.length];
                for (int i = 0; i < topics.length; i++) {
                    titles[i] = topics[i].getTitle();
                }
                list.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, titles));
                list.setOnItemClickListener((parent, row, position, id) -> invite(topics[position]));
                // The empty view shows only when the list has zero topics. Otherwise the list
                // stays in view.
                empty.setVisibility(topics.length == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onFailure(@Nullable ResponseError error, @NonNull Throwable t) {
                // Keeps the default logging, then hides the progress view and shows the empty view
                // in place of a list.
                super.onFailure(error, t);
                progress.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            }
        });
    }

    private void invite(Topic topic) {
        mTopicAPI.inviteUserToTopic(topic.getId(), getArguments().getString(ARG_USERNAME)).enqueue(new DiscourseCallback<User>() {
            @Override
            protected void onResponse(@NonNull User user) {
                // The reply can arrive after the sheet is gone. getString and dismiss would then
                // fail, so nothing runs once the fragment is detached.
                if (!isAdded()) return;
                Toast.makeText(getActivity(), getString(R.string.member_invited), Toast.LENGTH_SHORT).show();
                dismiss();
            }

            @Override
            protected void onFailure(@Nullable ResponseError error, @NonNull Throwable t) {
                super.onFailure(error, t);
                if (!isAdded()) return;
                // error is non-null here, because each DiscourseCallback failure path builds a
                // ResponseError. It may still carry a null message.
                Toast.makeText(getActivity(), error.getMsg(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
