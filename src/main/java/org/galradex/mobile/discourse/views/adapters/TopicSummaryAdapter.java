/*
 * Shows topic summaries in a fixed-size list by handing each TopicItemLayoutBinding row to
 * TopicBinding, which fills the row and forwards clicks to the listener.
 */
package org.galradex.mobile.discourse.views.adapters;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.maurya.mx.mxlib.core.MxFiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import org.galradex.mobile.databinding.TopicItemLayoutBinding;
import org.galradex.mobile.discourse.model.topic.Topic;
import org.galradex.mobile.discourse.views.adapters.bindings.TopicBinding;

public class TopicSummaryAdapter extends MxFiniteAdapter<Topic> {


    public TopicSummaryAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onBind(@NonNull ViewDataBinding binding, @NonNull Topic topic, @Nullable OnRecyclerItemClickListener<Topic> listener) {
        if (binding instanceof TopicItemLayoutBinding) {
            TopicItemLayoutBinding topicLayout = (TopicItemLayoutBinding) binding;
            // Built anew per bind with the adapter's context, so no row state is kept between
            // binds.
            TopicBinding topicBinding = new TopicBinding(getContext(),topicLayout);
            topicBinding.bind(topic, listener);
        }
    }
}
