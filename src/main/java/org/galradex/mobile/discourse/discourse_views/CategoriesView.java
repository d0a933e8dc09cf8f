/*
 * Inflates the category layout into mRootView in the constructor. The constructor does not assign
 * mContext, and no methods are declared.
 */
package org.galradex.mobile.discourse.discourse_views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.galradex.mobile.R;

public class CategoriesView {
    private Context mContext;
    private View mRootView;

    public CategoriesView(Context mContext, ViewGroup layContainer){
        // With attachToRoot false, layContainer only supplies layout params. The inflated view is
        // not added to the container here.
        this.mRootView = LayoutInflater.from(mContext).inflate(R.layout.
                discourse_category_layout, layContainer, false);

    }
}
