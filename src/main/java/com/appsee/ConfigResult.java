package com.appsee;

import org.json.JSONObject;

/**
 * A loaded configuration and where it came from.
 */
public class ConfigResult
{
	public final JSONObject config;
	public final ConfigSource source;

	public ConfigResult(JSONObject config, ConfigSource source)
	{
		this.config = config;
		this.source = source;
	}
}
