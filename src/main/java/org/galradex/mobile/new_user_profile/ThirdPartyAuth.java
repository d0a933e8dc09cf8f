package org.galradex.mobile.new_user_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The third-party sign-in providers of an account.
 */
public class ThirdPartyAuth {

    @SerializedName("providers")
    @Expose
    private List<Provider> providers = null;
}
