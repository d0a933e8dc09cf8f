/*
 * Fills a fixed-size list of member cards with an avatar and a display name. Avatar URLs are
 * resolved against the base URL given at construction. Tapping a card reports the member together
 * with its profile image view.
 */
package org.galradex.mobile.discourse.views.adapters;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.maurya.mx.mxlib.core.MxFiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import org.galradex.mobile.R;
import org.galradex.mobile.databinding.MemberItemLayoutBinding;
import org.galradex.mobile.discourse.model.user.Member;

public class HorizontalMemberAdapter extends MxFiniteAdapter<Member> {
    private String mBaseUrl;

    public HorizontalMemberAdapter(Context context, String baseUrl) {
        super(context);
        mBaseUrl = baseUrl;
    }

    @Override
    public void onBind(@NonNull ViewDataBinding binding, @NonNull Member member, @Nullable OnRecyclerItemClickListener<Member> listener) {
        if (binding instanceof MemberItemLayoutBinding) {
            MemberItemLayoutBinding item = (MemberItemLayoutBinding) binding;
            // The default user image serves both as placeholder while loading and as the error
            // image if the load fails.
            Glide.with(getContext()).load(member.getAvatarFullUrl(mBaseUrl)).placeholder(R.drawable.galradex_user).dontAnimate().error(R.drawable.galradex_user).into(item.itemMemberProfileImage);
            // Falls back to the username when the name is null or empty.
            if(member.getName() != null && !member.getName().isEmpty()){
                item.itemMemberNameText.setText(member.getName());
            }else {
                item.itemMemberNameText.setText(member.getUsername());
            }

            // The listener receives the profile image view rather than the tapped root.
            item.getRoot().setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(item.itemMemberProfileImage, member);
                }
            });
        }

    }
}
