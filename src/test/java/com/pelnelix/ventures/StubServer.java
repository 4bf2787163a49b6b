package com.pelnelix.ventures;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Test helper: runs stubs/server/ServiceStub.java once per test JVM on a free loopback port, points
 * the app's base URL setting at it, and waits for the app's requests to come back.
 */
public final class StubServer {

    private static String url;

    public static synchronized void start(Context context) throws Exception {
        // The server starts only once per JVM; later calls only store its URL again.
        if (url == null) {
            final Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/server/ServiceStub.java", "0").redirectError(ProcessBuilder.Redirect.INHERIT).start();
            // The hook ends the child process when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread() {
                @Override
                public void run() {
                    process.destroy();
                }
            });
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            url = line.substring(line.indexOf("http://"));
        }
        // commit() writes synchronously, so the setting is stored before an activity reads it.
        context.getSharedPreferences(TMSharedPUtil.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(TMSharedPUtil.KEY_SERVER_URL, url).commit();
    }

    /** Runs the main looper until no request of TMHttpUtil is still in flight. */
    public static void settle() throws InterruptedException {
        // Stops after three quiet rounds in a row, or after 250 rounds (about 5 s of 20 ms sleeps)
        // at most.
        for (int quiet = 0, round = 0; quiet < 3 && round < 250; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            quiet = inFlight() ? 0 : quiet + 1;
        }
        // One last idle delivers whatever the final request posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean inFlight() {
        // A request counts as in flight while any thread has a TMHttpUtil frame on its stack.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement element : stack) {
                if (element.getClassName().startsWith("com.pelnelix.ventures.api.TMHttpUtil")) {
                    return true;
                }
            }
        }
        return false;
    }
}
