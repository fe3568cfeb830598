/*
 * Pairs a copied Rect with a timestamp and serialises both as an object holding the timestamp and
 * a [left, top, width, height] array.
 */
package com.appsee;

import android.graphics.Rect;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimestampedRect {

	private long timestamp;
	private Rect rect;

	public TimestampedRect(Rect rect, long timestamp) {
		this.timestamp = timestamp;
		this.setRect(rect);
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setRect(Rect rect) {
		// The incoming rect is copied, but getRect returns the stored instance itself, so callers
		// can modify it.
		this.rect = rect != null ? new Rect(rect) : null;
	}

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

	public Rect getRect() {
		return rect;
	}
	
	/**
	 * Requires a non-null rect, because the rect's fields are read without a check.
	 */
	public JSONObject toJson() throws JSONException {
	    
		JSONObject json = new JSONObject();
		
		json.put(Uploader.decode(""), timestamp);

		JSONArray rectArr = new JSONArray();
		rectArr.put(rect.left);
		rectArr.put(rect.top);
		rectArr.put(rect.width());
		rectArr.put(rect.height());
		
		json.put(Logger.decodeXor(""), rectArr);
		
		return json;
		
	}

    /**
     * Walks from the last character backwards, XOR-ing characters alternately with 0x37 and 0x3b,
     * beginning with 0x37. The output has the same length as the input.
     */
    public static String unscramble(String value) {
        char[] result = new char[value.length()];
        for (int i = value.length() - 1; i >= 0; ) {
            result[i] = (char)(value.charAt(i--) ^ 0x37);
            if (i < 0) break;
            result[i] = (char)(value.charAt(i--) ^ 0x3b);
        }
        return new String(result);
    }
	
}
