/*
 * Holds one recorded action (type, name, label, timestamp, optional bounds, payload and flag) and
 * serialises it to a JSONObject for JsonSource. Keys come from NameValueList.unscramble and
 * BitmapCanvas.decodeXor. Payload, flag and bounds appear only for VIEW entries.
 */
package com.appsee;

import android.graphics.Rect;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportEntry implements JsonSource {
    private ActionType type;
    private String name;
    private String label;
    private String payload;
    private boolean flagged;
    private long timestamp;
    private Rect bounds;

    public ReportEntry(ActionType type, String name, String label, long timestamp, Rect bounds) {
        this.type = type;
        this.name = name;
        this.label = label;
        this.timestamp = timestamp;
        // The Rect is copied, so later changes to the caller's rect do not alter the stored
        // bounds.
        this.bounds = bounds != null ? new Rect(bounds) : null;
    }

    public String getLabel() { return label; }

    public void setType(ActionType type) { this.type = type; }

    public ActionType getType() { return type; }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public void setLabel(String label) { this.label = label; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public long getTimestamp() { return timestamp; }

    public void setPayload(String payload) { this.payload = payload; }

    /**
     * The parameter is a boxed Boolean, so passing null throws a NullPointerException on unboxing.
     */
    public void setFlagged(Boolean flagged) { this.flagged = flagged; }

    /**
     * Returns null for missing or zero-area bounds. Otherwise it stores left and top, plus width
     * and height derived as right - left and bottom - top.
     */
    private JSONObject toJsonRect() throws JSONException {
        if (bounds == null || bounds.width() == 0 || bounds.height() == 0) {
            return null;
        } else {
            JSONObject json = new JSONObject();
            json.put(NameValueList.unscramble(""), bounds.left);
            json.put(BitmapCanvas.decodeXor(""), bounds.top);
            json.put(NameValueList.unscramble(""), bounds.right - bounds.left);
            json.put(BitmapCanvas.decodeXor(""), bounds.bottom - bounds.top);
            return json;
        }
    }

    @Override public JSONObject getJson() throws JSONException {

        JSONObject json = new JSONObject();

        // The type is written as its ordinal, so reordering ActionType constants changes the
        // meaning of existing output.
        json.put(NameValueList.unscramble(""), type.ordinal());
        json.put(BitmapCanvas.decodeXor(""), timestamp);
        json.put(NameValueList.unscramble(""), label);
        json.put(BitmapCanvas.decodeXor(""), name);

        if (type == ActionType.VIEW) {

            // The payload and its flag, written as 1 or 0, are included only when the payload is
            // non-empty.
            if (!StringUtils.isEmpty(payload)) {
                json.put(NameValueList.unscramble(""), payload);
                json.put(BitmapCanvas.decodeXor(""), flagged ? 1 : 0);
            }

            // When toJsonRect returns null, org.json's put removes the key, so entries without
            // usable bounds carry no rect field.
            json.put(NameValueList.unscramble(""), toJsonRect());
        }

        return json;
    }
}
