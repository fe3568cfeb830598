package com.appsee;

/**
 * Limits part of an UploadPolicy; no caller reads a member yet.
 */
public class UploadLimits
{
}
