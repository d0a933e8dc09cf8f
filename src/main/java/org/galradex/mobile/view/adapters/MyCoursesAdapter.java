/*
 * Shows each enrolled course as a course card and turns list taps into abstract callbacks that a
 * subclass must implement. getTag wraps the recycled row in a CourseCardViewHolder, and render
 * fills it with the title, an image URL resolved against the configured API host, and either an
 * updates link or a description with a formatted date. onItemClick filters taps through a shared
 * timestamp before passing the enrollment to onItemClicked.
 */
package org.galradex.mobile.view.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

import org.galradex.mobile.core.IEdxEnvironment;
import org.galradex.mobile.model.api.CourseEntry;
import org.galradex.mobile.model.api.EnrolledCoursesResponse;
import org.galradex.mobile.util.images.CourseCardUtils;

/**
 * The Courses Adapter is used to show the courses available for a user
 */
public abstract class MyCoursesAdapter extends BaseListAdapter<EnrolledCoursesResponse> {
    /**
     * Elapsed-realtime milliseconds of the last accepted tap, shared by all rows. Starting at 0
     * lets the first tap through once the device has been up for more than a second.
     */
    private long lastClickTime = 0;

    public MyCoursesAdapter(Context context, IEdxEnvironment environment) {
        // The layout passed to the base class is the card layout, which is what lets render cast
        // each tag to CourseCardViewHolder.
        super(context, CourseCardViewHolder.LAYOUT, environment);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void render(BaseViewHolder tag, final EnrolledCoursesResponse enrollment) {
        CourseCardViewHolder holder = (CourseCardViewHolder) tag;
        final CourseEntry course = enrollment.getCourse();
        holder.setCourseTitle(course.getName());
        holder.setCourseImage(course.getCourse_image(environment.getConfig().getApiHostURL()));
        // Either the updates link or the description is set, never both. Only the updates link
        // carries a click handler, and it reports to onAnnouncementClicked.
        if (enrollment.getCourse().hasUpdates()) {
            holder.setHasUpdates(course, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAnnouncementClicked(enrollment);
                }
            });
        } else  {
            holder.setDescription(course.getDescription(),
                    CourseCardUtils.getFormattedDate(getContext(), course));
        }
    }

    @Override
    public BaseViewHolder getTag(View convertView) {
        return new CourseCardViewHolder(convertView);
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int i, long id) {
        long time = SystemClock.elapsedRealtime();
        // Example: taps at 5000 and 5600 ms give a gap of 600, so the second is dropped. A tap at
        // 6100 ms passes. The test is strict, so a gap of exactly 1000 ms is dropped as well.
        if (time - lastClickTime > 1000) { // skip user clicks for 1 second
            lastClickTime = time;

            EnrolledCoursesResponse item = (EnrolledCoursesResponse) a.getItemAtPosition(i);
            // lastClickTime is already updated at this point, so a null row still starts a new
            // one-second window.
            if (item == null)
                return;

            onItemClicked(item);
        }
    }

    /**
     * Callback when the course represented by the given data is clicked
     */
    public abstract void onItemClicked(EnrolledCoursesResponse data);

    public abstract void onAnnouncementClicked(EnrolledCoursesResponse data);




}
