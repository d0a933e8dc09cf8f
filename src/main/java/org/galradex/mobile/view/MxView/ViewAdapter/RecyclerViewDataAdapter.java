/*
 * Builds the course catalogue as a vertical list of organisation sections, each with a bold title,
 * a category image, a nested course list and a "more" button. The sectionTrue flag chooses the
 * nested list's style: a horizontal SectionListDataAdapter or a vertical FiltercardListAdapter.
 * refreshData replaces the sections and filter state, while addData appends only sections not
 * already present. The filter values held here are passed on to the router when "more" is tapped.
 */
package org.galradex.mobile.view.MxView.ViewAdapter;

import android.app.Activity;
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

public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {
    private ArrayList<Mx_Course_Data_Batch> dataList;
    private Context mContext;
    private IEdxEnvironment mxEnvironment;
    private LinearLayoutManager linearLayoutManager;
    private EnrolledCourseHelper mhelper = new EnrolledCourseHelper();
    /**
     * Read on every bind, so a change through sectionTrue(...) only takes effect for rows bound
     * afterwards.
     */
    private Boolean sectionTrue = true;
    private List<CourseDetail> courseDetailList;
    private List<EnrolledCoursesResponse> enrolledCoursesResponses;
    private String mlanguageKey;
    /**
     * Never cleared, so each "more" tap appends to it and the router receives every organisation
     * tapped so far, repeats included.
     */
    private List<String> organisationList = new ArrayList<>();
    private List<String> selectedTags;
    private Filters mFilters;
    private String mSelectedCategory;
    private String mSelectedLevel;
    private String mSelectedLanguage;

    public RecyclerViewDataAdapter(Context context, ArrayList<Mx_Course_Data_Batch> dataList, IEdxEnvironment mxEnvironment, List<String> selectedTags, Filters mFilters, String mSelectedCategory, String mSelectedLevel, String mSelectedLanguage, String mlanguageKey) {
        this.dataList = dataList;
        this.mContext = context;
        this.mxEnvironment = mxEnvironment;
        this.selectedTags = selectedTags;
        this.mFilters = mFilters;
        this.mSelectedCategory = mSelectedCategory;
        this.mSelectedLevel = mSelectedLevel;
        this.mSelectedLanguage = mSelectedLanguage;
        this.mlanguageKey = mlanguageKey;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, null);
        ItemRowHolder mh = new ItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int i) {
        new String();
        String org;
        // Underscores in the organisation header become spaces, e.g. "Data_Science" shows as "Data
        // Science". The spaced form is also used for the category image, the nested adapter and
        // the "more" route.
        if (dataList.get(i).getHeader_OrgName().contains("_")) {
            org = dataList.get(i).getHeader_OrgName().replace("_", " ");
        } else {
            org = dataList.get(i).getHeader_OrgName();
        }
        ArrayList<SingleItemModel> singleSectionItems = dataList.get(i).getCourseDetail();
        // The name is wrapped in a strong tag and parsed as HTML so the title renders in bold.
        String bola = "<strong>" + org + "</strong>";
        holder.itemTitle.setText(Html.fromHtml(bola), TextView.BufferType.SPANNABLE);
        mhelper.setCourseCategeoryImage(holder.mxCourseCatgryImg, org);
        RecyclerView.Adapter itemListDataAdapter;
        // Each bind creates a new nested adapter and layout manager. With the filter card variant,
        // that constructor starts its progress and rating fetches again on every bind.
        if (sectionTrue) {
            itemListDataAdapter = new SectionListDataAdapter(mContext, singleSectionItems, mxEnvironment, org, courseDetailList);
            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            holder.recycler_view_list.setLayoutManager(linearLayoutManager);
            holder.recycler_view_list.setHasFixedSize(true);
            holder.recycler_view_list.setNestedScrollingEnabled(false);
        } else {
            itemListDataAdapter = new FiltercardListAdapter(mContext, singleSectionItems, mxEnvironment, org, courseDetailList);
            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            holder.recycler_view_list.setLayoutManager(linearLayoutManager);
            holder.recycler_view_list.setHasFixedSize(true);
            holder.recycler_view_list.setNestedScrollingEnabled(false);
        }

        holder.recycler_view_list.setAdapter(itemListDataAdapter);

        // A copy of org is captured for the click lambda, which routes with this row's
        // organisation and the filter state held when the tap happens.
        String finalO_ = org;
        holder.btnMore.setOnClickListener(v -> {
            String organisation=finalO_;
            organisationList.add(organisation);
            mxEnvironment.getRouter().showMyCategeoryBasedCourses((Activity) mContext, organisationList, selectedTags, mFilters, organisation, mSelectedLevel, mSelectedLanguage, mlanguageKey);
        });
    }

    /**
     * Sets the layout style for the rows bound next; rows already on screen keep their nested
     * adapter until they are rebound.
     */
    public void sectionTrue(Boolean bol) {
        sectionTrue = bol;
    }

    @Override
    public int getItemCount() {
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Replaces the sections, course details and filter values but does not notify observers, so
     * rows change only on a later notify or rebind.
     */
    public void refreshData(List<CourseDetail> courseDetailList, ArrayList<Mx_Course_Data_Batch> dataList, Filters mFiltersInput, String mSelectedCategory, String mSelectedLevel, String mSelectedLanguage, String mlanguageKeyInput) {
        this.dataList = dataList;
        this.courseDetailList = courseDetailList;
        this.mFilters = mFiltersInput;
        this.mSelectedCategory = mSelectedCategory;
        this.mSelectedLevel = mSelectedLevel;
        this.mSelectedLanguage = mSelectedLanguage;
        this.mlanguageKey = mlanguageKeyInput;
    }

    public void addEnrolledCourses(List<EnrolledCoursesResponse> enrolledCourses) {
        this.enrolledCoursesResponses = enrolledCourses;
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;
        protected RecyclerView recycler_view_list;
        protected Button btnMore;
        protected ImageView mxCourseCatgryImg;

        public ItemRowHolder(View view) {
            super(view);
            this.itemTitle = view.findViewById(R.id.itemTitle);
            this.recycler_view_list = view.findViewById(R.id.recycler_view_list);
            this.btnMore = view.findViewById(R.id.btnMore);
            this.mxCourseCatgryImg = view.findViewById(R.id.mx_course_Catgry_Img);
        }

    }

    /**
     * Checks whether a section with the same header name is already held, ignoring case.
     */
    private Boolean getdata(Mx_Course_Data_Batch m_object) {
        for (Mx_Course_Data_Batch m_object1 : dataList) {
            if (m_object.getHeader_OrgName().equalsIgnoreCase(m_object1.getHeader_OrgName())) return true;
        }
        return false;

    }

    /**
     * Appends new sections without duplicating organisations. Lazily creates both lists, updates
     * the filter values, and reports only the appended rows as inserted.
     */
    public void addData(List<CourseDetail> courseDetailList, ArrayList<Mx_Course_Data_Batch> dataList, Filters mFiltersInput, String mSelectedCategory, String mSelectedLevel, String mSelectedLanguage, String mlanguageKeyInput) {
        if (this.dataList == null)
            this.dataList = new ArrayList<>();
        if (this.courseDetailList == null)
            this.courseDetailList = new ArrayList<>();

        // The size before appending is the start of the inserted range.
        int heldBefore = this.dataList.size();
        // When the list is empty, every incoming section is added as is. Otherwise each one is
        // checked against the held list, which grows as items are added, so a repeat later in the
        // same batch is also skipped.
        if (this.dataList.size() == 0)
            this.dataList.addAll(dataList);
        else
            for (Mx_Course_Data_Batch m_object : dataList)
                if (!getdata(m_object)) this.dataList.add(m_object);

        // Course details are copied in only while the held list is empty; later calls keep the
        // first set.
        if (this.courseDetailList != null && this.courseDetailList.size() <= 0)
            this.courseDetailList.addAll(courseDetailList);

        this.mFilters = mFiltersInput;
        this.mSelectedCategory = mSelectedCategory;
        this.mSelectedLevel = mSelectedLevel;
        this.mSelectedLanguage = mSelectedLanguage;
        this.mlanguageKey = mlanguageKeyInput;

        // E.g. with 3 sections held and 2 new organisations arriving, this reports 2 rows inserted
        // at position 3; if every incoming section is a duplicate, the count is zero.
        notifyItemRangeInserted(heldBefore, getItemCount() - heldBefore);
    }

    /**
     * Returns the adapter's own course detail list, so changes a caller makes are seen by the next
     * addData check and by newly bound rows.
     */
    public List<CourseDetail> getList() {
        return this.courseDetailList;

    }
}
