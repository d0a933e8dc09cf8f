package org.galradex.mobile.new_user_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The platform account details of a forum user: {"data": {"third_party_auth": {...}}}.
 */
public class GetEdxData {

    @SerializedName("data")
    @Expose
    private EdxData data;
}
