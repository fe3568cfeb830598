/*
 * SharedPreferences.Editor that works directly on the value map of a Prefs store. Each put, remove
 * and clear changes that shared map at once; there is no pending batch that could be dropped.
 * apply and commit both write the whole map to the preferences file as JSON on the calling thread,
 * and only commit reports whether the write succeeded.
 */
package com.appsee;

import android.content.SharedPreferences.Editor;

import java.io.IOException;
import java.util.Set;

import org.json.JSONObject;

public class PreferenceEditor implements Editor 
{
	public final Prefs store;
	
	/**
	 * The second argument is ignored.
	 */
	public PreferenceEditor(Prefs store, Object unused) { this(store); }
	
	private PreferenceEditor(Prefs store)
	{
		this.store = store;
	}

	// Writes all values to the preferences file as JSON
	private boolean persist()
	{
		try 
		{
			// The map stays locked while it is turned into JSON, so the file reflects a single
			// state of the map.
			synchronized (Prefs.getValues(store))
			{
				AppFileUtils.writeFile(Prefs.FILE_NAME, StringUtils.toBytes(new JSONObject(Prefs.getValues(store)).toString()));	
			}
	
			return true;
		} 
		catch (IOException e) 
		{
			Logger.logException(e, Uploader.decode(""));
			return false;
		}
	}

	@Override
	public void apply() 
	{
		// Unlike the platform editor, this writes synchronously, and the success flag is
		// discarded.
		persist();
	}

	@Override
	public Editor clear() 
	{
		// Takes effect immediately, so puts made earlier in the same chain are removed as well.
		// Puts made after this call survive.
		Prefs.getValues(store).clear();
		return this;
	}

	@Override
	public boolean commit() 
	{
		return persist();
	}

	@Override
	public Editor putBoolean(String key, boolean value) 
	{
		Prefs.getValues(store).put(key, value);
		return this;
	}

	@Override
	public Editor putFloat(String key, float value) 
	{
		Prefs.getValues(store).put(key, value);
		return this;
	}

	@Override
	public Editor putInt(String key, int value) 
	{
		Prefs.getValues(store).put(key, value);
		return this;
	}

	@Override
	public Editor putLong(String key, long value) 
	{
		Prefs.getValues(store).put(key, value);
		return this;
	}

	@Override
	public Editor putString(String key, String value) 
	{
		// A null value removes the key instead of storing null.
		if (null == value)
		{
			remove(key);
		}
		else
		{
			Prefs.getValues(store).put(key, value);
		}
		return this;
	}

	@Override
	public Editor putStringSet(String key, Set<String> values) 
	{
		if (null == values)
		{
			remove(key);
		}
		else
		{
			Prefs.getValues(store).put(key, values);
		}
		return this;
	}

	@Override
	public Editor remove(String key) 
	{
		Prefs.getValues(store).remove(key);
		return this;
	}
}
