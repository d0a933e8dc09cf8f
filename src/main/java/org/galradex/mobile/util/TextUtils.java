/*
 * Small string helpers for null and empty checks, dropping the last character, compact counts and
 * random passwords.
 */
package org.galradex.mobile.util;

import java.security.SecureRandom;

public class TextUtils {
    /**
     * The alphabet leaves out I, O, l, o, 0 and 1, which leaves 56 characters.
     */
    private static final String PASSWORD_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The text, or "" when it is null. */
    public static String nullSafeCheck(String text) {
        return text == null ? "" : text;
    }

    /** The text without its last character, e.g. the trailing comma of "Beginner,". */
    public static String removeLastChar(String text) {
        // Null and "" come back as they are.
        return isEmpty(text) ? text : text.substring(0, text.length() - 1);
    }

    /** A count in short form: 950, 1.2k, 3.4M. */
    public static String format(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            // Formats with one decimal, then drops a trailing .0: 1234 gives "1.2k", and 1000
            // gives "1.0k", which becomes "1k".
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f).replace(".0k", "k");
        }
        return String.format(java.util.Locale.US, "%.1fM", count / 1000000f).replace(".0M", "M");
    }

    public static String getRandomPassword(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder password = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // SecureRandom draws each character independently and uniformly from the alphabet.
            password.append(PASSWORD_CHARS.charAt(random.nextInt(PASSWORD_CHARS.length())));
        }
        return password.toString();
    }
}
