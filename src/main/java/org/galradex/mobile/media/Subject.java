/*
 * Holds one subject option as Gson reads it, with only the JSON "name" field.
 */
package org.galradex.mobile.media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subject {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
