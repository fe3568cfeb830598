package io.realm.internal;

/**
 * Stand-in for the Realm library: ColumnInfo, a model class's column indices. addColumnDetails
 * (a() to the ModelQuiz, InteractionContentData and QuestionData proxies) finds a column's index by
 * its name in the object schema; copy copies column info.
 */
public abstract class ColumnInfo {
    /**
     * The library sizes and guards its own map of columns with these; here addColumnDetails reads
     * the schema.
     */
    protected ColumnInfo(int columnCount, boolean mutable) {
    }

    protected final long addColumnDetails(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        return objectSchemaInfo.columnIndex(internalName);
    }

    protected final long a(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        return addColumnDetails(javaName, internalName, objectSchemaInfo);
    }

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
