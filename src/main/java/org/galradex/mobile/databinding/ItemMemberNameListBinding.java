/*
 * Gives typed access to the item_member_name_list layout, which has a CardView root holding a
 * TextView memberName and an ImageView close. Callers get an instance from inflate, which inflates
 * the layout, or from bind, which wraps an existing view after checking its marker tag. The
 * constructor fills the fields in a single mapBindings walk. Only a dirty-flag word is kept:
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reads it.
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
import android.widget.ImageView;
import android.widget.TextView;

import org.galradex.mobile.R;

public class ItemMemberNameListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers for mapBindings, with 0 reserved for the root. With a highest value of 2,
        // the constructor requests 3 slots.
        sViewsWithIds.put(R.id.member_name, 1);
        sViewsWithIds.put(R.id.close, 2);
    }
    @NonNull
    public final ImageView close;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final TextView memberName;

    /**
     * -1 marks the binding as pending before the constructor runs invalidateAll and sets the flag
     * to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ItemMemberNameListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns a 3-element array: the root at 0, memberName at 1 and close at 2. Each cast
        // below must match the layout's view class for that id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.close = (ImageView) bindings[2];
        this.mboundView0 = (CardView) bindings[0];
        // Clearing the root's marker tag means a later bind() on this same view fails the tag
        // check and throws.
        this.mboundView0.setTag(null);
        this.memberName = (TextView) bindings[1];
        setRootTag(root);
        // Sets the flag and schedules a rebind, so the binding reads as pending until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked so that a flag set here cannot be lost between the read and the clear in
        // executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True for -1 or 0x1, and false once executeBindings has reset the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variable as set and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and resets the flags under the lock. No view is changed, and only the pending
            // state ends.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemMemberNameListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent) {
        // Delegates with the default component. When isAttachToParent is false, root only provides
        // layout params.
        return inflate(inflater, root, isAttachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMemberNameListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_member_name_list and returns a binding for its root.
        return DataBindingUtil.<ItemMemberNameListBinding>inflate(inflater, R.layout.item_member_name_list, root, isAttachToParent, bindingComponent);
    }
    @NonNull
    public static ItemMemberNameListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMemberNameListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates the new view through bind.
        return bind(inflater.inflate(R.layout.item_member_name_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMemberNameListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMemberNameListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's marker passes. Any other view, or a root
        // already bound and left with a null tag, throws.
        if (!"layout/item_member_name_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMemberNameListBinding(bindingComponent, view);
    }
}
