// Stand-in for the app's servers (learning platform API, forum, dashboard host), written from the
// app's Retrofit interfaces and models: one HTTP server on 127.0.0.1 with in-memory state seeded from seed.json.
package org.galradex.mobile.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final Store store;
    private final Platform platform;
    private final Forum forum;

    private StandInServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.platform = new Platform(store);
        this.forum = new Forum(store, platform);
    }

    public static StandInServer start(int port) {
        try {
            HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StandInServer s = new StandInServer(h, Store.load());
            s.store.base = "http://127.0.0.1:" + h.getAddress().getPort();
            h.createContext("/", s::serve);
            h.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            h.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        StandInServer s = start(8765);
        System.out.println("Stand-in server on http://127.0.0.1:" + s.port() + "/");
    }

    // ---- state readers for tests and tries (there is no SMS here: read the code with lastOtp) ----

    private <T> T read(java.util.function.Supplier<T> q) {
        synchronized (store) { return q.get(); }
    }

    /** The last one-time code generated for this mobile number (any purpose), or null. */
    public String lastOtp(String mobile) { return read(() -> store.lastOtp.get(mobile)); }

    public boolean hasUser(String username) { return read(() -> store.user(username) != null); }

    public boolean hasForumAccount(String username) { return read(() -> store.user(username) != null && store.user(username).forum); }

    public boolean passwordIs(String username, String password) { return read(() -> store.user(username) != null && password.equals(store.user(username).password)); }

    /** Profile fields of a user as the API shows them, or null. */
    public Map<String, Object> profile(String username) { return read(() -> store.user(username) == null ? null : store.profileJson(store.user(username))); }

    public List<Map<String, String>> analyticsRows() { return read(() -> new ArrayList<>(store.analytics)); }

    public List<Map<String, String>> feedback() { return read(() -> new ArrayList<>(store.feedback)); }

    public List<String> tincanStatements() { return read(() -> new ArrayList<>(store.statements)); }

    /** Raw text of the posts of a topic, in order. */
    public List<String> postsOf(int topicId) {
        return read(() -> {
            List<String> out = new ArrayList<>();
            for (Store.Post p : store.postsOf(topicId)) out.add(p.raw);
            return out;
        });
    }

    /** Id of the latest topic with this title, or 0. */
    public int topicId(String title) {
        return read(() -> {
            int id = 0;
            for (Store.Topic t : store.topics.values()) if (t.title.equals(title)) id = t.id;
            return id;
        });
    }

    /** Members, owners and requesters of a circle (null when there is no such circle). */
    public List<String> groupMembers(String group) { return read(() -> store.group(group) == null ? null : new ArrayList<>(store.group(group).members)); }

    public List<String> groupOwners(String group) { return read(() -> store.group(group) == null ? null : new ArrayList<>(store.group(group).owners)); }

    public List<String> groupRequests(String group) { return read(() -> store.group(group) == null ? null : new ArrayList<>(store.group(group).requests.keySet())); }

    /** A circle as the forum shows it to someone outside it (name, bio_raw, flags, flair_url, category_id), or null. */
    public Map<String, Object> group(String name) { return read(() -> store.group(name) == null ? null : store.groupJson(store.group(name), null)); }

    /** A user's notification level in a category (3 = following), 1 when never set. */
    public int categoryLevel(int categoryId, String username) { return read(() -> store.cats.get(categoryId).levels.getOrDefault(username, 1)); }

    /** The bytes of an upload, by the id in its URL (/uploads/files/{id}/name), or null. */
    public byte[] uploadBytes(int id) { return read(() -> store.uploads.containsKey(id) ? store.uploads.get(id).data : null); }

    public int likesOf(int postId) { return read(() -> store.posts.containsKey(postId) ? store.posts.get(postId).likes.size() : -1); }

    public int flagsOf(int postId) { return read(() -> store.posts.containsKey(postId) ? store.posts.get(postId).flags.size() : -1); }

    public int unreadNotifications(String username) {
        return read(() -> {
            int n = 0;
            for (Store.Note x : store.notes) if (x.user.equals(username) && !x.read) n++;
            return n;
        });
    }

    /** Adds an enrolment, as the platform does when a learner enrols on the web. */
    public void enrol(String username, String courseId, double progress) { read(() -> store.enrol(username, courseId, progress)); }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = new Req(ex);
            synchronized (store) {
                res = platform.handle(req);
                if (res == null) res = forum.handle(req);
            }
            if (res == null) res = Res.json(404, Util.o("errors", Util.list("The requested URL or resource could not be found."), "error_type", "not_found"));
        } catch (Fail f) {
            res = Res.json(f.status, f.body);
        } catch (RuntimeException e) {
            res = Res.json(500, Util.o("error", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        for (Map.Entry<String, String> h : res.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        boolean noBody = res.status == 204 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(res.status, noBody ? -1 : res.body.length);
        if (!noBody) try (OutputStream os = ex.getResponseBody()) { os.write(res.body); }
        ex.close();
    }

    /** Thrown by handlers to answer with an error status. */
    static class Fail extends RuntimeException {
        final int status;
        final Object body;

        Fail(int status, Object body) {
            super(String.valueOf(body), null, false, false);
            this.status = status;
            this.body = body;
        }

        Fail(int status, String msg) { this(status, Util.o("error", msg, "errors", Util.list(msg))); }
    }

    static class Res {
        int status;
        String type;
        byte[] body;
        Map<String, String> headers = new LinkedHashMap<>();

        static Res of(int status, String type, byte[] body) {
            Res r = new Res();
            r.status = status;
            r.type = type;
            r.body = body;
            return r;
        }

        static Res json(int status, Object o) {
            return of(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static Res json(Object o) { return json(200, o); }

        static Res html(String title, String body) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + Util.esc(title) + "</title></head><body><h1>" + Util.esc(title) + "</h1>" + body + "</body></html>";
            return of(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    static class Part {
        String name, filename, type;
        byte[] data;
    }

    /** One request: method, decoded path segments, query + form parameters, multipart files. */
    static class Req {
        final String method, path;
        final String[] segs;
        final Map<String, String> query = new LinkedHashMap<>(), form = new LinkedHashMap<>(), headers = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        final byte[] body;
        String[] cap;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().trim();
            List<String> s = new ArrayList<>();
            for (String p : path.split("/")) if (!p.isEmpty()) s.add(p.trim());
            segs = s.toArray(new String[0]);
            parse(ex.getRequestURI().getRawQuery(), query);
            for (String k : ex.getRequestHeaders().keySet()) headers.put(k.toLowerCase(), ex.getRequestHeaders().getFirst(k));
            body = readAll(ex.getRequestBody());
            String ct = headers.getOrDefault("content-type", "");
            if (ct.startsWith("application/x-www-form-urlencoded")) parse(new String(body, StandardCharsets.UTF_8), form);
            else if (ct.startsWith("multipart/form-data")) multipart(ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return out.toByteArray();
        }

        static void parse(String q, Map<String, String> into) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                into.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
        }

        static String dec(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private void multipart(String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, headEnd);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                Part p = new Part();
                for (String line : head.split("\r\n")) {
                    String l = line.toLowerCase();
                    if (l.startsWith("content-disposition")) {
                        p.name = attr(line, "name");
                        p.filename = attr(line, "filename");
                    } else if (l.startsWith("content-type")) p.type = line.substring(line.indexOf(':') + 1).trim();
                }
                int end = next - 2;
                p.data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
                if (p.filename != null) files.put(p.name, p);
                else form.put(p.name, new String(p.data, StandardCharsets.UTF_8));
                pos = next;
            }
        }

        private static String attr(String line, String name) {
            int i = line.indexOf(" " + name + "=\"");
            if (i < 0) i = line.indexOf(";" + name + "=\"");
            if (i < 0) return null;
            int s = i + name.length() + 3;
            return line.substring(s, line.indexOf('"', s));
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }

        /** Form field, else query parameter. */
        String p(String name) {
            String v = form.get(name);
            return v != null ? v : query.get(name);
        }

        String p(String name, String def) {
            String v = p(name);
            return v == null ? def : v;
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        String need(String name) {
            String v = p(name);
            if (v == null || v.trim().isEmpty()) throw new Fail(400, Util.o(name, Util.list(Util.o("user_message", "This field is required.")), "error", name + " is required"));
            return v.trim();
        }

        /** Matches "GET /a/x/b" style routes; "*" (or "*.json") captures one segment (without the suffix) into cap. */
        boolean is(String m, String pattern) {
            if (!m.equals(method)) return false;
            String[] ps = pattern.split("/");
            List<String> caps = new ArrayList<>();
            int k = 0;
            for (String p : ps) {
                if (p.isEmpty()) continue;
                if (k >= segs.length) return false;
                if (p.startsWith("*") && segs[k].endsWith(p.substring(1)) && segs[k].length() > p.length() - 1)
                    caps.add(segs[k].substring(0, segs[k].length() - p.length() + 1));
                else if (!p.equals(segs[k])) return false;
                k++;
            }
            if (k != segs.length) return false;
            cap = caps.toArray(new String[0]);
            return true;
        }

        int capInt(int i) {
            try {
                return Integer.parseInt(cap[i]);
            } catch (NumberFormatException e) {
                throw new Fail(404, "not found");
            }
        }
    }
}
