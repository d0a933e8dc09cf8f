/*
 * Serializable user profile record with identity, location and teaching fields, all public and
 * possibly null.
 */
package org.galradex.mobile.model.api;

import java.io.Serializable;

public class ProfileModel implements Serializable {

    public Long id;
    public String name;
    public String username;
    public String email;
    public String course_enrollments;
    public String pmis_code;
    public String state;
    public String district;
    public String block;
    public String gender;
    public String title;
    public String classes_taught;



    /**
     * Returns an empty string instead of null, so callers can use the state without a null check;
     * the other fields have no such guard.
     */
    public String getState()
    {
        if(state==null)
            return "";
        else return  state;
    }
}
