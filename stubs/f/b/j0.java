package f.b;

import io.realm.RealmSchema;
import io.realm.internal.ColumnIndices;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;

/**
 * Stand-in for the Realm library: RealmSchema under the name the ModelQuiz,
 * InteractionContentData and QuestionData proxies use: f the column indices, a() checkIndices,
 * i() getTable.
 */
public class j0 extends RealmSchema {
    public final ColumnIndices f;

    public j0(OsSharedRealm sharedRealm, ColumnIndices columnIndices) {
        super(sharedRealm, columnIndices);
        f = columnIndices;
    }

    public void a() {
        checkIndices();
    }

    public Table i(Class<?> clazz) {
        return getTable(clazz);
    }
}
