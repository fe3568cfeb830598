package com.appsee;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public class ThirdPartyIdRegistry
{
	private static final String PREFIX = "Appsee_3p";
	private static ThirdPartyIdRegistry instance;
	
	/** Holds a map of ID's specific to partner services */
	private HashMap<String, ThirdPartyId> entries = new HashMap<String, ThirdPartyId>();
	
	/** Constructs a new instance of {@link ThirdPartyIdRegistry}.
	 */
	private ThirdPartyIdRegistry() {}
	
	/** Returns (or creates) the single instance of this class.
	 * @return {@link ThirdPartyIdRegistry} instance
	 */
	public static synchronized ThirdPartyIdRegistry getInstance() {
		if(instance == null)
			instance = new ThirdPartyIdRegistry();
		return instance;
	}
	
	/** Loads all persisted 3P ID's and initialises internal map. */
	public void reset() {
		synchronized(entries) {
			entries.clear();
			load();
		}
	}
	
	/** Returns the current entries, optionally replacing them with a freshly loaded map.
	 * @return Entries recorded.
	 */
	public HashMap<String, ThirdPartyId> takeEntries(boolean removeTakenEntries) {
		HashMap<String, ThirdPartyId> data = entries;
		if(removeTakenEntries) {
			synchronized(entries) {
				data = new HashMap<String, ThirdPartyId>(entries);
				entries.clear();
				load();
			}
		}
		return data;
	}
	
	/** Gets or generates an id for a third party
	 * @param key	ID for the 3p service
	 * @param persistent Flag stored with the entry; when set, a generated ID is also written to storage
	 * @return The generated ID or an existing ID if one was already available
	 */
	public String getOrCreateId(String key, boolean persistent) {
		if(StringUtils.isEmpty(key)){
			Logger2.logMessage(3, NameValueList.unscramble(""));
			return null;
		}
		String internalKey = key.trim().toLowerCase();
		
		synchronized(entries) {
			String persistKey = ThirdPartyIdRegistry.buildKey(internalKey, false, persistent);
			if(!entries.containsKey(persistKey)) {
				String value = UUID.randomUUID().toString().replace(TimingCounter.xorString(""), "");
				entries.put(persistKey, new ThirdPartyId(internalKey, value, false, persistent));
				if(persistent) {
					PrefsStore.putOrRemove(persistKey, value);
				}
			}
			
			return entries.get(persistKey).getValue();
		}
	}
	
	/** Loads all 3p ID's from storage. */
	public void load() {
		synchronized(entries) {
			entries.putAll(PrefsStore.getEntriesWithPrefix(PREFIX));
		}
	}
	
	/**
	 * Sets (or removes, when the value is empty) the ID for a third party service.
	 * 
	 * @param key key for the 3p service
	 * @param value
	 * @param persistent Flag stored with the entry; when set, the value is also written to storage
	 */
	public void setId(String key, String value, boolean persistent) {
		if(StringUtils.isEmpty(key)){
			Logger2.logMessage(3, NameValueList.unscramble(""));
			return;
		}
		String internalKey = key.trim().toLowerCase();
		
		synchronized(entries) {
			String persistKey = ThirdPartyIdRegistry.buildKey(internalKey, true, persistent);
			if(StringUtils.isEmpty(value)) {
				entries.remove(persistKey);
			} else {
				entries.put(persistKey, new ThirdPartyId(internalKey, value, true, persistent));
			}
			
			if(persistent) {
				PrefsStore.putOrRemove(persistKey, value);
			}
		}
	}
	
	private static String buildKey(String key, boolean visible, boolean persistent) {
		return String.format(Locale.US, TimingCounter.xorString(""), PREFIX, key, visible ? 1 : 0, persistent ? 1 : 0);
	}
	
	/**
	 * Splits a prefix key
	 * 
	 * @param fullKey Concatenated key
	 * @return Key split into ID and states
	 */
	public static ThirdPartyId parseKey(String fullKey) {
		ThirdPartyId result = new ThirdPartyId();
        String details = fullKey.substring(10);
        int lastUscorePos = details.lastIndexOf(TimingCounter.xorString(""));
        String key = details.substring(0, lastUscorePos);
        String states = details.substring(lastUscorePos + 1);
        
        result.setKey(key);
        result.setEnabled(states.charAt(1) == '1');
        result.setVisible(states.charAt(3) == '1');
        return result;
	}
}
