/*
 * Binds a list of SingleItemModel rows to grid cells on a course category screen, using the
 * course_categeory_grid_item layout. getView fills each cell with a title, a detail line holding
 * the course id, a rating, a progress percentage and an image loaded by Glide, then attaches a
 * click handler. The handler reads the course id back from the detail text and passes it to
 * EnrolledCourseHelper, which looks up the matching model in the enrolled courses list from the
 * constructor. The router then opens that model as course dashboard tabs, so the two lists are
 * tied together only by course id.
 */
package org.galradex.mobile.mx_view_adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import javax.inject.Inject;

import org.galradex.mobile.R;
import org.galradex.mobile.core.IEdxEnvironment;
import org.galradex.mobile.model.api.EnrolledCoursesResponse;
import org.galradex.mobile.util.images.TopAnchorFillWidthTransformation;
import org.galradex.mobile.view.MxView.CourseHelper.EnrolledCourseHelper;
import org.galradex.mobile.view.MxView.SingleItemModel;

/* View Adapter for Course Categeory Screen*/
public class CourseCategeoryViewAdapter extends BaseAdapter {

    // Declare Variables
    private Context context;
    /**
     * Rows shown in the grid; its size is the item count and each position indexes it directly.
     */
    private ArrayList<SingleItemModel> itemsList;
    /**
     * Enrolled course models searched by course id when a cell is tapped; never indexed by
     * position.
     */
    private ArrayList<EnrolledCoursesResponse> mxModels;
    private EnrolledCourseHelper helper;
    @Inject
    private IEdxEnvironment mxEvironment;

    /**
     * Both lists are kept by reference as passed in.
     */
    public CourseCategeoryViewAdapter(Context context, ArrayList<SingleItemModel> itemsList, IEdxEnvironment mxEvironment, ArrayList<EnrolledCoursesResponse> mxModel) {
        this.itemsList = itemsList;
        this.context = context;
        this.mxEvironment = mxEvironment;
        this.mxModels = mxModel;
    }

    @Override
    public int getCount() {
        return itemsList.size();
    }


    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so item ids do not tell rows apart.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only a null convertView is inflated; a recycled cell is reused, and every view below is
        // set again so no text from an earlier row is left behind.
        if (convertView == null) {
            // Get layout from course_categeory_grid_item.xml
            convertView = inflater.inflate(R.layout.course_categeory_grid_item, null);
        }

        // Locate the TextViews in course_categeory_grid_item.xml
        TextView course_name = (TextView) convertView.findViewById(R.id.mx_grid_Course_tvTitle);

        // This view shows the course id, and the click handler reads it back as the lookup key, so
        // changing what it displays changes which course opens.
        TextView mx_grid_course_detail_tv = (TextView) convertView.findViewById(R.id.detail_tv);

        RatingBar ratingBar = (RatingBar)convertView.findViewById(R.id.course_rb);
        TextView tv_MyCoursePrgCount = (TextView)convertView.findViewById(R.id.crs_totalValue);

        // Locate the ImageView in course_categeory_grid_item.xml
        ImageView imgflag = (ImageView) convertView.findViewById(R.id.mx_grid_Course_Image);

        // Capture position and set results to the TextViews
        course_name.setText(itemsList.get(position).getCourse_name());


        mx_grid_course_detail_tv.setText(itemsList.get(position).getCourse_id());
        ratingBar.setRating(itemsList.get(position).getRating());
        // A space goes before the sign, so a progress count of 40 shows as "40 %".
        tv_MyCoursePrgCount.setText(String.valueOf(itemsList.get(position).getCourse_progress_count())+ " " +"%");

        // Capture position and set results to the ImageView
        setCourseImage(itemsList.get(position).getCourse_image(),imgflag);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper = new EnrolledCourseHelper();
                // The cast requires the context given to the constructor to be an Activity.
                mxEvironment.getRouter().showCourseDashboardTabs((Activity)context, mxEvironment.getConfig(),helper.getEnrollCourseModelById(mxModels, (String) mx_grid_course_detail_tv.getText()), false);
            }
        });
        return convertView;
    }

    public void setCourseImage(@NonNull String courseURL, ImageView imageView) {
        // Shows the default drawable until the image arrives, then applies
        // TopAnchorFillWidthTransformation before placing it in the cell.
        Glide.with(imageView.getContext()).load(courseURL)
                .placeholder(R.drawable.galradex_default)
                .transform(new TopAnchorFillWidthTransformation(imageView.getContext()))
                .into(imageView);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

}
