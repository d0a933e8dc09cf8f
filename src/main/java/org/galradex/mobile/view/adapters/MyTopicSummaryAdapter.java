/*
 * Binds each MyTopics item into its row by handing the generated LayoutMyTopicsBinding to a new
 * MyTopicBinding, together with the optional click listener.
 */
package org.galradex.mobile.view.adapters;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.maurya.mx.mxlib.core.MxFiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import org.galradex.mobile.databinding.LayoutMyTopicsBinding;
import org.galradex.mobile.discourse.model.topic.my_topics.MyTopics;
import org.galradex.mobile.discourse.views.adapters.bindings.MyTopicBinding;

/**
 * file purpose : access data from models and bind into related layout MyTopicSummaryAdapter
 */

public class MyTopicSummaryAdapter extends MxFiniteAdapter<MyTopics> {

    public MyTopicSummaryAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBind(@NonNull ViewDataBinding binder,
                          @NonNull final MyTopics myTopics,
                          @Nullable OnRecyclerItemClickListener<MyTopics> itemClickListener) {

        // Bindings of any other type are left unchanged. The listener may be null and is passed on
        // as it is.
        if (binder instanceof LayoutMyTopicsBinding){  // bind with LayoutMyTopicsBinding binder
            LayoutMyTopicsBinding  myTopicBD =  (LayoutMyTopicsBinding)binder;
            MyTopicBinding myTopicBinding = new MyTopicBinding(getContext(), myTopicBD);
            myTopicBinding.bind(myTopics, itemClickListener);
        }
    }


}
