/*
 * Static logging entry points that send messages to Logger2 at a numeric level. When the settings'
 * log target is not NONE, they also append a formatted line through AppFileUtils.writeLog. Errors
 * go through logThrowable, which adds the throwable's stack trace to the message. logAndThrow logs
 * first and then throws a new Exception that wraps the message, and warnings go to Logger2 alone.
 */
package com.appsee;

import android.util.Log;

public class Logger
{

	public static void logInfo(String logMessage)
	{
		Logger2.logMessage(2, logMessage);
		if (Settings.getInstance().getLogTarget() != LogTarget.NONE)
		{
			AppFileUtils.writeLog(String.format(AppIconLoader.decodeString(""), logMessage));
		}
	}

	/**
	 * format and args follow String.format rules, so a mismatched pattern throws before anything
	 * is logged.
	 */
	public static void logError(Throwable t, String format, Object... args)
	{
		String msg = String.format(format, args);
		logThrowable(t, msg, true);
	}

	public static void logThrowable(Throwable throwable, String message, boolean logToFileToo)
	{
		String logMessage = message;

		// With no message given, the throwable's own message is used, or an empty string if it has
		// none; this path needs a non-null throwable.
		if (logMessage == null)
		{
			if (throwable.getMessage() == null)
			{
				logMessage = "";
			}
			else
			{
				logMessage = throwable.getMessage();
			}
		}

		// reportError and logAndThrow pass a null throwable, so their message is logged without a
		// stack trace.
		if (throwable != null)
		{
			logMessage = String.format(AppIconLoader.decodeString(""), logMessage, Log.getStackTraceString(throwable));
		}
		Logger2.logError(2, logMessage);

		// Every caller in this class passes true, so only an outside caller passing false keeps
		// the error out of the file log.
		if (logToFileToo)
		{
			if (Settings.getInstance().getLogTarget() != LogTarget.NONE)
			{
				AppFileUtils.writeLog(String.format(Uploader.decode(""), logMessage));
			}
		}
	}

	public static void logException(Throwable throwable, String errorMessage)
	{
		logThrowable(throwable, errorMessage, true);
	}

	public static void logWarning(String message)
	{
		Logger2.logMessage(3, message);
	}

	public static void reportError(String errorMessage)
	{
		logException(null, errorMessage);
	}

	/**
	 * Logging happens before the throw, so the message is recorded even if the caller catches the
	 * exception.
	 */
	public static void logAndThrow(String errorMessage) throws Exception
	{
		logException(null, errorMessage);
		throw new Exception(String.format(Uploader.decode(""), errorMessage));
	}

	/**
	 * Uses the same scheme as BitmapCanvas.decodeXor with different keys: the last character takes
	 * 0x54, the one before it 0x39, alternating toward the start.
	 */
	public static String decodeXor(String encoded)
	{
		final int encodedLen = encoded.length();
		char[] decoded = new char[encodedLen];

		// Characters are decoded from the end in pairs, alternating two XOR keys
		for (int index = encodedLen - 1; index >= 0; index -= 2)
		{
			decoded[index] = (char) (encoded.charAt(index) ^ 0x54);
			if (index - 1 < 0)
			{
				break;
			}
			decoded[index - 1] = (char) (encoded.charAt(index - 1) ^ 0x39);
		}

		return new String(decoded);
	}
}
