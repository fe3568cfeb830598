/*
 * Uses Robolectric to check that activity lifecycle events reach Uploader: a pause starts
 * AppseeBackgroundUploader with the session-end reason, and a stop ends the session.
 */
package com.appsee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityWatcherTest {
    @Test
    public void activityLifecycleReachesUploader() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        // The context is set and tracking started before the activity is built and set up.
        Uploader.getInstance().startTracking();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

        // pause: the session end is requested from the background uploader
        controller.pause();
        // getNextStartedService returns the earliest service start not yet read, so the pause must
        // be the first call in this test that starts a service.
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals(AppseeBackgroundUploader.class.getName(), request.getComponent().getClassName());
        // The reason is sent as an int extra holding the enum's ordinal; the default of -1 makes a
        // missing extra fail the check.
        assertEquals(UploadReason.SESSION_END.ordinal(), request.getIntExtra("", -1));

        // stop: no activity is left visible, so the session ends
        assertFalse(Uploader.getInstance().isSessionEnded());
        controller.stop();
        assertTrue(Uploader.getInstance().isSessionEnded());
    }
}
