/*
 * Plain mutable holder for the values shown for one course: text details as strings, and
 * enrollment, rating and progress as ints. The constructor sets every field, and each field has a
 * matching getter and setter with no checks, so nulls and any int value pass through unchanged.
 * Nothing here computes or derives a value; callers read back exactly what they stored.
 */
package org.galradex.mobile.view.MxView;

public class SingleItemModel {

    private String course_image;

    private String course_name;

    private String new_course_content;

    private String starting_from;

    private String course_run;

    private String course_unit;

    private String course_id;

    private String course_org;

    private String course_number;

    /**
     * Levels and categories are kept as single strings exactly as given, with no lower-casing or
     * splitting.
     */
    private String levels;

    private String categories;

    /**
     * The three counts are primitives, so they default to 0 rather than null, and no range is
     * enforced.
     */
    private int course_enrollment;

    private int rating;

    private int course_progress_count;

    /**
     * Parameter order differs from field order: course_name comes before course_image, so swapping
     * the first two arguments still compiles and silently exchanges the name and the image.
     */
    public SingleItemModel(String course_name,String course_image,String new_course_content,String starting_from,
                           String course_run,String course_unit,String course_id,String course_org,String course_number,
                           String levels,String categories,int course_enrollment,int rating,int course_progress_count) {
        // Each argument goes straight into the field of the same name, and nothing is validated.
        this.course_image = course_image;
        this.course_name = course_name;
        this.new_course_content = new_course_content;
        this.starting_from = starting_from;
        this.course_run = course_run;
        this.course_unit = course_unit;
        this.course_id = course_id;
        this.course_org = course_org;
        this.course_number = course_number;
        this.levels = levels;
        this.categories = categories;
        this.course_enrollment = course_enrollment;
        this.rating = rating;
        this.course_progress_count = course_progress_count;
    }

    public String getCourse_image() {
        return course_image;
    }

    public void setCourse_image(String course_image) {
        this.course_image = course_image;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getNew_course_content() {
        return new_course_content;
    }

    public void setNew_course_content(String new_course_content) {
        this.new_course_content = new_course_content;
    }

    public String getStarting_from() {
        return starting_from;
    }

    public void setStarting_from(String starting_from) {
        this.starting_from = starting_from;
    }

    public String getCourse_run() {
        return course_run;
    }

    public void setCourse_run(String course_run) {
        this.course_run = course_run;
    }

    /**
     * The accessors from here on are one-line versions of the same pass-through get and set
     * pattern.
     */
    public String getCourse_unit() {return course_unit;}

    public void setCourse_unit(String course_unit) {this.course_unit = course_unit;}

    public String getCourse_id() {return course_id;}

    public void setCourse_id(String course_id) {this.course_id = course_id;}

    public String getCourse_org() {return course_org;}

    public void setCourse_org(String course_org) {this.course_org = course_org;}

    public String getCourse_number() {return course_number;}

    public void setCourse_number(String course_number) {this.course_number = course_number;}

    public String getLevels() {return levels;}

    public void setLevels(String levels) {this.levels = levels;}

    public String getCategories() {return categories;}

    public void setCategories(String categories) {this.categories = categories;}

    public int getCourse_enrollment() {return course_enrollment;}

    public void setCourse_enrollment(int course_enrollment) {this.course_enrollment = course_enrollment;}

    public int getRating() {return rating;}

    public void setRating(int rating) {this.rating = rating;}

    public int getCourse_progress_count() {return course_progress_count;}

    public void setCourse_progress_count(int course_progress_count) {this.course_progress_count = course_progress_count;}
}
