// A small stand-in for com.maurya.mx.mxlib (the maker's RecyclerView kit, not published), written from the app's callers.
package com.maurya.mx.mxlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.maurya.mx.mxlib.core.MxFiniteAdapter;
import com.maurya.mx.mxlib.databinding.MxFiniteRecyclerViewLayoutBinding;

import org.galradex.mobile.R;
import org.galradex.mobile.databinding.HeaderFiniteRecyclerBinding;

/**
 * A titled short list (mx_finite_recycler_view_layout): the title row (header_finite_recycler)
 * with a "More" link once a listener is set, then the rows. Attributes: mx_title, mx_item_layout
 * (the row layout given to an adapter that names none) and mx_list_orientation.
 */
public class MxFiniteRecyclerView extends FrameLayout {
    private final HeaderFiniteRecyclerBinding header;
    private final TextView moreButton;
    private final RecyclerView recyclerView;
    private final int itemLayout;

    public MxFiniteRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout container = (LinearLayout) MxFiniteRecyclerViewLayoutBinding.inflate(inflater, this, false).getRoot();
        addView(container);
        header = HeaderFiniteRecyclerBinding.inflate(inflater, container, true);
        header.mxTitleText.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        moreButton = new TextView(context);
        moreButton.setText(R.string.mx_more);
        moreButton.setVisibility(GONE);
        header.titleLayout.addView(moreButton);
        recyclerView = new RecyclerView(context);
        recyclerView.setNestedScrollingEnabled(false);
        container.addView(recyclerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MxFiniteRecyclerView);
        header.mxTitleText.setText(a.getString(R.styleable.MxFiniteRecyclerView_mx_title));
        itemLayout = a.getResourceId(R.styleable.MxFiniteRecyclerView_mx_item_layout, 0);
        int orientation = a.getInt(R.styleable.MxFiniteRecyclerView_mx_list_orientation, RecyclerView.VERTICAL);
        a.recycle();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
    }

    public void setAdapter(MxFiniteAdapter adapter) {
        if (itemLayout != 0 && adapter.getItemLayout() == 0) {
            adapter.setItemLayout(itemLayout);
        }
        recyclerView.setAdapter(adapter);
    }

    public void setOnMoreButtonClickListener(View.OnClickListener listener) {
        moreButton.setOnClickListener(listener);
        moreButton.setVisibility(VISIBLE);
    }

    public void setVisibility(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    public void hideTitleLayout(boolean hide) {
        header.titleLayout.setVisibility(hide ? GONE : VISIBLE);
        header.dividerView.setVisibility(hide ? GONE : VISIBLE);
    }
}
