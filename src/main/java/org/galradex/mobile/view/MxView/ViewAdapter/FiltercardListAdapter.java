/*
 * Lists the courses of one organisation as cards, each with an image, name and detail line. On
 * construction it starts two background fetches, one for course progress and one for ratings and
 * enrollments. Each fills a map keyed by course id and then asks the list to redraw, so rows bound
 * earlier are rebound once the data arrives. Tapping a card logs an analytics event and requests
 * that course's details. It then opens the detail screen with the organisation name attached.
 */
package org.galradex.mobile.view.MxView.ViewAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.galradex.mobile.R;
import org.galradex.mobile.core.IEdxEnvironment;
import org.galradex.mobile.course.CourseDetail;
import org.galradex.mobile.http.CallTrigger;
import org.galradex.mobile.http.ErrorHandlingCallback;
import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.mx_analytic.analytics_Enums.Action;
import org.galradex.mobile.mx_analytic.analytics_Enums.Source;
import org.galradex.mobile.new_dashboard.CourseRatingAndEnrollment;
import org.galradex.mobile.new_dashboard.CoursesProgressItem;
import org.galradex.mobile.new_dashboard.CoursesProgressResponse;
import org.galradex.mobile.new_dashboard.RatingEnrollmentData;
import org.galradex.mobile.new_dashboard.RatingEnrollmentTask;
import org.galradex.mobile.task.GetCoursesProgressTask;
import org.galradex.mobile.util.BrowserUtil;
import org.galradex.mobile.util.NetworkUtil;
import org.galradex.mobile.util.TextUtils;
import org.galradex.mobile.view.MxView.SingleItemModel;

import retrofit2.Call;

public class FiltercardListAdapter extends RecyclerView.Adapter<FiltercardListAdapter.SingleItemRowHolder> {
    private ArrayList<SingleItemModel> itemsList;
    private Context mContext;
    @Inject
    private IEdxEnvironment mxEvironment;
    private String orgName;
    @Nullable
    private Call<CourseDetail> getCourseDetailCall;
    private List<CourseDetail> courseDetailList;


    /**
     * Course id to total progress, filled by fetchCoursesProgress; empty until that fetch
     * succeeds.
     */
    private Map<String, Double> progressMap;
    /**
     * Course id to rating/enrollment data, filled by fetchRating; bind checks it to decide the
     * detail text.
     */
    private Map<String, RatingEnrollmentData> ratingAndEnrollmentMap;

    public FiltercardListAdapter(Context context, ArrayList<SingleItemModel> itemsList, IEdxEnvironment mxEvironment, String orgName, List<CourseDetail> courseDetailList) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.mxEvironment = mxEvironment;
        this.orgName = orgName;
        this.courseDetailList = courseDetailList;

        // The maps must exist before the fetches start, because their callbacks write into them.
        progressMap = new HashMap<>();
        ratingAndEnrollmentMap = new HashMap<>();

        // Both fetches start on every construction and return at once when offline, leaving their
        // maps empty.
        fetchCoursesProgress();
        fetchRating();
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_filter_card, null);
        FiltercardListAdapter.SingleItemRowHolder mh = new FiltercardListAdapter.SingleItemRowHolder(v);
        return mh;

    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {
        SingleItemModel singleItem = itemsList.get(i);
        // The image is loaded on each bind into the recycled ImageView, so it replaces whatever
        // image that view held before.
        setCourseImage(singleItem.getCourse_image(),holder.mx_course_image);

        holder.mx_course_name.setText(singleItem.getCourse_name());
        if(progressMap.containsKey(singleItem.getCourse_id())) {
            progressMap.get(singleItem.getCourse_id()).doubleValue();
        }

        // The detail text defaults to the course levels; it is replaced by the
        // TextUtils.nullSafeCheck form only when rating data exists for this course with more than
        // zero enrollments.
        String course_rating = singleItem.getLevels();
        if( ratingAndEnrollmentMap != null && ratingAndEnrollmentMap.containsKey(singleItem.getCourse_id()) ) {
            RatingEnrollmentData data = ratingAndEnrollmentMap.get(singleItem.getCourse_id());
            if(data != null && data.getEnrollments() > 0) {
                course_rating = TextUtils.nullSafeCheck(singleItem.getLevels());
            }
        }

        holder.mx_course_detail_tv.setText(course_rating);
    }

    @Override
    public int getItemCount() {
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * Loads the URL as a bitmap and wraps it in a RoundedBitmapDrawable before setting it. `view`
     * in the callback is the target's own ImageView, the same one passed in.
     */
    public void setCourseImage(@NonNull String course_image_url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(course_image_url)
                .asBitmap()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable1 = RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
                        view.setImageDrawable(drawable1);
                    }
                });
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView mx_course_name;
        protected ImageView mx_course_image;
        protected TextView mx_course_detail_tv;
        protected CardView cardView;

        public SingleItemRowHolder(View view) {

            super(view);
            this.mx_course_name = (TextView) view.findViewById(R.id.tvTitle);
            this.mx_course_image = (ImageView) view.findViewById(R.id.mx_Course_Image);
            this.mx_course_detail_tv= (TextView) view.findViewById(R.id.detail_tv);
            this.cardView = view.findViewById(R.id.course_card1);
            view.setOnClickListener(v -> {
                // The row stays disabled until the detail request comes back, so repeated taps do
                // not queue duplicate detail requests. onResponse and onFailure enable it again.
                v.setEnabled(false);
                new Analytic(mContext).addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), String.valueOf(mx_course_name.getText()), Action.CourseOpen, String.valueOf(mx_course_name.getText()), Source.Mobile);
                // The course id comes from the row's current adapter position at tap time, not the
                // position used when it was bound.
                getCourseDetailCall = BrowserUtil.courseApi.getCourseDetail(itemsList.get(getAdapterPosition()).getCourse_id());
                // ErrorHandlingCallback receives the context and a LOADING_UNCACHED trigger;
                // onFailure calls super first so its error handling runs before the row is
                // re-enabled.
                getCourseDetailCall.enqueue(new ErrorHandlingCallback<CourseDetail>(mContext, CallTrigger.LOADING_UNCACHED) {
                    @Override
                    protected void onResponse(@NonNull CourseDetail courseDetail) {
                        // The detail response does not carry the organisation, so it is filled in
                        // from the name this adapter was built with before routing.
                        courseDetail.org_2 = orgName;
                        v.setEnabled(true);
                        // The context is cast to Activity here, so this adapter needs an Activity
                        // context.
                        mxEvironment.getRouter().showCourseDetail((Activity) mContext, courseDetail);
                    }

                    @Override
                    protected void onFailure(@NonNull Throwable error) {
                        super.onFailure(error);
                        v.setEnabled(true);
                    }
                });
            });
        }

    }

    /**
     * Runs only when the device is connected, and fetches progress for the logged-in user's
     * username.
     */
    private void fetchCoursesProgress()
    {
        if( !NetworkUtil.isConnected(mContext))
            return;
        GetCoursesProgressTask getAndRefreshContentTask = new GetCoursesProgressTask(mContext, mxEvironment.getLoginPrefs().getUsername()) {
            @Override
            protected void onSuccess(CoursesProgressResponse response) throws Exception {
                super.onSuccess(response);
                // The map is filled and rows are redrawn only for a non-empty course list. A null
                // or empty response, or an exception, leaves progressMap untouched and triggers no
                // redraw.
                if( response != null && response.getCourseDetail() != null && !response.getCourseDetail().isEmpty() )
                {
                    for (CoursesProgressItem item : response.getCourseDetail()) {
                        // A repeated course id overwrites the earlier entry, so the last item in
                        // the response wins.
                        progressMap.put(item.getCourseId(), item.getTotal());
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            protected void onException(Exception ex) {

            }
        };
        getAndRefreshContentTask.execute();
    }

    /**
     * Also runs only when connected. Each response entry is stored under its course id, and a
     * repeated id keeps the last entry.
     */
    private void fetchRating()
    {
        if( !NetworkUtil.isConnected(mContext))
            return;
        RatingEnrollmentTask getAndRefreshContentTask = new RatingEnrollmentTask(mContext, "") {
            @Override
            protected void onSuccess(CourseRatingAndEnrollment response) throws Exception {
                super.onSuccess(response);
                if( response != null && response.getData() != null )
                {
                    for (RatingEnrollmentData dta : response.getData()) {
                        ratingAndEnrollmentMap.put(dta.getCourseId(), dta);
                    }
                }

                // Unlike the progress fetch, this redraw runs on every successful callback, even
                // when the response or its data is null.
                notifyDataSetChanged();
            }

            @Override
            protected void onException(Exception ex) {
                super.onException(ex);
            }
        };
        getAndRefreshContentTask.execute();
    }
}
