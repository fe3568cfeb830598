/*
 * Holds event data in two independent forms. The touch constructor writes pointer, kind,
 * coordinates, time and a text-field flag directly into the JSONObject this class extends, and the
 * typed getters read them back with fallbacks. The named-event constructor keeps name, properties,
 * time and an optional duration in fields, which getJson serializes into a new object. The two
 * forms share no state: getJson ignores the touch keys, and the touch getters ignore the fields.
 */
package com.appsee;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord extends JSONObject implements JsonSource {

	public EventRecord(short pointerId, short x, short y, long time, EventKind eventKind, boolean onTextField) throws JSONException {
		super();
		put(ViewMasker.unscramble(""), pointerId);
		put(TimingCounter.xorString(""), eventKind.ordinal());
		put(ViewMasker.unscramble(""), x);
		put(TimingCounter.xorString(""), y);
		put(ViewMasker.unscramble(""), time);

		// The flag key is written only when true, so a missing key means the touch was not on a
		// text field.
		if (onTextField) {
			put(TimingCounter.xorString(""), onTextField ? 1 : 0);
		}
	}

	public EventKind getKind() {
		try {
			// The stored ordinal is mapped back to an EventKind; a missing key, as on a named
			// event, gives DEFAULT.
			return EventKind.values()[getInt(TimingCounter.xorString(""))];
		} catch (JSONException e) {
			return EventKind.DEFAULT;
		}
	}

	public short getPointerId() {
		try {
			return (short) getInt(ViewMasker.unscramble(""));
		} catch (JSONException e) {
			return -1;
		}
	}

	public long getTimestamp() {
		try {
			return getLong(ViewMasker.unscramble(""));
		} catch (JSONException e) {
			return -1;
		}
	}

	/**
	 * unset is -1 and marks that no duration was given; time stays 0 until setTime is called.
	 */
	private long time, unset = -1;
	private long duration = unset;
	private String name;
	private Map<String, Object> values;


	public EventRecord( String name, Map<String, Object> values )
	{
		this.name = name;
		this.values = values;
	}



	public void setTime( long time )
	{
		this.time = time;
	}



	public void setName( String name )
	{
		this.name = name;
	}



	public void setProperties( Map<String, Object> values )
	{
		this.values = values;
	}



	public String getName()
	{
		return name;
	}



	public Map<String, Object> getValues()
	{
		return values;
	}



	public long getTime()
	{
		return time;
	}

	

	public void setDuration( long duration )
	{
		this.duration = duration;
	}



	@Override
	public JSONObject getJson() throws JSONException
	{
		JSONObject object = new JSONObject();
		object.put( ViewMasker.unscramble( "" ), getName() );
		object.put( BitmapCanvas.decodeXor( "" ), getTime() );
		// Duration is written only when setDuration was given a value other than -1.
		if ( duration != unset )
			object.put( ViewMasker.unscramble( "" ), duration );

		// Properties are copied into a nested object only when the map is non-null and non-empty.
		if ( values != null	&& !values.isEmpty() )
		{
			JSONObject jsonProperties = new JSONObject();
			for ( Map.Entry<String, Object> entry : values.entrySet() )
				jsonProperties.put( entry.getKey(), entry.getValue() );
			object.put( BitmapCanvas.decodeXor( "" ), jsonProperties );
		}

		return object;
	}
}
