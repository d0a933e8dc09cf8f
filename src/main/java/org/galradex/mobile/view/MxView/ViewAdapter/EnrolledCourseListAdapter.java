/*
 * Shows the user's enrolled courses as a list of rows, each with a course image, name, and
 * org/level line. Clicking a row opens that course's dashboard. The adapter keeps one enrollment
 * list, which refreshCourse replaces. Binding and clicks both read from that list: a hidden text
 * view holds the course id from the bind, and the click handler uses it to find the matching
 * enrollment again.
 */
package org.galradex.mobile.view.MxView.ViewAdapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.galradex.mobile.R;
import org.galradex.mobile.core.IEdxEnvironment;
import org.galradex.mobile.model.api.CourseEntry;
import org.galradex.mobile.model.api.EnrolledCoursesResponse;
import org.galradex.mobile.view.MxView.CourseHelper.EnrolledCourseHelper;

public class EnrolledCourseListAdapter extends RecyclerView.Adapter<EnrolledCourseListAdapter.CourseViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows, so no bind happens until refreshCourse
     * supplies a list.
     */
    private List<EnrolledCoursesResponse> mList;
    private IEdxEnvironment environment;
    private Context context;

    public EnrolledCourseListAdapter(Context context, IEdxEnvironment environment, List<EnrolledCoursesResponse> list) {
        this.context = context;
        this.environment = environment;
        this.mList = list;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.enrolled_course_item_layout, parent, false);

        CourseViewHolder vh = new CourseViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        CourseEntry course = mList.get(position).getCourse();
        holder.courseNameText.setText(course.getName());
        // The meta line is the org plus an optional level suffix, e.g. org "ABC" with levels
        // "beginner" gives "ABC | beginner", and with empty or null levels just "ABC".
        holder.courseRunText.setText(course.getOrg()+nullSafeCheck(course.getLevels()));
        // The course id is stored in the row so the click handler can look the enrollment up
        // again, however the row has been recycled.
        holder.hiddenText.setText(course.getId());

        // The image URL is built from the configured API host; if loading fails, the bundled
        // default drawable is shown instead.
        Glide.with(context).load(course.getCourse_image(environment.getConfig().getApiHostURL())).error(R.drawable.galradex_default).into(holder.courseImage);
    }

    /**
     * Returns "" for null or empty input, otherwise the input prefixed with " | ", so the
     * separator only appears when there is something after it.
     */
    private String nullSafeCheck( String input)
    {
        String res = "";
        if( TextUtils.isEmpty(input) )
            res = "";
        else
            res = " | "+input;
        return res;
    }

    /**
     * Replaces the list outright and redraws every row; the next click looks courses up in this
     * new list.
     */
    public void refreshCourse(List<EnrolledCoursesResponse> list)
    {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if( mList == null )
            return 0;
        return mList.size();
    }

    class CourseViewHolder extends RecyclerView.ViewHolder
    {
        ImageView courseImage;
        TextView   courseNameText;
        TextView   courseRunText;
        TextView hiddenText;

        public CourseViewHolder(View itemView) {
            super(itemView);
            courseImage = (ImageView)itemView.findViewById(R.id.course_image);
            courseNameText = (TextView) itemView.findViewById(R.id.course_name);
            courseRunText = (TextView) itemView.findViewById(R.id.course_meta);
            hiddenText = (TextView) itemView.findViewById(R.id.hidden_txt);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EnrolledCourseHelper enrolledCourseHelper = new EnrolledCourseHelper();
                    // The context is cast to Activity, so the adapter must be built with an
                    // Activity context or a click throws ClassCastException. The enrollment is
                    // found by matching the hidden course id against the current list.
                    environment.getRouter().showCourseDashboardTabs((Activity) context, environment.getConfig(), enrolledCourseHelper.getEnrollCourseModelById( mList, (String) hiddenText.getText()), false);
                }
            });
        }
    }

}
