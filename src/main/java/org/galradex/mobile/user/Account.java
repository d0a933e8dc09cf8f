/*
 * Gson target for the account JSON. Each field is filled from the key named in its SerializedName,
 * and the getters only return those values. A key missing from the JSON leaves strings and the
 * nested image null and the booleans false.
 */
package org.galradex.mobile.user;

import com.google.gson.annotations.SerializedName;

/**
 * A user's account on the platform (/api/user/v1/accounts/{username}).
 */
public class Account {
    @SerializedName("username")
    private String username;

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("gender")
    private String gender;

    /**
     * Filled from the nested profile_image object as a ProfileImage; null when the key is absent.
     */
    @SerializedName("profile_image")
    private ProfileImage profileImage;

    /**
     * Stays false when the key is absent, so a missing flag reads the same as false.
     */
    @SerializedName("is_staff")
    private boolean is_staff;

    @SerializedName("is_superuser")
    private boolean is_superuser;

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public ProfileImage getProfileImage() {
        return profileImage;
    }

    public boolean getIs_staff() {
        return is_staff;
    }

    public boolean getIs_superuser() {
        return is_superuser;
    }
}
