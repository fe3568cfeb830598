/*
 * Holds one thread's id, name, crashed flag and frames inside a CrashReport. toJson formats the
 * frames through the owning report, so thread frames match exception frames.
 */
package com.appsee;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreadStackRecord {
	private long threadId;
	private String threadName;
	private boolean current;
	private StackTraceElement[] stackTrace;
	public final CrashReport owner;

	public ThreadStackRecord(final CrashReport owner, final long threadId, final String threadName, final boolean current, final StackTraceElement[] stackTrace) {
		this.owner = owner;
		this.threadId = threadId;
		this.threadName = threadName;
		this.current = current;
		this.stackTrace = stackTrace;
	}

	/**
	 * Frames are written in stored order, innermost first; stackTrace must not be null here,
	 * because its length is read.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put(AppIconLoader.decodeString(""), threadId);
		obj.put(TimestampedRect.unscramble(""), threadName);
		obj.put(AppIconLoader.decodeString(""), current);
		JSONArray arr = new JSONArray();
		for (int i = 0; i < stackTrace.length; i++) {
			arr.put(CrashReport.frameToJson(owner ,stackTrace[i]));
		}
		obj.put(TimestampedRect.unscramble(""), arr);
		return obj;
	}
}
