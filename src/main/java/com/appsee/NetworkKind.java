package com.appsee;

/**
 * Kind of the active network connection (Clock.getNetworkKind).
 */
public enum NetworkKind {
    UNKNOWN,
    OFFLINE,
    LOCAL,
    MOBILE
}
