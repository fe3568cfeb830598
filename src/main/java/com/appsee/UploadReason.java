package com.appsee;

/**
 * Action of the background uploader service; sent in the intent by ordinal (TaskDispatcher)
 * and read back by AppseeBackgroundUploader. A missing extra reads as 0, i.e. NONE.
 */
public enum UploadReason {
    NONE,
    CRASH_FLUSH,
    CRASH_PURGE,
    CRASH_DELETE,
    TIMER_EXECUTE,
    SESSION_SEND,
    DISABLE_ACTIVITY,
    SAFEGUARD_UPDATE_HACK;

    // The session-ending timer
    public static final UploadReason SESSION_END = TIMER_EXECUTE;
    // Uploads that must not wait behind a pending session-ending timer
    public static final UploadReason IMMEDIATE = CRASH_FLUSH;
    public static final UploadReason FORCED = SESSION_SEND;
}
