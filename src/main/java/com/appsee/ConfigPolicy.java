package com.appsee;

/**
 * Policy of the offline configuration; stored by ordinal and read back (OfflineConfig, PrefsStore).
 */
public enum ConfigPolicy {
    OFFLINE_ONLY,
    OFFLINE_FIRST,
    BUNDLED,
    DISABLED
}
