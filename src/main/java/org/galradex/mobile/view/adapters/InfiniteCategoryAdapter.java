/*
 * Binds forum categories into circular rows of a paged, infinite recycler list, using the same row
 * layout as the finite category list. Each row shows the category name and a preview built from
 * the first topic. With an author, the preview reads "author : title" and the time text is filled
 * in; without one, the preview is the title alone and the time view is hidden. With no topics, or
 * a first topic whose id is 0, the row reads "No messages yet". Row taps go to the listener passed
 * into onBind, together with the row view and its category.
 */
package org.galradex.mobile.view.adapters;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.maurya.mx.mxlib.core.MxInfiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import org.galradex.mobile.databinding.MxRowCircleBinding;
import org.galradex.mobile.discourse.model.category.Category;
import org.galradex.mobile.util.DateUtil;

public class InfiniteCategoryAdapter extends MxInfiniteAdapter<Category> {

    private OnRecyclerItemClickListener<Category> listener;

    public InfiniteCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBind(@NonNull ViewDataBinding viewDataBinding,
                       @NonNull final Category dataModel,
                       @Nullable final OnRecyclerItemClickListener<Category> onRecyclerItemClickListener) {
        if (viewDataBinding instanceof MxRowCircleBinding) {
            final MxRowCircleBinding binding = (MxRowCircleBinding) viewDataBinding;
            binding.msgUserNameText.setText(dataModel.getName());
            // Only the first topic is examined, and an id of 0 counts as no topic.
            if (dataModel.getTopic() != null && !dataModel.getTopic().isEmpty() && dataModel.getTopic().get(0).getId() != 0) {
                String title = dataModel.getTopic().get(0).getTitle();
                if (dataModel.getTopic().get(0).getUser() != null) {
                    // Example: author "moderator" with title "Hello" becomes "moderator : Hello".
                    title = dataModel.getTopic().get(0).getUser().getName() + " : " + dataModel.getTopic().get(0).getTitle();
                    // A present creation time goes through covertTimeToText; the other branch
                    // hands the value to getRelativeTime.
                    if(dataModel.getTopic().get(0).getCreated_at() != null) {
                        binding.msgTimeText.setText(DateUtil.covertTimeToText(dataModel.getTopic().get(0).getCreated_at()));
                    }else{
                        binding.msgTimeText.setText(DateUtil.getRelativeTime(dataModel.getTopic().get(0).getCreated_at()));
                    }
                }else{
                    // Only the no-author case hides the time view; the branches above set its text
                    // without changing its visibility.
                    binding.msgTimeText.setVisibility(View.GONE);
                }
                binding.msgText.setText(title);
            } else {
                binding.msgText.setText("No messages yet");
            }
            // Replaced on every bind so the click carries the category this row currently holds.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerItemClickListener != null) {
                        onRecyclerItemClickListener.onItemClick(v, dataModel);
                    }
                }
            });
        }
    }
}
