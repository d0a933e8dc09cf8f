/*
 * Shows one row per organisation batch, each with a bold title, a category image picked by
 * EnrolledCourseHelper, and a nested vertical list of that batch's courses rendered by
 * FiltercardListAdapter. The batch list and the shared course detail list arrive together through
 * refreshData, which replaces both and redraws everything. Every bind hands the same course detail
 * list to the nested adapter and merges its course ids into courseIds. refreshData must run before
 * the first bind, because binding iterates courseDetailList and the constructor leaves it unset.
 */
package org.galradex.mobile.view.MxView.ViewAdapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.galradex.mobile.R;
import org.galradex.mobile.core.IEdxEnvironment;
import org.galradex.mobile.course.CourseDetail;
import org.galradex.mobile.model.api.EnrolledCoursesResponse;
import org.galradex.mobile.model.course.Filters;
import org.galradex.mobile.view.MxView.CourseHelper.EnrolledCourseHelper;
import org.galradex.mobile.view.MxView.MxDataMapper.Mx_Course_Data_Batch;
import org.galradex.mobile.view.MxView.SingleItemModel;

public class RecyclerViewFilterAdapter extends RecyclerView.Adapter<RecyclerViewFilterAdapter.ItemRowHolder> {

    /**
     * One element per organisation row; getItemCount treats a null list as zero rows.
     */
    private ArrayList<Mx_Course_Data_Batch> dataList;
    private Context mContext;
    private IEdxEnvironment mxEnvironment;
    private ArrayList<EnrolledCoursesResponse> mxModels;
    private List<String> selectedTags;
    private List<CourseDetail> courseDetailList;
    private Filters mFilters;
    private EnrolledCourseHelper mhelper;
    private List<String> organisationList;
    /**
     * Distinct course ids gathered across all binds; refreshData does not clear it, so ids from
     * earlier data stay in it.
     */
    private List<String> courseIds;

    public RecyclerViewFilterAdapter(Context context, ArrayList<Mx_Course_Data_Batch> dataList, IEdxEnvironment manager,
                                     ArrayList<EnrolledCoursesResponse> mxModels, List<String> selectedTags, Filters mFilters) {
        mhelper = new EnrolledCourseHelper();
        organisationList = new ArrayList<>();
        this.dataList = dataList;
        this.mContext = context;
        this.mxEnvironment = manager;
        this.mxModels = mxModels;
        this.selectedTags = selectedTags;
        this.mFilters = mFilters;
        courseIds = new ArrayList<>();
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.list_item, null);
        ItemRowHolder mh = new ItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, final int i) {

        String tempOrgname = new String();
        // Underscores become spaces, e.g. "Data_Science" gives "Data Science", and that one name
        // is used for the title, the category image and the nested adapter.
        if (dataList.get(i).getHeader_OrgName().contains("_")) {
            tempOrgname = dataList.get(i).getHeader_OrgName().replace("_", " ");
        } else
            tempOrgname = dataList.get(i).getHeader_OrgName();

        // getCourseCount must hold a decimal integer string, because parseInt throws
        // NumberFormatException otherwise and the bind fails.
        int course_count = Integer.parseInt(dataList.get(i).getCourseCount());
        ArrayList<SingleItemModel> singleSectionItems = dataList.get(i).getCourseDetail();
        // The strong tags make Html.fromHtml render the title in bold; any markup already in the
        // name is parsed as well.
        String original = "<strong>" + tempOrgname + "</strong>";
        itemRowHolder.itemTitle.setText(Html.fromHtml(original), TextView.BufferType.SPANNABLE);

        // The contains check keeps courseIds free of duplicates, but it scans the list linearly
        // for each course detail.
        for (CourseDetail courseDetail : courseDetailList) {
            if (!courseIds.contains(courseDetail.course_id))
                courseIds.add(courseDetail.course_id);
        }

        mhelper.setCourseCategeoryImage(itemRowHolder.mxCourseCatgryImg, tempOrgname);
        // A new nested adapter is built on every bind, so recycled rows never keep another batch's
        // items.
        FiltercardListAdapter itemListDataAdapter = new FiltercardListAdapter(mContext, singleSectionItems, mxEnvironment, tempOrgname, courseDetailList);


        // With nested scrolling off, the inner list does not scroll by itself and moves with the
        // outer list.
        itemRowHolder.recycler_view_list.setHasFixedSize(true);
        itemRowHolder.recycler_view_list.setNestedScrollingEnabled(false);
        itemRowHolder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        itemRowHolder.recycler_view_list.setAdapter(itemListDataAdapter);

        // The anonymous listener can only capture an effectively final variable, and tempOrgname
        // is reassigned above.
        String finalTempOrgname = tempOrgname;
        itemRowHolder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap appends the name again, even when it is already in the list.
                organisationList.add(finalTempOrgname);
            }
        });
        itemRowHolder.itemTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Stores both references as given, with no copy, then redraws every row.
     */
    public void refreshData(List<CourseDetail> list, ArrayList<Mx_Course_Data_Batch> dataList) {
        this.dataList = dataList;
        this.courseDetailList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the list last passed to refreshData, or null before the first call.
     */
    public List<CourseDetail> getList() {
        return courseDetailList;
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView itemTitle;

        protected RecyclerView recycler_view_list;

        protected Button btnMore;
        protected ImageView mxCourseCatgryImg;

        public ItemRowHolder(View view) {
            super(view);
            this.itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            this.recycler_view_list = (RecyclerView) view.findViewById(R.id.recycler_view_list);
            this.btnMore = (Button) view.findViewById(R.id.btnMore);
            this.mxCourseCatgryImg = view.findViewById(R.id.mx_course_Catgry_Img);
        }

    }

}
