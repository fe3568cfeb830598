/*
 * Applies offline configuration instructions sent by the server and resolves which configuration a
 * new session starts with. applyOfflineConfiguration handles tracked session files, saves the
 * server hash and stores or clears a meta-wrapped copy of the configuration depending on the
 * chosen policy. loadConfiguration reads the saved policy and prefers that stored copy when its
 * meta matches the running app; otherwise it falls back to the bundled asset, which is
 * Base64-decoded, decrypted and checked against the saved hash and the same meta.
 * getConfigurationHash hashes the same decoded asset, so a hash saved from the server can later be
 * compared with it.
 */
package com.appsee;

import android.content.pm.PackageManager;
import android.util.Base64;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineConfig {
	private static final String TRACKED_SESSIONS_KEY = "TrackedOfflineSessions";
	private static final String CONFIG_POLICY_KEY = "OfflineConfigurationPolicy";
	private static final String META_KEY = "meta";
	private static final String CONFIGURATION_KEY = "configuration";
	static final String CONFIG_HASH_KEY = "OfflineConfigurationHash";
	private static final String OFFLINE_OVERRIDE_KEY = "OfflineOverride";
	public static final String EMPTY = "";
	private static final String SERVER_VALID_HASH_KEY = "ServerValidHash";
	
	/**
	 * For each session id, a false first flag deletes its output files with the true option and
	 * skips the rest; otherwise a false second flag deletes them with the false option, and
	 * matching files are then renamed to the entry's string. A missing key throws, which aborts
	 * the remaining entries via the caller's catch.
	 */
	private static void applyTrackedSessions(JSONObject tracked) throws JSONException {
		Iterator<String> keys = tracked.keys();
		while (keys.hasNext()) {
			String id = keys.next();
			JSONObject entry = tracked.getJSONObject(id);
			Logger2.logFormatted(1, NameValueList.unscramble(""),id,entry.toString());
			
			// Files pattern
			String sessionPattern = EMPTY.concat(id);
			if (!entry.getBoolean(TimestampedRect.unscramble(""))) {
				AppFileUtils.deleteOutputFiles(sessionPattern, true);
				continue;
			}
			
			if (!entry.getBoolean(NameValueList.unscramble(""))) 
				AppFileUtils.deleteOutputFiles(sessionPattern, false);
			
			AppFileUtils.renameMatchingFiles(sessionPattern, entry.getString(TimestampedRect.unscramble("")));
		}
	}

	public static void applyOfflineConfiguration(boolean override,JSONObject config) {
		// Steps run in a fixed order inside one try, so a failure stops the later steps while
		// earlier ones stay applied; the error is logged with the override flag and config.
		try {
			// Tracked sessions
			if (config.has(TRACKED_SESSIONS_KEY))
				applyTrackedSessions(config.getJSONObject(TRACKED_SESSIONS_KEY));			
			
			// Server hash
			if (config.has(SERVER_VALID_HASH_KEY))
				PrefsStore.saveFallbackHash(config.getString(SERVER_VALID_HASH_KEY));
			
			// Overrides
			if (override) {
				// Runs after tracked sessions were processed, so their deletes and renames happen
				// before this wipe.
				PrefsStore.clearOfflineSessions();
				AppFileUtils.clearAllFiles();
			}
						
			// Config
			if (config.has(CONFIG_POLICY_KEY)) {
				// Configuration
				ConfigPolicy policy = ConfigPolicy.values()[config.getInt(CONFIG_POLICY_KEY)];
				// The policy number indexes ConfigPolicy.values(); an out-of-range value throws
				// here and nothing below is stored. Offline overrides are merged in and the
				// override object dropped so it is not stored.
				if (config.has(OFFLINE_OVERRIDE_KEY)) {
					config = JsonUtils.mergeInto(config, config.getJSONObject(OFFLINE_OVERRIDE_KEY));
					config.remove(OFFLINE_OVERRIDE_KEY);
				}
				
				// Offline policies store the wrapped config; BUNDLED and DISABLED drop any stored
				// copy. The policy itself is saved in every case.
				switch (policy) {
					case OFFLINE_ONLY:
					case OFFLINE_FIRST:
						PrefsStore.saveOfflineConfig(buildMetaPayload(config));
						break;
					case BUNDLED:
					case DISABLED:
						PrefsStore.clearOfflineConfig();
						break;
					default:
						break;
				}
				
				PrefsStore.saveOfflineConfigPolicy(policy);
			}						
		} catch (Exception ex) {
			Logger.logError(ex, TimestampedRect.unscramble(""),override,config.toString());
		}				
	}
	
	/**
	 * Returns null when no usable configuration exists. OFFLINE_FIRST with a missing or
	 * meta-mismatched stored config falls through into the BUNDLED case; OFFLINE_ONLY returns null
	 * instead.
	 */
	public static ConfigResult loadConfiguration (String sessionId,JSONObject context) throws Exception {
		
		ConfigPolicy policy = PrefsStore.getOfflineConfigPolicy();
		// With no saved policy the bundled asset is used.
		policy = policy == null ? ConfigPolicy.BUNDLED : policy;
		JSONObject cfg;
		ConfigSource source;
		switch (policy) {
			case OFFLINE_ONLY:
			case OFFLINE_FIRST:
			{
				Logger2.logMessage(0, NameValueList.unscramble(""));
				JSONObject config = PrefsStore.getOfflineConfig();
				if (config == null && policy == ConfigPolicy.OFFLINE_ONLY) {
					Logger2.logMessage(0, TimestampedRect.unscramble(""));
					return null;
				}
				
				if (config != null) {
					if (isMetaValid(config)) {
						cfg = config.getJSONObject(CONFIGURATION_KEY);
						source = ConfigSource.STORED;
						break;
					}
					else if (policy == ConfigPolicy.OFFLINE_ONLY) {
						Logger2.logMessage(0, NameValueList.unscramble(""));
						return null;
					}
				}
			}			
			
			case BUNDLED:
			{
				// The hash taken from the context is compared against the saved server hash inside
				// loadOfflineConfig.
				JSONObject outerObj = loadOfflineConfig(context.optString(CONFIG_HASH_KEY));
				if (outerObj == null)
					return null;
				
				source = ConfigSource.BUNDLED;
				cfg = outerObj.getJSONObject(CONFIGURATION_KEY);
				// Only the bundled config is stamped with the timestamp from Settings; both
				// sources then get the session id added below.
				cfg.put(TimestampedRect.unscramble(""),Settings.getInstance().getConfigTimestamp());
				break;
			}
			
			default:
				Logger2.logMessage(0, NameValueList.unscramble(""));
				return null;				
		}		
		
		cfg.put(TimestampedRect.unscramble(""),EMPTY.concat(sessionId));
		return new ConfigResult(cfg, source);
	}


	
	/**
	 * Builds {meta: identifying fields of the running app (API key, package name, version name and
	 * code), configuration: config minus the listed keys}, the layout isMetaValid and
	 * loadConfiguration later read.
	 */
	private static JSONObject buildMetaPayload(JSONObject config) throws JSONException, PackageManager.NameNotFoundException {
		JSONObject meta = new JSONObject();
		meta.put(NameValueList.unscramble(""),Appsee.apiKey);
		meta.put(TimestampedRect.unscramble(""),DeviceInfo.getPackageName());
		meta.put(NameValueList.unscramble(""),DeviceInfo.getVersionName());
		meta.put(TimestampedRect.unscramble(""),DeviceInfo.getVersionCode());
		
		JSONObject excluded = JsonUtils.copyExcept(config,EMPTY,EMPTY,EMPTY,
									NameValueList.unscramble(""),TimestampedRect.unscramble(""));
		
		JSONObject metaWrapper = new JSONObject();
		metaWrapper.put(META_KEY, meta);
		metaWrapper.put(CONFIGURATION_KEY,excluded);
		
		return metaWrapper;
	}
	
	/**
	 * True only when all four meta fields equal the current environment; a missing meta object or
	 * field throws, is logged and yields false, as does a failed package lookup.
	 */
	private static boolean isMetaValid(JSONObject config) {
		try {
			JSONObject meta = config.getJSONObject(META_KEY);
			
			// Settings
			String key = meta.getString(NameValueList.unscramble(""));
			String version = meta.getString(TimestampedRect.unscramble(""));
			String build = meta.getString(NameValueList.unscramble(""));
			String packageId = meta.getString(TimestampedRect.unscramble(""));
			
			// Actual environment
			if (key.equals(Appsee.apiKey)
					&& version.equals(DeviceInfo.getVersionName())
					&& build.equals(String.valueOf(DeviceInfo.getVersionCode()))
					&& packageId.equals(DeviceInfo.getPackageName()))
				
				return true;
			else
				return false;
		} catch (PackageManager.NameNotFoundException ex) {
			Logger2.logMessage(2, NameValueList.unscramble(""));
		} catch (Exception ex) {
			Logger.logException(ex, TimestampedRect.unscramble(""));
		}
		
		return false;
	}
	
	/**
	 * Returns null when the asset cannot be read, decodes to an object with no keys, has a saved
	 * hash that differs from actualHash, or fails the meta check. With no saved hash the hash
	 * check is skipped.
	 */
	private static JSONObject loadOfflineConfig(String actualHash) throws Exception {
		Logger2.logMessage(0, NameValueList.unscramble(""));
		
		byte[] data;
		try {
			data = AppFileUtils.readAssetBytes();
		} catch (IOException ex) {
			Logger2.logMessage(0, TimestampedRect.unscramble(""));
			return null;
		}
		
		// Malformed decoded text throws JSONException to the caller rather than returning null.
		JSONObject config = new JSONObject(decodeConfig(data));
		
		// Check if any local config available
		if (config.names() == null || config.names().length() == 0) {
			Logger2.logMessage(0, NameValueList.unscramble(""));
			return null;
		}
		
		// Check valid hash
		String offlineHash = PrefsStore.getFallbackHash();
		if (offlineHash != null && (!offlineHash.equals(actualHash))) {
			Logger2.logMessage(0, TimestampedRect.unscramble(""));
			return null;
		}
		
		// Check tracked meta of config
		if (!isMetaValid(config)) {
			Logger2.logMessage(0, NameValueList.unscramble(""));
			return null;
		}
		
		return config;
	}

	private static String decodeConfig(byte[] data) throws Exception {
		// Empty asset data returns a fixed string without decrypting; otherwise the bytes are
		// Base64-decoded, decrypted with ServerClient.sessionId and turned into text.
		if (data.length == 0)
			return TimestampedRect.unscramble("");
		
		data = PasswordCipher.decrypt(Base64.decode(data, Base64.NO_WRAP),ServerClient.sessionId);
		return new String(data,NameValueList.unscramble(""));			
	}	
	
	// Stores a copy of the configuration together with its source
	public static void saveConfigurationState(JSONObject cfg,ConfigSource source) throws JSONException {
		// Stores the source as its ordinal, so reading it back depends on the order of
		// ConfigSource constants.
		JSONObject copy = JsonUtils.copyExcept(cfg,NameValueList.unscramble(""),EMPTY);
		
		copy.put(TimestampedRect.unscramble(""),source.ordinal());		
		PrefsStore.addOfflineSession(copy);
	}

	/**
	 * Returns empty when the asset cannot be read and null when decoding or hashing fails;
	 * otherwise a prefix joined with the result of hashPrefixHex called with 32.
	 */
	public static String getConfigurationHash() {
		byte[] data;
		try {
			data = AppFileUtils.readAssetBytes();
		} catch (IOException ex) {
			return EMPTY;
		}
				
		try {
			String hash = StringUtils.hashPrefixHex(decodeConfig(data), 32);
			return TimestampedRect.unscramble("").concat(hash);			
		} catch (Exception ex) {
			Logger.logException(ex, NameValueList.unscramble(""));
			return null;
		}
	}
}
