package org.galradex.mobile.model.personal_chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * All messages of a chat as the platform lists them.
 */
public class GetPersonalChat {

    @SerializedName("data")
    @Expose
    private List<PersonalChatData> data = null;
}
