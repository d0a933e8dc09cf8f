/*
 * Runs the app under Robolectric the way a user opens it and reports what ends up on screen.
 * start() reads the launcher intent from the package manager, builds each activity through
 * startActivity, and follows any activity that was queued to start, up to MAX_HOPS times. launch()
 * then walks the showing activity's view tree for texts and draws its decor view into a PNG. Both
 * need the Robolectric runner, because they read RuntimeEnvironment. The qualifiers fix a 360 by
 * 640 dp screen at xhdpi (2x), which is 720 by 1280 pixels, and native graphics mode makes the
 * drawing real.
 */
package org.galradex.mobile.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's host under Robolectric: {@link #launch()} starts the launcher activity, follows the
 * activities it starts, prints the one showing and its texts, and saves the screen as PNG
 * (system property launch.screenshot). {@link #start()} is the same start for tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchHost {
    /**
     * Caps how many hand-overs are followed, so at most six activities are built: the launcher
     * plus five more.
     */
    private static final int MAX_HOPS = 5;

    @Test
    public void launch() throws IOException {
        Activity showing = start();
        System.out.println("SHOWING: " + showing.getClass().getName() + " title=\"" + showing.getTitle() + "\"");
        View decor = showing.getWindow().getDecorView();
        printTexts(decor);
        // A relative default path resolves against the working directory; if the parent folder is
        // missing, FileOutputStream throws FileNotFoundException and the launch fails.
        String path = System.getProperty("launch.screenshot", "target/launch-screenshot.png");
        File file = new File(path);
        // The decor size comes from the layout pass that setup() ran; a width or height of zero
        // makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The length is read after try-with-resources has closed the stream, so it counts every
        // written byte.
        System.out.println("SCREENSHOT: " + file.getAbsolutePath() + " (" + file.length() + " bytes)");
    }

    /** Starts the launcher activity and follows the hand-overs; returns the activity left showing. */
    public static Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        // This is null when no manifest activity has MAIN/LAUNCHER, and startActivity then fails
        // with a NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("LAUNCH: application " + app.getClass().getName() + ", launcher intent " + intent);
        Activity current = startActivity(intent);
        // getNextStartedActivity removes the intent it returns, so each queued start is followed
        // once. The activity's own queue is checked first, then the application's, which holds
        // starts made through the application context. For example, a splash that starts a login
        // screen is found on the first hop; if login starts nothing, both queues are empty, the
        // loop breaks, and login is returned.
        for (int hop = 0; hop < MAX_HOPS; hop++) {
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            current = startActivity(next);
        }
        return current;
    }

    private static Activity startActivity(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, postCreate, resume and visible. Idling the main looper
            // then runs tasks posted during those steps, so starts made from handlers are queued
            // before start() checks for them.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            Activity activity = controller.get();
            // An activity that called finish() while starting is still returned and followed.
            System.out.println("LAUNCH: started " + cls.getName() + (activity.isFinishing() ? " (finishing)" : ""));
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Depth-first in child order. An invisible or gone view returns before its children, so its
     * whole subtree is skipped. Buttons and EditTexts are TextViews, so they print too, but only
     * when they have text.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  TEXT: " + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
