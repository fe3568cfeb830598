package com.appsee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {
    private Activity activity;

    // The display is read through the focused window; without one, through a hidden service name (DeviceInfo:282)
    @Before
    public void showActivity() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        ViewRootMonitor.getInstance().cancelUpdates();
        shadowOf(Looper.getMainLooper()).idle();
        SessionManager.getInstance().endSession(false);
    }

    // A4: a tap on a text field flags whether the tapped field's id is unique, whatever child was touched
    @Test
    public void aTextFieldTapFlagsTheTappedFieldsId() throws Exception {
        LinearLayout column = new LinearLayout(activity);
        EditText unique = new EditText(activity);
        EditText twin = new EditText(activity);
        EditText otherTwin = new EditText(activity);
        unique.setId(1);
        twin.setId(2);
        otherTwin.setId(2);
        column.addView(unique);
        column.addView(twin);
        column.addView(otherTwin);
        activity.setContentView(column);
        SessionManager.getInstance().startSession();
        // as once the video's first frame is encoded (ScreenRecorder:648): until then no event has a time
        ReflectionHelpers.setField(ScreenRecorder.getInstance(), "startTime", SystemClock.elapsedRealtime());
        InteractionTracker tracker = InteractionTracker.getInstance();
        tracker.clearEvents();
        try {
            tracker.recordTouch(unique, twin, null, null);
            tracker.recordTouch(twin, unique, null, null);
        } finally {
            ReflectionHelpers.setField(ScreenRecorder.getInstance(), "startTime", 0L);
        }
        List<ReportEntry> taps = tracker.drainEvents(true);
        assertEquals(2, taps.size());
        assertEquals(ActionType.TEXT_FIELD_TAP, taps.get(0).getType());
        assertEquals(true, ReflectionHelpers.getField(taps.get(0), "flagged"));
        assertEquals(false, ReflectionHelpers.getField(taps.get(1), "flagged"));
    }

    // D: a flush's payload gets the running session's interval; the final one gets it closed, and once
    @Test
    public void thePayloadGetsEachSessionsIntervalOnce() throws Exception {
        SessionManager manager = SessionManager.getInstance();
        SessionTimer timer = SessionTimer.getInstance();
        long before = System.currentTimeMillis();
        manager.startSession();
        JSONArray flushed = SessionTimer.toJsonArray(timer.takeSessions(false));
        timer.stop(); // as finishSession does before the final payload (SessionManager:199)
        long after = System.currentTimeMillis();
        JSONArray last = SessionTimer.toJsonArray(timer.takeSessions(true));

        assertEquals(1, flushed.length());
        assertEquals(1, last.length());
        long start = last.getJSONArray(0).getLong(0);
        long end = last.getJSONArray(0).getLong(1);
        assertEquals(flushed.getJSONArray(0).getLong(0), start);
        assertTrue(before <= start && start <= end && end <= after);
        assertTrue(timer.takeSessions(false).isEmpty());

        // a session ended without a final payload leaves nothing for the next one's
        manager.endSession(false);
        manager.startSession();
        manager.endSession(false);
        long restart = System.currentTimeMillis();
        manager.startSession();
        JSONArray next = SessionTimer.toJsonArray(timer.takeSessions(false));
        assertEquals(1, next.length());
        assertTrue(next.getJSONArray(0).getLong(0) >= restart);
        manager.endSession(false);
        assertFalse(manager.isActive());
    }
}
