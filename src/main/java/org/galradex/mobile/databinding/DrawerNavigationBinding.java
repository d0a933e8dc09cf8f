/*
 * Binds the drawer_navigation view tree to typed fields: a LinearLayout root, a FrameLayout
 * header, a CircleImageView, a Button, inner LinearLayouts and a set of TextViews. The static ID
 * table decides which slot of the mapBindings array each child occupies. The constructor casts
 * each slot into its field, then sets the dirty flag and requests a rebind. No variables or
 * observed fields are declared, so a rebind only clears the flag. The static inflate and bind
 * methods are the entry points, and bind requires the root tag written for this layout.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.galradex.mobile.R;

public class DrawerNavigationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Child ID to slot index, with slot 0 left for the root. Example:
     * R.id.navigation_header_layout is 1 and R.id.tv_version_no is 17, the largest index.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final TextView drawerOptionAboutUs;
    @NonNull
    public final TextView drawerOptionContact;
    @NonNull
    public final TextView drawerOptionFaq;
    @NonNull
    public final TextView drawerOptionMySettings;
    @NonNull
    public final TextView drawerOptionPrivacy;
    @NonNull
    public final TextView drawerOptionRes;
    @NonNull
    public final TextView drawerOptionSubmitFeedback;
    @NonNull
    public final TextView drawerOptionTAndC;
    @NonNull
    public final TextView drawerOptionWebinars;
    @NonNull
    public final TextView emailTv;
    @NonNull
    public final Button logoutButton;
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView nameTv;

    @NonNull
    public final FrameLayout navigationHeaderLayout;

    @NonNull
    public final CircleImageView profileImage;

    @NonNull
    public final TextView tvVersionNo;

    @NonNull
    public final LinearLayout userInfoLayout;

    /**
     * -1 sets every bit, so hasPendingBindings is true from construction onward until the first
     * executeBindings resets it.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navigation_header_layout, 1);
        sViewsWithIds.put(R.id.profile_image, 2);
        sViewsWithIds.put(R.id.user_info_layout, 3);
        sViewsWithIds.put(R.id.name_tv, 4);
        sViewsWithIds.put(R.id.email_tv, 5);
        sViewsWithIds.put(R.id.drawer_option_webinars, 6);
        sViewsWithIds.put(R.id.drawer_option_res, 7);
        sViewsWithIds.put(R.id.button_layout, 8);
        sViewsWithIds.put(R.id.drawer_option_about_us, 9);
        sViewsWithIds.put(R.id.drawer_option_faq, 10);
        sViewsWithIds.put(R.id.drawer_option_contact, 11);
        sViewsWithIds.put(R.id.drawer_option_privacy, 12);
        sViewsWithIds.put(R.id.drawer_option_t_and_c, 13);
        sViewsWithIds.put(R.id.drawer_option_my_settings, 14);
        sViewsWithIds.put(R.id.drawer_option_submit_feedback, 15);
        sViewsWithIds.put(R.id.logout_button, 16);
        sViewsWithIds.put(R.id.tv_version_no, 17);
    }

    public DrawerNavigationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields are registered, which leaves onFieldChange returning false
        // with nothing to watch.
        super(bindingComponent, root, 0);
        // 18 is one more than the largest mapped index, 17, so the root and every listed child fit
        // in the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        // Each cast relies on the view at that slot having the declared class in the layout. A
        // mismatch, for instance a non-Button at slot 16, throws ClassCastException during
        // construction.
        this.buttonLayout = (LinearLayout) bindings[8];
        this.drawerOptionAboutUs = (TextView) bindings[9];
        this.drawerOptionContact = (TextView) bindings[11];
        this.drawerOptionFaq = (TextView) bindings[10];
        this.drawerOptionMySettings = (TextView) bindings[14];
        this.drawerOptionPrivacy = (TextView) bindings[12];
        this.drawerOptionRes = (TextView) bindings[7];
        this.drawerOptionSubmitFeedback = (TextView) bindings[15];
        this.drawerOptionTAndC = (TextView) bindings[13];
        this.drawerOptionWebinars = (TextView) bindings[6];
        this.emailTv = (TextView) bindings[5];
        this.logoutButton = (Button) bindings[16];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout marker is cleared here, after mapping has used it, so this root cannot
        // pass bind's tag check a second time.
        this.rootLayout.setTag(null);
        this.nameTv = (TextView) bindings[4];
        // Slot 1 is the header FrameLayout, per the table entry for R.id.navigation_header_layout.
        this.navigationHeaderLayout = (android.widget.FrameLayout) bindings[1];
        this.profileImage = (CircleImageView) bindings[2];
        this.tvVersionNo = (TextView) bindings[17];
        this.userInfoLayout = (LinearLayout) bindings[3];
        // Links this binding to the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Marks the binding dirty and schedules a pass only after all fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is set, which is enough to make hasPendingBindings true until the next
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and executeBindings use, so it never
            // sees a half-finished update.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen inside one synchronized block. A concurrent
            // invalidateAll either lands before and is consumed, or lands after and sets the flag
            // again with its own rebind request.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DrawerNavigationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DrawerNavigationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent supplies layout params, and attachToRoot decides whether the root is added to
        // it. DataBindingUtil selects the binding class by layout ID, and the cast expects this
        // class.
        return (DrawerNavigationBinding)DataBindingUtil.<DrawerNavigationBinding>inflate(inflater, org.galradex.mobile.R.layout.drawer_navigation, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DrawerNavigationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DrawerNavigationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent means no layout params are inherited. The inflated root still goes through
        // bind's tag check.
        return bind(inflater.inflate(org.galradex.mobile.R.layout.drawer_navigation, null, false), bindingComponent);
    }
    @NonNull
    public static DrawerNavigationBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DrawerNavigationBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Anything other than "layout/drawer_navigation_0", including a null tag, stops
        // construction with a RuntimeException naming the tag that was found.
        if (!"layout/drawer_navigation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DrawerNavigationBinding(bindingComponent, view);
    }
}
