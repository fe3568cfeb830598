package io.realm.internal;

import f.b.a2.c_2;

import java.util.Map;

/**
 * Stand-in for the Realm library: the column info of each model class; getColumnInfo for the
 * HighlightData proxy, a() for the others.
 */
public final class ColumnIndices {
    private final Map<Class<?>, c_2> columnInfos;

    public ColumnIndices(Map<Class<?>, c_2> columnInfos) {
        this.columnInfos = columnInfos;
    }

    public c_2 a(Class<?> clazz) {
        return columnInfos.get(clazz);
    }

    public ColumnInfo getColumnInfo(Class<?> clazz) {
        return (ColumnInfo) a(clazz);
    }
}
