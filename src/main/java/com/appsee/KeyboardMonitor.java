/*
 * Tracks whether the soft keyboard is showing, using two sources. The first is a visibility check
 * that compares each root view's visible frame with the display size. The second is a set of
 * proxies placed on fields of the input method manager, so that intercepted calls can mark the
 * keyboard shown or hidden directly. Both paths end in setKeyboardShown, which stamps the time,
 * updates state under the lock, may schedule a delayed toggle task, and notifies the listener when
 * the state changes. Static accessors expose private state to other classes.
 */
package com.appsee;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Locale;

public class KeyboardMonitor {
    private static final String SERVICE_INTERFACE_NAME = "";
    private static final String SERVICE_CLASS_NAME = "";
    private static final String CALLBACK_INTERFACE_NAME = "";
    /**
     * These arrays are filled in the private constructor, so they are set only after getInstance
     * has run once.
     */
    private static Class<?>[] serviceInterfaces;
    private static final String CALLBACK_CLASS_NAME = "";
    private static Class<?>[] callbackInterfaces;
    private static KeyboardMonitor instance;
    private static final String TARGET_METHOD_NAME = "";
    /**
     * Minimum gap between two state changes from the frame check. A detected change sooner than
     * this after the last change is ignored.
     */
    private static final long MIN_INTERVAL_MS = 500;
    /**
     * Delay before the toggle task posted by scheduleShow runs on the main looper.
     */
    public static final long DELAY_MS = 1000;
    private boolean keyboardShown;
    private long lastChangeTime = 0;
    private KeyboardStateListener listener = null;
    /**
     * True while a toggle task is scheduled. checkKeyboardVisibility skips measuring while it is
     * set.
     */
    private boolean pending = false;
    private InputMethodManager imm = (InputMethodManager) AppContextHolder.getContext().getSystemService(Uploader.decode(""));
    private WindowManager wm = (WindowManager) AppContextHolder.getContext().getSystemService(ScreenWatcher.xorString(""));
    private final Object lock = new Object();

    /**
     * Reused buffers that each check refills, so a check allocates no new objects for them.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private Rect visibleFrame = new Rect();

    private KeyboardMonitor() {
        try {
            serviceInterfaces = new Class[]{Class.forName("")};
            callbackInterfaces = new Class[]{Class.forName("")};
        } catch (ClassNotFoundException ex) {
            Logger.logException(ex, Uploader.decode(""));
        }
    }

    // Replaces a field of the input method manager with a proxy that reports the calls made through it.
    private void installProxy(Class<?>[] interfaceTypes, String targetManager, String field) throws Exception {
        // On Android P and later nothing is replaced, and only the frame-based check remains.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return;
        }

        Object targetValue;

        Context context = AppContextHolder.getContext();

        targetValue = ReflectUtils.getFieldValue(this.imm, field);

        // The field is replaced only when it holds an instance of exactly the named class. A later
        // call finds the proxy there and leaves it alone, which lets checkKeyboardVisibility call
        // installProxy on every run.
        if (targetValue != null && targetValue.getClass().equals(Class.forName(targetManager))) {
            Object proxy = Proxy.newProxyInstance(context.getClassLoader(),
                    interfaceTypes,
                    new InvocationTarget(this, targetValue));
            ReflectUtils.setFieldValue(this.imm, field, proxy);
        }
    }

    public boolean isPending() {
        synchronized (this.lock) {
            return this.pending;
        }
    }

    public boolean isKeyboardShown() {
        synchronized (this.lock) {
            return this.keyboardShown;
        }
    }

    public void setListener(KeyboardStateListener l) {
        this.listener = l;
    }

    public void checkKeyboardVisibility() throws Exception {
        // Runs only during an active session with keyboard tracking and monitoring both enabled.
        if (!SessionManager.getInstance().isActive() || !Settings.getInstance().isTrackingKeyboard() || !Settings.getInstance().isKeyboardMonitored()) {
            return;
        }

        installProxy(serviceInterfaces, "", Uploader.decode(""));
        installProxy(callbackInterfaces, "", ScreenWatcher.xorString(""));

        if (isPending()) {
            return;
        }

        if (ViewRootMonitor.getInstance().isInMultiWindowMode()) {
            return;
        }

        List<ActivityListener> roots = ViewRootMonitor.getInstance().getRoots();

        if (roots == null || roots.isEmpty()) {
            return;
        }

        long gap = 0;
        boolean isShown = false;

        for (int index = 0; index < roots.size(); index++) {
            ActivityListener root = roots.get(index);
            // A root with no window or no view ends the whole check, not just the handling of that
            // root.
            if (root.getWindow() == null) {
                return;
            }

            View viewToCheck = root.getView();
            if (viewToCheck == null) {
                return;
            }

            this.wm.getDefaultDisplay().getMetrics(this.displayMetrics);
            viewToCheck.getWindowVisibleDisplayFrame(this.visibleFrame);

            // Only windows spanning the full display width count. Example: height 1920, visible
            // bottom 1100 and threshold 0.15 give a gap of 820, which exceeds 288, so the keyboard
            // counts as shown. Being shown on any one root is enough. The gap keeps the last
            // nonzero difference for the log message.
            if (this.visibleFrame.width() == this.displayMetrics.widthPixels) {
                isShown |= (Math.abs(this.displayMetrics.heightPixels - this.visibleFrame.bottom) > (Settings.getInstance().getKeyboardThreshold() * (double) this.displayMetrics.heightPixels));

                if (this.visibleFrame.bottom != this.displayMetrics.heightPixels) {
                    gap = Math.abs(this.displayMetrics.heightPixels - this.visibleFrame.bottom);
                }
            }
        }

        // A change is applied only when the measured state differs and more than 500 ms have
        // passed since the last change from either path.
        long diff = DeviceInfo.getElapsedRealtime() - this.lastChangeTime;
        if (isKeyboardShown() != isShown && diff > MIN_INTERVAL_MS) {
            setKeyboardShown(isShown, String.format(Locale.US, Uploader.decode(""), gap), true);
        }
    }

    public void setStateFor(ScreenOrientation screenType) {
        // Landscape orientations request the toggle task. It is scheduled only if the keyboard is
        // already shown; otherwise pending is cleared.
        scheduleShow(screenType == ScreenOrientation.LANDSCAPE || screenType == ScreenOrientation.REVERSE_LANDSCAPE, true);
    }

    /**
     * Static accessors that take the instance, for callers that need its private fields.
     * setPendingOf returns the value it stored.
     */
    public static InputMethodManager getInputMethodManager(KeyboardMonitor monitor) {
        return monitor.imm;
    }

    public static KeyboardStateListener getListener(KeyboardMonitor monitor) {
        return monitor.listener;
    }

    public static void dispatch(KeyboardMonitor monitor, String method, Object[] args) throws Exception {
        monitor.handleMethodCall(method, args);
    }

    public static boolean isPendingOf(KeyboardMonitor monitor) {
        return monitor.pending;
    }

    public static boolean setPendingOf(KeyboardMonitor monitor, boolean newPending) {
        monitor.pending = newPending;
        return newPending;
    }

    public static synchronized KeyboardMonitor getInstance() {
        if (instance == null) {
            instance = new KeyboardMonitor();
        }

        return instance;
    }

    private void setKeyboardShown(boolean isShown, String reason, boolean auto) throws Exception {
        // The time is stamped before the multi-window check, so even an ignored show restarts the
        // 500 ms interval.
        this.lastChangeTime = DeviceInfo.getElapsedRealtime();
        if (isShown && ViewRootMonitor.getInstance().isInMultiWindowMode()) {
            return;
        }

        synchronized (this.lock) {
            Logger2.logFormatted(1, ScreenWatcher.xorString(""), new Object[]{isShown, reason});
            boolean cachedState = this.keyboardShown;
            this.keyboardShown = isShown;
            // A show may set pending through scheduleShow, and a hide always clears it, so the
            // listener below receives the resulting pending state. Calls from the frame check pass
            // auto as true, and calls from intercepted methods pass false.
            if (isShown) {
                scheduleShow(DeviceInfo.getSharedState().isLandscape(!auto), auto);
            } else {
                this.pending = false;
            }
            KeyboardStateListener current = this.listener;
            // The listener is told only about an actual change, and this happens inside the lock,
            // so the state change and the notification stay in order.
            if (current != null && isShown != cachedState) {
                current.onStateChangedDetailed(isShown, this.pending);
            }
        }
    }

    // Handles a call intercepted by one of the installed proxies.
    private void handleMethodCall(String methodName, Object[] args) throws Exception {
        // Method names are compared with fixed names: two mark the keyboard shown, two mark it
        // hidden, one inspects a key event and one records a screen view. Any other call is
        // ignored.
        if (methodName.equals(ScreenWatcher.xorString("")) ||
                methodName.equals(Uploader.decode(""))) {
            setKeyboardShown(true, ScreenWatcher.xorString(""), false);
            return;
        }

        if (methodName.equals(Uploader.decode("")) ||
                methodName.equals(ScreenWatcher.xorString(""))) {
            setKeyboardShown(false, Uploader.decode(""), false);
        } else {
            if (methodName.equals(ScreenWatcher.xorString(""))) {
                // The second argument must be a KeyEvent, and a Back key release while the
                // keyboard shows counts as a hide. Every call with this name returns here, so it
                // never reaches the screen-view check.
                if (args != null && args.length >= 2 && (args[1] instanceof KeyEvent)) {
                    KeyEvent keyEvent = (KeyEvent) args[1];
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP &&
                            isKeyboardShown()) {
                        setKeyboardShown(false, Uploader.decode(""), false);
                        return;
                    }
                }

                return;
            }

            if (methodName.equals(ScreenWatcher.xorString(""))) {
                InteractionTracker.getInstance().recordScreenView();
            }
        }
    }

    private void scheduleShow(boolean enabled, boolean fromDidShow) {
        // Scheduling needs both the request and a shown keyboard. For example, in landscape with
        // the keyboard shown, pending becomes true and the task runs 1000 ms later on the main
        // thread.
        if (enabled && isKeyboardShown()) {
            this.pending = true;
            new Handler(Looper.getMainLooper()).postDelayed(new FullscreenToggleTask(this, fromDidShow), DELAY_MS);
        } else {
            this.pending = false;
        }
    }
}
