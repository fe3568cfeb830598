package f.b.a2;

import io.realm.internal.OsObjectSchemaInfo;

/**
 * Stand-in for the Realm library: ColumnInfo under the name the ModelQuiz,
 * InteractionContentData and QuestionData proxies use (io.realm.internal.ColumnInfo extends it):
 * a() finds a column's index by its name in the object schema; b() copies column info.
 */
public abstract class c_2 {
    /**
     * The library sizes and guards its own map of columns with these; here a() reads the schema.
     */
    protected c_2(int columnCount, boolean mutable) {
    }

    protected long a(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        return objectSchemaInfo.columnIndex(internalName);
    }

    protected abstract void b(c_2 src, c_2 dst);
}
