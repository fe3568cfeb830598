/*
 * Turns on StrictMode for the calling thread and the whole VM, detecting all violations and
 * logging each one; thread violations also flash the screen.
 */
package com.appsee;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.StrictMode;

public class StrictModeConfig {

	private StrictModeConfig() {
	}

	/**
	 * The thread policy applies only to the thread that calls this, so it must run on the thread
	 * to be watched.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void enableStrictMode() {
		StrictMode.ThreadPolicy.Builder tpb = new StrictMode.ThreadPolicy.Builder();
		StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder();

		tpb.detectAll().penaltyLog();
		vmPolicyBuilder.detectAll().penaltyLog();

		tpb.penaltyFlashScreen();

		StrictMode.setThreadPolicy(tpb.build());
		StrictMode.setVmPolicy(vmPolicyBuilder.build());
	}
}
