/*
 * Binds notifications into a fixed-size MxFiniteAdapter list. Row filling is the same as
 * NotificationAdapter's, since both delegate to NotificationBinding.
 */
package org.galradex.mobile.discourse.views.adapters;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.maurya.mx.mxlib.core.MxFiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import org.galradex.mobile.databinding.NotificationItemLayoutBinding;
import org.galradex.mobile.discourse.model.common.Notification;
import org.galradex.mobile.discourse.views.adapters.bindings.NotificationBinding;

public class NotificationSummaryAdapter extends MxFiniteAdapter<Notification> {
    public NotificationSummaryAdapter(@NonNull Context context) {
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
