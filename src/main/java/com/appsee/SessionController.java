package com.appsee;

import java.util.UUID;

import org.json.JSONObject;

/**
 * The session controller: loads each session's configuration, starts and ends sessions (Uploader's
 * Lifecycle: first start, restart in the foreground, end in the background), follows the keyboard, keeps
 * a reported crash for upload and performs the background service's crash and send actions.
 */
public class SessionController implements Lifecycle, KeyboardStateListener {
    private static final int CHECK_INTERVAL_MS = 1000;
    private static SessionController instance;
    private final Debouncer rootScanner = new Debouncer(new RootScanTask(this), CHECK_INTERVAL_MS);
    private final Debouncer keyboardChecker = new Debouncer(new KeyboardCheckTask(this), CHECK_INTERVAL_MS);

    private SessionController() {
    }

    public static synchronized SessionController getInstance() {
        if (instance == null) {
            instance = new SessionController();
        }
        return instance;
    }

    // Starts a session off the calling thread: the video encoder is started and waited for there
    @Override
    public void start() {
        SessionManager.getInstance().markBaseTime();
        new Thread(new SessionStartTask(this)).start();
    }

    @Override
    public void stop() {
        TaskDispatcher.runOnMainThread(new StopRecordingTask(this));
    }

    public synchronized void process() {
        try {
            if (SessionManager.getInstance().isActive()) {
                return;
            }
            AppseeSessionStartingInfo info = new AppseeSessionStartingInfo(true);
            TaskDispatcher.dispatchListeners(new SessionStartingEvent(this, info), false);
            if (!info.shouldStartSession()) {
                Logger2.logMessage(1, Uploader.decode(""));
                return;
            }
            Settings.getInstance().setSessionId(UUID.randomUUID().toString());
            if (!loadConfiguration()) {
                Logger2.logMessage(1, Uploader.decode(""));
                return;
            }
            SessionManager.getInstance().startSession();
            SessionManager.getInstance().resolveUserId();
            ViewRootMonitor.getInstance().cancelUpdates();
            KeyboardMonitor.getInstance().setListener(this);
            rootScanner.schedule();
            keyboardChecker.schedule();
            startRecording();
            TaskDispatcher.dispatchListeners(new SessionStartNotifier(this), false);
        } catch (Exception e) {
            Logger.logException(e, Uploader.decode(""));
        }
    }

    // The session's configuration, stamped with its id; with none, only the offline-only policy stops the session
    private boolean loadConfiguration() throws Exception {
        JSONObject context = new JSONObject().put(OfflineConfig.CONFIG_HASH_KEY, OfflineConfig.getConfigurationHash());
        ConfigResult result = OfflineConfig.loadConfiguration(Settings.getInstance().getSessionId(), context);
        if (result == null) {
            return PrefsStore.getOfflineConfigPolicy() != ConfigPolicy.OFFLINE_ONLY;
        }
        OfflineConfig.saveConfigurationState(result.config, result.source);
        FeatureDetector.getInstance().loadFlags(result.config.optJSONArray(Uploader.decode("")));
        return true;
    }

    // A session whose video cannot start goes on without it, timed from its start
    private void startRecording() {
        Settings.getInstance().setScreenRecordingEnabled(true);
        try {
            ScreenRecorder.getInstance().start();
        } catch (Exception e) {
            Settings.getInstance().setScreenRecordingEnabled(false);
            Logger.logException(e, Uploader.decode(""));
        }
    }

    // Ends the running session: stops the video, writes the session's payload and, when asked, sends it
    public synchronized void endSession(boolean upload) {
        if (!SessionManager.getInstance().isActive()) {
            return;
        }
        String sessionId = Settings.getInstance().getSessionId();
        rootScanner.cancel();
        keyboardChecker.cancel();
        try {
            if (ScreenRecorder.getInstance().isRunning()) {
                ScreenRecorder.getInstance().stop(false);
            }
        } catch (Exception e) {
            Logger.logException(e, Uploader.decode(""));
        }
        try {
            SessionManager.getInstance().finishSession();
        } catch (Exception e) {
            Logger.logException(e, Uploader.decode(""));
        }
        TaskDispatcher.dispatchListeners(new SessionEndedNotifier(this, sessionId), false);
        if (upload) {
            TaskDispatcher.requestUpload(UploadReason.SESSION_SEND);
        }
    }

    // The crash goes into the session's payload, which stays on disk until the next send
    public void report(CrashReport crash) {
        SessionManager.getInstance().setCrashReport(crash);
        endSession(false);
    }

    public void flush() throws Exception {
        if (SessionManager.getInstance().isActive()) {
            SessionManager.getInstance().buildPayload(false);
        }
    }

    public void setEnabled(boolean value) {
        LabelResolver.getInstance().setEnabled(value);
    }

    public void clear() {
        SessionManager.getInstance().setCrashReport(null);
    }

    public void send() throws Exception {
        LabelResolver.getInstance().upload();
    }

    @Override
    public void onStateChanged(boolean pending) {
        onStateChangedDetailed(KeyboardMonitor.getInstance().isKeyboardShown(), pending);
    }

    @Override
    public void onStateChangedDetailed(boolean shown, boolean pending) {
        if (shown) {
            InteractionTracker.getInstance().recordEvent(ActionType.L,
                    pending ? ScreenWatcher.xorString("") : Debouncer.unscrambleText(""), null, null);
        }
    }
}
