/*
 * Holds a reply made of users as Member objects, primary groups as untyped values and a TopicList.
 * The field names match the JSON keys, so Gson needs no annotations.
 */
package org.galradex.mobile.discourse.model.user;

import java.util.Arrays;

import org.galradex.mobile.discourse.model.topic.TopicList;

public class MessageResponse {
    private Member[] users;
    private Object[] primary_groups;
    private TopicList topic_list;


    public Member[] getUsers() {
        return users;
    }

    public void setUsers(Member[] users) {
        this.users = users;
    }

    public Object[] getPrimary_groups() {
        return primary_groups;
    }

    public void setPrimary_groups(Object[] primary_groups) {
        this.primary_groups = primary_groups;
    }

    public TopicList getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(TopicList topic_list) {
        this.topic_list = topic_list;
    }

    /**
     * Arrays.toString prints the literal null for a missing array and calls each element's
     * toString, so the detail in the output depends on Member.
     */
    @Override
    public String toString() {
        return "MessageResponse{" +
                "users=" + Arrays.toString(users) +
                ", primary_groups=" + Arrays.toString(primary_groups) +
                ", topic_list=" + topic_list +
                '}';
    }
}
