// Stand-in for the app's servers: the in-memory state (seeded from seed.json) and the JSON forms of
// its records, shared by the platform and forum handlers.
package org.galradex.mobile.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static org.galradex.mobile.server.Util.o;

class Store {
    static class User {
        int id;
        String username, password, name, email, gender = "", title = "", classes = "", state = "", district = "", block = "", pmis = "";
        String bio = "", location = "", website = "", education = "", created, lastSeen;
        Integer yearOfBirth, avatarUpload;
        boolean admin, platform = true, forum;
        long discourseSeconds, webinarSeconds;
        List<Integer> badges = new ArrayList<>();
        Map<String, Object> options = new LinkedHashMap<>();
        List<String> muted = new ArrayList<>();
        boolean googleLinked;
    }

    static class Course {
        String id, name, number, org, description, start, levels;
        List<String> categories = new ArrayList<>(), language = new ArrayList<>();
        List<Unit> units = new ArrayList<>();
    }

    /** A unit of a course; type is the xblock kind ("scorm" as the app's CustomXblockType names it, "pdf", "html", ...). */
    static class Unit {
        String name, type;
    }

    static class Enrol {
        String user, course, created;
        double progress;
        int rating;
        long seconds;
        boolean active = true;
    }

    static class Group {
        int id, categoryId, visibility = 0, messageable = 3;
        String name, fullName, bio = "", flair = "", created;
        boolean pubAdm, pubExit, allowReq;
        Set<String> members = new LinkedHashSet<>(), owners = new LinkedHashSet<>();
        Map<String, String> requests = new LinkedHashMap<>();
    }

    static class Category {
        int id;
        String name, slug, color = "0088CC", description = "", group;
        Map<String, Integer> levels = new LinkedHashMap<>();
    }

    static class Topic {
        int id;
        Integer category;
        String title, user, created, archetype = "regular", course, group;
        Set<String> allowed = new LinkedHashSet<>();
        boolean closed, archived;
        Set<String> invited = new LinkedHashSet<>();
    }

    static class Post {
        int id, topic, number, replyTo;
        String user, raw, created, updated;
        Set<String> likes = new LinkedHashSet<>();
        List<String> flags = new ArrayList<>();
    }

    static class Note {
        int id, type, topic, postNumber;
        String user, actor, created, fancy, badge;
        boolean read;
    }

    static class Upload {
        int id;
        String user, name, type;
        byte[] data;
    }

    static class Alert {
        int id;
        String title, content, created, end;
        boolean enabled;
    }

    String base = "http://127.0.0.1:8765";
    String clientId, apiKey;
    final Random rnd = new Random();
    int seq = 5000;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new LinkedHashMap<>(), refresh = new LinkedHashMap<>();
    final Map<String, String> otps = new LinkedHashMap<>(), lastOtp = new LinkedHashMap<>();
    final Map<String, String[]> txns = new LinkedHashMap<>();
    final Set<String> verified = new LinkedHashSet<>();
    final Map<String, Course> courses = new LinkedHashMap<>();
    final List<Enrol> enrols = new ArrayList<>();
    final Map<String, String> languages = new LinkedHashMap<>();
    final List<Alert> alerts = new ArrayList<>();
    final Map<String, Map<String, List<String>>> geo = new LinkedHashMap<>();
    final List<String> subjects = new ArrayList<>(), grades = new ArrayList<>(), contentTypes = new ArrayList<>();
    final Map<Integer, Map<String, Object>> badges = new LinkedHashMap<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<Integer, Category> cats = new LinkedHashMap<>();
    final Map<Integer, Topic> topics = new LinkedHashMap<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final List<Note> notes = new ArrayList<>();
    final Map<Integer, Upload> uploads = new LinkedHashMap<>();
    final Map<Integer, Map<String, Object>> resources = new LinkedHashMap<>();
    final List<Map<String, String>> analytics = new ArrayList<>(), feedback = new ArrayList<>(), resourceGroups = new ArrayList<>();
    final Map<String, String> pushTokens = new LinkedHashMap<>(), lrsState = new LinkedHashMap<>(), connect = new LinkedHashMap<>();
    final List<String> statements = new ArrayList<>();
    final Map<String, String[]> surveys = new LinkedHashMap<>();
    final Set<String> surveyDone = new LinkedHashSet<>();

    // ---- seed ----

    static Store load() {
        Store s = new Store();
        s.seed(JsonParser.parseString(readSeed()).getAsJsonObject());
        return s;
    }

    private static String readSeed() {
        try {
            String prop = System.getProperty("standin.seed");
            if (prop != null) return new String(Files.readAllBytes(new File(prop).toPath()), StandardCharsets.UTF_8);
            InputStream in = Store.class.getResourceAsStream("seed.json");
            if (in != null) try (InputStream i = in) {
                return new String(StandInServer.Req.readAll(i), StandardCharsets.UTF_8);
            }
            String rel = "stubs/server/org/galradex/mobile/server/seed.json";
            File dir = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (File d = dir; d != null; d = d.getParentFile()) if (new File(d, rel).isFile()) return new String(Files.readAllBytes(new File(d, rel).toPath()), StandardCharsets.UTF_8);
            return new String(Files.readAllBytes(new File(rel).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in seed.json not found", e);
        }
    }

    private static String s(JsonObject j, String k, String def) {
        JsonElement e = j.get(k);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    private static <T> T as(JsonElement e, Type t) { return StandInServer.GSON.fromJson(e, t); }

    private void seed(JsonObject j) {
        clientId = s(j, "client_id", "");
        apiKey = s(j, "forum_api_key", "");
        for (User x : StandInServer.GSON.fromJson(j.get("users"), User[].class)) {
            x.created = Util.daysAgo(120);
            defaults(x);
            users.put(x.username, x);
        }
        for (Course x : StandInServer.GSON.fromJson(j.get("courses"), Course[].class)) courses.put(x.id, x);
        for (JsonElement e : j.getAsJsonArray("enrollments")) {
            JsonObject c = e.getAsJsonObject();
            Enrol x = enrol(s(c, "user", null), s(c, "course", null), c.get("progress").getAsDouble());
            x.rating = c.get("rating").getAsInt();
            x.seconds = c.get("seconds").getAsLong();
            x.created = Util.daysAgo(c.get("days_ago").getAsDouble());
        }
        for (JsonElement e : j.getAsJsonArray("alerts")) {
            JsonObject a = e.getAsJsonObject();
            Alert x = StandInServer.GSON.fromJson(a, Alert.class);
            x.id = alerts.size() + 1;
            x.created = Util.daysAgo(a.get("days_ago").getAsDouble());
            x.end = a.get("end_in_days").isJsonNull() ? null : Util.daysAgo(-a.get("end_in_days").getAsDouble());
            alerts.add(x);
        }
        languages.putAll(as(j.get("languages"), new TypeToken<Map<String, String>>() { }.getType()));
        geo.putAll(as(j.get("geo"), new TypeToken<Map<String, Map<String, List<String>>>>() { }.getType()));
        Type strings = new TypeToken<List<String>>() { }.getType();
        JsonObject m = j.getAsJsonObject("media");
        subjects.addAll(as(m.get("subjects"), strings));
        grades.addAll(as(m.get("grades"), strings));
        contentTypes.addAll(as(m.get("content_types"), strings));
        for (JsonElement e : j.getAsJsonArray("badges")) {
            Map<String, Object> b = as(e, new TypeToken<Map<String, Object>>() { }.getType());
            b.put("id", e.getAsJsonObject().get("id").getAsInt());
            badges.put((Integer) b.get("id"), b);
        }
        for (JsonElement e : j.getAsJsonArray("categories")) category(e.getAsJsonObject(), null);
        for (JsonElement e : j.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            Group x = StandInServer.GSON.fromJson(g, Group.class);
            x.created = Util.daysAgo(100);
            x.categoryId = category(g.getAsJsonObject("category"), x.name).id;
            groups.put(x.id, x);
        }
        for (JsonElement e : j.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            Topic x = newTopic(s(t, "title", ""), s(t, "user", null), t.get("category").getAsInt());
            x.created = Util.daysAgo(t.get("days_ago").getAsDouble());
            x.course = s(t, "course", null);
            for (JsonElement pe : t.getAsJsonArray("posts")) {
                JsonObject p = pe.getAsJsonObject();
                Post y = newPost(x, s(p, "user", null), s(p, "raw", ""), p.has("reply_to") ? p.get("reply_to").getAsInt() : 0);
                y.created = y.updated = Util.daysAgo(p.get("days_ago").getAsDouble());
                if (p.has("likes")) y.likes.addAll(as(p.get("likes"), strings));
            }
        }
        for (Map.Entry<String, JsonElement> e : j.getAsJsonObject("surveys").entrySet())
            surveys.put(e.getKey(), new String[]{s(e.getValue().getAsJsonObject(), "title", ""), s(e.getValue().getAsJsonObject(), "question", "")});
    }

    private Category category(JsonObject c, String group) {
        Category x = StandInServer.GSON.fromJson(c, Category.class);
        x.group = group;
        cats.put(x.id, x);
        return x;
    }

    void defaults(User x) {
        x.options.put("email_digests", true);
        x.options.put("email_private_messages", true);
        x.options.put("email_direct", true);
        x.options.put("email_always", false);
        x.options.put("email_in_reply_to", true);
        x.options.put("email_previous_replies", 2);
        x.options.put("mailing_list_mode", false);
        x.options.put("mailing_list_mode_frequency", 1);
        x.options.put("digest_after_minutes", 10080);
        x.options.put("include_tl0_in_digests", false);
        x.options.put("new_topic_duration_minutes", 2880);
        x.options.put("auto_track_topics_after_msecs", 240000);
        x.options.put("notification_level_when_replying", 2);
        x.options.put("like_notification_frequency", 1);
        x.options.put("allow_private_messages", true);
    }

    // ---- records ----

    int next() { return ++seq; }

    String otp(String purpose, String mobile) {
        String code = String.format("%06d", rnd.nextInt(1000000));
        otps.put(purpose + "|" + mobile, code);
        lastOtp.put(mobile, code);
        return code;
    }

    boolean otpOk(String purpose, String mobile, String code) { return code != null && code.trim().equals(otps.get(purpose + "|" + mobile)); }

    String token(String username) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, username);
        return t;
    }

    User user(String username) { return username == null ? null : users.get(username); }

    User userById(int id) {
        for (User u : users.values()) if (u.id == id) return u;
        return null;
    }

    Enrol enrol(String user, String course, double progress) {
        for (Enrol e : enrols) if (e.user.equals(user) && e.course.equals(course)) {
            e.progress = progress;
            return e;
        }
        Enrol x = new Enrol();
        x.user = user;
        x.course = course;
        x.progress = progress;
        x.created = Util.now();
        enrols.add(x);
        return x;
    }

    Group group(String name) {
        for (Group g : groups.values()) if (g.name.equalsIgnoreCase(name)) return g;
        return null;
    }

    Group groupOfCategory(int catId) {
        for (Group g : groups.values()) if (g.categoryId == catId) return g;
        return null;
    }

    Topic newTopic(String title, String user, Integer category) {
        Topic t = new Topic();
        t.id = next();
        t.title = title;
        t.user = user;
        t.category = category;
        t.created = Util.now();
        topics.put(t.id, t);
        return t;
    }

    Post newPost(Topic t, String user, String raw, int replyTo) {
        Post p = new Post();
        p.id = next();
        p.topic = t.id;
        p.number = postsOf(t.id).size() + 1;
        p.user = user;
        p.raw = raw;
        p.replyTo = replyTo;
        p.created = p.updated = Util.now();
        posts.put(p.id, p);
        return p;
    }

    List<Post> postsOf(int topic) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts.values()) if (p.topic == topic) out.add(p);
        return out;
    }

    Post postAt(int topic, int number) {
        for (Post p : postsOf(topic)) if (p.number == number) return p;
        return null;
    }

    void notify(String user, int type, Topic t, int postNumber, String actor) {
        if (user == null || user.equals(actor) || user(user) == null) return;
        Note n = new Note();
        n.id = next();
        n.user = user;
        n.type = type;
        n.topic = t == null ? 0 : t.id;
        n.fancy = t == null ? null : t.title;
        n.postNumber = postNumber;
        n.actor = actor;
        n.created = Util.now();
        notes.add(n);
    }

    // ---- JSON forms ----

    Map<String, Object> profileJson(User u) {
        return o("id", u.id, "username", u.username, "name", u.name, "email", u.email,
                "course_enrollments", base + "/api/mobile/v0.5/users/" + u.username + "/course_enrollments/",
                "pmis_code", u.pmis, "state", u.state, "district", u.district, "block", u.block, "gender", u.gender,
                "title", u.title, "classes_taught", u.classes);
    }

    String avatar(User u) { return "/user_avatar/" + u.username + "/{size}/" + (u.avatarUpload == null ? 0 : u.avatarUpload) + ".png"; }

    String courseImage(Course c) { return "/asset-v1/" + c.number + "/course_image.png"; }

    int enrolCount(String course) {
        int n = 0;
        for (Enrol e : enrols) if (e.course.equals(course) && e.active) n++;
        return n;
    }

    /** Average of the learners' ratings, one decimal (0 when unrated). */
    double avgRating(String course) {
        int sum = 0, n = 0;
        for (Enrol e : enrols) if (e.course.equals(course) && e.rating > 0) {
            sum += e.rating;
            n++;
        }
        return n == 0 ? 0 : Math.round(10.0 * sum / n) / 10.0;
    }

    int rating(String course) { return (int) Math.round(avgRating(course)); }

    Map<String, Object> courseJson(Course c) {
        String img = courseImage(c);
        return o("id", c.id, "course_id", c.id, "name", c.name, "number", c.number, "org", c.org,
                "short_description", c.description, "description", c.description, "start", c.start, "start_display", c.start.substring(0, 10),
                "start_type", "timestamp", "end", null, "pacing", "self", "mobile_available", true, "hidden", false,
                "media", o("course_image", o("uri", img), "course_video", o("uri", null),
                        "image", o("raw", base + img, "small", base + img, "large", base + img)),
                "image_url", base + img, "levels", c.levels, "language", c.language, "categories", c.categories,
                "enrollment_count", enrolCount(c.id), "rating", rating(c.id),
                "course_about", base + "/courses/" + c.id + "/about", "blocks_url", base + "/api/courses/v1/blocks/?course_id=" + c.id);
    }

    Map<String, Object> enrolJson(Enrol e) {
        Course c = courses.get(e.course);
        String cu = base + "/courses/" + c.id;
        Map<String, Object> course = o("id", c.id, "name", c.name, "number", c.number, "org", c.org, "start", c.start,
                "start_display", c.start.substring(0, 10), "start_type", "timestamp", "end", null,
                "course_image", courseImage(c), "course_about", cu + "/about", "course_updates", base + "/api/mobile/v0.5/course_info/" + c.id + "/updates",
                "course_handouts", base + "/api/mobile/v0.5/course_info/" + c.id + "/handouts", "discussion_url", cu + "/discussion",
                "video_outline", base + "/api/mobile/v0.5/video_outlines/courses/" + c.id, "courseware_access", o("has_access", true),
                "levels", c.levels + ",", "language", c.language, "categories", c.categories, "description", c.description,
                "enrollment_count", enrolCount(c.id), "rating", rating(c.id), "media", o("course_image", o("uri", courseImage(c))));
        return o("created", e.created, "mode", "audit", "is_active", e.active, "course", course, "certificate", o());
    }

    Map<String, Object> member(User u) {
        return o("id", u.id, "username", u.username, "name", u.name, "avatar_template", avatar(u), "title", u.title,
                "last_posted_at", null, "last_seen_at", u.lastSeen);
    }

    Map<String, Object> member(String username) {
        User u = user(username);
        return u == null ? o("id", 0, "username", username, "name", username, "avatar_template", "/user_avatar/" + username + "/{size}/0.png") : member(u);
    }

    Map<String, Object> groupJson(Group g, String viewer) {
        Map<String, Object> m = o("id", g.id, "name", g.name, "full_name", g.fullName, "display_name", g.fullName, "title", null,
                "bio_raw", g.bio, "bio_cooked", Util.cook(g.bio), "bio_excerpt", g.bio.length() > 140 ? g.bio.substring(0, 140) : g.bio,
                "flair_url", g.flair, "flair_bg_color", "", "flair_color", "", "user_count", g.members.size(),
                "public_admission", g.pubAdm, "public_exit", g.pubExit, "allow_membership_requests", g.allowReq,
                "visibility_level", g.visibility, "messageable_level", g.messageable, "mentionable_level", 0,
                "automatic", false, "primary_group", false, "has_messages", !topicsOfCategory(g.categoryId).isEmpty(),
                "grant_trust_level", null, "incoming_email", null, "default_notification_level", 3, "membership_request_template", null,
                "is_group_user", viewer != null && g.members.contains(viewer), "is_group_owner", viewer != null && g.owners.contains(viewer),
                "can_see_members", true, "mentionable", false, "messageable", true, "category_id", g.categoryId,
                "requested", viewer != null && g.requests.containsKey(viewer));
        return m;
    }

    List<Topic> topicsOfCategory(int cat) {
        List<Topic> out = new ArrayList<>();
        for (Topic t : topics.values()) if (t.category != null && t.category == cat && "regular".equals(t.archetype)) out.add(t);
        return out;
    }

    /** 1 = can create topics (open category or member of its circle), 3 = can read only. */
    int permission(Category c, String viewer) {
        if (c.group == null) return viewer != null ? 1 : 3;
        Group g = group(c.group);
        User v = user(viewer);
        return g != null && (g.members.contains(viewer) || (v != null && v.admin)) ? 1 : 3;
    }

    Map<String, Object> categoryJson(Category c, String viewer) {
        List<Topic> ts = topicsOfCategory(c.id);
        int postCount = 0;
        for (Topic t : ts) postCount += postsOf(t.id).size();
        Group g = c.group == null ? null : group(c.group);
        List<Object> perms = Util.list(o("permission_type", 1, "group_name", c.group == null ? "everyone" : c.group));
        Map<String, Object> m = o("id", c.id, "name", c.name, "slug", c.slug, "color", c.color, "text_color", "FFFFFF",
                "description", c.description, "description_text", c.description, "topic_count", ts.size(), "post_count", postCount,
                "topic_url", "/t/" + (ts.isEmpty() ? 0 : ts.get(0).id), "read_restricted", false, "permission", permission(c, viewer),
                "notification_level", c.levels.getOrDefault(viewer, 1), "background_url", g == null ? null : g.flair,
                "uploaded_logo", g == null || g.flair.isEmpty() ? null : o("url", g.flair), "group_permissions", perms,
                "can_edit", g != null && g.owners.contains(viewer));
        if (g != null) m.put("group", groupJson(g, viewer));
        List<Object> tl = new ArrayList<>();
        for (int i = ts.size() - 1; i >= 0 && tl.size() < 5; i--) tl.add(topicItem(ts.get(i), viewer));
        m.put("topic", tl);
        return m;
    }

    String lastPosted(Topic t) {
        List<Post> ps = postsOf(t.id);
        return ps.isEmpty() ? t.created : ps.get(ps.size() - 1).created;
    }

    Map<String, Object> topicItem(Topic t, String viewer) {
        List<Post> ps = postsOf(t.id);
        List<Object> posters = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Post p : ps) seen.add(p.user);
        if (ps.isEmpty()) seen.add(t.user);
        int i = 0;
        for (String n : seen) {
            User u = user(n);
            posters.add(o("extras", i == 0 ? "latest" : null, "description", i == 0 ? "Original Poster" : "Frequent Poster",
                    "user_id", u == null ? 0 : u.id, "primary_group_id", null));
            i++;
        }
        int likes = 0;
        for (Post p : ps) likes += p.likes.size();
        String last = lastPosted(t);
        // Here views are always three per post (4 posts give 12), and unseen, new_posts and unread
        // are fixed at false or 0, so every viewer gets the same read state; a real forum tracks
        // these per user.
        return o("id", t.id, "title", t.title, "fancy_title", Util.esc(t.title), "slug", slug(t.title),
                "posts_count", ps.size(), "reply_count", Math.max(0, ps.size() - 1), "highest_post_number", ps.size(),
                "created_at", t.created, "last_posted_at", last, "bumped", true, "bumped_at", last, "archetype", t.archetype,
                "unseen", false, "new_posts", 0, "unread", 0, "pinned", false, "visible", true, "closed", t.closed, "archived", t.archived,
                "views", ps.size() * 3, "like_count", likes, "category_id", t.category, "posters", posters,
                "last_poster_username", ps.isEmpty() ? t.user : ps.get(ps.size() - 1).user, "user_id", user(t.user) == null ? 0 : user(t.user).id);
    }

    static String slug(String s) {
        String x = s.toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        return x.isEmpty() ? "topic" : x;
    }

    Map<String, Object> postJson(Post p, String viewer) {
        User u = user(p.user);
        Topic t = topics.get(p.topic);
        // In this stub reads is always 1, score 0, trust_level 1 and moderator false for every
        // post and author, where a real forum reports each from its records; only the author gets
        // can_edit and can_delete, and staff simply mirrors the admin flag.
        Map<String, Object> m = o("id", p.id, "name", u == null ? p.user : u.name, "username", p.user, "display_username", u == null ? p.user : u.name,
                "avatar_template", u == null ? "" : avatar(u), "created_at", p.created, "updated_at", p.updated,
                "cooked", Util.cook(p.raw), "raw", p.raw, "post_number", p.number, "post_type", 1,
                "reply_to_post_number", p.replyTo, "reply_count", replies(p), "quote_count", 0, "reads", 1, "score", 0,
                "yours", p.user.equals(viewer), "topic_id", p.topic, "topic_slug", slug(t.title), "topic_title", t.title,
                "like_count", p.likes.size(), "bookmarked", false, "can_edit", p.user.equals(viewer), "can_delete", p.user.equals(viewer),
                "user_id", u == null ? 0 : u.id, "admin", u != null && u.admin, "moderator", false, "staff", u != null && u.admin,
                "trust_level", 1, "hidden", false, "deleted_at", null, "action_code", null, "blurb", Util.plain(Util.cook(p.raw)),
                "actions_summary", Util.list(o("id", 2, "count", p.likes.size(), "acted", p.likes.contains(viewer),
                        "can_act", !p.likes.contains(viewer) && !p.user.equals(viewer), "can_undo", p.likes.contains(viewer))));
        if (p.replyTo > 0) {
            Post r = postAt(p.topic, p.replyTo);
            if (r != null) m.put("reply_to_user", member(r.user));
        }
        return m;
    }

    private int replies(Post p) {
        int n = 0;
        for (Post x : postsOf(p.topic)) if (x.replyTo == p.number) n++;
        return n;
    }

    Map<String, Object> noteJson(Note n) {
        Topic t = topics.get(n.topic);
        User a = user(n.actor);
        Map<String, Object> data = o("display_username", a == null ? n.actor : a.name, "original_username", n.actor, "username", n.actor,
                "topic_title", t == null ? null : t.title, "original_post_id", t == null ? 0 : postAt(t.id, Math.max(1, n.postNumber)) == null ? 0 : postAt(t.id, Math.max(1, n.postNumber)).id,
                "original_post_type", 1);
        if (n.badge != null) {
            data.put("badge_name", n.badge);
            data.put("badge_slug", n.badge.toLowerCase());
        }
        return o("id", n.id, "notification_type", n.type, "read", n.read, "created_at", n.created, "post_number", n.postNumber,
                "topic_id", n.topic, "slug", t == null ? null : slug(t.title), "fancy_title", n.fancy, "data", data);
    }
}
