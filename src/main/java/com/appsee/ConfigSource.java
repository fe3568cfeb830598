package com.appsee;

/**
 * Where a loaded configuration came from; stored by ordinal (OfflineConfig).
 */
public enum ConfigSource {
    STORED,
    BUNDLED
}
