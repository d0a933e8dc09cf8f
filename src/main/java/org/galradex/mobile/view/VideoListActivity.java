/*
 * Lists the downloaded units of one course from the local database and opens the tapped unit in
 * CourseScromDiscussionViewActivity. The unit Bundles read in onCreate serve twice: first for the
 * row labels, then in the click handler, which uses the row position as the index into them.
 */
package org.galradex.mobile.view;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragmentActivity;
import org.galradex.mobile.model.api.EnrolledCoursesResponse;

/**
 * The downloaded units of one course (extra "course_data"), read from the local database; a tap
 * opens the unit with its discussion.
 */
public class VideoListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        // The course arrives as a serializable extra; without it, the next line throws.
        final EnrolledCoursesResponse course = (EnrolledCoursesResponse) getIntent().getSerializableExtra("course_data");
        final String courseId = course.getCourse().getId();
        final String courseName = course.getCourse().getName();
        setTitle(courseName);

        final List<Bundle> units = environment.getDatabase().getDownloadedUnits(courseId);
        List<String> names = new ArrayList<>();
        for (Bundle unit : units) {
            // The label is the chapter when present, otherwise the unit id; for example, a bundle
            // without a chapter but with unit_id "u7" shows "u7".
            names.add(unit.getString("chapter") != null ? unit.getString("chapter") : unit.getString("unit_id"));
        }
        ListView list = (ListView) findViewById(R.id.video_list);
        // Shown in place of the list when the course has no downloaded units.
        list.setEmptyView(findViewById(R.id.video_list_empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // Position indexes units directly because names was filled in the same order.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(
                CourseScromDiscussionViewActivity.getLaunchIntent(this, units.get(position).getString("filepath"),
                        courseName, courseId, units.get(position).getString("unit_id"))));
    }
}
