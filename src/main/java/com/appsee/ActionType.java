package com.appsee;

/**
 * Type of a user action in the session's action list; sent by ordinal (ReportEntry).
 */
public enum ActionType {
    SCREEN_VIEW,
    TEXT_INPUT,
    TAP,
    SCROLL,
    SWIPE,
    TEXT_FIELD_TAP,
    SEEK,
    TOGGLE,
    LIST_ITEM_TAP,
    VIEW,
    L, // keyboard shown when the session starts
    BACK,
    TEXT_CHANGE
}
