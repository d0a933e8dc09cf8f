// A small stand-in for Animation of the Iconify build the app was written against (android-iconify 2.2.2
// on Maven Central has no such class), written from the app's callers.
package com.joanzapata.iconify.internal;

public enum Animation {
    /** A full turn in eight steps, once a second (Font Awesome's "pulse"). */
    PULSE
}
