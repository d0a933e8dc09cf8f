// A small stand-in for com.maurya.mx.mxlib (the maker's RecyclerView kit, not published), written from the app's callers.
package com.maurya.mx.mxlib.core;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.maurya.mx.mxlib.databinding.MxItemProgressViewLayoutBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A data-bound list that grows page by page: each row is the item layout bound through
 * {@link #onBind}, with the row's position in the root view's tag, and while a next page loads a
 * progress row follows the last item.
 */
public abstract class MxInfiniteAdapter<T> extends RecyclerView.Adapter<MxInfiniteAdapter.BindingHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_PROGRESS = 1;

    private final Context context;
    private List<T> items = new ArrayList<>();
    private int itemLayout;
    private OnRecyclerItemClickListener<T> itemClickListener;
    private boolean loading;
    private boolean noMorePages;
    private int page;

    public interface OnLoadMoreListener {
        /** Asks for the given page; returns false when there is nothing more to load. */
        boolean onLoadMore(int page);
    }

    public MxInfiniteAdapter(Context context) {
        this.context = context;
    }

    public abstract void onBind(@NonNull ViewDataBinding binding, @NonNull T model, @Nullable OnRecyclerItemClickListener<T> listener);

    public int getItemLayout() {
        return itemLayout;
    }

    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        loading = false;
        notifyDataSetChanged();
    }

    public void add(T item) {
        items.add(item);
        loading = false;
        notifyDataSetChanged();
    }

    public void addAll(List<T> newItems) {
        items.addAll(newItems);
        loading = false;
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Empties the list and starts paging again from the first page. */
    public void reset(boolean notify) {
        items.clear();
        page = 0;
        loading = false;
        noMorePages = false;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void setItemClickListener(OnRecyclerItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
        notifyDataSetChanged();
    }

    /** Hides the progress row of a page that is loading. */
    public void hideLoading() {
        if (loading) {
            loading = false;
            notifyDataSetChanged();
        }
    }

    /** Asks the listener for the next page when the list is scrolled down to its last row. */
    public void setOnLoadMoreListener(final RecyclerView recyclerView, final OnLoadMoreListener listener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager manager = view.getLayoutManager();
                if (dy <= 0 || loading || noMorePages || !(manager instanceof LinearLayoutManager)
                        || ((LinearLayoutManager) manager).findLastVisibleItemPosition() < items.size() - 1) {
                    return;
                }
                loading = true;
                view.post(() -> {
                    if (listener.onLoadMore(++page)) {
                        notifyItemInserted(items.size());
                    } else {
                        loading = false;
                        noMorePages = true;
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? TYPE_ITEM : TYPE_PROGRESS;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_PROGRESS) {
            return new BindingHolder(MxItemProgressViewLayoutBinding.inflate(inflater, parent, false));
        }
        return new BindingHolder(DataBindingUtil.inflate(inflater, getItemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        if (position < items.size()) {
            holder.binding.getRoot().setTag(position);
            onBind(holder.binding, items.get(position), itemClickListener);
            holder.binding.executePendingBindings();
        }
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
