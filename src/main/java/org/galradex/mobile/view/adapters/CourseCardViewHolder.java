/*
 * Holds the five views of one course card, found once in the constructor so later setters only
 * change them. setDescription and setHasUpdates switch the card between two states that hide each
 * other: a description with a date, or an updates link. The views keep whatever the last setter
 * set, so each time the card is filled, one of the two state setters must run.
 */
package org.galradex.mobile.view.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.galradex.mobile.R;
import org.galradex.mobile.model.api.CourseEntry;

/**
 * One course card (row_course_card): image, title, description with date, or an updates link.
 */
public class CourseCardViewHolder extends BaseViewHolder {
    /**
     * Views given to the constructor must be inflated from this layout, since all five ids are
     * looked up in it.
     */
    public static final int LAYOUT = R.layout.row_course_card;

    private final ImageView courseImage;
    private final TextView courseTitle;
    private final TextView courseDescription;
    private final TextView courseDate;
    private final TextView courseUpdates;

    public CourseCardViewHolder(View view) {
        courseImage = view.findViewById(R.id.course_card_image);
        courseTitle = view.findViewById(R.id.course_card_title);
        courseDescription = view.findViewById(R.id.course_card_description);
        courseDate = view.findViewById(R.id.course_card_date);
        courseUpdates = view.findViewById(R.id.course_card_updates);
    }

    public void setCourseTitle(String title) {
        courseTitle.setText(title);
    }

    public void setCourseImage(String imageUrl) {
        // Glide loads asynchronously and shows galradex_default until the image is ready.
        Glide.with(courseImage.getContext()).load(imageUrl).placeholder(R.drawable.galradex_default).into(courseImage);
    }

    /**
     * Shows both text views and hides the link, undoing an earlier setHasUpdates.
     */
    public void setDescription(String description, String date) {
        courseDescription.setText(description);
        courseDate.setText(date);
        courseDescription.setVisibility(View.VISIBLE);
        courseDate.setVisibility(View.VISIBLE);
        courseUpdates.setVisibility(View.GONE);
    }

    /** Shows the updates link in place of the description and date. */
    public void setHasUpdates(CourseEntry course, View.OnClickListener listener) {
        courseDescription.setVisibility(View.GONE);
        courseDate.setVisibility(View.GONE);
        courseUpdates.setVisibility(View.VISIBLE);
        courseUpdates.setOnClickListener(listener);
    }
}
