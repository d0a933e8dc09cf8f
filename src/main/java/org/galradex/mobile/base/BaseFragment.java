/*
 * Extends RoboFragment with a permission flow: askForPermission either requests the missing
 * permissions or reports success at once, and onRequestPermissionsResult forwards the system's
 * answer through dispatchPermissionResult. Subclasses must set permissionListener to hear either
 * outcome.
 */
package org.galradex.mobile.base;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;

import org.galradex.mobile.util.PermissionsUtil;

import roboguice.fragment.RoboFragment;

/**
 * Base of the app's fragments: RoboGuice injection (members in onCreate, views in
 * onViewCreated), permission requests answered through {@link PermissionListener}, and snack
 * messages.
 */
public abstract class BaseFragment extends RoboFragment {

    public interface PermissionListener {
        void onPermissionGranted(String[] permissions, int requestCode);

        void onPermissionDenied(String[] permissions, int requestCode);
    }

    protected PermissionListener permissionListener;

    /** Asks for the permissions; when all are held already the listener hears it at once. */
    protected void askForPermission(String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (!PermissionsUtil.checkPermissions(permission, getActivity())) {
                // As soon as one permission is missing the whole array is requested, including
                // those already held; the answer returns in onRequestPermissionsResult.
                PermissionsUtil.requestPermissions(requestCode, permissions, this);
                return;
            }
        }
        // With no listener set, a fully granted request is silent.
        if (permissionListener != null) {
            permissionListener.onPermissionGranted(permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionListener != null) {
            dispatchPermissionResult(permissionListener, requestCode, permissions, grantResults);
        }
    }

    /**
     * Static and given the listener as an argument, so it needs no fragment instance.
     */
    static void dispatchPermissionResult(PermissionListener listener, int requestCode,
                                         String[] permissions, int[] grantResults) {
        // A single refusal reports denial for the whole request; an empty grantResults array
        // passes the loop and reports granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionDenied(permissions, requestCode);
                return;
            }
        }
        listener.onPermissionGranted(permissions, requestCode);
    }

    protected void showLongSnack(String text) {
        Snackbar.make(getView(), text, Snackbar.LENGTH_LONG).show();
    }
}
