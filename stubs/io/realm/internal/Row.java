package io.realm.internal;

import f.b.a2.o;

/**
 * Stand-in for the Realm library: Row as the HighlightData proxy names it, the same row as
 * f.b.a2.o.
 */
public interface Row extends o {
    String getString(long columnIndex);

    void setNull(long columnIndex);

    void setString(long columnIndex, String value);

    Table getTable();

    long getIndex();
}
