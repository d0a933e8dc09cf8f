/*
 * Binds notifications into an infinite list by passing each NotificationItemLayoutBinding row to
 * NotificationBinding, which fills it and wires the optional listener.
 */
package org.galradex.mobile.discourse.views.adapters;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.maurya.mx.mxlib.core.MxInfiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import org.galradex.mobile.databinding.NotificationItemLayoutBinding;
import org.galradex.mobile.discourse.model.common.Notification;
import org.galradex.mobile.discourse.views.adapters.bindings.NotificationBinding;

public class NotificationAdapter extends MxInfiniteAdapter<Notification> {

    public NotificationAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onBind(@NonNull ViewDataBinding binding, @NonNull Notification notification, @Nullable OnRecyclerItemClickListener<Notification> listener) {
        if (binding instanceof NotificationItemLayoutBinding) {
            // A new NotificationBinding is made per bind. Rows with another binding type are left
            // untouched.
            new NotificationBinding((NotificationItemLayoutBinding) binding).bind(getContext(), notification, listener);
        }
    }
}
