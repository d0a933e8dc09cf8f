/*
 * Holds a reply whose JSON nests one group under the basic_group key, which Gson reads into a
 * NewGroup.
 */
package org.galradex.mobile.discourse.model.group;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SingleGroupResponse {

    @SerializedName("basic_group")
    @Expose
    private NewGroup basicGroup;

    public NewGroup getBasicGroup() {
        return basicGroup;
    }

    public void setBasicGroup(NewGroup basicGroup) {
        this.basicGroup = basicGroup;
    }
}
