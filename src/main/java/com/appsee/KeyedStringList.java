/*
 * Holds a list of strings with a prefix and a suffix, plus a hash computed once from them at
 * construction, and writes all four into a JSONObject. A null prefix or suffix is stored as an
 * empty string. The setters change fields without recomputing the hash, so getHash keeps the
 * construction-time value unless setHash replaces it.
 */
package com.appsee;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyedStringList implements JsonSource
{
	private String hash;
	private String prefix;
	private String suffix;
	private List<String> items;

	public KeyedStringList(String keyStart, String keyEnd, List<String> items) throws Exception
	{
		this.prefix = keyStart;
		this.suffix = keyEnd;
		this.items = items;

		if (prefix == null)
		{
			prefix = "";
		}

		if (suffix == null)
		{
			suffix = "";
		}

		computeHash();
	}

	/**
	 * The hashed input is the item count followed by the prefix, the suffix and each item, joined
	 * with no separators. For example, prefix "a", suffix "b" and items [x, y] give "2abxy". A
	 * null list counts as 0 items and adds nothing.
	 */
	private void computeHash() throws Exception
	{
		final int count = (items != null ? items.size() : 0);
		StringBuilder sb = new StringBuilder();
		sb.append(count);
		if (prefix != null)
		{
			sb.append(prefix);
		}
		if (suffix != null)
		{
			sb.append(suffix);
		}

		if (items != null)
		{
			for (String item : items)
			{
				sb.append(item);
			}
		}

		// The stored hash is the result of StringUtils.hashString placed into a format pattern,
		// not the raw hash value.
		this.hash = String.format(ScreenWatcher.xorString(""), StringUtils.hashString(sb.toString()));
	}

	public String getSuffix()
	{
		return suffix;
	}

	public String getHash()
	{
		return hash;
	}

	public void setSuffix(String end)
	{
		suffix = end;
	}

	public void setHash(String hash)
	{
		this.hash = hash;
	}

	@Override
	public JSONObject getJson() throws JSONException
	{
		JSONObject json = new JSONObject();

		// A null list is written as an empty JSON array, so the items key is always present.
		JSONArray itemsArray = new JSONArray();
		if (items != null)
		{
			for (String item : items)
			{
				itemsArray.put(item);
			}
		}

		json.put(ScreenWatcher.xorString(""), hash);
		json.put(NameValueList.unscramble(""), prefix);
		json.put(ScreenWatcher.xorString(""), suffix);
		json.put(NameValueList.unscramble(""), itemsArray);

		return json;
	}

	public List<String> getItems()
	{
		return items;
	}

	public String getPrefix()
	{
		return prefix;
	}

	public void setItems(List<String> items)
	{
		this.items = items;
	}

	public void setPrefix(String start)
	{
		prefix = start;
	}
}
