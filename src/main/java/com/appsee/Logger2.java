/*
 * Writes log lines to Android's log under one tag, dropping any line whose level is below the
 * level set in Settings; the formatted variants build their text only after that check passes.
 */
package com.appsee;

import android.util.Log;

public class Logger2
{
	// Levels as the callers use them: 0 verbose, 1 debug, 2 info, 3 warning
	private static final int[] PRIORITIES = { Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN };

	private static final String TAG = Logger.decodeXor("");

	public static int getLogLevel()
	{
		return Settings.getInstance().getLogLevel();
	}

	/**
	 * Example: with a set level of 1, calls at levels 1 to 3 pass and level 0 is dropped.
	 */
	public static boolean shouldLog(int level)
	{
		return level >= getLogLevel();
	}

	public static void logMessage(int level, String message)
	{
		if (shouldLog(level))
		{
			// The level indexes PRIORITIES directly, so it must be 0 to 3; for example, level 2
			// prints at INFO priority.
			Log.println(PRIORITIES[level], TAG, message);
		}
	}

	public static void logFormatted(int level, String format, Object... args)
	{
		if (shouldLog(level))
		{
			logMessage(level, String.format(format, args));
		}
	}

	public static void log(int level, String format, Object... args)
	{
		logFormatted(level, format, args);
	}

	public static void logDebug(int level, String message)
	{
		if (shouldLog(level))
		{
			// Prints at debug priority whatever level is passed; here the level only decides
			// whether anything is printed.
			Log.d(TAG, message);
		}
	}

	public static void logError(int level, String message)
	{
		if (shouldLog(level))
		{
			Log.e(TAG, message);
		}
	}
}
