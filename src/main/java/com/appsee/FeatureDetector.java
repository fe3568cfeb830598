/*
 * Builds a map from feature name to whether any class listed for that feature can be loaded in
 * this process, and keeps it in one shared instance until it is consumed. Each entry of the input
 * array is a JSON object: one field holds an array of class names and another holds the feature's
 * name. loadFlags must run before consumeFlags returns a map. toJson turns such a map into a JSON
 * object for sending.
 */
package com.appsee;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeatureDetector {
    private static FeatureDetector instance;
    private Map<String, Boolean> flags;

    private FeatureDetector() {
    }

    /**
     * Returns the current map, or null if nothing was loaded or it was already discarded. With
     * withDiscard true, later calls return null until loadFlags runs again.
     */
    public Map<String, Boolean> consumeFlags(boolean withDiscard) {
        Map<String, Boolean> temp = this.flags;
        if (withDiscard) {
            this.flags = null;
        }
        return temp;
    }

    public void loadFlags(JSONArray featureArray) {
        if (featureArray != null) {
            // A fresh map replaces any earlier one, so a second load drops the flags from the
            // first. A null array leaves the old map in place.
            this.flags = new HashMap<>();
            for (int i = 0; i < featureArray.length(); i++) {
                // Each entry has its own try, so a malformed entry is logged and skipped while the
                // rest still load.
                try {
                    JSONObject featureObject = featureArray.getJSONObject(i);
                    if (featureObject != null) {
                        boolean featureFlag = anyClassPresent(featureObject.getJSONArray(Logger.decodeXor("")));
                        this.flags.put((String) featureObject.get(NameValueList.unscramble("")), featureFlag);
                    }
                } catch (Exception e) {
                    Logger.logException(e, Logger.decodeXor(""));
                }
            }
        }
    }

    public static synchronized FeatureDetector getInstance() {
        if (instance == null) {
            instance = new FeatureDetector();
        }
        return instance;
    }

    /**
     * Stops at the first name that Class.forName resolves. For example, ["a.Missing", "b.Present"]
     * returns true on the second name. An empty array returns false.
     */
    private boolean anyClassPresent(JSONArray classArray) throws JSONException {
        for (int i = 0; i < classArray.length(); i++) {
            String className = classArray.getString(i);
            try {
                Class.forName(className);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static JSONObject toJson(Map<String, Boolean> value) {
        // Null is returned both here and when no entry could be written, so callers get one value
        // that means there is nothing to send.
        if (value == null || value.isEmpty()) {
            return null;
        }
        JSONObject result = new JSONObject();
        try {
            for (String token : value.keySet()) {
                result.put(token, value.get(token));
            }
        } catch (JSONException e) {
            Logger.logException(e, NameValueList.unscramble(""));
        }
        if (result.length() == 0) {
            return null;
        }
        return result;
    }
}
