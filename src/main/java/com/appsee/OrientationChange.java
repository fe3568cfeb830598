/*
 * Records a display orientation and its time in the session, and turns them into a two-field JSON
 * object for sending.
 */
package com.appsee;

import org.json.JSONException;
import org.json.JSONObject;

// A change of the display orientation, at its time in the session
public class OrientationChange implements JsonSource {
    private long timestamp;
    public ScreenOrientation type;

    public OrientationChange(long timestamp, ScreenOrientation type) {
        this.timestamp = timestamp;
        this.type = type;
    }

    @Override
    public JSONObject getJson() throws JSONException {
        JSONObject json = new JSONObject();
        // The fields are mutable, so the JSON holds whatever values they have when getJson runs.
        json.put(AppIconLoader.decodeString(""), getTimestamp());
        // The orientation is sent as its enum ordinal, so reordering ScreenOrientation changes the
        // values sent.
        json.put(Uploader.decode(""), this.type.ordinal());
        return json;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setType(ScreenOrientation x) {
        this.type = x;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public ScreenOrientation getType() {
        return this.type;
    }
}
