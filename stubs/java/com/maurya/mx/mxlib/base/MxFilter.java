// A small stand-in for com.maurya.mx.mxlib (the maker's RecyclerView kit, not published), written from the app's callers.
package com.maurya.mx.mxlib.base;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters a list by asking {@link #doFilter} about each item; the items it passes to
 * {@link #addFilterItem} make up the result handed to publishResults.
 */
public abstract class MxFilter<T> extends Filter {
    private final List<T> source;
    private List<T> filtered = new ArrayList<>();

    public MxFilter(List<T> source) {
        this.source = source;
    }

    protected abstract void doFilter(T model, String constraint);

    protected void addFilterItem(T item) {
        filtered.add(item);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        filtered = new ArrayList<>();
        for (T model : new ArrayList<>(source)) {
            doFilter(model, constraint == null ? "" : constraint.toString());
        }
        FilterResults results = new FilterResults();
        results.values = filtered;
        results.count = filtered.size();
        return results;
    }
}
