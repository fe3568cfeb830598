package io.realm;

import f.b.d0;

/**
 * Stand-in for the Realm library: its model marker under the name the HighlightData proxy uses,
 * the same marker as f.b.d0.
 */
public interface RealmModel extends d0 {
}
