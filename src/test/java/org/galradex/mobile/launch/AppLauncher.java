package org.galradex.mobile.launch;

import org.galradex.mobile.server.StandInServer;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app the way a user does, without a test class: boots Robolectric (through the JUnit
 * runner, its only public entry) and runs {@link LaunchHost#launch()}, which starts the manifest's
 * launcher activity (after starting the server stand-in), follows what it opens, prints what shows and saves a screenshot.
 */
public final class AppLauncher {

    public static void main(String[] args) {
        // the app's servers, at the port of the settings file in src/main/assets
        StandInServer server = StandInServer.start(8765);
        Result result = new JUnitCore().run(Request.method(LaunchHost.class, "launch"));
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.out.println("LAUNCH FAILED: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
