package io.realm;

import f.b.f0;

/**
 * Stand-in for the Realm library: RealmObject under the name the HighlightData proxy uses; its
 * static checks are f.b.f0's.
 */
public abstract class RealmObject extends f0 {
}
