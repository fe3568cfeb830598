package com.appsee;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposes the Appsee API to JavaScript running in web views.
 */
public class AppseeJavascriptInterface
{
	/**
	 * Adds event with parameters specified in JSON
	 */
	@JavascriptInterface
	public static void addEvent(String name, String parameters)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(parameters);
			Appsee.addEvent(name, JsonUtils.toMap(jsonObject));
		}
		catch (JSONException e)
		{
			Logger2.logError(3, "Cannot deserialize event's json parameters");
		}
	}
	
	/**
	 * Starts new screen
	 */
	@JavascriptInterface
	public static void startScreen(String screenName)
	{
		Appsee.startScreen(screenName);
	}
	
	

	/**
	 * Sets the user identifier
	 */
	@JavascriptInterface
	public static void setUserId(String userId)
	{
		Appsee.setUserId(userId);
	}

	/**
	 * Associates ID of the third party service with current user or session
	 */
	@JavascriptInterface
	public static void set3rdPartyId(String id, String key, boolean currentSessionOnly)
	{
		Appsee.set3rdPartyId(id, key, currentSessionOnly);
	}

	/**
	 * Returns a 3rd party ID for the given key
	 */
	@JavascriptInterface
	public static String generate3rdPartyId(String key, boolean currentSessionOnly)
	{
		return Appsee.generate3rdPartyId(key, currentSessionOnly);
	}

	/**
	 * Sets location for the current user.
	 */
	@JavascriptInterface
	public static void setLocation(double latitude, double longitude, float horizontalAccuracyInMeters, float altitudeInMeters)
	{
		Appsee.setLocation(latitude, longitude, horizontalAccuracyInMeters, altitudeInMeters);
	}

	/**
	 * Sets the description for last location that has been set.
	 */
	@JavascriptInterface
	public static void setLocationDescription(String locationDescription)
	{
		Appsee.setLocationDescription(locationDescription);
	}

	/**
	 * Resumes the current session
	 */
	@JavascriptInterface
	public static void resume()
	{
		Appsee.resume();
	}

	/**
	 * Pauses the current session
	 */
	@JavascriptInterface
	public static void pause()
	{
		Appsee.pause();
	}
	
	/**
	 * Adds new event to the current session.
	 */
	@JavascriptInterface
	public static void addEvent(String name)
	{
		Appsee.addEvent(name);
	}
	
	/**
	 * Adds the screen action to the current session.
	 * @param screenAction current screen action 
	 */
	@JavascriptInterface
	public static void addScreenAction(String screenAction)
	{
		Appsee.addScreenAction(screenAction);
	}	
}
