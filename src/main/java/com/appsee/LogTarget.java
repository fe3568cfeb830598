package com.appsee;

/**
 * Where log lines are also written; NONE writes no log file.
 */
public enum LogTarget {
    NONE
}
