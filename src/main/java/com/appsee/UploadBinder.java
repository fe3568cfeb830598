/*
 * Binder that gives a bound client direct access to the uploader object supplied at construction.
 */
package com.appsee;

import android.os.Binder;

public class UploadBinder extends Binder
{
	public final AppseeBackgroundUploader uploader;



	public UploadBinder( AppseeBackgroundUploader uploader )
	{
		this.uploader = uploader;
	}



	public AppseeBackgroundUploader getUploader()
	{
		return uploader;
	}
}
