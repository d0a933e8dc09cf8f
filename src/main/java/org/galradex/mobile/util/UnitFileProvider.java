package org.galradex.mobile.util;

import android.support.v4.content.FileProvider;

/**
 * The FileProvider of authority "&lt;package&gt;.provider": files inside the downloaded units
 * (res/xml/unit_paths.xml), which a unit's file links open in other apps. It has a class of its own
 * because Android keeps one provider a class, and the image picker's FileProvider is another.
 */
public class UnitFileProvider extends FileProvider {
}
