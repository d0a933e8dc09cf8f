/*
 * Exposes the fragment_auth_panel layout as a LinearLayout root and two Button fields, with
 * nothing to bind into them. Two child IDs are mapped to array slots 1 and 2, and the constructor
 * reads slots 0 to 2 into fields. It clears the root's layout tag, attaches the binding to the
 * root and marks itself dirty. The inflate overloads and bind all build through the same
 * constructor, and bind first checks the root tag against this layout.
 */
package org.galradex.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.galradex.mobile.R;

public class FragmentAuthPanelBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.sign_up goes to slot 1 and R.id.log_in to slot 2. Slot 0 is the root LinearLayout, held
     * in container.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final Button logIn;
    @NonNull
    public final Button signUp;

    /**
     * Initial -1 keeps hasPendingBindings true until executeBindings first zeroes it.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sign_up, 1);
        sViewsWithIds.put(R.id.log_in, 2);
    }

    public FragmentAuthPanelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots hold the root plus the two mapped buttons. The count must stay above the
        // highest index in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        // Drops the layout tag from the root after mapBindings has read it, so a second bind on
        // this root fails.
        this.container.setTag(null);
        this.logIn = (Button) bindings[2];
        this.signUp = (Button) bindings[1];
        setRootTag(root);
        // Comes last so the rebind it requests targets a binding whose fields are all set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the superclass was told there are zero observed fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the bits and clears them atomically under the lock, so hasPendingBindings
            // reads false afterwards unless invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentAuthPanelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAuthPanelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses the parent for layout params and optional attachment. The result is cast on the
        // assumption that DataBindingUtil maps this layout to this class.
        return (FragmentAuthPanelBinding)DataBindingUtil.<FragmentAuthPanelBinding>inflate(inflater, org.galradex.mobile.R.layout.fragment_auth_panel, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAuthPanelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAuthPanelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, then relies on bind for the tag check and
        // construction.
        return bind(inflater.inflate(org.galradex.mobile.R.layout.fragment_auth_panel, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAuthPanelBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAuthPanelBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: a root tagged "layout/fragment_auth_panel_0" is accepted. A view inflated from
        // another layout throws before any field is read.
        if (!"layout/fragment_auth_panel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAuthPanelBinding(bindingComponent, view);
    }
}
