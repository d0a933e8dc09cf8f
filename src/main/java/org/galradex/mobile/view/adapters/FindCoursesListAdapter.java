/*
 * Base adapter for course search results. It renders each CourseDetail as a course card and hands
 * the tapped course to the subclass through onItemClicked. BaseListAdapter inflates
 * CourseCardViewHolder.LAYOUT for each row, builds the holder through getTag and calls render for
 * each item. onItemClick drops rapid repeat taps before looking up the tapped course.
 */
package org.galradex.mobile.view.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import org.galradex.mobile.core.IEdxEnvironment;
import org.galradex.mobile.course.CourseDetail;
import org.galradex.mobile.util.images.CourseCardUtils;

public abstract class FindCoursesListAdapter extends BaseListAdapter<CourseDetail> {

    /**
     * Time of the last accepted click, in milliseconds of elapsedRealtime, which counts from boot
     * and ignores wall-clock changes. Starts at 0.
     */
    private long lastClickTime = 0;

    public FindCoursesListAdapter(@NonNull Context context, @NonNull IEdxEnvironment environment) {
        super(context, CourseCardViewHolder.LAYOUT, environment);
    }


    @SuppressLint("SimpleDateFormat")
    @Override
    public void render(@NonNull BaseViewHolder tag, @NonNull CourseDetail model) {
        CourseCardViewHolder holder = (CourseCardViewHolder) tag;

        holder.setCourseTitle(model.name);
        holder.setCourseImage(model.media.course_image.getUri(environment.getConfig().getApiHostURL()));
        holder.setDescription(CourseCardUtils.getDescription(model.org_2, model.number, null), CourseCardUtils.getFormattedDate(getContext(), model));
    }

    @NonNull
    @Override
    public BaseViewHolder getTag(@NonNull View view) {
        return new CourseCardViewHolder(view);
    }

    @Override
    public void onItemClick(@NonNull AdapterView<?> parent, @NonNull View view, int position, long id) {
        // DOUBLE CLICK CHECK
        long elapsedRealTime = SystemClock.elapsedRealtime();
        // A click is dropped if it comes within one second of the last accepted one. Example:
        // after a click accepted at 5000 ms, a click at 5800 is ignored, and a click at 6100
        // passes and becomes the new reference. Dropped clicks don't move the reference.
        if (elapsedRealTime - lastClickTime > 1000) {
            lastClickTime = elapsedRealTime;
        } else {
            return;
        }

        CourseDetail courseDetail = (CourseDetail) parent.getItemAtPosition(position);
        // Only a non-null item at the clicked position reaches the subclass.
        if (courseDetail != null) {

            onItemClicked(courseDetail);
        }
    }


    public abstract void onItemClicked(@NonNull CourseDetail course);

}
