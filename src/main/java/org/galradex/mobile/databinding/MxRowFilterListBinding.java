/*
 * Exposes the label and the nested tag list of a filter group row as typed fields. The constructor
 * maps the two child ids plus the root into slots and assigns them, and then schedules a binding
 * pass. That pass only zeroes the dirty flag, because the layout declares nothing to bind. Callers
 * fill the label and set up the nested RecyclerView themselves.
 */
package org.galradex.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.galradex.mobile.R;

/**
 * Binding for R.layout.mx_row_filter_list: a filter group label above its list of filter tags.
 */
public class MxRowFilterListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * filter_label goes to slot 1 and rv_filter_tags to slot 2, while the root uses slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.filter_label, 1);
        sViewsWithIds.put(R.id.rv_filter_tags, 2);
    }
    @NonNull
    public final TextView filterLabel;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView rvFilterTags;

    /**
     * Every bit is set at creation, so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public MxRowFilterListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 3 is the largest slot, 2, plus one. Casting slot 2 to RecyclerView throws if
        // the layout places another view type there.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.filterLabel = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the root's layout tag, so this view cannot go through bind a second time.
        this.mboundView0.setTag(null);
        this.rvFilterTags = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the dirty bit under the lock and then requests the rebind.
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
     * Says yes to every id and value, including null, and keeps none of them.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observed fields were registered, so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only the flag is cleared, and the nested list is left alone.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static MxRowFilterListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent) {
        return inflate(inflater, root, isAttachToParent, DataBindingUtil.getDefaultComponent());
    }
    /**
     * When a parent is given, DataBindingUtil uses it for layout params and attaches the view if
     * isAttachToParent is true.
     */
    @NonNull
    public static MxRowFilterListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MxRowFilterListBinding>inflate(inflater, R.layout.mx_row_filter_list, root, isAttachToParent, bindingComponent);
    }
    @NonNull
    public static MxRowFilterListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, then goes through the tag check in bind.
     */
    @NonNull
    public static MxRowFilterListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.mx_row_filter_list, null, false), bindingComponent);
    }
    @NonNull
    public static MxRowFilterListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MxRowFilterListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws, and the message names the tag found.
        if (!"layout/mx_row_filter_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MxRowFilterListBinding(bindingComponent, view);
    }
}
