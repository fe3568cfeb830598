package io.realm.internal;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Realm library: the object schemas of a realm by class name;
 * getObjectSchemaInfo for the HighlightData proxy, a() for the others.
 */
public final class OsSchemaInfo {
    final Map<String, OsObjectSchemaInfo> objectSchemas = new HashMap<>();

    public OsSchemaInfo(Collection<OsObjectSchemaInfo> objectSchemaInfos) {
        for (OsObjectSchemaInfo info : objectSchemaInfos) {
            objectSchemas.put(info.className, info);
        }
    }

    public OsObjectSchemaInfo getObjectSchemaInfo(String className) {
        return objectSchemas.get(className);
    }

    public OsObjectSchemaInfo a(String className) {
        return getObjectSchemaInfo(className);
    }
}
