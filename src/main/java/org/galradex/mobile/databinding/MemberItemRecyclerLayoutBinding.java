/*
 * Holds direct references to the six views of a member row so that an adapter can fill them
 * without looking each one up again. A static inflate or bind call provides the view tree. The
 * constructor walks that tree once through mapBindings and casts each slot to its field. It then
 * marks the binding dirty and asks for a rebind. The layout declares no variables or expressions,
 * so the later binding pass only clears the dirty flag, and callers write content straight into
 * the public fields.
 */
package org.galradex.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.galradex.mobile.R;

/**
 * Binding for R.layout.member_item_recycler_layout: a member row (MemberAdapter) with avatar, name,
 * username, the owner label and the settings button.
 */
public class MemberItemRecyclerLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is left to the
     * root layout, so these ids take slots 1 to 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_member_image, 1);
        sViewsWithIds.put(R.id.item_member_title_text, 2);
        sViewsWithIds.put(R.id.item_member_subtitle_text, 3);
        sViewsWithIds.put(R.id.llowner, 4);
        sViewsWithIds.put(R.id.item_owner, 5);
        sViewsWithIds.put(R.id.setting, 6);
    }
    @NonNull
    public final CircleImageView itemMemberImage;
    @NonNull
    public final TextView itemMemberSubtitleText;
    @NonNull
    public final TextView itemMemberTitleText;
    @NonNull
    public final TextView itemOwner;
    @NonNull
    public final LinearLayout llowner;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView setting;

    /**
     * Starts with every bit set, so hasPendingBindings already reports true before the
     * constructor's invalidateAll runs. Only executeBindings brings it to 0.
     */
    private long mDirtyFlags = -1L;

    public MemberItemRecyclerLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 7 is one more than the largest slot in sViewsWithIds. For example, the view
        // with id setting maps to slot 6 and is read from bindings[6] below.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.itemMemberImage = (CircleImageView) bindings[1];
        this.itemMemberSubtitleText = (TextView) bindings[3];
        this.itemMemberTitleText = (TextView) bindings[2];
        this.itemOwner = (TextView) bindings[5];
        this.llowner = (LinearLayout) bindings[4];
        // Clears the layout tag on the root after mapping. Because bind checks for that tag,
        // passing the same view to bind a second time throws.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setting = (ImageView) bindings[6];
        // Stores this binding on the root view, so the row's view can be traced back to its
        // binding.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and schedules executeBindings. The flag is written under the
     * binding's own lock because hasPendingBindings and executeBindings read and clear it under
     * that same lock.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports true for every id and any value, including null, but stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * The super call passes 0 observed fields, so no change is tracked and none triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the dirty flag to 0, which keeps hasPendingBindings false until the next
     * invalidateAll. No view is written here.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static MemberItemRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent) {
        return inflate(inflater, root, isAttachToParent, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil uses the parent, when one is given, for layout params, and attaches the view
     * only if isAttachToParent is true.
     */
    @NonNull
    public static MemberItemRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MemberItemRecyclerLayoutBinding>inflate(inflater, R.layout.member_item_recycler_layout, root, isAttachToParent, bindingComponent);
    }
    @NonNull
    public static MemberItemRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, then passes the result through the tag check in
     * bind.
     */
    @NonNull
    public static MemberItemRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.member_item_recycler_layout, null, false), bindingComponent);
    }
    @NonNull
    public static MemberItemRecyclerLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MemberItemRecyclerLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. A view from another layout, or a view
        // with a null tag, fails with a message that shows the tag found.
        if (!"layout/member_item_recycler_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MemberItemRecyclerLayoutBinding(bindingComponent, view);
    }
}
