// Stand-in for the learning platform API and the dashboard host the app talks to (OAuth, OTP flows,
// profile, catalogue, enrolments, media, analytics, the platform's /discourse/* helpers and the web pages).
package org.galradex.mobile.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.imageio.ImageIO;

import org.galradex.mobile.server.StandInServer.Fail;
import org.galradex.mobile.server.StandInServer.Req;
import org.galradex.mobile.server.StandInServer.Res;
import org.galradex.mobile.server.Store.Course;
import org.galradex.mobile.server.Store.Enrol;
import org.galradex.mobile.server.Store.User;

import static org.galradex.mobile.server.Util.list;
import static org.galradex.mobile.server.Util.o;

class Platform {
    private final Store st;

    Platform(Store st) { this.st = st; }

    /** The signed-in user of the Authorization header, or null. */
    User me(Req r) {
        String h = r.headers.get("authorization");
        if (h == null || !h.contains(" ")) return null;
        return st.user(st.tokens.get(h.substring(h.indexOf(' ') + 1).trim()));
    }

    User auth(Req r) {
        User u = me(r);
        if (u == null) throw new Fail(401, o("detail", "Authentication credentials were not provided or have expired.", "error_code", "token_not_provided"));
        return u;
    }

    static Fail field(int status, String name, String msg) { return new Fail(status, o(name, list(o("user_message", msg)))); }

    Res handle(Req r) {
        // --- OAuth and account ---
        if (r.is("POST", "/oauth2/access_token")) return accessToken(r);
        // This stub turns down every social sign-in token with 401 invalid_token. The real
        // exchange gives an access token when the provider token is valid.
        if (r.is("POST", "/oauth2/exchange_access_token/*")) throw new Fail(401, o("error", "invalid_token", "error_description", "Unknown social login token"));
        if (r.is("POST", "/oauth2/revoke_token")) {
            String u = st.tokens.remove(r.p("token", ""));
            if (u == null) st.refresh.remove(r.p("token", ""));
            return Res.json(o());
        }
        if (r.is("POST", "/password_reset")) {
            String email = r.need("email");
            for (User u : st.users.values()) if (email.equalsIgnoreCase(u.email)) return Res.json(o("success", true, "value", "Password reset instructions were sent to " + email));
            throw new Fail(400, o("success", false, "value", "No account uses " + email));
        }
        if (r.is("GET", "/api/mobile/v0.5/my_user_info")) return Res.json(st.profileJson(auth(r)));
        if (r.is("POST", "/user_api/v1/account/registration") || r.is("POST", "/custom_register/create_user")) return register(r);
        if (r.is("GET", "/api/user/v1/accounts/*")) return Res.json(account(other(r, r.cap[0])));
        if (r.is("POST", "/api/user/v1/accounts/*/image")) {
            User u = other(r, r.cap[0]);
            StandInServer.Part f = r.files.isEmpty() ? null : r.files.values().iterator().next();
            if (f == null) throw field(400, "file", "No image was sent.");
            u.avatarUpload = upload(u.username, f.filename, f.type, f.data).id;
            return Res.of(204, "application/json", new byte[0]);
        }
        if (r.is("GET", "/discourse/updateUserInfoInRegister")) {
            User u = auth(r);
            applyProfile(u, r);
            return Res.json(o("success", true, "user", Forum.userData(st, u, u.username)));
        }
        // --- one-time codes ---
        if (r.is("POST", "/api/otp/otp_api")) {
            String m = mobile(r);
            if (st.user(m) != null) throw new Fail(409, "An account with this number already exists.");
            st.otp("register", m);
            return Res.json(o("mobile_number", m, "id", st.next()));
        }
        if (r.is("POST", "/api/otp/otp_api/verify")) {
            String m = r.need("mobile_number");
            if (!st.otpOk("register", m, r.p("otp"))) throw new Fail(400, "Invalid OTP");
            st.otps.remove("register|" + m);
            st.verified.add(m);
            return Res.json(o("mobile_number", m, "id", st.next()));
        }
        if (r.is("POST", "/api/otp/reset_password/send_otp")) {
            String m = r.need("mobile_number");
            if (st.user(m) == null || !st.user(m).platform) throw new Fail(404, "User not exist");
            st.otp("reset", m);
            return Res.json(o("mobile_number", m));
        }
        if (r.is("POST", "/api/otp/reset_password/check_otp")) {
            String m = r.need("mobile_number");
            if (!st.otpOk("reset", m, r.p("otp"))) throw new Fail(400, "Invalid OTP");
            st.otps.remove("reset|" + m);
            String txn = UUID.randomUUID().toString();
            st.txns.put(txn, new String[]{"reset", m});
            return Res.json(o("transaction_id", txn));
        }
        if (r.is("POST", "/api/otp/reset_password/reset_password")) {
            String[] t = st.txns.get(r.p("transaction_id", ""));
            String m = r.need("mobile_number");
            if (t == null || !t[0].equals("reset") || !t[1].equals(m)) throw new Fail(400, o("success", false, "error", "Invalid transaction"));
            st.user(m).password = r.need("new_password");
            st.txns.remove(r.p("transaction_id"));
            revokeAll(m);
            return Res.json(o("success", true));
        }
        if (r.is("POST", "/api/otp/update_username/send_otp")) {
            User u = auth(r);
            if (!u.password.equals(r.p("password"))) throw new Fail(401, "Invalid password");
            String m = mobile(r);
            if (st.user(m) != null) throw new Fail(409, "An account with this number already exists.");
            String txn = UUID.randomUUID().toString();
            st.txns.put(txn, new String[]{"username", m, u.username});
            st.otp("username", m);
            return Res.json(o("transaction_id", txn));
        }
        if (r.is("POST", "/api/otp/update_username/update_username")) {
            String[] t = st.txns.get(r.p("transaction_id", ""));
            String m = r.need("mobile_number");
            if (t == null || !t[0].equals("username") || !t[1].equals(m) || st.user(t[2]) == null) throw new Fail(401, "Session expired.");
            if (!st.otpOk("username", m, r.p("otp"))) throw new Fail(400, "Invalid OTP");
            if (st.user(m) != null) throw new Fail(409, "An account with this number already exists.");
            st.otps.remove("username|" + m);
            st.txns.remove(r.p("transaction_id"));
            rename(t[2], m);
            return Res.json(o("success", "Username changed to " + m));
        }
        if (r.is("POST", "/api/otp/user_account/update")) {
            User u = auth(r);
            if (r.p("username") != null && !r.p("username").equals(u.username)) throw new Fail(403, "You can only change your own profile.");
            applyProfile(u, r);
            return Res.json(o("name", u.name, "email", u.email, "gender", u.gender, "title", u.title, "classes_taught", u.classes,
                    "state", u.state, "district", u.district, "block", u.block, "pmis_code", u.pmis, "PMIS_code", u.pmis, "success", true));
        }
        if (r.is("POST", "/api/otp/user_account/password/update")) {
            User u = auth(r);
            String old = r.p("old_password", r.p("current_password", r.p("password")));
            if (old != null && !old.equals(u.password)) throw field(400, "old_password", "The current password is wrong.");
            String np = r.need("new_password");
            if (r.p("cnfrm_new_password") != null && !np.equals(r.p("cnfrm_new_password"))) throw field(400, "cnfrm_new_password", "Passwords do not match.");
            u.password = np;
            revokeAll(u.username);
            return Res.json(o("success", true, "message", "Password changed"));
        }
        if (r.is("POST", "/api/otp/serve-state-data")) {
            String state = r.p("state"), district = r.p("district");
            for (Map.Entry<String, Map<String, List<String>>> s : st.geo.entrySet()) {
                if (district != null && !district.isEmpty()) {
                    List<String> blocks = s.getValue().get(district);
                    if (blocks != null && (state == null || state.isEmpty() || state.equals(s.getKey()))) return Res.json(o("district", district, "block", blocks));
                } else if (s.getKey().equals(state)) return Res.json(o("district", Util.join(s.getValue().keySet()), "block", list()));
            }
            throw new Fail(404, "Unknown state or district");
        }
        if (r.is("POST", "/api/otp/feedback/create")) {
            String text = r.need("feedback");
            User u = st.user(r.need("username"));
            if (u == null) throw new Fail(404, "Unknown user");
            st.feedback.add(Util.sm(o("user_id", String.valueOf(u.id), "username", u.username, "feedback", text,
                    "device_info", r.p("device_info", ""), "created", Util.now())));
            return Res.json(o("user_id", String.valueOf(u.id), "feedback", text, "device_info", r.p("device_info", "")));
        }
        // --- analytics ---
        if (r.is("POST", "/api/teacherappAnalytics/analytics/add")) {
            if (r.form.isEmpty() || r.p("event_name", "").isEmpty()) throw field(400, "event_name", "This field is required.");
            Map<String, String> row = new java.util.LinkedHashMap<>(r.form);
            row.put("received", Util.now());
            st.analytics.add(row);
            return Res.json(o("success", true, "id", st.analytics.size(), "message", "saved"));
        }
        if (r.is("POST", "/api/teacherappAnalytics/android_token")) {
            User u = me(r);
            String tok = r.p("token", r.p("registration_id", r.p("android_token")));
            if (tok == null) throw field(400, "token", "This field is required.");
            st.pushTokens.put(u != null ? u.username : r.p("username", "?"), tok);
            return Res.json(o("success", true, "token", tok));
        }
        if (r.segs.length >= 2 && r.segs[0].equals("tincan")) return lrs(r);
        // --- catalogue and enrolments ---
        if (r.is("GET", "/api/courses/v1/courses")) {
            List<Object> all = new ArrayList<>();
            for (Course c : st.courses.values()) all.add(st.courseJson(c));
            int page = Math.max(1, r.i("page", 1)), size = 10, pages = Math.max(1, (all.size() + size - 1) / size);
            if (page > pages) throw new Fail(404, "Invalid page");
            String next = page < pages ? st.base + "/api/courses/v1/courses/?page=" + (page + 1) : null;
            String prev = page > 1 ? st.base + "/api/courses/v1/courses/?page=" + (page - 1) : null;
            return Res.json(o("results", all.subList((page - 1) * size, Math.min(all.size(), page * size)),
                    "pagination", o("count", all.size(), "num_pages", pages, "next", next, "previous", prev),
                    "count", all.size(), "num_pages", pages, "next", next, "previous", prev));
        }
        if (r.is("GET", "/api/courses/v1/courses/*")) return Res.json(st.courseJson(course(r.cap[0])));
        if (r.is("GET", "/api/courses/v1/blocks")) {
            other(r, r.need("username"));
            return Res.json(blocks(course(r.need("course_id"))));
        }
        if (r.is("GET", "/api/mobile/v0.5/users/*/course_enrollments")) {
            User u = other(r, r.cap[0]);
            List<Object> out = new ArrayList<>();
            for (Enrol e : st.enrols) if (e.user.equals(u.username) && st.courses.containsKey(e.course)) out.add(st.enrolJson(e));
            return Res.json(out);
        }
        if (r.is("GET", "/api/courses/v1/custom-courses") || r.is("GET", "/api/courses/v1.5/custom-courses")) {
            List<Object> found = find(r.p("search"), r.p("categories"), null, null);
            int per = r.i("per_page", 1000);
            List<Object> page = found.subList(0, Math.min(found.size(), Math.max(0, per)));
            return Res.json(r.segs[2].equals("v1") ? page : courseInfo(page, found.size(), 1, per));
        }
        if (r.is("POST", "/api/courses/v2/course-meta")) {
            List<Object> found = find(r.p("search_string"), r.p("categories"), r.p("levels"), r.p("language"));
            int size = Math.max(1, r.i("page_size", 10)), page = Math.max(1, r.i("page_number", 1));
            int from = Math.min(found.size(), (page - 1) * size);
            return Res.json(courseInfo(found.subList(from, Math.min(found.size(), from + size)), found.size(), page, size));
        }
        if (r.is("GET", "/api/courses/v1.5/getFilters")) {
            Set<String> cats = new LinkedHashSet<>(), levels = new LinkedHashSet<>(), langs = new LinkedHashSet<>();
            for (Course c : st.courses.values()) {
                cats.addAll(c.categories);
                levels.addAll(Util.csv(c.levels));
                langs.addAll(c.language);
            }
            List<Object> lang = new ArrayList<>();
            for (String k : langs) lang.add(o("key", k, "value", st.languages.getOrDefault(k, k)));
            return Res.json(o("filters", o("categories", new ArrayList<>(cats), "levels", new ArrayList<>(levels), "language", lang)));
        }
        // --- dashboard host ---
        if (r.is("GET", "/user-dashboard/v2/getTotalTimeSpent")) {
            User u = known(r.p("user"));
            long course = 0;
            for (Enrol e : st.enrols) if (e.user.equals(u.username)) course += e.seconds;
            return Res.json(o("data", o("course", course, "discourse", u.discourseSeconds, "webinar", u.webinarSeconds)));
        }
        if (r.is("GET", "/user-dashboard/get_courses_progress") || r.is("GET", "/user-dashboard/get-user-progress")) {
            User u = known(r.p("user"));
            String only = r.segs[1].equals("get-user-progress") ? course(r.need("course")).id : null;
            List<Object> items = new ArrayList<>();
            for (Enrol e : st.enrols)
                if (e.user.equals(u.username) && (only == null || only.equals(e.course))) items.add(o("course_id", e.course, "total", e.progress));
            return Res.json(o("course_detail", items, "data", items));
        }
        if (r.is("POST", "/api/get-courses-insites")) {
            String id = r.p("course_id", "");
            if (!id.isEmpty()) course(id);
            List<Object> data = new ArrayList<>();
            for (Course c : st.courses.values())
                if (id.isEmpty() || id.equals(c.id)) data.add(o("course_id", c.id, "enrollments", st.enrolCount(c.id), "rating", st.avgRating(c.id)));
            return Res.json(o("data", data, "status", o("code", 200, "message", "OK", "success", true)));
        }
        // --- media resources ---
        if (r.is("GET", "/resources/api/summary")) {
            return Res.json(o("subject", named(st.subjects), "grade", named(st.grades), "content_type", named(st.contentTypes)));
        }
        if (r.is("POST", "/resources/uploadmob")) {
            String name = r.need("name");
            StandInServer.Part f = r.files.get("file");
            String link = r.p("link", "");
            if (f == null && link.isEmpty()) throw field(400, "file", "Send a file or a link.");
            int id = st.next();
            String file = f == null ? null : st.base + "/uploads/files/" + upload(r.p("user_id", ""), f.filename, f.type, f.data).id + "/" + f.filename;
            Map<String, Object> res = o("id", id, "name", name, "file", file, "link", link, "file_type", r.p("file_type", ""),
                    "content_type", r.p("content_type", ""), "content_partner", r.p("content_partner", ""), "subject", r.p("subject", ""),
                    "grade", r.p("grade", ""), "user_id", r.p("user_id", ""));
            st.resources.put(id, res);
            return Res.json(res);
        }
        if (r.is("POST", "/resourse_filetype/discussion_group")) {
            int res = r.i("resource", -1);
            String g = r.need("group_name");
            if (!st.resources.containsKey(res)) throw new Fail(404, "Unknown resource");
            if (st.group(g) == null) throw new Fail(404, "Unknown group");
            st.resourceGroups.add(Util.sm(o("resource", String.valueOf(res), "group_name", g)));
            return Res.json(o("id", st.resourceGroups.size(), "resource", res, "group_name", g, "success", true));
        }
        // --- the platform's forum helpers ---
        if (r.is("GET", "/discourse/getAlert")) {
            List<Object> data = new ArrayList<>();
            for (Store.Alert a : st.alerts)
                data.add(o("id", a.id, "title", a.title, "content", a.content, "enabled", a.enabled, "created", a.created, "end_date", a.end));
            return Res.json(o("data", data));
        }
        if (r.is("GET", "/discourse/getEdxDetails")) return Res.json(edx(known(r.need("username"))));
        if (r.is("POST", "/auth/disconnect/google-oauth2/*")) {
            User u = other(r, r.cap[0]);
            u.googleLinked = false;
            return Res.json(edx(u));
        }
        if (r.is("GET", "/discourse/updateUserInfo")) {
            User u = other(r, r.need("username"));
            JsonObject p;
            try {
                p = JsonParser.parseString(r.need("payload")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw field(400, "payload", "Not a JSON object.");
            }
            for (Map.Entry<String, JsonElement> e : p.entrySet()) setPref(u, e.getKey(), e.getValue());
            return Res.json(o("success", true, "message", "Profile updated", "data", Forum.userData(st, u, u.username)));
        }
        if (r.is("GET", "/discourse/getChangeEmail")) {
            String email = r.need("email");
            if (!email.contains("@")) throw field(400, "email", "Enter a valid e-mail address.");
            boolean taken = false;
            for (User u : st.users.values()) taken |= email.equalsIgnoreCase(u.email);
            if (taken) throw new Fail(409, o("success", false, "email", email, "message", "This e-mail is already in use."));
            return Res.json(o("success", true, "email", email, "message", "available"));
        }
        if (r.is("GET", "/api/connect/get_cookies")) {
            User u = auth(r);
            String session = UUID.randomUUID().toString().replace("-", "");
            st.connect.put(session, u.username);
            return Res.json(o("cookie_name", "connect_sessionid", "session", session));
        }
        if (r.is("GET", "/api/survey/check_survey")) {
            User u = auth(r);
            String type = r.p("survey_type", "Login");
            boolean open = st.surveys.containsKey(type) && !st.surveyDone.contains(u.username + "|" + type);
            return Res.json(o("surveyurl", open ? st.base + "/survey/" + type + "/?username=" + u.username : ""));
        }
        return pages(r);
    }

    private Res accessToken(Req r) {
        if (!st.clientId.equals(r.p("client_id"))) throw new Fail(401, o("error", "invalid_client", "error_description", "Unknown client id"));
        String grant = r.p("grant_type", ""), user;
        if (grant.equals("password")) {
            String name = r.p("username", "").trim(), pw = r.p("password", "");
            User u = st.user(name);
            if (name.isEmpty() || pw.isEmpty()) throw new Fail(400, o("error", "invalid_request", "error_description", "username and password are required"));
            if (u == null || !u.platform || !pw.equals(u.password)) throw new Fail(401, o("error", "invalid_grant", "error_description", "Invalid credentials given."));
            user = u.username;
        } else if (grant.equals("refresh_token")) {
            user = st.refresh.remove(r.p("refresh_token", ""));
            if (user == null || st.user(user) == null) throw new Fail(400, o("error", "invalid_grant", "error_description", "Invalid refresh token"));
        } else throw new Fail(400, o("error", "unsupported_grant_type"));
        st.user(user).lastSeen = Util.now();
        String rt = UUID.randomUUID().toString().replace("-", "");
        st.refresh.put(rt, user);
        // The reply promises a lifetime through expires_in, but me() never checks how old a token
        // is. In this stub an access token stays valid until it is revoked, a password is reset or
        // changed, or the server restarts. A standard OAuth 2.0 server rejects a token once its
        // lifetime has run out.
        return Res.json(o("access_token", st.token(user), "token_type", "Bearer", "expires_in", 36000,
                "scope", "read write profile email", "refresh_token", rt));
    }

    private Res register(Req r) {
        String name = r.need("username"), pw = r.need("password");
        if (st.user(name) != null) throw field(409, "username", "An account with the username " + name + " already exists.");
        if (name.matches("\\d+") && !st.verified.contains(name)) throw field(400, "username", "Verify this mobile number with a one-time code first.");
        String email = r.p("email", name + "@signup.example");
        if (!email.contains("@")) throw field(400, "email", "Enter a valid e-mail address.");
        for (User u : st.users.values()) if (email.equalsIgnoreCase(u.email)) throw field(409, "email", "An account with this e-mail already exists.");
        if (pw.length() < 2) throw field(400, "password", "The password is too short.");
        User u = new User();
        u.id = st.next();
        u.username = name;
        u.password = pw;
        u.name = r.p("name", name);
        u.email = email;
        u.state = r.p("state", "");
        u.forum = true; // a registered account has its forum account (RegisterActivityStepTwo looks it up at once)
        u.created = Util.now();
        st.defaults(u);
        st.users.put(name, u);
        st.verified.remove(name);
        return Res.json(o("success", true, "redirect_url", st.base + "/dashboard"));
    }

    private static final String[] PROFILE = {"name", "email", "gender", "title", "classes_taught", "state", "district", "block", "pmis_code", "bio", "location"};

    private void applyProfile(User u, Req r) {
        for (String k : PROFILE) {
            String v = r.p(k);
            if (v != null && !v.trim().isEmpty()) setPref(u, k, new JsonPrimitive(v.trim()));
        }
    }

    /** Sets one profile field or forum preference (as the platform's forms and the forum's payload name them). */
    void setPref(User u, String k, JsonElement v) {
        String s = v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
        switch (k) {
            case "api_username": break;
            case "email":
                if (!s.contains("@")) throw field(400, "email", "Enter a valid e-mail address.");
                for (User x : st.users.values()) if (x != u && s.equalsIgnoreCase(x.email)) throw field(409, "email", "This e-mail is already in use.");
                u.email = s;
                break;
            case "name": u.name = s; break;
            case "gender": u.gender = s; break;
            case "title": u.title = s; break;
            case "classes_taught": u.classes = s; break;
            case "state": u.state = s; break;
            case "district": u.district = s; break;
            case "block": u.block = s; break;
            case "pmis_code": u.pmis = s; break;
            case "year_of_birth": u.yearOfBirth = s.isEmpty() ? null : Integer.valueOf(s); break;
            case "level_of_education": u.education = s; break;
            case "bio": case "bio_raw": u.bio = s; break;
            case "location": u.location = s; break;
            case "website": u.website = s; break;
            case "muted_usernames":
                u.muted.clear();
                if (v.isJsonArray()) for (JsonElement e : v.getAsJsonArray()) u.muted.add(e.getAsString());
                else u.muted.addAll(Util.csv(s));
                break;
            default:
                if (!u.options.containsKey(k)) throw field(400, k, "Unknown preference.");
                Object old = u.options.get(k);
                u.options.put(k, old instanceof Boolean ? (Object) Util.yes(s) : old instanceof Integer ? (Object) Integer.valueOf(s) : s);
        }
    }

    private Map<String, Object> edx(User u) {
        String pid = "oa2-google-oauth2";
        return o("data", o("username", u.username, "third_party_auth", o("providers", list(o("id", pid, "name", "Google", "connected", u.googleLinked,
                "accepts_logins", true, "connect_url", "/auth/login/google-oauth2/?auth_entry=account_settings",
                "disconnect_url", "/auth/disconnect/google-oauth2/" + u.username + "/")))));
    }

    private Map<String, Object> account(User u) {
        String img = st.base + st.avatar(u).replace("{size}", "500");
        return o("username", u.username, "name", u.name, "email", u.email, "gender", u.gender, "is_staff", u.admin, "is_superuser", u.admin,
                "year_of_birth", u.yearOfBirth, "bio", u.bio, "level_of_education", u.education, "date_joined", u.created,
                "profile_image", o("has_image", u.avatarUpload != null, "image_url_full", img, "image_url_large", img,
                        "image_url_medium", img, "image_url_small", img));
    }

    /** Looks up another user; a signed-in caller may only act on his own record. */
    private User other(Req r, String username) {
        User me = auth(r);
        if (!me.username.equals(username) && !me.admin) throw new Fail(403, "You do not have permission to act for " + username);
        return known(username);
    }

    private User known(String username) {
        User u = st.user(username);
        if (u == null) throw new Fail(404, "Unknown user " + username);
        return u;
    }

    private String mobile(Req r) {
        String m = r.need("mobile_number");
        if (!m.matches("\\d{10}")) throw new Fail(404, "Please enter a valid mobile number");
        return m;
    }

    private Course course(String id) {
        Course c = st.courses.get(id);
        if (c == null) throw new Fail(404, o("developer_message", "Course not found: " + id, "error_code", "course_not_found"));
        return c;
    }

    /** The course's structure as a tree: course, one unit (vertical) per seeded unit, and in it the unit's block. */
    private static Map<String, Object> blocks(Course c) {
        String b = "block-v1:" + c.id.substring(c.id.indexOf(':') + 1) + "+type@";
        List<Object> units = new ArrayList<>();
        for (int i = 1; i <= c.units.size(); i++) {
            Store.Unit u = c.units.get(i - 1);
            units.add(o("id", b + "vertical+block@unit" + i, "type", "vertical", "display_name", u.name,
                    "children", list(o("id", b + u.type + "+block@" + u.type + i, "type", u.type, "display_name", u.name, "children", list()))));
        }
        return o("id", b + "course+block@course", "type", "course", "display_name", c.name, "children", units);
    }

    private List<Object> find(String search, String cats, String levels, String lang) {
        List<Object> out = new ArrayList<>();
        for (Course c : st.courses.values()) {
            if (!(Util.has(c.name, search) || Util.has(c.description, search) || Util.has(c.number, search))) continue;
            if (cats != null && !cats.isEmpty() && !anyIn(Util.csv(cats), c.categories)) continue;
            if (levels != null && !levels.isEmpty() && !anyIn(Util.csv(levels), Util.csv(c.levels))) continue;
            if (lang != null && !lang.isEmpty() && !anyIn(Util.csv(lang), c.language)) continue;
            out.add(st.courseJson(c));
        }
        return out;
    }

    private static boolean anyIn(List<String> wanted, List<String> have) {
        for (String w : wanted) for (String h : have) if (w.equalsIgnoreCase(h)) return true;
        return false;
    }

    private Map<String, Object> courseInfo(List<Object> page, int total, int pageNo, int size) {
        return o("course_detail", page, "results", page, "total", total, "page_number", pageNo, "page_size", size,
                "num_pages", Math.max(1, (total + size - 1) / Math.max(1, size)));
    }

    private static List<Object> named(List<String> names) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) out.add(o("id", i + 1, "name", names.get(i)));
        return out;
    }

    Store.Upload upload(String user, String name, String type, byte[] data) {
        Store.Upload u = new Store.Upload();
        u.id = st.next();
        u.user = user;
        u.name = name == null ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        u.type = type == null ? "application/octet-stream" : type;
        u.data = data;
        st.uploads.put(u.id, u);
        return u;
    }

    private void revokeAll(String username) {
        st.tokens.values().removeIf(username::equals);
        st.refresh.values().removeIf(username::equals);
    }

    /** A new mobile number becomes the user name everywhere it is referenced. */
    private void rename(String from, String to) {
        User u = st.users.remove(from);
        u.username = to;
        if (u.email.equals(from + "@signup.example")) u.email = to + "@signup.example";
        st.users.put(to, u);
        for (Map.Entry<String, String> e : st.tokens.entrySet()) if (e.getValue().equals(from)) e.setValue(to);
        for (Map.Entry<String, String> e : st.refresh.entrySet()) if (e.getValue().equals(from)) e.setValue(to);
        for (Map.Entry<String, String> e : st.connect.entrySet()) if (e.getValue().equals(from)) e.setValue(to);
        for (Enrol e : st.enrols) if (e.user.equals(from)) e.user = to;
        for (Store.Group g : st.groups.values()) {
            swap(g.members, from, to);
            swap(g.owners, from, to);
            if (g.requests.containsKey(from)) g.requests.put(to, g.requests.remove(from));
        }
        for (Store.Category c : st.cats.values()) if (c.levels.containsKey(from)) c.levels.put(to, c.levels.remove(from));
        for (Store.Topic t : st.topics.values()) {
            if (t.user.equals(from)) t.user = to;
            swap(t.allowed, from, to);
            swap(t.invited, from, to);
        }
        for (Store.Post p : st.posts.values()) {
            if (p.user.equals(from)) p.user = to;
            swap(p.likes, from, to);
        }
        for (Store.Note n : st.notes) {
            if (from.equals(n.user)) n.user = to;
            if (from.equals(n.actor)) n.actor = to;
        }
    }

    private static void swap(Set<String> s, String from, String to) {
        if (s.remove(from)) s.add(to);
    }

    // --- Tin Can LRS ---
    private Res lrs(Req r) {
        // An xAPI learning record store returns one statement ID for each statement in a POST,
        // keeping any ID the statement already carries, and answers a PUT with 204 and no body. It
        // also rejects requests that lack the X-Experience-API-Version header. This stub stores
        // the raw body as one entry and always returns a single new random UUID, for both POST and
        // PUT, however many statements arrive. It checks no version header.
        if (r.is("POST", "/tincan/statements") || r.is("PUT", "/tincan/statements")) {
            String body = new String(r.body, StandardCharsets.UTF_8);
            JsonElement j;
            try {
                j = JsonParser.parseString(body);
            } catch (RuntimeException e) {
                j = null;
            }
            if (j == null || !(j.isJsonObject() || j.isJsonArray())) throw new Fail(400, "A statement must be a JSON object or array");
            st.statements.add(body);
            return Res.json(list(UUID.randomUUID().toString()));
        }
        // xAPI answers a state GET with no stateId by listing the stored state IDs. This stub
        // treats a missing stateId as an empty one and looks up that single key instead.
        if (r.segs.length == 3 && r.segs[1].equals("activities") && r.segs[2].equals("state")) {
            String key = r.p("stateId", "") + "|" + r.p("activityId", "") + "|" + r.p("agent", "") + "|" + r.p("registration", "");
            if (r.method.equals("GET")) {
                String v = st.lrsState.get(key);
                if (v == null) throw new Fail(404, "No state stored");
                return Res.of(200, "application/octet-stream", v.getBytes(StandardCharsets.UTF_8));
            }
            if (r.method.equals("DELETE")) st.lrsState.remove(key);
            else st.lrsState.put(key, new String(r.body, StandardCharsets.UTF_8));
            return Res.of(204, "text/plain", new byte[0]);
        }
        return null;
    }

    // --- web pages and files ---
    private Res pages(Req r) {
        if (r.method.equals("GET") && r.segs.length == 3 && r.segs[0].equals("asset-v1") && r.segs[2].equals("course_image.png"))
            return png(r.segs[1]);
        if (r.method.equals("GET") && r.segs.length == 4 && r.segs[0].equals("user_avatar")) {
            int id = Integer.parseInt(r.segs[3].replace(".png", "").replaceAll("\\D", "0"));
            Store.Upload up = st.uploads.get(id);
            return up != null ? Res.of(200, up.type, up.data) : png(r.segs[1]);
        }
        if (r.method.equals("GET") && r.segs.length == 4 && r.segs[0].equals("uploads") && r.segs[1].equals("files")) {
            Store.Upload up = st.uploads.get(Integer.parseInt(r.segs[2].replaceAll("\\D", "0")));
            if (up == null) throw new Fail(404, "No such file");
            return Res.of(200, up.type, up.data);
        }
        User me = me(r);
        if (me == null) me = st.user(cookieUser(r));
        if (r.is("GET", "/courses") || r.is("GET", "/explore-subjects")) {
            String q = r.p("search_query", r.p("q", "")), cat = r.p("category", "");
            StringBuilder b = new StringBuilder("<form action=\"/courses/\"><input name=\"search_query\" value=\"" + Util.esc(q) + "\"><button>Search</button></form>");
            if (r.segs[0].equals("explore-subjects")) {
                Set<String> cats = new LinkedHashSet<>();
                for (Course c : st.courses.values()) cats.addAll(c.categories);
                b.append("<ul>");
                for (String c : cats) b.append("<li><a href=\"/courses/?category=").append(Util.esc(c)).append("\">").append(Util.esc(c)).append("</a></li>");
                return Res.html("Explore subjects", b.append("</ul>").toString());
            }
            b.append("<ul>");
            int n = 0;
            for (Course c : st.courses.values())
                if ((Util.has(c.name, q) || Util.has(c.description, q)) && (cat.isEmpty() || c.categories.contains(cat))) {
                    n++;
                    b.append("<li><a href=\"/courses/").append(Util.esc(c.id)).append("/about\">").append(Util.esc(c.name)).append("</a> — ")
                            .append(Util.esc(String.join(", ", c.categories))).append(", ").append(st.enrolCount(c.id)).append(" enrolled</li>");
                }
            return Res.html("Find courses", b.append("</ul><p>").append(n).append(" course(s)</p>").toString());
        }
        if (r.segs.length >= 2 && r.segs[0].equals("courses") && st.courses.containsKey(r.segs[1])) {
            Course c = st.courses.get(r.segs[1]);
            String what = r.segs.length > 2 ? r.segs[2] : "about";
            Enrol mine = null;
            if (me != null) for (Enrol e : st.enrols) if (e.user.equals(me.username) && e.course.equals(c.id)) mine = e;
            if (r.method.equals("POST") && what.equals("enroll")) {
                if (me == null) throw new Fail(401, "Sign in to enrol");
                if (mine == null) st.enrol(me.username, c.id, 0);
                what = "about";
            }
            StringBuilder b = new StringBuilder("<p>").append(Util.esc(c.description)).append("</p><p>")
                    .append(Util.esc(String.join(", ", c.categories))).append(" · ").append(Util.esc(c.levels)).append(" · ")
                    .append(st.enrolCount(c.id)).append(" enrolled · rating ").append(st.rating(c.id)).append("/5</p>");
            if (mine != null) b.append("<p>Your progress: ").append(Math.round(mine.progress)).append("%</p>");
            else if (me != null) b.append("<form method=\"post\" action=\"/courses/").append(Util.esc(c.id)).append("/enroll\"><button>Enrol</button></form>");
            if (what.equals("journal_pages") || what.equals("learning_circle_plan")) {
                String t = what.equals("journal_pages") ? "Journal pages" : "Learning circle plan";
                b.append("<h2>").append(t).append("</h2><ol>");
                for (String cat : c.categories) b.append("<li>").append(Util.esc(cat)).append(": ").append(t.toLowerCase()).append(" for ").append(Util.esc(c.name)).append("</li>");
                b.append("</ol>");
            }
            return Res.html(c.name, b.toString());
        }
        if (r.is("GET", "/connect")) {
            if (me == null) return Res.html("Connect", "<p>Your session is not known. Open Connect from the app to sign in.</p>");
            StringBuilder b = new StringBuilder("<p>Welcome, " + Util.esc(me.name) + ".</p><ul>");
            for (Store.Group g : st.groups.values()) if (g.members.contains(me.username)) b.append("<li>").append(Util.esc(g.fullName)).append("</li>");
            return Res.html("Connect", b.append("</ul>").toString());
        }
        if (r.segs.length == 2 && r.segs[0].equals("survey") && st.surveys.containsKey(r.segs[1])) {
            String type = r.segs[1], user = me != null ? me.username : r.p("username", "");
            String[] sv = st.surveys.get(type);
            if (st.user(user) == null) throw new Fail(401, "Unknown user");
            if (r.method.equals("POST")) {
                String ans = r.p("answer", "").trim();
                if (ans.isEmpty()) throw new Fail(400, "Please answer the question");
                st.surveyDone.add(user + "|" + type);
                st.feedback.add(Util.sm(o("username", user, "feedback", "[" + type + " survey] " + ans, "device_info", "", "created", Util.now())));
                return Res.html(sv[0], "<p>Thank you for your answer.</p>");
            }
            return Res.html(sv[0], "<form method=\"post\"><input type=\"hidden\" name=\"username\" value=\"" + Util.esc(user) + "\"><p>"
                    + Util.esc(sv[1]) + "</p><textarea name=\"answer\"></textarea><button>Send</button></form>");
        }
        return null;
    }

    private String cookieUser(Req r) {
        String c = r.headers.getOrDefault("cookie", "");
        for (String part : c.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("connect_sessionid")) return st.connect.get(kv[1]);
        }
        return null;
    }

    private static Res png(String seed) {
        try {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((seed.hashCode() & 0xff) / 255f, 0.45f, 0.8f);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Res.of(200, "image/png", out.toByteArray());
        } catch (java.io.IOException e) {
            throw new Fail(500, "image");
        }
    }
}
