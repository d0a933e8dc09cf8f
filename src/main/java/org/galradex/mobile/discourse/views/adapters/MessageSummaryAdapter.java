/*
 * Turns topics into private-message summary rows for a fixed-size list, delegating all row filling
 * and click handling to MessageBinding. Rows with any other binding type are skipped.
 */
package org.galradex.mobile.discourse.views.adapters;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.maurya.mx.mxlib.core.MxFiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import org.galradex.mobile.databinding.PrivateMessageItemLayoutBinding;
import org.galradex.mobile.discourse.model.topic.Topic;
import org.galradex.mobile.discourse.views.adapters.bindings.MessageBinding;

public class MessageSummaryAdapter extends MxFiniteAdapter<Topic> {
    /**
     * Passed to each MessageBinding, which resolves server-relative paths against it.
     */
    private String baseUrl;

    public MessageSummaryAdapter(Context context, String baseurl) {
        super(context);
        this.baseUrl = baseurl;
    }

    @Override
    public void onBind(@NonNull ViewDataBinding binding, @NonNull Topic topic, @Nullable OnRecyclerItemClickListener<Topic> listener) {
        if (binding instanceof PrivateMessageItemLayoutBinding) {
            PrivateMessageItemLayoutBinding messageBinding = (PrivateMessageItemLayoutBinding) binding;
            // Built anew for each bind, so no row state is carried in the adapter.
            MessageBinding postSummary = new MessageBinding(messageBinding,getContext(),baseUrl);
            postSummary.bind(topic, listener);
        }
    }
}
