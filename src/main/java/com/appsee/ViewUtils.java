package com.appsee;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TabWidget;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ViewUtils {

    // Reusable buffers for location and frame queries
    private static final int[] screenLocationBuffer = new int[2];
    private static final int[] windowLocationBuffer = new int[2];
    private static final Rect frameBuffer = new Rect();

    // Window type used when the window hosting a view is unknown
    private static int defaultWindowType = 10000;

    // Empty string constant
    public static final String emptyString = "";

    // Map of each view kind to its corresponding view classes
    private static HashMap<ViewKind, List<Object>> classesByKind;

    // Lists holding classes of views that qualify as clickable, scrollable, or focusable
    private static List<Object> clickableClasses;
    private static List<Object> scrollableClasses;
    private static List<Object> focusableClasses;
    // List of view classes relevant for navigation
    private static List<Object> navigableClasses;

    // Weak references to views, split by window focus, and a read-only view of the combined result
    private static final ArrayList<WeakReference<View>> focusedViewRefs = new ArrayList<>();
    private static final ArrayList<WeakReference<View>> unfocusedViewRefs = new ArrayList<>();
    private static final List<WeakReference<View>> allViewRefs = Collections.unmodifiableList(ViewUtils.unfocusedViewRefs);

    private static ViewFilter animatingFilter = new AnimatingViewFilter();
    private static ViewFilter rippleFilter = new RippleViewFilter();
    private static ViewFilter busyFilter = new BusyViewFilter();
    private static ViewFilter flaggedFilter = new FlaggedViewFilter();

    // Static initializer to populate view classifications
    static {
        try {
            scrollableClasses = new ArrayList<>(); // List of views capable of scrolling (e.g., ListView, ScrollView)
            clickableClasses = new ArrayList<>(); // List of views recognized as clickable elements
            focusableClasses = new ArrayList<>(); // List of views that can receive focus
            navigableClasses = new ArrayList<>();// List of views recognized as navigational elements
            classesByKind = new HashMap<>();  // Mapping of ViewKind enum values to corresponding view classes
            // Add default base Android view classes that are scrollable
            scrollableClasses.add(AbsListView.class);
            scrollableClasses.add(ScrollView.class);


            // Add default base Android view classes that are clickable
            clickableClasses.add(AbsListView.class);
            clickableClasses.add(SeekBar.class);
            clickableClasses.add(Button.class);
            clickableClasses.add(ImageButton.class);
            clickableClasses.add(EditText.class);
            clickableClasses.add(TabWidget.class);

            initClassKinds();
            clickableClasses.addAll(classesByKind.get(ViewKind.FOCUSABLE_NAVIGATION));
            clickableClasses.addAll(classesByKind.get(ViewKind.NAVIGATION));
            clickableClasses.addAll(classesByKind.get(ViewKind.CLICKABLE_CONTAINER));
            clickableClasses.addAll(classesByKind.get(ViewKind.FOCUSABLE_CONTROL));
            clickableClasses.addAll(classesByKind.get(ViewKind.FOCUSABLE_WIDGET));
            clickableClasses.addAll(classesByKind.get(ViewKind.FOCUSABLE_COLLECTION));
            clickableClasses.addAll(classesByKind.get(ViewKind.FOCUSABLE_GROUP));
            clickableClasses.addAll(classesByKind.get(ViewKind.BUSY_CONTROL));

            focusableClasses.add(Button.class);
            focusableClasses.add(ImageButton.class);
            focusableClasses.addAll(classesByKind.get(ViewKind.FOCUSABLE_NAVIGATION));
            focusableClasses.addAll(classesByKind.get(ViewKind.FOCUSABLE_WIDGET));
            focusableClasses.addAll(classesByKind.get(ViewKind.FOCUSABLE_COLLECTION));
            focusableClasses.addAll(classesByKind.get(ViewKind.FOCUSABLE_CONTROL));
            focusableClasses.addAll(classesByKind.get(ViewKind.FOCUSABLE_GROUP));

            navigableClasses.addAll(classesByKind.get(ViewKind.FOCUSABLE_NAVIGATION));
            navigableClasses.addAll(classesByKind.get(ViewKind.NAVIGATION));
        } catch (Exception e) {
            Logger.logException(e, Uploader.decode(""));
        }
    }

    /**
     * Determines whether a given view should be considered interactive based on its class type.
     *
     * @param view - The view instance to evaluate for interactivity. Must not be null
     *
     * @return {@code true} if the view is an instance of one of the focusable classes,
     * {@code false} otherwise
     */
    public static boolean isInteractive(View view) {
        return ViewUtils.matchesAnyFilter(focusableClasses, view);
    }

    /**
     * Calculates the bounding rectangle of the provided view within the context of its window.
     * This metric reflects the view’s visible dimensions and its position in the window.
     *
     * @param view - The target view to measure. It must be attached to a window for accurate coordinates
     *
     * @return A non-null {@link Rect} containing the view's window coordinates (left, top, right, bottom)
     * If the view is null, the returned rect is empty
     */
    private static Rect getWindowBounds(View view) {
        Rect bounds = new Rect(); // Initialize an empty rectangle for storing result
        if (view == null) return bounds; // Guard against null input

        // Get the visible area of the view in global (screen) coordinates
        view.getGlobalVisibleRect(bounds);

        // Get the view’s position relative to its containing window
        view.getLocationInWindow(windowLocationBuffer);

        // Reconstruct the bounds in window coordinate space rather than screen space
        bounds.set(
                windowLocationBuffer[0],                                // X-offset
                windowLocationBuffer[1],                                // Y-offset
                windowLocationBuffer[0] + bounds.width(),     // Right = left + width
                windowLocationBuffer[1] + bounds.height()     // Bottom = top + height
        );

        return bounds;
    }


    /**
     * Reads an internal boolean state of the given {@link View} through reflection.
     *
     * @param view - The view instance to check for a flagged state.
     *
     * @return {@code true} if the internal state is set, otherwise {@code false}.
     */
    private static boolean isFlagged(View view) {
        try {
            if (view != null) {
                // Retrieve an internal object from the view using reflection
                Object flagValue = ReflectUtils.getFieldValueFrom(
                        view,
                        View.class,
                        Uploader.decode("")
                );

                if (flagValue != null) {// Read a nested field of that object
                    Object result = ReflectUtils.getFieldValue(
                            flagValue,
                            NameValueList.unscramble("")
                    );
                    // Return true only if the result is a Boolean set to TRUE
                    return Boolean.TRUE.equals(result);
                }
            }
        } catch (Exception ex) {
            Logger.logException(ex, Uploader.decode(""));
        }

        // Default return value if the field cannot be read or is null
        return false;
    }


    /**
     * Checks whether a view of the busy-capable kind reports a non-zero internal state,
     * read by invoking an internal method through reflection.
     *
     * @param view - The view to check
     *
     * @return {@code true} if the view reports a non-zero state; {@code false} otherwise
     */
    private static boolean hasBusyFlag(View view) {
        if (view != null && isInKind(ViewKind.BUSY_CONTROL, view)) {
            try {
                if (((Integer) ReflectUtils.invokeMethodInferred(view, NameValueList.unscramble(""), 0, new Object[0])).intValue() != 0) {
                    return true;
                }
            } catch (Exception e) {
                // Reflection failures count as not busy
            }
        }
        return false;
    }


    /**
     * Determines whether the specified {@link View} is currently marked as "busy".
     * This is a utility helper that delegates to the internal implementation.
     *
     * @param target - The {@link View} instance to evaluate.
     *
     * @return {@code true} if the view is deemed busy; {@code false} otherwise.
     */
    public static boolean isBusyView(View target) {
        return hasBusyFlag(target);
    }


    /**
     * Checks whether a ripple drawable on a given {@link View} is currently active.
     * {@link RippleDrawable} exists only on Android Lollipop (API 21) and above.
     * <p>
     * <b>Warning:</b> This method accesses internal Android framework implementation
     * details, which may not be guaranteed across devices or Android versions.
     *
     * @param view - The {@link View} instance whose ripple state should be evaluated.
     *
     * @return {@code true} if the ripple effect is active and in-progress; {@code false} otherwise.
     */
    private static boolean isRippleActive(View view) {
        if (view == null) return false;
        Drawable drawable = view.getBackground();
// Check if the background drawable is a RippleDrawable
        if (drawable != null && drawable instanceof RippleDrawable) {
            try {
// Either of two internal fields can mark the ripple as active
                boolean isTransitionState = ReflectUtils.getFieldValue(drawable, Uploader.decode("")) != null || Boolean.TRUE.equals(ReflectUtils.getFieldValue(drawable, NameValueList.unscramble("")));
                if (isTransitionState)
                    return true;
// Read the number of internal ripple entries
                Object rawRunningCount = ReflectUtils.getFieldValue(drawable, Uploader.decode(""));
                if (rawRunningCount == null) {
                    NameValueList.unscramble("");
                    Logger2.logMessage(2, Uploader.decode(""));
                    throw new IllegalStateException(NameValueList.unscramble(""));
                }
                int runningStates = (int) rawRunningCount;// For API levels below 23, fallback to simple count check
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return runningStates > 0;
                }
// For API 23+, inspect each entry
                if (runningStates > 0) {
                    Object rawStateArray = ReflectUtils.getFieldValue(drawable, Uploader.decode(""));
                    if (rawStateArray == null) {
                        NameValueList.unscramble("");
                        Logger2.logMessage(2, Uploader.decode(""));
                        throw new IllegalStateException(NameValueList.unscramble(""));
                    }
                    Object[] stateCollections = (Object[]) rawStateArray;
// Check each entry to see if any is still animating
                    for (int i = 0; i < runningStates; i++) {
                        boolean isComplete = (Boolean) ReflectUtils.invokeMethod(
                                stateCollections[i],
                                Uploader.decode(""),
                                null,
                                new Object[0]
                        );
                        if (!isComplete) {
                            return true; // At least one is not finished = still animating
                        }
                    }
                }
            } catch (Exception ignored) {
                // Reflection failures count as inactive
                return false;
            }
            return false;
        }
        return false;
    }


    /**
     * Performs a visual presence check by sampling the four corners of the given view,
     * excluding the outermost pixels to reduce boundary ambiguity. This can help detect
     * whether the view is actually rendered visibly on the screen.
     *
     * @param view - The {@link View} to inspect for visibility at corner offsets
     *
     * @return {@code true} if at least one of the sampled corners yields a hittable result,
     * or {@code false} if all four corners appear non-visible or the view is too small
     */
    public static boolean isVisibleAtCorners(View view) {
        Rect screenBounds = getScreenBounds(view);

        int width = view.getWidth();
        int height = view.getHeight();

        // Reject views that are too small to sample from
        if (width < 2 || height < 2) return false;
        // Offset sample points inward to avoid potential border artifacts
        return isPointHittable(view, screenBounds.left + 1, screenBounds.top + 1)
                || isPointHittable(view, screenBounds.right - 1, screenBounds.top + 1)
                || isPointHittable(view, screenBounds.left + 1, screenBounds.bottom - 1)
                || isPointHittable(view, screenBounds.right - 1, screenBounds.bottom - 1);
    }

    /**
     * Determines whether the specified view is an instance of one of the navigable classes.
     *
     * @param view - The view to evaluate
     * @return {@code true} if the view is considered navigable; {@code false} otherwise
     */
    public static boolean isNavigable(View view) {
        return ViewUtils.matchesAnyFilter(navigableClasses, view);
    }

    /**
     * Attempts to load a {@link Class} by its fully qualified name.
     *
     * @param className - The fully qualified name of the class (must not be null)
     *
     * @return The corresponding {@link Class} object if found, otherwise {@code Constants.class}
     */
    private static Class<?> loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger2.logMessage(1, NameValueList.unscramble("").concat(className));
            return Constants.class;
        }
    }

    /**
     * Determines whether a given view is currently displaying an active ripple animation or effect.
     *
     * @param view - The view to evaluate
     *
     * @return {@code true} if the view has a visible ripple effect; {@code false} otherwise
     */
    public static boolean isRippleVisible(View view) {
        return isRippleActive(view);
    }

    /**
     * Checks whether a view is currently undergoing an animation.
     *
     * @param view - The view to examine
     *
     * @return {@code true} if the view is animating; {@code false} otherwise
     */
    public static boolean isAnimating(View view) {
        return isAnimationRunning(view);
    }

    /**
     * Returns the first view in the given list that is currently visible and has positive dimensions.
     *
     * @param views - The list of views to search through
     * @param <T>   - The type of the view
     *
     * @return The first shown view with non-zero dimensions, or `null` if none found
     */
    public static <T extends View> T firstShownView(List<T> views) {
        if (views == null || views.isEmpty()) return null;
        for (T view : views) {
            if (view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) return view;
        }
        return null;
    }

    /**
     * Finds the first flagged view (see {@link #isFlaggedView}) in the hierarchies of the given list.
     *
     * @param views - The list of views to search
     *
     * @return The first matching view, or `null` if none found
     */
    public static View findFirstFlagged(List<View> views) {
        return findFirstMatching(views, flaggedFilter);
    }

    /**
     * Finds the first view with an active ripple in the hierarchies of the given list.
     *
     * @param views - The list of views to search
     *
     * @return The first matching view, or `null` if none found
     */
    public static View findFirstRippling(List<View> views) {
        return findFirstMatching(views, rippleFilter);
    }

    /**
     * Initializes the mapping of {@link ViewKind} to collections of relevant view classes.
     * <p>
     * This method populates the {@code classesByKind} map by loading the classes
     * associated with each kind; classes that cannot be loaded are skipped.
     * It ensures that each {@link ViewKind} is initialized only once.
     */
    private static void initClassKinds() {
// Mapping of ViewKind enum to arrays of fully-qualified class names
        HashMap<ViewKind, String[]> classNameMap = new HashMap<>();
        classNameMap.put(ViewKind.FOCUSABLE_CONTROL, new String[]{
                NameValueList.unscramble(""), Uploader.decode(""), NameValueList.unscramble(""), Uploader.decode("")
        });
        classNameMap.put(ViewKind.FOCUSABLE_COLLECTION, new String[]{
                NameValueList.unscramble(""), Uploader.decode(""), NameValueList.unscramble(""), Uploader.decode("")
        });
        classNameMap.put(ViewKind.FOCUSABLE_WIDGET, new String[]{
                NameValueList.unscramble("")
        });
        classNameMap.put(ViewKind.CLICKABLE_CONTAINER, new String[]{
                Uploader.decode("")
        });
        classNameMap.put(ViewKind.FOCUSABLE_NAVIGATION, new String[]{
                NameValueList.unscramble(""), Uploader.decode(""), NameValueList.unscramble(""), Uploader.decode("")
        });
        classNameMap.put(ViewKind.NAVIGATION, new String[]{
                NameValueList.unscramble(""), Uploader.decode(""), NameValueList.unscramble(""), Uploader.decode(""), NameValueList.unscramble(""), Uploader.decode(""), NameValueList.unscramble("")
        });
        classNameMap.put(ViewKind.CONTAINER, new String[]{
                Uploader.decode(""), NameValueList.unscramble(""), Uploader.decode(""), NameValueList.unscramble("")
        });
        classNameMap.put(ViewKind.FOCUSABLE_GROUP, new String[]{
                Uploader.decode(""), NameValueList.unscramble(""), Uploader.decode("")
        });
        classNameMap.put(ViewKind.BUSY_CONTROL, new String[]{
                NameValueList.unscramble(""), Uploader.decode("")
        });
// Initialize classesByKind map only once for non-cached kinds
        for (ViewKind kind : classNameMap.keySet()) {
            if (!classesByKind.containsKey(kind)) {
                ArrayList<Object> resolvedClasses = new ArrayList<>();
                for (String className : classNameMap.get(kind)) {// Resolve each class name and filter out invalid ones
                    Class<?> clazz = loadClass(className);
                    if (clazz != null && clazz != Constants.class) {
                        resolvedClasses.add(clazz);
                    }
                }// Add the resolved class references to the result list
                classesByKind.put(kind, resolvedClasses);
            }
        }
    }

    /**
     * Extracts the dialog message text from a dialog view if available.
     *
     * @param view - The dialog view to inspect
     *
     * @return The dialog's message text, or `null` if not found
     */
    public static String getDialogMessage(View view) {
        if (view != null && view instanceof LinearLayout) {
            TextView messageView = (TextView) view.findViewById(android.R.id.message);

            if (messageView != null && !StringUtils.isEmptySequence(messageView.getText()))
                return messageView.getText().toString();
        }
        return null;
    }

    /**
     * Searches upward in the view hierarchy to find the nearest clickable ancestor of the given view.
     *
     * @param view - The starting view.
     *
     * @return The first clickable ancestor, or null if none is found.
     */
    public static View findClickableAncestor(View view) {
        if (view == null) return null;

        return findAncestorMatching(view, clickableClasses);
    }

    /**
     * Determines whether the given {@link AbsListView} is at its top-most scroll position,
     * meaning no further upward scrolling is possible.
     *
     * @param view - The {@link AbsListView} to evaluate.
     *
     * @return {@code true} if the list is at the top; {@code false} otherwise.
     */
    private static boolean isAtTop(AbsListView view) {
        if (view == null || view.getCount() == 0) return true;

        return view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
    }

    /**
     * Determines whether the specified {@link AbsListView} has scrolled to the very bottom
     * of its content.
     *
     * @param listView - The {@link AbsListView} instance to check
     *
     * @return {@code true} if the list is empty or fully scrolled to the bottom; {@code false} otherwise
     */
    private static boolean isAtBottom(AbsListView listView) {
        if (listView == null || listView.getCount() == 0) return true;

        return listView.getLastVisiblePosition() == listView.getCount() - 1 && listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }


    /**
     * Checks if the given {@link View} has an active animation currently in progress.
     *
     * @param view - The {@link View} to check
     *
     * @return {@code true} if the view has a running animation; {@code false} otherwise
     */
    private static boolean isAnimationRunning(View view) {
        if (view == null) return false;

        Animation anim = view.getAnimation();

        return anim != null && anim.hasStarted() && !anim.hasEnded();
    }

    /**
     * Recursively checks whether the view hierarchy rooted at the given {@code view}
     * contains a descendant (or itself) that is an instance of the specified class.
     *
     * @param view        - The root view from which to begin the search
     * @param targetClass - The class type to look for within the hierarchy
     *
     * @return {@code true} if a matching descendant is found; {@code false} otherwise
     */
    public static boolean hasDescendantOfClass(View view, Class<?> targetClass) {
        if (view == null) return false;
        if (targetClass.isInstance(view)) return true;

        // Recursively check child views if the current view is a container
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasDescendantOfClass(group.getChildAt(i), targetClass)) return true;
            }
        }

        return false;
    }

    /**
     * Constructs a descriptive string representation of a given view,
     * including its class name, ID, position, visibility, and state.
     *
     * @param view - The Android View to describe
     *
     * @return A formatted string summarizing key attributes of the view
     */
    public static String describeView(View view) {
        if (view == null) return emptyString;

        String textContent = null;
        try {
// Extract text if the view is a TextView
            if (view instanceof TextView) {
                String rawText = ((TextView) view).getText().toString();
                textContent = String.format(NameValueList.unscramble(""), rawText).replace(Uploader.decode(""), NameValueList.unscramble("")).replace(Uploader.decode(""), NameValueList.unscramble(""));
            }
// Build a rich descriptor string for debugging/logging purposes
            return String.format(Locale.US, Uploader.decode(""),
                    view.getClass().getName(),
                    view.getId(),
                    view.hashCode(),
                    formatRect(getScreenBounds(view)),
                    view.isShown(),
                    view.isClickable(),
                    view.isEnabled(),
                    isAnimationRunning(view),
                    (textContent != null ? (NameValueList.unscramble("") + textContent) : emptyString)
            );
        } catch (Exception e) {
            // Gracefully handle any formatting or access exceptions
            return null;
        }
    }

    /**
     * Recursively collects all views from the hierarchy that match any class from the {@code targets} list.
     *
     * @param root    - The root view from which traversal starts
     * @param targets - A list of classes or class names to match against
     * @param results - The output list where matches will be collected
     * @param <T>     - The generic view type
     */
    private static <T> void collectMatchingViews(View root, List<Object> targets, List<T> results) {
        if (root == null) return;
// Avoid processing the same view multiple times
        if (!results.contains(root) && matchesAnyFilter(targets, root)) {// Safely cast view to the expected generic type
            results.add((T) root);
        }
// Recurse into children if this view is a container
        if (!(root instanceof ViewGroup)) return;

        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            collectMatchingViews(group.getChildAt(i), targets, results);
        }
    }

    /**
     * Determines whether any visible descendant of the specified {@code targetClass}
     * exists within the hierarchy rooted at the given {@code view}.
     *
     * @param view        - The root view from which to begin the descendant search
     * @param targetClass - The class type to look for within the view hierarchy
     *
     * @return {@code true} if at least one visible instance of the class is found; {@code false} otherwise
     */
    public static boolean hasVisibleDescendant(View view, Class<?> targetClass) {// Retrieve all descendants of the view that match the specified class
        List<View> matchingViews = findViewsOfClass(view, targetClass);
// Return true if at least one visible and non-zero-sized view is found
        if (matchingViews != null && !matchingViews.isEmpty()) {
            for (View candidate : matchingViews) {
                if (candidate.isShown() && candidate.getWidth() > 0 && candidate.getHeight() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Recursively traverses upward from the given view to find the first clickable ancestor
     * (could be the view itself) that is currently visible and enabled.
     *
     * @param view - The starting view from which to search upward
     *
     * @return The nearest clickable ancestor if found; otherwise {@code null}
     */
    public static View findClickableUp(View view) {
        if (view == null) return null;
        if (view.isShown() && view.isEnabled() && view.isClickable()) return view;
        ViewParent parent = view.getParent();

        return parent != null && parent instanceof View ? findClickableUp((View) parent) : null;
    }

    /**
     * Determines whether the specified view has its internal flagged state set.
     *
     * @param v - The view to check
     *
     * @return {@code true} if the view is marked as flagged; {@code false} otherwise
     */
    public static boolean isFlaggedView(View v) {
        return isFlagged(v);
    }

    /**
     * Attempts to locate the most relevant {@link View} at the given coordinates (x, y)
     * using a depth-first search of the view hierarchy. Unless disabled by configuration,
     * it first looks for an enabled, clickable view at the point and, if one is found,
     * returns the top-most view inside it. Otherwise the top-most view under the root is returned.
     *
     * @param view - View tree rooted view.
     * @param x    - it's x coord.
     * @param y    - it's y coord.
     *
     * @return The {@link View} found at the specified point, or {@code null} if no suitable match is found
     */
    private static View findViewAt(View view, int x, int y) {
//First phase — strict filtering (clickable-only)
        if (!Settings.getInstance().shouldSkipClickableLookup()) {
            View strictHit = findTopViewAt(view, x, y, false);
            if (strictHit != null) {// Re-run top search rooted at the clickable hit
                return findTopViewAt(strictHit, x, y, true);
            }
        }
//Second phase — fallback (no clickability requirement)
        return findTopViewAt(view, x, y, true);
    }

    /**
     * Returns the first busy view (see {@link #isBusyView}) in the hierarchies of the given list.
     * This method applies the predefined {@code busyFilter}.
     *
     * @param views - The list of views to evaluate.
     *              Must not be null
     *
     * @return The first busy {@link View}; or null if none found
     */
    public static View findFirstBusy(List<View> views) {
        return findFirstMatching(views, busyFilter);
    }

    /**
     * Searches the view hierarchy starting from the given root view and returns
     * all views whose class names match any of the specified class names.
     *
     * @param view       - The root view where search begins.
     *                   May be null
     * @param classNames - A list of fully qualified class names to match.
     *                   Must not be null but may be empty
     *
     * @return A list of matching views. Never null; may be empty if no matches are found.
     */
    public static <T extends View> List<T> findViewsByClassName(View view, List<String> classNames) {// Result container for all matching views
        List<T> results = new ArrayList<>();
        collectViewsByName(view, classNames, results);
        return results;
    }

    public static <T extends View> List<T> findViewsMatching(View root, List<Object> matchList) {
        List<T> results = new ArrayList<>();
// Delegate traversal to a helper that checks for matches
        collectMatchingViews(root, matchList, results);
        return results;
    }

    /**
     * Recursively searches the view hierarchy starting from the given root view,
     * and returns a list of all views that are instances of the specified class.
     *
     * @param view        - The root view to start the search from
     * @param targetClass - The class type to match against views
     * @param <T>         - The type of views to return
     *
     * @return A list of views that are instances of the specified class
     */
    public static <T extends View> List<T> findViewsOfClass(View view, Class<?> targetClass) {
// List of classes to match against (single-element list)
        List<Object> classList = new ArrayList<>(1);

        List<T> results = new ArrayList<>();
        classList.add(targetClass);// Delegate search logic to a generalized method

        collectMatchingViews(view, classList, results);

        return results;
    }

    /**
     * Determines whether the specified {@link AbsListView} is scrollable,
     * meaning it is not fully scrolled to both top and bottom.
     *
     * @param listView - The {@link AbsListView} to check
     *
     * @return {@code true} if the list can be scrolled; {@code false} otherwise
     */
    public static boolean canScroll(AbsListView listView) {
        boolean atTop = isAtTop(listView);
        boolean atBottom = isAtBottom(listView);
// The list can scroll if it's not both at the top and at the bottom
        return !atTop || !atBottom;
    }

    /**
     * Checks if one view is a descendant of another view in the view hierarchy.
     *
     * @param child  The potential descendant view.
     * @param parent The potential ancestor view.
     *
     * @return true if {@code child} is {@code parent} or one of its descendants, false otherwise.
     */
    private static boolean isDescendantOf(View child, View parent) {
        while (child != null) {
            if (child.equals(parent)) return true;
// Move up to the parent view
            ViewParent parentView = child.getParent();
            child = (parentView != null && parentView instanceof View) ? (View) parentView : null;
        }
        return false;
    }

    public static View findFirstAnimating(List<View> views) {
        return findFirstMatching(views, animatingFilter);
    }

    /**
     * Rotates and translates a given screen point to account for
     * the current device orientation.
     *
     * @param point - The original point to be rotated
     *
     * @return A {@link Point} adjusted to match the current screen orientation
     */
    public static Point rotatePoint(Point point) {
        Dimension imageSize = DeviceInfo.getSharedState().getScreenSize(true);
        ScreenOrientation currentOrientation = DeviceInfo.getSharedState().getOrientation();

        if (currentOrientation == ScreenOrientation.ROTATION_0) {
// No rotation: use original point
            return point;
        }
        if (currentOrientation == ScreenOrientation.ROTATION_180) {
// Invert both axes
            return new Point(imageSize.getWidth() - point.x, imageSize.getHeight() - point.y);
        }
        if (currentOrientation == ScreenOrientation.ROTATION_270) {
// Swap X/Y and invert the new X
            return new Point(imageSize.getWidth() - point.y, point.x);
        }
        if (currentOrientation == ScreenOrientation.ROTATION_90) {
// Swap X/Y and invert the new Y
            return new Point(point.y, imageSize.getHeight() - point.x);
        }
// Unknown rotation: fallback to original point
        return point;
    }

    /**
     * Returns the text of the first non-empty, shown, and non-zero-sized {@link TextView} found in the given view's hierarchy.
     *
     * @param view - The root view to inspect
     *
     * @return The visible text content of the first matching TextView, or {@code null} if none are found
     */
    public static String getFirstVisibleText(View view) {
        List<TextView> textViews = findViewsOfClass(view, TextView.class);
        if (!textViews.isEmpty()) {// Iterate through candidate items to find the first valid one
            for (TextView textView : textViews) {// Check if the view has non-empty text
                if (StringUtils.isEmptySequence(textView.getText())) continue;
// Check if the view is shown on screen and has valid dimensions
                if (textView.isShown() && textView.getWidth() > 0 && textView.getHeight() > 0) {// Return the text content of the first valid TextView
                    return textView.getText().toString();
                }
            }
        }
// No suitable TextView found
        return null;
    }

    /**
     * Returns a list of all views in the hierarchy rooted at the given view
     * that are considered navigable, based on a predefined set of classes.
     *
     * @param view - The root view from which to search
     *
     * @return A list of navigable views found within the given view hierarchy.
     */
    public static List<View> findNavigableViews(View view) {
        return findViewsMatching(view, navigableClasses);
    }

    /**
     * Retrieves the adapter position (index) of the item in the given {@link AbsListView}
     * that is located at the specified Y-coordinate within the window.
     *
     * @param list        - The {@link AbsListView} to search within
     * @param yCoordinate - The Y position in window coordinates
     *
     * @return The adapter position of the item, or {@code AdapterView.INVALID_POSITION} if not found
     */
    @TargetApi(Build.VERSION_CODES.P)
    public static int getPositionAtY(AbsListView list, int yCoordinate) {
        try {// Convert Y from window coordinates to coordinates relative to the list
            Rect windowBounds = ViewUtils.getWindowBounds(list);
            int localY = yCoordinate - windowBounds.top;
// On older Android versions, use reflection to access an internal method
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return (int) ReflectUtils.invokeMethodInferred(
                        list, NameValueList.unscramble(""), 1, new Object[]{localY}
                );
            }

            int numVisible = list.getChildCount();

            if (numVisible > 0) {// Determine column count for GridView or default to 1 for ListView
                int numColumns = (list instanceof GridView) ? ((GridView) list).getNumColumns() : 1;

                if (list.isStackFromBottom()) {// If stack from bottom, iterate to find the matching row
                    for (int i = numVisible - 1; i >= 0; i -= numColumns) {
                        if (localY >= list.getChildAt(i).getTop()) return list.getFirstVisiblePosition() + i;
                    }
                } else {// If stack from top, search forward
                    for (int i = 0; i < numVisible; i += numColumns) {
                        if (localY <= list.getChildAt(i).getBottom()) return list.getFirstVisiblePosition() + i;
                    }
                }
            }
        }// Log any unexpected errors with contextual data
        catch (Exception ex) {
            Logger.logError(ex, Uploader.decode(""), new Object[]{list.getClass().getName()});
        }
// Fallback if position could not be found
        return AdapterView.INVALID_POSITION;
    }

    /**
     * Counts how many views of a specific class are currently visible on the screen.
     *
     * @param view        - The root view to search from
     * @param targetClass - The class of the views to count
     *
     * @return The number of visible views matching the specified class
     */
    public static int countVisibleOfClass(View view, Class<?> targetClass) {
// Find all descendant views of the specified class
        List<View> matchingViews = findViewsOfClass(view, targetClass);
        if (matchingViews == null || matchingViews.isEmpty()) return 0;
        int visibleCount = 0;
// Count how many matching views are currently visible
        for (View candidate : matchingViews) {
            if (candidate.isShown()) visibleCount++;
        }
        return visibleCount;
    }

    /**
     * Formats a rectangle's boundaries into a string.
     *
     * @param rect - The {@link Rect} to format
     *
     * @return The formatted left, top, right and bottom values
     */
    private static String formatRect(Rect rect) {
        return String.format(Locale.US, NameValueList.unscramble(""), rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Recursively searches for the topmost {@link View} at the specified coordinates.
     * The search traverses the view hierarchy in reverse drawing order.
     *
     * @param view             - The root view to begin the search from.
     * @param x                - The X-coordinate to check.
     * @param y                - The Y-coordinate to check.
     * @param considerEnabling - If true, any shown view under the point qualifies;
     *                         if false, only enabled and clickable views are returned
     *
     * @return The top-most matching {@link View}, or {@code null} if none is found.
     */
    private static View findTopViewAt(View view, int x, int y, boolean considerEnabling) {// Null or invisible views cannot be interacted with — skip immediately
        if (view == null || !view.isShown()) return null;
// Compute screen bounds for validity checking
        Rect screenBounds = ViewUtils.getScreenBounds(view);
// If the point does not lie within this view’s bounds, skip traversal
        if (!containsPoint(screenBounds, x, y)) return null;
// If the view is a container (ViewGroup), traverse children in reverse z-order
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;// Iterate from top-most child to bottom
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                View hitChild = findTopViewAt(child, x, y, considerEnabling);
                if (hitChild != null) return hitChild;
            }
        }
// No matching child found — check if current view itself qualifies
        return considerEnabling || (view.isEnabled() && view.isClickable()) ? view : null;
    }

    /**
     * Checks whether the given {@link View} is among a predefined set of classes
     * associated with the specified {@link ViewKind}.
     *
     * @param viewKind - The {@link ViewKind} category to evaluate against
     * @param view     - The {@link View} instance to check.
     *
     * @return {@code true} if the view matches any class in the {@link ViewKind} group; {@code false} otherwise
     */
    public static boolean isInKind(ViewKind viewKind, View view) {
        return matchesAnyFilter(classesByKind.get(viewKind), view);
    }

    /**
     * Recursively dumps the view hierarchy starting from the given root view.
     *
     * @param view           - The root {@link View} to dump
     * @param indent         - The indentation string to visually reflect the depth in the hierarchy
     * @param isToLog        - If true, logs the hierarchy using the platform's logger
     *
     * @return A {@link String} representing the tree in a human-readable format
     */
    private static String dumpViewTree(View view, String indent, boolean isToLog) {
        if (view == null) return emptyString;
// Create a string builder to accumulate the hierarchy structure
        StringBuilder stringBuilder = new StringBuilder(indent + describeView(view));
// If logging is requested, output to Logcat for debugging
        if (isToLog)
            Log.d(emptyString, stringBuilder.toString());
        stringBuilder.append(Uploader.decode(""));
// If the view is a container, recursively process each child view
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;// Iterate through all child views in the group
            for (int i = 0; i < viewGroup.getChildCount(); i++) {// Recursively dump the child view and add to the string builder
                stringBuilder.append(dumpViewTree(viewGroup.getChildAt(i), indent + NameValueList.unscramble(""), isToLog));
            }
        }
// Return the entire view tree as a string
        return stringBuilder.toString();
    }

    /**
     * Recursively collects all views from the hierarchy that match any class name from the provided {@code classNames} list.
     *
     * @param root        - The root view from which traversal begins
     * @param classNames  - The list of class names to match against (case-insensitive)
     * @param collectedViews - The output list to which matching views will be added
     * @param <T>         - Generic type of the collected views
     */
    private static <T> void collectViewsByName(View root, List<String> classNames, List<T> collectedViews) {
        if (root == null) return;// Skip if already collected (prevents double matching)
        if (!collectedViews.contains(root) && matchesClassName(classNames, root)) {
            collectedViews.add((T) root); // Safe unchecked cast
        }
// Only traverse children if current node is a ViewGroup
        if (!(root instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            collectViewsByName(group.getChildAt(i), classNames, collectedViews);
        }
    }

    /**
     * Returns the nearest ancestor (or the view itself) of the specified type from the given view's parent hierarchy.
     *
     * @param view - The View to start searching from
     * @param ancestor - The view type to locate in the parent hierarchy
     *
     * @return The nearest ancestor of the given type or null if not found
     */
    public static View findAncestorOfClass(View view, Class<?> ancestor) {
        List<Object> list = new ArrayList<>(1);
        list.add(ancestor);

        return findAncestorMatching(view, list);
    }

    /**
     * Builds a textual representation of the current view tree.
     *
     * @param root        - The root view from which the view tree begins
     * @param logToFile   - Whether the output should also be passed to the log writer
     * @param includeView - Whether each line is also written to Logcat
     */
    public static void logViewTree(View root, boolean logToFile, boolean includeView) {// Generate a textual tree of the view hierarchy for diagnostics
        String tree = dumpViewTree(root, "", includeView);
// If file logging is enabled, hand the captured tree to the log writer
        if (logToFile)
            AppFileUtils.writeLog(tree);
    }

    public static boolean containsView(View root, View target) {
        if (root == null) return false;
// Direct match found
        if (root.equals(target)) return true;
// Recursively search child views if the root is a container
        if (root instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) root;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (containsView(viewGroup.getChildAt(i), target)) {
                    return true;
                }
            }
        }
// Target was not found in this subtree
        return false;
    }

    /**
     * Recursively searches the view hierarchy for the first {@link View} that is shown and matches the given {@link ViewFilter}.
     * This implementation performs a depth-first search, skipping subtrees of views that are not shown.
     *
     * @param root   - The root of the view tree to search from. May be null.
     * @param filter - The filter used to evaluate whether a view should be returned.
     *
     * @return The first {@link View} matching the filter, or {@code null} if no matching view is found.
     */
    private static View findViewMatching(View root, ViewFilter filter) {
// If the root is null, or not shown, exit immediately
        if (root == null) return null;
        if (!root.isShown()) return null;
// If the current view matches the filter, return it immediately
        if (filter.accept(root)) return root;
// Recurse into children if the view is a ViewGroup
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;// Traverse all children
            for (int i = 0; i < group.getChildCount(); i++) {// Recursive search; return early on match
                View child = findViewMatching(group.getChildAt(i), filter);
                if (child != null) return child;
            }
        }
// No matching view found in this hierarchy
        return null;
    }

    /**
     * Rotates and translates a given rectangle to match the current screen orientation.
     *
     * @param rect - The rectangle to rotate and position according to current display orientation
     *
     * @return A transformed {@link Rect} aligned with the current screen orientation,
     * or {@code null} if the rectangle is null or empty
     */
    public static Rect rotateRect(Rect rect) {
        if (rect == null) return null;
        if (rect.width() < 1 || rect.height() < 1) return null;
        Dimension imageSize = DeviceInfo.getSharedState().getScreenSize(true);
        ScreenOrientation currentOrientation = DeviceInfo.getSharedState().getOrientation();

        if (currentOrientation == ScreenOrientation.ROTATION_0) {
// No transformation needed
            return rect;
        }
        if (currentOrientation == ScreenOrientation.ROTATION_180) {
// Mirror vertically and horizontally
            return new Rect(imageSize.getWidth() - rect.right, imageSize.getHeight() - rect.bottom, imageSize.getWidth() - rect.left, imageSize.getHeight() - rect.top);
        }
        if (currentOrientation == ScreenOrientation.ROTATION_270) {
// Mirror and swap axes
            return new Rect(imageSize.getWidth() - rect.bottom, rect.left, imageSize.getWidth() - rect.top, rect.right);
        }
        if (currentOrientation == ScreenOrientation.ROTATION_90) {
// Swap axes and mirror vertically
            return new Rect(rect.top, imageSize.getHeight() - rect.right, rect.bottom, imageSize.getHeight() - rect.left);
        }
// Fallback for unknown/unsupported orientation
        return rect;
    }

    /**
     * Traverses the view hierarchy upward to find the nearest view
     * (the view itself included) that matches the provided class criteria.
     *
     * @param view - The starting view.
     *             May be null
     * @param matchList - The list of acceptable view types
     *
     * @return The first ancestor view that matches, or null if no match is found
     */
    private static View findAncestorMatching(View view, List<Object> matchList) {
        if (view == null) return null;
// If the current view matches the criteria, return it immediately
        if (matchesAnyFilter(matchList, view)) return view;
        ViewParent parent = view.getParent();
// Recurse upward through the view hierarchy
        return parent != null && parent instanceof View ? findAncestorMatching((View) parent, matchList) : null;
    }

    /**
     * Retrieves the {@link MenuItem} associated with a given {@link View} by invoking an internal accessor
     * through reflection.
     *
     * @param v - The {@link View} expected to contain a {@link MenuItem} reference via an internal method.
     *
     * @return The {@link MenuItem} instance retrieved from the given view, or {@code null} if the view is {@code null}.
     *
     * @throws Exception if the reflective method invocation fails or returns an unexpected type.
     */
    public static MenuItem getMenuItem(View v) throws Exception {
        if (v == null) return null;
// Use reflection to retrieve the MenuItem instance
        return (MenuItem) ReflectUtils.invokeMethod(v, Uploader.decode(""), null, new Object[0]);
    }

    /**
     * Determines whether the supplied {@link Window.Callback} instance belongs
     * to a dialog (e.g., an AlertDialog).
     *
     * @param callback - The {@link Window.Callback} instance to evaluate
     *
     * @return {@code true} if the callback is associated with a dialog; {@code false} otherwise
     */
    public static boolean isDialogCallback(Window.Callback callback) {
        String classname = null;
        if (callback != null) classname = callback.getClass().getName();

        return callback instanceof AlertDialog || NameValueList.unscramble("").equalsIgnoreCase(classname) || Uploader.decode("").equalsIgnoreCase(classname);
    }

    /**
     * Calculates the global bounds of a given {@link View} relative to the top-left corner of the device screen.
     * This includes any visibility/cropping logic in effect for the view.
     *
     * @param view - The {@link View} whose on-screen bounds should be calculated.
     *
     * @return A {@link Rect} representing the view's global visible bounds, or an empty {@link Rect} if the view is {@code null}.
     */
    public static Rect getScreenBounds(View view) {
// Fallback if the view is null — return an empty rectangle
        Rect bounds = new Rect();
        if (view == null)
            return bounds;
// Get the visible rectangle in global coordinates (accounts for cropping, scrolling, and offsets)
        view.getGlobalVisibleRect(bounds);
// Get the root view (window decor) and its absolute screen location
        View rootView = view.getRootView();

        rootView.getLocationOnScreen(screenLocationBuffer);
// Calculate final screen-space bounds by offsetting with root's screen position
        bounds.offset(screenLocationBuffer[0], screenLocationBuffer[1]);
        return bounds;
    }

    private static View findLastMatchingAncestor(View target, List<Object> targetClasses, View currentBest) {
        if (target == null) return currentBest;
        View bestMatch = currentBest;
// Update best match if current view qualifies
        if (matchesAnyFilter(targetClasses, target)) {
            bestMatch = target;
        }// Recurse upwards through ancestors
        ViewParent parent = target.getParent();
        return parent != null && parent instanceof View ? findLastMatchingAncestor((View) parent, targetClasses, bestMatch) : bestMatch;
    }

    /**
     * Checks whether the given {@link Rect} contains the point ({@code x}, {@code y}).
     *
     * @param rect - The rectangle representing the bounds of a view
     * @param x    - The x-coordinate of the point in screen space
     * @param y    - The y-coordinate of the point in screen space
     *
     * @return {@code true} if the point lies within the given rectangle;
     * {@code false} if the rectangle is invalid, degenerate, or the point is outside its bounds
     */
    private static boolean containsPoint(Rect rect, int x, int y) {
// Fast validation: ensure rectangle is valid and not zero-area
        if (rect.left >= rect.right || rect.top >= rect.bottom) return false;
// Check inclusive bounds: includes edges
        return rect.left <= x && x <= rect.right && rect.top <= y && y <= rect.bottom;
    }

    /**
     * Walks up the hierarchy to locate the outermost scrollable view among the view and its ancestors.
     *
     * @param view - The starting view for ancestor search
     *
     * @return The outermost scrollable ancestor or null if none is found
     */
    public static View findScrollableAncestor(View view) {
        return findLastMatchingAncestor(view, scrollableClasses, null);
    }

    /**
     * Attempts to retrieve an internal object from a {@link View} instance.
     * The field name used for reflection may vary based on Android API level and View subclass.
     * This method uses reflection to access internal state and should be used with caution.
     *
     * @param view - The view from which to extract the internal object.
     *
     * @return The internal object read from the view.
     *
     * @throws Exception if reflection fails or the expected field is not found.
     */
    public static Object getViewInternalObject(View view) throws Exception {
// On Android 7.0 (API 24) and higher, one specific view class uses a different field
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && view.getClass().getName().equals("")) {
            return ReflectUtils.getFieldValue(view, Uploader.decode(""));
        } else {// Default case
            return ReflectUtils.getFieldValue(view, NameValueList.unscramble(""));
        }
    }

    private static boolean matchesClassName(List<String> classNames, View view) {
        for (String name : classNames) {
            if (name.equalsIgnoreCase(view.getClass().getName())) return true;
        }
        return false;
    }

    private static boolean matchesAnyFilter(List<Object> targets, View view) {
        for (int i = 0, size = targets.size(); i < size; i++) {
            Object filter = targets.get(i);
// If it's a Class, use instanceof logic
            if (filter instanceof Class<?>) {
                if (((Class<?>) filter).isInstance(view)) return true;
            }
// If it's a String, compare class names
            else if (filter instanceof String) {
                String filterName = filter.toString();
                if (filterName.equalsIgnoreCase(view.getClass().getName())) return true;
            }
        }
        return false;
    }

    /**
     * Searches through the list of views and returns the first one that matches the specified {@link ViewFilter},
     * by evaluating each top-level view and recursively walking its hierarchy.
     *
     * <p>If a matching view is found anywhere in a subtree, that view is returned immediately.</p>
     *
     * @param views  - The list of candidate top-level views to search. Must not be {@code null}
     * @param filter - The filter used to determine if a view should be selected
     *
     * @return The first matching {@link View}, or {@code null} if no match is found
     */
    private static View findFirstMatching(List<View> views, ViewFilter filter) {
        for (int i = 0, size = views.size(); i < size; i++) {
            View root = views.get(i);// Attempt to find a match within this root's hierarchy
            View match = findViewMatching(root, filter);
// If match is found, return immediately
            if (match != null) return match;
        }
// No matching view found in any hierarchy
        return null;
    }

    /**
     * Finds the most relevant {@link View} at the coordinates specified by the given {@link MotionEvent}.
     * Adjusts for screen offset of the root view and delegates to {@code findViewAt(View, int, int)}.
     *
     * @param motionEvent - The motion event containing the touch coordinates.
     * @param rootView    - The root view to begin the search from.
     *
     * @return The most relevant {@link View}, or {@code null} if none is found
     */
    public static View findViewAtEvent(MotionEvent motionEvent, View rootView) {// Extract touch coordinates from the event
        short xCoord = (short) motionEvent.getX(motionEvent.getActionIndex());
        short yCoord = (short) motionEvent.getY(motionEvent.getActionIndex());
// Calculate screen-based coordinates of the root view

        Rect screenBounds = ViewUtils.getScreenBounds(rootView);
// Offset touch position to screen space and search for the target view
        return ViewUtils.findViewAt(rootView, (short) (xCoord + screenBounds.left), (short) (yCoord + screenBounds.top));

    }

    /**
     * Converts a {@link Drawable} into a {@link Bitmap}, drawing it onto a new {@link Canvas} surface.
     * Handles both {@link BitmapDrawable} directly and general drawables.
     *
     * @param drawable - The drawable to convert
     *
     * @return A {@link Bitmap} representation of the drawable's current state,
     * or {@code null} if it cannot be rendered
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
// Handle null input immediately
        if (drawable == null) return null;
// If not a BitmapDrawable, use its current state delegate
        if (!(drawable instanceof BitmapDrawable)) {
            drawable = drawable.getCurrent();
        }
// If state resolution failed (returned null), bail out
        if (drawable == null) return null;
        Bitmap result = null;
// Get current bounds for sizing
        Rect bounds = drawable.getBounds();
// If already a BitmapDrawable, return its raw bitmap
        if (drawable instanceof BitmapDrawable) {
            result = ((BitmapDrawable) drawable).getBitmap();
        } // Render the drawable if dimensions are defined and non-zero
        else if (bounds.width() > 0 && bounds.height() > 0) {

            int outWidth = bounds.width();
            int outHeight = bounds.height();

            Bitmap canvasBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(canvasBitmap);
// Scale the canvas to match drawable's bounds
            if (outWidth != bounds.width() || outHeight != bounds.height()) {
                canvas.scale((float) outWidth / bounds.width(), (float) outHeight / bounds.height());
            }

            drawable.draw(canvas);// Render drawable onto the canvas
            result = canvasBitmap;
        }
// Return the resulting bitmap or null if rendering failed
        return result;
    }

    /**
     * Checks if the provided view has a unique ID among views of the given class in its root hierarchy
     *
     * @param view - target view
     * @param kind - supposed kind of the view
     *
     * @return true if the view is unique, false otherwise
     */
    public static boolean hasUniqueIdForClass(View view, Class<?> kind) {
        return isUniqueIdInTree(view, toClassList(kind));
    }

    /**
     * Returns a string describing the position of the given view among the focusable views
     * of its root hierarchy, including its position within list or container ancestors.
     *
     * @param root - The view to describe
     *
     * @return A string representing the view's position
     */
    public static String describeTree(View root) {
        return getViewDescription(root, true, focusableClasses);
    }

    /**
     * Identifies the sequence index of a view among relevant child views within a given parent.
     *
     * @param target         - The view whose position is to be determined
     * @param parent         - The parent view in which to search
     * @param filteringClass - A list of classes to filter the relevant child views
     *
     * @return The 1-based index of the view among filtered children, or -1 if not found
     */
    private static int indexOfRelevantChild(View target, View parent, List<Object> filteringClass) {// Retrieve all children matching the provided classes within the parent view
        List<View> children = findViewsMatching(parent, filteringClass);
        int indexCal = 0;
        Collections.sort(children, new ViewPositionComparator());
// Search through each child to find the target or its ancestor
        for (; indexCal < children.size(); indexCal++) {
            View current = children.get(indexCal);
// If the current child is the target or is an ancestor of the target, return its index
            if (target == current || isDescendantOf(target, current)) return indexCal + 1;
        }// If no matching child is found, return -1
        return -1;
    }

    /**
     * Returns the immediate child of the given parent that contains the specified target view.
     * Traverses only one level deep.
     *
     * @param parent - Parent ViewGroup
     * @param target - Target view whose containing child is being sought
     *
     * @return The child view directly containing the target, or null if none found
     */
    public static View findChildContaining(ViewGroup parent, View target) {
        if (parent == null || target == null) return null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            if (isDescendantOf(target, child)) return child;
        }
        return null;
    }

    /**
     * Converts an array of {@link Class} objects into a {@link List} containing distinct elements.
     *
     * @param classes - Array of Class objects to convert
     *
     * @return A list containing distinct class references
     */
    public static List<Object> toClassList(Class<?>... classes) {
        List<Object> list = new ArrayList<>(classes.length);

        for (Class<?> clazz : classes) {
            if (!list.contains(clazz)) {
                list.add(clazz);
            }
        }
        return list;
    }

    /**
     * Returns a list of distinct child view classes for a specified ViewGroup.
     *
     * @param parent - Parent ViewGroup to examine
     *
     * @return A list of unique child view classes
     */
    private static List<Class<?>> getChildClasses(ViewGroup parent) {
        List<Class<?>> result = new ArrayList<>();

        if (parent != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {// Get each child view and add its class if it is not already included
                View child = parent.getChildAt(i);

                if (!result.contains(child.getClass())) {
                    result.add(child.getClass());
                }
            }
        }
        return result;
    }

    /**
     * Returns the index of a child view within its parent container, or -1 if not present.
     *
     * @param parent - Parent ViewGroup
     * @param child  - Child view to locate
     *
     * @return The index of the child in the parent's child list, or -1 if not found
     */
    public static int indexOfChild(ViewGroup parent, View child) {
        if (parent != null && child != null) {// Iterate through all child views of the parent
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) == child) return i;
            }
        }// Return -1 if the child view is not found in the parent view
        return -1;
    }

    /**
     * Returns an immutable list of view classes that are considered focusable.
     *
     * @return An unmodifiable list of allowed view classes
     */
    public static List<Object> getAllowedClasses() {
        return Collections.unmodifiableList(focusableClasses);
    }
//_________________________________________________ [ Image Processing ]_________________________________________________

    /**
     * Finds and returns the first visible {@link ImageView} within a view hierarchy.
     *
     * @param view - Root view to search
     *
     * @return First shown and sized {@link ImageView}, or {@code null} if none found
     */
    public static ImageView findFirstVisibleImage(View view) throws Exception {// Get all image views inside the given view
        List<ImageView> imageViews = findViewsOfClass(view, ImageView.class);

        if (!imageViews.isEmpty()) {// Iterate through all image views and find the first visible one
            for (ImageView imageView : imageViews) {// Check if the image view is shown and has a width and height greater than 0
                if (imageView.isShown() && imageView.getWidth() > 0 && imageView.getHeight() > 0) {
                    return imageView; // Return the first visible image view
                }
            }
        }
// No visible image view found
        return null;
    }

    /**
     * Checks whether the given {@link Drawable} is currently visible and has valid bounds.
     *
     * @param drawable - The {@link Drawable} to check
     *
     * @return {@code true} if visible and non-zero dimensions; {@code false} otherwise
     */
    public static boolean isDrawableVisible(Drawable drawable) {
        return drawable != null && drawable.isVisible() && drawable.getBounds().width() > 0 && drawable.getBounds().height() > 0;
    }

    /**
     * Returns a string description of the view's context within its layout hierarchy. This includes view index
     * and, optionally, its position within list or container ancestors.
     *
     * @param targetView  - The view to describe
     * @param withContainers - If true, container classes are considered and the index within the nearest
     *                    list or container ancestors is appended
     * @param filters     - Classes considered relevant for filtering
     *
     * @return A string that describes the view's position and context
     */
    public static String getViewDescription(View targetView, boolean withContainers, List<Object> filters) {
        if (!withContainers) {// Handle the basic version: index among matching views in the root
            return String.valueOf(indexOfRelevantChild(targetView, targetView.getRootView(), filters));
        }// List of container classes that are also considered
        ArrayList<Object> containerClassesList = new ArrayList<>(2);
        containerClassesList.addAll(classesByKind.get(ViewKind.CONTAINER));
        containerClassesList.addAll(classesByKind.get(ViewKind.CLICKABLE_CONTAINER));
        containerClassesList.addAll(scrollableClasses);
// Combine the filters passed by the caller and container classes for filtering
        ArrayList<Object> combinedFilterList = new ArrayList<>(filters);
        combinedFilterList.addAll(containerClassesList);

// Get the index of the relevant child within the root view
        String baseDescription = String.valueOf(indexOfRelevantChild(targetView, targetView.getRootView(), combinedFilterList));

// Find the AbsListView ancestor and get its index
        AbsListView listView = (AbsListView) findAncestorOfClass(targetView, AbsListView.class);
        if (listView != null) {
            Logger2.logMessage(1, NameValueList.unscramble(""));
// Find the immediate child of the list view containing the targetView
            View listItemView = findChildContaining(listView, targetView);
            if (listItemView != null) {
// Get the index of the targetView within its list item container
                int listItemIndex = indexOfRelevantChild(targetView, listItemView, filters);
// Combine the base description with the list item index
                baseDescription = String.format(Locale.US, Uploader.decode(""), baseDescription, listItemIndex);
            }
        } else {// Find other container ancestors (e.g., ScrollView)
            for (Class<?> containerClass : (List<Class<?>>) (List<?>) containerClassesList) {// Get the ancestor view of the specified class type
                View container = findAncestorOfClass(targetView, containerClass);

                if (container != null) {
                    Logger2.logFormatted(1, NameValueList.unscramble(""), containerClass.getName());
// Get the index of the targetView within its container ancestor
                    int containerIndex = indexOfRelevantChild(targetView, container, filters);
                    baseDescription = String.format(Locale.US, Uploader.decode(""), baseDescription, containerIndex);
                }
            }
        }
// Return the description, which now includes the container indices if applicable
        return baseDescription;
    }

    private static Rect computeRotatedBounds(Dimension[] result) {
        Dimension presentSize = result[0];
        Dimension relevantSize = result[1];
// Determine the current screen rotation
        ScreenOrientation rotation = DeviceInfo.getSharedState().getOrientation();
// Match case against known screen orientations
        switch (rotation) {
            case PORTRAIT:
// No rotation
                return new Rect(0, 0, presentSize.getWidth(), presentSize.getHeight());
            case REVERSE_PORTRAIT:
// Reversed: anchor at the bottom-right corner
                return new Rect(relevantSize.getWidth() - presentSize.getWidth(), relevantSize.getHeight() - presentSize.getHeight(), relevantSize.getWidth(), relevantSize.getHeight());
            case LANDSCAPE:
// The device setting decides between the normal or flipped coordinate mapping
                if (DeviceInfo.isLargeScreen()) {
                    return new Rect(relevantSize.getWidth() - presentSize.getWidth(), relevantSize.getHeight() - presentSize.getHeight(), relevantSize.getWidth(), relevantSize.getHeight());
                } else {
                    return new Rect(0, 0, presentSize.getWidth(), presentSize.getHeight());
                }
            case REVERSE_LANDSCAPE:
                if (DeviceInfo.isLargeScreen()) {
                    return new Rect(0, 0, presentSize.getWidth(), presentSize.getHeight());
                } else {
                    return new Rect(0, relevantSize.getHeight() - presentSize.getHeight(), relevantSize.getWidth(), relevantSize.getHeight());
                }
            default:
// Fallback: use unrotated bounds
                return new Rect(0, 0, presentSize.getWidth(), presentSize.getHeight());
        }
    }

    /**
     * Verifies whether the specified view has a unique ID among all views of the given classes within its view tree.
     *
     * @param target  - The view to check for unique ID within its tree
     * @param viewIds - The list of view classes to compare against
     *
     * @return {@code true} if no other matching view in the root tree has the same ID;
     * {@code false} if the target is null or another matching view shares the same ID
     */
    public static boolean isUniqueIdInTree(View target, List<Object> viewIds) {
        if (target == null) return false;

        View root = target.getRootView();
// Collect all views of the given classes in the tree
        List<View> matchingViews = findViewsMatching(root, viewIds);
// For each view of the specified type in the tree, check if it has the same ID as the target
        for (View candidate : matchingViews) {
// Skip if the view is the target or null itself
            if (!target.equals(candidate) && candidate != null)
// If another view of the same type shares the same ID, the view's ID is not unique
                if (target.getId() == candidate.getId()) return false;
        }
// If no other view shares the same ID, the view's ID is unique
        return true;
    }
//_________________________________________________ [ Visibility checks ]_________________________________________________

    /**
     * Retrieves the screen bounds of the current display,
     * adjusted for orientation, in pixel units.
     *
     * @return A Rect object representing the display's bounds based on orientation
     */
    public static Rect getDisplayBounds() {
        Dimension[] dimensions = DeviceInfo.getSharedState().getDisplaySizes(true);
// Use the computeRotatedBounds method to return the Rect based on current screen orientation
        return computeRotatedBounds(dimensions);
    }

    /**
     * Determines whether the area of the given {@link WebView}
     * reaches a configured fraction of the window's visible display area.
     *
     * @param webView - The {@link WebView} instance to evaluate
     *
     * @return {@code true} if the area of the {@code WebView} is greater than or equal
     * to the configured fraction of the visible display area; {@code false} otherwise
     */
    public static boolean isWebViewFullyVisible(WebView webView) {
// Check if the WebView is currently shown in the view hierarchy
        if (webView == null || !webView.isShown()) return false;
// Get the root view to determine the current visible frame
        View rootView = webView.getRootView();

        Rect visibleFrame = ViewUtils.frameBuffer;

        rootView.getWindowVisibleDisplayFrame(visibleFrame);
// Calculate the area of the WebView (based on width and height)
        int webViewWidth = webView.getWidth();
        int webViewHeight = webView.getHeight();
        double visibleArea = webViewWidth * webViewHeight;
// Calculate the total visible screen area
        int frameWidth = visibleFrame.width();
        int frameHeight = visibleFrame.height();
// Calculate the total area of the screen
        double totalScreenArea = frameWidth * frameHeight;
// Check if the area of the WebView is greater than or equal to the given threshold
        return visibleArea >= Settings.getInstance().getWebViewAreaRatio() * totalScreenArea;
    }

    /**
     * Orders the provided views by their window type (ascending). Within that order, views
     * without window focus whose window type is not the default one are placed first,
     * followed by all other views.
     *
     * @param views - An array of {@link View} objects to be sorted
     *
     * @return A shared, read-only list of {@link WeakReference} to the sorted views,
     * or {@code null} if the array is null or empty
     */
    public static List<WeakReference<View>> sortWindowViews(Object[] views) {
        if (views == null || views.length == 0) return null;

        unfocusedViewRefs.clear();
        focusedViewRefs.clear();
// Group views by their window type and store in a map
        HashMap<Integer, List<View>> windowsMap = groupViewsByWindowType(views);
        Integer[] windowKeys = windowsMap.keySet().toArray(new Integer[0]);
        Arrays.sort(windowKeys);
        // Process the grouped views
        for (Integer windowKey : windowKeys) {// Get the list of views for the current window type
            List<View> windowViews = windowsMap.get(windowKey);

            for (View windowView : windowViews) {
// Determine if the view should not be focused (non-focused and not the default window type)
                boolean shouldNotFocus = !windowView.hasWindowFocus() && !windowKey.equals(defaultWindowType);
                if (shouldNotFocus)
// Add non-focused views as weak references
                    unfocusedViewRefs.add(new WeakReference<>(windowView));
                else
// Add focused views as weak references
                    focusedViewRefs.add(new WeakReference<>(windowView));
            }
        }
// Combine non-focused views with focused views
        unfocusedViewRefs.addAll(focusedViewRefs);
// Return the combined list of views with non-focused views first, followed by focused views
        return allViewRefs;
    }

    /**
     * Organizes the shown views by their window type.
     *
     * @param views - An array of objects that will be cast to View instances.
     *
     * @return A map where each key represents a distinct window type identifier,
     * and values contain the views hosted by windows of that type.
     */
    private static HashMap<Integer, List<View>> groupViewsByWindowType(Object[] views) {
        HashMap<Integer, List<View>> window2List = new HashMap<>();
// Iterate through the provided view objects
        for (Object obj : views) {// Cast the object to a View type
            View view = (View) obj;

            if (!view.isShown())
// If the view is not visible, skip to the next one
                continue;
// Look up the tracked window hosting the view; unknown windows use the default type
            ActivityListener listener = ViewRootMonitor.getInstance().findRoot(view);

            int windowType = defaultWindowType;

            if (listener != null && listener.getWindow() != null)
                windowType = listener.getWindow().getAttributes().type;
// If no list exists for the current window type, create a new list
            if (!window2List.containsKey(windowType)) {
                window2List.put(windowType, new ArrayList<>());
            }
// Add the view to the appropriate window type list
            window2List.get(windowType).add(view);
        }
// Return the fully populated map of views grouped by window types
        return window2List;
    }

    /**
     * Determines whether the given view is the top-most view at the point (x, y)
     * of its root hierarchy.
     *
     * @param view - The target view to check against
     * @param x    - X-coordinate in device pixels
     * @param y    - Y-coordinate in device pixels
     *
     * @return True if the given view is the top-most view at the point, or if the view
     * found there is partially transparent
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static boolean isPointHittable(View view, int x, int y) {// Get the topmost view at the specified (x, y) coordinates in the root view
        View hitView = ViewUtils.findViewAt(view.getRootView(), x, y);

        if (hitView != null && hitView.getAlpha() < 1.0f) {
// If the hit view is partially transparent, it's considered hittable
            return true;
        }// Check if the hit view is the same as the given view
        return hitView == view;
    }

//_________________________________________________ [ System UI ]_________________________________________________

    /**
     * Retrieves the visible area of the specified {@link ActivityListener}'s window in device pixels.
     * Outside multi-window mode, the display bounds are used; the full display size is used when the
     * window has no layout limits or the navigation bar is hidden. In multi-window mode the window's
     * visible frame is used, rotated to the current orientation.
     *
     * @param listener - The {@link ActivityListener} associated with the window whose visible area is being queried
     *
     * @return A {@link Rect} representing the visible area of the window
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Rect getWindowVisibleRect(ActivityListener listener) throws Exception {// Retrieve the window and root view from the listener
        Window wnd = listener.getWindow();
        View rootView = listener.getView();
// Check if the window is laid out without limits based on its attributes
        boolean hasNoLimits = wnd != null && wnd.getAttributes() != null && (wnd.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0;
// Determine if the navigation hide UI flag is set
        boolean isNavHidden = (rootView != null && (rootView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        boolean isInMultiWin = ViewRootMonitor.getInstance().isInMultiWindowMode();
        if (!isInMultiWin) {
// Regular window with navigation visible: use the rotated display bounds
            if (!hasNoLimits && !isNavHidden) {
                return computeRotatedBounds(DeviceInfo.getSharedState().getDisplaySizes());
            }
// Otherwise use the full display size
            Dimension size = DeviceInfo.getSharedState().getScreenSize();

            return new Rect(0, 0, size.getWidth(), size.getHeight());
        }
        Rect frame;
// Without the no-limits flag, use the visible display frame
        if (!hasNoLimits) {
            frame = ViewUtils.frameBuffer;
            rootView.getWindowVisibleDisplayFrame(frame);
        } else {// Otherwise use the screen bounds of the root view
            frame = ViewUtils.getScreenBounds(rootView);
        }
// Return the frame rotated to the current orientation
        return rotateRect(frame);
    }
}
