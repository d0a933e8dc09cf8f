package org.galradex.mobile.user_data_part_two;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the register step two call (GET /discourse/updateUserInfoInRegister/): the saved user.
 */
public class RegisterResponse {

    @SerializedName("user")
    @Expose
    private UserDataPartTwo user;
}
