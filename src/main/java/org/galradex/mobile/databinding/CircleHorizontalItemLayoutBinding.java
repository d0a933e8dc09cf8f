/*
 * Binds the circle item layout: a root LinearLayout holding a CircleImageView and a TextView,
 * published as itemCircleImage and itemCircleText for the caller to fill directly. The binding
 * itself carries no variables, so its whole rebind cycle is one dirty bit set by invalidateAll and
 * cleared by executeBindings. The static inflate and bind methods are the ways to obtain an
 * instance.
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
 * Binding for R.layout.circle_horizontal_item_layout: a circle's picture above its name
 * (MemberProfileActivity circles strip).
 */
public class CircleHorizontalItemLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each bound child a fixed slot in the mapBindings result: the image at 1 and the text
     * at 2, with 0 left for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_circle_image, 1);
        sViewsWithIds.put(R.id.item_circle_text, 2);
    }
    @NonNull
    public final CircleImageView itemCircleImage;
    @NonNull
    public final TextView itemCircleText;
    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public CircleHorizontalItemLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root and the two mapped children.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemCircleImage = (CircleImageView) bindings[1];
        this.itemCircleText = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so the framework can retrieve it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending from construction until executeBindings first runs, because mDirtyFlags starts
        // at -1.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are ever registered, so field changes are never handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flags is the whole rebind; the image and text fields are not touched here.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static CircleHorizontalItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent) {
        return inflate(inflater, root, isAttachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CircleHorizontalItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean isAttachToParent, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CircleHorizontalItemLayoutBinding>inflate(inflater, R.layout.circle_horizontal_item_layout, root, isAttachToParent, bindingComponent);
    }
    @NonNull
    public static CircleHorizontalItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CircleHorizontalItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and not attached, then handed to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.circle_horizontal_item_layout, null, false), bindingComponent);
    }
    @NonNull
    public static CircleHorizontalItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CircleHorizontalItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, so a binding never wraps a
        // view tree with different children; the exception shows the tag it found.
        if (!"layout/circle_horizontal_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CircleHorizontalItemLayoutBinding(bindingComponent, view);
    }
}
