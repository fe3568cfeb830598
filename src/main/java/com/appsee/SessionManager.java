/*
 * Keeps the state of one recording session in a single process-wide instance and turns it,
 * together with data taken from other trackers, into a JSON payload passed to
 * AppFileUtils.publishFile. startSession stamps the start time, and while the session runs,
 * recordState, recordRect and trackEvent append timestamped entries. buildPayload reads all of it
 * without ending the session, while finishSession builds the final payload and then always calls
 * endSession(true) to clear it. Custom user properties are written into the last map of
 * userRecords: setUserId opens a new map when the id changes, and resolveUserId later swaps
 * placeholder ids for the stored one. Each list is guarded by locking on itself, and userRecords
 * is also the lock for every property operation.
 */
package com.appsee;

import android.graphics.Rect;
import android.text.TextUtils;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager {

    /**
     * Created lazily by getInstance.
     */
    private static SessionManager instance;

    /**
     * On a final payload, orientation changes less than or exactly this many milliseconds older
     * than the current session time are left out, together with rects that share their timestamp.
     */
    private final static int RECENT_WINDOW_MS = 2000;

    private final static String VALUE_KEY = "val";

    private final static String APP_USER_ID_KEY = "AppUserId";

    private final static String CUSTOM_PROPERTIES_KEY = "CustomProperties";

    private final static String START_TIME_KEY = "StartTime";

    /**
     * Tag value that marks a property object whose list under VALUE_KEY is to be appended to
     * rather than replaced.
     */
    private final static String APPEND_TO_LIST_MARKER = "$appendToList";

    /**
     * Placeholder id given to user records created before any id is set or resolved; resolveUserId
     * replaces it with the id from PrefsStore.
     */
    private final static String UNINITIALIZED_USER_ID = "UNINITIALIZED_USER";

    /**
     * Written in place of a null user id when user records are serialized.
     */
    private final static String ANONYMOUS_USER_ID = "Appsee_Anonymous";

    private final static String EMPTY_KEY = "";

    private final static String EMPTY_TAG = "";

    private GeoLocation location;

    private volatile String userId;

    /**
     * True between startSession and endSession; recordState and recordRect ignore input while it
     * is false.
     */
    private volatile boolean running = false;

    private boolean paused = false;

    /**
     * Set by setUserId; it decides whether resolveUserId saves or syncs the stored id, and whether
     * currentProperties adds a placeholder record.
     */
    private volatile boolean userIdSet = false;

    /**
     * Set by resolveUserId; after that, records created by currentProperties use getUserId instead
     * of the placeholder.
     */
    private volatile boolean initialized = false;

    private String locationDescription;

    /**
     * Realtime stamp taken by startSession and zeroed by endSession; getSessionTime reports -1
     * while it is zero, unless screen recording is on.
     */
    private long sessionStartTime;

    /**
     * Gap between markBaseTime and startSession, written into every payload.
     */
    private long sessionDuration;

    /**
     * Orientation changes in call order; the last entry is compared with each new state so repeats
     * are not stored.
     */
    private final List<OrientationChange> stateChanges = new ArrayList<OrientationChange>();

    private final List<EventRecord> events = new ArrayList<EventRecord>();

    /**
     * Visible-rect changes; the last entry, or viewRect before the first one, is compared with
     * each new rect so only real changes are stored.
     */
    private final List<TimestampedRect> rectChanges = new ArrayList<TimestampedRect>();

    /**
     * One map per user id holding the id, a start time from getSessionTime and a mutable map of
     * custom properties; only the last map receives property writes.
     */
    private final List<Map<String, Object>> userRecords = new ArrayList<Map<String, Object>>();

    /**
     * Set by markBaseTime and zeroed by reset; getElapsedTime and sessionDuration measure from it.
     */
    private long baseTime;

    private CrashReport crashReport = null;

    /**
     * Orientation at startSession; it is serialized by ordinal and acts as the previous state
     * before the first recorded change.
     */
    private ScreenOrientation startOrientation = ScreenOrientation.UNKNOWN;

    /**
     * Screen rectangle for the payload; filled from display bounds when null, and set back to null
     * after a final payload.
     */
    private Rect viewRect;

    private SessionManager() {
    }

    /**
     * Callers hold the userRecords lock; the start time is -1 when no session time exists yet.
     */
    private void addUserEntry(String id) {
        Map<String, Object> record = new HashMap<String, Object>();
        record.put(APP_USER_ID_KEY, id);
        record.put(START_TIME_KEY, getSessionTime());
        record.put(CUSTOM_PROPERTIES_KEY, new HashMap<String, Object>());
        userRecords.add(record);
    }

    private void clearUserEntries() {
        synchronized (userRecords) {
            userRecords.clear();
        }
    }

    /**
     * Wipes data that otherwise survives endSession: screen snapshots, third-party ids, events,
     * user records and both time values.
     */
    public void reset() {
        ScreenTracker.getInstance().clear();
        ThirdPartyIdRegistry.getInstance().reset();
        clearEvents();
        clearUserEntries();
        baseTime = 0;
        sessionDuration = 0;
    }

    /**
     * Acts only on the last user record, which currentProperties may create first.
     */
    public void removeProperty(String name) {
        synchronized (userRecords) {
            Map<String, Object> props = currentProperties();
            props.remove(name);
        }
    }

    /**
     * Adds one value to a list property. An existing JSONArray is appended to, subject to the
     * maximum array length. An explicit JSON null becomes a one-element array stored through
     * putProperty, and an existing append marker has its inner list extended. Any other existing
     * value is logged and left as it is. A missing key, or one mapped to a Java null, gets a new
     * marker wrapping a one-element list. Example: appending "a" and then "b" to "tags" stores a
     * marker whose list is ["a","b"].
     */
    public void appendProperty(String key, String value) throws JSONException {
        synchronized (userRecords) {
            Map<String, Object> props = currentProperties();

            if (props.containsKey(key) && props.get(key) != null) {
                Object current = props.get(key);

                if (current instanceof JSONArray) {
                    Logger2.logFormatted(3, Debouncer.unscrambleText(""), key);
                    appendToList((JSONArray) current, key, normalizeValue(value));
                } else if (JSONObject.NULL.equals(current)) {
                    Logger2.logFormatted(3, ScreenWatcher.xorString(""), key);
                    JSONArray arr = new JSONArray();
                    arr.put(normalizeValue(value));
                    putProperty(key, arr);
                } else if (current instanceof JSONObject) {
                    JSONObject obj = (JSONObject) current;

                    // JSONObject.get throws JSONException when the tag field is absent, and the
                    // exception leaves appendProperty.
                    if (APPEND_TO_LIST_MARKER.equals(obj.get(EMPTY_TAG))) {
                        appendToList(obj.getJSONArray(VALUE_KEY), key, normalizeValue(value));
                    } else {
                        Logger2.logFormatted(3, Debouncer.unscrambleText(""), key);
                    }
                } else {
                    Logger2.logFormatted(3, ScreenWatcher.xorString(""), key);
                }
            } else {
                JSONArray arr = new JSONArray();
                arr.put(normalizeValue(value));

                // Marker object telling the backend to append to the stored list
                JSONObject obj = new JSONObject();
                obj.put(EMPTY_TAG, APPEND_TO_LIST_MARKER);
                obj.put(VALUE_KEY, arr);
                putProperty(key, obj);
            }
        }
    }

    /**
     * Stores the session start and computes sessionDuration from the base time, so a base of 1000
     * and a start of 4000 give 3000, while a base of zero leaves the raw realtime. It also clears
     * any crash report from a previous session.
     */
    public void startSession() {
        sessionStartTime = DeviceInfo.getElapsedRealtime();
        sessionDuration = sessionStartTime - baseTime;
        running = true;
        paused = false;
        crashReport = null;

        // When the keyboard is already shown, an interaction event is recorded at once, with its
        // text chosen by whether the keyboard monitor reports a pending state.
        if (KeyboardMonitor.getInstance().isKeyboardShown()) {
            InteractionTracker.getInstance().recordEvent(
                    ActionType.L,
                    (KeyboardMonitor.getInstance().isPending() ? ScreenWatcher.xorString("") : Debouncer.unscrambleText("")),
                    null, null);
        }

        // Baseline that recordState compares its first change against.
        startOrientation = DeviceInfo.getSharedState().getOrientation(true);
        SessionTimer.getInstance().start();
    }

    /**
     * Stops and resets the session timer and clears orientation and rect history plus the touch,
     * gesture, interaction and counter stores. Events, user records and screen snapshots are kept
     * unless clearData is true.
     */
    public void endSession(boolean clearData) {
        sessionStartTime = 0;
        running = false;
        SessionTimer.getInstance().stop();

        synchronized (stateChanges) {
            stateChanges.clear();
        }

        synchronized (rectChanges) {
            rectChanges.clear();
        }

        SessionTimer.getInstance().reset();
        TouchTracker.getInstance().clearEvents();
        GestureTracker.getInstance().clearEvents();
        InteractionTracker.getInstance().clearEvents();
        CounterRegistry.getInstance().clear();

        if (clearData) {
            reset();
        }
    }

    /**
     * trackEvent uses this as an event's duration when no session time exists.
     */
    public long getElapsedTime() {
        return DeviceInfo.getElapsedRealtime() - baseTime;
    }

    /**
     * The finally block tears the session down and clears its data even when building or
     * publishing throws; the exception still reaches the caller.
     */
    public void finishSession() throws JSONException, IOException {
        try {
            SessionTimer.getInstance().stop();
            buildPayload(true);
        } finally {
            endSession(true);
        }
    }

    public String getLocationDescription() {
        return locationDescription;
    }

    public void setPaused(boolean value) {
        paused = value;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * The first call replaces placeholder ids in existing records with the stored id, then saves
     * the id if setUserId was called or syncs it otherwise, and sets initialized. Each later call
     * only syncs.
     */
    public void resolveUserId() {
        synchronized (userRecords) {
            if (initialized) {
                PrefsStore.syncUserId();
                return;
            }

            if (!userRecords.isEmpty()) {
                for (Map<String, Object> record : userRecords) {
                    // Identity check against the placeholder constant
                    if (record.get(APP_USER_ID_KEY) == UNINITIALIZED_USER_ID) {
                        record.put(APP_USER_ID_KEY, PrefsStore.getUserId());
                    }
                }
            }

            if (userIdSet) {
                PrefsStore.saveUserId();
            } else {
                PrefsStore.syncUserId();
            }

            initialized = true;
        }
    }

    /**
     * Returns the last record's property map, adding a record when the list is empty: before
     * initialization a placeholder record is added only when no id was set, and after
     * initialization a record for the current user id is added. The lock is reentrant, so callers
     * that already hold it can call this.
     */
    private Map<String, Object> currentProperties() {
        synchronized (userRecords) {
            if (userRecords.isEmpty()) {
                if (!initialized) {
                    if (!userIdSet) {
                        addUserEntry(UNINITIALIZED_USER_ID);
                    }
                } else {
                    addUserEntry(getUserId());
                }
            }

            return (Map<String, Object>) (userRecords.get(userRecords.size() - 1)).get(CUSTOM_PROPERTIES_KEY);
        }
    }

    /**
     * Converts null to JSONObject.NULL, a URL to its string, a Date through StringUtils.formatDate
     * and a Boolean to a lowercase string; other values pass through. The class checks are exact,
     * so subclasses are not converted.
     */
    private Object normalizeValue(Object source) {
        if (source == null) {
            return JSONObject.NULL;
        }

        if (source.getClass().equals(URL.class)) {
            return source.toString();
        }

        if (source.getClass().equals(Date.class)) {
            return StringUtils.formatDate((Date) source);
        }

        return source.getClass().equals(Boolean.class) ? source.toString().toLowerCase(Locale.US) : source;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }

        return instance;
    }

    /**
     * Builds a new map without entries that have empty keys or invalid values, logging each
     * dropped one. It returns null for null or empty input, or when nothing is left. Example:
     * {"a": 1, "": 2, "b": NaN, "c": 5L} becomes {"a": 1}. Collections pass only when
     * allowCollections is true.
     */
    private Map<String, Object> sanitizeProperties(Map<String, Object> input, boolean allowCollections) {
        if (input == null || input.isEmpty()) {
            return null;
        }

        Map<String, Object> result = new HashMap<String, Object>();

        for (Map.Entry<String, Object> pair : input.entrySet()) {
            Object value = pair.getValue();

            if (StringUtils.isEmpty(pair.getKey())) {
                Logger2.logMessage(3, ScreenWatcher.xorString(""));
                continue;
            }

            if (!isValidValue(value, allowCollections)) {
                Logger2.logFormatted(3, Debouncer.unscrambleText(""), pair.getKey());
                continue;
            }

            if (isCollection(value)) {
                JSONArray arr;
                // A JSONArray is kept as given, but a Collection is rebuilt keeping only null and
                // String elements; other elements are logged and dropped.
                if (JSONArray.class.isAssignableFrom(value.getClass())) {
                    arr = (JSONArray) value;
                } else {
                    arr = new JSONArray();

                    for (Object entry : (Collection<Object>) value) {
                        if (entry == null || entry.getClass().equals(String.class)) {
                            arr.put(normalizeValue(entry));
                        } else {
                            Logger2.logFormatted(3, ScreenWatcher.xorString(""), entry.getClass().getName(), pair.getKey());
                        }
                    }
                }

                result.put(pair.getKey(), arr);
            } else {
                result.put(pair.getKey(), normalizeValue(value));
            }
        }

        return result.isEmpty() ? null : result;
    }

    public GeoLocation getLocation() {
        return location;
    }

    /**
     * With screen recording enabled, the time is measured from the recorder's start, otherwise
     * from sessionStartTime. It is -1 when that start is zero, which callers clamp to zero.
     */
    public long getSessionTime() {
        if (Settings.getInstance().isScreenRecordingEnabled()) {
            if (ScreenRecorder.getInstance().getStartTime() == 0) {
                return -1;
            }
            return DeviceInfo.getElapsedRealtime() - ScreenRecorder.getInstance().getStartTime();
        }

        if (sessionStartTime == 0) {
            return -1;
        }
        return DeviceInfo.getElapsedRealtime() - sessionStartTime;
    }

    /**
     * Serializes viewRect as [left, top, width, height]; Rect(0, 50, 1080, 1920) gives [0, 50,
     * 1080, 1870]. Consuming sets viewRect to null, so the next call reads display bounds again
     * and recordRect ignores input until viewRect is set again.
     */
    private JSONArray screenRectJson(boolean consume) {
        JSONArray arr = new JSONArray();

        if (viewRect == null) {
            viewRect = ViewUtils.getDisplayBounds();
        }

        arr.put(viewRect.left);
        arr.put(viewRect.top);
        arr.put(viewRect.width());
        arr.put(viewRect.height());

        if (consume) {
            viewRect = null;
        }

        return arr;
    }

    public CrashReport getCrashReport() {
        return crashReport;
    }

    /**
     * Copies each record into a JSONObject, using the anonymous id when a record's id is null.
     * Property values are put as the same objects, so marker objects and arrays are not rebuilt.
     */
    private JSONArray userRecordsJson() throws JSONException {
        JSONArray arr = new JSONArray();

        synchronized (userRecords) {
            for (int i = 0; i < userRecords.size(); i++) {
                Map<String, Object> record = userRecords.get(i);
                JSONObject obj = new JSONObject();
                obj.put(APP_USER_ID_KEY, record.get(APP_USER_ID_KEY) != null ? record.get(APP_USER_ID_KEY) : ANONYMOUS_USER_ID);
                obj.put(START_TIME_KEY, record.get(START_TIME_KEY));

                JSONObject props = new JSONObject();
                Map<String, Object> data = (Map<String, Object>) record.get(CUSTOM_PROPERTIES_KEY);
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    props.put(entry.getKey(), entry.getValue());
                }

                obj.put(CUSTOM_PROPERTIES_KEY, props);
                arr.put(obj);
            }

            return arr;
        }
    }

    /**
     * Every property write goes through here. A new key is refused when it would exceed
     * maxProperties, while an existing key may always be replaced because its offset is 0; with a
     * maximum of 10 and 10 keys, a new key is logged and dropped. Plain arrays and marker lists
     * longer than maxArrayLength keep only their first entries. A limit of zero or less turns that
     * check off.
     */
    private void putProperty(String key, Object payload) throws JSONException {
        Map<String, Object> target = currentProperties();

        int offset = target.containsKey(key) ? 0 : 1;

        if (Settings.getInstance().getMaxProperties() > 0
                && target.size() + offset > Settings.getInstance().getMaxProperties()) {
            Logger2.logFormatted(3, ScreenWatcher.xorString(""), key);
            return;
        }

        int maxEntries = Settings.getInstance().getMaxArrayLength();
        JSONArray arr = null;

        if (payload != null && payload instanceof JSONArray) {
            arr = (JSONArray) payload;
        }

        if (payload != null && arr == null && payload instanceof JSONObject) {
            JSONObject obj = (JSONObject) payload;

            if (APPEND_TO_LIST_MARKER.equals(obj.get(EMPTY_TAG))) {
                arr = obj.getJSONArray(VALUE_KEY);
            }
        }

        // Truncate lists that exceed the configured maximum length
        if (maxEntries > 0 && arr != null && arr.length() > maxEntries) {
            JSONArray truncated = new JSONArray();
            Logger2.logFormatted(3, Debouncer.unscrambleText(""), key);

            for (int i = 0; i < maxEntries; i++) {
                truncated.put(arr.get(i));
            }

            // A marker object keeps its identity and only its inner list is replaced by the
            // shortened copy.
            if (payload instanceof JSONArray) {
                payload = truncated;
            } else {
                ((JSONObject) payload).put(VALUE_KEY, truncated);
            }
        }

        // Replacing a marker object with a plain value is logged but still done.
        if (target.containsKey(key) && target.get(key) instanceof JSONObject
                && !(payload instanceof JSONObject)) {
            Logger2.logFormatted(3, ScreenWatcher.xorString(""), key);
        }

        target.put(key, payload);
    }

    public void setLocationDescription(String description) {
        locationDescription = description;
    }

    public Rect getViewRect() {
        return viewRect;
    }

    /**
     * Rejects empty names and keeps only the non-collection values that sanitizeProperties
     * accepts. The event takes the session time, or time 0 with a duration equal to getElapsedTime
     * when no session time exists. An event weighs its property count, or 1 when it has none. With
     * a limit of 100 and 98 counted, an event with 3 properties is dropped, while one with none is
     * stored.
     */
    public void trackEvent(String key, Map<String, Object> data) {
        if (StringUtils.isEmpty(key)) {
            Logger2.logMessage(3, ScreenWatcher.xorString(""));
            return;
        }

        String serialized = data != null && !data.isEmpty()
                ? StringUtils.joinIterable(data.values(), Debouncer.unscrambleText(""))
                : EMPTY_KEY;

        Logger2.logFormatted(1, ScreenWatcher.xorString(""), key, serialized);

        long offset = getSessionTime();
        EventRecord entry = new EventRecord(key, sanitizeProperties(data, false));

        if (offset < 0) {
            entry.setDuration(getElapsedTime());
            offset = 0;
        }

        entry.setTime(offset);
        int weight = entry.getValues() != null ? entry.getValues().size() : 1;

        if (Settings.getInstance().getMaxEvents() > 0
                && countEvents() + weight > Settings.getInstance().getMaxEvents()) {
            Logger2.logFormatted(3, Debouncer.unscrambleText(""), entry.getName());
            return;
        }

        synchronized (events) {
            events.add(entry);
        }
    }

    /**
     * Null is accepted, and collections only when allowed; Double and Float must be finite. Apart
     * from those, only exact Integer, String, Date, URL and Boolean classes pass, so a Long or
     * Short is rejected.
     */
    private boolean isValidValue(Object source, boolean allowCollections) {
        if (source == null) {
            return true;
        }

        if (allowCollections && isCollection(source)) {
            return true;
        }

        if (source.getClass().equals(Double.class)) {
            double val = (Double) source;
            return !Double.isNaN(val) && !Double.isInfinite(val);
        }

        if (source.getClass().equals(Float.class)) {
            float val = (Float) source;
            return !Float.isNaN(val) && !Float.isInfinite(val);
        }

        return source.getClass().equals(Integer.class) || source.getClass().equals(String.class)
                || source.getClass().equals(Date.class) || source.getClass().equals(URL.class)
                || source.getClass().equals(Boolean.class);
    }

    /**
     * Ignored unless a session runs. While the rect-tracking setting is off, each call samples the
     * focused root's visible rect with the same offset it uses for the orientation change. A state
     * equal to the previous one, or to startOrientation before any change, is not stored, and a
     * negative offset is stored as 0.
     */
    public void recordState(ScreenOrientation state) throws Exception {
        if (!running) {
            return;
        }

        long offset = getSessionTime();

        if (!Settings.getInstance().isRectTrackingEnabled()) {
            ActivityListener root = ViewRootMonitor.getInstance().getFocusedRoot();
            if (root != null) {
                recordRect(ViewUtils.getWindowVisibleRect(root), offset);
            }
        }

        synchronized (stateChanges) {
            ScreenOrientation previous = stateChanges.isEmpty() ? startOrientation
                    : stateChanges.get(stateChanges.size() - 1).getType();

            if (state != previous) {
                Logger2.logFormatted(1, Debouncer.unscrambleText(""), state.toString());
                stateChanges.add(new OrientationChange(offset < 0 ? 0 : offset, state));
            }
        }
    }

    /**
     * Sanitizes with collections allowed, then writes each entry under one lock so the whole batch
     * lands in the same user record. A key refused by a limit in putProperty is skipped without
     * stopping the others.
     */
    public void setProperties(Map<String, Object> data) throws JSONException {
        Map<String, Object> cleaned = sanitizeProperties(data, true);

        if (cleaned == null || cleaned.isEmpty()) {
            return;
        }

        synchronized (userRecords) {
            for (Map.Entry<String, Object> entry : cleaned.entrySet()) {
                putProperty(entry.getKey(), entry.getValue());
            }

            Logger2.logFormatted(1, ScreenWatcher.xorString(""), StringUtils.joinIterable(cleaned.values(), Debouncer.unscrambleText("")));
        }
    }

    public void setCrashReport(CrashReport value) {
        crashReport = value;
    }

    /**
     * Events without properties count as 1 and others as their property count, so events with 0, 2
     * and 3 properties total 6.
     */
    private int countEvents() {
        synchronized (events) {
            int total = 0;

            for (EventRecord entry : events) {
                if (entry.getValues() == null) {
                    total++;
                } else {
                    total += entry.getValues().size();
                }
            }

            return total;
        }
    }

    /**
     * Refuses to grow a list that already holds maxArrayLength items; with a limit of 5 and 5
     * items, the call is logged and the list is unchanged. The array is changed in place, so the
     * stored property needs no new put.
     */
    private void appendToList(JSONArray arr, String key, Object value) {
        if (Settings.getInstance().getMaxArrayLength() > 0 && arr != null
                && arr.length() >= Settings.getInstance().getMaxArrayLength()) {
            Logger2.logFormatted(3, ScreenWatcher.xorString(""), key);
            return;
        }

        arr.put(value);
    }

    /**
     * Ignored while no session runs or viewRect is null. A rect equal to the last recorded one is
     * skipped, and a negative timestamp is stored as 0.
     */
    public void recordRect(Rect bounds, long offset) {
        if (!isActive() || viewRect == null) {
            return;
        }

        synchronized (rectChanges) {
            Rect previous = viewRect;

            if (!rectChanges.isEmpty()) {
                previous = rectChanges.get(rectChanges.size() - 1).getRect();
            }

            if (!bounds.equals(previous)) {
                Logger2.logFormatted(1, ScreenWatcher.xorString(""), bounds.toString());

                TimestampedRect entry = new TimestampedRect(bounds, offset);

                if (entry.getTimestamp() < 0) {
                    entry.setTimestamp(0);
                }

                rectChanges.add(entry);
            }
        }
    }

    /**
     * Builds one JSON payload from this session's state and from other trackers, passing finalized
     * to every take, drain or snapshot call. A non-final payload gets an extra true flag. The text
     * is shifted with StringUtils.shiftChars(raw, -1) when the encoding setting for its kind is
     * on, then published under the session id.
     */
    public void buildPayload(boolean finalized) throws JSONException, IOException {
        long offset = getSessionTime();

        if (offset < 0) {
            offset = 0;
        }

        JSONArray stateArray = new JSONArray();
        HashSet<Long> skip = new HashSet<Long>();

        // On the final payload, state changes from the last moments are dropped together with their rects
        synchronized (stateChanges) {
            for (OrientationChange entry : stateChanges) {
                // Example with a final payload at offset 10000: a change at 8500 is 1500 old and
                // is skipped along with its timestamp, while a change at 7000 is kept. A non-final
                // payload keeps every change.
                if (!finalized || offset - entry.getTimestamp() > RECENT_WINDOW_MS) {
                    stateArray.put(entry.getJson());
                } else {
                    skip.add(entry.getTimestamp());
                    Logger2.logFormatted(1, Debouncer.unscrambleText(""), entry.getJson().toString());
                }
            }
        }

        JSONArray rectArray = new JSONArray();

        synchronized (rectChanges) {
            for (TimestampedRect entry : rectChanges) {
                // Rects are dropped only on an exact timestamp match; recordState gives a change
                // and its sampled rect the same clamped offset.
                if (!skip.contains(entry.getTimestamp())) {
                    rectArray.put(entry.toJson());
                }
            }
        }

        JSONObject payload = new JSONObject();
        payload.put(ScreenWatcher.xorString(""), startOrientation.ordinal());
        payload.put(Debouncer.unscrambleText(""), screenRectJson(finalized));
        payload.put(ScreenWatcher.xorString(""), paused);
        payload.put(Debouncer.unscrambleText(""), offset);
        payload.put(ScreenWatcher.xorString(""), sessionDuration);
        payload.put(Debouncer.unscrambleText(""), Settings.getInstance().isScreenRecordingEnabled());
        // Serialized under the lock because trackEvent may add events at the same time.
        synchronized (events) {
            payload.put(ScreenWatcher.xorString(""), JsonUtils.serializeAll(events));
        }

        // The snapshot array holds two lists, serialized into separate fields from index 0 and
        // index 1.
        Object[] snapshots = ScreenTracker.getInstance().takeSnapshot(finalized);
        payload.put(Debouncer.unscrambleText(""), JsonUtils.serializeAll((List<JsonSource>) snapshots[0]));
        payload.put(ScreenWatcher.xorString(""), JsonUtils.serializeAll((List<JsonSource>) snapshots[1]));

        payload.put(Debouncer.unscrambleText(""), JsonUtils.serializeAll(GestureTracker.getInstance().drainEvents(finalized)));
        payload.put(ScreenWatcher.xorString(""), JsonUtils.serializeAll(InteractionTracker.getInstance().drainEvents(finalized)));
        payload.put(Debouncer.unscrambleText(""), stateArray);
        payload.put(ScreenWatcher.xorString(""), rectArray);
        payload.put(Debouncer.unscrambleText(""), JsonUtils.serializeAll(ThirdPartyIdRegistry.getInstance().takeEntries(finalized).values()));
        payload.put(ScreenWatcher.xorString(""), SessionTimer.toJsonArray(SessionTimer.getInstance().takeSessions(finalized)));
        payload.put(Debouncer.unscrambleText(""), userRecordsJson());

        if (!finalized) {
            payload.put(ScreenWatcher.xorString(""), true);
        }

        // The top-level user id is written only when it is non-empty; per-record ids come from
        // userRecordsJson.
        if (!StringUtils.isEmpty(userId)) {
            payload.put(APP_USER_ID_KEY, userId);
        }

        if (location != null) {
            payload.put(Debouncer.unscrambleText(""), location.getJson());
        }

        if (!StringUtils.isEmpty(locationDescription)) {
            payload.put(ScreenWatcher.xorString(""), locationDescription);
        }

        if (Settings.getInstance().isTouchRecordingEnabled()) {
            payload.put(Debouncer.unscrambleText(""), JsonUtils.toJsonArray(TouchTracker.getInstance().drainEvents(finalized)));
        }

        if (crashReport != null) {
            payload.put(ScreenWatcher.xorString(""), crashReport.getJson());
        }

        if (Settings.getInstance().isCountersEnabled()) {
            payload.put(Debouncer.unscrambleText(""), CounterRegistry.toJson(CounterRegistry.getInstance().takeCounters(finalized)));
        }

        JSONObject flags = FeatureDetector.toJson(FeatureDetector.getInstance().consumeFlags(finalized));
        if (flags != null) {
            payload.put(ScreenWatcher.xorString(""), flags);
        }

        String raw = payload.toString();
        Logger2.logFormatted(finalized ? 1 : 0, Debouncer.unscrambleText(""), raw);

        AppFileUtils.publishFile(
                (!finalized && Settings.getInstance().isSessionEncoded())
                        || (finalized && Settings.getInstance().isOfflineEncoded())
                        ? StringUtils.shiftChars(raw, -1) : raw,
                Settings.getInstance().getSessionId(), !finalized);
    }

    private void clearEvents() {
        synchronized (events) {
            events.clear();
        }
    }

    /**
     * Copies the rect, so later changes to the caller's Rect do not reach the stored bounds.
     */
    public void setViewRect(Rect input) {
        viewRect = new Rect(input);
    }

    public void setLocation(GeoLocation value) {
        location = value;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * An empty id is stored as null. A new record is opened only when the list is empty or the
     * last record's id differs, and TextUtils.equals treats two nulls as equal. Setting the same
     * id again keeps writing into the same record. Before resolveUserId has run, persist has no
     * effect, and resolveUserId saves the id later because userIdSet is true.
     */
    public void setUserId(String id, boolean persist) {
        synchronized (userRecords) {
            if (StringUtils.isEmpty(id)) {
                id = null;
            }

            if (userRecords.isEmpty()
                    || !TextUtils.equals((String) userRecords.get(userRecords.size() - 1).get(APP_USER_ID_KEY), id)) {
                addUserEntry(id);
            }

            userId = id;
            userIdSet = true;

            if (initialized && persist) {
                PrefsStore.saveUserId();
            }
        }
    }

    public boolean isActive() {
        return running;
    }

    /**
     * A zero amount does nothing. A missing key gets a counter marker holding the amount, and an
     * existing counter marker is increased in place. A JSON null is replaced by the amount. An
     * existing Double or Integer is replaced by the sum as a Double, so 3 plus 1.5 stores 4.5.
     * Other values are logged and left unchanged.
     */
    public void incrementProperty(String key, double amount) throws JSONException {
        if (amount == 0) {
            return;
        }

        synchronized (userRecords) {
            Map<String, Object> props = currentProperties();

            if (props.containsKey(key) && props.get(key) != null) {
                Object existing = props.get(key);

                if (existing instanceof JSONObject) {
                    JSONObject obj = (JSONObject) existing;

                    // An append marker carries a different tag value, so it fails this check and
                    // is left unchanged.
                    if (EMPTY_TAG.equals(obj.get(EMPTY_TAG))) {
                        obj.put(VALUE_KEY, obj.getDouble(VALUE_KEY) + amount);
                    } else {
                        Logger2.logFormatted(3, Debouncer.unscrambleText(""), key);
                    }
                } else if (JSONObject.NULL.equals(existing)) {
                    Logger2.logFormatted(3, ScreenWatcher.xorString(""), key);
                    putProperty(key, amount);
                } else if (existing instanceof Double) {
                    Logger2.logFormatted(3, Debouncer.unscrambleText(""), key);
                    putProperty(key, ((Double) props.get(key)) + amount);
                } else if (existing instanceof Integer) {
                    Logger2.logFormatted(3, ScreenWatcher.xorString(""), key);
                    putProperty(key, ((Integer) props.get(key)) + amount);
                } else {
                    Logger2.logFormatted(3, Debouncer.unscrambleText(""), key);
                }
            } else {
                JSONObject obj = new JSONObject();
                obj.put(EMPTY_TAG, EMPTY_KEY);
                obj.put(VALUE_KEY, amount);
                putProperty(key, obj);
            }
        }
    }

    /**
     * True for any Collection or JSONArray; maps and Java arrays are not collections here.
     */
    private boolean isCollection(Object value) {
        if (value == null) {
            return false;
        }

        return Collection.class.isAssignableFrom(value.getClass())
                || JSONArray.class.isAssignableFrom(value.getClass());
    }

    /**
     * Sets the base for getElapsedTime and sessionDuration; reset sets it back to zero.
     */
    public void markBaseTime() {
        baseTime = DeviceInfo.getElapsedRealtime();
    }
}
