/*
 * Shows course cards in a RecyclerView and opens a course's detail screen when a card is tapped.
 * Building the adapter starts two background requests: one for the user's course progress and one
 * for ratings and enrollment counts. Their results go into two maps keyed by course id, and each
 * request calls notifyDataSetChanged when it finishes. The course list arrives separately through
 * updateList. Each bind combines the CourseDetail with whatever the maps hold at that moment.
 * Tapping a card fetches the full course detail, stamps it with this adapter's organisation name
 * and hands it to the router.
 */
package org.galradex.mobile.mx_view_adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.galradex.mobile.R;
import org.galradex.mobile.core.IEdxEnvironment;
import org.galradex.mobile.course.CourseDetail;
import org.galradex.mobile.http.CallTrigger;
import org.galradex.mobile.http.ErrorHandlingCallback;
import org.galradex.mobile.new_dashboard.CourseRatingAndEnrollment;
import org.galradex.mobile.new_dashboard.CoursesProgressItem;
import org.galradex.mobile.new_dashboard.CoursesProgressResponse;
import org.galradex.mobile.new_dashboard.RatingEnrollmentData;
import org.galradex.mobile.new_dashboard.RatingEnrollmentTask;
import org.galradex.mobile.task.GetCoursesProgressTask;
import org.galradex.mobile.util.BrowserUtil;
import org.galradex.mobile.util.NetworkUtil;
import org.galradex.mobile.util.TextUtils;

import retrofit2.Call;

public class CourseCategoryRecyclerAdapter extends RecyclerView.Adapter<CourseCategoryRecyclerAdapter.CourseHolder> {
    private Context context;
    @Nullable
    private Call<CourseDetail> getCourseDetailCall;
    /**
     * Null until updateList is first called, which getItemCount treats as zero rows.
     */
    List<CourseDetail> mList;
    private String orgName;
    private IEdxEnvironment mEnvironment;
    private List<String> course_ids;
    /**
     * Maps course id to total progress; empty until the progress request succeeds.
     */
    private Map<String,Double> progressMap;
    /**
     * Maps course id to rating and enrollment data; empty until the rating request succeeds.
     */
    private Map<String,RatingEnrollmentData> ratingAndEnrollmentMap;

    /**
     * Both fetches start here, so their results may land before or after updateList; each result
     * triggers a redraw, so bound cards pick up the maps either way.
     */
    public CourseCategoryRecyclerAdapter(Context context, IEdxEnvironment mEnvironment,String orgName) {
        this.context = context;
        this.mEnvironment = mEnvironment;
        this.orgName = orgName;
        progressMap=new HashMap<>();
        ratingAndEnrollmentMap=new HashMap<>();


        fetchCoursesProgress();
        fetchRating();
    }

    private void fetchCoursesProgress() {
        // Offline, no request is made and the map stays empty, so every card shows "0 %".
        if (!NetworkUtil.isConnected(context)) {
            return;
        }

        new GetCoursesProgressTask(context, mEnvironment.getLoginPrefs().getUsername()) {
            @Override
            protected void onSuccess(CoursesProgressResponse coursesProgressResponse) throws Exception {
                super.onSuccess(coursesProgressResponse);
                // A missing or empty detail list leaves the map and the cards untouched.
                if(coursesProgressResponse!=null &&  coursesProgressResponse.getCourseDetail()!=null && !coursesProgressResponse.getCourseDetail().isEmpty()) {
                    for (CoursesProgressItem item: coursesProgressResponse.getCourseDetail()) {
                        // If the response lists the same course id twice, the later entry replaces
                        // the earlier one.
                        progressMap.put(item.getCourseId(),item.getTotal());
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            protected void onException(Exception e) {

            }
        }.execute();
    }

    @Override
    public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.course_categeory_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseHolder holder, int position) {
        holder.bind(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Keeps the given list by reference and redraws all cards; passing null empties the grid.
     */
    public void updateList(List<CourseDetail> List) {
        mList = List;
        notifyDataSetChanged();
    }


    class CourseHolder extends RecyclerView.ViewHolder {
        TextView mx_grid_course_title;
        TextView crs_detail_tv;
        ImageView mx_grid_course_image;
        RatingBar course_rb;
        TextView course_progress_count;

        public CourseHolder(View itemView) {
            super(itemView);
            mx_grid_course_title = (TextView) itemView.findViewById(R.id.mx_grid_Course_tvTitle);
            crs_detail_tv = (TextView) itemView.findViewById(R.id.detail_tv);
            mx_grid_course_image = (ImageView) itemView.findViewById(R.id.mx_grid_Course_Image);
            course_rb = (RatingBar) itemView.findViewById(R.id.course_rb);
            course_progress_count = (TextView) itemView.findViewById(R.id.crs_totalValue);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The course is taken at click time from the holder's current adapter
                    // position. The field keeps only the most recent call, and each tap starts a
                    // new request.
                    getCourseDetailCall = BrowserUtil.courseApi.getCourseDetail(mList.get(getAdapterPosition()).course_id);
                    getCourseDetailCall.enqueue(new ErrorHandlingCallback<CourseDetail>(context, CallTrigger.LOADING_UNCACHED) {
                        @Override
                        protected void onResponse(@NonNull CourseDetail courseDetail) {
                            if (courseDetail != null) {
                                // org_2 is overwritten with the organisation name given to the
                                // constructor before the detail screen opens.
                                courseDetail.org_2 = orgName;
                                mEnvironment.getRouter().showCourseDetail(context, courseDetail);
                            }
                        }

                        @Override
                        protected void onFailure(@NonNull Throwable error) {
                            super.onFailure(error);
                        }
                    });
                }
            });
        }

        public void bind(CourseDetail courseDetail) {
            String levels = courseDetail.levels;
            if(ratingAndEnrollmentMap!=null) {

                // Reset first because holders are reused; without it, a course with no rating
                // entry would keep the previous card's stars.
                course_rb.setRating(0);
                if (ratingAndEnrollmentMap.containsKey(courseDetail.course_id)) {
                    RatingEnrollmentData item = ratingAndEnrollmentMap.get(courseDetail.course_id);
                    if(item!=null && item.getEnrollments() > 0) {
                        // Enrollments are appended only when above zero, e.g. levels "Beginner"
                        // with 120 enrollments gives "Beginner | 120 enrollments".
                        levels = TextUtils.nullSafeCheck(courseDetail.levels) + " | " + item.getEnrollments() + " enrollments";
                    }
                    course_rb.setRating(item.getRating());
                }

                // Title and detail text are set only inside this branch.
                mx_grid_course_title.setText(courseDetail.name);
                crs_detail_tv.setText(levels);
            }

            double progressValue=0;
            if(progressMap.containsKey(courseDetail.course_id)){
                progressValue=progressMap.get(courseDetail.course_id);
            }
            // The cast drops the fraction, so a total of 67.8 shows as "67 %".
            int total = (int) (progressValue);
            course_progress_count.setText(String.valueOf(total) + " " + "%");

                // Loads with the default placeholder and, unlike the cell image in the category
                // grid adapter, applies no crop transformation.
                Glide.with(context).load(courseDetail.getImage_url()).placeholder(R.drawable.galradex_default).into(mx_grid_course_image);


        }

    }

    /**
     * Same pattern as fetchCoursesProgress: skipped when offline, and the results are stored in
     * ratingAndEnrollmentMap.
     */
    private void fetchRating() {
        if (!NetworkUtil.isConnected(context)) {
            return;
        }

        new RatingEnrollmentTask(context, "") {
            @Override
            protected void onSuccess(CourseRatingAndEnrollment courseRatingAndEnrollment) throws Exception {
                super.onSuccess(courseRatingAndEnrollment);
                if(courseRatingAndEnrollment!=null &&  courseRatingAndEnrollment.getData()!=null){
                    for (RatingEnrollmentData item: courseRatingAndEnrollment.getData()) {
                        // Keyed by course id, so a repeated id keeps the last entry.
                        ratingAndEnrollmentMap.put(item.getCourseId(),item);
                    }
                }
                // Cards are redrawn even when the response carries no data.
                notifyDataSetChanged();
            }

            @Override
            protected void onException(Exception e) {
                super.onException(e);

            }
        }.execute();
    }
}
