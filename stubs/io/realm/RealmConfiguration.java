package io.realm;

/**
 * Stand-in for the Realm library: a realm's configuration. The realm lives in memory, so its path
 * is only its name; canonicalPath is read by the HighlightData proxy, f_3 by the others.
 */
public class RealmConfiguration {
    public final String canonicalPath;
    public final String f_3;

    public RealmConfiguration(String path) {
        canonicalPath = path;
        f_3 = path;
    }
}
