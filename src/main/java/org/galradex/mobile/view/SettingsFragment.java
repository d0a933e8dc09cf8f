/*
 * Builds the settings screen: a single-choice language list, and below it the views added by every
 * SettingsExtension in the ExtensionRegistry. Each list row's position matches an index in
 * LANGUAGES. Tapping a row stores that code through LocaleManager and restarts the app at the
 * dashboard in a fresh task.
 */
package org.galradex.mobile.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.inject.Inject;

import java.util.Arrays;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.util.LocaleManager;

/**
 * Settings: the app language (saved through LocaleManager; the dashboard is opened anew so the
 * screens take it up), followed by the views of the registered settings extensions.
 */
public class SettingsFragment extends BaseFragment {
    /**
     * Indexed by row position: row i of R.array.language_names must name LANGUAGES[i], or a tap
     * stores another code.
     */
    private static final String[] LANGUAGES = {"en", "hi", "mr", "kn", "te", "ta"};

    @Inject
    private ExtensionRegistry extensionRegistry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ListView languages = (ListView) view.findViewById(R.id.language_list);
        languages.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.language_names)));
        // Marks the saved language's row as checked; for example, saved "kn" checks row 3.
        languages.setItemChecked(Arrays.asList(LANGUAGES).indexOf(LocaleManager.getLanguagePref(getActivity())), true);
        languages.setOnItemClickListener((parent, row, position, id) -> {
            LocaleManager.setNewLocale(getActivity(), LANGUAGES[position]);
            // NEW_TASK with CLEAR_TASK finishes all existing screens, so the dashboard (tab 0) and
            // every later screen are created anew with the new locale.
            startActivity(MxTeacherDashboard.newIntent(0)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        });
        LinearLayout extensions = (LinearLayout) view.findViewById(R.id.settings_extensions);
        // The extensions add their views to the same LinearLayout, in the order that forType
        // returns them.
        for (SettingsExtension extension : extensionRegistry.forType(SettingsExtension.class)) {
            extension.onCreateSettingsView(extensions);
        }
        return view;
    }
}
