/*
 * Tracks one window-like target, either a Window or a PopupWindow, together with its root view and
 * a ViewCollector, holding the target and view only through weak references. For a Window it
 * captures the callback present at construction. getWrappedCallback unwraps that callback through
 * known wrapper classes, and patchActivityCallback and shouldWrapCallback inspect the result.
 * installTouchHook puts a WindowCallbackWrapper on the window or a WindowTouchListener on the
 * popup, and the static forwarders pass touch events to TouchTracker. reportVisibleViews gathers
 * the shown navigable views, narrows them by any menu set through assignMenu, and hands them to
 * the collector.
 */
package com.appsee;

import android.app.Activity;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityListener {
    /**
     * Maps each registered wrapper class to the name of its field that holds the wrapped callback.
     * It is filled once by the static block, and classes that fail to load are left out.
     */
    private static HashMap<Class<?>, String> wrapperTouchWatcherClasses = new HashMap<>();
    /**
     * Result of unwrapping originalCallback. It is computed on the first getWrappedCallback call
     * and reused until clearActivityReferences drops it.
     */
    private Window.Callback resolvedCallback;
    private View.OnTouchListener touchListener;
    private static Class<?> callbackClass;

    private WeakReference<Menu> menuRef;
    private WeakReference<Object> targetRef;
    private WeakReference<View> viewRef;
    /**
     * The last views list narrowed against this listener's menu, held weakly; filterViewsByMenu
     * sets it, and clearing the menu clears it.
     */
    private WeakReference<List<View>> touchedViewsRef;

    /**
     * Strong reference to the window callback present at construction. It is never updated
     * afterwards, so it still holds the earlier callback after installTouchHook replaces the
     * window's callback.
     */
    private Window.Callback originalCallback;
    private ViewCollector listener;

    // Known callback wrapper classes and the field holding the wrapped callback
    static {
        wrapperTouchWatcherClasses.clear();
        registerCallbackClass(TouchDetector.unmask(""),
                              BitmapCanvas.decodeXor(""));

        registerCallbackClass(TouchDetector.unmask(""),
                              BitmapCanvas.decodeXor(""));

        registerCallbackClass("",
                              TouchDetector.unmask(""));
        registerCallbackClass(BitmapCanvas.decodeXor(""),
                              TouchDetector.unmask(""));
        registerCallbackClass(BitmapCanvas.decodeXor(""),
                              TouchDetector.unmask(""));
        registerCallbackClass(BitmapCanvas.decodeXor(""),
                              TouchDetector.unmask(""));
        registerCallbackClass(BitmapCanvas.decodeXor(""),
                              TouchDetector.unmask(""));
    }

    public ActivityListener( Object target,  View view,  ViewCollector listener) throws Exception {
        targetRef = new WeakReference<>(target);
        viewRef = new WeakReference<>(view);
        this.listener = listener;

        if (target != null) {
            if ((target instanceof Window)) {
                originalCallback = ((Window) target).getCallback();
                // Without a callback there is nothing to unwrap or hook, so the constructor stops
                // here, and getWrappedCallback returns null for this listener.
                if (originalCallback == null) {
                    Logger.logException(null, TouchDetector.unmask(""));
                    return;
                }
            } else if (target instanceof PopupWindow) {
                // The popup's current touch interceptor is read by reflection so that
                // installTouchHook can tell whether its own listener is already in place.
                touchListener = (View.OnTouchListener) ReflectUtils.getFieldValue(target,
                                                                                  BitmapCanvas.decodeXor(""));
            }
        }
    }

    private Window.Callback getOriginalCallback() {
        return originalCallback;
    }

    public Object getTarget() {
        return targetRef.get();
    }

    public View getView() {
        return viewRef.get();
    }

    public static View.OnTouchListener getTouchListener(ActivityListener t) {
        return t.touchListener;
    }

    public void patchActivityCallback() throws Exception {
        Window.Callback wcb = getWrappedCallback();
        boolean isTrackingEnabled = Uploader.isLifecycleTrackingSupported();

        // Acts only when lifecycle tracking is unsupported and the unwrapped callback is an
        // Activity. A session watcher from Uploader is written into a field of the activity and
        // into a field of the object read from it, and the activity is then reported visible.
        if (!isTrackingEnabled && (wcb instanceof Activity)) {
            Object fieldValue = ReflectUtils.getFieldValue(wcb,
                                                           TouchDetector.unmask(""));
            ActivityInstrumentation aw = Uploader.getInstance().createSessionWatcher();
            ReflectUtils.setFieldValue(wcb,
                                       BitmapCanvas.decodeXor(""),
                                       aw);
            ReflectUtils.setFieldValue(fieldValue,
                                       TouchDetector.unmask(""),
                                       aw);
            Uploader.getInstance().onActivityVisibility((Activity) wcb, true);
        }
    }

    public Window getWindow() {
        Object targetObj = targetRef.get();
        if (targetObj instanceof Window) {
            return (Window) targetObj;
        }
        return null;
    }

    public void installTouchHook() throws Exception {
        if (Settings.getInstance().isTouchTracking() && SessionManager.getInstance().isActive()) {
            Object tobj = targetRef.get();
            if (tobj instanceof Window) {
                // A listener built on a window that was already hooked sees the wrapper as its
                // original callback and returns, so wrappers are never stacked.
                if (getOriginalCallback() instanceof WindowCallbackWrapper) return;
                WindowCallbackWrapper windowCallback = new WindowCallbackWrapper(this);
                ((Window) tobj).setCallback(windowCallback);
                reportVisibleViews();
            } else if (tobj instanceof PopupWindow) {
                // touchListener is the interceptor read at construction, so a popup that was
                // already hooked when this listener was built keeps its listener.
                if (touchListener instanceof WindowTouchListener) return;
                PopupWindow pw = (PopupWindow) tobj;
                WindowTouchListener wrapper = new WindowTouchListener(this, null);
                pw.setTouchInterceptor(wrapper);
            }
        }
    }

    public void reportVisibleViews() throws Exception {
        if (listener == null) {
            return;
        }
        boolean active = SessionManager.getInstance().isActive();
        // Reporting needs an active session with view tracking and hierarchy tracking both
        // enabled; otherwise nothing is collected.
        boolean isHierarchyTracking = active && Settings.getInstance().isViewTracking() && Settings.getInstance().isHierarchyTracking();
        if (active && isHierarchyTracking ) {
            List<View> touchedViews = findTouchableViews();
            // An empty or missing list is never passed to the collector.
            if (touchedViews != null && !touchedViews.isEmpty()) {
                filterViewsByMenu(touchedViews);
                listener.collect(this, touchedViews);
            }
        }
    }

    /**
     * Class.forName failures are ignored, so wrapper classes absent at runtime are simply not
     * registered.
     */
    private static void registerCallbackClass(String callbackName  ,  String wrapperField  ) {
        try {
            Class<?> question = Class.forName(callbackName);
            if (callbackName.equals("")) {
                callbackClass = question;
            }
            wrapperTouchWatcherClasses.put(question, wrapperField);
        } catch (ClassNotFoundException e) {
        }
    }

    private List<View> findTouchableViews() throws Exception {

        Object tobj = targetRef.get();
        if ( tobj == null) return null;
        List<View> views = null;

        if ( tobj instanceof Window) {
            // For a window, an array field of the window is read by reflection, then a view field
            // of each non-null element. The first element that yields a non-empty list of shown
            // views wins, and later elements are not examined.
            Object[] roots = (Object[]) ReflectUtils.getFieldValue(getWindow(),
                                                                   TouchDetector.unmask(""));
            if(roots != null && roots.length > 0){
                for ( Object root : roots) {
                    if (root != null) {
                        View rootView = (View) ReflectUtils.getFieldValue(root,
                                                                          BitmapCanvas.decodeXor(""));
                        views = collectShownViews( rootView);
                        if (views != null && !views.isEmpty()) {
                            return views;
                        }
                    }
                }
            }
        } else if ( tobj instanceof PopupWindow) {
            // For a popup, the root view given at construction is searched instead.
            views = collectShownViews( getView() );
            if (views != null && !views.isEmpty()) {
                return views;
            }
        }
        return null;
    }

    private List<View> collectShownViews( View rootView) {
        List<View> shownViews;

        if ( rootView == null || !rootView.isShown()) {
            return null;
        } else {
            shownViews = ViewUtils.findNavigableViews( rootView);

            // drop the collected views that are not shown
            for (int i = shownViews.size() - 1; i >= 0; i--) {
                View view = shownViews.get(i);
                if (!view.isShown()) {
                    shownViews.remove(i);
                }
            }

            return shownViews;
        }

    }

    public List<View> getTouchedViews() {
        if (touchedViewsRef != null) {
            return touchedViewsRef.get();
        } else {
            return null;
        }
    }

    private void filterViewsByMenu( List<View> views) throws Exception {
        if (targetRef.get() instanceof PopupWindow) {
            // For popup windows, apply the menu filter of every earlier root that has a menu
            List<ActivityListener> roots = ViewRootMonitor.getInstance().getRoots();
            // Only roots that come before this popup in ViewRootMonitor's list are applied, so a
            // popup at index 0 or absent (-1) is not filtered. Each earlier root with a menu runs
            // its own filter on this popup's list; a window root then removes non-matching views
            // and keeps the list as its touched views.
            int thisRootIx = roots.indexOf(this);
            if (thisRootIx > 0) {
                for (int i = 0; i < thisRootIx; i++) {
                    ActivityListener prevRoot = roots.get(i);
                    if (prevRoot.getMenu() != null) {
                        prevRoot.filterViewsByMenu(views);
                    }
                }
            }
        } else {
            Menu menu = getMenu();
            if (menu == null) {
                return;
            }
            // The list is remembered even if every view in it is removed below.
            touchedViewsRef = new WeakReference<>(views);
            for (int i = views.size() - 1; i >= 0; i--) {
                View view = views.get(i);
                MenuItem menuItem = ViewUtils.getMenuItem(view);
                int j = 0;
                for (; j < menu.size(); j++) {
                    // A view is removed when its menu item is null or equal to none of the menu's
                    // items. For example, with items A and B, views mapped to A, to C and to
                    // nothing leave only the A view.
                    if (menu.getItem(j).equals(menuItem)) {
                        break;
                    }
                }

                // remove views that match no item of the menu
                if (j >= menu.size()) {
                    views.remove(i);
                }
            }
        }
    }

    public Menu getMenu() {
        return menuRef != null ? menuRef.get() : null;
    }

    public Window.Callback getWrappedCallback() throws Exception {
        Window.Callback currentCallback = getOriginalCallback();

        if (currentCallback != null) {
            // Unwrapping runs once; its result, including the fallback to the original callback,
            // is cached in resolvedCallback.
            if (resolvedCallback == null) {
                try {
                    Window.Callback wrapperCallback = wrapCallback(currentCallback);
                    // Follow nested wrappers up to the configured depth
                    int countTries = 1;
                    // Steps continue while the unwrapped value is non-null and fewer than
                    // getMaxWrapDepth steps have been taken, with resolvedCallback trailing one
                    // step behind. With a limit of 3 and a chain where O wraps A, A wraps B and B
                    // wraps C, the result is B and C is fetched but unused. With a limit of 1 the
                    // loop never runs and the original callback is used.
                    while (wrapperCallback != null && countTries < Settings.getInstance().getMaxWrapDepth()) {
                        countTries ++;
                        resolvedCallback = wrapperCallback;
                        wrapperCallback = wrapCallback(wrapperCallback);
                    }
                } catch (MissingFieldException e) {
                    // When a callback cannot be unwrapped this way, the window's context is used
                    // if it implements Window.Callback. Otherwise the failure is logged and the
                    // result is whatever was resolved so far, or the original callback.
                    Window win = getWindow();

                    if (win != null && win.getContext() != null && (win.getContext() instanceof Window.Callback)) {
                        resolvedCallback = (Window.Callback) getWindow().getContext();
                    } else {
                        Logger.logError(e, BitmapCanvas.decodeXor(""), win != null ? win.getContext() : null);
                    }
                }
            }

            // Fall back to the original callback
            if (resolvedCallback == null) {
                resolvedCallback = originalCallback;
            }
        } else {
            return null;
        }

        return resolvedCallback;
    }

    private Window.Callback wrapCallback(Window.Callback question) throws Exception {
        // From API 28 (P), a callback of callbackClass makes unwrapping throw
        // MissingFieldException, which getWrappedCallback handles through the window's context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && question != null) {
            if ((callbackClass != null && callbackClass.isInstance(question)) || question.getClass().getName().equals("")) {
                throw new MissingFieldException();
            }
        }

        // A callback that is an instance of a registered class is unwrapped through that class's
        // field, taken from the first match in the map's iteration.
        for (Map.Entry<Class<?>, String> entry : wrapperTouchWatcherClasses.entrySet()) {
            if (entry.getKey().isInstance(question)) {
                return (Window.Callback) ReflectUtils.getFieldValue(question, entry.getValue());
            }
        }

        // With field wrapping enabled, any field of type Window.Callback is used as a last resort;
        // a null result ends the unwrapping chain.
        if (Settings.getInstance().isFieldWrapping()) {
            return (Window.Callback) ReflectUtils.getFieldByType(question, Window.Callback.class);
        } else {
            return null;
        }
    }

    public boolean shouldWrapCallback() throws Exception {
        Object obj = targetRef.get();
        // True only for a Window target whose unwrapped callback ViewUtils.isDialogCallback
        // accepts; a popup target always gives false.
        if ( (( obj instanceof Window) ) && ViewUtils.isDialogCallback( getWrappedCallback())) {
            return true;
        }
        return false;
    }

    private void setMenu( Menu menu) {
        if (menu == null) {
            // Clearing the menu also drops the touched-views list that was narrowed against it.
            menuRef = null;
            touchedViewsRef = null;
        } else {
            menuRef = new WeakReference<>(menu);
        }
    }

    private void watchTextChanges( EditText editText) {
        editText.addTextChangedListener(new TextChangeListener(this));
    }

    private void dispatchTouchEvent( MotionEvent touchEvent, View currentTarget) throws Exception {
        TouchTracker.getInstance().onTouchEvent(touchEvent, currentTarget);
    }

    private static final String emptyString = "";

    @Override
    public String toString() {
        // Every failure is caught here: an error while unwrapping is logged and the callback is
        // shown as absent, and any other error falls back to Object.toString.
        try {
            Object target = getTarget();
            View view = getView();
            boolean isShown = (view != null && view.isShown());
            String targetDescription;

            if (target == null) {
                targetDescription = BitmapCanvas.decodeXor("");
            } else {
                targetDescription = new StringBuilder().insert(0, target.getClass().getName()).append(TouchDetector.unmask(""))
                        .append(target.hashCode()).toString();
            }

            Window.Callback wrappedCallback = null;
            try {
                wrappedCallback = getWrappedCallback();
            } catch (Exception e) {
                Logger.logException(e,
                                    new StringBuilder().insert(0,
                                                               BitmapCanvas.decodeXor("")).append(targetDescription).toString());
            }
            return String.format(TouchDetector.unmask(""),
                                 targetDescription,
                                 view != null ? view.getClass().getName() : BitmapCanvas.decodeXor(""),
                                 isShown,
                                 wrappedCallback != null ? wrappedCallback.getClass().getName() : TouchDetector.unmask(""));
        } catch (Exception e) {
            Logger.logException(e,
                                BitmapCanvas.decodeXor(""));
            return super.toString();
        }
    }

    /**
     * Static accessors let other classes reach private state and methods. forwardTouchEvent
     * reports a touch against this listener's root view, and forwardTouchEventToView against the
     * view it is given.
     */
    public static Window.Callback peekCallback(ActivityListener t) {

        return t.getOriginalCallback();
    }

    public static void assignMenu(ActivityListener t, Menu menu) {
        t.setMenu(menu);
    }

    public static void forwardTouchEvent(ActivityListener t, MotionEvent event) throws Exception {
        t.handleTouchEvent(event);
    }

    private void handleTouchEvent(MotionEvent touchEvent) throws Exception {
        View currentTarget = getView();
        dispatchTouchEvent(touchEvent, currentTarget);
    }

    public static void forwardTouchEventToView(ActivityListener t, MotionEvent event, View view) throws Exception {
        t.dispatchTouchEvent(event, view);
    }

    public void installTouchDelegates(List<View> children) {

        for (View child : children) {
            // Views that already carry a ViewTouchDelegate are skipped, so repeated calls neither
            // stack delegates nor add a second text listener; any other touch delegate a view had
            // is replaced.
            if (child.getTouchDelegate() instanceof ViewTouchDelegate) {
                continue;
            }
            child.setTouchDelegate(new ViewTouchDelegate(this, child));
            if (child instanceof EditText) {
                watchTextChanges((EditText) child);
            }
        }
    }

    public void clearActivityReferences(Activity activityContext) {
        // Both callbacks are strong references, so they are dropped when either one is the given
        // activity. After that, getWrappedCallback returns null because originalCallback is gone.
        if (activityContext != null && (activityContext.equals(originalCallback) || activityContext.equals(resolvedCallback))) {
            originalCallback = null;
            resolvedCallback = null;
        }
    }
}
