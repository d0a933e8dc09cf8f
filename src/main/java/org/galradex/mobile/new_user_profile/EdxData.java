/*
 * Holds the object found under the third_party_auth JSON key, read by Gson into a typed field with
 * a plain getter and setter; if that key is absent the field stays null.
 */
package org.galradex.mobile.new_user_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EdxData {

    @SerializedName("third_party_auth")
    @Expose
    private ThirdPartyAuth thirdPartyAuth;

    /**
     * 
     * @return
     *     The thirdPartyAuth
     */
    public ThirdPartyAuth getThirdPartyAuth() {
        return thirdPartyAuth;
    }

    /**
     * 
     * @param thirdPartyAuth
     *     The third_party_auth
     */
    public void setThirdPartyAuth(ThirdPartyAuth thirdPartyAuth) {
        this.thirdPartyAuth = thirdPartyAuth;
    }

}
