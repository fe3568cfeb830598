package com.appsee;

/**
 * Debug logging options of the settings.
 */
public enum LogFlag {
    VIEW_TREE,
    ROOT_TREE,
    SCREEN_RECORDING,
    VIDEO
}
