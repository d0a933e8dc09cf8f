package org.galradex.mobile.util;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;

import org.galradex.mobile.module.prefs.PrefManager;

import java.util.Locale;

/**
 * The app language chosen by the user (or taken from the system at first start), kept apart from
 * the login so it survives a log-out, and applied to each screen's context.
 */
public class LocaleManager {
    private static final String PREF_NAME = "pref_language";
    private static final String KEY_LANGUAGE = "language";

    /** The saved language code, "" while none is saved. */
    @NonNull
    public static String getLanguagePref(Context context) {
        String language = new PrefManager(context, PREF_NAME).getString(KEY_LANGUAGE);
        return language == null ? "" : language;
    }

    /** Saves the language and returns the context updated to it. */
    public static Context setNewLocale(Context context, String language) {
        new PrefManager(context, PREF_NAME).put(KEY_LANGUAGE, language);
        return updateResources(context, language);
    }

    /** Returns the context updated to the saved language (unchanged when none is saved). */
    public static Context setLocale(Context context) {
        String language = getLanguagePref(context);
        return language.isEmpty() ? context : updateResources(context, language);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
