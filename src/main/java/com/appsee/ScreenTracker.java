/*
 * Singleton that records the sequence of screens shown and a list of pending keyed events; each
 * list is guarded by its own lock. trackScreen appends a timed entry for each new screen. It lets
 * listeners rename or drop screens that are neither activities nor fragments, skips a repeat of
 * the current screen, and replaces a detected screen that has the same time. takeSnapshot gives
 * both lists to a caller and can empty them.
 */
package com.appsee;

import java.util.ArrayList;
import java.util.List;

public class ScreenTracker
{	
	private static ScreenTracker instance;
	
	private List<TimedEvent> screenEntries = new ArrayList<TimedEvent>();
	private List<KeyedStringList> pendingEvents = new ArrayList<KeyedStringList>();
	
	private ScreenTracker()
	{
	}
	
	private boolean isTrackedType(ScreenType screenType)
	{
		return screenType == ScreenType.ACTIVITY || screenType == ScreenType.FRAGMENT;
	}
	
	public static synchronized ScreenTracker getInstance()
	{
		if (instance == null)
		{
			instance = new ScreenTracker();
		}
		return instance;
	}
	
	public void clear()
	{
		synchronized (screenEntries)
		{
			screenEntries.clear();
		}
		synchronized (pendingEvents)
		{
			pendingEvents.clear();
		}
	}
	
	public void trackScreen(String name, ScreenType type, boolean setDuration) throws Exception
	{
		// A null name is tracked as an empty screen name.
		if (null == name)
		{
			name = "";
		}
		
		long firstFrameElapsed = SessionManager.getInstance().getSessionTime();
		long duration = SessionManager.getInstance().getElapsedTime();
		
		// Only screens that are neither activities nor fragments, and that request a duration, go
		// to the listeners. If a listener leaves the name empty, the screen is not tracked.
		if (setDuration && !isTrackedType(type))
		{
			AppseeScreenDetectedInfo obj = new AppseeScreenDetectedInfo(name);

			TaskDispatcher.dispatchListeners(new ScreenDetectedNotification(this, obj), false);

			if (StringUtils.isEmpty(obj.getScreenName()))
			{
				Logger2.logMessage(1, NameValueList.unscramble(""));
				return;
			}
			
			// A listener may rename the detected screen
			if (!name.equals(obj.getScreenName()))
			{
				name = obj.getScreenName();
				// A screen renamed by a listener no longer requests a duration.
				setDuration = false;
			}
		}
		
		TimedEvent prevScreen = getCurrentScreen();
				
		// The comparison ignores case, so "Home" following "home" is not recorded as a new screen.
		if (prevScreen != null && StringUtils.equalsIgnoreCase(prevScreen.getName(), name))
		{
			Logger2.logFormatted(1, NameValueList.unscramble(""), name);
			return;
		}
		
		TimedEvent currentScreen = new TimedEvent(name, firstFrameElapsed, setDuration, type);
		// A negative session time is clamped to 0. When no duration was requested, the elapsed
		// time is stored as the duration instead.
		if (currentScreen.getTime() < 0)
		{
			currentScreen.setTime(0);
			if (!setDuration)
			{
				currentScreen.setDuration(duration);
			}
		}
		
		// If the previous screen has the same nonzero time and is neither an activity nor a
		// fragment, the new screen replaces it.
		if (prevScreen != null && prevScreen.getTime() == currentScreen.getTime() &&  prevScreen.getTime() != 0 && !isTrackedType(prevScreen.getKind()) )
		{
			Logger2.logMessage(1, NameValueList.unscramble(""));
			synchronized (screenEntries)
			{
				screenEntries.remove(prevScreen);
			}
		}

		Logger2.logFormatted(1, NameValueList.unscramble(""), name, type.toString(), currentScreen.getTime());
		synchronized (screenEntries)
		{
			screenEntries.add(currentScreen);
		}
		
		Settings.getInstance().setCurrentScreen(name);
	}
	
	public TimedEvent getCurrentScreen()
	{
		synchronized (screenEntries)
		{
			if (screenEntries.isEmpty())
			{
				return null;
			}
			// The current screen is always the last entry added.
			return screenEntries.get(screenEntries.size() - 1);
		}
	}
	
	public void addEvent(KeyedStringList pair, String screenName)
	{
		synchronized (pendingEvents)
		{
			pendingEvents.add(pair);
		}
		
		Logger2.logFormatted(1, NameValueList.unscramble(""), pair.getSuffix());
	}
	
	public Object[] takeSnapshot(boolean clear)
	{			
		// Without clear, the snapshot holds the live lists themselves, not copies.
		Object[] snapshot = new Object[] { screenEntries, pendingEvents };
		
		if (clear)
		{
			synchronized (screenEntries)
			{
				snapshot[0] = new ArrayList<TimedEvent>(screenEntries);
				screenEntries.clear();
			}
			
			synchronized (pendingEvents)
			{
				snapshot[1] = new ArrayList<KeyedStringList>(pendingEvents);
				pendingEvents.clear();
			}
		}
		
		return snapshot;
	}
}
