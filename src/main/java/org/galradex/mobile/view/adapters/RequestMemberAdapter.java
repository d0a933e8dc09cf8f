/*
 * Binds each membership request into an item_request_layout row: an avatar built from the base URL
 * given to the constructor, a display name, and "@" plus the username. The help button passes the
 * row's member to the adapter's listener. Rows of any other binding type are skipped.
 */
package org.galradex.mobile.view.adapters;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.maurya.mx.mxlib.core.MxInfiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import org.galradex.mobile.R;
import org.galradex.mobile.databinding.ItemRequestLayoutBinding;
import org.galradex.mobile.request.RequestMember;

/**
 * Membership requests of a circle: avatar, name and username; the help button hands the row to
 * the listener, which offers accept / reject.
 */
public class RequestMemberAdapter extends MxInfiniteAdapter<RequestMember> {
    /**
     * Given to getAvatarFullUrl for each member to form that member's avatar address.
     */
    private String mBaseUrl;

    public RequestMemberAdapter(Context context, String baseUrl) {
        super(context);
        mBaseUrl = baseUrl;
    }

    @Override
    public void onBind(@NonNull ViewDataBinding binding, @NonNull RequestMember member, @Nullable OnRecyclerItemClickListener<RequestMember> listener) {
        if (binding instanceof ItemRequestLayoutBinding) {
            ItemRequestLayoutBinding item = (ItemRequestLayoutBinding) binding;
            // The same user drawable shows while loading and on failure; dontAnimate skips Glide's
            // fade-in.
            Glide.with(getContext()).load(member.getAvatarFullUrl(mBaseUrl)).dontAnimate().placeholder(R.drawable.galradex_user).error(R.drawable.galradex_user).into(item.itemMemberImage);
            // Falls back to the username when the name is null or empty; for example, name "" with
            // username "u1" shows "u1" and "@u1".
            item.itemMemberTitleText.setText(member.getName() != null && !member.getName().isEmpty() ? member.getName() : member.getUsername());
            item.itemMemberSubtitleText.setText("@" + member.getUsername());
            // The click forwards the help button itself as the view; with no listener, it does
            // nothing.
            item.help.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(item.help, member);
                }
            });
        }
    }
}
