package io.realm.internal;

/**
 * Stand-in for the Realm library: creates rows in an in-memory table and returns their index.
 */
public final class OsObject {
    public static long createRow(Table table) {
        return table.addRow();
    }

    public static long createRowWithPrimaryKey(Table table, long primaryKeyColumnIndex, Object primaryKeyValue) {
        long rowIndex = createRow(table);
        table.set(primaryKeyColumnIndex, rowIndex, primaryKeyValue);
        return rowIndex;
    }
}
