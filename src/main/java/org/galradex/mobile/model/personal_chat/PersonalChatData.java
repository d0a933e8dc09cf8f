/*
 * Holds one chat message as Gson reads it: the sender's username, the post body from "cooked" and
 * the topic id.
 */
package org.galradex.mobile.model.personal_chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One message (forum post) of a personal chat.
 */
public class PersonalChatData {

    /**
     * id is boxed and has no getter here; it stays null when the key is absent.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("cooked")
    @Expose
    private String cooked;
    /**
     * topic_id is a primitive int, so a missing key leaves it 0 rather than null.
     */
    @SerializedName("topic_id")
    @Expose
    private int topic_id;

    public String getUsername() {
        return username;
    }

    public String getCooked() {
        return cooked;
    }

    public int getTopic_id() {
        return topic_id;
    }
}
