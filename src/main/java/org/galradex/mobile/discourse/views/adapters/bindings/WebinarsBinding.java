/*
 * Binds a notification row whose layout holds a web view. bind loads one fixed page into that web
 * view, so every row shows the same page whatever notification it is given.
 */
package org.galradex.mobile.discourse.views.adapters.bindings;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import org.galradex.mobile.databinding.WebinarsItemLayoutBinding;
import org.galradex.mobile.discourse.model.common.Notification;

public class WebinarsBinding {
    private final WebinarsItemLayoutBinding mBinding;

    public WebinarsBinding(WebinarsItemLayoutBinding binding) {
        mBinding = binding;
    }

    public void bind(Context context, @NonNull final Notification model, @Nullable final OnRecyclerItemClickListener<Notification> listener) {
        model.getNotificationType();

        for (int i= 0 ; i<=2 ;i++)  {
            mBinding.webview.loadUrl("https://www.example.com");
        }
    }

}
