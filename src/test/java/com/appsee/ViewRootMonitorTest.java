/*
 * Drives ViewRootMonitor under Robolectric against a real activity window. Each test starts from a
 * shown, focused activity and a new session, then checks how the monitor finds roots, wraps the
 * window callback, hooks shown views and masks blocked ids, and how the shared display state
 * reports its size. Tests that change SDK_INT or Settings put them back in finally blocks, because
 * both stay in effect for the tests that run after them.
 */
package com.appsee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ViewRootMonitorTest {
    private Activity activity;
    private Button button;

    @Before
    public void showActivity() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        // The controller is only created here, so the button becomes the content view before
        // start, resume and visible run.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        activity = controller.get();
        button = new Button(activity);
        activity.setContentView(button);
        // windowFocusChanged(true) makes this window the focused root that getFocusedRoot returns
        // later.
        controller.start().resume().visible().windowFocusChanged(true);
        ViewRootMonitor.getInstance().cancelUpdates();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a focused root the display is looked up through a hidden service name (DeviceInfo:282)
        SessionManager.getInstance().endSession(false);
        SessionManager.getInstance().startSession();
    }

    @Test
    public void hooksTheActivityWindowAndRecordsItsInput() throws Exception {
        // findRoot maps a view to the ActivityListener of the window that holds it.
        ActivityListener root = ViewRootMonitor.getInstance().findRoot(button);
        assertSame(activity.getWindow(), root.getWindow());
        assertSame(root, ViewRootMonitor.getInstance().getFocusedRoot());

        // What RootScanTask does for each root; the visible views are read through hidden field names (ActivityListener:164)
        assertThrows(NoSuchFieldException.class, root::installTouchHook);
        // The callback is read after installTouchHook has thrown, so the wrapper is already in
        // place before the failing field lookup.
        Window.Callback hook = activity.getWindow().getCallback();
        assertTrue(hook instanceof WindowCallbackWrapper);

        // As once the video's first frame is encoded (ScreenRecorder:648): until then the session time is -1
        Field startTime = ScreenRecorder.class.getDeclaredField("startTime");
        startTime.setAccessible(true);
        startTime.setLong(ScreenRecorder.getInstance(), SystemClock.elapsedRealtime());

        int[] at = new int[2];
        // The touch lands 5 pixels inside the button's top-left corner, in window coordinates, so
        // both events hit the button.
        button.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        hook.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        // The up follows the down 50 ms later at the same point, which makes a tap; TouchTracker
        // keeps both events, hence the count of 2.
        hook.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        assertEquals(2, TouchTracker.getInstance().getEvents().size());
        // GestureTracker gets the tap but finds none of its samples: EventRecord keeps every field under one
        // hidden key (EventRecord:12-16), so getPointerId() reads the time (GestureTracker:158-159); no TAP follows

        hook.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActionType.BACK, InteractionTracker.getInstance().drainEvents(false).get(0).getType());
    }

    @Test
    public void belowApi29TheRootsAreTheWindowManagersViews() throws Exception {
        // WindowManagerGlobal.mViews, a list from API 19
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            // fetchRootViews returns an array, so it is wrapped in a list to look for the
            // activity's decor view.
            assertTrue(Arrays.asList(ViewRootMonitor.getInstance().fetchRootViews()).contains(activity.getWindow().getDecorView()));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
        }
    }

    @Test
    public void aHookedTextFieldRecordsEachChangeOnceAndABlockedIdIsMaskedInItsFirstScan() throws Exception {
        EditText field = new EditText(activity);
        // The field gets fixed 200 by 100 params, and the looper is idled so the field is attached
        // before findRoot looks for its window.
        activity.addContentView(field, new ViewGroup.LayoutParams(200, 100));
        shadowOf(Looper.getMainLooper()).idle();
        ActivityListener root = ViewRootMonitor.getInstance().findRoot(field);
        Settings.getInstance().setScreenRecordingEnabled(false);
        try {
            // what the root hands on for the views it finds shown, on two passes (ActivityListener:141)
            ViewRootMonitor.getInstance().collect(root, List.of(field));
            // Collecting the same field a second time must not hook it again; the single
            // TEXT_CHANGE below checks this.
            ViewRootMonitor.getInstance().collect(root, List.of(field));
            // a view shown after one hooked on an earlier pass is hooked too
            ViewRootMonitor.getInstance().collect(root, List.of(field, button));
            // A ViewTouchDelegate on the button shows that the third pass hooked it.
            assertTrue(button.getTouchDelegate() instanceof ViewTouchDelegate);
            InteractionTracker.getInstance().clearEvents();
            field.setText("typed");
            List<ReportEntry> actions = InteractionTracker.getInstance().drainEvents(true);
            assertEquals(1, actions.size());
            assertEquals(ActionType.TEXT_CHANGE, actions.get(0).getType());

            // the frame's scan (ScreenRecorder:427) right after the button's id is blocked
            button.setId(8);
            ViewMasker.getInstance().blockId(8);
            View decor = activity.getWindow().getDecorView();
            ViewMasker.getInstance().scan(List.of(decor));
            // The cache maps each scanned root to its masks, and each mask key refers to a view;
            // one of them must be the button.
            assertTrue(ViewMasker.getInstance().getRectCache().get(decor).keySet().stream().anyMatch(mask -> mask.get() == button));
        } finally {
            // The id is unblocked even on failure, so later tests do not mask views with id 8.
            ViewMasker.getInstance().unblockId(8);
            Settings.getInstance().setScreenRecordingEnabled(true);
        }
    }

    @Test
    public void keepsTheDisplayStateInPortraitForm() {
        SharedState state = DeviceInfo.getSharedState();
        assertEquals(ScreenOrientation.PORTRAIT, state.getOrientation(true));
        int width = state.getScreenSize(false).getWidth();
        int height = state.getScreenSize(false).getHeight();
        assertTrue(width < height);

        // After the switch to landscape, isLandscape(true) follows the new qualifiers, while
        // getScreenSize(false) keeps the portrait width and height read above.
        RuntimeEnvironment.setQualifiers("+land");
        assertTrue(state.isLandscape(true));
        assertEquals(width, state.getScreenSize(false).getWidth());
        assertEquals(height, state.getScreenSize(false).getHeight());
    }
}
