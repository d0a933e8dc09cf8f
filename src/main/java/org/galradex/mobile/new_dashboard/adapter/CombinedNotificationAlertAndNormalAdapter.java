/*
 * Binds each merged notification row into a NotificationItemLayoutBinding by handing the work to a
 * fresh CombinedNotificationBinding. The base adapter supplies the binding, the item and the
 * optional click listener, and this class only picks the binder and passes them on.
 */
package org.galradex.mobile.new_dashboard.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.maurya.mx.mxlib.core.MxFiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import org.galradex.mobile.databinding.NotificationItemLayoutBinding;
import org.galradex.mobile.new_dashboard.MergedNotificationModel;

public class CombinedNotificationAlertAndNormalAdapter extends MxFiniteAdapter<MergedNotificationModel> {
    public CombinedNotificationAlertAndNormalAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBind(@NonNull ViewDataBinding binding, @NonNull MergedNotificationModel mergedNotificationModel, @Nullable OnRecyclerItemClickListener<MergedNotificationModel> listener) {
        // Only bindings of the notification item layout are filled; any other binding type is left
        // as it is, with no error.
        if(binding instanceof NotificationItemLayoutBinding) {
            // A new binder is built for each bind, so nothing it keeps carries over between rows.
            new CombinedNotificationBinding((NotificationItemLayoutBinding) binding).bind(getContext(), mergedNotificationModel, listener);
        }
    }
}
