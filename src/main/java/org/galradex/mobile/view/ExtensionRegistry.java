package org.galradex.mobile.view;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

/**
 * Extensions that add their own parts to the app's screens, looked up by type.
 */
@Singleton
public class ExtensionRegistry {
    private final List<Extension> extensions = new ArrayList<>();

    public void add(Extension extension) {
        extensions.add(extension);
    }

    public <T extends Extension> List<T> forType(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Extension extension : extensions) {
            if (type.isInstance(extension)) {
                found.add(type.cast(extension));
            }
        }
        return found;
    }

    public interface Extension {
    }
}
