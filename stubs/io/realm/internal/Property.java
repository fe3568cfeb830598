package io.realm.internal;

import io.realm.RealmFieldType;

/**
 * Stand-in for the Realm library: a property of an object schema. A table needs only its
 * property names, in order, and which one is the primary key.
 */
public final class Property {
    final String name;
    final boolean isPrimaryKey;

    Property(String name, boolean isPrimaryKey) {
        this.name = name;
        this.isPrimaryKey = isPrimaryKey;
    }

    public static int convertFromRealmFieldType(RealmFieldType fieldType, boolean isRequired) {
        return fieldType.ordinal();
    }

    public static long nativeCreatePersistedProperty(String name, int type, boolean isPrimaryKey, boolean isIndexed) {
        return NativeContext.add(new Property(name, isPrimaryKey));
    }

    public static long nativeCreatePersistedLinkProperty(String name, int type, String linkedClassName) {
        return NativeContext.add(new Property(name, false));
    }
}
