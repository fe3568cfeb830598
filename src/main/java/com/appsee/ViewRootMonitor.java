/*
 * Tracks the app's window roots as ActivityListener objects and reports orientation changes. The
 * single instance schedules its Debouncer when it is built. Each update runs a RootSyncTask and
 * then compares the orientation. A sync reads the window manager's root views, drops roots whose
 * view has gone, and wraps new views that hold a Window or PopupWindow. Readers copy or scan roots
 * under lock, and the static accessors at the end give code outside the class the lock, both
 * lists, the counter and the private methods.
 */
package com.appsee;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inspector.WindowInspector;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the application's window roots (activity windows, dialogs, popups), polled from the window manager,
 * and passes orientation changes on to the session and the keyboard monitor.
 */
public class ViewRootMonitor implements ViewCollector {
    /**
     * Delay handed to the Debouncer that drives the polling.
     */
    private static final int UPDATE_INTERVAL_MS = 1000;
    /**
     * Built lazily by getInstance, which is synchronized on the class so that two threads cannot
     * each create a monitor.
     */
    private static ViewRootMonitor instance;
    /**
     * Guards roots in getRoots, findRoot and getFocusedRoot; syncRoots takes it only inside
     * findRoot.
     */
    private final Object lock = new Object();
    private final List<ActivityListener> roots = new ArrayList<>();
    private final List<View> views = new ArrayList<>();
    private final TimingCounter syncTimer = CounterRegistry.getInstance().getCounter(Uploader.decode(""));
    private final Debouncer updater = new Debouncer(new ResourceReleaseTask(this), UPDATE_INTERVAL_MS);
    /**
     * Null until the first update, so that update always records the first orientation it reads.
     */
    private ScreenOrientation orientation = null;

    private ViewRootMonitor() {
        updater.schedule();
    }

    public static synchronized ViewRootMonitor getInstance() {
        if (instance == null) {
            instance = new ViewRootMonitor();
        }
        return instance;
    }

    /**
     * Returns a copy, so callers can iterate it while a sync changes the list.
     */
    public List<ActivityListener> getRoots() {
        synchronized (lock) {
            return new ArrayList<>(roots);
        }
    }

    public ActivityListener findRoot(View view) {
        synchronized (lock) {
            for (ActivityListener root : roots) {
                // Compares against the view's root view, so any view inside a window finds that
                // window's root; null when no root matches.
                if (root.getView() == view.getRootView()) {
                    return root;
                }
            }
        }
        return null;
    }

    public ActivityListener getFocusedRoot() {
        synchronized (lock) {
            // Scans from the end, so when several roots report window focus, the one added last
            // wins.
            for (int i = roots.size() - 1; i >= 0; i--) {
                View view = roots.get(i).getView();
                if (view != null && view.hasWindowFocus()) {
                    return roots.get(i);
                }
            }
        }
        return null;
    }

    // The window manager's root views; below API 29 its mViews: a View[] up to API 18, a list from API 19
    @TargetApi(29)
    public Object[] fetchRootViews() throws Exception {
        // API 17 and up read the WindowManagerGlobal singleton and older releases read
        // WindowManagerImpl.getDefault; a null mViews gives an empty array.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            boolean global = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
            Object manager = Class.forName(global ? "android.view.WindowManagerGlobal" : "android.view.WindowManagerImpl")
                    .getMethod(global ? "getInstance" : "getDefault").invoke(null);
            Object rootViews = ReflectUtils.getFieldValue(manager, "mViews");
            if (rootViews instanceof List) {
                return ((List<?>) rootViews).toArray();
            }
            return rootViews == null ? new Object[0] : (Object[]) rootViews;
        }
        return WindowInspector.getGlobalWindowViews().toArray();
    }

    @TargetApi(Build.VERSION_CODES.N)
    public boolean isInMultiWindowMode() throws Exception {
        ActivityListener root = getFocusedRoot();
        // A release before N or no focused root gives false, and so does a focused window whose
        // callback is not an Activity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || root == null) {
            return false;
        }
        Window.Callback callback = root.getWrappedCallback();
        return callback instanceof Activity && ((Activity) callback).isInMultiWindowMode();
    }

    // Polls the roots again from now on
    public void cancelUpdates() {
        updater.cancel();
        updater.schedule();
    }

    public void stop() {
        // Stops the polling first, then leaves the clearing to a ClearTask on the dispatcher.
        updater.cancel();
        TaskDispatcher.runTask(new ClearTask(this));
    }

    @Override
    public void collect(ActivityListener root, List<View> views) {
        // Each collected view list goes to that root's installTouchDelegates.
        root.installTouchDelegates(views);
    }

    private void syncRoots() throws Exception {
        // Appends every current root view to views, which the removal and wrapping steps below
        // both read.
        for (Object view : fetchRootViews()) {
            views.add((View) view);
        }
        // Walks backwards, so removing by index does not shift roots still to be checked; a root
        // is dropped once its view is missing from views.
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (!views.contains(roots.get(i).getView())) {
                roots.remove(i);
            }
        }
        for (View view : views) {
            if (findRoot(view) != null) {
                continue;
            }
            // A view becomes a root only if it holds a Window field or, failing that, a
            // PopupWindow field; a view with neither is skipped and tried again on the next sync.
            Object target = ReflectUtils.getFieldByType(view, Window.class);
            if (target == null) {
                target = ReflectUtils.getFieldByType(view, PopupWindow.class);
            }
            if (target != null) {
                ActivityListener root = new ActivityListener(target, view, this);
                // The callback is patched before the root is added, so every root in roots is
                // already patched.
                root.patchActivityCallback();
                roots.add(root);
            }
        }
    }

    private void update() throws Exception {
        // The root sync runs in this thread and finishes before the orientation is read.
        new RootSyncTask(this).execute();
        ScreenOrientation current = DeviceInfo.getSharedState().getOrientation(true);
        // Compared by identity. Example: portrait then landscape records landscape once and passes
        // it to KeyboardMonitor; a later poll still in landscape does nothing.
        if (current != orientation) {
            orientation = current;
            SessionManager.getInstance().recordState(current);
            KeyboardMonitor.getInstance().setStateFor(current);
        }
    }

    /**
     * These static accessors hand the private lock, lists, counter and methods to code outside the
     * class.
     */
    public static Object getLock(ViewRootMonitor monitor) {
        return monitor.lock;
    }

    public static List<ActivityListener> getRootList(ViewRootMonitor monitor) {
        return monitor.roots;
    }

    public static List<View> getViews(ViewRootMonitor monitor) {
        return monitor.views;
    }

    public static TimingCounter getFocusMonitor(ViewRootMonitor monitor) {
        return monitor.syncTimer;
    }

    public static void syncRootsStatic(ViewRootMonitor monitor) throws Exception {
        monitor.syncRoots();
    }

    public static void runUpdate(ViewRootMonitor monitor) throws Exception {
        monitor.update();
    }
}
