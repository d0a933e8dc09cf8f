/*
 * Holds the profile fields returned after a profile save, each exposed through a read-only getter.
 */
package org.galradex.mobile.model.api;

/**
 * The profile as saved by a profile update.
 */
public class Mx_UpdateMyProfileResponse {
    /**
     * There are no setters, so values are only those the object was built with, and any of them
     * may be null.
     */
    private String name;
    private String email;
    private String gender;
    private String title;
    private String classes_taught;
    private String state;
    private String district;
    private String block;
    private String pmis_code;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getTitle() {
        return title;
    }

    public String getClasses_taught() {
        return classes_taught;
    }

    public String getState() {
        return state;
    }

    public String getDistrict() {
        return district;
    }

    public String getBlock() {
        return block;
    }

    /**
     * The getter name capitalises the suffix, but it returns the pmis_code field unchanged.
     */
    public String getPMIS_code() {
        return pmis_code;
    }
}
