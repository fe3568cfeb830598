package io.realm.internal;

import io.realm.RealmFieldType;

/**
 * Stand-in for the Realm library: one row of an in-memory table, a Row.
 */
public class UncheckedRow implements Row {
    private final Table table;
    /**
     * Holds the row's position in the table's row list. The library's UncheckedRow is built from a
     * native row pointer instead, and reads and writes its cells through native calls.
     */
    private final long index;

    /**
     * The context tracks native memory in the library; the in-memory rows need none.
     */
    public UncheckedRow(NativeContext context, Table table, long index) {
        this.table = table;
        this.index = index;
    }

    @Override
    public String getString(long columnIndex) {
        return (String) table.get(columnIndex, index);
    }

    @Override
    public void setNull(long columnIndex) {
        table.set(columnIndex, index, null);
    }

    @Override
    public void setString(long columnIndex, String value) {
        table.set(columnIndex, index, value);
    }

    @Override
    public Table getTable() {
        return table;
    }

    @Override
    public long getIndex() {
        return index;
    }

    @Override
    public String v(long columnIndex) {
        return getString(columnIndex);
    }

    @Override
    public void l(long columnIndex) {
        setNull(columnIndex);
    }

    @Override
    public void e(long columnIndex, String value) {
        setString(columnIndex, value);
    }

    @Override
    public boolean D(long columnIndex) {
        return table.get(columnIndex, index) == null;
    }

    @Override
    public long u(long columnIndex) {
        return (Long) table.get(columnIndex, index);
    }

    @Override
    public void z(long columnIndex, long value) {
        table.set(columnIndex, index, value);
    }

    @Override
    public OsList y(long columnIndex) {
        return new OsList(this, columnIndex);
    }

    @Override
    public OsList C(long columnIndex, RealmFieldType fieldType) {
        return new OsList(this, columnIndex);
    }

    @Override
    public Table h() {
        return getTable();
    }

    @Override
    public long p() {
        return getIndex();
    }
}
