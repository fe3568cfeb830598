/*
 * A HandlerThread whose looper hosts an EncoderInitHandler. awaitReady blocks until
 * onLooperPrepared has created that handler. sendAndWait then posts MSG_INIT and sleeps on
 * waitLock until it is notified, and rethrows any error stored through setError.
 */
package com.appsee;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public class LooperThread extends HandlerThread {

	private Handler handler;
	/**
	 * Guarded by readyLock. The flag makes a notify that fires before awaitReady starts waiting
	 * still count, because the wait loop checks it first.
	 */
	private boolean ready = false;
	private final Object waitLock = new Object();
	private final Object readyLock = new Object();

    public final VideoRecorder owner;

    private Exception error = null;
    static final int MSG_INIT = 1;

    public LooperThread(VideoRecorder owner) {
        super(AppIconLoader.decodeString(""), Process.THREAD_PRIORITY_DEFAULT);
        this.owner = owner;
    }

	/**
	 * Issues an asynchronous INIT request and blocks until it completes.
	 */
	public void sendAndWait() throws Exception {
        this.awaitReady();
        synchronized (waitLock) {
            handler.sendEmptyMessage(MSG_INIT);
            waitLock.wait();
            if (error != null) {
                throw error;
            }
        }
    }

	public void shutdown() {
        this.quit(); 
    }
	
	public void awaitReady() {
        synchronized (readyLock) {
            // Interrupts are swallowed and the loop waits again, so this returns only after the
            // handler exists.
            while (!ready) {
                try {
                    readyLock.wait();
                } catch (InterruptedException ie) { }
            }
        }
    }
	
    @Override public void onLooperPrepared() {
        super.onLooperPrepared();
        handler = new EncoderInitHandler(this, this.getLooper());
        synchronized (readyLock) {
            ready = true;
            readyLock.notify();
        }
    }

    /**
     * These static accessors expose the wait lock and the error slot to code outside the class,
     * which wakes the waiter and reports a failure.
     */
    public static Object getWaitLock(LooperThread lt) { return lt.waitLock; }

    public static Exception setError(LooperThread lt, Exception err) { return lt.error = err; }
}
