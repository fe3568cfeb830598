/*
 * Runs a Robolectric test as a console program. main hands the nested App test to JUnitCore. App
 * points the SDK's file folder at a temporary directory and builds HostActivity, whose onCreate
 * starts the SDK and registers a listener. It then drives events, screens, ids, location, pause
 * and resume, a tap, a dialog and a trip to the background and back, each wrapped in step. Between
 * phases the main looper is idled so posted work runs, and at the end the SDK's singletons and the
 * files written are printed.
 */
package com.appsee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * A host app under Robolectric: an activity that starts the SDK in onCreate and is then used as a user would,
 * printing what the SDK holds afterwards. Each step prints where the SDK's code stopped, if it did.
 */
public class HostAppExample {
    public static void main(String[] args) {
        // The exit status is 0 only when the App test passed; since step catches everything, only
        // a failure outside a step turns it into 1.
        System.exit(JUnitCore.runClasses(App.class).wasSuccessful() ? 0 : 1);
    }

    /**
     * Runs one action and reports the outcome without ever failing the test: any Throwable is
     * caught and printed together with the first stack frame that lies in an SDK class.
     */
    static void step(String what, Runnable action) {
        try {
            action.run();
            System.out.println(what + ": ok");
        } catch (Throwable t) {
            StackTraceElement at = null;
            // Frames are searched from the top. Classes of this example, nested classes and
            // lambdas included, are skipped because their names share its prefix, so a failure
            // deep in the SDK reports the SDK frame; if there is no SDK frame, null is printed.
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().startsWith("com.appsee.") && !e.getClassName().startsWith(HostAppExample.class.getName())) {
                    at = e;
                    break;
                }
            }
            // A wrapped failure shows its cause: a RuntimeException around an IOException prints
            // the IOException, and an exception with no cause prints itself.
            Throwable cause = t.getCause() != null ? t.getCause() : t;
            System.out.println(what + ": stopped at " + at + " (" + t.getClass().getSimpleName() + ", " + cause + ")");
        }
    }

    public static class HostActivity extends Activity {
        Button button;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The content view is set before Appsee.start runs, so the window already holds the
            // button when the SDK starts; the listener below is registered only after start has
            // returned.
            button = new Button(this);
            button.setText("Buy");
            setContentView(button);
            step("start", () -> Appsee.start("example-api-key", this));
            TaskDispatcher.addListener(new AppseeListener() {
                public void onAppseeSessionStarting(AppseeSessionStartingInfo info) { System.out.println("listener: session starting"); }
                public void onAppseeSessionStarted(AppseeSessionStartedInfo info) { System.out.println("listener: session started " + info.getSessionId()); }
                public void onAppseeScreenDetected(AppseeScreenDetectedInfo info) { System.out.println("listener: screen detected " + info.getScreenName()); }
                public void onAppseeSessionEnding(AppseeSessionEndingInfo info) { System.out.println("listener: session ending " + info.getSessionId()); }
                public void onAppseeSessionEnded(AppseeSessionEndedInfo info) { System.out.println("listener: session ended " + info.getSessionId()); }
            });
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class App {
        @Test
        public void run() throws Exception {
            // Every hidden file name resolves to the SDK's files folder itself, "/" as it stands (AppFileUtils:91, :254):
            // the folder is pointed at a temporary one, so that nothing outside it is written or deleted.
            File files = Files.createTempDirectory("appsee").toFile();
            // This must run before setup(), because setup drives onCreate, which calls
            // Appsee.start and would otherwise use the default folder.
            ReflectionHelpers.setStaticField(AppFileUtils.class, "baseDir", new File(files, "sdk"));
            // setup() takes the activity through create, start and resume, and windowFocusChanged
            // then reports its window as focused.
            ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
            controller.windowFocusChanged(true);
            HostActivity activity = controller.get();
            // Advancing the paused main looper by two seconds runs the tasks posted during start,
            // including ones delayed by up to that long.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            step("event", () -> Appsee.addEvent("opened"));
            Map<String, Object> properties = new HashMap<>();
            properties.put("item", "book");
            properties.put("price", 12);
            step("event with properties", () -> Appsee.addEvent("bought", properties));
            step("screen Home", () -> Appsee.startScreen("Home"));
            step("screen Cart", () -> Appsee.startScreen("Cart"));
            step("user id", () -> Appsee.setUserId("user-1"));
            step("third-party id", () -> Appsee.set3rdPartyId("crm-42", "crm", false));
            step("location", () -> Appsee.setLocation(32.08, 34.78, 10, 30));
            step("location description", () -> Appsee.setLocationDescription("office"));
            step("pause", Appsee::pause);
            step("resume", Appsee::resume);
            // The touch goes through the window's current callback rather than straight to the
            // button, so any callback placed on the window sees it. Both events fall 5 pixels
            // inside the button's top-left corner, and the up event carries a time 50 ms after the
            // down.
            step("tap the button", () -> {
                int[] at = new int[2];
                activity.button.getLocationInWindow(at);
                long t = SystemClock.uptimeMillis();
                activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
                activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
            });
            // Showing the dialog opens a second window on top of the activity's own.
            step("show a dialog", () -> new AlertDialog.Builder(activity).setTitle("Delete?").setPositiveButton("OK", null).show());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            step("go to the background", () -> controller.pause().stop());
            // Robolectric records started services instead of running them, so the intent started
            // while going to the background is fetched here; null means none was started.
            Intent request = shadowOf(activity.getApplication()).getNextStartedService();
            // The intent's int extra, defaulting to 0, is printed as the UploadReason with that
            // ordinal.
            System.out.println("service action requested: " + (request == null ? "none" : UploadReason.values()[request.getIntExtra("", 0)]));
            if (request != null) {
                // The service is built and its onHandleIntent is called directly on this thread
                // with the same intent.
                step("the service's action", () -> Robolectric.buildIntentService(AppseeBackgroundUploader.class, request).get().onHandleIntent(request));
            }
            step("come back", () -> controller.start().resume());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            // After the return to the foreground and another idle, the SDK's singletons are read
            // directly rather than through the public API.
            System.out.println("session active: " + SessionManager.getInstance().isActive() + ", id " + Settings.getInstance().getSessionId());
            System.out.println("user id: " + SessionManager.getInstance().getUserId() + ", paused: " + SessionManager.getInstance().isPaused()
                    + ", location label: " + SessionManager.getInstance().getLocationDescription());
            Object[] screens = ScreenTracker.getInstance().takeSnapshot(false);
            // Element 0 of the snapshot holds the screen list, and each entry is printed by its
            // name.
            System.out.println("screens: " + ((java.util.List<?>) screens[0]).stream().map(s -> ((TimedEvent) s).getName()).collect(Collectors.toList()));
            System.out.println("actions: " + InteractionTracker.getInstance().drainEvents(false).stream().map(e -> e.getType() + " " + e.getName()).collect(Collectors.toList()));
            System.out.println("touches: " + TouchTracker.getInstance().getEvents().size());
            // The stream from Files.walk holds directory handles until it is closed, hence the
            // try-with-resources; only regular files are listed.
            try (java.util.stream.Stream<java.nio.file.Path> written = Files.walk(files.toPath())) {
                System.out.println("files written: " + written.filter(Files::isRegularFile).collect(Collectors.toList()));
            }
        }
    }
}
