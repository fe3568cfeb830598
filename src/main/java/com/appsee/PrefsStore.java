/*
 * Persists SDK state in SharedPreferences: an opt-out flag, user and client ids, a fallback hash,
 * offline config and its policy, per-endpoint upload policies, queued offline sessions, metadata
 * errors and prefix-keyed third-party ids. JSON-valued entries are stored as text and parsed back
 * on read. The public methods reach storage through getPrefs, which first runs a one-time
 * migration of the legacy "Appsee" preferences into Prefs.getInstance(). It then returns the new
 * store once migration has succeeded, and the legacy file otherwise. Their store access runs under
 * a shared lock, so read-modify-write sequences such as appending a session don't interleave, and
 * writes use commit, so they finish before returning.
 */
package com.appsee;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Storage for several types of data. Wraps SharedPreferences.

public class PrefsStore {
    /**
     * Set to true once legacy values have been copied, or once the new store is found to already
     * hold data; getPrefs uses it to choose the store. It stays false after a failed copy, so
     * migration is retried on the next access.
     */
    private static boolean migrated = false;

    /**
     * Guards the store access in the public methods; it is a different monitor from the class
     * object that migrateLegacyPrefs synchronizes on.
     */
    private static final Object lock = new Object();

    /**
     * Name of the legacy preferences file: the migration reads it, and it serves as the store for
     * as long as migration hasn't succeeded.
     */
    public static final String LEGACY_PREFS_NAME = "Appsee";
    private static final String OPT_OUT_KEY = "Appsee_IsOptOut";
    private static final String FALLBACK_HASH_KEY = "Appsee_ValidFallbackHash";
    private static final String METADATA_ERRORS_KEY = "Appsee_MetadataErrors";
    private static final String UPLOAD_POLICIES_KEY = "Appsee_UploadPolicies";
    private static final String OFFLINE_POLICY_KEY = "Appsee_OfflineConfigPolicy";
    private static final String OFFLINE_CONFIG_KEY = "Appsee_OfflineConfig";
    private static final String USER_ID_KEY = "Appsee_UserId";
    private static final String CLIENT_ID_KEY = "Appsee_ClientId";
    private static final String OFFLINE_SESSIONS_KEY = "Appsee_OfflineSessions";

    public static void saveOfflineConfig(JSONObject offlineConfig) {
        // A null config is ignored rather than erasing the stored one; clearOfflineConfig is the
        // way to remove it.
        if (offlineConfig == null) {
            return;
        }
        synchronized(lock) {
            getPrefs().edit().putString(OFFLINE_CONFIG_KEY, offlineConfig.toString()).commit();
        }
    }

    public static void clearOfflineSessions() {
        synchronized(lock) {
            SharedPreferences prefs = getPrefs();
            // The edit and log happen only when sessions are stored, so clearing an empty queue
            // writes nothing.
            if (prefs.contains(OFFLINE_SESSIONS_KEY)) {
                prefs.edit().remove(OFFLINE_SESSIONS_KEY).commit();
                Logger2.logMessage(1, Uploader.decode(""));
            }
        }
    }

    public static boolean setOptOut(boolean value) {
        // Throws a RuntimeException when no app context is available; otherwise returns commit's
        // result, which is true only if the write was persisted.
        ensureEnabled();
        synchronized(lock) {
            return getPrefs().edit().putBoolean(OPT_OUT_KEY, value).commit();
        }
    }

    public static void clearOfflineConfig() {
        synchronized(lock) {
            getPrefs().edit().remove(OFFLINE_CONFIG_KEY).commit();
        }
    }

    public static void syncUserId() {
        synchronized(lock) {
            // Copies the stored id into the session manager, passing null when no id has been
            // saved.
            SessionManager.getInstance().setUserId(getUserId(), false);
        }
    }

    public static void saveFallbackHash(String hash) {
        synchronized (lock) {
            getPrefs().edit().putString(FALLBACK_HASH_KEY, hash).commit();
        }
    }

    public static String getUserId() {
        synchronized (lock) {
            return getPrefs().getString(USER_ID_KEY, null);
        }
    }

    /**
     * Synchronized on the class object so that two first accesses can't copy twice. Because
     * getPrefs calls it on every access, the early return keeps later calls cheap.
     */
    private static synchronized void migrateLegacyPrefs() {
        if (migrated) {
            return;
        }
        
        SharedPreferences newPrefs = Prefs.getInstance();

        // Only populate the new prefs if they are still empty
        if (!newPrefs.getAll().isEmpty()) {
            // When the new store already holds data, legacy values are not copied and the legacy
            // file is left untouched.
            migrated = true;
            return;
        }
        
        Logger2.logMessage(2, Uploader.decode(""));

        SharedPreferences oldPrefs = AppContextHolder.getContext().getSharedPreferences(LEGACY_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor newPrefsEditor = newPrefs.edit();

        // Declared outside the try so the catch can log which entry and value type caused the
        // failure.
        String key = null, valueType = null;
        try {
            for(Map.Entry<String, ?> entry : oldPrefs.getAll().entrySet()) {
                // Null values are skipped rather than copied.
                if (entry.getValue() == null) {
                    continue;
                }
                key = entry.getKey();
                valueType = entry.getValue().getClass().getName();
                if(entry.getValue() instanceof String) {
                    newPrefsEditor.putString(entry.getKey(), entry.getValue().toString());
                } else if(entry.getValue() instanceof Boolean) {
                    newPrefsEditor.putBoolean(entry.getKey(), (Boolean)entry.getValue());
                } else if(entry.getValue() instanceof Integer) {
                    newPrefsEditor.putInt(entry.getKey(), (Integer)entry.getValue());
                } else {
                    throw new UnsupportedOperationException(NameValueList.unscramble(""));
                }
            }
    
            newPrefsEditor.commit();
            migrated = true;
        }
        catch (Exception e) {
            Logger.logError(e, Uploader.decode(""), key, valueType);
        }

        try {
            if (migrated) {
                // The legacy file is cleared only after a successful commit, so a failed copy
                // leaves the source intact for a retry; a failure while clearing is logged and
                // doesn't undo migrated.
                oldPrefs.edit().clear().commit();
            }
        }
        catch (Exception e) {
            Logger.logException(e, NameValueList.unscramble(""));
        }

        Logger2.logMessage(2, Uploader.decode(""));
    }

    /**
     * Scans every key and, for each one that starts with the prefix, builds an id with parseKey
     * and sets its value from the stored value's toString(), so non-string values become text. The
     * result is keyed by the full preference key. An empty prefix matches all keys, and no match
     * gives an empty map.
     */
    public static HashMap<String, ThirdPartyId> getEntriesWithPrefix(String prefix) {
        ensureEnabled();
        synchronized (lock) {
            SharedPreferences prefs = getPrefs();
            Map<String, ?> allEntries = prefs.getAll();
            HashMap<String, ThirdPartyId> dict = new HashMap<String, ThirdPartyId>();
            for (String key : allEntries.keySet()) {
                if (key.startsWith(prefix)) {
                    ThirdPartyId id = ThirdPartyIdRegistry.parseKey(key);
                    id.setValue(allEntries.get(key).toString());
                    dict.put(key, id);
                }
            }
            return dict;
        }
    }

    /**
     * Returns the parsed array, or null when nothing is queued; malformed stored text throws
     * JSONException.
     */
    public static Object getOfflineSessions() throws JSONException {
        synchronized (lock) {
            String result = getPrefs().getString(OFFLINE_SESSIONS_KEY, null);
            if (result != null) {
                return new JSONArray(result);
            }
            return null;
        }
    }

    public static JSONArray getMetadataErrors() throws JSONException {
        synchronized (lock) {
            SharedPreferences prefs = getPrefs();
            // Returns null when the key is absent, so callers can tell "no errors" apart from an
            // empty array.
            if (!prefs.contains(METADATA_ERRORS_KEY)) {
                return null;
            }
            String result = prefs.getString(METADATA_ERRORS_KEY, NameValueList.unscramble(""));
            return new JSONArray(result);
        }
    }

    public static void saveOfflineConfigPolicy(ConfigPolicy configPolicy) {
        synchronized (lock) {
            // Stores the enum ordinal, so reordering the ConfigPolicy constants changes what saved
            // values mean.
            getPrefs().edit().putInt(OFFLINE_POLICY_KEY, configPolicy.ordinal()).commit();
        }
    }

    public static void saveClientId() {
        synchronized(lock) {
            getPrefs().edit().putString(CLIENT_ID_KEY, Settings.getInstance().getClientId()).commit();
        }
    }

    public static ConfigPolicy getOfflineConfigPolicy() {
        synchronized (lock) {
            SharedPreferences prefs = getPrefs();
            if (!prefs.contains(OFFLINE_POLICY_KEY)) {
                return null;
            }
            // The -1 default can't be reached after the contains check; a stored ordinal outside
            // ConfigPolicy.values() throws ArrayIndexOutOfBoundsException.
            int configPolicyInt = prefs.getInt(OFFLINE_POLICY_KEY, -1);
            return ConfigPolicy.values()[configPolicyInt];
        }
    }

    /**
     * Loads the stored list (or starts an empty one), appends the map and rewrites the whole
     * array. For example, stored [A] plus B becomes [A, B]. Holding the lock stops concurrent adds
     * from losing entries, and the nested lock taken in getMetadataErrors re-enters the same
     * monitor without blocking.
     */
    public static void addMetadataError(HashMap<String, Object> errorMap) throws JSONException {
        synchronized (lock) {
            ArrayList<Map<String, Object>> metadataErrors = getMetadataList();
            if (metadataErrors == null) {
                metadataErrors = new ArrayList<Map<String, Object>>();
            }
            metadataErrors.add(errorMap);
            SharedPreferences prefs = getPrefs();
            Logger2.logMessage(1, NameValueList.unscramble(""));
            prefs.edit().remove(METADATA_ERRORS_KEY).putString(METADATA_ERRORS_KEY, new JSONArray(metadataErrors).toString()).commit();
        }
    }

    /**
     * Takes no lock of its own; its caller holds it. Each element must be a JSONObject, or the
     * cast throws ClassCastException.
     */
    private static ArrayList<Map<String, Object>> getMetadataList() throws JSONException {
        JSONArray metadataErrors = getMetadataErrors();
        if (metadataErrors == null) {
            return null;
        }
        ArrayList<Map<String, Object>> metadataList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < metadataErrors.length(); i++) {
            Object o = metadataErrors.get(i);
            metadataList.add(JsonUtils.toMap((JSONObject)o));
        }
        return metadataList;
    }

    /**
     * The stored text is a JSON object that maps each endpoint to an UploadSettings ordinal.
     * Saving replaces any earlier entry for the same endpoint, so saving endpoints "a" and then
     * "b" leaves both keys present.
     */
    public static void saveUploadPolicy(String endpoint, UploadPolicy policy) throws JSONException {
        synchronized (lock) {
            SharedPreferences prefs = getPrefs();
            String result = prefs.getString(UPLOAD_POLICIES_KEY, null);
            JSONObject policies = result == null ? new JSONObject() : new JSONObject(result);
            policies.put(endpoint, policy.settings.ordinal());
            prefs.edit().putString(UPLOAD_POLICIES_KEY, policies.toString()).commit();
            Logger2.logFormatted(1, NameValueList.unscramble(""), policies.toString());
        }
    }

    public static boolean isOptOut() {
        ensureEnabled();
        synchronized (lock) {
            return getPrefs().getBoolean(OPT_OUT_KEY, false);
        }
    }

    public static void removeUploadPolicy(String endpoint) throws JSONException {
        synchronized (lock) {
            SharedPreferences prefs = getPrefs();
            String result = prefs.getString(UPLOAD_POLICIES_KEY, null);
            // With no stored policies there is nothing to remove; removing an unknown endpoint
            // still rewrites the unchanged object.
            if (result == null) {
                return;
            }
            JSONObject policies = new JSONObject(result);
            policies.remove(endpoint);
            prefs.edit().putString(UPLOAD_POLICIES_KEY, policies.toString()).commit();
            Logger2.logFormatted(1, Uploader.decode(""), endpoint);
        }
    }

    public static void restoreClientId() throws JSONException {
        // The unlocked check skips locking when the id is already set. The repeated check under
        // the lock stops this call from overwriting an id that another thread restored in between.
        if (Settings.getInstance().getClientId() != null) {
            return;
        }
        synchronized (lock) {
            if (Settings.getInstance().getClientId() != null) {
                return;
            }
            SharedPreferences prefs = getPrefs();
            Settings.getInstance().setClientId(prefs.getString(CLIENT_ID_KEY, NameValueList.unscramble("")));
        }
    }

    /**
     * Returns true only when the stored value equals REQUIRED's ordinal. A missing map,
     * unparseable text, or a missing endpoint (read as DEFAULT) all give false.
     */
    public static boolean hasUploadPolicy(String endpoint) {
        synchronized (lock) {
            SharedPreferences prefs = getPrefs();
            String result = prefs.getString(UPLOAD_POLICIES_KEY, null);
            if (result == null) {
                return false;
            }
            JSONObject policies;
            try {
                policies = new JSONObject(result);
            } catch (JSONException e) {
                Logger.logError(e, Uploader.decode(""), endpoint);
                return false;
            }
            return policies.optInt(endpoint, UploadSettings.DEFAULT.ordinal()) == UploadSettings.REQUIRED.ordinal();
        }
    }

    public static JSONObject getOfflineConfig() {
        synchronized (lock) {
            String tmp = getPrefs().getString(OFFLINE_CONFIG_KEY, null);
            if (tmp == null) {
                return null;
            }
            try {
                return new JSONObject(tmp);
            } catch (JSONException e) {
                // A parse failure is logged and yields null, the same as an absent config; the
                // unreadable text stays stored.
                Logger.logException(e, NameValueList.unscramble(""));
            }
        }
        return null;
    }

    // Throws unless the app context is available, as no storage can be provided without it.
    private static void ensureEnabled() {
        if (!AppContextHolder.isAvailable()) {
            throw new RuntimeException(Uploader.decode(""));
        }
    }

    private static SharedPreferences getPrefs() {
        // While migration hasn't succeeded, the legacy file keeps the store usable. Values written
        // to it are copied on a later successful attempt as long as the new store is still empty.
        migrateLegacyPrefs();
        return migrated ? Prefs.getInstance() : AppContextHolder.getContext().getSharedPreferences(LEGACY_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Appends one session to the stored array and rewrites it in full; under the lock, concurrent
     * appends don't drop entries.
     */
    public static void addOfflineSession(JSONObject sessionData) throws JSONException {
        synchronized (lock) {
            SharedPreferences prefs = getPrefs();
            String result = prefs.getString(OFFLINE_SESSIONS_KEY, null);
            JSONArray offlineSessions = result == null ? new JSONArray() : new JSONArray(result);
            offlineSessions.put(sessionData);
            prefs.edit().putString(OFFLINE_SESSIONS_KEY, offlineSessions.toString()).commit();
            Logger2.logFormatted(1, Uploader.decode(""), offlineSessions.toString());
        }
    }

    public static void saveUserId() {
        synchronized(lock) {
            // With Android's SharedPreferences, putString with a null value removes the key, so a
            // null session id makes getUserId return null afterwards.
            getPrefs().edit().putString(USER_ID_KEY, SessionManager.getInstance().getUserId()).commit();
        }
    }

    public static void putOrRemove(String key, String value) {
        ensureEnabled();
        synchronized(lock) {
            SharedPreferences.Editor editor =  getPrefs().edit();
            // An empty value deletes the key instead of storing it, so readers fall back to their
            // defaults.
            if(StringUtils.isEmpty(value)) {
                editor.remove(key);
            }
            else {
                editor.putString(key, value);
            }
            editor.commit();
        }
    }

    public static String getFallbackHash() {
        synchronized(lock) {
            return getPrefs().getString(FALLBACK_HASH_KEY, null);
        }
    }

    public static void clearMetadataErrors() {
        synchronized (lock) {
            SharedPreferences prefs = getPrefs();
            Logger2.logMessage(1, NameValueList.unscramble(""));
            // Removing the key makes getMetadataErrors return null afterwards.
            prefs.edit().remove(METADATA_ERRORS_KEY).commit();
        }
    }
}
