package io.realm.internal;

import f.b.a2.c_2;

/**
 * Stand-in for the Realm library: ColumnInfo as the HighlightData proxy names it, the same column
 * info as f.b.a2.c_2: addColumnDetails is a(), copy is b().
 */
public abstract class ColumnInfo extends c_2 {
    protected ColumnInfo(int columnCount, boolean mutable) {
        super(columnCount, mutable);
    }

    protected final long addColumnDetails(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        return a(javaName, internalName, objectSchemaInfo);
    }

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);

    @Override
    protected final void b(c_2 src, c_2 dst) {
        copy((ColumnInfo) src, (ColumnInfo) dst);
    }
}
