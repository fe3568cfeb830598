package io.realm.internal;

import java.util.Map;

/**
 * Stand-in for the Realm library: the column info of each model class.
 */
public final class ColumnIndices {
    private final Map<Class<?>, ColumnInfo> columnInfos;

    public ColumnIndices(Map<Class<?>, ColumnInfo> columnInfos) {
        this.columnInfos = columnInfos;
    }

    public ColumnInfo getColumnInfo(Class<?> clazz) {
        return columnInfos.get(clazz);
    }
}
