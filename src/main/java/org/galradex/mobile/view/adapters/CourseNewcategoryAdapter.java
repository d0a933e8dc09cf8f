/*
 * Shows a grid of course cards in a RecyclerView and fills each card with details from two lookups
 * that the constructor starts. One lookup gives progress percentages and the other gives ratings
 * and enrollment counts, each stored in a map keyed by course id; when a lookup succeeds, every
 * row is rebound. Callers load pages of courses through updateList. While a page is loading, they
 * can show a loading row with addLoading and then remove it with removeLoading. Tapping a card
 * requests that course's full details by id and opens the detail screen through the environment's
 * router.
 */
package org.galradex.mobile.view.adapters;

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

import java.util.ArrayList;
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

public class CourseNewcategoryAdapter extends RecyclerView.Adapter<CourseNewcategoryAdapter.BaseViewHolder> {

    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;

    /**
     * When true, the last entry of mList is treated as the loading row; addLoading and
     * removeLoading switch it.
     */
    private boolean isLoaderVisible = false;

    private Context context;
    /**
     * Holds the latest detail request started by a card tap; each tap replaces it.
     */
    @Nullable
    private Call<CourseDetail> getCourseDetailCall;
    private IEdxEnvironment mEnvironment;
    /**
     * Maps course id to total progress, filled by fetchCoursesProgress and read when a card is
     * bound; a repeated id keeps the last value received.
     */
    private Map<String, Double> progressMap;
    /**
     * Maps course id to rating and enrollment data, filled by fetchRating; a repeated id keeps the
     * last entry received.
     */
    private Map<String, RatingEnrollmentData> ratingAndEnrollmentMap;

    /**
     * The list and both maps are created before the two lookups start, so the lookups' callbacks
     * always have maps to fill and a list to rebind.
     */
    public CourseNewcategoryAdapter(Context context, IEdxEnvironment mEnvironment) {
        this.context = context;
        this.mEnvironment = mEnvironment;
        mList = new ArrayList<>();
        progressMap = new HashMap<>();
        ratingAndEnrollmentMap = new HashMap<>();
        this.fetchCoursesProgress();
        fetchRating();
    }

    private void fetchCoursesProgress() {
        // Offline, no request is made, so the progress map stays empty and every card shows 0 %.
        if (!NetworkUtil.isConnected(context)) {
            return;

        }
        new GetCoursesProgressTask(context, mEnvironment.getLoginPrefs().getUsername()) {
            @Override
            protected void onSuccess(CoursesProgressResponse response) throws Exception {
                super.onSuccess(response);
                // Rows are rebound only when at least one progress item arrives.
                if (response != null && response.getCourseDetail() != null && !response.getCourseDetail().isEmpty()) {
                    for (CoursesProgressItem responseItem : response.getCourseDetail()) {
                        progressMap.put(responseItem.getCourseId(), responseItem.getTotal());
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
            protected void onSuccess(CourseRatingAndEnrollment courseRatingAndEnrollment) throws Exception {
                super.onSuccess(courseRatingAndEnrollment);

                // The map is filled only when data is present, but rows are rebound either way.
                if (courseRatingAndEnrollment != null && courseRatingAndEnrollment.getData() != null) {
                    for (RatingEnrollmentData ratingEnrollmentData : courseRatingAndEnrollment.getData()) {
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

    /**
     * Courses in display order, plus a trailing blank CourseDetail while the loading row is shown;
     * the holder classes read it directly.
     */
    List<CourseDetail> mList;


    @Override
    @NonNull
    public CourseNewcategoryAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only VIEW_TYPE_LOADING and VIEW_TYPE_NORMAL come from getItemViewType, so the default
        // branch is not reached through this adapter's own view types.
        switch (viewType) {
            case VIEW_TYPE_LOADING:
                return new progressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
            case VIEW_TYPE_NORMAL:
                return new CourseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.course_categeory_grid_item, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CourseNewcategoryAdapter.BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {

        // Example: with 10 courses plus the placeholder, the size is 11, so position 10 is the
        // loading row and positions 0 to 9 are cards.
        if (isLoaderVisible) {
            return position == mList.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * With clear set, the old list is replaced by a fresh one holding newList's items; without it,
     * the items are appended, as for a next page. newList must not be null, because addAll reads
     * it.
     */
    public void updateList(List<CourseDetail> newList, boolean clear) {

        if (clear)
            mList = new ArrayList<>();
        mList.addAll(newList);
        notifyDataSetChanged();
    }


    /**
     * Appends a blank CourseDetail to hold the loading row's slot and notifies only that insert,
     * so rows already shown stay bound.
     */
    public void addLoading() {
        isLoaderVisible = true;
        mList.add(new CourseDetail());
        notifyItemInserted(mList.size() - 1);
    }

    /**
     * Removes whatever is last in the list, which must be the placeholder added by addLoading; on
     * an empty list, getItem(-1) throws.
     */
    public void removeLoading() {
        isLoaderVisible = false;
        int position = mList.size() - 1;
        CourseDetail item = getItem(position);
        if (item != null) {
            mList.remove(position);
            notifyItemRemoved(position);
        }
    }


    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    CourseDetail getItem(int position) {
        return mList.get(position);
    }


    /**
     * Stores the bound position and then calls the subclass's clear hook.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        private int mCurrentPosition;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void onBind(int position) {
            mCurrentPosition = position;
            clear();
        }

        public int getCurrentPosition() {
            return mCurrentPosition;
        }

        protected abstract void clear();

    }


    /**
     * The loading row has no data to bind.
     */
    class progressHolder extends BaseViewHolder {

        public progressHolder(View v) {
            super(v);
        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Holds the views of one course card, loads its details on tap, and binds a course with its
     * progress, rating and enrollments.
     */
    class CourseHolder extends BaseViewHolder {
        TextView mx_grid_course_title;
        TextView crs_detail_tv;
        ImageView mx_grid_course_image;
        RatingBar course_rb;
        TextView course_progress_count;

        public CourseHolder(View v) {

            super(v);

            mx_grid_course_title = v.findViewById(R.id.mx_grid_Course_tvTitle);
            crs_detail_tv = v.findViewById(R.id.detail_tv);
            mx_grid_course_image = v.findViewById(R.id.mx_grid_Course_Image);
            course_rb = v.findViewById(R.id.course_rb);
            course_progress_count = v.findViewById(R.id.crs_totalValue);


            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at tap time, so the request uses the item that
                    // currently sits in this row, even after rows have shifted.
                    getCourseDetailCall = BrowserUtil.courseApi.getCourseDetail(mList.get(getAdapterPosition()).course_id);
                    // The response is used only to open the detail screen; failures go to the base
                    // callback's handling.
                    getCourseDetailCall.enqueue(new ErrorHandlingCallback<CourseDetail>(context, CallTrigger.LOADING_UNCACHED) {
                        @Override
                        protected void onResponse(@NonNull CourseDetail courseDetail) {
                            if (courseDetail != null) {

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

        @Override
        public void onBind(int position) {

            CourseDetail data = mList.get(position);
            double progress = 0;
            // The detail line falls back to the course levels alone when no enrollment count is
            // known.
            String detailText = data.levels;
            if (ratingAndEnrollmentMap != null) {

                // The rating is reset first because holders are reused, so a card for a course
                // with no rating data does not keep the stars of a course bound before.
                course_rb.setRating(0);
                if (ratingAndEnrollmentMap != null && ratingAndEnrollmentMap.containsKey(data.course_id)) {
                    RatingEnrollmentData ratingEnrollmentData = ratingAndEnrollmentMap.get(data.course_id);
                    if (ratingEnrollmentData != null && ratingEnrollmentData.getEnrollments() > 0) {
                        // Example: levels "Beginner" with 250 enrollments gives "Beginner | 250
                        // enrollments"; with zero enrollments the levels text is kept as it is.
                        detailText = TextUtils.nullSafeCheck(data.levels) + " | " + ratingEnrollmentData.getEnrollments() + " enrollments";
                    }
                    course_rb.setRating(ratingEnrollmentData.getRating());
                }
                mx_grid_course_title.setText(data.name);
                crs_detail_tv.setText(detailText);
            }


            // Courses missing from the progress map keep progress 0.
            if (progressMap.containsKey(data.course_id)) {
                progress = progressMap.get(data.course_id);
            }

            // The cast truncates the value, so 67.8 shows as "67 %".
            course_progress_count.setText((int) progress + " %");

            // The default drawable is shown while the course image is loading.
            Glide.with(context).load(data.getImage_url()).placeholder(R.drawable.galradex_default).into(mx_grid_course_image);
        }

        @Override
        protected void clear() {

        }
    }
}
