package com.appsee;

import android.os.Binder;

public class UploadBinder extends Binder
{
	public final AppseeBackgroundUploader binder;



	public UploadBinder( AppseeBackgroundUploader binder )
	{
		this.binder = binder;
	}



	public AppseeBackgroundUploader getUploader()
	{
		return binder;
	}
}
