package io.realm;

import io.realm.internal.ColumnIndices;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;

/**
 * Stand-in for the Realm library: a realm's schema, the table and the column info of each model
 * class.
 */
public class RealmSchema {
    public final ColumnIndices columnIndices;
    private final OsSharedRealm sharedRealm;

    public RealmSchema(OsSharedRealm sharedRealm, ColumnIndices columnIndices) {
        this.sharedRealm = sharedRealm;
        this.columnIndices = columnIndices;
    }

    /**
     * The column info of every class is given when the realm opens, so there is nothing to load.
     */
    public void checkIndices() {
    }

    public Table getTable(Class<?> clazz) {
        return sharedRealm.getTable(clazz.getSimpleName());
    }
}
