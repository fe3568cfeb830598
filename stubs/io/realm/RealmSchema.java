package io.realm;

import io.realm.internal.ColumnIndices;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;

/**
 * Stand-in for the Realm library: a realm's schema, the table and the column info of each model
 * class. To the ModelQuiz, InteractionContentData and QuestionData proxies, f is the column
 * indices, a() checkIndices and i() getTable.
 */
public class RealmSchema {
    public final ColumnIndices columnIndices;
    public final ColumnIndices f;
    private final OsSharedRealm sharedRealm;

    public RealmSchema(OsSharedRealm sharedRealm, ColumnIndices columnIndices) {
        this.sharedRealm = sharedRealm;
        this.columnIndices = columnIndices;
        f = columnIndices;
    }

    /**
     * The column info of every class is given when the realm opens, so there is nothing to load.
     */
    public void checkIndices() {
    }

    public void a() {
        checkIndices();
    }

    public Table getTable(Class<?> clazz) {
        return sharedRealm.getTable(clazz.getSimpleName());
    }

    public Table i(Class<?> clazz) {
        return getTable(clazz);
    }
}
