/*
 * Holds the application in one volatile static field, so every thread sees the latest value; until
 * Appsee.start sets it, getContext returns null and isAvailable returns false.
 */
package com.appsee;

import android.app.Application;

/**
 * Holds the host application; the start sets it.
 */
public class AppContextHolder {
    private static volatile Application context;

    private AppContextHolder() {
    }

    public static Application getContext() {
        return context;
    }

    public static void setContext(Application value) {
        context = value;
    }

    public static boolean isAvailable() {
        return context != null;
    }
}
