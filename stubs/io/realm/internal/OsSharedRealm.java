package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Realm library: the stored data of a realm, one in-memory table for each object
 * schema.
 */
public final class OsSharedRealm {
    public final NativeContext context = new NativeContext();
    private final long nativePtr = NativeContext.add(this);
    private final Map<String, Table> tables = new HashMap<>();

    public OsSharedRealm(OsSchemaInfo schemaInfo) {
        for (OsObjectSchemaInfo info : schemaInfo.objectSchemas.values()) {
            tables.put(info.className, new Table(info, this));
        }
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public Table getTable(String name) {
        return tables.get(name);
    }
}
