/*
 * Fills one enrolled-course row. bind copies the course image, name, levels text and a progress
 * value into the generated layout binding, and sends row clicks to an optional listener. The
 * progress is given once to the constructor, while the course comes with each bind call.
 */
package org.galradex.mobile.discourse.views.adapters.bindings;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.inject.Inject;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import org.galradex.mobile.R;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.databinding.ShowAllEnrolledCoursesBinding;
import org.galradex.mobile.model.api.EnrolledCoursesResponse;
import org.galradex.mobile.util.TextUtils;

public class AllEnrolledCoursesBinding { private final
ShowAllEnrolledCoursesBinding mBinding; @Inject EdxEnvironment mEnv; private double progress;
    public AllEnrolledCoursesBinding(ShowAllEnrolledCoursesBinding binding, EdxEnvironment env, double progress) {
        mBinding = binding;
        mEnv = env;
        this.progress = progress;
    }

    public void bind(final Context context,
                     @NonNull final EnrolledCoursesResponse model,
                     @Nullable final OnRecyclerItemClickListener<EnrolledCoursesResponse> listener) {
        Glide.with(context).load(model.getCourse().getCourse_image(mEnv.getConfig().getApiHostURL()))
                .placeholder(R.drawable.galradex_default).dontAnimate().into(mBinding.mxGridCourseImage);
        mBinding.mxGridCourseTvTitle.setText(model.getCourse().getName());
        // Trimming first means removeLastChar acts on the last non-space character.
        mBinding.detailTv.setText(TextUtils.removeLastChar(model.getCourse().getLevels().trim()));
        // The cast truncates, so 72.9 shows as 72 on the bar and as "72 %" in the label.
        mBinding.progressBar.setProgress((int) progress);
        mBinding.totalValue.setText((int) progress + " %");

        mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, model);
                }
            }
        });
    }
}
