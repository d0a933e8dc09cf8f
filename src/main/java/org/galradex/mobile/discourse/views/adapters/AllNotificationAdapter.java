/*
 * Binds merged notification items into rows of an MxInfiniteAdapter list by wrapping each row's
 * binding in a CombinedNotificationBinding, which fills the row from the item and hooks up the
 * optional click listener. Rows whose binding is not a NotificationItemLayoutBinding are left as
 * they are.
 */
package org.galradex.mobile.discourse.views.adapters;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.maurya.mx.mxlib.core.MxInfiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import org.galradex.mobile.databinding.NotificationItemLayoutBinding;
import org.galradex.mobile.new_dashboard.MergedNotificationModel;
import org.galradex.mobile.new_dashboard.adapter.CombinedNotificationBinding;

public class AllNotificationAdapter extends MxInfiniteAdapter<MergedNotificationModel> {
    public AllNotificationAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onBind(@NonNull ViewDataBinding binding, @NonNull MergedNotificationModel merged, @Nullable OnRecyclerItemClickListener<MergedNotificationModel> listener) {
        if (binding instanceof NotificationItemLayoutBinding) {
            // A fresh wrapper is built on every bind, so the adapter keeps no per-row state
            // between binds.
            CombinedNotificationBinding combined = new CombinedNotificationBinding((NotificationItemLayoutBinding) binding);
            combined.bind(getContext(), merged, listener);
        }

    }
}
