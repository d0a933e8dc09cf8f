/*
 * Wraps an inflated course-item card layout and exposes typed references to its rating bar, image,
 * three text views and progress bar, keeping the CardView root private. The static id table places
 * six views in slots 1 to 6 of a seven-entry array that mapBindings fills, with slot 0 holding the
 * root. Nothing is observed and no variables are bound. The dirty flag therefore only records that
 * a rebind was requested, and executeBindings merely clears it. Every inflate and bind factory
 * ends in the tag-checked bind, which calls the constructor.
 */
package org.galradex.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import org.galradex.mobile.R;

public class NewEnrolledCoursesItemLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RatingBar courseRb;
    @NonNull
    public final TextView detailTv;
    @NonNull
    public final ImageView itemCircleImage;
    @NonNull
    public final TextView itemCircleText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView totalValue;
    private long mDirtyFlags;
    @NonNull
    private final CardView mboundView0;

    static {
        // Keys are view resource ids and values are slots in the bindings array. Renumbering a
        // slot here must be matched by the index read in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_circle_image, 1);
        sViewsWithIds.put(R.id.item_circle_text, 2);
        sViewsWithIds.put(R.id.detail_tv, 3);
        sViewsWithIds.put(R.id.course_rb, 4);
        sViewsWithIds.put(R.id.totalValue, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
    }

    public NewEnrolledCoursesItemLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, so onFieldChange never receives an id it needs to handle.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // There are seven slots: the CardView root at 0 plus the six ids above. If a cast below
        // does not match the view class in the layout, it throws ClassCastException here.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.courseRb = (RatingBar) bindings[4];
        this.detailTv = (TextView) bindings[3];
        this.itemCircleImage = (ImageView) bindings[1];
        this.itemCircleText = (TextView) bindings[2];
        this.mboundView0 = (CardView) bindings[0];
        // Clears the layout tag that bind() matched, so the same view cannot be passed to bind() a
        // second time.
        this.mboundView0.setTag(null);
        this.progressBar = (ProgressBar) bindings[6];
        this.totalValue = (TextView) bindings[5];
        // Stores this binding on the root view so DataBindingUtil can look it up from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit is used. Setting it to 1 makes hasPendingBindings return true until
            // executeBindings runs.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * The answer depends only on the single flag, since there are no included bindings to ask.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        // Resets the flag under the lock so it does not race a concurrent invalidateAll. No
        // expressions are bound, so no view changes here.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every id, so no field change ever requests a rebind.
        return false;
    }

    @NonNull
    public static NewEnrolledCoursesItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewEnrolledCoursesItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches the inflated card to root only when attachToRoot is true.
        return (NewEnrolledCoursesItemLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.new_enrolled_courses_item_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NewEnrolledCoursesItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewEnrolledCoursesItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the caller must add the returned card to a container, for
        // example an adapter's item parent.
        return bind(inflater.inflate(R.layout.new_enrolled_courses_item_layout, null, false), bindingComponent);
    }

    @NonNull
    public static NewEnrolledCoursesItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewEnrolledCoursesItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag. Any other value, including null, raises a
        // RuntimeException that names the tag it found.
        if ("layout/new_enrolled_courses_item_layout_0".equals(view.getTag())) {
            return new NewEnrolledCoursesItemLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variable id without storing anything.
        return true;
    }
}
