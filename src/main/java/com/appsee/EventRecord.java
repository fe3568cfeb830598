package com.appsee;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord extends JSONObject {

	public EventRecord(short eventCode, short xViewId, short yViewId, long time, EventKind eventKind, boolean onTextField) throws JSONException {
		super();
		put(EncoderNames.decode(""), eventCode);
		put(TimingCounter.xorString(""), eventKind.ordinal());
		put(EncoderNames.decode(""), xViewId);
		put(TimingCounter.xorString(""), yViewId);
		put(EncoderNames.decode(""), time);

		if (onTextField) {
			put(TimingCounter.xorString(""), onTextField ? 1 : 0);
		}
	}

	public EventKind getKind() {
		try {
			return EventKind.values()[getInt(TimingCounter.xorString(""))];
		} catch (JSONException e) {
			return EventKind.DEFAULT;
		}
	}

	public short getCode() {
		try {
			return (short) getInt(EncoderNames.decode(""));
		} catch (JSONException e) {
			return -1;
		}
	}

	public long getTimestamp() {
		try {
			return getLong(EncoderNames.decode(""));
		} catch (JSONException e) {
			return -1;
		}
	}
}
