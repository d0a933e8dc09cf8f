/*
 * Holds one user-centred response: the single user plus parallel arrays of badges, badge types,
 * user badges, topics and related users. Each is set through its setter and read back through its
 * getter, with no copying or checking. toString prints every array element by element, so log
 * output shows contents rather than array identities.
 */
package org.galradex.mobile.discourse.model.user;

import java.util.Arrays;

import org.galradex.mobile.discourse.model.badge.Badge;
import org.galradex.mobile.discourse.model.badge.Badge_type;
import org.galradex.mobile.discourse.model.badge.User_badge;
import org.galradex.mobile.discourse.model.topic.Topic;

public class UserResponse {
    private Badge[] badges;
    private Topic[] topics;
    private User[] users;
    private Badge_type[] badge_types;
    /**
     * The single user sits alongside the users array, and like every field here it stays null
     * until its setter is called.
     */
    private User user;
    private  User_badge[]user_badges;

    public Badge[] getBadges() {
        return badges;
    }

    public void setBadges(Badge[] badges) {
        this.badges = badges;
    }

    public Topic[] getTopics() {
        return topics;
    }

    public void setTopics(Topic[] topics) {
        this.topics = topics;
    }

    public User[] getUsers() {
        return users;
    }

    public void setUsers(User[] users) {
        this.users = users;
    }

    public Badge_type[] getBadge_types() {
        return badge_types;
    }

    public void setBadge_types(Badge_type[] badge_types) {
        this.badge_types = badge_types;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User_badge[] getUser_badges() {
        return user_badges;
    }

    public void setUser_badges(User_badge[] user_badges) {
        this.user_badges = user_badges;
    }

    @Override
    public String toString() {
        // Arrays.toString renders a null array as the text null instead of throwing, so this works
        // on a partly filled response; the user part relies on User's own toString.
        return "UserResponse{" +
                "badges=" + Arrays.toString(badges) +
                ", topics=" + Arrays.toString(topics) +
                ", users=" + Arrays.toString(users) +
                ", badge_types=" + Arrays.toString(badge_types) +
                ", user=" + user +
                ", user_badges=" + Arrays.toString(user_badges) +
                '}';
    }
}
