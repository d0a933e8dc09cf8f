/*
 * Shows groups ("circles") in an infinitely scrolling list, with each row's image, type label,
 * member count, ownership badges and join, leave or request controls chosen from the group's
 * ownership, membership and admission flags. Every tap on a row control, and every owner choice in
 * the settings popup, goes through onClicked. onClicked stores the row position in the view's tag
 * and hands the view and group to the caller's listener. The listener can tell actions apart by
 * the view it receives. setGroupType supplies one shared label that every row shows when it is
 * next bound.
 */
package org.galradex.mobile.discourse.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import com.bumptech.glide.Glide;
import com.maurya.mx.mxlib.core.MxInfiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import org.galradex.mobile.R;
import org.galradex.mobile.databinding.ItemCircleRecyclerLayoutBinding;
import org.galradex.mobile.discourse.model.group.Group;

public class CircleAdapter extends MxInfiniteAdapter<Group> implements Filterable{

    /**
     * Used for string resources; the activity is kept separately because the settings PopupMenu is
     * anchored with it.
     */
    private Context context;
    private Activity activity;
    /**
     * Label shown in every row's type field; it is only read during bind.
     */
    private String mGroupType;

    public CircleAdapter(Context context,Activity activity) {
        super(context);
        this.activity = activity;
        this.context = context;
    }

    /**
     * Tags the view with the row position before forwarding, so a listener that only receives the
     * view and group can still recover which row fired. With no listener, the tag is set and
     * nothing else happens.
     */
    private void onClicked(View v, Group event, OnRecyclerItemClickListener<Group> listener, int position){
        v.setTag(position);
        if (listener != null){
            listener.onItemClick(v, event);
        }
    }
    @Override
    public void onBind(@NonNull ViewDataBinding binding, @NonNull Group group, @Nullable OnRecyclerItemClickListener<Group> listener) {
        // The root view's tag must already hold an Integer here, or the unboxing cast fails; this
        // position is what onClicked later writes onto tapped views.
        int position = (int) binding.getRoot().getTag();
        if (binding instanceof ItemCircleRecyclerLayoutBinding) {
            ItemCircleRecyclerLayoutBinding item = (ItemCircleRecyclerLayoutBinding) binding;
            // A non-empty flair URL is loaded with the group icon as placeholder. Otherwise the
            // icon drawable itself is loaded through Glide, which also replaces any earlier
            // request on this recycled image view.
            if (!TextUtils.isEmpty(group.getFlair_url())) {
                Glide.with(getContext()).load(group.getFlair_url()).placeholder(R.drawable.icons_group).dontAnimate().into(item.itemGroupImage);
            } else {
                Glide.with(getContext())
                        .load(R.drawable.icons_group)
                        .dontAnimate()
                        .into(item.itemGroupImage);
            }
            // Appends a middle-dot separator, so a type of "Public" shows as "Public · ".
            item.groupType.setText(mGroupType + " \u00b7 ");
            item.itemGroupTitleText.setText(group.getName());
            if (group.getBio_excerpt() != null && !group.getBio_excerpt().isEmpty()) {
                item.itemGroupSubtitleText.setVisibility(View.VISIBLE);
                item.itemGroupSubtitleText.setText(group.getBio_excerpt());
            }else {
                item.itemGroupSubtitleText.setVisibility(View.GONE);
            }

            // The count string is trimmed and the member resource string is appended directly, so
            // a count of " 12 " shows as "12" followed by that text.
            item.itemGroupCreatedByText.setText(group.getUser_count().trim()+context.getString(R.string.member));

                // Rows are recycled, so badges are reset to hidden before being set from this
                // group; otherwise a previous group's owner or member state would show through.
                item.iconMember.setVisibility(View.GONE);
                item.iconOwner.setVisibility(View.GONE);
                item.member.setVisibility(View.INVISIBLE);

                // Owner status wins: an owner shows the owner icon whether or not they are also a
                // user, a plain user shows the member icon, and a non-member keeps both icons
                // hidden from the reset.
                if (group.isIs_group_owner() && group.isIs_group_user()) {
                    item.iconMember.setVisibility(View.GONE);
                    item.iconOwner.setVisibility(View.VISIBLE);
                } else if (group.isIs_group_owner()) {
                    item.iconMember.setVisibility(View.GONE);
                    item.iconOwner.setVisibility(View.VISIBLE);

                } else if (group.isIs_group_user()) {
                    item.iconMember.setVisibility(View.VISIBLE);
                    item.iconOwner.setVisibility(View.GONE);
                }

                if (group.isIs_group_owner()) {
                    item.member.setText(context.getString(R.string.owner));
                } else {
                    item.member.setText(context.getString(R.string.member));
                }


                // INVISIBLE rather than GONE keeps the label's space for non-members, so row
                // layout does not shift.
                item.member.setVisibility((group.isIs_group_owner() || group.isIs_group_user()) ? View.VISIBLE : View.INVISIBLE);
                item.setting.setVisibility(group.isIs_group_owner() ? View.VISIBLE : View.GONE);
                // For owners and members, isPublic_exit picks exactly one of the two controls.
                // When it is true the leave button shows; otherwise the joined marker shows.
                item.joinedDone.setVisibility((group.isIs_group_owner() || group.isIs_group_user()) && (!group.isPublic_exit())  ? View.VISIBLE : View.GONE);
                item.leave.setVisibility((group.isIs_group_owner() || group.isIs_group_user()) && (group.isPublic_exit() ) ? View.VISIBLE : View.GONE);

                // Non-members get nothing in this branch. Members and owners get the settings
                // click handler, have join and request hidden, and have leave set again from
                // isPublic_exit.
                if (!group.isIs_group_user() && !group.isIs_group_owner()) {

                } else {

                    // Attached for any member, but the settings button is only visible for owners
                    // per the visibility set above.
                    item.setting.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPopUp(view,group,listener,position, item.editCircle, item.addMember, item.addOwner, item.requestCircle);
                        }
                    });
                    item.requestCircle.setVisibility(View.GONE);
                    item.joinCircleButton.setVisibility(View.GONE);
                    if (group.isPublic_exit()) {
                        item.leave.setVisibility(View.VISIBLE);
                    }else{
                        item.leave.setVisibility(View.GONE);
                    }

                }

                // Non-members never see leave. They see the join button when the group accepts
                // membership requests or has public admission, e.g. requests off and admission on
                // still shows it.
                if (!group.isIs_group_owner() && !group.isIs_group_user() ) {
                    item.leave.setVisibility(View.GONE);
                    if (group.isAllow_membership_requests() || group.isPublic_admission()) {
                        item.joinCircleButton.setVisibility(View.VISIBLE);
                    }else {
                        item.joinCircleButton.setVisibility(View.GONE);
                    }
                }

            // Leave, join and request all forward their own view, so the listener distinguishes
            // them by that view.
            item.leave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClicked(view,group,listener,position);                }
            });

            item.joinCircleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClicked(view,group,listener,position);                }
            });

            item. requestCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClicked(view,group,listener,position);                }
            });
            // Hidden only when the group is not automatic and has public admission. For example,
            // automatic false with admission true is GONE, while any automatic group shows it.
            item.circleButton.setVisibility(!group.isAutomatic() && group.isPublic_admission()? View.GONE : View.VISIBLE);


        }

    }

    /**
     * Only applied on the next bind, so set it before rows are bound or refresh the list
     * afterwards.
     */
    public void setGroupType(String type){
        this.mGroupType =type;
    }

    /**
     * Builds a new popup on each settings tap. Leave is always hidden. Request is shown only when
     * the group allows membership requests, and edit, update member and update owner are shown
     * only to owners.
     */
    private void showPopUp(View v, Group group, OnRecyclerItemClickListener<Group> listener, int position, View editCircleButton, View updateMember, View updateOwner, View requestcirle) {
        PopupMenu popup = new PopupMenu(activity, v);
        popup.getMenuInflater().inflate(R.menu.circle_detail_menu, popup.getMenu());
        popup.getMenu().findItem(R.id.leave_circle).setVisible(false);
        popup.getMenu().findItem(R.id.request_circle).setVisible(false);
        if(group.isAllow_membership_requests()){
            popup.getMenu().findItem(R.id.request_circle).setVisible(true);
        }else {
            popup.getMenu().findItem(R.id.request_circle).setVisible(false);

        }
        if(group.isIs_group_owner()) {
            popup.getMenu().findItem(R.id.edit_group).setVisible(true);
            popup.getMenu().findItem(R.id.update_member).setVisible(true);
            popup.getMenu().findItem(R.id.update_owner).setVisible(true);
        }else {
            popup.getMenu().findItem(R.id.edit_group).setVisible(false);
            popup.getMenu().findItem(R.id.update_member).setVisible(false);
            popup.getMenu().findItem(R.id.update_owner).setVisible(false);
        }
        // The item handler is installed only for owners, so choosing the request item as a
        // non-owner makes no listener call.
        if (group.isIs_group_owner()) {
            // Each choice is forwarded with the matching row view (edit, add member, add owner,
            // request), so the listener sees the same view as a direct tap would give. Returning
            // true marks the selection handled.
            popup.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.edit_group: {
                        onClicked(editCircleButton,group,listener,position);
                    }
                    break;

                    case R.id.request_circle: {
                        onClicked(requestcirle,group,listener,position);

                    }
                    break;

                    case R.id.update_member:
                        onClicked(updateMember,group,listener,position);
                        break;

                    case R.id.update_owner:
                        onClicked(updateOwner,group,listener,position);
                        break;

                    default:
                        break;
                }

                return true;
            });
        }

        popup.show();

    }

    @Override
    public Filter getFilter() {
        return null;
    }
}
