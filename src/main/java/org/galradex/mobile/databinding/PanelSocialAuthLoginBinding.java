/*
 * Binds the social login panel: a LinearLayout root holding two included layouts, each owned by
 * its own child binding for a Facebook and a Google button. Every inflate and bind factory ends in
 * the constructor, which maps the view tree, adopts both child bindings and marks everything
 * dirty. mDirtyFlags, guarded by synchronizing on this, records pending work: bit 1 and bit 2 for
 * changes reported by the Facebook and Google child, bit 4 for a full refresh. Invalidation,
 * pending checks, the lifecycle owner and executeBindings are each forwarded to both children, so
 * the panel and its buttons rebind together.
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
import android.widget.LinearLayout;

import org.galradex.mobile.R;

public class PanelSocialAuthLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final PanelFacebookButtonBinding facebookButton;
    public final PanelGoogleButtonBinding googleButton;
    @NonNull
    public final LinearLayout panelSocialLayout;
    private long mDirtyFlags;

    static {
        // Three binding slots: slot 0 is the root LinearLayout, and the two includes inside it
        // land in slots 1 and 2 with their own layout resources.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"panel_facebook_button", "panel_google_button"}, new int[]{1, 2}, new int[]{R.layout.panel_facebook_button, R.layout.panel_google_button});
        // No views are looked up by id; apart from the root, every view this class keeps arrives
        // through the include table.
        sViewsWithIds = null;
    }

    public PanelSocialAuthLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of locally observed fields, one per child binding, which onFieldChange
        // later receives as ids 0 and 1.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1;
        // 3 matches the slot count given to sIncludes, so bindings holds entries 0 to 2 and the
        // casts below index inside it.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.facebookButton = (PanelFacebookButtonBinding) bindings[1];
        // Registering each child lets this binding hear its changes through onFieldChange and
        // drive it from executeBindings.
        setContainedBinding(this.facebookButton);
        this.googleButton = (PanelGoogleButtonBinding) bindings[2];
        setContainedBinding(this.googleButton);
        this.panelSocialLayout = (LinearLayout) bindings[0];
        // Once mapBindings has run, the root's layout tag is no longer needed, so it is cleared.
        this.panelSocialLayout.setTag(null);
        // Stores this binding on the root view so it can be retrieved from the view later.
        setRootTag(root);
        // Replaces the initial -1 with the full-refresh bit and queues the first rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: any pending child bits 1 and 2 are replaced by the single
            // full-refresh bit 4.
            this.mDirtyFlags = 4;
        }
        // Children are invalidated outside this lock; each guards its own flags.
        this.facebookButton.invalidateAll();
        this.googleButton.invalidateAll();
        requestRebind();
    }

    /**
     * True if this panel or either child still has work; for example, flags 0 with only the Google
     * child pending still yields true through the second child check.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.facebookButton.hasPendingBindings()) {
            return true;
        } else if (this.googleButton.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        this.facebookButton.setLifecycleOwner(lifecycleOwner);
        this.googleButton.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId follows the order the children were registered: 0 is the Facebook binding, 1
     * the Google binding; any other id returns false and triggers no rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFacebookButton((PanelFacebookButtonBinding) object, fieldId);
            case 1:
                return onChangeGoogleButton((PanelGoogleButtonBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeFacebookButton(PanelFacebookButtonBinding binding, int fieldId) {
        // Only field id 0 marks this panel dirty; every other field id returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeGoogleButton(PanelGoogleButtonBinding binding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the children execute, so a change reported while they run
            // sets a fresh bit and stays pending.
            this.mDirtyFlags = 0;
        }
        // Children execute in a fixed order, Facebook first, then Google.
        executeBindingsOn(this.facebookButton);
        executeBindingsOn(this.googleButton);
    }

    @NonNull
    public static PanelSocialAuthLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PanelSocialAuthLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, attaching only if attachToRoot is true, and returns
        // the binding chosen for this layout id, so the cast holds.
        return (PanelSocialAuthLoginBinding) DataBindingUtil.inflate(inflater, R.layout.panel_social_auth_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PanelSocialAuthLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PanelSocialAuthLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.panel_social_auth_login, null, false), bindingComponent);
    }

    @NonNull
    public static PanelSocialAuthLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PanelSocialAuthLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The constant is the receiver of equals, so a view with a null tag fails the check and
        // reaches the exception instead of throwing a NullPointerException.
        if ("layout/panel_social_auth_login_0".equals(view.getTag())) {
            return new PanelSocialAuthLoginBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
