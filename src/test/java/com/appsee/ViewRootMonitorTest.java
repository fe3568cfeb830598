package com.appsee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Button;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewRootMonitorTest {
    private Activity activity;
    private Button button;

    @Before
    public void showActivity() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        activity = controller.get();
        button = new Button(activity);
        activity.setContentView(button);
        controller.start().resume().visible().windowFocusChanged(true);
        ViewRootMonitor.getInstance().cancelUpdates();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a focused root the display is looked up through a hidden service name (Clock:280)
        SessionManager.getInstance().endSession(false);
        SessionManager.getInstance().startSession();
    }

    @Test
    public void hooksTheActivityWindowAndRecordsItsInput() throws Exception {
        ActivityListener root = ViewRootMonitor.getInstance().findRoot(button);
        assertSame(activity.getWindow(), root.getWindow());
        assertSame(root, ViewRootMonitor.getInstance().getFocusedRoot());

        // What FlushTask does for each root; the visible views are read through hidden field names (ActivityListener:166)
        assertThrows(NoSuchFieldException.class, root::installTouchHook);
        Window.Callback hook = activity.getWindow().getCallback();
        assertTrue(hook instanceof WindowCallbackWrapper);

        // As once the video's first frame is encoded (ScreenRecorder:648): until then the session time is -1
        Field startTime = ScreenRecorder.class.getDeclaredField("startTime");
        startTime.setAccessible(true);
        startTime.setLong(ScreenRecorder.getInstance(), SystemClock.elapsedRealtime());

        int[] at = new int[2];
        button.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        hook.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        hook.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        assertEquals(2, TouchTracker.getInstance().getEvents().size());
        // GestureTracker gets the tap but finds none of its samples: EventRecord keeps every field under one
        // hidden key (EventRecord:12-16), so getCode() reads the time (GestureTracker:158-159); no TAP follows

        hook.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActionType.BACK, InteractionTracker.getInstance().drainEvents(false).get(0).getType());
    }

    @Test
    public void keepsTheDisplayStateInPortraitForm() {
        SharedState state = Clock.getSharedState();
        assertEquals(ScreenOrientation.PORTRAIT, state.getOrientation(true));
        int width = state.getScreenSize(false).getWidth();
        int height = state.getScreenSize(false).getHeight();
        assertTrue(width < height);

        RuntimeEnvironment.setQualifiers("+land");
        assertTrue(state.loadPackageInfo(true));
        assertEquals(width, state.getScreenSize(false).getWidth());
        assertEquals(height, state.getScreenSize(false).getHeight());
    }
}
