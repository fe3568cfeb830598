/*
 * Decides what the focused view root shows and reports it to ScreenTracker only when it differs
 * from the last report. analyzeScreen takes the focused root from ViewRootMonitor, prefers its
 * menu, and classifies it as a form, dialog, list or plain screen. Lists and menus become a hash
 * of their item texts, dialogs a hash of title, message and button labels, and other screens their
 * class name. One shared instance keeps the last signature and a weak reference to its source, and
 * only updateSignature changes them.
 */
package com.appsee;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

// Classifies the current screen and reports screen, dialog and list changes.

public class ScreenWatcher {
    /**
     * Weak so the last reported source can be collected; a cleared reference reads as null in
     * getSource.
     */
    private WeakReference<Object> sourceRef;
    /**
     * Last reported signature; null before the first report and after resetTracking.
     */
    private String signature;
    /**
     * Set in updateFlag only: true when the last reported source's wrapped callback has one
     * specific class name, ignoring case.
     */
    private boolean flagged = false;

    /**
     * Created lazily in getInstance under the class lock.
     */
    private static ScreenWatcher instance;

    private ScreenWatcher() { }

    private void scanListText(ActivityListener listener) throws Exception {
        // Only makes sense if tracking is even active
        if (!SessionManager.getInstance().isActive() || !Settings.getInstance().isListTracking()) {
            return;
        }

        // Needs at least one shown list; when firstShownView finds none, the scan ends with a
        // verbose log.
        List<View> lists = ViewUtils.findViewsOfClass(listener.getView(), AbsListView.class);
        AbsListView targetView = (AbsListView) ViewUtils.firstShownView(lists);
        if (targetView == null) {
            Logger2.logMessage(0, TimestampedRect.unscramble(""));
            return;
        }

        ArrayList<String> listItemsList = new ArrayList<String>();

        for (View view : lists) {
            // Hidden or zero-sized lists are skipped; every text view found under each child of a
            // shown list adds its text.
            if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
                continue;
            }
            AbsListView lv = (AbsListView) view;
            for (int i = 0; i < lv.getChildCount(); ++i) {
                List<View> textViews = ViewUtils.findViewsOfClass(lv.getChildAt(i), TextView.class);
                for (View textView : textViews) {
                    listItemsList.add(((TextView) textView).getText().toString());
                }
            }
        }

        // Build a string that takes all shown text views into account.
        StringBuilder builder = new StringBuilder(listItemsList.size() * 50);
        // The count goes first, so items "ab" and "a","b" give "1ab" and "2ab" and hash
        // differently.
        builder.append(listItemsList.size());
        for (String item : listItemsList) {
            builder.append(item);
        }
        String signature = StringUtils.hashString(builder.toString());
        signature = String.format(TimestampedRect.unscramble(""),  signature);

        // Forced: a changed hash from the same source as last time is not reported, so scrolling a
        // list on the same root reports nothing; a new source with a new hash is reported.
        if (updateSignature(listener, signature, true)) {
            // If the signature changed since last time, that means we're dealing with a different screen
            ScreenTracker.getInstance().trackScreen(signature, ScreenType.LIST, true);
        }
    }

    public boolean isFlagged() {
        return flagged;
    }

    /**
     * Clears the flag first, so a source that is not a listener, such as a menu or null, leaves it
     * false.
     */
    private void updateFlag(Object obj) throws Exception {
        flagged = false;
        if (obj instanceof ActivityListener) {
            ActivityListener listener = (ActivityListener) obj;
            Window.Callback callback = listener.getWrappedCallback();
            if (callback != null && callback.getClass().getName().equalsIgnoreCase(TimestampedRect.unscramble(""))) {
                flagged = true;
            }
        }
    }

    private Object getSource() {
        if (sourceRef != null) {
            return sourceRef.get();
        } else {
            return null;
        }
    }

    /**
     * Synchronized on the class so concurrent first calls create only one instance.
     */
    public static synchronized ScreenWatcher getInstance() {
        if (instance == null) {
            instance = new ScreenWatcher();
        }
        return instance;
    }

    /**
     * A non-forced update with a null source and null signature drops any stored signature, so the
     * next non-null signature counts as new; with none stored it changes nothing.
     */
    public void resetTracking() throws Exception {
        shouldReport(null, null);
    }

    private void scanButtons(ActivityListener listener) throws Exception {
        if (!SessionManager.getInstance().isActive() || !Settings.getInstance().isDialogTracking()) {
            return;
        }

        Window.Callback callback = listener.getWrappedCallback();
        // Only roots whose callback is wrapped and recognized as a dialog are scanned.
        if (!listener.shouldWrapCallback() || !ViewUtils.isDialogCallback(callback)) {
            Logger2.logMessage(0, TimestampedRect.unscramble(""));
            return;
        }

        List<View> buttons = ViewUtils.findViewsOfClass(listener.getView(), Button.class);
        // A dialog with no shown button is not reported.
        if (ViewUtils.firstShownView(buttons) == null) {
            Logger2.logMessage(0, TimestampedRect.unscramble(""));
            return;
        }

        String title = "";
        String message = "";

        // The title is read by two reflective field lookups starting at the callback; it stays
        // empty unless the value found is a CharSequence.
        Object mAlert = ReflectUtils.getFieldValue(callback, TimestampedRect.unscramble(""));
        Object mTitle = ReflectUtils.getFieldValue(mAlert, TimestampedRect.unscramble(""));
        if (mTitle instanceof CharSequence) {
            title = mTitle.toString();
        }

        // The message comes from the standard message view of the root's window and stays empty
        // when that view is absent.
        TextView messageView = (TextView)(listener.getWindow().findViewById(android.R.id.message));
        if (messageView != null) {
            message = messageView.getText().toString();
        }

        ArrayList<String> buttonNames = new ArrayList<String>();

        for (View view : buttons) {
            // Only shown buttons with a non-zero size give their labels; the instanceof check
            // guards the cast.
            if (view instanceof Button && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
                buttonNames.add(((Button)view).getText().toString());
            }
        }

        // Title, message and labels together make the signature, so the same dialog shown again is
        // not reported while the signature is unchanged.
        KeyedStringList list = new KeyedStringList(title, message, buttonNames);
        String signature = list.getHash();

        // Report it as a dialog
        if (shouldReport(listener, signature)) {
            ScreenTracker.getInstance().trackScreen(signature, ScreenType.DIALOG, true);
            // The list itself is also recorded as an event under the signature.
            ScreenTracker.getInstance().addEvent(list, signature);
            Logger2.logFormatted(1, TimestampedRect.unscramble(""), signature);
        }
    }

    public void analyzeScreen() throws Exception {
        if (!SessionManager.getInstance().isActive()) {
            return;
        }

        // Nothing to do when all three kinds of tracking are off.
        if (!Settings.getInstance().isScreenTracking() &&
            !Settings.getInstance().isDialogTracking() &&
            !Settings.getInstance().isListTracking()) {
            return;
        }

        ActivityListener listener = ViewRootMonitor.getInstance().getFocusedRoot();
        // No focused root is expected while a session end is pending or done; otherwise it is an
        // error thrown to the caller.
        if (listener == null) {
            if (Uploader.getInstance().isEndPending() || Uploader.getInstance().isSessionEnded()) {
                return;
            }
            throw new Exception(TimestampedRect.unscramble(""));
        }

        // A menu, when present, is the target instead of the listener
        Object target = listener.getMenu();
        if (target == null) {
            target = listener;
        }

        ScreenType type = classifyScreen(target);
        Object source = getSource();
        // The check comes first, so the source's string conversion is only done when verbose
        // logging is on.
        if (Logger2.shouldLog(0)) {
            Logger2.logFormatted(
                    0,
                    TimestampedRect.unscramble(""),
                    type,
                    signature != null ? signature : TimestampedRect.unscramble(""),
                    source != null ? source.toString() : TimestampedRect.unscramble(""));
        }

        // Each branch rechecks its own setting, since only one of the three had to be on to get
        // here.
        switch(type) {
            case LIST:
                if (!Settings.getInstance().isListTracking()) {
                    return;
                }
                // Menus are scanned through the root's touched views; list roots through their
                // list text.
                if (target instanceof Menu) {
                    scanMenu(listener, (Menu)target);
                } else {
                    scanListText((ActivityListener)target);
                }
                return;
            case DIALOG:
                if (!Settings.getInstance().isDialogTracking()) {
                    return;
                }
                scanButtons((ActivityListener) target);
                return;
            // FORM and NONE land here; target is a listener, because a Menu target is always
            // classified LIST.
            default:
                if (!Settings.getInstance().isScreenTracking()) {
                    return;
                }

                String screen = screenName((ActivityListener) target);
                // Non-forced, so a name differing from the last signature is reported whatever its
                // source; for example, returning from a dialog to the same activity reports the
                // activity again, because the dialog's hash replaced its name.
                if (shouldReport(target, screen)) {
                    ScreenTracker.getInstance().trackScreen(screen, type, true);
                    Logger2.logFormatted(1, TimestampedRect.unscramble(""), screen);
                }
                break;
        }
    }

    private boolean shouldReport(Object obj, String description) throws Exception {
        return updateSignature(obj, description, false);
    }

    private void scanMenu(ActivityListener listener, Menu menu) throws Exception
    {
        if (menu == null || !SessionManager.getInstance().isActive() || !Settings.getInstance().isListTracking()) {
            return;
        }
        // Menus are identified by the views touched on the root; with none recorded, nothing is
        // reported.
        List<View> touchedViews = listener.getTouchedViews();
        if (touchedViews == null || touchedViews.isEmpty()) {
            Logger2.logMessage(0, TimestampedRect.unscramble(""));
            return;
        }
        StringBuilder builder = new StringBuilder(touchedViews.size() * 50);
        // Count first, then titles; views without a menu item or title add no text but still
        // count, so three touched views of which one is titled "Open" give "3Open".
        builder.append(touchedViews.size());
        for (View view : touchedViews) {
            MenuItem item = ViewUtils.getMenuItem(view);
            if (item != null && item.getTitle() != null) {
                builder.append(item.getTitle().toString());
            }
        }
        String signature = StringUtils.hashString(builder.toString());
        signature = String.format(TimestampedRect.unscramble(""), signature);
        if (shouldReport(menu, signature)) {
            ScreenTracker.getInstance().trackScreen(signature, ScreenType.LIST, true);
        }
    }

    private ScreenType classifyScreen(Object target) throws Exception {
        if (target == null) {
            return ScreenType.NONE;
        }
        if (target instanceof Menu) {
            return ScreenType.LIST;
        }
        // Any target that is not a Menu is taken to be an ActivityListener.
        ActivityListener listener = (ActivityListener)target;
        Object obj = listener.getTarget();
        if (obj instanceof Window) {
            Window.Callback callback = listener.getWrappedCallback();
            if (callback instanceof Activity) {
                // An activity window with at least two visible text inputs and at least one
                // visible button is a form; one input with any number of buttons gives NONE.
                int numEditText = ViewUtils.countVisibleOfClass(listener.getView(), EditText.class);
                int numButton = ViewUtils.countVisibleOfClass(listener.getView(), Button.class);
                if (numEditText >= 2 && numButton > 0) {
                    return ScreenType.FORM;
                } else {
                    return ScreenType.NONE;
                }
            }
            if (ViewUtils.isDialogCallback(callback)) {
                // Date and time pickers are dialogs but give NONE, so they are not reported.
                if (callback instanceof TimePickerDialog || callback instanceof DatePickerDialog) {
                    return ScreenType.NONE;
                }
                // A dialog showing a list is handled as a list, otherwise as a dialog.
                int numListView = ViewUtils.countVisibleOfClass(listener.getView(), AbsListView.class);
                if (numListView > 0) {
                    return ScreenType.LIST;
                }
                return ScreenType.DIALOG;
            }
        } else if (obj instanceof PopupWindow) {
            return ScreenType.LIST;
        }
        // Popup windows were taken as lists above; other targets and windows with other callbacks
        // give NONE.
        return ScreenType.NONE;
    }

    private String screenName(ActivityListener listener) throws Exception {
        Object object = listener.getTarget();
        // An empty name when the root has no target.
        if (object == null) {
            return "";
        }
        Window.Callback callback = listener.getWrappedCallback();
        if (object instanceof Window) {
            if (callback != null) {
                String name = callback.getClass().getName();
                if (StringUtils.isEmpty(name)) {
                    return TimestampedRect.unscramble("");
                }
                // Keeps only what follows the last occurrence of a fixed marker, when it occurs
                // after the first character.
                if (name.lastIndexOf(TimestampedRect.unscramble("")) > 0) {
                    name = name.substring(name.lastIndexOf(TimestampedRect.unscramble("")) + 1);
                }
                return name;
            }
            // A window with no callback is named after MediaController when one is among its
            // descendants; otherwise, as for other targets, the target's class name is used.
            if (listener.getView() != null && ViewUtils.hasDescendantOfClass(listener.getView(), MediaController.class)) {
                return MediaController.class.getSimpleName();
            }
        }
        return object.getClass().getName();
    }

    private boolean updateSignature(Object source, String newSignature, boolean force) throws Exception {
        // Null-aware inequality: null to non-null counts as changed, non-null to any different
        // value too, and null to null does not.
        boolean signatureChanged = (signature == null && newSignature!=null) || (signature != null && !signature.equals(newSignature));
        // Nothing is stored when false is returned, and forced calls from the stored source are
        // refused even if the signature changed.
        if ((force && source == getSource()) || !signatureChanged) {
            return false;
        }
        // Source, signature and flag are replaced together, and only on a report.
        sourceRef = new WeakReference<Object>(source);
        signature = newSignature;
        updateFlag(source);
        return true;
    }

    /**
     * Goes backwards from the last character, XORing characters alternately with 'g' and '#'; for
     * length 3, indexes 2 and 0 use 'g' and index 1 uses '#'. Length is kept, an empty input gives
     * an empty string, and applying it twice returns the input.
     */
    public static String xorString(String source) {
        int sourceSize = source.length();
        char[] dest = new char[sourceSize];
        for (int i = sourceSize - 1; i >= 0; --i) {
            char b = source.charAt(i);
            char b2 = 'g';
            dest[i] = (char)(b ^ b2);
            // Stops after index 0, so the '#' step never reads index -1 when the length is odd.
            if (i <= 0) {
                break;
            }
            --i;

            dest[i] = (char)(source.charAt(i) ^ '#');
        }
        return new String(dest);
    }
}
