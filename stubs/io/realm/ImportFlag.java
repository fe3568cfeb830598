package io.realm;

import f.b.n_2;

/**
 * Stand-in for the Realm library: ImportFlag under the name the HighlightData proxy uses, the
 * same flag as f.b.n_2.
 */
public class ImportFlag extends n_2 {
}
