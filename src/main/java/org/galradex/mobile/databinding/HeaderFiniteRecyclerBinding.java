/*
 * Gives typed access to the views of the header_finite_recycler layout: a ConstraintLayout root, a
 * LinearLayout, a TextView and a plain View divider. The static inflate and bind methods either
 * inflate that layout or wrap a view that already has it, and then hand it to the constructor. The
 * constructor walks the view tree once through mapBindings, using the id-to-slot table. No view
 * values are written from data. The only state is a dirty-flag word: it is set at construction and
 * by invalidateAll, cleared by executeBindings, and reported by hasPendingBindings.
 */
package org.galradex.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.galradex.mobile.R;

public class HeaderFiniteRecyclerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each value is a slot in the array that mapBindings returns. Slot 0 is the root, so ids
        // start at 1, and the constructor's slot count of 4 must stay one above the highest value
        // here.
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.mx_title_text, 2);
        sViewsWithIds.put(R.id.divider_view, 3);
    }
    @NonNull
    public final View dividerView;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView mxTitleText;
    @NonNull
    public final LinearLayout titleLayout;

    /**
     * Starting at -1 (all bits set) makes a new binding count as pending from its first moment.
     * The constructor then sets it to 0x1 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public HeaderFiniteRecyclerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array is indexed by the values in sViewsWithIds, so bindings[2] is the view with id
        // mx_title_text. A cast that does not match that view's class in the layout throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.dividerView = (View) bindings[3];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // bindings[0] is the root, so this clears the layout marker tag that bind() checks. A
        // second bind() on the same root then fails that check and throws.
        this.mboundView0.setTag(null);
        this.mxTitleText = (TextView) bindings[2];
        this.titleLayout = (LinearLayout) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs later and clears
        // the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags takes this lock, so the flag changes made here and
        // in executeBindings are seen the same way by hasPendingBindings.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, whether -1 at creation or 0x1 after invalidateAll. It
            // becomes false only once executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id and value is reported as set, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags under the lock, so hasPendingBindings reports false until
            // the next invalidateAll. No view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static HeaderFiniteRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent) {
        // Uses the default DataBindingComponent. With isAttachToParent false, root only supplies
        // layout params.
        return inflate(inflater, root, isAttachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HeaderFiniteRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding from its root view.
        return DataBindingUtil.<HeaderFiniteRecyclerBinding>inflate(inflater, R.layout.header_finite_recycler, root, isAttachToParent, bindingComponent);
    }
    @NonNull
    public static HeaderFiniteRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HeaderFiniteRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no container layout params, and the result
        // still passes the tag check in bind.
        return bind(inflater.inflate(R.layout.header_finite_recycler, null, false), bindingComponent);
    }
    @NonNull
    public static HeaderFiniteRecyclerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HeaderFiniteRecyclerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry this layout's marker tag. A view from another layout, or a root
        // already bound (tag cleared to null), throws, and the message shows the tag found, for
        // example "null".
        if (!"layout/header_finite_recycler_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderFiniteRecyclerBinding(bindingComponent, view);
    }
}
