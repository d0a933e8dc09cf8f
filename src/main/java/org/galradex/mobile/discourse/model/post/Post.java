package org.galradex.mobile.discourse.model.post;

import org.galradex.mobile.discourse.model.PostActionType;
import org.galradex.mobile.discourse.model.user.Member;

import java.util.List;

/**
 * A forum post. Likes come from actions_summary (one entry per action type the post has).
 * status and data are only sent by the platform's comment call: 200 with the created post, or
 * 422 with data.errors.
 */
public class Post {
    private int id;
    private String username;
    private String display_username;
    private String avatar_template;
    private String cooked;
    private String blurb;
    private String created_at;
    private int post_number;
    private int reply_to_post_number;
    private Member reply_to_user;
    private int topic_id;
    private String topic_slug;
    private String action_code;
    private String action_code_who;
    private boolean bookmarked;
    private List<ActionSummary> actions_summary;
    private int status;
    private Data data;

    public Post() {
    }

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getDisplay_username() {
        return display_username;
    }

    public String getCooked() {
        return cooked;
    }

    public String getBlurb() {
        return blurb;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getPost_number() {
        return post_number;
    }

    public int getReply_to_post_number() {
        return reply_to_post_number;
    }

    public Member getReply_to_user() {
        return reply_to_user;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getTopic_slug() {
        return topic_slug;
    }

    public String getAction_code() {
        return action_code;
    }

    public String getAction_code_who() {
        return action_code_who;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /** The number of likes as text, or null when the post has no like entry. */
    public String getLikeCount() {
        ActionSummary like = getLike();
        return like == null ? null : String.valueOf(like.count);
    }

    public boolean isPostLiked() {
        ActionSummary like = getLike();
        return like != null && like.acted;
    }

    public boolean canUndoLike() {
        ActionSummary like = getLike();
        return like != null && like.can_undo;
    }

    public String getAvatarUrl(int size, String baseUrl) {
        return Member.avatarUrl(baseUrl, avatar_template, size);
    }

    public boolean isMyPost(String username) {
        return this.username != null && this.username.equals(username);
    }

    /** The forum's link to this post, e.g. https://forum/t/some-topic/12/3?u=name. */
    public String prepareShareLink(String baseUrl, String username) {
        String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        return base + "/t/" + topic_slug + "/" + topic_id + "/" + post_number + "?u=" + username;
    }

    private ActionSummary getLike() {
        if (actions_summary != null) {
            for (ActionSummary action : actions_summary) {
                if (action.id == PostActionType.LIKE.getValue()) {
                    return action;
                }
            }
        }
        return null;
    }

    /** How many users took one action on the post, and whether the current user did. */
    public static class ActionSummary {
        private int id;
        private int count;
        private boolean acted;
        private boolean can_undo;
    }

    /** The errors of a refused comment. */
    public static class Data {
        private List<String> errors;

        public List<String> getErrors() {
            return errors;
        }
    }
}
