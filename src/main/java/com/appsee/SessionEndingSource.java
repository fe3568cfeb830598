package com.appsee;

public interface SessionEndingSource
{
	public abstract void dispatch(AppseeListener _listener);
}
