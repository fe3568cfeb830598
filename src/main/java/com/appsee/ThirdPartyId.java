/*
 * A JSON-serializable record of one identifier: a key, a value and two flags. They can be set one
 * by one after the no-argument constructor or all at once through the four-argument one.
 */
package com.appsee;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyId implements JsonSource
{
	private String key;
	private String value;
	private boolean enabled;
	private boolean visible;

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public ThirdPartyId(String key, String value, boolean enabled, boolean visible)
	{
		this.key = key;
		this.value = value;
		this.enabled = enabled;
		this.visible = visible;
	}

	public ThirdPartyId()
	{

	}

	public boolean isVisible()
	{
		return visible;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public String getValue()
	{
		return value;
	}

	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	/**
	 * Builds a new object on every call; org.json's put removes the entry for a null value, so a
	 * null key or value is left out instead of written as null.
	 */
	@Override
	public JSONObject getJson() throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put(NameValueList.unscramble(""), key);
		json.put(AppIconLoader.decodeString(""), value);
		json.put(NameValueList.unscramble(""), enabled);
		json.put(AppIconLoader.decodeString(""), visible);
		return json;
	}
}
