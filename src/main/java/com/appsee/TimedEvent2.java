package com.appsee;

import org.json.JSONException;
import org.json.JSONObject;

public class TimedEvent2 implements JsonSource {
    private long timestamp;
    public DisplayInfo type;

    public TimedEvent2(long timestamp, DisplayInfo type) {
        this.timestamp = timestamp;
        this.type = type;
    }

    @Override
    public JSONObject getJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(BitmapPool.decodeString(""), getTimestamp());
        json.put(ForegroundTracker.xorDecode(""), this.type.ordinal());
        return json;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setType(DisplayInfo x) {
        this.type = x;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public DisplayInfo getType() {
        return this.type;
    }
}
