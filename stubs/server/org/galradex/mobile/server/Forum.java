// Stand-in for the forum (Discourse-style API, auth as api_key/api_username parameters) and for the
// platform's forum-backed /discourse/* calls: circles, topics, posts, likes, flags, notifications, messages.
package org.galradex.mobile.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.galradex.mobile.server.StandInServer.Fail;
import org.galradex.mobile.server.StandInServer.Part;
import org.galradex.mobile.server.StandInServer.Req;
import org.galradex.mobile.server.StandInServer.Res;
import org.galradex.mobile.server.Store.Category;
import org.galradex.mobile.server.Store.Group;
import org.galradex.mobile.server.Store.Note;
import org.galradex.mobile.server.Store.Post;
import org.galradex.mobile.server.Store.Topic;
import org.galradex.mobile.server.Store.User;

import static org.galradex.mobile.server.Util.list;
import static org.galradex.mobile.server.Util.o;

class Forum {
    private static final Map<String, Object> OK = o("success", "OK");
    private final Store st;
    private final Platform platform;

    Forum(Store st, Platform platform) {
        this.st = st;
        this.platform = platform;
    }

    static Fail denied() {
        return new Fail(403, o("errors", list("You are not permitted to view the requested resource."), "error_type", "invalid_access"));
    }

    static Fail notFound(String what) { return new Fail(404, o("errors", list(what + " could not be found."), "error_type", "not_found")); }

    static Fail invalid(String msg) { return new Fail(422, o("errors", list(msg), "error", msg)); }

    /** The api_username of a request signed with the forum key. */
    private User au(Req r) {
        User u = st.user(r.p("api_username"));
        if (!st.apiKey.equals(r.p("api_key")) || u == null) throw denied();
        u.lastSeen = Util.now();
        return u;
    }

    /** Same, but the user must have a forum account. */
    private User fu(Req r) {
        User u = au(r);
        if (!u.forum) throw denied();
        return u;
    }

    /** Forum key when sent, else the platform's bearer token. */
    private User actor(Req r) { return r.p("api_key") != null ? fu(r) : platform.auth(r); }

    private User admin(Req r) {
        User u = fu(r);
        if (!u.admin) throw denied();
        return u;
    }

    Res handle(Req r) {
        // --- users ---
        if (r.is("GET", "/users/*.json")) {
            User v = au(r), t = forumUser(r.cap[0]);
            List<Object> badges = new ArrayList<>(), ub = new ArrayList<>();
            for (int b : t.badges) {
                badges.add(st.badges.get(b));
                ub.add(o("id", b * 1000 + t.id, "badge_id", b, "user_id", t.id, "granted_at", t.created, "count", 1));
            }
            return Res.json(o("user", userData(st, t, v.username), "badges", badges, "user_badges", ub,
                    "badge_types", list(o("id", 1, "name", "Gold"), o("id", 2, "name", "Silver"), o("id", 3, "name", "Bronze")), "topics", list()));
        }
        if (r.is("GET", "/u/*.json")) return Res.json(o("user", userData(st, forumUser(r.cap[0]), au(r).username)));
        if (r.is("POST", "/users") || r.is("POST", "/users.json")) return createUser(r);
        if (r.is("GET", "/admin/users/list/*.json")) {
            admin(r);
            String f = r.p("filter", "");
            List<Object> out = new ArrayList<>();
            for (User u : st.users.values())
                if (u.forum && (Util.has(u.username, f) || Util.has(u.name, f) || Util.has(u.email, f)) && (!r.cap[0].equals("admins") || u.admin)) {
                    Map<String, Object> m = st.member(u);
                    // Every user in this admin list is reported as active, trust level 1 and never
                    // a moderator, all fixed values here, whereas Discourse reports each user's
                    // own activation state, trust level and moderator flag; userData below fixes
                    // trust_level and moderator the same way.
                    m.putAll(o("email", u.email, "active", true, "admin", u.admin, "moderator", false, "trust_level", 1, "created_at", u.created));
                    out.add(m);
                }
            return Res.json(out.subList(0, Math.min(out.size(), r.i("limit", 100))));
        }
        if (r.is("GET", "/directory_items.json")) return directory(r);
        if (r.is("PUT", "/u/*/preferences/avatar/pick")) {
            User v = fu(r), t = forumUser(r.cap[0]);
            if (v != t && !v.admin) throw denied();
            Integer id = r.i("upload_id", -1);
            if (!st.uploads.containsKey(id)) throw notFound("Upload");
            t.avatarUpload = id;
            return Res.json(OK);
        }
        // --- categories ---
        if (r.is("GET", "/categories.json")) {
            String v = au(r).username;
            return Res.json(o("category_list", o("can_create_category", false, "can_create_topic", true, "categories", categories(v))));
        }
        if (r.is("GET", "/categories_and_latest.json")) {
            String v = au(r).username;
            List<Topic> ts = visible(v, null);
            sortByLast(ts);
            return Res.json(o("category_list", o("categories", categories(v)), "topic_list", o("per_page", 30, "topics", items(ts, v, 0, 30)), "users", users(ts)));
        }
        if (r.is("GET", "/c/*/show.json")) {
            String v = au(r).username;
            return Res.json(o("category", st.categoryJson(category(r.cap[0]), v)));
        }
        if (r.is("GET", "/c/*.json") || r.is("GET", "/c/*/l/*.json")) {
            String v = au(r).username;
            Category c = category(r.cap[0]);
            List<Topic> ts = st.topicsOfCategory(c.id);
            if (r.cap.length > 1 && r.cap[1].equals("new")) sortByCreated(ts);
            else sortByLast(ts);
            return Res.json(o("users", users(ts), "primary_groups", list(), "topic_list",
                    o("can_create_topic", st.permission(c, v) == 1, "per_page", 30, "topics", items(ts, v, Math.max(0, r.i("page", 0)) * 30, 30))));
        }
        // This stub answers every tag request with 404, so no tag ever exists here, whereas
        // Discourse returns the tag's topic list when tagging is enabled and the tag exists.
        if (r.is("GET", "/tags/*.json")) throw notFound("Tag " + r.cap[0]);
        if (r.is("POST", "/category/*/notifications")) {
            String v = fu(r).username;
            Category c = category(r.cap[0]);
            int lvl = r.i("notification_level", -1);
            if (lvl < 0 || lvl > 4) throw invalid("notification_level must be 0 to 4");
            c.levels.put(v, lvl);
            return Res.json(OK);
        }
        // --- topics ---
        if (r.is("GET", "/latest.json")) {
            String v = au(r).username;
            List<Topic> ts = visible(v, null);
            if ("created".equals(r.p("order"))) sortByCreated(ts);
            else sortByLast(ts);
            return Res.json(topicList(ts, v, Math.max(0, r.i("page", 0)) * 30));
        }
        if (r.is("GET", "/topics/created-by/*.json")) {
            String v = au(r).username;
            forumUser(r.cap[0]);
            List<Topic> ts = visible(v, r.cap[0]);
            sortByCreated(ts);
            // The page parameter is never read for this list, so the reply always starts at the
            // first of the newest 30 topics and a client paging forward gets the same rows again,
            // unlike Discourse, which pages this list.
            return Res.json(topicList(ts, v, 0));
        }
        if (r.is("GET", "/topics/private-messages/*.json") || r.is("GET", "/topics/private-messages-sent/*.json")) {
            User v = fu(r);
            if (!v.username.equals(r.cap[0]) && !v.admin) throw denied();
            List<Topic> ts = new ArrayList<>();
            for (Topic t : st.topics.values())
                if (t.archetype.equals("private_message") && t.allowed.contains(r.cap[0]) && (r.segs[1].equals("private-messages") || t.user.equals(r.cap[0]))) ts.add(t);
            sortByLast(ts);
            // The private-message lists are likewise unpaged here: offset 0, at most 30 topics,
            // whatever page the client asks for.
            return Res.json(topicList(ts, v.username, 0));
        }
        if (r.is("GET", "/t/*.json")) return Res.json(topicFull(topic(r.cap[0], au(r).username), au(r).username, 1));
        if (r.is("GET", "/t/*/*.json") && r.cap[1].equals("last")) {
            String v = au(r).username;
            Topic t = topic(r.cap[0], v);
            return Res.json(topicFull(t, v, Math.max(1, st.postsOf(t.id).size() - 19)));
        }
        if (r.is("GET", "/t/*/posts.json")) {
            String v = au(r).username;
            Topic t = topic(r.cap[0], v);
            int n = r.i("post_number", 0);
            boolean asc = Util.yes(r.p("asc"));
            List<Object> ps = new ArrayList<>();
            List<Post> all = st.postsOf(t.id);
            if (asc) {
                for (Post p : all) if (p.number > n && ps.size() < 20) ps.add(st.postJson(p, v));
            } else {
                for (Post p : all) if (p.number < n) ps.add(st.postJson(p, v));
                ps = new ArrayList<>(ps.subList(Math.max(0, ps.size() - 20), ps.size()));
                Collections.reverse(ps); // older posts come newest first
            }
            Map<String, Object> m = st.topicItem(t, v);
            m.put("post_stream", o("posts", ps));
            return Res.json(m);
        }
        if (r.is("POST", "/t/*/invite")) {
            User v = fu(r);
            Topic t = topic(r.cap[0], v.username);
            User target = forumUser(r.need("username"));
            if (t.archetype.equals("private_message")) t.allowed.add(target.username);
            else if (!t.invited.add(target.username)) throw invalid(target.username + " was already invited to this topic.");
            st.notify(target.username, t.archetype.equals("private_message") ? 7 : 13, t, 1, v.username);
            Map<String, Object> m = st.member(target);
            m.put("user", st.member(target));
            m.put("success", "OK");
            return Res.json(m);
        }
        if (r.is("POST", "/invites") || r.is("POST", "/invites/link")) {
            User v = fu(r);
            String email = r.need("email");
            if (!email.contains("@")) throw invalid("Enter a valid e-mail address.");
            for (String g : Util.csv(r.p("group_names"))) {
                Group grp = st.group(g);
                if (grp == null) throw notFound("Group " + g);
                if (!grp.owners.contains(v.username) && !v.admin) throw denied();
            }
            // The invite link is only a hash of the e-mail address plus the inviter's username, so
            // the same pair always gets the same link, and no invite is stored and no e-mail is
            // sent, unlike Discourse, which creates a random invite key and mails the invitee.
            String link = st.base + "/invites/" + Integer.toHexString((email + v.username).hashCode());
            return Res.json(r.segs.length == 2 ? link : OK);
        }
        // --- posts ---
        if (r.is("POST", "/posts") || r.is("POST", "/posts.json")) return Res.json(createPost(r, fu(r)));
        if (r.is("GET", "/posts/*") || r.is("GET", "/posts/*.json")) {
            String v = au(r).username;
            Post p = post(r.cap[0]);
            topic(String.valueOf(p.topic), v);
            return Res.json(st.postJson(p, v));
        }
        if (r.is("PUT", "/posts/*") || r.is("PUT", "/posts/*.json")) {
            User v = fu(r);
            Post p = post(r.cap[0]);
            if (!p.user.equals(v.username) && !v.admin) throw denied();
            String raw = r.p("post[raw]", r.p("raw", "")).trim();
            if (raw.isEmpty()) throw invalid("Body is too short");
            p.raw = raw;
            p.updated = Util.now();
            return Res.json(o("post", st.postJson(p, v.username)));
        }
        if (r.is("POST", "/post_actions") || r.is("POST", "/post_actions.json")) {
            User v = fu(r);
            Post p = post(String.valueOf(r.i("id", -1)));
            topic(String.valueOf(p.topic), v.username);
            int type = r.i("post_action_type_id", -1);
            if (type == 2) {
                if (p.user.equals(v.username)) throw denied();
                if (!p.likes.add(v.username)) throw new Fail(403, o("errors", list("You already liked this post.")));
                st.notify(p.user, 5, st.topics.get(p.topic), p.number, v.username);
            } else if (type == 3 || type == 4 || type == 6 || type == 7 || type == 8) {
                for (String f : p.flags) if (f.startsWith(v.username + ":")) throw new Fail(403, o("errors", list("You already flagged this post.")));
                p.flags.add(v.username + ":" + type);
            } else throw invalid("Unknown post action type " + type);
            return Res.json(st.postJson(p, v.username));
        }
        if (r.is("DELETE", "/post_actions/*")) {
            User v = fu(r);
            Post p = post(r.cap[0]);
            if (r.i("post_action_type_id", 2) != 2 || !p.likes.remove(v.username)) throw new Fail(403, o("errors", list("Nothing to undo.")));
            return Res.json(st.postJson(p, v.username));
        }
        // --- groups (circles) ---
        if (r.is("GET", "/groups.json")) return groups(r);
        if (r.is("POST", "/discourse/create-circle")) return Res.json(createCircle(r));
        if (r.is("GET", "/groups/*.json")) {
            String v = au(r).username;
            Map<String, Object> g = st.groupJson(group(r.cap[0]), v);
            return Res.json(o("group", g, "basic_group", g, "extras", o("visible_group_names", names())));
        }
        if (r.is("GET", "/groups/*/members.json")) return members(r);
        if (r.is("GET", "/groups/*/messages.json")) {
            String v = au(r).username;
            List<Topic> ts = st.topicsOfCategory(group(r.cap[0]).categoryId);
            sortByLast(ts);
            return Res.json(items(ts, v, 0, 100));
        }
        if (r.is("PUT", "/groups/*/members.json")) {
            User v = fu(r);
            Group g = groupById(r.cap[0]);
            List<String> names = Util.csv(r.p("usernames"));
            if (names.isEmpty()) throw invalid("usernames is required");
            boolean self = names.size() == 1 && names.get(0).equals(v.username);
            if (!(g.owners.contains(v.username) || v.admin || (self && g.pubAdm))) throw denied();
            for (String n : names) forumUser(n);
            for (String n : names) {
                g.members.add(n);
                g.requests.remove(n);
            }
            return Res.json(o("success", "OK", "usernames", names));
        }
        if (r.is("DELETE", "/groups/*/members.json")) {
            User v = fu(r);
            Group g = groupById(r.cap[0]);
            User t = userById(r.i("user_id", -1));
            boolean self = t == v;
            if (!(g.owners.contains(v.username) || v.admin || (self && g.pubExit))) throw denied();
            if (!g.members.remove(t.username)) throw invalid(t.username + " is not a member.");
            g.owners.remove(t.username);
            return Res.json(OK);
        }
        if (r.is("PUT", "/admin/groups/*/owners.json")) {
            admin(r);
            Group g = groupById(r.cap[0]);
            List<String> names = Util.csv(r.p("group[usernames]"));
            if (names.isEmpty()) throw invalid("usernames is required");
            for (String n : names) forumUser(n);
            g.owners.addAll(names);
            g.members.addAll(names);
            return Res.json(o("success", "OK", "usernames", names));
        }
        if (r.is("DELETE", "/admin/groups/*/owners.json")) {
            admin(r);
            Group g = groupById(r.cap[0]);
            User t = userById(r.i("user_id", -1));
            if (!g.owners.remove(t.username)) throw invalid(t.username + " is not an owner.");
            return Res.json(OK);
        }
        if (r.is("PUT", "/groups/*.json")) return Res.json(editGroup(r));
        if (r.is("POST", "/groups/*/request_membership")) return Res.json(requestMembership(r));
        if (r.is("PUT", "/groups/*/handle_membership_request")) {
            User v = fu(r);
            Group g = groupById(r.cap[0]);
            if (!g.owners.contains(v.username) && !v.admin) throw denied();
            User t = userById(r.i("user_id", -1));
            if (g.requests.remove(t.username) == null) throw invalid(t.username + " has not asked to join.");
            if (Util.yes(r.p("accept"))) g.members.add(t.username);
            return Res.json(OK);
        }
        if (r.is("POST", "/uploads.json") || r.is("POST", "/discourse/avatarUploadDiscourse")) {
            User v = actor(r);
            Part f = r.files.containsKey("files[]") ? r.files.get("files[]") : r.files.isEmpty() ? null : r.files.values().iterator().next();
            if (f == null || f.data.length == 0) throw invalid("No file was sent.");
            Store.Upload u = platform.upload(v.username, f.filename, f.type, f.data);
            String url = "/uploads/files/" + u.id + "/" + u.name;
            return Res.json(o("id", u.id, "url", url, "original_filename", f.filename, "filesize", f.data.length,
                    "extension", u.name.contains(".") ? u.name.substring(u.name.lastIndexOf('.') + 1) : "", "short_url", url,
                    "type", r.p("type", "upload")));
        }
        // --- notifications and search ---
        if (r.is("GET", "/notifications.json")) {
            String v = fu(r).username;
            List<Note> mine = new ArrayList<>();
            for (Note n : st.notes) if (n.user.equals(v)) mine.add(0, n);
            int off = Math.max(0, r.i("offset", 0));
            List<Object> out = new ArrayList<>();
            for (int i = off; i < Math.min(mine.size(), off + 60); i++) out.add(st.noteJson(mine.get(i)));
            return Res.json(o("notifications", out, "total_rows_notifications", mine.size(),
                    "seen_notification_id", mine.isEmpty() ? 0 : mine.get(0).id, "load_more_notifications", "/notifications?offset=" + (off + 60)));
        }
        if (r.is("PUT", "/notifications/mark-read")) {
            String v = fu(r).username;
            int id = r.i("id", -1);
            boolean found = false;
            for (Note n : st.notes)
                if (n.user.equals(v) && (id < 0 || n.id == id)) {
                    n.read = true;
                    found = true;
                }
            if (id >= 0 && !found) throw notFound("Notification");
            return Res.json(OK);
        }
        if (r.is("GET", "/search.json")) {
            String v = au(r).username, q = r.p("q", r.p("term", "")).trim();
            if (q.length() < 2) throw invalid("Your search term is too short.");
            List<Object> ps = new ArrayList<>(), ts = new ArrayList<>();
            Set<Integer> tids = new LinkedHashSet<>();
            for (Topic t : visible(v, null)) for (Post p : st.postsOf(t.id))
                if (Util.has(p.raw, q) || Util.has(t.title, q)) {
                    ps.add(st.postJson(p, v));
                    if (tids.add(t.id)) ts.add(st.topicItem(t, v));
                }
            return Res.json(o("posts", ps, "topics", ts, "users", searchUsers(q), "categories", list(), "groups", list(),
                    "grouped_search_result", o("term", q, "post_ids", new ArrayList<>(tids))));
        }
        if (r.is("GET", "/u/search/users.json")) {
            au(r);
            return Res.json(o("users", searchUsers(r.p("term", r.p("filter", r.p("username", ""))))));
        }
        // --- the platform's forum-backed calls (bearer token) ---
        if (r.is("GET", "/discourse/getUserPrivateMessages")) {
            User me = platform.auth(r);
            List<Topic> ts = new ArrayList<>();
            for (Topic t : st.topics.values()) if (t.archetype.equals("private_message") && t.allowed.contains(me.username)) ts.add(t);
            sortByLast(ts);
            List<Object> posts = new ArrayList<>();
            for (Topic t : ts) {
                List<Post> ps = st.postsOf(t.id);
                if (!ps.isEmpty()) posts.add(st.postJson(ps.get(ps.size() - 1), me.username));
            }
            return Res.json(o("topics", items(ts, me.username, 0, 100), "posts", posts));
        }
        if (r.is("GET", "/discourse/getMessageTopicId")) {
            User me = platform.auth(r);
            String from = r.need("from_user"), to = r.need("to_user");
            if (!from.equals(me.username)) throw denied();
            forumUser(to);
            int id = 0;
            for (Topic t : st.topics.values())
                if (t.archetype.equals("private_message") && t.group == null && t.allowed.size() == 2 && t.allowed.contains(from) && t.allowed.contains(to)) id = t.id;
            return Res.json(o("data", id));
        }
        if (r.is("GET", "/discourse/getPostById")) {
            User me = platform.auth(r);
            Topic t = topic(r.need("post_id"), me.username);
            List<Object> ps = new ArrayList<>();
            for (Post p : st.postsOf(t.id)) ps.add(st.postJson(p, me.username));
            return Res.json(o("data", ps, "post_stream", o("posts", ps), "topic_id", t.id));
        }
        if (r.is("GET", "/discourse/getCourseTopic")) {
            platform.auth(r);
            Topic t = courseTopic(r.need("course_id"));
            return Res.json(o("data", t == null ? null : String.valueOf(t.id)));
        }
        if (r.is("POST", "/discourse/createCoursePost")) {
            User me = platform.auth(r);
            String raw = r.p("raw", "").trim(), course = r.need("course_id");
            Store.Course c = st.courses.get(course);
            if (c == null) throw notFound("Course " + course);
            if (Util.plain(raw).isEmpty()) return Res.json(o("status", 422, "data", o("errors", list("Body is too short")), "id", 0));
            Topic t = courseTopic(course);
            boolean created = t == null;
            if (created) {
                t = st.newTopic(c.name + ": discussion", me.username, 10);
                t.course = course;
            }
            Post p = st.newPost(t, me.username, raw, 0);
            if (!created) st.notify(t.user, 2, t, p.number, me.username);
            Map<String, Object> m = st.postJson(p, me.username);
            m.put("status", 200);
            m.put("data", o("errors", list(), "topic_id", t.id));
            return Res.json(m);
        }
        return null;
    }

    // ---- users ----

    static Map<String, Object> userData(Store st, User t, String viewer) {
        User v = st.user(viewer);
        Map<String, Object> m = st.member(t);
        List<Object> gs = new ArrayList<>();
        for (int tl = 0; tl <= 1; tl++) gs.add(o("id", 10 + tl, "name", "trust_level_" + tl, "automatic", true, "user_count", st.users.size()));
        for (Group g : st.groups.values()) if (g.members.contains(t.username)) gs.add(st.groupJson(g, viewer));
        int posts = 0;
        for (Post p : st.posts.values()) if (p.user.equals(t.username)) posts++;
        boolean self = t.username.equals(viewer);
        m.putAll(o("bio_raw", t.bio, "bio_cooked", Util.cook(t.bio), "bio_excerpt", t.bio, "location", t.location, "website", t.website,
                "website_name", t.website, "email", self || (v != null && v.admin) ? t.email : null, "groups", gs, "admin", t.admin,
                "moderator", false, "trust_level", 1, "badge_count", t.badges.size(), "featured_user_badge_ids", t.badges,
                "post_count", posts, "created_at", t.created, "can_edit", self, "can_edit_username", false, "can_edit_email", self,
                "can_edit_name", self, "can_change_bio", self, "can_send_private_messages", v != null && v.forum,
                "can_send_private_message_to_user", v != null && v.forum && !self && Boolean.TRUE.equals(t.options.get("allow_private_messages")),
                "uploaded_avatar_id", t.avatarUpload, "custom_avatar_upload_id", t.avatarUpload, "muted_usernames", t.muted,
                "year_of_birth", t.yearOfBirth, "gender", t.gender, "level_of_education", t.education, "locale", "en",
                "user_option", withId(t), "pending_count", 0, "profile_view_count", 0));
        return m;
    }

    private static Map<String, Object> withId(User t) {
        Map<String, Object> m = o("user_id", t.id);
        m.putAll(t.options);
        return m;
    }

    private User forumUser(String name) {
        User u = st.user(name);
        if (u == null || !u.forum) throw notFound("User " + name);
        return u;
    }

    private User userById(int id) {
        User u = st.userById(id);
        if (u == null) throw notFound("User " + id);
        return u;
    }

    private Res createUser(Req r) {
        User v = au(r);
        // A sign-up without an email gets an address made from the username here, whereas
        // Discourse rejects a new account that has no email.
        String name = r.need("username"), email = r.p("email", name + "@signup.example");
        if (!v.admin && !v.username.equals(name)) throw denied();
        User u = st.user(name);
        if (u != null && u.forum) return Res.json(o("success", false, "message", "Username must be unique", "errors", o("username", list("must be unique"))));
        for (User x : st.users.values())
            if (x != u && email.equalsIgnoreCase(x.email)) return Res.json(o("success", false, "message", "Primary email has already been taken"));
        if (u == null) {
            u = new User();
            u.id = st.next();
            u.username = name;
            u.platform = false;
            u.password = r.p("password", "");
            u.created = Util.now();
            st.defaults(u);
            st.users.put(name, u);
        }
        u.forum = true;
        u.name = r.p("name", u.name == null ? name : u.name);
        u.email = email;
        return Res.json(o("success", true, "active", Util.yes(r.p("active", "true")), "message", "Your account is activated and ready to use.", "user_id", u.id));
    }

    private Res directory(Req r) {
        String order = r.p("order", "likes_received");
        if (!order.equals("likes_received") && !order.equals("post_count")) throw invalid("Unknown order " + order);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : st.users.values()) {
            int received = 0, posts = 0;
            for (Post p : st.posts.values()) if (p.user.equals(u.username)) {
                received += p.likes.size();
                posts++;
            }
            if (u.forum) rows.add(o("id", u.id, "likes_received", received, "post_count", posts, "user", st.member(u)));
        }
        rows.sort((a, b) -> Integer.compare((Integer) b.get(order), (Integer) a.get(order)));
        int page = Math.max(0, r.i("page", 0));
        return Res.json(o("directory_items", rows.subList(Math.min(rows.size(), page * 50), Math.min(rows.size(), page * 50 + 50)),
                "total_rows_directory_items", rows.size(), "load_more_directory_items", "/directory_items.json?order=" + order + "&page=" + (page + 1)));
    }

    private List<Object> searchUsers(String term) {
        List<Object> out = new ArrayList<>();
        for (User u : st.users.values()) if (u.forum && (Util.has(u.username, term) || Util.has(u.name, term))) out.add(st.member(u));
        return out;
    }

    // ---- categories and topics ----

    private List<Object> categories(String viewer) {
        List<Object> out = new ArrayList<>();
        for (Category c : st.cats.values()) if (c.group != null) out.add(st.categoryJson(c, viewer));
        return out;
    }

    private Category category(String idOrSlug) {
        for (Category c : st.cats.values()) if (String.valueOf(c.id).equals(idOrSlug) || c.slug.equals(idOrSlug)) return c;
        throw notFound("Category " + idOrSlug);
    }

    private boolean canSee(Topic t, String viewer) {
        User v = st.user(viewer);
        return !t.archetype.equals("private_message") || t.allowed.contains(viewer) || (v != null && v.admin);
    }

    private Topic topic(String id, String viewer) {
        Topic t;
        try {
            t = st.topics.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            t = null;
        }
        if (t == null) throw notFound("Topic " + id);
        if (!canSee(t, viewer)) throw denied();
        return t;
    }

    private Topic courseTopic(String course) {
        if (!st.courses.containsKey(course)) throw notFound("Course " + course);
        for (Topic t : st.topics.values()) if (course.equals(t.course)) return t;
        return null;
    }

    private Post post(String id) {
        Post p = null;
        try {
            p = st.posts.get(Integer.parseInt(id));
        } catch (NumberFormatException ignore) {
        }
        if (p == null) throw notFound("Post " + id);
        return p;
    }

    private List<Topic> visible(String viewer, String author) {
        List<Topic> out = new ArrayList<>();
        // The viewer argument is ignored, so every regular topic is returned to every viewer
        // regardless of category read permissions, unlike Discourse, which hides topics in
        // categories the viewer may not see; private messages are left out by the archetype test
        // instead.
        for (Topic t : st.topics.values())
            if (t.archetype.equals("regular") && (author == null || author.equals(t.user))) out.add(t);
        return out;
    }

    private void sortByLast(List<Topic> ts) { ts.sort((a, b) -> st.lastPosted(b).compareTo(st.lastPosted(a))); }

    private static void sortByCreated(List<Topic> ts) {
        ts.sort((a, b) -> b.created.compareTo(a.created) != 0 ? b.created.compareTo(a.created) : Integer.compare(b.id, a.id));
    }

    private List<Object> items(List<Topic> ts, String viewer, int from, int n) {
        List<Object> out = new ArrayList<>();
        for (int i = from; i < Math.min(ts.size(), from + n); i++) out.add(st.topicItem(ts.get(i), viewer));
        return out;
    }

    private List<Object> users(List<Topic> ts) {
        Set<String> names = new LinkedHashSet<>();
        for (Topic t : ts) for (Post p : st.postsOf(t.id)) names.add(p.user);
        List<Object> out = new ArrayList<>();
        for (String n : names) out.add(st.member(n));
        return out;
    }

    private Map<String, Object> topicList(List<Topic> ts, String viewer, int from) {
        // can_create_topic is always true in these lists, whatever the viewer's rights, whereas
        // Discourse reports it per viewer; createPost still checks the category permission when a
        // topic is actually posted.
        return o("users", users(ts), "primary_groups", list(), "topic_list", o("can_create_topic", true, "per_page", 30, "topics", items(ts, viewer, from, 30)));
    }

    private Map<String, Object> topicFull(Topic t, String viewer, int fromNumber) {
        Map<String, Object> m = st.topicItem(t, viewer);
        List<Object> posts = new ArrayList<>(), stream = new ArrayList<>();
        List<Post> all = st.postsOf(t.id);
        for (Post p : all) {
            stream.add(p.id);
            if (p.number >= fromNumber && posts.size() < 20) posts.add(st.postJson(p, viewer));
        }
        m.put("post_stream", o("posts", posts, "stream", stream));
        Group g = t.category == null ? null : st.groupOfCategory(t.category);
        if (g == null && t.group != null) g = st.group(t.group);
        Set<String> people = new LinkedHashSet<>();
        for (Post p : all) people.add(p.user);
        List<Object> participants = new ArrayList<>(), allowed = new ArrayList<>();
        for (String n : people) participants.add(st.member(n));
        for (String n : t.allowed) allowed.add(st.member(n));
        Category c = t.category == null ? null : st.cats.get(t.category);
        boolean canPost = !t.closed && !t.archived && (c == null || st.permission(c, viewer) == 1 || canSee(t, viewer) && t.archetype.equals("private_message"));
        // notification_level is fixed at 1, can_flag_topic and can_invite_to are always true, and
        // can_edit is true only for the topic's author, so an admin who is not the author gets
        // false, while Discourse works all of these out per viewer and also lets staff edit.
        m.put("details", o("created_by", st.member(t.user), "last_poster", st.member(all.isEmpty() ? t.user : all.get(all.size() - 1).user),
                "participants", participants, "notification_level", 1, "can_create_post", canPost, "can_reply_as_new_topic", canPost,
                "can_flag_topic", true, "can_invite_to", true, "can_edit", t.user.equals(viewer),
                "allowed_groups", g == null ? list() : list(o("id", g.id, "name", g.name)), "allowed_users", allowed));
        return m;
    }

    // ---- posting ----

    private Map<String, Object> createPost(Req r, User v) {
        String raw = r.p("raw", "").trim();
        // Any body with at least one character of plain text, or any image or link tag, is
        // accepted here; Discourse by default demands a minimum post length (20 characters for
        // posts, fewer for private messages), so short replies that pass here would be rejected
        // there.
        if (Util.plain(raw).isEmpty() && !raw.contains("<img") && !raw.contains("<a")) throw invalid("Body is too short");
        Topic t;
        if ("private_message".equals(r.p("archetype"))) {
            List<String> to = Util.csv(r.p("target_usernames"));
            if (to.isEmpty()) throw invalid("Add at least one recipient.");
            for (String n : to) forumUser(n);
            t = st.newTopic(r.p("title", "private messages").trim(), v.username, null);
            t.archetype = "private_message";
            t.allowed.add(v.username);
            t.allowed.addAll(to);
            Post p = st.newPost(t, v.username, raw, 0);
            for (String n : to) st.notify(n, 6, t, 1, v.username);
            return st.postJson(p, v.username);
        }
        if (r.p("topic_id") == null) {
            String title = r.p("title", "").trim();
            // Only a blank title is refused in this stub, while Discourse also enforces a minimum
            // title length and rejects short titles.
            if (title.isEmpty()) throw invalid("Title can't be blank");
            Integer cat = null;
            int ci = r.i("category", -1);
            if (ci > 0) {
                Category c = category(String.valueOf(ci));
                if (st.permission(c, v.username) != 1) throw denied();
                cat = c.id;
            }
            t = st.newTopic(title, v.username, cat);
            return st.postJson(st.newPost(t, v.username, raw, 0), v.username);
        }
        t = topic(r.p("topic_id"), v.username);
        if (t.closed || t.archived) throw new Fail(403, o("errors", list("This topic is closed; it no longer accepts new replies.")));
        Category c = t.category == null ? null : st.cats.get(t.category);
        if (c != null && st.permission(c, v.username) != 1 && !t.invited.contains(v.username)) throw denied();
        int replyTo = Math.max(0, r.i("reply_to_post_number", 0));
        Post target = replyTo > 0 ? st.postAt(t.id, replyTo) : null;
        if (replyTo > 0 && target == null) replyTo = 0;
        Post p = st.newPost(t, v.username, raw, replyTo);
        Set<String> told = new LinkedHashSet<>();
        if (t.archetype.equals("private_message")) {
            for (String n : t.allowed) st.notify(n, 6, t, p.number, v.username);
        } else {
            if (target != null && told.add(target.user)) st.notify(target.user, 2, t, p.number, v.username);
            if (told.add(t.user)) st.notify(t.user, 2, t, p.number, v.username);
        }
        return st.postJson(p, v.username);
    }

    // ---- circles ----

    private Group group(String name) {
        Group g = st.group(name);
        if (g == null) throw notFound("Group " + name);
        return g;
    }

    private Group groupById(String id) {
        for (Group g : st.groups.values()) if (String.valueOf(g.id).equals(id)) return g;
        throw notFound("Group " + id);
    }

    private List<String> names() {
        List<String> out = new ArrayList<>();
        for (Group g : st.groups.values()) out.add(g.name);
        return out;
    }

    private Res groups(Req r) {
        String v = au(r).username, type = r.p("type", ""), f = r.p("filter", "");
        List<Object> out = new ArrayList<>();
        for (Group g : st.groups.values()) {
            if (!(Util.has(g.name, f) || Util.has(g.fullName, f))) continue;
            if (type.equals("my") && !g.members.contains(v)) continue;
            if (type.equals("owner") && !g.owners.contains(v)) continue;
            if (type.equals("public") && !g.pubAdm) continue;
            if (type.equals("close") && g.pubAdm) continue;
            // A filter of type automatic always returns no groups here, even though userData lists
            // trust_level_0 and trust_level_1 as automatic groups; Discourse returns its built-in
            // automatic groups for this filter.
            if (type.equals("automatic")) continue;
            out.add(st.groupJson(g, v));
        }
        int page = Math.max(0, r.i("page", 0));
        return Res.json(o("groups", out.subList(Math.min(out.size(), page * 20), Math.min(out.size(), page * 20 + 20)),
                "total_rows_groups", out.size(), "load_more_groups", "/groups?page=" + (page + 1)));
    }

    private Res members(Req r) {
        User v = au(r);
        Group g = group(r.cap[0]);
        if (Util.yes(r.p("requesters"))) {
            if (!g.owners.contains(v.username) && !v.admin) throw denied();
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, String> e : g.requests.entrySet()) {
                Map<String, Object> m = st.member(e.getKey());
                m.put("reason", e.getValue());
                out.add(m);
            }
            return Res.json(o("members", out, "meta", o("total", out.size(), "limit", 50, "offset", 0)));
        }
        List<String> all = new ArrayList<>(g.members);
        Collections.sort(all, (a, b) -> Boolean.compare(!g.owners.contains(a), !g.owners.contains(b)));
        int off = Math.max(0, r.i("offset", 0)), limit = Math.max(1, r.i("limit", 50));
        List<Object> ms = new ArrayList<>(), os = new ArrayList<>();
        for (int i = off; i < Math.min(all.size(), off + limit); i++) {
            Map<String, Object> m = st.member(all.get(i));
            m.put("owner", g.owners.contains(all.get(i)));
            ms.add(m);
        }
        for (String n : g.owners) os.add(st.member(n));
        return Res.json(o("members", ms, "owners", os, "meta", o("total", all.size(), "limit", limit, "offset", off)));
    }

    private Map<String, Object> createCircle(Req r) {
        User v = actor(r);
        String name = r.p("name", "").trim();
        if (name.length() < 4) throw new Fail(500, o("error", "Name must be at least 4 characters."));
        if (!name.matches("[A-Za-z0-9_.-]+")) throw new Fail(500, o("error", "Name may only use letters, numbers, '-', '.' and '_'."));
        if (st.group(name) != null) throw new Fail(500, o("error", "Name has already been taken"));
        for (Category c : st.cats.values()) if (c.slug.equalsIgnoreCase(name)) throw new Fail(500, o("error", "Name has already been taken"));
        Group g = new Group();
        g.id = st.next();
        g.name = name;
        g.fullName = r.p("full_name", name).trim().isEmpty() ? name : r.p("full_name", name).trim();
        g.bio = r.p("bio_raw", "");
        g.flair = r.p("flair_url", "");
        g.pubAdm = Util.yes(r.p("public_admission"));
        g.pubExit = Util.yes(r.p("public_exit"));
        g.allowReq = Util.yes(r.p("allow_membership_requests"));
        g.visibility = r.i("visibility_level", 0);
        g.messageable = r.i("messageable_level", 3);
        g.created = Util.now();
        g.owners.add(v.username);
        g.members.add(v.username);
        for (String n : Util.csv(r.p("owner_usernames"))) if (st.user(n) != null && st.user(n).forum) g.owners.add(n);
        for (String n : Util.csv(r.p("members"))) if (st.user(n) != null && st.user(n).forum) g.members.add(n);
        g.members.addAll(g.owners);
        Category c = new Category();
        c.id = st.next();
        c.name = g.fullName;
        c.slug = name.toLowerCase();
        c.description = g.bio;
        c.group = name;
        st.cats.put(c.id, c);
        g.categoryId = c.id;
        st.groups.put(g.id, g);
        return o("basic_group", st.groupJson(g, v.username), "group", st.groupJson(g, v.username), "category_id", c.id);
    }

    private Map<String, Object> editGroup(Req r) {
        User v = fu(r);
        Group g = groupById(r.cap[0]);
        if (!g.owners.contains(v.username) && !v.admin) throw denied();
        String name = r.p("group[name]");
        if (name != null && !name.trim().equals(g.name)) {
            name = name.trim().replace(' ', '-');
            if (name.length() < 4 || !name.matches("[A-Za-z0-9_.-]+")) throw invalid("Name must be at least 4 letters, numbers, '-', '.' or '_'.");
            if (st.group(name) != null) throw invalid("Name has already been taken");
            for (Category c : st.cats.values()) if (g.name.equals(c.group)) c.group = name;
            g.name = name;
        }
        if (r.p("group[full_name]") != null) g.fullName = r.p("group[full_name]").trim();
        if (r.p("group[bio_raw]") != null) g.bio = r.p("group[bio_raw]");
        if (r.p("group[flair_url]") != null) g.flair = r.p("group[flair_url]");
        if (r.p("group[public_admission]") != null) g.pubAdm = Util.yes(r.p("group[public_admission]"));
        if (r.p("group[public_exit]") != null) g.pubExit = Util.yes(r.p("group[public_exit]"));
        if (r.p("group[allow_membership_requests]") != null) g.allowReq = Util.yes(r.p("group[allow_membership_requests]"));
        if (r.p("group[visibility_level]") != null) g.visibility = r.i("group[visibility_level]", g.visibility);
        for (String n : Util.csv(r.p("group[usernames]"))) {
            forumUser(n);
            g.owners.add(n);
            g.members.add(n);
        }
        Category c = st.cats.get(g.categoryId);
        if (c != null) {
            c.name = g.fullName == null || g.fullName.isEmpty() ? g.name : g.fullName;
            c.description = g.bio;
        }
        return OK;
    }

    private Map<String, Object> requestMembership(Req r) {
        User v = fu(r);
        Group g = group(r.cap[0]);
        if (g.members.contains(v.username)) throw invalid("You are already a member of " + g.name);
        if (!g.allowReq) throw denied();
        if (g.requests.containsKey(v.username)) throw new Fail(409, o("errors", list("Your request is waiting for an owner.")));
        String reason = r.p("reason", "").trim();
        g.requests.put(v.username, reason);
        Topic t = st.newTopic("Membership Request @ " + g.name, v.username, null);
        t.archetype = "private_message";
        t.group = g.name;
        t.allowed.add(v.username);
        t.allowed.addAll(g.owners);
        st.newPost(t, v.username, reason.isEmpty() ? "I would like to join " + g.fullName + "." : reason, 0);
        for (String o : g.owners) st.notify(o, 6, t, 1, v.username);
        return o("success", "OK", "topic_id", t.id, "relative_url", "/t/" + Store.slug(t.title) + "/" + t.id);
    }
}
