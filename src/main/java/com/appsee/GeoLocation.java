package com.appsee;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoLocation implements JsonSource
{
	private double latitude;
	private double longitude;
	private float accuracy;
	private float altitude;
	
	/**
	 * Initialises an instance with the given location values
	 * 
	 * @param latitude The latitude from the location object
	 * @param longitude The longitude from the location object
	 * @param accuracy The accuracy from the location object
	 * @param altitude The altitude from the location object
	 */
	public GeoLocation(double latitude, double longitude, float accuracy, float altitude)
	{
		this.latitude = latitude;
		this.longitude = longitude;
		this.accuracy = accuracy;
		this.altitude = altitude;
	}
	
	/** Returns the JSON object for this geolocation.
	 * @return JSONObject representation of this geolocation object
	 * @throws JSONException 
	 */
	@Override
	public JSONObject getJson() throws JSONException
	{
		JSONObject result = new JSONObject();
		result.put(AppIconLoader.decodeString(""), latitude);
		result.put(Debouncer.unscrambleText(""), longitude);
		result.put(AppIconLoader.decodeString(""), accuracy);
		result.put(Debouncer.unscrambleText(""), altitude);
		return result;
	}
}
