// A small stand-in for com.maurya.mx.mxlib (the maker's RecyclerView kit, not published), written from the app's callers.
package com.maurya.mx.mxlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.maurya.mx.mxlib.core.MxInfiniteAdapter;
import com.maurya.mx.mxlib.databinding.CommonRecyclerviewLayoutBinding;
import com.maurya.mx.mxlib.databinding.MxItemProgressViewLayoutBinding;

import org.galradex.mobile.R;

/**
 * A list (common_recyclerview_layout) with a loading indicator and an empty-list message over it.
 * Attributes: mx_item_layout, the row layout given to an adapter that names none; mx_empty_text.
 */
public class MxRecyclerView extends FrameLayout {
    private final RecyclerView recyclerView;
    private final View progressView;
    private final TextView emptyView;
    private int itemLayout;

    public MxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        recyclerView = (RecyclerView) CommonRecyclerviewLayoutBinding.inflate(inflater, this, false).getRoot();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressView = MxItemProgressViewLayoutBinding.inflate(inflater, this, false).getRoot();
        progressView.setVisibility(GONE);
        addView(progressView);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MxRecyclerView);
        itemLayout = a.getResourceId(R.styleable.MxRecyclerView_mx_item_layout, 0);
        String emptyText = a.getString(R.styleable.MxRecyclerView_mx_empty_text);
        a.recycle();
        emptyView.setText(emptyText != null ? emptyText : context.getString(R.string.mx_empty_list));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        applyItemLayout();
    }

    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
        applyItemLayout();
    }

    private void applyItemLayout() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (itemLayout != 0 && adapter instanceof MxInfiniteAdapter && ((MxInfiniteAdapter) adapter).getItemLayout() == 0) {
            ((MxInfiniteAdapter) adapter).setItemLayout(itemLayout);
        }
    }

    /** Shows or hides the loading indicator over the list. */
    public void canShowProgress(boolean show) {
        progressView.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            emptyView.setVisibility(GONE);
        }
    }

    /** Hides the loading indicator and the adapter's next-page row. */
    public void hideAnyLoading() {
        progressView.setVisibility(GONE);
        if (recyclerView.getAdapter() instanceof MxInfiniteAdapter) {
            ((MxInfiniteAdapter) recyclerView.getAdapter()).hideLoading();
        }
    }

    /** Shows the empty-list message when the list has no rows and nothing is loading. */
    public void checkCanShowEmpty() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        emptyView.setVisibility(empty && progressView.getVisibility() != VISIBLE ? VISIBLE : GONE);
    }

    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }
}
