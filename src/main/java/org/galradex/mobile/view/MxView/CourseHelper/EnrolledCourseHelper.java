/*
 * Groups, sorts and filters enrolled courses and downloaded videos for list screens, and picks
 * category images. Subject-name lists come from getOrganistions or
 * getOrganistionsFromSingleItemModelList. They then drive the batch builders, which turn each
 * course into a SingleItemModel and wrap each subject's items in an Mx_Course_Data_Batch with a
 * header and count. Search methods match text case-insensitively against course, subject or
 * chapter names. The class holds no state, so its methods can be called in any order; each returns
 * a new list except the private sort, which reorders its argument in place.
 */
package org.galradex.mobile.view.MxView.CourseHelper;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.galradex.mobile.R;
import org.galradex.mobile.core.IEdxEnvironment;
import org.galradex.mobile.interfaces.SectionItemInterface;
import org.galradex.mobile.model.api.EnrolledCoursesResponse;
import org.galradex.mobile.model.db.DownloadEntry;
import org.galradex.mobile.view.MxView.MxDataMapper.Mx_Course_Data_Batch;
import org.galradex.mobile.view.MxView.SingleItemModel;

public class EnrolledCourseHelper {

    /**
     * Returns distinct subject names, with the eight known subjects first in a fixed order and any
     * others after them in first-seen order. For example, course orgs Science, Art, Mathematics,
     * Science give Mathematics, Science, Art. A null or empty list gives an empty list.
     */
    public ArrayList<String> getOrganistions(List<EnrolledCoursesResponse> mCourse){
        ArrayList<String> organistionNameList=new ArrayList<>();
        ArrayList<String> OrgListAccordingToDesign = new ArrayList<>();
        int submittedListSize=0;
        if(mCourse != null && mCourse.size() > 0){
            for (int i = 0; i < mCourse.size(); i++) {
                organistionNameList.add(mCourse.get(i).getCourse().getOrg());
            }

            // The LinkedHashSet removes repeated names but keeps the order of first appearance,
            // which decides where unknown subjects land at the end.
            LinkedHashSet<String> hashSet = new LinkedHashSet<>();
            hashSet.addAll(organistionNameList);
            organistionNameList.clear();
            organistionNameList.addAll(hashSet);

            if (organistionNameList.contains("Mathematics")) {
                OrgListAccordingToDesign.add("Mathematics");
            }
            if (organistionNameList.contains("Language")) {
                OrgListAccordingToDesign.add("Language");
            }
            if (organistionNameList.contains("Pedagogy")) {
                OrgListAccordingToDesign.add("Pedagogy");
            }
            if (organistionNameList.contains("Science")) {
                OrgListAccordingToDesign.add("Science");
            }
            if (organistionNameList.contains("Child_Psychology")) {
                OrgListAccordingToDesign.add("Child_Psychology");
            }
            if (organistionNameList.contains("Environmental_Science")) {
                OrgListAccordingToDesign.add("Environmental_Science");
            }
            if (organistionNameList.contains("Social_Science")) {
                OrgListAccordingToDesign.add("Social_Science");
            }
            if (organistionNameList.contains("School_Leadership")) {
                OrgListAccordingToDesign.add("School_Leadership");
            }

            submittedListSize = organistionNameList.size() - 1;


            // Appends each name not already placed, so known subjects are not added a second time.
            for (int i = 0; i <= submittedListSize; i++) {
                boolean status=OrgListAccordingToDesign.contains(organistionNameList.get(i));
                if (!status)
                    OrgListAccordingToDesign.add(organistionNameList.get(i));
            }
        }
        return OrgListAccordingToDesign;
    }

    /**
     * Returns the distinct course_org values in descending case-insensitive order. For example, b,
     * A, c, b sort to A, b, c and are then reversed to c, b, A. A null or empty list gives an
     * empty list.
     */
    public ArrayList<String> getOrganistionsFromSingleItemModelList(List<SingleItemModel> mCourse){
        ArrayList<String> organistionNameList=new ArrayList<>();
        if(mCourse != null && mCourse.size() > 0){
            for (int i = 0; i < mCourse.size(); i++) {
                organistionNameList.add(mCourse.get(i).getCourse_org());
            }
        }
        // HashSet loses the input order, so the sort that follows is what fixes the result order.
        Set s =new HashSet(organistionNameList);
        ArrayList<String> temp=new ArrayList<String>(s);
        Collections.sort(temp,String.CASE_INSENSITIVE_ORDER);
        Collections.reverse(temp);
        return temp;
    }

    /**
     * Builds one batch per name in getOrganistion, in that order, each showing at most limit
     * courses from that subject.
     */
    public ArrayList<Mx_Course_Data_Batch> getFormatedDataForMxCourses(List<EnrolledCoursesResponse> mCourse, ArrayList<String> getOrganistion, IEdxEnvironment environment, int limit){
        ArrayList<Mx_Course_Data_Batch> mxCourseDataBatch=new ArrayList<>();
        ArrayList<SingleItemModel> singleItemModelArrayList_temp = new ArrayList<>();
        Mx_Course_Data_Batch temp = new Mx_Course_Data_Batch();
        for (int i = 0; i <= getOrganistion.size()-1; i++) {
            ArrayList<SingleItemModel> singleItemModelArrayList = new ArrayList<>();
            int Ccount=0;
            // Ccount counts every match, including those past the limit, so the header can report
            // the full total.
            for (int j=0;j<=mCourse.size()-1;j++){
                if(mCourse.get(j).getCourse().getOrg().equals(getOrganistion.get(i))){
                    Ccount++;
                    // With limit 3 and five Science courses, the first three matches in list order
                    // are kept and Ccount ends at 5.
                    if(singleItemModelArrayList.size()<limit){
                        singleItemModelArrayList.add(new SingleItemModel(
                                mCourse.get(j).getCourse().getName(),
                                mCourse.get(j).getCourse().getCourse_image(environment.getConfig().getApiHostURL()),"",
                                "","","15 Unit" ,mCourse.get(j).getCourse().getId() , mCourse.get(j).getCourse().getOrg(),
                                mCourse.get(j).getCourse().getNumber(), mCourse.get(j).getCourse().getLevels()
                                ,mCourse.get(j).getCourse().getOrg(), mCourse.get(j).getCourse().getEnrollment_count(), mCourse.get(j).getCourse().getRating(), 0));
                    }

                }
            }

            temp = new Mx_Course_Data_Batch();
            temp.setHeader_OrgName(getOrganistion.get(i));
            temp.setCourseCount(String.valueOf(Ccount));

            // The sort reorders singleItemModelArrayList in place, so the batch gets its courses
            // ordered by course number before the indicator is appended.
            singleItemModelArrayList_temp=CharacterSortforOrganisationBasedData(singleItemModelArrayList);
            // When more courses matched than were kept, a "show_more_indicator" item goes last,
            // after the sorted courses. In the example above the batch shows three courses plus
            // the indicator, with count "5".
            if(Ccount>limit){
                singleItemModelArrayList.add(new SingleItemModel(
                        "show_more_indicator",
                        "",
                        "","","","15 Unit" , ""
                        , getOrganistion.get(i),
                        mCourse.get(i).getCourse().getNumber(), mCourse.get(i).getCourse().getLevels()
                        ,getOrganistion.get(i), mCourse.get(i).getCourse().getEnrollment_count(), mCourse.get(i).getCourse().getRating(), 0));
            }
            temp.setCourseDetail(singleItemModelArrayList);
            mxCourseDataBatch.add(temp);
        }
        return mxCourseDataBatch;
    }

    /**
     * Keeps the courses whose org equals the given name exactly, with case counted and input order
     * kept. A null or empty list gives an empty list, not null.
     */
    public ArrayList<EnrolledCoursesResponse> getMyFilteredCourses(ArrayList<EnrolledCoursesResponse> mCourse, String SingleOrganisationName){
        ArrayList<EnrolledCoursesResponse> enrolledCoursesResponse  = new ArrayList<>();
        if(mCourse != null && mCourse.size() > 0){
            for (int i = 0; i <= mCourse.size()-1; i++) {
                if(mCourse.get(i).getCourse().getOrg().equals(SingleOrganisationName)){
                    enrolledCoursesResponse.add(mCourse.get(i));
                }
            }
        }
        return enrolledCoursesResponse;
    }

    /**
     * Searches course org and name for the text, case-insensitively, and returns the hits grouped
     * by subject. It returns null when the text is null or empty, the list is null, or nothing
     * matches.
     */
    public ArrayList<Mx_Course_Data_Batch> getSearchedCourses(List<EnrolledCoursesResponse> mCourse, String SearchText, IEdxEnvironment environment){
        if (SearchText==null || SearchText.isEmpty() || SearchText.equals("")){
            return null;
        } else if(mCourse == null){
            return null;
        } else {
            ArrayList<Mx_Course_Data_Batch> mxCourseDataBatch=new ArrayList<>();
            ArrayList<SingleItemModel> singleItemModelList = new ArrayList<>();

            for (int i = 0; i <= mCourse.size() - 1; i++) {
                // The text is a substring match, so "sci" hits Science, Social_Science and any
                // course name containing it.
                if (mCourse.get(i).getCourse().getOrg().toLowerCase().contains(SearchText.toLowerCase())
                        || mCourse.get(i).getCourse().getName().toLowerCase().contains(SearchText.toLowerCase())) {
                    singleItemModelList.add(new SingleItemModel(
                            mCourse.get(i).getCourse().getName(),
                            mCourse.get(i).getCourse().getCourse_image(environment.getConfig().getApiHostURL()), "",
                            "", "", "15 Unit", mCourse.get(i).getCourse().getId(), mCourse.get(i).getCourse().getOrg(),
                            mCourse.get(i).getCourse().getNumber(), mCourse.get(i).getCourse().getNumber(), mCourse.get(i).getCourse().getOrg(),
                            mCourse.get(i).getCourse().getEnrollment_count(),mCourse.get(i).getCourse().getRating(), 0));
                }
            }
            // Passing the list through a LinkedHashSet drops items that SingleItemModel's equality
            // treats as duplicates and keeps first-seen order.
            LinkedHashSet<SingleItemModel> hashSetTemp = new LinkedHashSet<>();
            hashSetTemp.addAll(singleItemModelList);
            singleItemModelList.clear();
            singleItemModelList.addAll(hashSetTemp);
            // The groups come out in the descending order given by
            // getOrganistionsFromSingleItemModelList.
            ArrayList<String> Org = getOrganistionsFromSingleItemModelList(singleItemModelList);
            // The list is only empty when no course matched.
            if(Org.isEmpty() || Org.size() == 0 || Org.equals("") ){
                return null;
            } else {
                Mx_Course_Data_Batch temp = new Mx_Course_Data_Batch();
                for (int i = 0; i <= Org.size()-1; i++) {
                    ArrayList<SingleItemModel> singleItemModelArrayList = new ArrayList<>();
                    for (int j=0;j<=singleItemModelList.size()-1;j++){
                        if(singleItemModelList.get(j).getCourse_org().equals(Org.get(i))){
                            // Each item's id was taken from a course in mCourse, so this lookup
                            // returns that course (the first with the id). Its number, levels,
                            // enrollment count and rating fill the rebuilt item.
                            EnrolledCoursesResponse matchedCourse = getEnrollCourseModelById(mCourse, singleItemModelList.get(j).getCourse_id());
                            singleItemModelArrayList.add(new SingleItemModel(
                                    singleItemModelList.get(j).getCourse_name(),
                                    singleItemModelList.get(j).getCourse_image(),"",
                                    "","","15 Unit" ,singleItemModelList.get(j).getCourse_id() ,
                                    singleItemModelList.get(j).getCourse_org(),
                                    matchedCourse.getCourse().getNumber(),
                                    matchedCourse.getCourse().getLevels()
                                    ,matchedCourse.getCourse().getOrg(),
                                    matchedCourse.getCourse().getEnrollment_count(),matchedCourse.getCourse().getRating(), 0));
                        }
                    }
                    temp = new Mx_Course_Data_Batch();
                    temp.setHeader_OrgName(Org.get(i));
                    temp.setCourseDetail(CharacterSortforOrganisationBasedData(singleItemModelArrayList));
                    // The count here is the number of items in this group. Unlike
                    // getFormatedDataForMxCourses, no limit or show-more item applies.
                    temp.setCourseCount(String.valueOf(singleItemModelArrayList.size()));
                    mxCourseDataBatch.add(temp);
                }
                return mxCourseDataBatch;
            }
        }
    }

    /**
     * Linear search that returns the first course whose id equals CourseId. When none matches, or
     * the list is null or empty, it returns a newly built EnrolledCoursesResponse rather than
     * null.
     */
    public EnrolledCoursesResponse getEnrollCourseModelById(List<EnrolledCoursesResponse> mCourse, String CourseId){
        EnrolledCoursesResponse enrolledCoursesResponse = new EnrolledCoursesResponse();
        if(mCourse != null && mCourse.size() > 0){
            for (int i = 0; i < mCourse.size(); i++) {
                if(mCourse.get(i).getCourse().getId().equals(CourseId)){
                    return mCourse.get(i);
                }
            }
        }
        return  enrolledCoursesResponse;
    }

    /*** Returns the number of enrolled courses as text, "0" when there is no list ***/
    public String getEnrollCourseCount(ArrayList<EnrolledCoursesResponse> enrolledCoursesResponses){
        if(enrolledCoursesResponses != null){
            return String.valueOf(enrolledCoursesResponses.size());
        }
        return "0";
    }

    /**
     * Matching is case-insensitive and uses the space-separated subject names. Any other string
     * falls to the default, which shows the same image as language.
     */
    public void setCourseCategeoryImage(ImageView imageView, String CategeoryType){
        switch (CategeoryType.toLowerCase()){
            case "mathematics":
                imageView.setImageResource(R.drawable.math_subject);
                break;

            case "science":
                imageView.setImageResource(R.drawable.science_subject);
                break;

            case "pedagogy":
                imageView.setImageResource(R.drawable.pedagogy_subject);
                break;

            case "child psychology":
                imageView.setImageResource(R.drawable.child_psychology);
                break;

            case "language":
                imageView.setImageResource(R.drawable.language_literacy_subject);
                break;

            case "social science":
                imageView.setImageResource(R.drawable.social_science_subject);
                break;

            case "school leadership":
                imageView.setImageResource(R.drawable.school_leadership_subject);
                break;

            case "environmental science":
                imageView.setImageResource(R.drawable.evs_subject);
                break;

            default:
                imageView.setImageResource(R.drawable.language_literacy_subject);
                break;
        }
    }

   /**
    * Builds items for the matching courses and returns them sorted by course number.
    */
   public ArrayList<SingleItemModel> getCourseFormatedDataBasedOnSingleCategeory(List<EnrolledCoursesResponse> mCourse, ArrayList<String> getOrganistion, IEdxEnvironment environment){
       Mx_Course_Data_Batch temp = new Mx_Course_Data_Batch();
       ArrayList<SingleItemModel> singleItemModelArrayList = new ArrayList<>();
        for (int i = 0; i <= getOrganistion.size()-1; i++) {
            // The list is replaced at the top of each pass, so the result holds the courses of the
            // last name in getOrganistion only. With a single name, that is that category's
            // courses. An empty getOrganistion gives an empty list.
            singleItemModelArrayList = new ArrayList<>();
            for (int j=0;j<=mCourse.size()-1;j++){
                if(mCourse.get(j).getCourse().getOrg().equals(getOrganistion.get(i))){
                    singleItemModelArrayList.add(new SingleItemModel(
                            mCourse.get(j).getCourse().getName(),
                            mCourse.get(j).getCourse().getCourse_image(environment.getConfig().getApiHostURL()),"",
                            "","","15 Unit" ,mCourse.get(j).getCourse().getId() , mCourse.get(j).getCourse().getOrg(),
                            mCourse.get(j).getCourse().getNumber(), mCourse.get(j).getCourse().getLevels()
                            ,mCourse.get(j).getCourse().getOrg(), mCourse.get(j).getCourse().getEnrollment_count(), mCourse.get(j).getCourse().getRating(), 0));
                }
            }
        }
        return CharacterSortforOrganisationBasedData(singleItemModelArrayList);
    }

    /**
     * Turns every course into one item in input order, with no subject filter or sort. It returns
     * null for a null or empty list.
     */
    public ArrayList<SingleItemModel> getCourseFormatedDataBasedOnSingleWithoutCategeoryFilterForAllDownloadedVedios(List<EnrolledCoursesResponse> mCourses, IEdxEnvironment mEnvironment){
        if(mCourses == null || mCourses.size() == 0){
            return null;
        } else {
            Mx_Course_Data_Batch temp = new Mx_Course_Data_Batch();
            ArrayList<Mx_Course_Data_Batch> mxCourseDataBatch = new ArrayList<>();
            ArrayList<SingleItemModel> singleItemModelArrayList = new ArrayList<>();
            for (int i = 0; i <= mCourses.size() - 1; i++) {
                singleItemModelArrayList.add(new SingleItemModel(
                        mCourses.get(i).getCourse().getName(),
                        mCourses.get(i).getCourse().getCourse_image(mEnvironment.getConfig().getApiHostURL()), "",
                        "", "", "15 Unit", mCourses.get(i).getCourse().getId(), mCourses.get(i).getCourse().getOrg(),
                        mCourses.get(i).getCourse().getNumber(), mCourses.get(i).getCourse().getLevels(),
                        mCourses.get(i).getCourse().getOrg(), mCourses.get(i).getCourse().getEnrollment_count(), mCourses.get(i).getCourse().getRating(), 0));

            }
            return singleItemModelArrayList;
        }
    }

    /**
     * Searches a mixed list of courses and downloads and returns each matching course followed by
     * its downloads. Courses are matched by name first; chapter names are searched only when no
     * course name matches.
     */
    public ArrayList<SectionItemInterface> getFilteredSectionItemList(List<SectionItemInterface> UnfilterdList, String SearchText){
        ArrayList<SectionItemInterface> Filterd_Course_With_Dowload = new ArrayList<>();
        ArrayList<EnrolledCoursesResponse> client_Database_SectionItemInterface = new ArrayList<>();
        ArrayList<DownloadEntry> client_Download_SectionItemInterface = new ArrayList<>();
        if(UnfilterdList == null || UnfilterdList.size() == 0){
            return null;
        } else {
            for (int i = 0; i <= UnfilterdList.size()-1; i++) {
                // isCourse decides the cast: true items are treated as EnrolledCoursesResponse and
                // all others as DownloadEntry.
                if (UnfilterdList.get(i).isCourse()){
                    client_Database_SectionItemInterface.add((EnrolledCoursesResponse) UnfilterdList.get(i));
                } else {
                    client_Download_SectionItemInterface.add((DownloadEntry) UnfilterdList.get(i));
                }
            }
            // Both parts must be non-empty; a list holding only courses or only downloads yields
            // null.
            if(client_Download_SectionItemInterface == null || client_Download_SectionItemInterface.size() == 0 || client_Database_SectionItemInterface == null || client_Database_SectionItemInterface.size() == 0 ){
                return null;
            } else {
                ArrayList<EnrolledCoursesResponse> filterdCourse = new ArrayList<>();
                for (int j = 0; j <= client_Database_SectionItemInterface.size()-1; j++) {
                    if(client_Database_SectionItemInterface.get(j).getCourse().getName().toLowerCase().contains(SearchText.toLowerCase())){
                        filterdCourse.add(client_Database_SectionItemInterface.get(j));
                    }
                }
                // This branch is reached when no course name contains the text.
                if(filterdCourse == null || filterdCourse.size() == 0){
                    // search for downloaded vedios name
                    ArrayList<DownloadEntry> filterdDownloads = new ArrayList<>();
                    for (int k = 0; k <= client_Download_SectionItemInterface.size()-1; k++) {
                        if(client_Download_SectionItemInterface.get(k).getChapterName().toLowerCase().contains(SearchText.toLowerCase())){
                            filterdDownloads.add(client_Download_SectionItemInterface.get(k));
                        }
                    }
                    if(filterdDownloads == null || filterdDownloads.size() == 0){
                        return null;
                    } else {
                        // add each course once, followed by its matching downloads
                        for (int k = 0; k <= client_Database_SectionItemInterface.size()-1; k++) {
                            boolean isAdded = false;
                            for (int i = 0; i <= filterdDownloads.size()-1; i++) {
                                if(filterdDownloads.get(i).getEnrollmentId().equals(client_Database_SectionItemInterface.get(k).getCourse().getId())){
                                    if (isAdded == false){
                                        Filterd_Course_With_Dowload.add(client_Database_SectionItemInterface.get(k));
                                        isAdded = true;
                                    }
                                    Filterd_Course_With_Dowload.add(filterdDownloads.get(i));
                                }
                            }
                        }
                    }
                } else {
                    // show filtered course with downloads
                    for (int j = 0; j <= filterdCourse.size()-1; j++) {
                        Filterd_Course_With_Dowload.add(filterdCourse.get(j));
                        for (int k = 0; k <= client_Download_SectionItemInterface.size()-1; k++) {
                            if(client_Download_SectionItemInterface.get(k).getEnrollmentId().equals(filterdCourse.get(j).getCourse().getId())){
                                Filterd_Course_With_Dowload.add(client_Download_SectionItemInterface.get(k));
                            }
                        }
                    }
                }
            }
        }
        return Filterd_Course_With_Dowload;
    }

    /**
     * Returns courses whose name contains the text, case-insensitively, in input order. It returns
     * null for null or empty text, a null or empty list, or no match, so callers must handle null
     * rather than an empty list.
     */
    public ArrayList<EnrolledCoursesResponse> getFilteredCourses(List<EnrolledCoursesResponse> mCourse, String SearchText){
        ArrayList<EnrolledCoursesResponse> filterList = new ArrayList<>();
        if(SearchText == null || SearchText.isEmpty() || SearchText.equals("") || mCourse == null || mCourse.size() == 0){
            return  null;
        } else {
            for (int i = 0; i <= mCourse.size()-1; i++) {
                if(mCourse.get(i).getCourse().getName().toLowerCase().contains(SearchText.toLowerCase())){
                    filterList.add(mCourse.get(i));
                }
            }
            if(filterList == null || filterList.size() == 0){
                return null;
            }
            return filterList;
        }
    }

    /**
     * Sorts the given list in place and returns it; a null or empty list is returned unchanged.
     */
    private ArrayList<SingleItemModel> CharacterSortforOrganisationBasedData(ArrayList<SingleItemModel> mArrayList){
        if(mArrayList == null || mArrayList.size() == 0){
            return  mArrayList;
        } else {
            Collections.sort(mArrayList, new Comparator<SingleItemModel>() {
                @Override
                public int compare(SingleItemModel o1, SingleItemModel o2) {
                    // Comparing o2 to o1 sorts by course number descending.
                    return o2.getCourse_number().compareTo(o1.getCourse_number());
                }
            });
            // Reversing the descending result gives ascending order. Course numbers compare as
            // strings, so "10" comes before "9", and items with equal numbers end up in the
            // reverse of their pre-sort order.
            Collections.reverse(mArrayList);
            return mArrayList;
        }
    }
}
