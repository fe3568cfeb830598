package io.realm.internal.objectstore;

import io.realm.ImportFlag;
import io.realm.RealmModel;
import io.realm.internal.NativeContext;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/**
 * Stand-in for the Realm library: the object builder. It gathers a row's values by column (an
 * array kept under the builder's pointer n) and then creates the row, or updates the row that
 * has the same primary key. Object form for the ModelQuiz and InteractionContentData proxies:
 * h addString, b addInteger, i addStringList, c addListItem (h the integer item callback),
 * g addObjectList, m createNewObject, o updateExistingObject.
 */
public class OsObjectBuilder {
    public static final Function<Integer, Object> h = Integer::longValue;
    public final long n;
    private final Table table;

    /**
     * The flags ask the library to skip unchanged values; writing them all gives the same row.
     */
    public OsObjectBuilder(Table table, long maxColumnIndex, Set<ImportFlag> flags) {
        this.table = table;
        n = nativeCreateBuilder(maxColumnIndex + 1);
    }

    public void h(long columnIndex, String value) {
        nativeAddString(n, columnIndex, value);
    }

    public void b(long columnIndex, Integer value) {
        NativeContext.<Object[]>get(n)[(int) columnIndex] = value == null ? null : value.longValue();
    }

    public void i(long columnIndex, List<String> list) {
        c(n, columnIndex, list, item -> item);
    }

    public <T extends RealmModel> void g(long columnIndex, List<T> list) {
        c(n, columnIndex, list, item -> ((RealmObjectProxy) item).realmGet$proxyState().d.p());
    }

    /**
     * A null list is stored as an empty one.
     */
    public <T> void c(long builderPtr, long columnIndex, List<T> list, Function<T, Object> itemCallback) {
        List<Object> items = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                items.add(item == null ? null : itemCallback.apply(item));
            }
        }
        NativeContext.<Object[]>get(builderPtr)[(int) columnIndex] = items;
    }

    public UncheckedRow m() {
        return table.o(createOrUpdate(false));
    }

    public void o() {
        createOrUpdate(true);
    }

    private long createOrUpdate(boolean updateExisting) {
        try {
            return nativeCreateOrUpdate(table.sharedRealm.getNativePtr(), table.nativePtr, n, updateExisting, false);
        } finally {
            nativeDestroyBuilder(n);
        }
    }

    public static long nativeCreateBuilder(long size) {
        return NativeContext.add(new Object[(int) size]);
    }

    public static void nativeAddNull(long builderPtr, long columnIndex) {
        NativeContext.<Object[]>get(builderPtr)[(int) columnIndex] = null;
    }

    public static void nativeAddString(long builderPtr, long columnIndex, String value) {
        NativeContext.<Object[]>get(builderPtr)[(int) columnIndex] = value;
    }

    public static void nativeDestroyBuilder(long builderPtr) {
        NativeContext.remove(builderPtr);
    }

    /**
     * Writes the builder's values to a new row and returns its index. When the table has a primary
     * key and a row already holds the builder's key, that row is written instead if
     * updateExisting is set, else the key is refused. Lists replace the stored list's items.
     */
    public static long nativeCreateOrUpdate(long sharedRealmPtr, long tablePtr, long builderPtr, boolean updateExisting, boolean ignoreSameValues) {
        Table table = NativeContext.get(tablePtr);
        Object[] values = NativeContext.get(builderPtr);
        int primaryKey = (int) table.primaryKeyColumn;
        long rowIndex = primaryKey < 0 ? -1 : values[primaryKey] == null ? table.e(primaryKey) : table.f(primaryKey, (String) values[primaryKey]);
        if (rowIndex != -1 && !updateExisting) {
            Table.y(String.valueOf(values[primaryKey]));
        }
        if (rowIndex == -1) {
            rowIndex = OsObject.createRow(table);
        }
        for (int column = 0; column < values.length; column++) {
            if (values[column] instanceof List) {
                List<Object> items = NativeContext.get(new OsList(table.o(rowIndex), column).h);
                items.clear();
                items.addAll((List<?>) values[column]);
            } else {
                table.set(column, rowIndex, values[column]);
            }
        }
        return rowIndex;
    }
}
