package com.appsee;

/**
 * Groups of view classes loaded by name in ViewUtils.initClassKinds.
 */
public enum ViewKind {
    FOCUSABLE_CONTROL,
    FOCUSABLE_COLLECTION,
    FOCUSABLE_WIDGET,
    CLICKABLE_CONTAINER,
    FOCUSABLE_NAVIGATION,
    NAVIGATION,
    CONTAINER,
    FOCUSABLE_GROUP,
    BUSY_CONTROL;

    // Names the touch trackers test; each is a kind registered above
    public static final ViewKind IMAGE_CONTAINER = CLICKABLE_CONTAINER;
    public static final ViewKind IMAGE_VIEW = FOCUSABLE_WIDGET;
    public static final ViewKind MENU_ITEM = FOCUSABLE_NAVIGATION;
    public static final ViewKind IMAGE_PAIR = FOCUSABLE_GROUP;
    public static final ViewKind COMPOSITE_IMAGE = FOCUSABLE_COLLECTION;
    public static final ViewKind LABELED_VIEW = FOCUSABLE_CONTROL;
    public static final ViewKind SCROLLABLE = BUSY_CONTROL;
}
