package org.galradex.mobile.discourse.model.user;

/**
 * One entry of a forum user's activity stream.
 */
public class UserAction {
    private int action_type;
    private int topic_id;
    private int post_number;
    private String title;
    private String excerpt;
    private String created_at;
    private String username;
}
