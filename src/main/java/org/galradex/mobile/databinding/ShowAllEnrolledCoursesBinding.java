/*
 * Wraps the views of a course card layout, a CardView root holding an ImageView, three TextViews
 * and a ProgressBar, as public final fields. The static block lists the five id-mapped views; the
 * constructor fills the fields from the array that mapBindings returns and schedules one rebind.
 * With no variables and no observed fields, executeBindings has nothing to apply and only clears
 * mDirtyFlags, so hasPendingBindings is true just between invalidateAll and the next
 * executeBindings.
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
import android.widget.TextView;

import org.galradex.mobile.R;

public class ShowAllEnrolledCoursesBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CardView courseCard1;
    @NonNull
    public final TextView detailTv;
    @NonNull
    public final ImageView mxGridCourseImage;
    @NonNull
    public final TextView mxGridCourseTvTitle;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView totalValue;
    private long mDirtyFlags;

    static {
        // No included layouts.
        sIncludes = null;
        // Slot 0 is the root CardView, found by its tag; the five ids take slots 1 to 5.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.mx_grid_Course_Image, 1);
        sViewsWithIds.put(R.id.mx_grid_Course_tvTitle, 2);
        sViewsWithIds.put(R.id.detail_tv, 3);
        sViewsWithIds.put(R.id.totalValue, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
    }

    public ShowAllEnrolledCoursesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed fields are registered.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 6 equals the root slot plus five id slots.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Casts must match the view types the layout declares; a different type throws
        // ClassCastException here.
        this.courseCard1 = (CardView) bindings[0];
        // The root's layout tag is dropped once mapBindings has consumed it.
        this.courseCard1.setTag(null);
        this.detailTv = (TextView) bindings[3];
        this.mxGridCourseImage = (ImageView) bindings[1];
        this.mxGridCourseTvTitle = (TextView) bindings[2];
        this.progressBar = (ProgressBar) bindings[5];
        this.totalValue = (TextView) bindings[4];
        // Stores this binding on the root view so it can be fetched from the view.
        setRootTag(root);
        // Turns the initial -1 into the single pending bit 1 and requests the first rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns false only after executeBindings has set the flag to 0.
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
     * Always false, because nothing is observed.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the pending flag; there are no expressions to write to views.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ShowAllEnrolledCoursesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShowAllEnrolledCoursesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil returns the binding for R.layout.show_all_enrolled_courses, so the cast
        // holds.
        return (ShowAllEnrolledCoursesBinding) DataBindingUtil.inflate(inflater, R.layout.show_all_enrolled_courses, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ShowAllEnrolledCoursesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShowAllEnrolledCoursesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then hands the view to bind for its tag check.
        return bind(inflater.inflate(R.layout.show_all_enrolled_courses, null, false), bindingComponent);
    }

    @NonNull
    public static ShowAllEnrolledCoursesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShowAllEnrolledCoursesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal this string exactly; a null or different tag reaches the exception
        // below, which reports the tag it found.
        if ("layout/show_all_enrolled_courses_0".equals(view.getTag())) {
            return new ShowAllEnrolledCoursesBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
