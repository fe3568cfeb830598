package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Realm library: a list stored in a row's cell. The cell keeps the pointer (h)
 * of a java list, made on first use: row indices for a list of objects, else the values. c() is
 * its size, b() sets a row index at a position.
 */
public final class OsList {
    public final long h;

    public OsList(UncheckedRow row, long columnIndex) {
        Table table = row.getTable();
        if (table.get(columnIndex, row.getIndex()) == null) {
            table.set(columnIndex, row.getIndex(), NativeContext.add(new ArrayList<>()));
        }
        h = (Long) table.get(columnIndex, row.getIndex());
    }

    public long c() {
        return items(h).size();
    }

    public void b(long position, long rowIndex) {
        items(h).set((int) position, rowIndex);
    }

    public static void nativeAddRow(long nativePtr, long rowIndex) {
        items(nativePtr).add(rowIndex);
    }

    public static void nativeRemoveAll(long nativePtr) {
        items(nativePtr).clear();
    }

    public static void nativeAddNull(long nativePtr) {
        items(nativePtr).add(null);
    }

    public static void nativeAddString(long nativePtr, String value) {
        items(nativePtr).add(value);
    }

    public static void nativeAddLong(long nativePtr, long value) {
        items(nativePtr).add(value);
    }

    private static List<Object> items(long nativePtr) {
        return NativeContext.get(nativePtr);
    }
}
