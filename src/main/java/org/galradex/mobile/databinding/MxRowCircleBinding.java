/*
 * Gives a circle row's adapter typed access to the row's picture, name, time and message text
 * views. A view is obtained through the static inflate or bind methods. The constructor then maps
 * the four child ids and the root into slots, casts them into fields, and schedules one binding
 * pass. With no variables in the layout, that pass only clears the dirty flag, and the row's
 * content is set directly through the public fields.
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

/**
 * Binding for R.layout.mx_row_circle: a circle or category row with picture, name, time of the
 * latest topic and its title.
 */
public class MxRowCircleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Links each child id to a slot from 1 to 4, so that mapBindings can place the matching view
     * at that index.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.msg_user_image, 1);
        sViewsWithIds.put(R.id.msg_user_name_text, 2);
        sViewsWithIds.put(R.id.msg_time_text, 3);
        sViewsWithIds.put(R.id.msg_text, 4);
    }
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

    /**
     * Starts nonzero, so the binding counts as pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public MxRowCircleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 5 covers the root at slot 0 plus four ids. For example, msg_text maps to slot
        // 4 and becomes msgText.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's layout tag, so a later bind on this same view fails the tag check.
        this.mboundView0.setTag(null);
        this.msgText = (TextView) bindings[4];
        this.msgTimeText = (TextView) bindings[3];
        this.msgUserImage = (CircleImageView) bindings[1];
        this.msgUserNameText = (TextView) bindings[2];
        // Links the root view to this binding.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flag is set under the lock that executeBindings and hasPendingBindings also use, and the
     * rebind is only requested after that.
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
     * Returns true for every variable id and ignores the value, which may be null.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * The super call registered 0 fields, so there is nothing to observe and the result is always
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flag to 0 and writes no view.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static MxRowCircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent) {
        return inflate(inflater, root, isAttachToParent, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates under the given parent, attaching only when asked.
     */
    @NonNull
    public static MxRowCircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MxRowCircleBinding>inflate(inflater, R.layout.mx_row_circle, root, isAttachToParent, bindingComponent);
    }
    @NonNull
    public static MxRowCircleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached, with a null parent, and then validates the tag through bind.
     */
    @NonNull
    public static MxRowCircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.mx_row_circle, null, false), bindingComponent);
    }
    @NonNull
    public static MxRowCircleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MxRowCircleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The check fails on a null tag as well as on a tag from another layout, and throws.
        if (!"layout/mx_row_circle_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MxRowCircleBinding(bindingComponent, view);
    }
}
