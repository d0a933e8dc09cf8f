/*
 * Gives typed access to the views of a message row: a LinearLayout root, a CircleImageView and
 * three TextViews. The constructor reads the four id-mapped views plus the root into fields
 * through mapBindings, then requests one rebind. Because the binding declares no variables and
 * observes nothing, mDirtyFlags only records whether that rebind is still pending, and callers set
 * all content through the public fields.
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

import de.hdodenhof.circleimageview.CircleImageView;

import org.galradex.mobile.R;

public class PrivateMessageItemLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root is kept private; callers reach it through getRoot rather than a named field.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView msgText;
    @NonNull
    public final TextView msgTimeText;
    @NonNull
    public final CircleImageView msgUserImage;
    @NonNull
    public final TextView msgUserNameText;
    private long mDirtyFlags;

    static {
        // Nothing is included from other layouts.
        sIncludes = null;
        // Ids map to slots 1 to 4; slot 0 is the tagged root LinearLayout.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.msg_user_image, 1);
        sViewsWithIds.put(R.id.msg_user_name_text, 2);
        sViewsWithIds.put(R.id.msg_time_text, 3);
        sViewsWithIds.put(R.id.msg_text, 4);
    }

    public PrivateMessageItemLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 5 is the root slot plus the four id slots, so indexes 0 to 4 are valid.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared after mapping, since only mapBindings needed it.
        this.mboundView0.setTag(null);
        this.msgText = (TextView) bindings[4];
        this.msgTimeText = (TextView) bindings[3];
        this.msgUserImage = (CircleImageView) bindings[1];
        this.msgUserNameText = (TextView) bindings[2];
        // Links this binding to the root view so the view can return it later.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reports true until executeBindings has reset the flag to 0.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * No observed fields, so changes never cause a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No expressions to apply; the pass only marks the binding clean.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PrivateMessageItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PrivateMessageItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast is valid because DataBindingUtil selects the binding from this layout id.
        return (PrivateMessageItemLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.private_message_item_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PrivateMessageItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PrivateMessageItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.private_message_item_layout, null, false), bindingComponent);
    }

    @NonNull
    public static PrivateMessageItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PrivateMessageItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag goes to the exception, whose message shows the tag found.
        if ("layout/private_message_item_layout_0".equals(view.getTag())) {
            return new PrivateMessageItemLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
