/*
 * RecyclerView adapter that shows circle groups as cards, where the owner and user flags decide
 * which badges, buttons and settings menu appear. Rows come from the categories list, which
 * addItem, addItems, setItems and clear change without notifying the adapter, so callers must
 * signal changes themselves. The card, leave, join and request buttons and the owner menu entries
 * all go through onClicked. onClicked tags the view with the row position and passes it to the
 * single constructor listener, so the listener tells actions apart by the view it receives.
 * setGroupType supplies the label shown before each row.
 */
package org.galradex.mobile.view.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.galradex.mobile.R;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.databinding.ItemCircleRecyclerLayoutBinding;
import org.galradex.mobile.discourse.model.group.Group;
import org.galradex.mobile.mx_analytic.Analytic;

public class NewCircleListAdapter extends
        RecyclerView.Adapter<NewCircleListAdapter.CategoryViewHolder> {

    /**
     * setItems swaps in the caller's list itself, and getItems returns the same reference. Changes
     * made on either side are therefore seen by both.
     */
    private List<Group> categories = new ArrayList<>();
    private Context context;

    EdxEnvironment mEnv;
    private Analytic aHelper;
    private OnRecyclerItemClickListener<Group> listener;
    /**
     * Read on every bind, so setGroupType should be called before rows are bound.
     */
    private String mGroupType;

    public NewCircleListAdapter(Context context, OnRecyclerItemClickListener<Group> listener) {
        this.context = context;
        this.listener = listener;
    }

    private void onClicked(View itemView, Group model, OnRecyclerItemClickListener<Group> itemClickListener, int position) {
        // The row index travels as the view's tag, so the listener can read the position from the
        // view. The tag is set even when there is no listener.
        itemView.setTag(position);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemView, model);
        }
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new CategoryViewHolder(
                ItemCircleRecyclerLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, final int position) {
        final Group model = categories.get(position);

        // A null or empty flair URL falls back to the default group icon. dontAnimate turns off
        // Glide's load transition in both branches.
        if (!TextUtils.isEmpty(model.getFlair_url())) {
            Glide.with(context)
                    .load(model.getFlair_url())
                    .placeholder(R.drawable.icons_group)
                    .dontAnimate()
                    .into(holder.itemBinding.itemGroupImage);
        } else {
            Glide.with(context)
                    .load(R.drawable.icons_group)
                    .dontAnimate()
                    .into(holder.itemBinding.itemGroupImage);
        }

        holder.itemBinding.groupType.setText(mGroupType + " \u00b7 ");
        holder.itemBinding.itemGroupTitleText.setText(model.getName());

        if (model.getBio_excerpt() == null || model.getBio_excerpt().isEmpty()) {
            holder.itemBinding.itemGroupSubtitleText.setVisibility(View.GONE);
        } else {
            holder.itemBinding.itemGroupSubtitleText.setVisibility(View.VISIBLE);
            holder.itemBinding.itemGroupSubtitleText.setText(model.getBio_excerpt());
        }

        // The user count is trimmed and placed directly before the member string resource. For
        // example, " 12 " becomes "12" followed by that text.
        holder.itemBinding.itemGroupCreatedByText.setText(model.getUser_count().trim() + context.getString(R.string.member));

        // Rows are recycled, so these views are reset first. Otherwise a row could keep the badges
        // of the group it showed before.
        holder.itemBinding.iconMember.setVisibility(View.GONE);
        holder.itemBinding.iconOwner.setVisibility(View.GONE);
        holder.itemBinding.member.setVisibility(View.INVISIBLE);

        // Owner takes precedence. Owner-and-user and owner-only rows show the owner icon,
        // user-only rows show the member icon, and rows with neither flag keep both icons hidden
        // from the reset above.
        if (model.isIs_group_owner() && model.isIs_group_user()) {
            holder.itemBinding.iconMember.setVisibility(View.GONE);
            holder.itemBinding.iconOwner.setVisibility(View.VISIBLE);
        } else if (model.isIs_group_owner()) {
            holder.itemBinding.iconMember.setVisibility(View.GONE);
            holder.itemBinding.iconOwner.setVisibility(View.VISIBLE);
        } else if (model.isIs_group_user()) {
            holder.itemBinding.iconMember.setVisibility(View.VISIBLE);
            holder.itemBinding.iconOwner.setVisibility(View.GONE);
        }

        if (model.isIs_group_owner()) {
            holder.itemBinding.member.setText(context.getString(R.string.owner));
        } else {
            holder.itemBinding.member.setText(context.getString(R.string.member));
        }
        // Non-members get INVISIBLE rather than GONE, so the label still takes its space and the
        // row layout stays the same.
        holder.itemBinding.member.setVisibility(model.isIs_group_owner() ||
                model.isIs_group_user() ? View.VISIBLE : View.INVISIBLE);
        holder.itemBinding.setting.setVisibility(model.isIs_group_owner() ? View.VISIBLE : View.GONE);
        // For members and owners, exactly one of joinedDone and leave is shown: public_exit
        // chooses leave, and otherwise joinedDone appears.
        holder.itemBinding.joinedDone.setVisibility((model.isIs_group_owner() || model.isIs_group_user()) && !model.isPublic_exit() ?
                View.VISIBLE : View.GONE);
        holder.itemBinding.leave.setVisibility((model.isIs_group_owner() || model.isIs_group_user()) && model.isPublic_exit() ?
                View.VISIBLE : View.GONE);

        // Members and owners get the settings menu handler and have their join and request buttons
        // hidden. Note that the settings view itself is visible only for owners.
        if (model.isIs_group_user() || model.isIs_group_owner()) {
            holder.itemBinding.setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopUp(v, model, listener, position,
                            holder.itemBinding.editCircle,
                            holder.itemBinding.addMember,
                            holder.itemBinding.addOwner,
                            holder.itemBinding.requestCircle);
                }
            });

            holder.itemBinding.requestCircle.setVisibility(View.GONE);
            holder.itemBinding.joinCircleButton.setVisibility(View.GONE);

           if (model.isPublic_exit()) {
               holder.itemBinding.leave.setVisibility(View.VISIBLE);
            } else {
               holder.itemBinding.leave.setVisibility(View.GONE);
            }
        } else if (!model.isIs_group_owner() && !model.isIs_group_user()) {
            holder.itemBinding.leave.setVisibility(View.GONE);

            if (model.isAllow_membership_requests() || model.isPublic_admission()) {
                holder.itemBinding.joinCircleButton.setVisibility(View.VISIBLE);
            } else {
                holder.itemBinding.joinCircleButton.setVisibility(View.GONE);
            }
        }

        //  clickListener for different events
        holder.itemBinding.getRoot().setOnClickListener(v -> onClicked(v, model, listener, position));
        // Leave, join and request each hand their own view to onClicked, which is how the listener
        // can tell which action was taken.
        holder.itemBinding.leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicked(v, model, listener, position);
            }
        });
        holder.itemBinding.joinCircleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicked(v, model, listener, position);
            }
        });
        holder.itemBinding.requestCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicked(v, model, listener, position);
            }
        });

        // Shown when the group is automatic or not publicly admitted. For example, automatic true
        // with public admission true still shows it.
        holder.itemBinding.circleButton.setVisibility(model.isAutomatic() ||
                !model.isPublic_admission() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void addItem(Group model) {
        categories.add(model);
    }

    public void addItems(List<Group> list) {
        categories.addAll(list);
    }

    public void setItems(List<Group> categories) {
        this.categories = categories;
    }

    public List<Group> getItems() {
        return categories;
    }

    /**
     * Holds the generated binding so that onBindViewHolder reaches child views without looking
     * them up.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private ItemCircleRecyclerLayoutBinding itemBinding;

        public CategoryViewHolder(ItemCircleRecyclerLayoutBinding binding) {
            super(binding.getRoot());
            itemBinding = binding;
        }
    }

    /**
     * Inflates the circle menu and hides the leave, request, join-meeting and start-meeting items.
     * It then shows request if membership requests are allowed, and shows the edit and
     * member/owner update items only for owners.
     */
    private void showPopUp(View v, Group model,
                           OnRecyclerItemClickListener<Group> itemClickListener,
                           int position, View editCircle, View addMember, View addOwner,
                           View requestCircle) {
        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.getMenuInflater().inflate(R.menu.circle_detail_menu, popupMenu.getMenu());
        popupMenu.getMenu().findItem(R.id.leave_circle).setVisible(false);
        popupMenu.getMenu().findItem(R.id.request_circle).setVisible(false);
        popupMenu.getMenu().findItem(R.id.join_meeting).setVisible(false);
        popupMenu.getMenu().findItem(R.id.start_meeting).setVisible(false);

        if (model.isAllow_membership_requests()) {
            popupMenu.getMenu().findItem(R.id.request_circle).setVisible(true);
        } else {
            popupMenu.getMenu().findItem(R.id.request_circle).setVisible(false);
        }

        if (model.isIs_group_owner()) {
            popupMenu.getMenu().findItem(R.id.edit_group).setVisible(true);
            popupMenu.getMenu().findItem(R.id.update_member).setVisible(true);
            popupMenu.getMenu().findItem(R.id.update_owner).setVisible(true);
        } else {
            popupMenu.getMenu().findItem(R.id.edit_group).setVisible(false);
            popupMenu.getMenu().findItem(R.id.update_member).setVisible(false);
            popupMenu.getMenu().findItem(R.id.update_owner).setVisible(false);
        }

        // The selection handler is attached only for owners. Each entry forwards the matching row
        // view, so the listener gets the same view id it would for an in-row action.
        if (model.isIs_group_owner()) {
            popupMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.edit_group:
                        onClicked(editCircle, model, itemClickListener, position);
                        break;
                    case R.id.request_circle:
                        onClicked(requestCircle, model, itemClickListener, position);
                        break;
                    case R.id.update_member:
                        onClicked(addMember, model, itemClickListener, position);
                        break;
                    case R.id.update_owner:
                        onClicked(addOwner, model, itemClickListener, position);
                        break;
                }
                // Returning true marks any selection as consumed, including ids the switch does
                // not list.
                return true;
            });
        }

        popupMenu.show();
    }

    public void setGroupType(String title) {
        mGroupType = title;
    }

    /**
     * Empties the current list in place. If setItems supplied that list, the caller's list is
     * emptied too.
     */
    public void clear() {
        categories.clear();
    }
}
