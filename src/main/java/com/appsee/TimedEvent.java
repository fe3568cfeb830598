package com.appsee;

import org.json.JSONException;
import org.json.JSONObject;

public class TimedEvent implements JsonSource
{
	private final long baseTime = -1;
	private String name;
	private ScreenType kind;
	private boolean foreground;
	private long time;
	private long duration = -1;
	
	/**
	 * Builds an instance
	 * @param _name The name of the event
	 * @param _time The time of the event
	 * @param _foreground Is the task in the foreground?
	 * @param _kind The type of occurrence of the event
	 */
	public TimedEvent(String _name, long _time, boolean _foreground, ScreenType _kind)
	{
		name = _name;
		time = _time;
		foreground = _foreground;
		kind = _kind;
	}
	
	/**
	 * Sets the time of the event
	 * @param nTime
	 */
	public void setTime(long nTime)
	{
		time = nTime;
	}
	
	/**
	 * Gets the name of the event
	 * @return The name of the event
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * Sets the key (or name) of the event
	 * @param nName The new key (or name) for the event
	 */
	public void setName(String nName)
	{
		name = nName;
	}
	
	/**
	 * Serializes the event
	 * @return JSONObject representing the event
	 * @throws JSONException
	 */
	@Override
	public JSONObject getJson() throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put(Debouncer.unscrambleText(""), name);
		json.put(ScreenWatcher.xorString(""), foreground);
		json.put(Debouncer.unscrambleText(""), kind.ordinal());
		json.put(ScreenWatcher.xorString(""), time);
		if(duration != -1)
			json.put(Debouncer.unscrambleText(""), duration);
		return json;
	}
	
	/**
	 * Gets the type of occurrence of the timed event
	 * @return The event type
	 */
	public ScreenType getKind()
	{
		return kind;
	}
	
	/**
	 * Gets the event's time
	 * @return The time of the event
	 */
	public long getTime()
	{
		return time;
	}
	
	/**
	 * Sets the event's type of occurrence
	 * @param nKind The type of occurence of the event
	 */
	public void setKind(ScreenType nKind)
	{
		kind = nKind;
	}
	
	/** Sets the duration for the event
	 * @param duration Event duration
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}
}
