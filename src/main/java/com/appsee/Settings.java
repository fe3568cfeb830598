/*
 * Hands out one lazily created instance that holds the current session's identity and a fixed set
 * of configuration values read across the library. Only the identity fields and the video switch
 * can change, through plain setters with no checks.
 */
package com.appsee;

import android.graphics.Color;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The configuration in use and the current session's identity. Nothing applies a configuration yet:
 * every getter returns a plain default, and the video is turned off for a session whose recorder cannot start.
 */
public class Settings {
    private static Settings instance;

    /**
     * These fields are volatile because different threads set and read them without a lock, such
     * as the session id written on SessionController's start thread; each write becomes visible to
     * other threads, but a read followed by a write is not atomic.
     */
    private volatile String clientId;

    /**
     * SessionController.process sets this to a new random UUID before loading the configuration,
     * and endSession reads it for the ended-session notice; a session its listeners refuse never
     * gets a new id.
     */
    private volatile String sessionId;

    private volatile String currentScreen;

    /**
     * Starts true. SessionController sets it true before each recorder start and false if the
     * recorder throws, so a failed start lasts only until the next session.
     */
    private volatile boolean screenRecordingEnabled = true;

    private Settings() {
    }

    /**
     * Synchronized so that two threads calling it for the first time at once cannot create two
     * instances.
     */
    public static synchronized Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }

        return instance;
    }

    // Identity
    public String getClientId() { return clientId; }
    public void setClientId(String value) { clientId = value; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String value) { sessionId = value; }
    public void setCurrentScreen(String name) { currentScreen = name; }

    // Logging
    public int getLogLevel() { return 2; }
    public LogTarget getLogTarget() { return LogTarget.NONE; }
    public Set<LogFlag> getFlags() { return Collections.<LogFlag>emptySet(); }

    // Session lifecycle and upload
    public boolean isTrackingDisabled() { return false; }
    public long getSessionEndingTimeout() { return 10000; }
    public long getReportTimeout() { return 3000; }
    public int getTimeoutMs() { return 30000; }
    /**
     * 64 * 1024 = 65536 bytes.
     */
    public long getBufferBytes() { return 64 * 1024; }
    public long getConfigTimestamp() { return 0; }
    public boolean isSessionEncoded() { return false; }
    public boolean isOfflineEncoded() { return false; }

    // Payload content and limits
    public boolean isEventRecordingEnabled() { return true; }
    public boolean isTouchRecordingEnabled() { return true; }
    public boolean isCountersEnabled() { return true; }
    public boolean isRectTrackingEnabled() { return false; }
    public int getMaxEvents() { return 1000; }
    public int getMaxProperties() { return 100; }
    public int getMaxArrayLength() { return 100; }

    // Screens, touches and views
    public boolean isScreenTracking() { return true; }
    public boolean isDialogTracking() { return true; }
    public boolean isListTracking() { return true; }
    public boolean isTouchTracking() { return true; }
    public boolean isGestureTrackingEnabled() { return true; }
    public boolean isTargetTrackingEnabled() { return true; }
    public boolean isClickableOnly() { return false; }
    public boolean isViewTracking() { return true; }
    public boolean isHierarchyTracking() { return true; }
    public boolean isTrackingKeyboard() { return true; }
    public boolean isKeyboardMonitored() { return true; }
    public double getKeyboardThreshold() { return 0.15; }
    public int getMaxWrapDepth() { return 5; }
    public boolean isFieldWrapping() { return true; }
    public boolean isRootTrackingEnabled() { return true; }
    public boolean useDisplayMetrics() { return true; }
    public boolean shouldSkipClickableLookup() { return false; }
    public List<NameValueList> getImageCaptureRequests() { return Collections.<NameValueList>emptyList(); }
    public String getImageFolder() { return null; }

    // Masking
    public boolean isTextInputEnabled() { return true; }
    public boolean isAutoCompleteEnabled() { return false; }
    /**
     * False here, so ViewMasker.isLayoutBlocked masks any FLAG_SECURE window as one whole-window
     * rectangle.
     */
    public boolean isDialogTrackingEnabled() { return false; }
    /**
     * False here, so ViewMasker records a masked view's rect only when the view is visible at its
     * corners and no other window covers it.
     */
    public boolean isWholeScreenEnabled() { return false; }
    /**
     * False here, so a masked view whose bounds lie inside a window later in the list than its own
     * gets no rect (ViewMasker.isCoveredBy).
     */
    public boolean isKeepOverlapping() { return false; }
    /**
     * Returns an empty, unmodifiable list for every key, so ViewMasker finds no listed classes and
     * isScreenExcluded returns false; adding to this list throws UnsupportedOperationException.
     */
    public List<Object> getViewClasses(String key) { return Collections.<Object>emptyList(); }
    /**
     * Color.rgb gives an opaque colour, 0xFF191919 for 25, 25, 25.
     */
    public int getMaskColor() { return Color.rgb(25, 25, 25); }
    public boolean keepStaticMaskBounds() { return false; }
    public boolean maskPerWindow() { return false; }
    public boolean maskUntrackedViews() { return false; }
    public boolean hideWithAlpha() { return true; }

    // Video
    // Off for the running session when its recorder cannot start (SessionController)
    public boolean isScreenRecordingEnabled() { return screenRecordingEnabled; }
    public void setScreenRecordingEnabled(boolean value) { screenRecordingEnabled = value; }
    /**
     * Together with getVideoHeight this gives 288 by 512, a 9:16 portrait frame (288 / 512 =
     * 0.5625).
     */
    public int getVideoWidth() { return 288; }
    public int getVideoHeight() { return 512; }
    public float getFrameRate() { return 10; }
    public int getBitrateKb() { return 256; }
    public int getQuality() { return 0; }
    public int getColorFormatOverride() { return 0; }
    public List<CodecInfo> getCodecInfos() { return Collections.<CodecInfo>emptyList(); }
    public boolean isCodecReuseEnabled() { return true; }
    public boolean isHardwareCanvasEnabled() { return false; }
    public boolean useAlternateFormat() { return false; }
    public boolean recordWhileTouching() { return true; }
    public boolean recordVideoViews() { return true; }
    public boolean recordMapViews() { return true; }
    public boolean recordSecureViews() { return true; }
    public boolean recordCameraViews() { return true; }
    public boolean captureVisibleWebViews() { return false; }
    public boolean alwaysCaptureWebViews() { return false; }
    public boolean skipWebViewPicture() { return false; }
    public double getWebViewAreaRatio() { return 0.9; }
}
