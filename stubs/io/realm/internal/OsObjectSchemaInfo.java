package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Realm library: the schema of one model class, its properties in column order.
 * nativePtr and h are its pointer, getMaxColumnIndex and a() its highest column index; Builder
 * registers the properties by name.
 */
public class OsObjectSchemaInfo {
    public final long nativePtr = NativeContext.add(this);
    public final long h = nativePtr;
    final String className;
    final List<Property> properties = new ArrayList<>();

    /**
     * internalClassName would name the table when it differs from the class; here it never does.
     */
    public OsObjectSchemaInfo(String className, String internalClassName) {
        this.className = className;
    }

    public static void nativeAddProperties(long nativePtr, long[] persistedProperties, long[] computedProperties) {
        OsObjectSchemaInfo info = NativeContext.get(nativePtr);
        for (long property : persistedProperties) {
            info.properties.add(NativeContext.get(property));
        }
    }

    public long getMaxColumnIndex() {
        return properties.size() - 1;
    }

    public long a() {
        return getMaxColumnIndex();
    }

    /**
     * The column index of a property, or -1 when the schema has no such property.
     */
    public long columnIndex(String name) {
        for (int i = 0; i < properties.size(); i++) {
            if (properties.get(i).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public static class Builder {
        private final OsObjectSchemaInfo info;

        public Builder(String className, int persistedPropertyCount, int computedPropertyCount) {
            info = new OsObjectSchemaInfo(className, null);
        }

        public void b(String name, RealmFieldType fieldType, boolean isPrimaryKey, boolean isIndexed, boolean isRequired) {
            info.properties.add(new Property(name, isPrimaryKey));
        }

        public void a(String name, RealmFieldType fieldType, String linkedClassName) {
            info.properties.add(new Property(name, false));
        }

        public void c(String name, RealmFieldType fieldType, boolean isRequired) {
            info.properties.add(new Property(name, false));
        }

        public OsObjectSchemaInfo d() {
            return info;
        }
    }
}
