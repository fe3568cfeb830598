package com.appsee;

/**
 * Upload mode of an endpoint, the settings part of an UploadPolicy; PrefsStore keeps it per endpoint by ordinal.
 */
public enum UploadSettings
{
	DEFAULT, REQUIRED
}
