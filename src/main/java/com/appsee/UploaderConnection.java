/*
 * Hands the uploader intent to the service once binding completes, because a bound service
 * receives no start command of its own.
 */
package com.appsee;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class UploaderConnection implements ServiceConnection {
	public final Intent serviceIntent;

	public UploaderConnection(final Intent intentObj) {
		serviceIntent = intentObj;
	}

	@Override
	public void onServiceConnected(final ComponentName name, final IBinder service) {
		final UploadBinder binder = (UploadBinder) service;
		// The component name's hash code is passed to onStart as its second argument.
		binder.getUploader().onStart(serviceIntent, name.hashCode());
	}

	@Override
	public void onServiceDisconnected(final ComponentName name) {
		Logger.logInfo(String.format(Uploader.decode(""), name.getClassName()));
	}
}
