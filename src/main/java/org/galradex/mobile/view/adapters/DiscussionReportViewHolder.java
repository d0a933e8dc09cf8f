/*
 * Switches the report control in a discussion response's action bar between its reported and
 * not-reported looks. The constructor finds the container, icon and label views in the given
 * parent once. After that, setReported can be called any number of times to swap the label text
 * and the icon color together.
 */
package org.galradex.mobile.view.adapters;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconImageView;

import org.galradex.mobile.R;

public class DiscussionReportViewHolder {

    private IconImageView reportIconImageView;
    private TextView reportTextView;
    /**
     * Package-private, unlike the other two views, so other classes in this package can reach the
     * container directly.
     */
    ViewGroup reportLayout;

    public DiscussionReportViewHolder(@NonNull View parent) {
        reportLayout = parent.findViewById(R.id.discussion_responses_action_bar_report_container);
        reportIconImageView = parent.findViewById(R.id.discussion_responses_action_bar_report_icon_view);
        reportTextView = parent.findViewById(R.id.discussion_responses_action_bar_report_text_view);
    }

    public void setReported(boolean isReported){
        int text = isReported ? R.string.discussion_responses_reported_label : R.string.discussion_responses_report_label;
        reportTextView.setText(reportTextView.getResources().getString(text));

        int colorRes = isReported ? R.color.edx_brand_primary_base : R.color.edx_grayscale_neutral_dark;
        reportIconImageView.setIconColorResource(colorRes);
    }
}
