/*
 * Shows the course cards of one organisation, or a flat "more courses" placeholder card for the
 * sentinel item. Each normal card shows the image, name, levels text, star rating and rounded
 * progress. The constructor starts two background tasks when the device is online, one filling
 * progressMap and one filling ratingAndEnrollmentMap, both keyed by course id. Each task calls
 * notifyDataSetChanged when its results arrive, so cards bound before then rebind with the new
 * values. Tapping a card logs an analytics event, fetches that course's detail and, on a response,
 * opens the course detail screen with this adapter's organisation name attached.
 */
package org.galradex.mobile.view.MxView.ViewAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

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
import org.galradex.mobile.model.api.EnrolledCoursesResponse;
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
import org.galradex.mobile.util.images.TopAnchorFillWidthTransformation;
import org.galradex.mobile.view.MxView.SingleItemModel;

import retrofit2.Call;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {

    @Inject
    private IEdxEnvironment mxEvironment;
    private ArrayList<SingleItemModel> itemsList;
    private Context mContext;
    private String orgName;
    private List<CourseDetail> courseDetailList;
    /**
     * Holds the most recent detail request; every tap replaces it with a new call.
     */
    @Nullable
    private Call<CourseDetail> getCourseDetailCall;
    private List<EnrolledCoursesResponse> enrolledCoursesResponses;
    /**
     * Course id to total progress, written only by fetchCoursesProgress and read when binding.
     */
    private Map<String, Double> progressMap;
    /**
     * Course id to rating and enrollment data, written only by fetchRating.
     */
    private Map<String, RatingEnrollmentData> ratingAndEnrollmentMap;

    public SectionListDataAdapter(Context context, ArrayList<SingleItemModel> itemsList, IEdxEnvironment manager
            , String orgName, List<CourseDetail> courseDetailList) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.mxEvironment = manager;
        this.orgName = orgName;
        this.courseDetailList = courseDetailList;
        progressMap = new HashMap<>();
        ratingAndEnrollmentMap = new HashMap<>();

        // Both fetches run only here, and offline they return at once, so progress and ratings
        // stay empty for this adapter's whole lifetime.
        fetchCoursesProgress();
        fetchRating();
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.list_single_card, null);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {
        SingleItemModel singleItem = itemsList.get(i);
        // Zero is the default for courses missing from progressMap, which keeps their progress
        // label hidden.
        double progress = 0;
        // A "show_more_indicator" item renders as a "more courses" placeholder card
        if (singleItem.getCourse_name().equals("show_more_indicator")) {
            holder.more_course_indicator_img.setContentDescription(singleItem.getCourse_org().toString());
            holder.course_card.setCardElevation(0);
            holder.course_card.setOnClickListener(null);
            holder.more_course_indicator_holder_ll.setVisibility(View.VISIBLE);
            holder.normal_data_holder_ll.setVisibility(View.GONE);
        } else {
            // Both containers have their visibility set in each branch because a holder can be
            // recycled between a placeholder and a normal card.
            holder.more_course_indicator_holder_ll.setVisibility(View.GONE);
            holder.normal_data_holder_ll.setVisibility(View.VISIBLE);
            setCourseImage(singleItem.getCourse_image(), holder.mx_course_image);
            holder.mx_course_name.setText(singleItem.getCourse_name());


            String enrollment = singleItem.getLevels();

            // containsKey is checked before get so that a missing key never unboxes a null Double
            // into the primitive.
            if (progressMap.containsKey(singleItem.getCourse_id())) {
                progress = progressMap.get(singleItem.getCourse_id());
            }

            // The rating is reset first so a recycled holder never shows the stars of a course it
            // showed before.
            holder.course_rb.setRating(0f);
            if (ratingAndEnrollmentMap != null && ratingAndEnrollmentMap.size() > 0 && ratingAndEnrollmentMap.containsKey(singleItem.getCourse_id())) {
                RatingEnrollmentData data = ratingAndEnrollmentMap.get(singleItem.getCourse_id());


                // The enrollment suffix is added only for a positive count; levels "Beginner" with
                // 120 enrollments gives "Beginner | 120 enrollments", while 0 keeps the plain
                // levels text.
                if (data != null && data.getEnrollments() > 0) {
                    enrollment = TextUtils.nullSafeCheck(singleItem.getLevels()) + " | " + data.getEnrollments() + " enrollments";
                }

                holder.course_rb.setRating(data.getRating());
            }

            holder.mx_course_detail_tv.setText(enrollment);
            // The cast truncates toward zero: 42.7 gives "42 %", and 0.9 gives 0, which hides the
            // label.
            int roundedPercent = (int) progress;
            if (roundedPercent == 0)
                holder.progress_count_tv.setVisibility(View.GONE);
            else {
                holder.progress_count_tv.setVisibility(View.VISIBLE);
                holder.progress_count_tv.setText(roundedPercent + " %");
            }
        }
    }

    @Override
    public int getItemCount() {
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * Stores the list reference as given, without copying it.
     */
    public void addEnrolledCourses(List<EnrolledCoursesResponse> enrolledCoursesResponses) {
        this.enrolledCoursesResponses = enrolledCoursesResponses;
    }

    /**
     * Glide shows the galradex_default drawable while the URL loads, then applies
     * TopAnchorFillWidthTransformation built from the view's context.
     */
    public void setCourseImage(@NonNull String CourseImage_url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(CourseImage_url).
                placeholder(R.drawable.galradex_default).
                transform(new TopAnchorFillWidthTransformation(imageView.getContext()))
                .into(imageView);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView mx_course_name;
        protected ImageView mx_course_image;
        protected TextView mx_course_detail_tv;
        protected RatingBar course_rb;
        protected TextView progress_count_tv;
        protected LinearLayout normal_data_holder_ll;
        protected LinearLayout more_course_indicator_holder_ll;
        protected ImageView more_course_indicator_img;
        protected CardView course_card;

        public SingleItemRowHolder(View view) {
            super(view);

            this.mx_course_name = (TextView) view.findViewById(R.id.tvTitle);
            this.mx_course_image = view.findViewById(R.id.mx_Course_Image);
            this.mx_course_detail_tv = view.findViewById(R.id.detail_tv);
            this.course_rb = view.findViewById(R.id.course_rb);
            this.progress_count_tv = view.findViewById(R.id.crs_totalValue);

            this.normal_data_holder_ll = view.findViewById(R.id.normal_data_holder_ll);
            this.more_course_indicator_holder_ll = view.findViewById(R.id.more_course_indicator_holder_ll);

            this.more_course_indicator_img = view.findViewById(R.id.mx_more_indicator_Image);
            this.course_card = view.findViewById(R.id.course_card);


            // The position is read at tap time through getAdapterPosition, so the request follows
            // the card's current item rather than the one it was first bound to.
            view.setOnClickListener(v -> {
                // The card is disabled at the first tap so that repeat taps cannot send more
                // detail requests. It is re-enabled when the detail request comes back.
                view.setEnabled(false);


                // The event records the logged-in username from BrowserUtil.loginPrefs and uses
                // the displayed course name both as the item and as its label.
                Analytic analytic = new Analytic(mContext);
                analytic.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername()
                        , String.valueOf(mx_course_name.getText())
                        , Action.CourseOpen
                        , String.valueOf(mx_course_name.getText())
                        , Source.Mobile);

                // The detail request uses the course id of the item now at this holder's position.
                getCourseDetailCall = BrowserUtil.courseApi.getCourseDetail(itemsList.get
                        (getAdapterPosition()).getCourse_id());
                getCourseDetailCall.enqueue(new ErrorHandlingCallback<CourseDetail>(mContext, CallTrigger.LOADING_UNCACHED) {
                    @Override
                    protected void onResponse(@NonNull final CourseDetail courseDetail) {
                        // The organisation name is copied into the detail before routing, so the
                        // detail screen receives it with the course.
                        courseDetail.org_2 = orgName;
                        view.setEnabled(true);
                        mxEvironment.getRouter().showCourseDetail(mContext, courseDetail);
                    }

                    @Override
                    protected void onFailure(@NonNull Throwable error) {
                        super.onFailure(error);
                        // The base class handles the error first, then the card is enabled again
                        // so the user can retry.
                        view.setEnabled(true);
                    }
                });

            });
        }

    }

    /**
     * Returns early when offline. On success it fills progressMap and redraws, but a null or empty
     * response leaves the map alone and skips the redraw. Exceptions are ignored.
     */
    private void fetchCoursesProgress() {
        if (!NetworkUtil.isConnected(mContext))
            return;

        new GetCoursesProgressTask(mContext, mxEvironment.getLoginPrefs().getUsername()) {

            @Override
            protected void onSuccess(CoursesProgressResponse coursesProgressResponse) throws Exception {
                super.onSuccess(coursesProgressResponse);
                if (coursesProgressResponse != null && coursesProgressResponse.getCourseDetail() != null && !coursesProgressResponse.getCourseDetail().isEmpty()) {

                    for (CoursesProgressItem coursesProgressItem : coursesProgressResponse.getCourseDetail()) {
                        progressMap.put(coursesProgressItem.getCourseId(), coursesProgressItem.getTotal());
                    }

                    notifyDataSetChanged();
                }
            }

            @Override
            protected void onException(Exception ex) {
            }
        }.execute();

    }

    /**
     * Unlike the progress fetch, this one redraws after every successful response, even a null
     * one, and passes exceptions to the base handler.
     */
    private void fetchRating() {

        if (!NetworkUtil.isConnected(mContext))
            return;

        new RatingEnrollmentTask(mContext, "") {

            @Override
            protected void onSuccess(CourseRatingAndEnrollment courseRatingAndEnrollment) throws Exception {
                super.onSuccess(courseRatingAndEnrollment);

                if (courseRatingAndEnrollment != null && courseRatingAndEnrollment.getData() != null) {
                    for (RatingEnrollmentData ratingEnrollmentData : courseRatingAndEnrollment.getData()) {
                        // When two entries share a course id, the later one replaces the earlier
                        // in the map.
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
