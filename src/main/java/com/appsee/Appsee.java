package com.appsee;

import android.app.Application;
import android.content.Context;

import java.util.Map;

/**
 * The SDK's public API: the start, which an application calls once, and the calls into the running session.
 */
public class Appsee
{
	/** The application's API key, as given to the start */
	public static String apiKey;

	/** The argument of every server URL format (ServerClient) */
	public static String f = "";

	/** Sent with the device parameters and in the log file's name */
	public static String h = "";

	/**
	 * Starts recording: keeps the key and the application, installs the crash handler, follows the activities
	 * and starts the first session.
	 */
	public static synchronized void start(String key, Context context)
	{
		try
		{
			if (apiKey != null)
			{
				return;
			}
			apiKey = key;
			AppContextHolder.setContext((Application) context.getApplicationContext());
			CrashHandler.install();
			TaskDispatcher.runTask(new NativeInitTask());
			if (PrefsStore.isOptOut())
			{
				Logger2.logMessage(2, Uploader.decode(""));
				return;
			}
			ThirdPartyIdRegistry.getInstance().load();
			Uploader.getInstance().setSessionListener(SessionController.getInstance());
			Uploader.getInstance().startTracking();
			SessionController.getInstance().start();
		}
		catch (Exception e)
		{
			Logger.logException(e, Uploader.decode(""));
		}
	}

	public static void addEvent(String name)
	{
		addEvent(name, null);
	}

	public static void addEvent(String name, Map<String, Object> properties)
	{
		SessionManager.getInstance().trackEvent(name, properties);
	}

	public static void startScreen(String screenName)
	{
		try
		{
			ScreenTracker.getInstance().trackScreen(screenName, ScreenType.ACTIVITY, false);
		}
		catch (Exception e)
		{
			Logger.logException(e, Uploader.decode(""));
		}
	}

	public static void addScreenAction(String screenAction)
	{
		try
		{
			TimedEvent screen = ScreenTracker.getInstance().getCurrentScreen();
			String screenName = screen != null ? screen.getName() : null;
			ScreenTracker.getInstance().addEvent(new KeyedStringList(screenName, screenAction, null), screenName);
		}
		catch (Exception e)
		{
			Logger.logException(e, Uploader.decode(""));
		}
	}

	public static void setUserId(String userId)
	{
		SessionManager.getInstance().setUserId(userId, true);
	}

	public static void set3rdPartyId(String id, String key, boolean currentSessionOnly)
	{
		ThirdPartyIdRegistry.getInstance().setId(key, id, !currentSessionOnly);
	}

	public static String generate3rdPartyId(String key, boolean currentSessionOnly)
	{
		return ThirdPartyIdRegistry.getInstance().getOrCreateId(key, !currentSessionOnly);
	}

	public static void setLocation(double latitude, double longitude, float horizontalAccuracyInMeters, float altitudeInMeters)
	{
		SessionManager.getInstance().setLocation(new GeoLocation(latitude, longitude, horizontalAccuracyInMeters, altitudeInMeters));
	}

	public static void setLocationDescription(String locationDescription)
	{
		SessionManager.getInstance().setLocationDescription(locationDescription);
	}

	public static void pause()
	{
		SessionManager.getInstance().setPaused(true);
		ScreenRecorder.getInstance().setPaused(true);
	}

	public static void resume()
	{
		SessionManager.getInstance().setPaused(false);
		ScreenRecorder.getInstance().setPaused(false);
	}
}
