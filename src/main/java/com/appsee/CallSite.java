/*
 * Stores the calling frame's class and method names in shared static fields. When capture is
 * false, it reports a crash instead.
 */
package com.appsee;

public class CallSite
{
	public static String className;
	public static String methodName;
	
	/** Extracts the class and method names from the caller.
	 * @throws Exception 
	 */
	public static void captureCaller(boolean capture, int signalCode, boolean handled) throws Exception {
		if(!capture) {
			Logger2.logMessage(1, Uploader.decode(""));
			CrashHandler.reportCrash(new CrashReport(signalCode, handled));
			Logger2.logMessage(1, TimestampedRect.unscramble(""));
			return;
		}
		
		StackTraceElement traceElement = ReflectUtils.getCallerStackElement();
		// Without a caller frame the names are left unchanged and the call fails.
		if(traceElement == null)
			throw new Exception(TimestampedRect.unscramble(""));
		
		// Dots become slashes, e.g. a.b.C gives a/b/C.
		className = traceElement.getClassName().replace('.', '/');
		methodName = traceElement.getMethodName();
	}
}
