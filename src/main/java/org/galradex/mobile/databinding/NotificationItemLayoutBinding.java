/*
 * Gives a notification adapter typed access to the icon, content text, time text and unread marker
 * of one row. The constructor maps the four child ids and the root into slots, casts them into
 * fields and schedules a binding pass. Because the layout has no bound expressions, that pass only
 * resets the dirty flag. All content, and the marker's visibility, are set by callers through the
 * public fields.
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
import android.widget.TextView;

import org.galradex.mobile.R;

/**
 * Binding for R.layout.notification_item_layout: a notification row with its Iconify icon, text,
 * time and the unread marker.
 */
public class NotificationItemLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The four ids fill slots 1 to 4 in the order put here, and slot 0 stays with the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.notification_icon, 1);
        sViewsWithIds.put(R.id.notification_item_content, 2);
        sViewsWithIds.put(R.id.notification_item_time, 3);
        sViewsWithIds.put(R.id.read_icon, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView notificationIcon;
    @NonNull
    public final TextView notificationItemContent;
    @NonNull
    public final TextView notificationItemTime;
    @NonNull
    public final View readIcon;

    /**
     * Starting with all bits set keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public NotificationItemLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 5 is the highest slot, 4, plus one. read_icon lands in slot 4 and is typed
        // only as View.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared, so a second bind on this view fails.
        this.mboundView0.setTag(null);
        this.notificationIcon = (TextView) bindings[1];
        this.notificationItemContent = (TextView) bindings[2];
        this.notificationItemTime = (TextView) bindings[3];
        this.readIcon = (View) bindings[4];
        // Links the root view back to this binding.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The dirty bit changes under the lock before the rebind is requested, matching the locked
     * read in hasPendingBindings.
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
     * Returns true for any id and any value, including null, without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * The super call registered 0 fields, so this is always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The pass clears the flag only and writes no view.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static NotificationItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent) {
        return inflate(inflater, root, isAttachToParent, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a parent given, DataBindingUtil takes layout params from it and attaches the view only
     * if isAttachToParent is true.
     */
    @NonNull
    public static NotificationItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<NotificationItemLayoutBinding>inflate(inflater, R.layout.notification_item_layout, root, isAttachToParent, bindingComponent);
    }
    @NonNull
    public static NotificationItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent, then checks the tag in bind.
     */
    @NonNull
    public static NotificationItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.notification_item_layout, null, false), bindingComponent);
    }
    @NonNull
    public static NotificationItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotificationItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or a tag from another layout causes this to throw, and the found tag appears
        // in the message.
        if (!"layout/notification_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NotificationItemLayoutBinding(bindingComponent, view);
    }
}
