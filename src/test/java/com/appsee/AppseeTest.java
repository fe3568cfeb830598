package com.appsee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

// Every hidden string is "" at run time: StringUtils cannot load (Charset.forName(""), StringUtils:23), and each
// job that reaches it stops there with a LinkageError (ExceptionInInitializerError the first time).
@RunWith(RobolectricTestRunner.class)
public class AppseeTest {
    private final List<String> calls = new ArrayList<>();
    private boolean veto;
    private Activity activity;
    private final AppseeListener listener = new AppseeListener() {
        public void onAppseeSessionStarting(AppseeSessionStartingInfo info) { calls.add("starting"); info.setShouldStartSession(!veto); }
        public void onAppseeSessionStarted(AppseeSessionStartedInfo info) { calls.add("started " + info.getSessionId()); }
        public void onAppseeScreenDetected(AppseeScreenDetectedInfo info) { calls.add("screen"); }
        public void onAppseeSessionEnding(AppseeSessionEndingInfo info) { calls.add("ending"); }
        public void onAppseeSessionEnded(AppseeSessionEndedInfo info) { calls.add("ended"); }
    };

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void register() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        // Every hidden file name resolves to the files folder itself, "/" as it stands (AppFileUtils:91, :254)
        ReflectionHelpers.setStaticField(AppFileUtils.class, "baseDir", new File(folder.getRoot(), "files"));
        // the display is found through the focused window; without one, through a hidden service name (DeviceInfo:282)
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        ViewRootMonitor.getInstance().cancelUpdates();
        shadowOf(Looper.getMainLooper()).idle();
        TaskDispatcher.addListener(listener);
    }

    @After
    public void unregister() {
        TaskDispatcher.removeListener(listener);
    }

    @Test
    public void theStartKeepsTheKeyAndTheAppInstallsTheCrashHandlerAndStopsAtTheOptOutCheck() {
        // PrefsStore.isOptOut migrates the preferences, whose first write loads StringUtils (PreferenceEditor:28)
        assertThrows(LinkageError.class, () -> Appsee.start("api-key", activity));
        assertEquals("api-key", Appsee.apiKey);
        assertSame(activity.getApplication(), AppContextHolder.getContext());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void theControllerStartsASessionUnlessAListenerVetoesIt() {
        SessionController controller = SessionController.getInstance();
        SessionManager.getInstance().endSession(false);
        veto = true;
        controller.process();
        assertFalse(SessionManager.getInstance().isActive());
        assertEquals(List.of("starting"), calls);

        veto = false;
        String before = Settings.getInstance().getSessionId();
        // the session's configuration is loaded before the session starts: its stored policy is read from the
        // preferences (PrefsStore:190), whose first write loads StringUtils
        assertThrows(LinkageError.class, controller::process);
        assertFalse(SessionManager.getInstance().isActive());
        assertNotEquals(before, Settings.getInstance().getSessionId());

        // the session's end resets the third-party ids, read from the preferences too (ThirdPartyIdRegistry:80)
        SessionManager.getInstance().startSession();
        assertThrows(LinkageError.class, () -> controller.endSession(true));
        assertFalse(SessionManager.getInstance().isActive());
    }

    @Test
    public void aSessionWhoseVideoCannotStartIsTimedFromItsStart() {
        SessionManager.getInstance().endSession(false);
        SessionManager.getInstance().startSession();
        // below API 18 the byte-buffer encoder needs a codec from the configuration, which has none: the start fails
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 17);
        try {
            ReflectionHelpers.callInstanceMethod(SessionController.getInstance(), "startRecording");
            assertFalse(Settings.getInstance().isScreenRecordingEnabled());
            InteractionTracker.getInstance().clearEvents();
            SessionController.getInstance().onStateChangedDetailed(true, false);
            assertTrue(InteractionTracker.getInstance().drainEvents(true).get(0).getTimestamp() >= 0);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
            Settings.getInstance().setScreenRecordingEnabled(true);
            SessionManager.getInstance().endSession(false);
        }
    }

    @Test
    public void theFacadeHandsEachCallToTheClassThatDoesTheWork() throws Exception {
        Appsee.pause();
        assertTrue(SessionManager.getInstance().isPaused() && ScreenRecorder.getInstance().isPaused());
        Appsee.resume();
        assertFalse(SessionManager.getInstance().isPaused() || ScreenRecorder.getInstance().isPaused());

        Appsee.setLocation(32.1, 34.8, 5, 20);
        Appsee.setLocationDescription("office");
        assertEquals(4, SessionManager.getInstance().getLocation().getJson().length() + 3);
        assertEquals("office", SessionManager.getInstance().getLocationDescription());

        ScreenTracker.getInstance().clear();
        Appsee.startScreen("Home");
        assertEquals("Home", ScreenTracker.getInstance().getCurrentScreen().getName());

        // the next screen is compared with the last by StringUtils.equalsIgnoreCase (ScreenTracker:75)
        assertThrows(LinkageError.class, () -> Appsee.startScreen("Settings"));
        // events, user ids and third-party ids test their names with StringUtils.isEmpty first
        assertThrows(LinkageError.class, () -> AppseeJavascriptInterface.addEvent("bought"));
        assertThrows(LinkageError.class, () -> Appsee.setUserId("user-1"));
        assertThrows(LinkageError.class, () -> Appsee.set3rdPartyId("id-1", "crm", false));
        assertThrows(LinkageError.class, () -> Appsee.addScreenAction("checkout"));
        assertThrows(LinkageError.class, () -> SessionManager.getInstance().setProperties(Map.of("plan", "pro")));
    }

    @Test
    public void theKeyboardShownIsAnActionAndScreenDetectionStopsAtTheScreensName() throws Exception {
        SessionManager.getInstance().endSession(false);
        SessionManager.getInstance().startSession();
        // as once the video's first frame is encoded (ScreenRecorder:648): until then no action has a time
        ReflectionHelpers.setField(ScreenRecorder.getInstance(), "startTime", SystemClock.elapsedRealtime());
        try {
            InteractionTracker.getInstance().clearEvents();
            SessionController.getInstance().onStateChangedDetailed(true, false);
            assertEquals(ActionType.L, InteractionTracker.getInstance().drainEvents(true).get(0).getType());
            // the keyboard's own check looks the window manager up by a hidden name (KeyboardMonitor:34, :121)
            assertThrows(NullPointerException.class, () -> KeyboardMonitor.getInstance().checkKeyboardVisibility());
            // a detected screen is named through StringUtils (ScreenWatcher:300)
            assertThrows(LinkageError.class, () -> ScreenWatcher.getInstance().analyzeScreen());
        } finally {
            ReflectionHelpers.setField(ScreenRecorder.getInstance(), "startTime", 0L);
            SessionManager.getInstance().endSession(false);
        }
    }
}
