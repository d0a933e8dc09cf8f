/*
 * Lists enrolled courses as grid cells on a My Videos screen, using the course_categeory_grid_item
 * layout for the title, the course id and a course image. Tapping a cell turns off the shared
 * delete-mode flag in AppConstants. It then reads the course id back from the cell's detail text
 * and uses EnrolledCourseHelper to find the matching entry in the enrolled courses list. Finally
 * it starts VideoListActivity with that entry as the "course_data" extra. The row list and the
 * enrolled list are matched only through course id.
 */
package org.galradex.mobile.mx_view_adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import javax.inject.Inject;

import org.galradex.mobile.R;
import org.galradex.mobile.core.IEdxEnvironment;
import org.galradex.mobile.model.api.EnrolledCoursesResponse;
import org.galradex.mobile.util.AppConstants;
import org.galradex.mobile.util.images.TopAnchorFillWidthTransformation;
import org.galradex.mobile.view.MxView.CourseHelper.EnrolledCourseHelper;
import org.galradex.mobile.view.MxView.SingleItemModel;
import org.galradex.mobile.view.VideoListActivity;

/*All Video Adapter for MyVideos*/
public class MyAllVedioAdapter extends BaseAdapter {

    // Declare Variables
    private Context context;
    /**
     * Rows shown in the grid; its size is the count and each position indexes it directly.
     */
    private ArrayList<SingleItemModel> itemsList;
    @Inject
    private IEdxEnvironment mxEvironment;
    /**
     * Enrolled course models searched by course id on tap; never indexed by position.
     */
    private ArrayList<EnrolledCoursesResponse> mxModels;
    private EnrolledCourseHelper helper;


    /**
     * Both lists are kept by reference as passed in.
     */
    public MyAllVedioAdapter(Context context, ArrayList<SingleItemModel> itemsList, IEdxEnvironment mxEvironment, ArrayList<EnrolledCoursesResponse> mxModel) {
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
        // Every position reports id 0, so ids do not tell rows apart.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only a null convertView is inflated; a recycled cell is reused and its views are set
        // again below.
        if (convertView == null) {
            View  view = new View(context);

            // Get layout from course_categeory_grid_item.xml
            convertView = inflater.inflate(R.layout.course_categeory_grid_item, null);
        }

        // Locate the TextViews in course_categeory_grid_item.xml
        TextView course_title = (TextView) convertView.findViewById(R.id.mx_grid_Course_tvTitle);

        TextView mx_grid_course_unit = (TextView) convertView.findViewById(R.id.detail_tv);

        // Locate the ImageView in course_categeory_grid_item.xml
        ImageView imgflag = (ImageView) convertView.findViewById(R.id.mx_grid_Course_Image);

        // Capture position and set results to the TextViews
        course_title.setText(itemsList.get(position).getCourse_name());
        // The course id is written here because the click handler reads this text back as the
        // lookup key.
        mx_grid_course_unit.setText(itemsList.get(position).getCourse_id());
        // Capture position and set results to the ImageView
        setCourseImage(itemsList.get(position).getCourse_image(),imgflag);

        //to move on videos screens when clicks on course
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper = new EnrolledCourseHelper();
                // The flag is cleared before the activity starts, so the video list always opens
                // out of delete mode.
                AppConstants.myVideosDeleteMode=false;
                Intent i = new Intent(context, VideoListActivity.class);
                // The extra carries whatever the helper returns for this id.
                i.putExtra("course_data",helper.getEnrollCourseModelById(mxModels, (String) mx_grid_course_unit.getText()));
                context.startActivity(i);
            }
        });
        return convertView;


    }

    /**
     * Shows its own placeholder drawable until the image arrives, then applies
     * TopAnchorFillWidthTransformation before placing it in the cell.
     */
    private void setCourseImage(@NonNull String courseURL, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(courseURL)
                .placeholder(R.drawable.ta_imagemaplll)
                .transform(new TopAnchorFillWidthTransformation(imageView.getContext()))
                .into(imageView);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

}
