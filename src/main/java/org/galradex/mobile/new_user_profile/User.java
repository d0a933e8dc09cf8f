/*
 * Gson fills id, username and avatar_template; the boxed id is null when absent. The avatar is
 * kept as its template string.
 */
package org.galradex.mobile.new_user_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user of a directory row.
 */
public class User {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("avatar_template")
    @Expose
    private String avatarTemplate;
}
