package com.appsee;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils
{
	/** Serializes the specified list of {@link JsonSource} objects into a JSON array.
	 * @param source List of {@link JsonSource} objects.
	 * @return JSON array.
	 * @throws JSONException
	 */
	public static <T extends JsonSource> JSONArray serializeAll(Iterable<T> source) throws JSONException
	{
		JSONArray result = new JSONArray();
		synchronized(source) {
			for(T obj : source) {
				result.put(obj.getJson());
			}
		}
		return result;
	}
	
	/** Converts a list of JSON objects into a JSON array.
	 * @param jsonObjects JSON source list
	 * @return JSON array.
	 * @throws JSONException
	 */
	public static <T extends JSONObject> JSONArray toJsonArray(Iterable<T> jsonObjects) throws JSONException
	{
		JSONArray result = new JSONArray();
		synchronized(jsonObjects) {
			for(T obj : jsonObjects) {
				result.put(obj);
			}
		}
		return result;
	}
	
	/** Converts a {@link JSONArray} object into a list of {@link T} objects.
	 * @param jsonArray {@link JSONArray}
	 * @return List of {@link T} objects
	 * @throws JSONException
	 */
	public static <T> List<T> toList(JSONArray jsonArray) throws JSONException {
		if(jsonArray == null)
			return new ArrayList<>();
		
		ArrayList<T> result = new ArrayList<T>(jsonArray.length());
		for(int i = 0; i < jsonArray.length(); i++) {
			Object value = jsonArray.get(i);
			if(value instanceof JSONArray) {
				value = JsonUtils.toList((JSONArray)value);
			} else if(value instanceof JSONObject) {
				value = JsonUtils.toMap((JSONObject)value);
			}
			result.add((T)value);
		}
		return result;
	}
	
	/** Creates a shallow copy of the specified JSONObject.
	 * @param original Original object to copy.
	 * @return A shallow copy of the original JSONObject.
	 * @throws JSONException If anything goes wrong.
	 */
	public static JSONObject copyOf(JSONObject original) throws JSONException {
		return copyExcept(original, (String[])null);
	}
	
	/** Creates a shallow copy of the specified JSONObject.
	 * @param original Original object to copy.
	 * @param keysToExclude Any keys to excluded/ignore on copy.
	 * @return A shallow copy of the original JSONObject.
	 * @throws JSONException If anything goes wrong.
	 */
	public static JSONObject copyExcept(JSONObject original, String... keysToExclude) throws JSONException {
		if(original == null)
			return null;
		
		HashSet<String> exclusions = new HashSet<String>();
		if(keysToExclude != null)
			Collections.addAll(exclusions, keysToExclude);
		
		JSONObject copy = new JSONObject();
		Iterator<String> keys = original.keys();
		while(keys.hasNext()) {
			String key = keys.next();
			if(!exclusions.contains(key))
				copy.put(key, original.get(key));
		}
		
		return copy;
	}
	
	/** Convert a {@link JSONObject} into a Map
	 * @param object {@link JSONObject} to parse
	 * @return Map generate from {@link JSONObject}
	 * @throws JSONException
	 */
	public static Map<String,Object> toMap(JSONObject object) throws JSONException {
		HashMap<String, Object> result = new HashMap<String, Object>();
		Iterator<String> keys = object.keys();
		while(keys.hasNext()) {
			String key = keys.next();
			Object value = object.get(key);
			if(value instanceof JSONArray) {
				value = JsonUtils.toList((JSONArray)value);
			} else if(value instanceof JSONObject) {
				value = JsonUtils.toMap((JSONObject)value);
			}
			result.put(key, value);
		}
		return result;
	}
	
	/**
	 * Merges two JSON objects into a single object. If the objects share similar key value pairs then the second will be used.
	 * 
	 * @param mergeTo JSON object to be merged into. Will be altered. Can be null.
	 * @param mergeFrom JSON object which will be merged into the first. Can be null.
	 * @return The first object.
	 * @throws JSONException
	 */
	public static JSONObject mergeInto(JSONObject mergeTo, JSONObject mergeFrom) throws JSONException {
		if(mergeTo == null || mergeFrom == null)
			return mergeTo;
		
		Iterator<String> keys = mergeFrom.keys();
		while(keys.hasNext()) {
			String key = keys.next();
			mergeTo.put(key, mergeFrom.get(key));
		}
		return mergeTo;
	}
	
	public static String unscramble(String encoded) {
	        int len = encoded.length();
        char[] res = new char[len];
        // keys alternate starting from the last character
        for (int i = len - 1; i >= 0; i -= 1)
            res[i] = (char)(encoded.charAt(i) ^ ((len - 1 - i) % 2 == 0 ? 0x6d : 0x50));
        return new String(res);
	}
	
}
