/*
 * Binds a single filter tag view, made of a FrameLayout root around one TextView, and exposes that
 * text view as a field. The constructor maps the root and the one child id, stores the binding on
 * the root and queues a binding pass. With no expressions in the layout, the pass only clears the
 * dirty flag, so the text and any state are set by callers on levelTextView.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import org.galradex.mobile.R;

/**
 * Binding for R.layout.mx_row_filter_tag: one filter chip; the code marks the chosen one activated.
 */
public class MxRowFilterTagBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds a single entry: level_text_view is placed in slot 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.level_text_view, 1);
    }
    @NonNull
    public final TextView levelTextView;
    @NonNull
    private final FrameLayout mboundView0;

    /**
     * Nonzero from the start, so the binding is pending until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public MxRowFilterTagBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots are used: the root in slot 0 and the text view in slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.levelTextView = (TextView) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag that bind checks for, so binding this view again throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The dirty bit is set under the same lock that executeBindings uses to clear it.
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
     * Always answers true and ignores the value, null or not.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Nothing was registered to observe, so no change leads to a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroes the flag and leaves the views untouched.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static MxRowFilterTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent) {
        return inflate(inflater, root, isAttachToParent, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the parent and the attach flag through to DataBindingUtil.
     */
    @NonNull
    public static MxRowFilterTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MxRowFilterTagBinding>inflate(inflater, R.layout.mx_row_filter_tag, root, isAttachToParent, bindingComponent);
    }
    @NonNull
    public static MxRowFilterTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A detached inflate with a null parent, followed by the tag check.
     */
    @NonNull
    public static MxRowFilterTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.mx_row_filter_tag, null, false), bindingComponent);
    }
    @NonNull
    public static MxRowFilterTagBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MxRowFilterTagBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing tag or a tag from another layout throws at once.
        if (!"layout/mx_row_filter_tag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MxRowFilterTagBinding(bindingComponent, view);
    }
}
