/*
 * Wraps the item_personal_chat layout, which has a LinearLayout root, two more LinearLayouts
 * (cardTo and cardFrom) and two TextViews (tvTo and tvFrom), in typed fields. inflate creates the
 * view tree, and bind checks the marker tag on an existing one; both paths end in the constructor.
 * The constructor maps all five views in one mapBindings call. Nothing is bound from data. The
 * only state is a dirty flag, which marks whether executeBindings still has to run.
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

public class ItemPersonalChatBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids map to slots 1 to 4 in the array that mapBindings returns, and slot 0 holds the
        // root. Because the highest value is 4, the constructor passes 5.
        sViewsWithIds.put(R.id.cardTo, 1);
        sViewsWithIds.put(R.id.tvTo, 2);
        sViewsWithIds.put(R.id.cardFrom, 3);
        sViewsWithIds.put(R.id.tvFrom, 4);
    }
    @NonNull
    public final LinearLayout cardFrom;
    @NonNull
    public final LinearLayout cardTo;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvFrom;
    @NonNull
    public final TextView tvTo;

    /**
     * Set to -1 so the binding starts out pending. The constructor's invalidateAll then makes it
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    public ItemPersonalChatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Example: tvFrom's id maps to 4, so bindings[4] is cast to TextView below. A cast that
        // does not match that view's class in the layout throws ClassCastException during
        // construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cardFrom = (LinearLayout) bindings[3];
        this.cardTo = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root is bindings[0], and this clears its marker tag. A repeat bind() on the same
        // root then throws rather than creating a second binding.
        this.mboundView0.setTag(null);
        this.tvFrom = (TextView) bindings[4];
        this.tvTo = (TextView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and schedules the rebind that later clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Shares this lock with hasPendingBindings and executeBindings so all three see the same
        // flag value.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, either -1 or 0x1, counts as pending. It drops to false only after
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id and value is reported as set, and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always answers that nothing needs rebinding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes the flags and clears them atomically. No view is written, and after this call
            // the binding is no longer pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemPersonalChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent) {
        // Passes the default DataBindingComponent along. root supplies layout params and is
        // attached to only if isAttachToParent is true.
        return inflate(inflater, root, isAttachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPersonalChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_personal_chat and creates this binding from the root.
        return DataBindingUtil.<ItemPersonalChatBinding>inflate(inflater, R.layout.item_personal_chat, root, isAttachToParent, bindingComponent);
    }
    @NonNull
    public static ItemPersonalChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPersonalChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent leaves the root without container layout params, and bind
        // still checks its tag.
        return bind(inflater.inflate(R.layout.item_personal_chat, null, false), bindingComponent);
    }
    @NonNull
    public static ItemPersonalChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPersonalChatBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal this layout's marker string. A view from another layout, or a root
        // whose tag an earlier binding cleared, throws with the tag it found.
        if (!"layout/item_personal_chat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPersonalChatBinding(bindingComponent, view);
    }
}
