/*
 * Wraps an inflated request panel layout whose root is a LinearLayout and has no mapped children.
 * Instances come from inflate or bind. bind guards the constructor by checking the root's layout
 * marker tag. The constructor takes the root from slot 0 of the mapped array, attaches the binding
 * and schedules a rebind. A dirty-flag field shared by invalidateAll, hasPendingBindings and
 * executeBindings under one lock records whether that rebind is still due.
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
import android.widget.LinearLayout;

import org.galradex.mobile.R;

/**
 * Binding for R.layout.layout_request: a request panel. No screen in the app binds it,
 * so the layout is in its plainest form and the binding holds only the root.
 */
public class LayoutRequestBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Left null because only the root needs a slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * -1L means all bits are set, which counts as a pending rebind.
     */
    private long mDirtyFlags = -1L;

    public LayoutRequestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot is requested, for the root at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout marker tag now that bind has validated it; setRootTag then attaches
        // this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty with 0x1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit in mDirtyFlags is set.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent) {
        return inflate(inflater, root, isAttachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutRequestBinding>inflate(inflater, R.layout.layout_request, root, isAttachToParent, bindingComponent);
    }
    /**
     * Uses the default component from DataBindingUtil and inflates with no parent.
     */
    @NonNull
    public static LayoutRequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflating with a null parent and no attachment means the view has no layout parameters from
     * a container; bind then checks its tag.
     */
    @NonNull
    public static LayoutRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_request, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutRequestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException with the tag found unless the view is tagged
     * "layout/layout_request_0".
     */
    @NonNull
    public static LayoutRequestBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/layout_request_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutRequestBinding(bindingComponent, view);
    }
}
