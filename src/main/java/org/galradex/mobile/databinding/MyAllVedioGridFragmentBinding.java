/*
 * Wraps an already inflated grid-fragment layout so callers get typed references to its
 * RelativeLayout root, a LinearLayout player container, a GridView, an empty-state TextView and
 * the binding of an included loading-indicator layout. The static tables tell mapBindings which
 * slot of a five-entry array each view fills, and the constructor casts those slots into final
 * fields. The included binding is the only observed child. Its changes set a dirty bit through
 * onFieldChange, and invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all
 * pass through to it. No variables are bound, so a rebind only refreshes that child.
 */
package org.galradex.mobile.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.galradex.mobile.R;

public class MyAllVedioGridFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView mxAllVdioEmptyGridView;
    @NonNull
    public final GridView mxAllvedioGridview;
    /**
     * Slot 1 of the bindings array. It is a whole binding object with its own dirty state, not a
     * plain view.
     */
    @Nullable
    public final LoadingIndicatorBinding mxAllvieioLoadingIndicator;
    @NonNull
    public final LinearLayout videosPlayerContainer;
    /**
     * Value 1 marks a change reported by the included binding and value 2 a full invalidation.
     * Zero means nothing is pending.
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        // The array has five slots: 0 is the root, 1 is the binding of the loading_indicator
        // layout included under slot 0, and 2 to 4 are the id-bearing views below.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"loading_indicator"}, new int[]{1}, new int[]{R.layout.loading_indicator});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videos_player_container, 2);
        sViewsWithIds.put(R.id.mx_allvedio_gridview, 3);
        sViewsWithIds.put(R.id.mx_all_vdio_empty_grid_view, 4);
    }

    public MyAllVedioGridFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, id 0, which onFieldChange maps to the included
        // binding.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind() just matched on this root, so passing the same view to
        // bind() again would throw.
        this.mboundView0.setTag(null);
        this.mxAllVdioEmptyGridView = (TextView) bindings[4];
        this.mxAllvedioGridview = (GridView) bindings[3];
        this.mxAllvieioLoadingIndicator = (LoadingIndicatorBinding) bindings[1];
        // Links the included binding to this one as its containing binding.
        setContainedBinding(this.mxAllvieioLoadingIndicator);
        this.videosPlayerContainer = (LinearLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting value 2 leaves value 1 free for the child-change flag. The child is then
            // invalidated too, so a full refresh reaches both bindings.
            this.mDirtyFlags = 2;
        }
        this.mxAllvieioLoadingIndicator.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding's flags or the included binding's bindings are pending.
     * The child check runs outside the lock.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mxAllvieioLoadingIndicator.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Only the included binding receives the owner, because this layout keeps no observable
        // values of its own.
        this.mxAllvieioLoadingIndicator.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the included binding. Any other id returns false, which asks for no
        // rebind.
        switch (localFieldId) {
            case 0:
                return onChangeMxAllvieioLoadingIndicator((LoadingIndicatorBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeMxAllvieioLoadingIndicator(LoadingIndicatorBinding MxAllvieioLoadingIndicator, int fieldId) {
        // Only field id 0 counts. With flags at 0 the OR gives 1, so hasPendingBindings stays true
        // until executeBindings clears it.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        // Reading and resetting under the lock means a flag set after the reset stays pending for
        // the next pass. The only work done is rebinding the included layout.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.mxAllvieioLoadingIndicator);
    }

    @NonNull
    public static MyAllVedioGridFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyAllVedioGridFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which adds the inflated view to root when attachToRoot is
        // true.
        return (MyAllVedioGridFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.my_all_vedio_grid_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MyAllVedioGridFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyAllVedioGridFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, so the caller must add the returned root view to
        // a container itself.
        return bind(inflater.inflate(R.layout.my_all_vedio_grid_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static MyAllVedioGridFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyAllVedioGridFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this exact string. Any other tag, including null, raises a
        // RuntimeException whose message shows the actual tag.
        if ("layout/my_all_vedio_grid_fragment_0".equals(view.getTag())) {
            return new MyAllVedioGridFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Returns true for every variable id and stores nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
