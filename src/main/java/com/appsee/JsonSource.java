/*
 * Contract for objects that can render themselves as a JSON object.
 */
package com.appsee;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonSource {
    JSONObject getJson() throws JSONException;
}
