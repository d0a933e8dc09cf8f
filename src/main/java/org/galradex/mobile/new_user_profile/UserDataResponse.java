/*
 * Wraps a top-level JSON reply: Gson maps the "user" key into a UserData and the "user_badges"
 * array into an untyped list, and callers reach the profile through getUser(). The badge list
 * starts empty, so an absent key still gives an empty list. A missing or null user object leaves
 * getUser() returning null, so callers should check it first.
 */
package org.galradex.mobile.new_user_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserDataResponse {

    @SerializedName("user_badges")
    @Expose
    private List<Object> userBadges = new ArrayList<Object>();
    @SerializedName("user")
    @Expose
    private UserData user;

    /**
     *
     * @return
     *     The userBadges
     */
    public List<Object> getUserBadges() {
        return userBadges;
    }

    /**
     *
     * @param userBadges
     *     The user_badges
     */
    public void setUserBadges(List<Object> userBadges) {
        this.userBadges = userBadges;
    }

    public UserDataResponse withUserBadges(List<Object> userBadges) {
        this.userBadges = userBadges;
        return this;
    }

    /**
     *
     * @return
     *     The user
     */
    public UserData getUser() {
        return user;
    }

    /**
     *
     * @param user
     *     The user
     */
    public void setUser(UserData user) {
        this.user = user;
    }

    public UserDataResponse withUser(UserData user) {
        this.user = user;
        return this;
    }

}
