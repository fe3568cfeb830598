/*
 * Tracks whether the app is in a session, using activity visibility, screen state, and explicit
 * start and finish calls. Activities are kept as weak references mapped to a visible flag. A
 * visible activity starts the session, while losing the last visible one or the screen going off
 * ends it. endSession first asks listeners whether to end, and on a veto sets endPending instead.
 * finishSession clears sessionReady and requests an upload, while awaitSessionStart waits on
 * waitLock for a bounded time and then either requests an upload or runs flushPendingSession.
 */
package com.appsee;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.PowerManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Responsible of managing "session ending" of Appsee.
 */
public class Uploader {
	private static Uploader instance;
	private ActivityWatcher lifecycleCallbacks = null;
	private boolean sessionEnded = false;
	private PowerManager powerManager = null;
	/**
	 * sessionReady starts true, is cleared by finishSession and is set again when an activity
	 * becomes visible; flushPendingSession acts only while it is false.
	 */
	private boolean sessionReady = true;
	private Lifecycle sessionListener = null;
	private boolean endPending = false;
	private java.lang.Class<?> activityClass = null;
	/**
	 * Weak keys keep this map from holding on to activities; entries whose referent is gone are
	 * dropped in updateActivityState and skipped in hasVisibleActivity.
	 */
	private final HashMap<WeakReference<Activity>, Boolean> activityStates = new HashMap<>();
	private final Object readyLock = new Object();
	private final Object waitLock = new Object();
	private final Object endLock = new Object();

	private boolean isScreenOff() {
		// PowerManager.isInteractive reports whether the device is ready to interact with the
		// user, so false is treated as the screen being off.
		return !powerManager.isInteractive();
	}

	public boolean isSessionEnded() {
		return sessionEnded;
	}

	public void resumeSession() {
		endSessionIfScreenOff();
		endSessionIfInactive(false);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void startTracking() {
		// Registering twice would deliver every lifecycle event twice, so an existing watcher
		// makes this call do nothing.
		if (!Uploader.isLifecycleTrackingSupported() || lifecycleCallbacks != null)
			return;
		lifecycleCallbacks = new ActivityWatcher(this, null);
		AppContextHolder.getContext().registerActivityLifecycleCallbacks(lifecycleCallbacks);
		try {
			// The stack is inspected only on the main thread; otherwise activityClass stays null,
			// which disables the fallback in hasVisibleActivity.
			if (!TaskDispatcher.isMainThread()) return;
			final StackTraceElement form = ReflectUtils.getActivityStackElement();
			if (form != null) {
				activityClass = Class.forName(form.getClassName());
			}
		} catch (final Exception e) {
			Logger.logException(e, Uploader.decode(""));
		}
	}

	public void onActivityVisibility(final Activity activity, final boolean visible) {
		updateActivityState(activity, visible, false);
	}

	public void notifyWaiters() {
		synchronized (waitLock) {
			waitLock.notify();
		}
	}

	/**
	 * Ends the session when the screen is off.
	 */
	public void endSessionIfScreenOff() {
		if (isScreenOff())
			endSession(Uploader.decode(""));
	}

	private void flushPendingSession() throws Exception {
		synchronized (readyLock) {
			if (!sessionReady) {
				// In multi-window mode only an upload is requested, while a crash report in
				// progress only logs; in every other case the session ends.
				if (ViewRootMonitor.getInstance().isInMultiWindowMode())
					TaskDispatcher.requestUpload(UploadReason.SESSION_END);
				else if (CrashHandler.isReporting())
					Logger2.logMessage(1, Uploader.decode(""));
				else
					endSession(Uploader.decode(""));
			}
		}

	}

	private void removeActivity(final Activity activity) {
		synchronized (activityStates) {
			final Iterator<Map.Entry<WeakReference<Activity>, Boolean>> iterator = activityStates.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				final Map.Entry<WeakReference<Activity>, Boolean> entry = iterator.next();
				final Activity ref = entry.getKey().get();
				// Calling equals on the given activity keeps a cleared reference, which yields
				// null, from being dereferenced; only the first match is removed.
				if (activity.equals(ref)) {
					iterator.remove();
					break;
				}
			}
		}

		for (final ActivityListener root : ViewRootMonitor.getInstance().getRoots()) {
			root.clearActivityReferences(activity);
		}
	}

	public void awaitSessionStart() throws Exception {
		if (sessionEnded) {
			Logger2.logMessage(1, Uploader.decode(""));
			return;
		}

		synchronized (waitLock) {
			// The wait ends early on notifyWaiters, on a visible activity through
			// startSessionWithFlag, or on endSession; otherwise it returns after the session
			// ending timeout from Settings.
			waitLock.wait(Settings.getInstance().getSessionEndingTimeout());
		}

		if (ScreenWatcher.getInstance().isFlagged()) {
			Logger2.logMessage(1, Uploader.decode(""));
			TaskDispatcher.requestUpload(UploadReason.SESSION_END);
		} else
			flushPendingSession();
	}

	private boolean hasVisibleActivity() {
		boolean isActive;
		synchronized (activityStates) {
			isActive = false;
			for (final WeakReference<Activity> reference : activityStates.keySet()) {
				final Activity next = reference.get();
				if (next == null)
					continue;
				final boolean state = activityStates.get(reference);
				// The flags are ORed together, so one live visible activity is enough to count as
				// active.
				isActive |= state;
			}
		}

		// When no tracked activity is visible but an activity class was found in startTracking and
		// the watcher has seen no lifecycle event yet, the app is still counted as active. This
		// keeps the session from ending before the watcher has reported anything.
		if (!isActive && !Settings.getInstance().isTrackingDisabled() && activityClass != null) {
			if (!lifecycleCallbacks.getEventSeen()) {
				isActive = true;
				Logger2.logMessage(2, Uploader.decode(""));
			}
		}

		return isActive;
	}

	public boolean isEndPending() {
		return endPending;
	}

	public void startSession(final String trigger) {
		startSessionWithFlag(trigger, false);
	}

	private void endSessionIfInactive(final boolean keepSession) {
		if (sessionEnded)
			return;

		// keepSession comes from inMultiWindowPause, so a multi-window pause never ends the
		// session here.
		if (!keepSession) {
			final boolean hasVisibleActivity = hasVisibleActivity();
			if (!hasVisibleActivity)
				endSession(Uploader.decode(""));
		}
	}

	@TargetApi(Build.VERSION_CODES.N)
	private void updateActivityState(final Activity activity, final boolean visible, final boolean inMultiWindowPause) {
		Logger2.logFormatted(1, Uploader.decode(""), activity.getClass().getName(), visible);

		boolean isRegistered = false;
		synchronized (activityStates) {
			final Iterator<Map.Entry<WeakReference<Activity>, Boolean>> iterator = activityStates.entrySet().iterator();
			while (iterator.hasNext()) {
				final Map.Entry<WeakReference<Activity>, Boolean> entry = iterator.next();
				final WeakReference<Activity> weakRef = entry.getKey();
				final Activity ref = weakRef.get();
				if (ref == null) {
					// Remove a GC'd entry
					iterator.remove();
					continue;
				}

				if (ref.equals(activity)) {
					isRegistered = true;
					activityStates.put(weakRef, visible);
				} else if (visible
						&& (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !activity.isInMultiWindowMode())) {
					// A newly visible activity clears the flag of every other live activity. The
					// exception is Android N and later when the shown activity is in multi-window
					// mode, where several can be visible at once. Example: A is visible, then B is
					// shown full screen, leaving A false and B true.
					activityStates.put(weakRef, false);
				}
			}

			// An unseen activity is added only after the loop ends, never while the iterator is in
			// use.
			if (!isRegistered) {
				final WeakReference<Activity> weakReference = new WeakReference<>(activity);
				activityStates.put(weakReference, visible);
			}

		}

		if (visible) {
			// A visible activity also sets sessionReady and wakes awaitSessionStart before
			// restarting the session.
			startSessionWithFlag(Uploader.decode(""), true);
		} else
			endSessionIfInactive(inMultiWindowPause);

	}

	public static void finishSessionOf(final Uploader obj) {
		obj.finishSession();
	}

	public static void removeActivityOf(final Uploader obj, final Activity activity) {
		obj.removeActivity(activity);
	}

	public static void updateActivityOf(final Uploader obj, final Activity activity, final boolean visible,
								 final boolean inMultiWindowPause) {
		obj.updateActivityState(activity, visible, inMultiWindowPause);
	}

	public static synchronized Uploader getInstance() {
		if (Uploader.instance == null) {
			Uploader.instance = new Uploader();
		}
		return Uploader.instance;
	}

	private Uploader() {
		powerManager = (PowerManager) AppContextHolder.getContext().getSystemService(
				Uploader.decode(""));
	}

	public void setSessionListener(final Lifecycle listener) {
		sessionListener = listener;
	}

	private void setReady(final boolean pending) {
		// Writes sessionReady under readyLock, the same lock flushPendingSession holds while
		// reading it.
		synchronized (readyLock) {
			sessionReady = pending;
		}
	}

	private void finishSession() {
		if (sessionEnded) {
			Logger2.logMessage(1, Uploader.decode(""));
			return;
		}

		setReady(false);
		TaskDispatcher.requestUpload(UploadReason.SESSION_END);
	}

	private void endSession(final String trigger) {
		// Listeners are called synchronously, so their answer in sessionEndInfo is in place when
		// shouldEndSession is read. When SessionManager reports no active session, listeners are
		// skipped and the end goes ahead.
		if (!sessionEnded && SessionManager.getInstance().isActive()) {
			final AppseeSessionEndingInfo sessionEndInfo = new AppseeSessionEndingInfo(
					Settings.getInstance().getSessionId(), true);
			TaskDispatcher.dispatchListeners(
					new SessionEndingEvent(this, sessionEndInfo),
					false);

			if (!sessionEndInfo.shouldEndSession()) {
				endPending = true;
				Logger2.logMessage(1, Uploader.decode(""));
				return;
			}
		}

		// endLock makes the ended check and set atomic against startSessionWithFlag, so the
		// session listener's stop runs once for each end until a restart.
		synchronized (endLock) {
			if (sessionEnded)
				return;

			sessionEnded = true;
			endPending = false;
			synchronized (waitLock) {
				waitLock.notify();
			}

			synchronized (activityStates) {
				activityStates.clear();
			}

			Logger2.logFormatted(1, Uploader.decode(""), trigger);
			if (sessionListener != null) {
				sessionListener.stop();
			}
		}
	}

	public ActivityInstrumentation createSessionWatcher() {
		return new ActivityInstrumentation(this);
	}

	private void startSessionWithFlag(final String trigger, final boolean skipAwait) {
		if (skipAwait) {
			setReady(true);
			synchronized (waitLock) {
				waitLock.notify();
			}
		}

		// With the screen off the session is not restarted, although the ready flag and wake-up
		// above still apply.
		if (isScreenOff())
			return;

		synchronized (endLock) {
			if (sessionEnded) {
				sessionEnded = false;
				endPending = false;

				Logger2.logFormatted(1, Uploader.decode(""), trigger);
				if (sessionListener != null) {
					sessionListener.start();
				}
			}
		}
	}

	/**
	 * Decodes a string masked with alternating XOR keys, working from the end.
	 */
	public static String decode(final String text) {
		// Each character is XORed with a key chosen by its distance from the end: the last,
		// third-to-last and so on use 0x45, and the others use 0x56. For length 3, indexes 2 and 0
		// use 0x45 and index 1 uses 0x56; an empty input yields an empty string.
		final int length = text.length();
		final char[] chars = new char[length];
		int index = length - 1;
		while (index >= 0) {
			final char current = text.charAt(index);
			final int next = index - 1;
			chars[index] = (char) (current ^ 0x45);
			if (next < 0) {
				break;
			}
			index = next - 1;
			chars[next] = (char) (text.charAt(next) ^ 0x56);
		}
		return new String(chars);
	}

	public static boolean isLifecycleTrackingSupported() {
		// Always true, so the support check in startTracking never skips registration.
		return true;
	}
}
