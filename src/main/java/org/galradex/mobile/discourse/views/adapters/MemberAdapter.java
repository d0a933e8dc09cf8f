/*
 * Binds members into an infinite list showing avatar, name, "@username" and an ADMIN badge for
 * owners. A per-row settings button appears only when isOwner(true) has been called for this
 * adapter. Both the settings button and the row report taps to the same listener, and each passes
 * a different view so the listener can tell which was tapped.
 */
package org.galradex.mobile.discourse.views.adapters;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.maurya.mx.mxlib.core.MxInfiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import org.galradex.mobile.R;
import org.galradex.mobile.databinding.MemberItemRecyclerLayoutBinding;
import org.galradex.mobile.discourse.model.user.Member;

public class MemberAdapter extends MxInfiniteAdapter<Member> {
    private String mBaseUrl;
    /**
     * Whether the viewer may manage members; read on each bind, so changing it affects only rows
     * bound afterwards.
     */
    private boolean ownerLogin = false;

    public MemberAdapter(Context context, String baseUrl) {
        super(context);
        mBaseUrl = baseUrl;

    }

    @Override
    public void onBind(@NonNull ViewDataBinding binding, @NonNull Member member, @Nullable OnRecyclerItemClickListener<Member> listener) {
        if (binding instanceof MemberItemRecyclerLayoutBinding) {
            MemberItemRecyclerLayoutBinding item = (MemberItemRecyclerLayoutBinding) binding;
            Glide.with(getContext()).load(member.getAvatarFullUrl(mBaseUrl)).dontAnimate().placeholder(R.drawable.galradex_user).error(R.drawable.galradex_user).into(item.itemMemberImage);
            item.itemMemberTitleText.setText(member.getName());
            // The badge container follows each member's owner flag, while the badge text and bold
            // style are applied to every row.
            item.llowner.setVisibility(member.getOwner() ? View.VISIBLE:View.GONE);
            item.itemOwner.setText("ADMIN");
            item.itemOwner.setTypeface(item.itemOwner.getTypeface(), Typeface.BOLD);
            // Produces, for example, "@sam" from username "sam".
            item.itemMemberSubtitleText.setText("@"+ member.getUsername());
            if (ownerLogin) {
                item.setting.setVisibility(View.VISIBLE);

            }else {
                //no need to show the setting, currently logged-in user is not admin
                item.setting.setVisibility(View.GONE);

            }

            // The settings tap passes the settings view and the row tap passes the avatar view, so
            // one listener can handle both actions.
            item.setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(item.setting, member);
                    }
                }
            });

            item.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item.itemMemberImage, member);
                    }
                }
            });
        }

    }

    /**
     * Call before binding, or refresh the list afterwards, for the settings visibility to take
     * effect.
     */
    public void isOwner(boolean isOwner) {
        ownerLogin = isOwner;
    }

}
