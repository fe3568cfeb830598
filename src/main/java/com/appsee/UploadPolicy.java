/*
 * Pairs upload settings with upload limits in public, reassignable fields, and exposes a constant
 * video policy name.
 */
package com.appsee;

public class UploadPolicy
{
	public UploadPolicy( UploadSettings settings, UploadLimits limits )
	{
		this.settings = settings;
		this.limits = limits;
	}



	public UploadSettings settings;
	public UploadLimits limits;

	public static final String		VIDEO_POLICY_NAME = "VideoUploadPolicy";
}
