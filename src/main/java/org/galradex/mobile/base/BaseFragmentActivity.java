/*
 * Base activity that registers itself with the default EventBus when its class has a public method
 * whose name starts with onEvent, unregistering in onDestroy. configureDrawer adds the navigation
 * panel to the screen's R.id.drawer_layout and wires its rows to the router, using the injected
 * environment, so it must run after injection. The remaining helpers show error dialogs, block
 * touches, hide the keypad and lock the drawer.
 */
package org.galradex.mobile.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.inject.Inject;

import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;

import org.galradex.mobile.R;
import org.galradex.mobile.core.IEdxEnvironment;
import org.galradex.mobile.databinding.DrawerNavigationBinding;
import org.galradex.mobile.logger.Logger;
import org.galradex.mobile.model.api.ProfileModel;
import org.galradex.mobile.view.dialog.AlertDialogFragment;

/**
 * Base of the app's screens: the environment, a logger, error dialogs, the navigation drawer and
 * EventBus delivery to subclasses that declare onEvent handlers.
 */
public abstract class BaseFragmentActivity extends BaseAppActivity {

    @Inject
    protected IEdxEnvironment environment;

    /**
     * Named after the runtime class, so log entries show the concrete screen rather than this
     * base.
     */
    protected final Logger logger = new Logger(getClass().getName());

    private boolean eventBusRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus refuses subscribers without onEvent methods, so only those are registered.
        for (Method method : getClass().getMethods()) {
            if (method.getName().startsWith("onEvent")) {
                EventBus.getDefault().register(this);
                eventBusRegistered = true;
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The flag pairs unregistering with a registration made in onCreate.
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void showErrorDialog(@Nullable String title, @NonNull String message) {
        AlertDialogFragment.showDialog(getSupportFragmentManager(), title, message);
    }

    /**
     * Fills the screen's drawer (R.id.drawer_layout) with the navigation panel: the user's name,
     * e-mail and the app version, and the profile, settings, feedback and log-out rows.
     */
    protected void configureDrawer() {
        final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // Inflated without attaching, then added with explicit params: width from
        // core_drawer_width, full height and gravity START, which makes it the drawer that slides
        // in from the start edge.
        DrawerNavigationBinding binding = DrawerNavigationBinding.inflate(getLayoutInflater(), drawerLayout, false);
        drawerLayout.addView(binding.getRoot(), new DrawerLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.core_drawer_width),
                ViewGroup.LayoutParams.MATCH_PARENT, GravityCompat.START));

        ProfileModel profile = environment.getLoginPrefs().getCurrentUserProfile();
        // Without a cached profile the name and e-mail views keep their layout text.
        if (profile != null) {
            binding.nameTv.setText(profile.name);
            binding.emailTv.setText(profile.email);
        }
        try {
            // The versionName is formatted into core_version_text; a NameNotFoundException is only
            // logged.
            binding.tvVersionNo.setText(getString(R.string.core_version_text,
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            logger.error(e);
        }
        // Each navigation row closes the drawer before routing; the log-out row routes without
        // closing it.
        binding.navigationHeaderLayout.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            environment.getRouter().showMyProfile(this);
        });
        binding.drawerOptionMySettings.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            environment.getRouter().showSettings(this);
        });
        binding.drawerOptionSubmitFeedback.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            environment.getRouter().getFeedBackActivity(this);
        });
        binding.logoutButton.setOnClickListener(v -> environment.getRouter().forceLogout(this,
                environment.getSegment(), environment.getNotificationDelegate()));
    }

    /** Allows (true) or blocks (false) touches on the whole screen. */
    protected boolean tryToSetUIInteraction(boolean enable) {
        // FLAG_NOT_TOUCHABLE makes the window ignore touches; the method returns true in both
        // cases.
        if (enable) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        return true;
    }

    protected void hideSoftKeypad() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /** Keeps the drawer (if the screen has one) closed. */
    protected void blockDrawerFromOpening() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // Screens without a drawer are left unchanged.
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }
}
