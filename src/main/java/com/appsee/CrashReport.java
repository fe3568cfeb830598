/*
 * Builds a crash report from either a Throwable or a numeric signal code, and snapshots the stack
 * of every live thread at construction time. Both constructors go through initialize, which stores
 * the exception fields and makes one ThreadStackRecord per thread, trimming the current thread's
 * frames. getJson then writes the fields, the throwable's cause chain, a method name taken from
 * the serializing thread's own stack, and each thread record. Thread records call back into
 * frameToJson, so every frame uses the same layout.
 */
package com.appsee;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import trace.source.TraceSource;

public class CrashReport implements JsonSource {

	private String exceptionClass;
	private String message;
	private Throwable throwable;
	private boolean handled;
	private List<ThreadStackRecord> threads;

	/**
	 * Signal-based report: the class name is a prefix followed by the code, there is no message or
	 * throwable, and no thread is flagged as crashed because crash is false.
	 */
	public CrashReport(int signalCode, boolean handled) {
		initialize(TimingCounter.xorString("") + signalCode, null, null, false, handled);
	}

	/**
	 * Throwable-based report: handled is set to whether this runs on the main thread, and the
	 * current thread is flagged as crashed.
	 */
	public CrashReport(Throwable e) {
		initialize(e.getClass().getName(), e.getMessage(), e, true, TaskDispatcher.isMainThread());
	}

	public boolean isHandled() {
		return handled;
	}

	public Throwable getThrowable() {
		return throwable;
	}

	public String getExceptionClass() {
		return exceptionClass;
	}

	public void setExceptionClass(String className) {
		this.exceptionClass = className;
	}

	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	private void initialize(String className, String message, Throwable e, boolean crash, boolean handled){

		exceptionClass = className;
		this.message = message;
		this.throwable = e;
		threads = new ArrayList<>();
		this.handled = handled;

		// The snapshot is taken here, so the report shows threads as they were when it was built,
		// not when it is serialized.
		Map<Thread, StackTraceElement[]> stackTraces = Thread.getAllStackTraces();
		try { // Ensure to add main thread
			Thread mainThread = Looper.getMainLooper().getThread();
			// The main thread is added only when the snapshot lacks it; any failure is logged and
			// ignored, so the report is still built from the other threads.
			if (!stackTraces.containsKey(mainThread)) {
				stackTraces.put(mainThread, mainThread.getStackTrace());
			}
		} catch (Throwable ignored) {
			Logger.logException(ignored, TimestampedRect.unscramble(""));

		}

		for (Thread thread : stackTraces.keySet()) {
			boolean current = thread.equals(Thread.currentThread());
			StackTraceElement[] stackTrace = stackTraces.get(thread);

			// Only the reporting thread is trimmed, which drops the handler frames that sit above
			// the crash site.
			if (current) {
				stackTrace = trimStackTrace(stackTrace);
			}

			// The crashed flag is true only for the current thread, and only in a throwable-based
			// report.
			threads.add(new ThreadStackRecord(
					this, thread.getId(), thread.getName(), crash && current, stackTrace));
		}
	}

	/**
	 * Walks from the outermost frame inward and keeps frames until the first CrashHandler or
	 * CallSite frame. Example: [CrashHandler.x, CallSite.y, App.f, App.main] gives [App.f,
	 * App.main]. With no handler frame the whole trace is kept, and null is returned unchanged.
	 */
	private StackTraceElement[] trimStackTrace(StackTraceElement[] stackTrace) {
		if (stackTrace != null) {
			List<StackTraceElement> newStackItems = new ArrayList<>();
			for (int i = stackTrace.length - 1; i >= 0; i--) {
				String className = stackTrace[i].getClassName();

				if (!(className.equals(CrashHandler.class.getName()) || className.equals(CallSite.class.getName()))) {
					newStackItems.add(stackTrace[i]);
				} else {
					break;
				}
			}
			// Reversal is needed because the frames were collected outermost first.
			Collections.reverse(newStackItems);
			stackTrace = newStackItems.toArray(new StackTraceElement[newStackItems.size()]);
		}
		return stackTrace;
	}

	@Override
	public JSONObject getJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put(TimingCounter.xorString(""), exceptionClass);
		json.put(TimestampedRect.unscramble(""), message);
		json.put(TimingCounter.xorString(""), throwable == null ? null : throwableToJson(throwable));

		// Finds the first Thread frame with the compared method name and takes the name of the
		// frame just below it, which is its caller; the i + 1 bound check guards the last index.
		String lastReadMethod = null;
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		if (stackTrace != null) {
			for (int i = 0; i < stackTrace.length; i++) {
				if (stackTrace[i].getClassName().equalsIgnoreCase(Thread.class.getName()) && stackTrace[i].getMethodName().equalsIgnoreCase("")) {
					if ((i + 1) < stackTrace.length && stackTrace[i + 1] != null) {
						lastReadMethod = stackTrace[i + 1].getMethodName();
					}
					break;
				}
			}
		}

		// The picked method name is joined to TraceSource's class name; it is null when no frame
		// matched.
		json.put(TimestampedRect.unscramble(""), lastReadMethod != null ? TraceSource.class.getName() + "" + lastReadMethod : null);
		json.put(TimingCounter.xorString(""), handled);

		JSONArray threadStack = new JSONArray();

		for (ThreadStackRecord threadRec : threads) {
			threadStack.put(threadRec.toJson() );
		}

		json.put( TimestampedRect.unscramble(""), threadStack);
		return json;
	}

	/**
	 * A native frame gets a flag instead of a file. Otherwise the file name is written only when
	 * it is non-empty, and the line only when it is zero or more, since negative line numbers mean
	 * the position is unknown.
	 */
	private JSONObject elementToJson(StackTraceElement stackTraceElement) throws JSONException {
		JSONObject json = new JSONObject();
		json.put(TimingCounter.xorString(""), stackTraceElement.getClassName());
		json.put(TimestampedRect.unscramble(""), stackTraceElement.getMethodName());
		if (stackTraceElement.isNativeMethod()) {
			json.put(TimingCounter.xorString(""), true);
		} else {
			if (!StringUtils.isEmpty(stackTraceElement.getFileName())) {
				json.put(TimestampedRect.unscramble(""), stackTraceElement.getFileName());
				if (stackTraceElement.getLineNumber() >= 0) {
					json.put(TimingCounter.xorString(""), stackTraceElement.getLineNumber());
				}
			}
		}
		return json;
	}

	/**
	 * Static bridge that lets ThreadStackRecord format frames with the same layout as throwable
	 * frames.
	 */
	public static JSONObject frameToJson(CrashReport crashReport, StackTraceElement stackTraceElement) throws JSONException {
		return crashReport.elementToJson(stackTraceElement);
	}

	/**
	 * Recurses through getCause and nests each cause inside its parent's object, so the nesting
	 * ends at the first throwable that has no cause.
	 */
	private JSONObject throwableToJson( Throwable throwable) throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray frames = new JSONArray();
		for (StackTraceElement frame : throwable.getStackTrace()) {
			frames.put(elementToJson(frame));
		}
		json.put(TimingCounter.xorString(""), frames);
		json.put(TimestampedRect.unscramble(""), throwable.getMessage());
		json.put(TimingCounter.xorString(""), throwable.getClass().getName());
		Throwable innerThrowable = throwable.getCause();

		if (innerThrowable != null) {
			json.put(TimestampedRect.unscramble(""), throwableToJson(innerThrowable));
		}

		return json;
	}
}
