package org.galradex.mobile.model.personal_chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The id of the chat topic between two users; null or 0 when they have none yet.
 */
public class PersonalChatTopicId {

    @SerializedName("data")
    @Expose
    private Integer data;

    public Integer getData() {
        return data;
    }
}
