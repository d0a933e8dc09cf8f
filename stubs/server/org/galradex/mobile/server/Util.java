// Stand-in for the app's servers: small helpers shared by the handlers.
package org.galradex.mobile.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class Util {
    static final long DAY = 86400000L;

    private Util() {
    }

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, String> sm(Map<String, Object> m) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) out.put(e.getKey(), String.valueOf(e.getValue()));
        return out;
    }

    static List<Object> list(Object... items) { return new ArrayList<>(Arrays.asList(items)); }

    static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    static String now() { return iso(System.currentTimeMillis()); }

    static String daysAgo(double d) { return iso(System.currentTimeMillis() - (long) (d * DAY)); }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static boolean yes(String v) { return v != null && (v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("on")); }

    static List<String> csv(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String x : s.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    static boolean has(String hay, String needle) {
        return needle == null || needle.isEmpty() || (hay != null && hay.toLowerCase().contains(needle.toLowerCase()));
    }

    static String join(Collection<String> c) { return String.join(",", c); }

    /** Cooked HTML of a post: raw HTML is kept, plain text is escaped and wrapped in a paragraph. */
    static String cook(String raw) {
        String t = raw == null ? "" : raw.trim();
        return t.startsWith("<") ? t : "<p>" + esc(t).replace("\n", "<br>") + "</p>";
    }

    static String plain(String html) { return html == null ? "" : html.replaceAll("<[^>]*>", "").trim(); }
}
