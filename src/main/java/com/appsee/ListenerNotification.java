/*
 * An action that delivers one notification to a given AppseeListener.
 */
package com.appsee;

public interface ListenerNotification
{
	public abstract void dispatch(AppseeListener listener);
}
