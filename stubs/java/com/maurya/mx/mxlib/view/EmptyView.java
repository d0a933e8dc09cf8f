// A small stand-in for com.maurya.mx.mxlib (the maker's RecyclerView kit, not published), written from the app's callers.
package com.maurya.mx.mxlib.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The message a screen shows in place of an empty list; its text comes from the layout.
 */
public class EmptyView extends AppCompatTextView {

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisibility(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }
}
