/*
 * Captures the calling class and method through CallSite and passes them to native initialisation,
 * logging and swallowing any Error it throws.
 */
package com.appsee;

public final class NativeInitTask implements ThrowingTask {

	@Override
	public void execute() throws Exception {
		try {
			CallSite.captureCaller(true, 0, true);
			AppseeNativeExtensions.init(CallSite.className, CallSite.methodName);
		} catch (Error e) {
			Logger.logException(e, Logger.decodeXor(""));
		}
	}
}
