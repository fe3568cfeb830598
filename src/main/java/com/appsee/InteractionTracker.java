/*
 * Records user interactions as ReportEntry items in one in-memory list owned by a lazily created
 * singleton. recordTouch picks a handler by view type: list, tab, image container, clickable view
 * or text field. Each handler builds an item name and description and passes them to addEvent.
 * addEvent drops events while no session is active or session time is unknown, drops a scroll or
 * swipe that repeats the previous type, and appends under a lock on the list. Image labels are
 * small fingerprints: the drawable is scaled to 8x8 or 16x4, and its gray bytes plus a
 * transparency bitmask are Base64-encoded. drainEvents hands the collected list to a caller,
 * copying and clearing it when asked.
 */
package com.appsee;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InteractionTracker {
    /**
     * Window compared against the session time minus the newest entry's timestamp; e.g. a second
     * text input 3000 after the first is dropped, one 5000 after it is recorded.
     */
    private final static int TIMEOUT_MS = 4000;

    /**
     * The same list object is used as the lock for appending, clearing, copying and searching, so
     * the field is never replaced, only cleared.
     */
    private List<ReportEntry> events = new ArrayList<ReportEntry>();
    private static InteractionTracker instance = null;

    private InteractionTracker()
    {

    }

    /**
     * Visible text wins; only when it is empty is the first visible image fingerprinted, so the
     * result is null when the view has neither.
     */
    private String getViewLabel(View v) throws Exception
    {
        String t = ViewUtils.getFirstVisibleText(v);
        if(StringUtils.isEmpty(t)) {
            t = encodeImageView(ViewUtils.findFirstVisibleImage(v));
        }
        return t;
    }

    /**
     * With clear false the live list itself is returned and keeps receiving later events; with
     * clear true the copy and the clear happen in one locked step, so no event added in between is
     * lost.
     */
    public List<ReportEntry> drainEvents(boolean clear)
    {
        List<ReportEntry> list = events;

        if(clear)
            synchronized(events) {
                list = new ArrayList<ReportEntry>(events);
                events.clear();
            }

        return list;
    }

    public void recordScreenView()
    {
        if(!SessionManager.getInstance().isActive() || !Settings.getInstance().isEventRecordingEnabled()) {
            return;
        }

        // Only the newest entry is checked, so repeated calls with no other event in between leave
        // a single screen-view marker.
        if(!events.isEmpty()) {
            ReportEntry last = events.get(events.size() - 1);

            if(last != null && last.getType() == ActionType.SCREEN_VIEW) {
                return;
            }
        }

        recordEvent(ActionType.SCREEN_VIEW, null, "", null);
    }

    /**
     * Passes id -1 and no bounds, so the entry gets no payload or uniqueness flag.
     */
    public void recordEvent(ActionType type, String itemName, String description, TouchEvent event)
    {
        addEvent(type, itemName, description, event, -1, false, null);
    }

    public void recordTextInput(String description)
    {
        if(!SessionManager.getInstance().isActive() || !Settings.getInstance().isEventRecordingEnabled()) {
            return;
        }

        if(!events.isEmpty()) {
            ReportEntry last = events.get(events.size() - 1);

            // A text input after a gap longer than TIMEOUT_MS, or after any other event type, is
            // recorded again.
            if(last != null && last.getType() == ActionType.TEXT_INPUT && SessionManager.getInstance().getSessionTime() - last.getTimestamp() <= TIMEOUT_MS) {
                // a recent text input is already recorded
                return;
            }
        }

        // The description given here is stored as the item name, with no description.
        recordEvent(ActionType.TEXT_INPUT, description, null, null);
    }

    public void recordImageInput(ViewGroup parent, View child, TouchEvent event) throws Exception
    {
        if(parent == null || child == null) {
            return;
        }

        // Children of other types are ignored and nothing is recorded for them.
        if(child instanceof EditText || child instanceof ImageView) {
            // Builds a new list so adding ImageView leaves the list from
            // ViewUtils.getAllowedClasses unchanged.
            List<Object> childrenClasses = new ArrayList<Object>(ViewUtils.getAllowedClasses());
            childrenClasses.add(ImageView.class);
            String viewDescription = ViewUtils.getViewDescription(child, true, childrenClasses);

            String label = getViewLabel(child);

            if(StringUtils.isEmpty(label)) { // check for an image
                List<?> listOfImages = ViewUtils.findViewsOfClass(parent, ImageView.class);

                // use the second image if there are more than two
                if(listOfImages.size() > 2) {
                    Drawable photo = ((ImageView)listOfImages.get(1)).getDrawable();
                    label = encodeDrawable(photo);
                }
            }

            addEvent(ActionType.TAP, label, viewDescription, event, child.getId(), ViewUtils.hasUniqueIdForClass(child, child.getClass()), ViewUtils.getScreenBounds(child));
        }
    }

    /**
     * Every recording path ends here; the entry's time is the current session time unless a touch
     * event supplies its end time instead.
     */
    public void addEvent(ActionType type, String itemName, String description, TouchEvent touchEvent, int uid, boolean isIdUnique, Rect screenBounds) {
        if(!SessionManager.getInstance().isActive())
            return;

        if(SessionManager.getInstance().getSessionTime() == -1) { // session time not available
            return;
        }

        // Scroll and swipe arrive in streams, so a scroll right after a scroll is dropped, while a
        // scroll right after a swipe is kept.
        if(type == ActionType.SCROLL || type == ActionType.SWIPE) {
            synchronized(events) {
                if(!events.isEmpty()) { // skip if the previous event has the same type
                    ReportEntry last = events.get(events.size() - 1);

                    if(last.getType() == type) {
                        return;
                    }
                }
            }
        }

        ReportEntry event = new ReportEntry(type, itemName, description, SessionManager.getInstance().getSessionTime(), ViewUtils.rotateRect(screenBounds));

        // Only positive ids are stored; View.NO_ID and the -1 from recordEvent leave the payload
        // and flag unset.
        if(uid > 0) {
            event.setPayload(String.valueOf(uid));
            event.setFlagged(isIdUnique);
        }

        if(touchEvent != null) {
            event.setTimestamp(touchEvent.getEndTime());
        }

        Logger2.logFormatted(1, JsonUtils.unscramble(""), type.toString(), itemName, description, event.getTimestamp());

        synchronized(events) {
            events.add(event);
        }
    }

    /**
     * Synchronized on the class so two threads calling first at once still create only one
     * tracker.
     */
    public static synchronized InteractionTracker getInstance()
    {
        if (instance == null) {
            instance = new InteractionTracker();
        }
        return(instance);
    }

    /**
     * Searches newest to oldest under the list lock, skipping null entries; returns null when no
     * entry of the type exists.
     */
    public ReportEntry findLastEventOfType(ActionType eventType)
    {
        synchronized (events) {
            for(int i = events.size() - 1; i >= 0; --i) {
                ReportEntry ev = events.get(i);
                if (ev != null && ev.getType() == eventType) {
                    return ev;
                }
            }
            return null;
        }
    }

    /**
     * The first matching check wins, so a view that matches an earlier branch never reaches a
     * later one; a view matching none is not recorded.
     */
    public void recordTouch(View v, View child, TouchEvent touchEvent, MotionEvent super_ev) throws Exception
    {
        String description;
        List<Object> classes;
        int uid;
        Rect screenBounds;

        if(v == null) {
            return;
        }

        if(!SessionManager.getInstance().isActive()) {
            return;
        }

        if(!Settings.getInstance().isEventRecordingEnabled()) {
            return;
        }

        if(v instanceof AbsListView)
        {
            // Only list taps need the raw MotionEvent, to find which position was touched.
            recordListItemTouch((AbsListView)v, super_ev, touchEvent);
            return;
        }
        else if(v instanceof TabWidget)
        {
            recordTabSelection((TabWidget) v, child, touchEvent);
            return;
        }
        else if(ViewUtils.isInKind(ViewKind.IMAGE_CONTAINER, v))
        {
            recordImageInput((ViewGroup)v, child, touchEvent);
            return;
        }
        else if (ViewUtils.isInteractive(v))
        {
            recordClickableView(v, touchEvent);
            return;
        }
        else if (v instanceof SeekBar) {
            // seek bar changes are recorded separately
            return;
        }
        else if (v instanceof EditText) {
            // classes to include
            classes = ViewUtils.toClassList(EditText.class);
            description = ViewUtils.getViewDescription(v, false, classes);
            uid = v.getId();
            screenBounds = ViewUtils.getScreenBounds(v);

            // Text-field taps carry no item name, only description, id, uniqueness for EditText
            // and bounds.
            addEvent(ActionType.TEXT_FIELD_TAP, null, description, touchEvent, uid, ViewUtils.hasUniqueIdForClass(v, EditText.class), screenBounds);
            return;
        }
    }

    /**
     * Uses the same lock as addEvent, so a concurrent add lands wholly before or after the clear.
     */
    public void clearEvents()
    {
        synchronized(events)
        {
            events.clear();
        }
    }

    /**
     * recordTouch returns without recording seek bars, so this method is the only path here that
     * records them; other view types are ignored.
     */
    public void recordSeekBar(View v)
    {
        String description, touchedItem;
        List<Object> allowedClasses;

        if(v instanceof SeekBar) {
            allowedClasses = ViewUtils.toClassList(SeekBar.class);
            description = ViewUtils.getViewDescription(v, false, allowedClasses);
            // The item name is the current progress as text, e.g. progress 42 gives "42".
            touchedItem = Integer.toString(((SeekBar)v).getProgress());

            addEvent(ActionType.SEEK, touchedItem, description, null, v.getId(), ViewUtils.hasUniqueIdForClass(v, SeekBar.class), ViewUtils.getScreenBounds(v));
        }
    }

    public void recordTabSelection(TabWidget tabWidget, View touchedView, TouchEvent touchEvent) throws Exception
    {
        // The touched view may be nested deep inside a tab, so the tab's own child containing it
        // is looked up and labeled.
        View tabChild = ViewUtils.findChildContaining(tabWidget, touchedView);
        String tabName = getViewLabel(tabChild);
        String description = ViewUtils.getViewDescription(tabWidget, false, ViewUtils.toClassList(TabWidget.class));
        int pos = ViewUtils.indexOfChild(tabWidget, tabChild);
        // When indexOfChild gives -1 the description is kept without a position.
        if (pos != -1) {
            description = String.format(Locale.US, NameValueList.unscramble(""), description, pos);
        }
        addEvent(ActionType.TAP, tabName, description, touchEvent, tabChild.getId(), ViewUtils.hasUniqueIdForClass(tabChild, tabChild.getClass()), ViewUtils.getScreenBounds(tabChild));
    }

    /**
     * Picks action type and item name by widget class; CheckBox, RadioButton, ToggleButton and
     * Switch are all Buttons in Android, so they must be tested before the final Button branch.
     */
    @TargetApi(14)
    private void recordClickableView(View v, TouchEvent touchEvent) throws Exception
    {
        String touchedItem;
        String description;
        ActionType touchType;
        int uid;
        boolean isIdUnique;
        Rect screenBounds;

        // Default description of the view's tree; the CheckBox and Switch branches replace it with
        // a description limited to their own class.
        description = ViewUtils.describeTree(v);

        isIdUnique = ViewUtils.isUniqueIdInTree(v, ViewUtils.getAllowedClasses());

        screenBounds = ViewUtils.getScreenBounds(v);
        AbsListView parentList = (AbsListView)ViewUtils.findAncestorOfClass(v, AbsListView.class);

        if(parentList != null) {
            Rect absListBounds = ViewUtils.getScreenBounds(parentList);

            Logger2.logMessage(1, JsonUtils.unscramble(""));
            // Inside a list, bounds become relative to the list's top-left corner, e.g. a view at
            // (100, 900) in a list at (0, 600) moves to (100, 300) with its size unchanged.
            screenBounds.offsetTo(screenBounds.left - absListBounds.left, screenBounds.top - absListBounds.top);
        }

        if(v instanceof CheckBox) {
            touchType = ActionType.TOGGLE;
            // Records the opposite of the checked state read now, e.g. an unchecked box gives
            // "true".
            touchedItem = Boolean.toString(!((CheckBox)v).isChecked());
            description = ViewUtils.getViewDescription(v, false, ViewUtils.toClassList(CheckBox.class));
        }
        else if (v instanceof RadioButton) {
            touchType = ActionType.TAP;
            touchedItem = ((RadioButton)v).getText().toString();
        }
        else if (v instanceof ToggleButton) {
            touchType = ActionType.TAP;
            touchedItem = ((Button)v).getText().toString();
        }
        else if (v instanceof Switch) {
            touchType = ActionType.TOGGLE;
            touchedItem = Boolean.toString(!((Switch)v).isChecked());
            description = ViewUtils.getViewDescription(v, false, ViewUtils.toClassList(Switch.class));
        }
        else if (v instanceof ImageButton)
        {
            // ImageButton is an ImageView, so it is matched here before the generic image check
            // below.
            touchType = ActionType.TAP;
            touchedItem = encodeDrawable(((ImageButton)v).getDrawable());
        }
        else if (ViewUtils.isInKind(ViewKind.IMAGE_VIEW, v))
        {
            touchType = ActionType.TAP;
            touchedItem = encodeDrawable(((ImageView)v).getDrawable());
        }
        else if (ViewUtils.isInKind(ViewKind.MENU_ITEM, v))
        {
            touchType = ActionType.TAP;

            MenuItem touchedMenuItem = ViewUtils.getMenuItem(v);

            // Title first, then icon fingerprint, then empty when no MenuItem is found; an empty
            // result falls back to getViewImage below.
            if(touchedMenuItem != null && !StringUtils.isEmptySequence(touchedMenuItem.getTitle())) {
                touchedItem = touchedMenuItem.getTitle().toString();
            }
            else if(touchedMenuItem != null) {
                touchedItem = encodeDrawable(touchedMenuItem.getIcon());
            }
            else {
                touchedItem = "";
            }
        }
        else if (ViewUtils.isInKind(ViewKind.IMAGE_PAIR, v))
        {
            touchType = ActionType.TAP;

            List<?> list = ViewUtils.findViewsOfClass(v, ImageView.class);
            // Only exactly two images yield a fingerprint, taken from the second; any other count
            // leaves the item empty.
            if (list.size() == 2) {
                Drawable img = ((ImageView)list.get(1)).getDrawable();
                touchedItem = encodeDrawable(img);
            }
            else {
                touchedItem = "";
            }
        }
        else if (ViewUtils.isInKind(ViewKind.COMPOSITE_IMAGE, v))
        {
            touchType = ActionType.TAP;
            touchedItem = encodeImageView(ViewUtils.findFirstVisibleImage(v));
            if (StringUtils.isEmpty(touchedItem))
                touchedItem = NameValueList.unscramble("");
        }
        else if (ViewUtils.isInKind(ViewKind.LABELED_VIEW, v))
        {
            touchType = ActionType.TAP;
            touchedItem = getViewLabel(v);
        }
        else // buttons
        {
            // Views reaching this branch must be Buttons, since the cast throws ClassCastException
            // otherwise.
            touchType = ActionType.TAP;
            touchedItem = ((Button)v).getText().toString();
        }

        // Any branch that produced null or empty text falls back to compound drawables or the
        // background.
        if(StringUtils.isEmpty(touchedItem)) {
            touchedItem = getViewImage(v);
        }

        uid = v.getId();

        addEvent(touchType, touchedItem, description, touchEvent, uid, isIdUnique, screenBounds);
    }

    /**
     * Encode the drawable into string image data
     * @param drawable Drawable to encode
     * @return String containing data image. Or null if image could not be encoded
     * @throws Exception
     */
    private String encodeDrawable(Drawable drawable) throws Exception {
        if(drawable == null) {
            return null;
        }

        // A zero-sized or unconvertible bitmap makes drawableToBits throw, and the exception
        // passes out through every recording method that declares throws Exception.
        byte[] bitstream = drawableToBits(drawable);
        if(bitstream == null) {
            return null;
        }

        String base64String = Base64.encodeToString(bitstream, Base64.DEFAULT);
        Logger2.logFormatted(1, NameValueList.unscramble(""), base64String);

        // Saving needs a current screen; each capture request whose key equals the screen name
        // ignoring case and whose items contain this exact Base64 text saves a PNG named from the
        // image folder and the request's value.
        TimedEvent curScreen = ScreenTracker.getInstance().getCurrentScreen();

        if(curScreen != null) {
            // save to disk if it was requested for the item
            for(NameValueList singleScreenObject : Settings.getInstance().getImageCaptureRequests()) {
                if(!curScreen.getName().equalsIgnoreCase(singleScreenObject.getKey())) {
                    continue;
                }

                if(singleScreenObject.getItems().contains(base64String))
                {
                    AppFileUtils.saveDrawable(String.format(Locale.US, JsonUtils.unscramble(""), Settings.getInstance().getImageFolder(), singleScreenObject.getValue(), "png"), drawable);
                }
            }
        }

        return String.format(NameValueList.unscramble(""), base64String);
    }

    public void recordListItemTouch(AbsListView parent, MotionEvent ev, TouchEvent touchEvent)
    {
        String touchedItem;
        String description;
        List<Object> classes;

        // The pointer at the action index is used, and its float Y is narrowed to short, e.g.
        // 120.7 becomes 120.
        int pos = ViewUtils.getPositionAtY(parent, (short)(ev.getY(ev.getActionIndex())));
        if(pos < 0) {
            // A touch outside any list position is marked as not user-initiated and nothing is
            // recorded.
            touchEvent.setUserInitiated(false);
            return;
        }

        // The item name comes from the position alone, not the item's content.
        touchedItem = String.format(Locale.US, NameValueList.unscramble(""), pos);

        classes = ViewUtils.toClassList(AbsListView.class);
        description = ViewUtils.getViewDescription(parent, false, classes);

        recordEvent(ActionType.LIST_ITEM_TAP, touchedItem, description, touchEvent);
    }

    /**
     * Converts supplied Drawable into byte array
     *
     * @param drawable Input picture
     * @return Byte array
     * @throws Exception
     */
    private static byte[] drawableToBits(Drawable drawable) throws Exception {
        if (drawable == null) {
            return null;
        }

        Bitmap bmp = ViewUtils.drawableToBitmap(drawable);

        // A missing or zero-sized bitmap throws rather than returning null, which also rules out a
        // division by zero in the ratio below.
        if(bmp == null || bmp.getWidth() == 0 || bmp.getHeight() == 0) {
            throw new Exception(JsonUtils.unscramble(""));
        }

        double aspectRatio = (double)(bmp.getWidth())/bmp.getHeight();
        Dimension privateSize;
        Dimension profileSize;

        // Picture sizes declared here

        final Dimension oneToOneSize = new Dimension(8, 8); // This yields bytes of size 64
        final Dimension fourToOneSize = new Dimension(16, 4);

        double fourToOne = fourToOneSize.getRatio();
        double oneToOne = oneToOneSize.getRatio();

        // Picks the template whose ratio is closer; a tie goes to 16x4 because the comparison is
        // strict.
        if(Math.abs(aspectRatio - oneToOne) < Math.abs(aspectRatio - fourToOne)) {
            privateSize = oneToOneSize;
            // Both sizes are set to the same template in each branch, so the buffer length always
            // matches the scaled pixel count.
            profileSize = oneToOneSize;
        }
        else
        {
            privateSize = fourToOneSize;
            profileSize = fourToOneSize;
        }

        Bitmap grayBmp = scaleBitmap(bmp, privateSize, true);

        int bytesLen = privateSize.getWidth() * privateSize.getHeight();

        // one byte per pixel, followed by one transparency bit per pixel
        byte[] privateBytes = new byte[profileSize.getWidth() * profileSize.getHeight() + ((profileSize.getWidth() * profileSize.getHeight() + 7) >> 3)];

        // Gray pass over a white background, so transparent areas read as white; bytes are stored
        // row by row at index y * width + x.
        for(int y = 0; y < grayBmp.getHeight(); ++y)
        {
            for(int x = 0; x < grayBmp.getWidth(); ++x)
            {
                // assuming that red value is enough
                privateBytes[y * grayBmp.getWidth() + x] = (byte) Color.red(grayBmp.getPixel(x, y));
            }
        }

        // Scaled again without the white fill, so alpha survives and transparency can be read.
        bmp = scaleBitmap(bmp, privateSize, false);

        for(int y = 0; y < bmp.getHeight(); ++y)
        {
            for(int x = 0; x < bmp.getWidth(); ++x)
            {
                int pos = y * bmp.getWidth() + x;

                // Sets the pixel's bit most significant first, e.g. pos 10 sets bit 7 - 2 = 5
                // (0x20) of mask byte 1.
                if(Color.alpha(bmp.getPixel(x, y)) == 0)
                    privateBytes[bytesLen + (pos >> 3)] |= (1 << (7 - (pos % 8)));
            }
        }

        return(privateBytes);
    }

    /**
     * Resizes supplied Bitmap to specified dimensions. Will optionally convert to grayscale |monochromatic|
     *
     * @param sourceBitmap Input Bitmap
     * @param targetSize Bounding box Dimension
     * @param grayscale True if is to be in grayscale, false otherwise
     * @return Scaled (and grayscaled) Bitmap
     */
    private static Bitmap scaleBitmap(Bitmap sourceBitmap, Dimension targetSize, boolean grayscale)
    {
        // Always ARGB_8888 at exactly the target size; the whole source is stretched into it,
        // ignoring its aspect ratio.
        Bitmap result = Bitmap.createBitmap(targetSize.getWidth(), targetSize.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        // Density scaling is turned off so the draw fills exactly the target's pixels.
        canvas.setDensity(Bitmap.DENSITY_NONE);

        Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

        if (grayscale) {
            ColorMatrix filter = new ColorMatrix();
            filter.setSaturation(0f); // converts to monochromatic
            paint.setColorFilter(new ColorMatrixColorFilter(filter));
            // The white fill happens only in gray mode, so the color pass keeps transparent pixels
            // at alpha 0.
            canvas.drawColor(Color.WHITE);
        }

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        canvas.drawBitmap(sourceBitmap, new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()),
                new Rect(0, 0, targetSize.getWidth(), targetSize.getHeight()), paint);

        return result;
    }

    private String getViewImage(final View view) throws Exception
    {
        if(view instanceof TextView) {
            // Compound drawables come in left, top, right, bottom order, and the first visible one
            // wins.
            Drawable drawables[] = ((TextView)view).getCompoundDrawables();

            for(Drawable d : drawables) {
                if(ViewUtils.isDrawableVisible(d)) {
                    return encodeDrawable(d);
                }
            }
        }

        // fallback to the background
        Drawable d = view.getBackground();

        // Returns null when neither a compound drawable nor the background is visible.
        if(ViewUtils.isDrawableVisible(d)) {
            return encodeDrawable(d);
        }

        return null;
    }

    private String encodeImageView(ImageView iv) throws Exception
    {
        // Null-safe wrapper, so callers can pass the result of a search that found no image.
        if(iv == null) {
            return null;
        }

        return encodeDrawable(iv.getDrawable());
    }
}
