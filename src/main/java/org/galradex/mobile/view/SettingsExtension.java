/*
 * Extension hook that gets the settings container to add its own views to.
 */
package org.galradex.mobile.view;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

public interface SettingsExtension extends ExtensionRegistry.Extension {
    void onCreateSettingsView(@NonNull ViewGroup container);
}
