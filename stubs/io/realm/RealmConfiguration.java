package io.realm;

/**
 * Stand-in for the Realm library: a realm's configuration. The realm lives in memory, so its path
 * is only its name.
 */
public class RealmConfiguration {
    public final String canonicalPath;

    public RealmConfiguration(String path) {
        canonicalPath = path;
    }
}
