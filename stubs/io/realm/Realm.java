package io.realm;

import f.b.a_2;

/**
 * Stand-in for the Realm library: Realm as the HighlightData proxy names it. f.b.x is the same
 * realm under the other proxies' name, and the class that opens one.
 */
public abstract class Realm extends a_2 {
}
