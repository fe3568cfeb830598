package io.realm;

import io.realm.internal.ColumnIndices;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSharedRealm;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Stand-in for the Realm library: Realm, the class that opens one.
 */
public class Realm extends BaseRealm {
    /**
     * Opens a realm in memory: one table for each object schema in schemaInfo, and the column
     * info of each model class (built by the proxies from the same schemaInfo).
     */
    public Realm(String path, OsSchemaInfo schemaInfo, Map<Class<?>, ColumnInfo> columnInfos) {
        configuration = new RealmConfiguration(path);
        schema = new RealmSchema(new OsSharedRealm(schemaInfo), new ColumnIndices(columnInfos));
    }

    /**
     * Stores an unmanaged object through its proxy's copyOrUpdate and returns the proxy.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        try {
            for (Method method : proxyClass(object.getClass()).getMethods()) {
                if (method.getName().equals("copyOrUpdate")) {
                    return (E) method.invoke(null, this, schema.columnIndices.getColumnInfo(object.getClass()), object, false, new HashMap<>(), new HashSet<>());
                }
            }
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        throw new IllegalArgumentException(object.getClass().getName());
    }
}
