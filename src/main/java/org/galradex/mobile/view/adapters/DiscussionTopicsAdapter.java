/*
 * Lists discussion topics as an indented tree for a list view. BaseListAdapter inflates
 * row_discussion_topic for each row and gets a ViewHolder for it from getTag, which caches the
 * name TextView. It then calls render with that holder and the row's DiscussionTopicDepth. Rows
 * take no action on click.
 */
package org.galradex.mobile.view.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.inject.Inject;

import org.galradex.mobile.R;
import org.galradex.mobile.core.IEdxEnvironment;
import org.galradex.mobile.discussion.DiscussionTopicDepth;

public class DiscussionTopicsAdapter extends BaseListAdapter<DiscussionTopicDepth> {

    private static class ViewHolder extends BaseViewHolder {

        final TextView discussionTopicNameTextView;

        private ViewHolder(View view) {
            discussionTopicNameTextView = view.findViewById(R.id.discussion_topic_name_text_view);
        }

    }

    private final int childPadding;

    @Inject
    public DiscussionTopicsAdapter(@NonNull Context context, @NonNull IEdxEnvironment environment) {
        super(context, R.layout.row_discussion_topic, environment);
        // The edx_margin dimension in pixels, read once and used both for the fixed padding and as
        // the unit of indentation.
        childPadding = context.getResources().getDimensionPixelOffset(R.dimen.edx_margin);
    }

    @Override
    public void render(@NonNull BaseViewHolder tag, @NonNull DiscussionTopicDepth model) {
        ViewHolder viewHolder = (ViewHolder) tag;

        viewHolder.discussionTopicNameTextView.setText(model.getDiscussionTopic().getName());
        // Start padding is one unit per depth level plus one. A top-level topic (depth 0) gets one
        // margin and a depth-2 topic gets three. setPaddingRelative puts this on the left in
        // left-to-right layouts and on the right in right-to-left ones.
        ViewCompat.setPaddingRelative(viewHolder.discussionTopicNameTextView, childPadding * (model.getDepth() + 1), childPadding, childPadding, childPadding);
    }

    @NonNull
    @Override
    public BaseViewHolder getTag(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public void onItemClick(@NonNull AdapterView<?> parent, @NonNull View view, int position, long id) {
        // no action
    }

}
