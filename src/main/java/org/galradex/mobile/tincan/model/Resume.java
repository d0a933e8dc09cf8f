/*
 * A plain mutable holder for one resume record. Every field is a String with a getter and setter
 * that do no checking, so any field may be null until it is set.
 */
package org.galradex.mobile.tincan.model;

/**
 * The Tin Can resume state of one SCORM unit for one user; activity_url is the state URL the
 * unit used.
 */
public class Resume {
    /**
     * Accessor names copy each field's mixed case exactly, e.g. course_Id pairs with getCourse_Id
     * but unit_id pairs with getUnit_id.
     */
    private String course_Id;
    private String unit_id;
    private String user_Id;
    /**
     * Stored and returned unchanged; nothing in this class reads or parses its contents.
     */
    private String resume_Payload;
    private String activity_url;

    public String getCourse_Id() {
        return course_Id;
    }

    public void setCourse_Id(String course_Id) {
        this.course_Id = course_Id;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getUser_Id() {
        return user_Id;
    }

    public void setUser_Id(String user_Id) {
        this.user_Id = user_Id;
    }

    public String getResume_Payload() {
        return resume_Payload;
    }

    public void setResume_Payload(String resume_Payload) {
        this.resume_Payload = resume_Payload;
    }

    public String getActivity_url() {
        return activity_url;
    }

    public void setActivity_url(String activity_url) {
        this.activity_url = activity_url;
    }
}
