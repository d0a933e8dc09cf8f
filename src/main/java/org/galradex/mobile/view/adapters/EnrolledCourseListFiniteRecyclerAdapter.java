/*
 * Binds the user's enrolled courses into recycler rows, each showing the course image, its name, a
 * levels line with an enrollment count, a star rating and a completion percentage. The constructor
 * starts two background tasks, one for per-course progress and one for rating and enrollment data.
 * Their success callbacks fill two maps keyed by course id and refresh the list, so onBind runs
 * again and reads whatever has arrived. Rows bound before a response show defaults: zero stars and
 * no percentage. Without a network connection neither task starts and both maps stay empty.
 */
package org.galradex.mobile.view.adapters;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.inject.Inject;
import com.maurya.mx.mxlib.core.MxFiniteAdapter;
import com.maurya.mx.mxlib.core.OnRecyclerItemClickListener;

import java.util.HashMap;
import java.util.Map;

import org.galradex.mobile.R;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.databinding.NewEnrolledCoursesItemLayoutBinding;
import org.galradex.mobile.model.api.EnrolledCoursesResponse;
import org.galradex.mobile.new_dashboard.CourseRatingAndEnrollment;
import org.galradex.mobile.new_dashboard.CoursesProgressApi;
import org.galradex.mobile.new_dashboard.CoursesProgressItem;
import org.galradex.mobile.new_dashboard.CoursesProgressResponse;
import org.galradex.mobile.new_dashboard.RatingEnrollmentData;
import org.galradex.mobile.new_dashboard.RatingEnrollmentTask;
import org.galradex.mobile.task.GetCoursesProgressTask;
import org.galradex.mobile.util.NetworkUtil;

public class EnrolledCourseListFiniteRecyclerAdapter extends
        MxFiniteAdapter<EnrolledCoursesResponse> {
    @Inject
    EdxEnvironment mEnv;

    Context context;
    @Inject
    CoursesProgressApi coursesProgressApi;
    private Map<String, Double> progressMap;


    public EnrolledCourseListFiniteRecyclerAdapter(Context context, EdxEnvironment mEnv, CoursesProgressApi coursesProgressApi) {
        super(context);
        this.context = context;
        this.mEnv = mEnv;
        this.coursesProgressApi = coursesProgressApi;
        // Both maps have to exist before the fetches start, because the task callbacks and onBind
        // use them without creating them.
        ratingAndEnrollmentMap=new HashMap<>();
        progressMap=new HashMap<>();
        fetchCoursesProgress();
        fetchRating();
    }

    /**
     * Overwritten on every bind, so it holds only the name of the most recently bound row.
     */
    String course_name;
    private Map<String, RatingEnrollmentData> ratingAndEnrollmentMap;


    @Override
    public void onBind(@NonNull ViewDataBinding viewDataBinding,
                       @NonNull final EnrolledCoursesResponse enrolledCoursesResponse,
                       @Nullable final OnRecyclerItemClickListener<EnrolledCoursesResponse> onRecyclerItemClickListener) {
        if (viewDataBinding instanceof NewEnrolledCoursesItemLayoutBinding) {
            NewEnrolledCoursesItemLayoutBinding binding = (NewEnrolledCoursesItemLayoutBinding) viewDataBinding;

            course_name = enrolledCoursesResponse.getCourse().getName();
            // The image URL is built from the API host. When it comes back empty, no Glide load
            // starts and the image view is left as it was.
            if (!TextUtils.isEmpty(enrolledCoursesResponse.getCourse().getCourse_image(mEnv.getConfig().getApiHostURL()))) {
                Glide.with(getContext()).load(enrolledCoursesResponse.getCourse().getCourse_image(mEnv.getConfig().getApiHostURL()))
                        .placeholder(R.drawable.galradex_default)
                        .dontAnimate()
                        .into(binding.itemCircleImage);
            }
            binding.itemCircleText.setText(enrolledCoursesResponse.getCourse().getName());
            String levelsText=enrolledCoursesResponse.getCourse().getLevels();
            // Rows are recycled, so the stars are reset before any rating is applied; otherwise a
            // previous course's rating would carry over.
            binding.courseRb.setRating(0f);
            // While rating data hasn't loaded, the map is empty and the raw levels string is shown
            // unchanged.
            if (ratingAndEnrollmentMap!=null&&ratingAndEnrollmentMap.size()>0){
                if (ratingAndEnrollmentMap.containsKey(enrolledCoursesResponse.getCourse().getId())){
                    RatingEnrollmentData ratingEnrollmentData =ratingAndEnrollmentMap.get(enrolledCoursesResponse.getCourse().getId());
                    // Example: levels "Beginner" with 250 enrollments gives "Beginner 250
                    // enrollments". With zero enrollments the levels text stays as it is, but the
                    // rating is still applied.
                    if (ratingEnrollmentData!=null&&ratingEnrollmentData.getEnrollments()>0){
                        levelsText=org.galradex.mobile.util.TextUtils.nullSafeCheck(enrolledCoursesResponse.getCourse().getLevels())
                                +" "+ratingEnrollmentData.getEnrollments()+" enrollments";
                    }
                    binding.courseRb.setRating(ratingEnrollmentData.getRating());
                }else {
                    // This branch runs only after rating data has loaded but has no entry for this
                    // course. The levels string is then shortened by removeLastChar.
                    levelsText=org.galradex.mobile.util.TextUtils.removeLastChar(org.galradex.mobile.util.TextUtils.nullSafeCheck(enrolledCoursesResponse
                            .getCourse().getLevels()));
                }
            }
            binding.detailTv.setText(levelsText);

            // The Double total is unboxed and then truncated to an int, so 72.9 shows as "72 %".
            // Courses missing from the map count as 0.
            int progress = progressMap.containsKey(enrolledCoursesResponse.getCourse().getId())?(int)(double)progressMap.get(enrolledCoursesResponse.getCourse().getId()):0;
            // Zero progress, which includes courses with no data yet, hides the percentage instead
            // of showing "0 %".
            if (progress == 0) {
                binding.totalValue.setVisibility(View.GONE);
            } else {
                binding.totalValue.setVisibility(View.VISIBLE);
                binding.totalValue.setText(progress + " %");
            }

            // A new listener is set on each bind so a click reports this row's current course. The
            // course image view is passed as the clicked view, not the whole row.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerItemClickListener != null) {
                        onRecyclerItemClickListener.onItemClick(binding.itemCircleImage, enrolledCoursesResponse);
                    }
                }
            });
        }
    }


    private void fetchCoursesProgress() {

        // Only the constructor calls this, so if there is no connection at creation time, progress
        // stays empty for the adapter's whole life.
        if (!NetworkUtil.isConnected(context)) {
            return;
        }
        new GetCoursesProgressTask(context, mEnv.getLoginPrefs().getUsername()) {
            @Override
            protected void onSuccess(CoursesProgressResponse coursesProgressResponse) throws Exception {
                super.onSuccess(coursesProgressResponse);
                // A null or empty response leaves the map untouched and skips the refresh. If the
                // response repeats a course id, the later entry overwrites the earlier one.
                if (coursesProgressResponse != null && coursesProgressResponse.getCourseDetail() != null && !coursesProgressResponse.getCourseDetail().isEmpty()) {
                    for(CoursesProgressItem item:coursesProgressResponse.getCourseDetail()){
                            progressMap.put(item.getCourseId(), item.getTotal());
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            protected void onException(Exception ex) {

            }
        }.execute();
    }

    private void fetchRating() {

        if (!NetworkUtil.isConnected(context)) {
            return;
        }
        new RatingEnrollmentTask(context, "") {
            @Override
            protected void onSuccess(CourseRatingAndEnrollment response) throws Exception {
                super.onSuccess(response);
                // Each entry is stored under its course id. Unlike the progress fetch, the refresh
                // below runs even when the response or its data is null.
                if (response != null && response.getData() != null ) {

                    for(RatingEnrollmentData ratingEnrollmentData :response.getData()){
                        ratingAndEnrollmentMap.put(ratingEnrollmentData.getCourseId(), ratingEnrollmentData);
                    }

                }

                notifyDataSetChanged();
            }

            @Override
            protected void onException(Exception ex) {
                super.onException(ex);
            }
        }.execute();
    }


}
