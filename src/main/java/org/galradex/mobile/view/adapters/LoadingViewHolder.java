/*
 * Wraps a loading-progress footer row, inflated into the given container without attaching it, so
 * a RecyclerView can show it at the end of a list.
 */
package org.galradex.mobile.view.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.galradex.mobile.R;

/**
 * view holder for loading
 */
public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(@NonNull ViewGroup container) {
        super(LayoutInflater.from(container.getContext()).inflate(R.layout.list_view_footer_progress, container, false));
    }
}
