/*
 * Collapses repeated schedule calls into a single post of a repeating task on the main-thread
 * handler. The pending flag, guarded by a dedicated lock, records whether that post is queued;
 * cancel clears it and removes the queued task. Static accessors expose the handler, lock and flag
 * to other classes in the package.
 */
package com.appsee;

import android.os.Handler;
import android.os.Looper;

public class Debouncer {
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable action = null;
    private boolean pending = false;
    private final Object lock = new Object();

    public Debouncer(ThrowingTask thrower, int delay) {
        this.action = new RepeatingTask(this, thrower, delay);
    }

    public static Handler getHandler(Debouncer debouncer) {
        return debouncer.handler;
    }

    /**
     * While a post is already pending, further calls do nothing.
     */
    public synchronized void schedule() {
        synchronized (this.lock) {
            if (!this.pending) {
                this.pending = true;
                this.handler.post(this.action);
            }
        }
    }

    public static Object getLock(Debouncer debouncer) {
        return debouncer.lock;
    }

    public static boolean isPending(Debouncer debouncer) {
        return debouncer.pending;
    }

    /**
     * Does nothing unless a post is pending.
     */
    public synchronized void cancel() {
        synchronized (this.lock) {
            if (this.pending) {
                this.pending = false;
                this.handler.removeCallbacks(this.action);
            }
        }
    }

    /**
     * Walks from the last character backward, XORing characters alternately with two different
     * constants, starting with the last one; the output has the same length as the input.
     */
    public static String unscrambleText(String key) {
        char[] res = new char[key.length()];
        int i = res.length - 1;
        while (i >= 0) {
            char c = key.charAt(i);
            res[i] = (char) ('&' ^ c);
            i--;
            if (i >= 0) {
                char c2 = key.charAt(i);
                res[i] = (char) (c2 ^ 3);
                i--;
            }
        }
        return new String(res);
    }
}
