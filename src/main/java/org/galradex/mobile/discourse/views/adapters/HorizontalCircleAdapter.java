/*
 * Binds groups into a fixed-size MxFiniteAdapter list of cards. Each card shows the flair image or
 * a default, the group name, and a preview of its latest topic with author and time when
 * available. Tapping the card passes the group to the optional listener.
 */
package org.galradex.mobile.discourse.views.adapters;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.maurya.mx.mxlib.core.MxFiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import org.galradex.mobile.R;
import org.galradex.mobile.databinding.MxRowCircleBinding;
import org.galradex.mobile.discourse.model.group.Group;
import org.galradex.mobile.util.DateUtil;

public class HorizontalCircleAdapter extends MxFiniteAdapter<Group> {
    public HorizontalCircleAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBind(@NonNull ViewDataBinding binding, @NonNull Group group, @Nullable OnRecyclerItemClickListener<Group> listener) {
        if (binding instanceof MxRowCircleBinding) {
            MxRowCircleBinding item = (MxRowCircleBinding) binding;
            if(!TextUtils.isEmpty(group.getFlair_url()))
                Glide.with(getContext()).load(group.getFlair_url()).placeholder(R.drawable.galradex_default).dontAnimate().into(item.msgUserImage);
            else {
                // Cancels any pending load on this recycled image view, so an earlier group's
                // request cannot later overwrite the default image.
                Glide.clear(item.msgUserImage);
                item.msgUserImage.setImageResource(R.drawable.galradex_default);
            }

            item.msgUserNameText.setText(group.getName());
            // A missing topic, or one with id 0, is treated as no messages, and the card shows the
            // fixed "No messages yet" text.
            if (group!=null && group.getTopic()!=null && group.getTopic().getId()!=0){
                String title = group.getTopic().getTitle();
                if (group.getTopic().getUser() != null) {
                    // With an author the preview reads "author name : topic title" and the time is
                    // shown; without one, only the title shows and the time is hidden.
                    title = group.getTopic().getUser().getName() + " : " + group.getTopic().getTitle();
                    item.msgTimeText.setVisibility(View.VISIBLE);

                    if (group.getTopic().getCreated_at() != null)
                        item.msgTimeText.setText(DateUtil.covertTimeToText(group.getTopic().getCreated_at()));
                    else
                        item.msgTimeText.setText(DateUtil.getRelativeTime(group.getTopic().getCreated_at()));

                } else {
                    item.msgTimeText.setVisibility(View.GONE);

                }
                item.msgText.setText(title);
            }else {
                item.msgText.setText("No messages yet");

            }
            item.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, group);
                    }
                }
            });
        }

    }
}
