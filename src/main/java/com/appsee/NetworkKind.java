package com.appsee;

/**
 * Kind of the active network connection (DeviceInfo.getNetworkKind).
 */
public enum NetworkKind {
    UNKNOWN,
    OFFLINE,
    LOCAL,
    MOBILE
}
