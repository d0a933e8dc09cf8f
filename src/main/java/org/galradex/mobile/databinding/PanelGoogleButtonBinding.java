/*
 * Ties the inflated button layout to a data-binding object that holds only its root Button and has
 * no variables or observed fields. Each static inflate and bind overload ends in the constructor,
 * either through DataBindingUtil or through bind, which first checks the root's layout tag. The
 * constructor maps the single view, attaches itself to the root and marks itself dirty.
 * executeBindings later only clears that flag, since there is nothing to push into the view.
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
import android.widget.Button;

import org.galradex.mobile.R;

/**
 * Binding for R.layout.panel_google_button: the Google sign-in button.
 * It is included by panel_social_auth_login; the layout is in its plainest form and the
 * binding holds only the root.
 */
public class PanelGoogleButtonBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view is kept by id, so mapBindings fills only slot 0, with the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final Button mboundView0;

    /**
     * Starts with every bit set, so the binding counts as pending even before the first
     * invalidateAll; 0 means nothing is left to rebind.
     */
    private long mDirtyFlags = -1L;

    public PanelGoogleButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Asks for one slot. With no includes and no id map, index 0 is the root view itself,
        // which the cast below expects to be a Button.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (Button) bindings[0];
        // Clears the layout tag that bind checks, now that the view is mapped; a second bind on
        // the same view would therefore fail that check.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked because hasPendingBindings and executeBindings read and clear the same flag under
        // this monitor.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing, since there are no variables to hold.
        boolean variableSet = true;
        return variableSet;
    }

    /** Called by the including binding; 1.3.1 observes nothing by lifecycle, so nothing is kept. */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the 0 passed to super), so a change never needs a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag, because there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PanelGoogleButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent) {
        // Falls back to the default component that DataBindingUtil keeps for the app.
        return inflate(inflater, root, isAttachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PanelGoogleButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PanelGoogleButtonBinding>inflate(inflater, R.layout.panel_google_button, root, isAttachToParent, bindingComponent);
    }
    @NonNull
    public static PanelGoogleButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PanelGoogleButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.panel_google_button, null, false), bindingComponent);
    }
    @NonNull
    public static PanelGoogleButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PanelGoogleButtonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout root must carry exactly this tag. Any other view, or one already bound (its
        // tag cleared), throws here.
        if (!"layout/panel_google_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PanelGoogleButtonBinding(bindingComponent, view);
    }
}
