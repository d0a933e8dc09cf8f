// A small stand-in for com.maurya.mx.mxlib (the maker's RecyclerView kit, not published), written from the app's callers.
package com.maurya.mx.mxlib.core;

import android.view.View;

public interface OnRecyclerItemClickListener<T> {
    void onItemClick(View view, T item);
}
