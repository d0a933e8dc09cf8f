/*
 * Fills one topic row with a lock icon, publisher avatar, a subtitle with group, author and post
 * count, the title and the creation time, then a click handler. Author data comes from getUser
 * when present and from getPublisher otherwise. Each of these paths reads the post count from a
 * different place, and the forum base URL is looked up from the application environment on every
 * bind.
 */
package org.galradex.mobile.discourse.views.adapters.bindings;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import org.galradex.mobile.R;
import org.galradex.mobile.base.MainApplication;
import org.galradex.mobile.databinding.TopicItemLayoutBinding;
import org.galradex.mobile.discourse.model.topic.Topic;
import org.galradex.mobile.util.DateUtil;

public class TopicBinding {
    private TopicItemLayoutBinding binding;
    private Context context;

    public TopicBinding(Context con, TopicItemLayoutBinding binding)
    {
        context = con;
        this.binding = binding;
    }

    public void bind(@NonNull final Topic topic, @Nullable final OnRecyclerItemClickListener<Topic> listener) {

        // Closed and archived topics share one lock icon, and other topics hide it.
        if (topic.isClosed() || topic.isArchived()) {
            binding.topicIcon.setVisibility(View.VISIBLE);
            binding.topicIcon.setImageResource(R.drawable.ic_lock_grey_500_24dp);
        } else {
            binding.topicIcon.setVisibility(View.GONE);
        }

        if(topic.getUser() != null)
        {
            // The avatar is resolved against the forum host of the settings (Config).
            // String.valueOf turns a null URL into "null".
            Glide.with(context).load(String.valueOf(topic.getUser().getAvatarFullUrl(MainApplication.getEnvironment(context).getConfig().getDiscourseBaseUrl()))).placeholder(R.drawable.galradex_user).dontAnimate().into(binding.publisherPic);
            // A null group becomes an empty name, which drops the group prefix. The count comes
            // from the nested getTopic object, which must be non-null here.
            binding.postCountText.setText(getTopicSubTitleText(topic.getGroup()==null?"":topic.getGroup().getName(), topic.getUser().getUsername(), topic.getTopic().getPosts_count()));
        }
        else
        {
            // Without a user, getPublisher must be non-null. This load sets no placeholder, and
            // the count is read from the topic itself.
            Glide.with(context).load(String.valueOf(topic.getPublisher().getAvatarFullUrl(MainApplication.getEnvironment(context).getConfig().getDiscourseBaseUrl()))).into(binding.publisherPic);
            binding.postCountText.setText(getTopicSubTitleText("",topic.getPublisher().getUsername(), topic.getPosts_count()));
        }
        binding.topicNameText.setText(Html.fromHtml(topic.getTitle()));
        binding.replyCountText.setVisibility(View.GONE);
        // The time shown is the creation time, and the view hides when that time is empty or null.
        if (!TextUtils.isEmpty(topic.getCreated_at())) {
            binding.lastPostedText.setVisibility(View.VISIBLE);
            binding.lastPostedText.setText(DateUtil.covertTimeToText(topic.getCreated_at()));
        } else {
            binding.lastPostedText.setVisibility(View.GONE);
        }
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // As in MyTopicBinding, the listener gets publisherPic as its view.
                    listener.onItemClick(binding.publisherPic, topic);
                }
            }
        });
    }

    /**
     * With group "Dev", user "user1" and 5 posts, this yields a bold colored "Dev |" followed by
     * "Created By user1 | 5 Posts". A count of 1 gives "Post".
     */
    private Spanned getTopicSubTitleText(String groupName, String username, int postCount) {
        String groupFormat="<font color='#00B4CA'><b>"+groupName+ "</b></font> |";
                          groupFormat = TextUtils.isEmpty(groupName)?"":groupFormat;
        return Html.fromHtml(groupFormat+" Created By <b>"+username+"</b> | " + org.galradex.mobile.util.TextUtils.format(postCount)+(postCount>1?" Posts":" Post"));
    }

}
