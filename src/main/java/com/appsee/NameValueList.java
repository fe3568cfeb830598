package com.appsee;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class NameValueList
{
	private String key;
	private String value;
	private List<String> items;
	
	/**
	 * Constructs an instance of the class
	 * @param key The key of the name-value pair
	 * @param value The value of the name-value pair
	 * @param allowedFilenames The list of items, may be null
	 */
	public NameValueList(String key, String value, JSONArray allowedFilenames) {
		this.key = key;
		this.value = value;
		this.items = new ArrayList<String>();
		
		if(allowedFilenames != null && allowedFilenames.length() > 0) {
			for(int i = 0; i < allowedFilenames.length(); i++) {
				items.add(allowedFilenames.optString(i));
			}
		}
	}
	
	/**
	 * Gets the value of the name-value pair
	 * @return The value
	 */
	public String getValue()
	{
		return value;
	}
	
	/**
	 * Gets the key of the name-value pair
	 * @return The key
	 */
	public String getKey()
	{
		return key;
	}
	
	/**
	 * Gets the list of items
	 * @return The list of items
	 */
	public List<String> getItems(){
		return items;
	}
	
	public static String unscramble(String encoded) {
	        int len = encoded.length();
        char[] res = new char[len];
        // keys alternate starting from the last character
        for (int i = len - 1; i >= 0; i -= 1)
            res[i] = (char)(encoded.charAt(i) ^ ((len - 1 - i) % 2 == 0 ? 0x38 : 0x53));
        return new String(res);
	}
	
}
