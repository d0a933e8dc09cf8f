/*
 * Fills one private-message row from a Topic with its title, relative time, optional post blurb
 * and avatar, then wires the row click to an optional listener. The avatar URL is resolved against
 * the base URL given to the constructor.
 */
package org.galradex.mobile.discourse.views.adapters.bindings;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import org.galradex.mobile.R;
import org.galradex.mobile.databinding.PrivateMessageItemLayoutBinding;
import org.galradex.mobile.discourse.model.topic.Topic;
import org.galradex.mobile.util.DateUtil;

public class MessageBinding {
    PrivateMessageItemLayoutBinding binding;
    Context context;
    private String baseUrl;
    public MessageBinding(PrivateMessageItemLayoutBinding binding, Context context,String baseUrl) {
        this.binding = binding;
        this.context = context;
        this.baseUrl = baseUrl;
    }

    public void bind(@NonNull final Topic model, @Nullable final OnRecyclerItemClickListener<Topic> listener) {
        // Html.fromHtml turns markup and entities in the title into styled text.
        binding.msgUserNameText.setText(Html.fromHtml(model.getFancy_title()));
        binding.msgTimeText.setText(DateUtil.covertTimeToText(model.getLast_posted_at()));

        // A topic without a post hides the blurb view rather than showing empty text.
        if(model.getPost() != null) {
            binding.msgText.setVisibility(View.VISIBLE);
            binding.msgText.setText(model.getPost().getBlurb());
        } else
        {
            binding.msgText.setVisibility(View.GONE);
        }
                // With no user or an empty avatar template, no load is started and the image view
                // keeps whatever it last showed.
                if (model.getUser() != null && !TextUtils.isEmpty(model.getUser().getAvatar_template())) {
            Glide.with(context).load(model.getUser().getAvatarFullUrl(baseUrl))
                    .placeholder(R.drawable.profile_user_placeholder).dontAnimate().into(binding.msgUserImage);}

        // Each bind replaces the row's click listener, and a null listener makes clicks do
        // nothing.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, model);
                }
            }
        });
    }

}
