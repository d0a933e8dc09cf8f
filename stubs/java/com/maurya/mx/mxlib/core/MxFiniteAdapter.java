// A small stand-in for com.maurya.mx.mxlib (the maker's RecyclerView kit, not published), written from the app's callers.
package com.maurya.mx.mxlib.core;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A data-bound list of a fixed set of items, optionally led by a header row. Each row is the item
 * layout bound through {@link #onBind}, with the item's position in the root view's tag.
 */
public abstract class MxFiniteAdapter<T> extends RecyclerView.Adapter<MxInfiniteAdapter.BindingHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;

    private final Context context;
    private List<T> items = new ArrayList<>();
    private int itemLayout;
    private int headerLayout;
    private OnRecyclerItemClickListener<T> itemClickListener;
    private OnHeaderClickLister headerListener;

    public interface OnHeaderClickLister {
        void onClick(View view);
    }

    public MxFiniteAdapter(Context context) {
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

    /** A layout id shows that layout as the first row; 0 removes the header. */
    public void setHeaderLayout(int headerLayout) {
        this.headerLayout = headerLayout;
        notifyDataSetChanged();
    }

    public void setHeaderListener(OnHeaderClickLister headerListener) {
        this.headerListener = headerListener;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addAll(List<T> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnRecyclerItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerLayout != 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return items.size() + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public MxInfiniteAdapter.BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? headerLayout : getItemLayout();
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false);
        return new MxInfiniteAdapter.BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MxInfiniteAdapter.BindingHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            holder.itemView.setOnClickListener(v -> {
                if (headerListener != null) {
                    headerListener.onClick(v);
                }
            });
            return;
        }
        int index = position - headerCount();
        holder.binding.getRoot().setTag(index);
        onBind(holder.binding, items.get(index), itemClickListener);
        holder.binding.executePendingBindings();
    }
}
