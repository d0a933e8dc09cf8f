/*
 * Thin wrappers over the support library's permission check and permission request calls.
 */
package org.galradex.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * The answers arrive in onRequestPermissionsResult of the activity or fragment that asked.
 */
public class PermissionsUtil {

    /**
     * True only when the permission is granted to the app.
     */
    public static boolean checkPermissions(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(int requestCode, String[] permissions, Activity activity) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Asking through the fragment itself routes the answer to the fragment's own
     * onRequestPermissionsResult, not to its activity's.
     */
    public static void requestPermissions(int requestCode, String[] permissions, Fragment fragment) {
        fragment.requestPermissions(permissions, requestCode);
    }
}
