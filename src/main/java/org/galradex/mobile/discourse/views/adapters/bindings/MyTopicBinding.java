/*
 * Fills one row of the user's own topics from a MyTopics model: lock icon, new-post, reply and
 * poster counts, author name, title and last-posted time, then a click handler. Null counts show
 * as "0", and a missing date hides its view. getTopicSubTitleText builds a group, author and
 * post-count line as HTML.
 */
package org.galradex.mobile.discourse.views.adapters.bindings;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import org.galradex.mobile.R;
import org.galradex.mobile.databinding.LayoutMyTopicsBinding;
import org.galradex.mobile.discourse.model.topic.my_topics.MyTopics;
import org.galradex.mobile.util.DateUtil;

public class MyTopicBinding {

    private LayoutMyTopicsBinding binding;
    private Context context;
    public MyTopicBinding(Context con, LayoutMyTopicsBinding binding) {
        context = con;
        this.binding = binding;
    }

    public void bind(@NonNull final MyTopics myTopic, @Nullable final OnRecyclerItemClickListener<MyTopics> listener) {

        // Closed and archived topics both show the same lock icon.
        if (myTopic.isClosed() || myTopic.isArchived()) {
            binding.topicIcon.setVisibility(View.VISIBLE);
            binding.topicIcon.setImageResource(R.drawable.ic_lock_grey_500_24dp);
        } else {
            binding.topicIcon.setVisibility(View.GONE);
        }

        // If getNewPosts returns null, String.valueOf gives the text "null", and this check maps
        // that text to "0".
        if (TextUtils.isEmpty(String.valueOf(myTopic.getNewPosts())) || String.valueOf(myTopic.getNewPosts()).equals("null")) {
            binding.newPosts.setText("0");
        } else {
            binding.newPosts.setText(String.valueOf(myTopic.getNewPosts()));
        }
        if (myTopic.getReplyCount() != null) {
            binding.replyCount.setText(String.valueOf(myTopic.getReplyCount()));
        } else
            binding.replyCount.setText("0");
        // getPosters must not be null; the shown count is the list size, so three posters show
        // "3".
        binding.users.setText(String.valueOf(myTopic.getPosters().size()));
        // The name is set only when user info is present. Otherwise the view is cleared.
        if(myTopic.getMyTopicUsers() != null)
        {
            binding.postCountText.setText(myTopic.getMyTopicUsers().getUsername());
        } else {
            binding.postCountText.setText("");
        }
        binding.topicNameText.setText(Html.fromHtml(myTopic.getTitle()));
        // The reply-count label is always hidden here, and replies show in replyCount instead.
        binding.replyCountText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(myTopic.getLastPostedAt())) {
            binding.lastPostedText.setVisibility(View.VISIBLE);
           binding.lastPostedText.setText(DateUtil.covertTimeToText(myTopic.getLastPostedAt()));
        } else {
            binding.lastPostedText.setVisibility(View.GONE);
        }
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener gets publisherPic as its view, not the row that was clicked.
                    listener.onItemClick(binding.publisherPic, myTopic);
                }
            }
        });
    }

    /**
     * Builds "Group | Created By name | n Posts". An empty group drops its prefix, and the count
     * reads "Post" for 1 or less and "Posts" for 2 or more, with the number formatted by the app's
     * TextUtils.format.
     */
    private Spanned getTopicSubTitleText(String groupName, String username, int postCount) {
        String groupFormat="<font color='#00B4CA'><b>"+groupName+ "</b></font> |";
        groupFormat = TextUtils.isEmpty(groupName)?"":groupFormat;
        return Html.fromHtml(groupFormat+" Created By <b>"+username+"</b> | " + org.galradex.mobile.util.TextUtils.format(postCount)+ (postCount>1?" Posts":" Post"));
    }

}
