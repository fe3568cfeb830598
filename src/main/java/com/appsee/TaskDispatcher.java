/*
 * Static hub for thread hops and callbacks: runOnMainThread posts a task to the main looper and
 * blocks the caller until it is signalled, and runOnExecutor queues tasks on one lazily created
 * single-thread executor per tag. Listener events are delivered either inline or on such an
 * executor, with the listener list guarded by dispatchLock and copied before each delivery. Upload
 * requests become an Intent for the background uploader, which is bound on Android O and later and
 * started as a service before that.
 */
package com.appsee;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on the main thread or on tagged executors, dispatches listener
 * callbacks and starts the background uploader service.
 */
public class TaskDispatcher {
	public static final String LOG_TAG = "";
	private static List<AppseeListener> listeners;
	public static final String UPLOAD_TAG = "";
	private static HashMap<String, ExecutorService> executors = new HashMap<>();
	private static final Object dispatchLock = new Object();

	/**
	 * On the main thread the task runs inline, because posting and then waiting there would block
	 * the looper that has to run it.
	 */
	public static void runOnMainThread(final ThrowingTask task) {
		if (isMainThread()) {
			runTask(task);
			return;
		}

		try {
			final Handler mainHandler = new Handler(Looper.getMainLooper());
			final Object execWait = new Object();
			synchronized (execWait) {
				// Posting while holding execWait means the posted task, which receives the same
				// object, can only take its monitor once wait() releases it.
				mainHandler.post(new MainThreadTask(task, execWait));
				execWait.wait();
			}
		} catch (final Exception e) {
			Logger.logException(e, Logger.decodeXor(""));
		}
	}

	/**
	 * Requests an upload for the given reason.
	 */
	public static void requestUpload(final UploadReason reason) {
		startUploadService(reason, null);
	}

	/**
	 * Starts or binds the background uploader service for the given reason.
	 */
	public static void startUploadService(final UploadReason reason, final Bundle availabilityData) {
		final Context context = AppContextHolder.getContext();
		final Intent serviceObj = new Intent(context, AppseeBackgroundUploader.class);
		// The reason travels as its ordinal, so the receiving side must map it back using the same
		// enum order.
		serviceObj.putExtra("", reason.ordinal());
		if (availabilityData != null)
			serviceObj.putExtras(availabilityData);

		// IMMEDIATE and FORCED wake a thread blocked in Uploader.awaitSessionStart, so its timed
		// wait ends early.
		if (reason == UploadReason.IMMEDIATE || reason == UploadReason.FORCED)
			Uploader.getInstance().notifyWaiters();

		try {
			// From Android O, binding with BIND_AUTO_CREATE creates the service without the
			// background start limits that apply to startService, and UploaderConnection then
			// hands it the intent.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				context.bindService(serviceObj, new UploaderConnection(serviceObj), Context.BIND_AUTO_CREATE
						| Context.BIND_NOT_FOREGROUND);
			} else {
				context.startService(serviceObj);
			}
			Logger2.logFormatted(1, Logger.decodeXor(""), reason.toString());
		} catch (final IllegalStateException e) {
			Logger.logError(e, Uploader.decode(""), reason.toString());
		} catch (final Exception e) {
			Logger.logError(e, Logger.decodeXor(""), reason.toString());
		}
	}

	private static void notifyListenersSafely(final ListenerNotification notification) {
		if (listeners == null || listeners.isEmpty())
			return;

		// Iterating a copy lets a listener add or remove listeners during its callback, and a
		// listener that throws is logged without stopping the rest.
		final List<AppseeListener> listenersCopy = new ArrayList<>(listeners);
		for (final AppseeListener listener : listenersCopy) {
			try {
				notification.dispatch(listener);
			} catch (final Exception e) {
				Logger.logException(e, Logger.decodeXor(""));
			}
		}
	}

	public static void dispatchListeners(final ListenerNotification notification, final boolean threadOut) {
		synchronized (dispatchLock) {
			if (listeners == null || listeners.isEmpty())
				return;

			// With threadOut the callbacks run later on the tagged executor, so the caller does
			// not wait for listeners.
			if (threadOut)
				TaskDispatcher.runOnExecutor(Uploader.decode(""), new NotifyListenersTask(notification));
			else
				notifyListenersSafely(notification);
		}
	}

	public static void removeListener(final AppseeListener listener) {
		synchronized (dispatchLock) {
			if (listeners != null)
				listeners.remove(listener);
		}
	}

	public static void runTask(final ThrowingTask task) {
		try {
			task.execute();
		} catch (final Exception e) {
			Logger.logException(e, Uploader.decode(""));
		}
	}

	/**
	 * Run a task on a specific thread, identified by a tag
	 */
	public static synchronized void runOnExecutor(final String tag, final ThrowingTask task) {
		// Each tag gets its own single thread, so tasks sharing a tag run one at a time in
		// submission order. The method is synchronized so that two callers cannot create two
		// executors for one tag.
		if (!executors.containsKey(tag)) {
			executors.put(tag, Executors.newSingleThreadExecutor());
		}

		final ExecutorService executor = executors.get(tag);
		final LoggedTask subtask = new LoggedTask(task, tag);
		executor.submit(subtask);
	}

	public static Object getDispatchLock() {
		return dispatchLock;
	}

	public static void notifyListeners(final ListenerNotification notification) {
		notifyListenersSafely(notification);
	}

	public static boolean isMainThread() {
		return Thread.currentThread().equals(Looper.getMainLooper().getThread());
	}

	public static void addListener(final AppseeListener listener) {
		synchronized (dispatchLock) {
			if (listeners == null)
				listeners = new ArrayList<>();
			// Duplicates are ignored, so a listener is called at most once per event.
			if (!listeners.contains(listener))
				listeners.add(listener);
		}
	}
}
