package com.appsee;

/**
 * Kind of a touch sample; stored by ordinal and read back (EventRecord).
 */
public enum EventKind {
    DOWN,
    UP,
    MOVE,
    DEFAULT
}
