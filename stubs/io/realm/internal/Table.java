package io.realm.internal;

import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for the Realm library: a table kept in memory, one array of cells per row, a row's
 * index being its position. Strings are kept as String, integers as Long, a list as the pointer
 * of its list (see OsList). The HighlightData proxy uses the real names, the other proxies
 * nativePtr as m, sharedRealm as o, getName as m(), getUncheckedRow as o(), setNull as w(),
 * setString as x(), setLong as v(), findFirstNull as e(), findFirstString as f() and
 * throwDuplicatePrimaryKeyException as y().
 */
public class Table {
    public final long nativePtr = NativeContext.add(this);
    public final long m = nativePtr;
    public final OsSharedRealm sharedRealm;
    public final OsSharedRealm o;
    /**
     * The column of the primary key, or -1 when the class has none.
     */
    public final long primaryKeyColumn;
    private final String name;
    private final int columnCount;
    private final List<Object[]> rows = new ArrayList<>();

    Table(OsObjectSchemaInfo info, OsSharedRealm sharedRealm) {
        this.sharedRealm = sharedRealm;
        o = sharedRealm;
        name = info.className;
        columnCount = info.properties.size();
        long primaryKey = -1;
        for (int i = 0; i < columnCount; i++) {
            if (info.properties.get(i).isPrimaryKey) {
                primaryKey = i;
            }
        }
        primaryKeyColumn = primaryKey;
    }

    public String getName() {
        return name;
    }

    public String m() {
        return getName();
    }

    public UncheckedRow o(long rowIndex) {
        return new UncheckedRow(sharedRealm.context, this, rowIndex);
    }

    public void setNull(long columnIndex, long rowIndex, boolean isDefault) {
        set(columnIndex, rowIndex, null);
    }

    public void w(long columnIndex, long rowIndex, boolean isDefault) {
        setNull(columnIndex, rowIndex, isDefault);
    }

    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) {
        set(columnIndex, rowIndex, value);
    }

    public void x(long columnIndex, long rowIndex, String value, boolean isDefault) {
        setString(columnIndex, rowIndex, value, isDefault);
    }

    public void v(long columnIndex, long rowIndex, long value, boolean isDefault) {
        set(columnIndex, rowIndex, value);
    }

    public long e(long columnIndex) {
        return nativeFindFirstNull(nativePtr, columnIndex);
    }

    public long f(long columnIndex, String value) {
        return nativeFindFirstString(nativePtr, columnIndex, value);
    }

    public static void y(String value) {
        throw new RealmException("Primary key value already exists: " + value);
    }

    public static void nativeSetString(long nativePtr, long columnIndex, long rowIndex, String value, boolean isDefault) {
        NativeContext.<Table>get(nativePtr).set(columnIndex, rowIndex, value);
    }

    public static void nativeSetLong(long nativePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        NativeContext.<Table>get(nativePtr).set(columnIndex, rowIndex, value);
    }

    public static void nativeSetNull(long nativePtr, long columnIndex, long rowIndex, boolean isDefault) {
        NativeContext.<Table>get(nativePtr).set(columnIndex, rowIndex, null);
    }

    public static long nativeFindFirstNull(long nativePtr, long columnIndex) {
        return NativeContext.<Table>get(nativePtr).find(columnIndex, null);
    }

    public static long nativeFindFirstString(long nativePtr, long columnIndex, String value) {
        return NativeContext.<Table>get(nativePtr).find(columnIndex, value);
    }

    /**
     * The index of the first row holding value in the column, or -1.
     */
    private long find(long columnIndex, Object value) {
        for (int i = 0; i < rows.size(); i++) {
            if (Objects.equals(rows.get(i)[(int) columnIndex], value)) {
                return i;
            }
        }
        return -1;
    }

    long addRow() {
        rows.add(new Object[columnCount]);
        return rows.size() - 1;
    }

    Object get(long columnIndex, long rowIndex) {
        return rows.get((int) rowIndex)[(int) columnIndex];
    }

    public void set(long columnIndex, long rowIndex, Object value) {
        rows.get((int) rowIndex)[(int) columnIndex] = value;
    }
}
