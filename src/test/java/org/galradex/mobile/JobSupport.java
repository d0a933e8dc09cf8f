package org.galradex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.launch.LaunchHost;
import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.mx_views.MxSwipeLaunchActivity;
import org.galradex.mobile.server.StandInServer;
import org.galradex.mobile.util.Config;
import org.galradex.mobile.view.MxTeacherDashboard;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import roboguice.RoboGuice;

/**
 * What the job tests share: a fresh server stand-in at the port of the app's settings file for each
 * test ({@code @Rule public JobSupport app = new JobSupport();}), sign-in through the app's own
 * LoginAPI, the app's start, and waiting for answers that come back on other threads.
 */
public class JobSupport extends ExternalResource {
    /** Seeded users of the stand-in (stubs/server/.../seed.json). */
    public static final String TEACHER = "9876543210", TEACHER_PASSWORD = "teach123";
    public static final String LEARNER = "9123456780", LEARNER_PASSWORD = "learn456";

    public StandInServer server;

    @Override
    protected void before() throws ReflectiveOperationException {
        // each test is a new process: screens of an earlier test are not open, nor hear its broadcasts and events
        MxSwipeLaunchActivity.isAlreadyOpened = false;
        MxTeacherDashboard.isAlreadyOpened = false;
        Analytic.statementsSending.clear();
        forget(LocalBroadcastManager.class, "mInstance");
        forget(EventBus.class, "defaultInstance");
        server = StandInServer.start(android.net.Uri.parse(inject(Config.class).getApiHostURL()).getPort());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Drops a library's process-wide instance, with the receivers it holds; the next use makes a new one. */
    private static void forget(Class<?> type, String name) throws ReflectiveOperationException {
        Field instance = type.getDeclaredField(name);
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static <T> T inject(Class<T> type) {
        return RoboGuice.getInjector(app()).getInstance(type);
    }

    /** Signs in as a user would, through the app's LoginAPI (token and profile stored). */
    public static void signIn(String mobile, String password) throws Exception {
        inject(LoginAPI.class).logInUsingMobileNumber(mobile, password);
    }

    /** The app's start (launcher activity and its hand-overs); returns the activity left showing. */
    public static Activity start() {
        return LaunchHost.start();
    }

    /** Builds and shows the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The next activity the given one (or the application) started, or null. */
    public static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(app()).getNextStartedActivity();
    }

    /** Opens the next activity the given one started. */
    public static <T extends Activity> T follow(Activity activity) throws ClassNotFoundException {
        Intent intent = next(activity);
        if (intent == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
        }
        return open(intent);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads), 10 s at most. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return condition.getAsBoolean();
    }

    /**
     * For answers nothing on screen shows (a look-up a screen keeps, a revoked token): runs the main
     * looper until the calls the app sent through this Retrofit have come back and been handled, 10 s at most.
     */
    public static boolean answered(Retrofit retrofit) throws InterruptedException {
        Dispatcher calls = ((OkHttpClient) retrofit.callFactory()).dispatcher();
        boolean done = waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        idle();
        return done;
    }

    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
