/*
 * Holds typed references to the views of the item_circle_recycler_layout layout, which has a
 * CardView root and twenty identified children: image views, text views, a Button, a
 * CircleImageView, two IconImageViewXml views, a LinearLayout and a divider View. The inflate
 * overloads reach the constructor either through DataBindingUtil or through bind, and bind first
 * checks the layout's marker tag. The constructor resolves every child in one mapBindings pass and
 * fills the final fields. No data is pushed into the views. The dirty-flag word only tracks
 * whether a binding pass is pending: construction and invalidateAll set it, and executeBindings
 * clears it.
 */
package org.galradex.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.galradex.mobile.R;
import org.galradex.mobile.view.custom.IconImageViewXml;

public class ItemCircleRecyclerLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The values 1 to 20 are array slots, so the constructor asks mapBindings for 21 slots,
        // with slot 0 kept for the root CardView. Adding a view needs a new unique value here, a
        // larger slot count and a matching field cast.
        sViewsWithIds.put(R.id.setting, 1);
        sViewsWithIds.put(R.id.item_group_image, 2);
        sViewsWithIds.put(R.id.circle_button, 3);
        sViewsWithIds.put(R.id.item_group_title_text, 4);
        sViewsWithIds.put(R.id.group_type, 5);
        sViewsWithIds.put(R.id.item_group_created_by_text, 6);
        sViewsWithIds.put(R.id.layoutMember, 7);
        sViewsWithIds.put(R.id.iconMember, 8);
        sViewsWithIds.put(R.id.iconOwner, 9);
        sViewsWithIds.put(R.id.member, 10);
        sViewsWithIds.put(R.id.request_circle, 11);
        sViewsWithIds.put(R.id.join_circle_button, 12);
        sViewsWithIds.put(R.id.leave, 13);
        sViewsWithIds.put(R.id.joinedDone, 14);
        sViewsWithIds.put(R.id.edit_circle, 15);
        sViewsWithIds.put(R.id.add_member, 16);
        sViewsWithIds.put(R.id.add_owner, 17);
        sViewsWithIds.put(R.id.divider_view, 18);
        sViewsWithIds.put(R.id.writing, 19);
        sViewsWithIds.put(R.id.item_group_subtitle_text, 20);
    }
    @NonNull
    public final TextView addMember;
    @NonNull
    public final TextView addOwner;
    @NonNull
    public final ImageView circleButton;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView editCircle;
    @NonNull
    public final TextView groupType;
    @NonNull
    public final IconImageViewXml iconMember;
    @NonNull
    public final IconImageViewXml iconOwner;
    @NonNull
    public final TextView itemGroupCreatedByText;
    @NonNull
    public final CircleImageView itemGroupImage;
    @NonNull
    public final TextView itemGroupSubtitleText;
    @NonNull
    public final TextView itemGroupTitleText;
    @NonNull
    public final ImageView joinCircleButton;
    @NonNull
    public final ImageView joinedDone;
    @NonNull
    public final LinearLayout layoutMember;
    @NonNull
    public final ImageView leave;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final TextView member;
    @NonNull
    public final Button requestCircle;
    @NonNull
    public final ImageView setting;
    @NonNull
    public final ImageView writing;

    /**
     * Begins as -1 so the binding is pending from construction. invalidateAll in the constructor
     * then replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ItemCircleRecyclerLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Example: item_group_subtitle_text maps to 20 above, so bindings[20] becomes
        // itemGroupSubtitleText below. Every cast must match the class the layout uses for that
        // id, or construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.addMember = (TextView) bindings[16];
        this.addOwner = (TextView) bindings[17];
        this.circleButton = (ImageView) bindings[3];
        this.dividerView = (View) bindings[18];
        this.editCircle = (TextView) bindings[15];
        this.groupType = (TextView) bindings[5];
        // These two casts need the layout to declare IconImageViewXml, or a subclass of it, for
        // iconMember and iconOwner.
        this.iconMember = (IconImageViewXml) bindings[8];
        this.iconOwner = (IconImageViewXml) bindings[9];
        this.itemGroupCreatedByText = (TextView) bindings[6];
        // itemGroupImage is typed as the CircleImageView library class, so the layout must use
        // that view for item_group_image.
        this.itemGroupImage = (CircleImageView) bindings[2];
        this.itemGroupSubtitleText = (TextView) bindings[20];
        this.itemGroupTitleText = (TextView) bindings[4];
        this.joinCircleButton = (ImageView) bindings[12];
        this.joinedDone = (ImageView) bindings[14];
        this.layoutMember = (LinearLayout) bindings[7];
        this.leave = (ImageView) bindings[13];
        this.mboundView0 = (CardView) bindings[0];
        // bindings[0] is the root view, so this removes the marker tag that bind() looks for.
        // Binding the same root again therefore throws instead of creating a second binding.
        this.mboundView0.setTag(null);
        this.member = (TextView) bindings[10];
        this.requestCircle = (Button) bindings[11];
        this.setting = (ImageView) bindings[1];
        this.writing = (ImageView) bindings[19];
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind. This is why hasPendingBindings is true right
        // after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write consistent with the read-and-clear in executeBindings and the
        // check in hasPendingBindings.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true for any nonzero flag, whether -1 or 0x1, and returns false only after
            // executeBindings has cleared it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and value and reports it as set, but keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so no field change ever causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and zeroes the flags in one locked step, so a pass is counted once. The views
            // themselves are left unchanged.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemCircleRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent) {
        // Fills in the default DataBindingComponent. root is used for layout params and is added
        // to only when isAttachToParent is true.
        return inflate(inflater, root, isAttachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCircleRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_circle_recycler_layout and builds this binding from its
        // root.
        return DataBindingUtil.<ItemCircleRecyclerLayoutBinding>inflate(inflater, R.layout.item_circle_recycler_layout, root, isAttachToParent, bindingComponent);
    }
    @NonNull
    public static ItemCircleRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCircleRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, so the fresh view still passes the
        // tag check.
        return bind(inflater.inflate(R.layout.item_circle_recycler_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCircleRecyclerLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCircleRecyclerLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that lacks this layout's marker tag, including a root whose tag was
        // cleared by an earlier binding. The exception message includes the tag actually found.
        if (!"layout/item_circle_recycler_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCircleRecyclerLayoutBinding(bindingComponent, view);
    }
}
