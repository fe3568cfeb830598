package com.appsee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        SessionManager.getInstance().endSession(false);
    }

    // A2: a crash arriving while another is reported waits, and leaves the reporting flag to the first
    @Test
    public void aSecondCrashWaitsForTheFirstAndLeavesItsFlag() throws Exception {
        // handled reports are sent on the calling thread (CrashHandler:22, 64)
        CrashReport first = new CrashReport(6, true);
        Thread second = new Thread(() -> CrashHandler.reportCrash(new CrashReport(11, true)));
        Thread reporter = new Thread(() -> CrashHandler.reportCrash(first));
        // the first report attaches its crash, then waits here to end the session (SessionController:121)
        synchronized (SessionController.getInstance()) {
            reporter.start();
            for (int i = 0; i < 5000 && (SessionManager.getInstance().getCrashReport() != first || reporter.getState() != Thread.State.BLOCKED); i++)
                Thread.sleep(1);
            assertEquals(Thread.State.BLOCKED, reporter.getState());
            second.start();
            second.join(5000); // it returns after its wait of 3 s (CrashHandler:17)
            assertFalse(second.isAlive());
            assertTrue(CrashHandler.isReporting());
            assertSame(first, SessionManager.getInstance().getCrashReport());
        }
        reporter.join();
        assertFalse(CrashHandler.isReporting());
    }

    // SDK 35 binds the service (TaskDispatcher:67); the shadow keeps the intent
    private void handleNextRequest(AppseeBackgroundUploader service) {
        service.onHandleIntent(shadowOf(app).getNextStartedService());
    }

    // C: each request reaches the branch its action names
    @Test
    public void theServiceCarriesOutTheRequestedAction() throws Exception {
        AppseeBackgroundUploader service = Robolectric.setupService(AppseeBackgroundUploader.class);

        SessionManager.getInstance().setCrashReport(new CrashReport(6, true));
        TaskDispatcher.requestUpload(UploadReason.CRASH_DELETE);
        handleNextRequest(service);
        assertNull(SessionManager.getInstance().getCrashReport());

        LabelResolver.getInstance().setEnabled(true);
        TaskDispatcher.requestUpload(UploadReason.DISABLE_ACTIVITY);
        handleNextRequest(service);
        assertEquals(false, ReflectionHelpers.getField(LabelResolver.getInstance(), "enabled"));
        LabelResolver.getInstance().setEnabled(true);

        // the session end that the last activity's pause asks for is carried out by the timer
        ReflectionHelpers.setStaticField(Uploader.class, "instance", null);
        Uploader uploader = Uploader.getInstance();
        try {
            Uploader.finishSessionOf(uploader);
            Intent end = shadowOf(app).getNextStartedService();
            Thread timer = new Thread(() -> service.onHandleIntent(end));
            timer.start();
            while (timer.isAlive()) {
                uploader.notifyWaiters(); // ends the timer's wait for a restart
                timer.join(10);
            }
            assertTrue(uploader.isSessionEnded());
        } finally {
            ReflectionHelpers.setStaticField(Uploader.class, "instance", null);
        }
    }
}
