/*
 * Maps the HighlightData model onto a Realm table of five string columns: keyTitle, highlightType,
 * image, data and url. A static block declares the expected schema, HighlightDataColumnInfo
 * resolves each column's index at runtime, and the realmGet$/realmSet$ accessors read and write
 * the backing row through ProxyState. The static copyOrUpdate, insert and insertOrUpdate methods
 * move plain objects into a Realm. createDetachedCopy goes the other way, building an unmanaged
 * copy. A proxy only works once realm$injectObjectContext has filled proxyState and columnInfo
 * from the thread's object context, which copyOrUpdate sets just before it calls the constructor.
 */
package io.realm;

import com.freeit.java.models.course.HighlightData;

import io.realm.internal.ColumnInfo;
import io.realm.internal.NativeContext;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class com_freeit_java_models_course_HighlightDataRealmProxy extends HighlightData
    implements RealmObjectProxy, com_freeit_java_models_course_HighlightDataRealmProxyInterface {

    /**
     * Holds the native column index of each HighlightData property as looked up in the live
     * schema, so accessors never search for a column by name.
     */
    public static final class HighlightDataColumnInfo extends ColumnInfo {
        public long keyTitleIndex;
        public long highlightTypeIndex;
        public long imageIndex;
        public long dataIndex;
        public long urlIndex;
        /**
         * Highest column index in the table; copyOrUpdate sizes its object builder as this value
         * plus one.
         */
        public long maxColumnIndexValue;

        public HighlightDataColumnInfo(OsSchemaInfo schemaInfo) {
            // The 5 passed here matches the five addColumnDetails calls below; adding a property
            // means updating both.
            super(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("HighlightData");
            this.keyTitleIndex = addColumnDetails("keyTitle", "keyTitle", objectSchemaInfo);
            this.highlightTypeIndex = addColumnDetails("highlightType", "highlightType", objectSchemaInfo);
            this.imageIndex = addColumnDetails("image", "image", objectSchemaInfo);
            this.dataIndex = addColumnDetails("data", "data", objectSchemaInfo);
            this.urlIndex = addColumnDetails("url", "url", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final HighlightDataColumnInfo src = (HighlightDataColumnInfo) rawSrc;
            final HighlightDataColumnInfo dst = (HighlightDataColumnInfo) rawDst;
            dst.keyTitleIndex = src.keyTitleIndex;
            dst.highlightTypeIndex = src.highlightTypeIndex;
            dst.imageIndex = src.imageIndex;
            dst.dataIndex = src.dataIndex;
            dst.urlIndex = src.urlIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once in the static block below and describes the columns this proxy expects the
     * HighlightData table to have.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    /**
     * Resolved column indexes for this proxy's table, set by realm$injectObjectContext and read by
     * every accessor.
     */
    public HighlightDataColumnInfo columnInfo;
    /**
     * Holds the Realm, row, default-value flag and excluded fields for this proxy; it stays null
     * until realm$injectObjectContext runs.
     */
    public ProxyState<HighlightData> proxyState;

    // Schema of the HighlightData table: five nullable, non-indexed string columns.
    static {
        long[] persistedProperties = new long[5];
        // HighlightData has no computed properties, so this array is empty.
        long[] computedProperties = new long[0];
        RealmFieldType fieldType = RealmFieldType.STRING;
        persistedProperties[0] = Property.nativeCreatePersistedProperty("keyTitle", Property.convertFromRealmFieldType(fieldType, false), false, false);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("highlightType", Property.convertFromRealmFieldType(fieldType, false), false, false);
        persistedProperties[2] = Property.nativeCreatePersistedProperty("image", Property.convertFromRealmFieldType(fieldType, false), false, false);
        persistedProperties[3] = Property.nativeCreatePersistedProperty("data", Property.convertFromRealmFieldType(fieldType, false), false, false);
        persistedProperties[4] = Property.nativeCreatePersistedProperty("url", Property.convertFromRealmFieldType(fieldType, false), false, false);
        OsObjectSchemaInfo schemaInfo = new OsObjectSchemaInfo("HighlightData", null);
        OsObjectSchemaInfo.nativeAddProperties(schemaInfo.nativePtr, persistedProperties, computedProperties);
        expectedObjectSchemaInfo = schemaInfo;
    }

    /**
     * Marks construction as finished, so later setter calls take the normal write path instead of
     * the under-construction branch. This requires proxyState to be non-null by the time this body
     * runs.
     */
    public com_freeit_java_models_course_HighlightDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // An already initialised proxy keeps its state; a second call never rebinds it to a
        // different row.
        if (this.proxyState != null) {
            return;
        }

        // Reads the per-thread context; copyOrUpdate fills it immediately before constructing a
        // proxy and clears it right after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (HighlightDataColumnInfo) context.columnInfo;
        this.proxyState = new ProxyState<HighlightData>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$keyTitle() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.keyTitleIndex);
    }

    @Override
    public void realmSet$keyTitle(String value) {
        // While the object is still being built, field initialisers of HighlightData can call this
        // setter. When acceptDefaultValue is false, as copyOrUpdate sets it, those values are
        // dropped so they cannot overwrite the stored row.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            // Writes through the table with the trailing flag set to true, unlike the plain row
            // setters used after construction.
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.keyTitleIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.keyTitleIndex, row.getIndex(), value, true);
            }
            return;
        }

        // A normal write must happen on a valid Realm. A null value clears the column because the
        // schema declares it nullable.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.keyTitleIndex);
        } else {
            proxyState.row.setString(columnInfo.keyTitleIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$highlightType() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.highlightTypeIndex);
    }

    @Override
    public void realmSet$highlightType(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.highlightTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.highlightTypeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.highlightTypeIndex);
        } else {
            proxyState.row.setString(columnInfo.highlightTypeIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$image() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.imageIndex);
    }

    @Override
    public void realmSet$image(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.imageIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.imageIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.imageIndex);
        } else {
            proxyState.row.setString(columnInfo.imageIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$data() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.dataIndex);
    }

    @Override
    public void realmSet$data(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.dataIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dataIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.dataIndex);
        } else {
            proxyState.row.setString(columnInfo.dataIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$url() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.urlIndex);
    }

    @Override
    public void realmSet$url(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.urlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.urlIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.urlIndex);
        } else {
            proxyState.row.setString(columnInfo.urlIndex, value);
        }
    }

    /**
     * Returns a managed HighlightData for object in this Realm. An object already managed by a
     * Realm at the same canonical path is returned as is. Otherwise the five values are copied
     * into a new row, and the new proxy is recorded in cache so that a repeated source object maps
     * to one row.
     */
    public static HighlightData copyOrUpdate(Realm realm, HighlightDataColumnInfo columnInfo, HighlightData object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().realm != null) {
                BaseRealm otherRealm = objectProxy.realmGet$proxyState().realm;
                // Managed objects are bound to the thread of their Realm, so copying across
                // threads is refused with IllegalArgumentException.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object already lives in this Realm, so no copy is made.
                if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source object seen earlier in the same copy operation returns the proxy made then,
        // instead of creating a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (HighlightData) cachedRealmObject;
        }
        RealmObjectProxy cachedCopy = cache.get(object);
        HighlightData realmObject;
        if (cachedCopy != null) {
            realmObject = (HighlightData) cachedCopy;
        } else {
            Table table = realm.schema.getTable(HighlightData.class);
            long maxColumnIndexValue = columnInfo.maxColumnIndexValue;
            OsSharedRealm sharedRealm = table.sharedRealm;
            long sharedRealmPtr = sharedRealm.getNativePtr();
            long tableNativePtr = table.nativePtr;
            // For example, a maxColumnIndexValue of 4 gives a builder with 5 slots, indexes 0 to
            // 4, enough for every column index.
            long builderPtr = OsObjectBuilder.nativeCreateBuilder(maxColumnIndexValue + 1L);
            NativeContext nativeContext = sharedRealm.context;
            flags.contains(ImportFlag.CHECK_SAME_VALUES_BEFORE_SET);
            // Each property goes into its column slot, either as a string or as an explicit null,
            // so every column of the new row gets a value.
            String realmGet$keyTitle = object.realmGet$keyTitle();
            if (realmGet$keyTitle == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.keyTitleIndex);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, columnInfo.keyTitleIndex, realmGet$keyTitle);
            }
            String realmGet$highlightType = object.realmGet$highlightType();
            if (realmGet$highlightType == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.highlightTypeIndex);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, columnInfo.highlightTypeIndex, realmGet$highlightType);
            }
            String realmGet$image = object.realmGet$image();
            if (realmGet$image == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.imageIndex);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, columnInfo.imageIndex, realmGet$image);
            }
            String realmGet$data = object.realmGet$data();
            if (realmGet$data == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.dataIndex);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, columnInfo.dataIndex, realmGet$data);
            }
            String realmGet$url = object.realmGet$url();
            if (realmGet$url == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.urlIndex);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, columnInfo.urlIndex, realmGet$url);
            }
            UncheckedRow row;
            // The builder is native memory, so the finally block destroys it even when row
            // creation throws.
            try {
                long rowPtr = OsObjectBuilder.nativeCreateOrUpdate(sharedRealmPtr, tableNativePtr, builderPtr,
                        false, false);
                row = new UncheckedRow(nativeContext, table, rowPtr);
            } finally {
                OsObjectBuilder.nativeDestroyBuilder(builderPtr);
            }
            // Loads the new row, its realm and the column info into the thread context. The proxy
            // constructor then picks them up through realm$injectObjectContext.
            BaseRealm.RealmObjectContext rowContext = BaseRealm.objectContext.get();
            RealmSchema schema = realm.schema;
            schema.checkIndices();
            ColumnInfo rowColumnInfo = schema.columnIndices.getColumnInfo(HighlightData.class);
            List<String> excludeFields = Collections.emptyList();
            rowContext.realm = realm;
            rowContext.row = row;
            rowContext.columnInfo = rowColumnInfo;
            // With false here, any defaults assigned by HighlightData field initialisers while the
            // proxy is built are ignored, so the values just written stay in place.
            rowContext.acceptDefaultValue = false;
            rowContext.excludeFields = excludeFields;
            com_freeit_java_models_course_HighlightDataRealmProxy proxyObject = new com_freeit_java_models_course_HighlightDataRealmProxy();
            // Clears the context immediately, so a later unrelated construction on this thread
            // does not pick up this row.
            rowContext.clear();
            cache.put(object, proxyObject);
            realmObject = proxyObject;
        }
        return realmObject;
    }

    /**
     * Adds object as a new row and returns its row index without creating a proxy. A proxy already
     * in this Realm just returns its existing index. Null properties are skipped, which leaves
     * those columns at whatever value a new row starts with.
     */
    public static long insert(Realm realm, HighlightData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
                && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            // Already stored at the same canonical path: no new row is added.
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(HighlightData.class);
        long tableNativePtr = table.nativePtr;
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        HighlightDataColumnInfo columnInfo = (HighlightDataColumnInfo) schema.columnIndices.getColumnInfo(HighlightData.class);
        // The row index goes into cache before the columns are written, keyed by the source
        // object.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$keyTitle = ((com_freeit_java_models_course_HighlightDataRealmProxyInterface) object).realmGet$keyTitle();
        // A null keyTitle writes nothing, in contrast to insertOrUpdate, which writes an explicit
        // null.
        if (realmGet$keyTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyTitleIndex, rowIndex, realmGet$keyTitle, false);
        }
        String realmGet$highlightType = ((com_freeit_java_models_course_HighlightDataRealmProxyInterface) object).realmGet$highlightType();
        if (realmGet$highlightType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.highlightTypeIndex, rowIndex, realmGet$highlightType, false);
        }
        String realmGet$image = ((com_freeit_java_models_course_HighlightDataRealmProxyInterface) object).realmGet$image();
        if (realmGet$image != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageIndex, rowIndex, realmGet$image, false);
        }
        String realmGet$data = ((com_freeit_java_models_course_HighlightDataRealmProxyInterface) object).realmGet$data();
        if (realmGet$data != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dataIndex, rowIndex, realmGet$data, false);
        }
        String realmGet$url = ((com_freeit_java_models_course_HighlightDataRealmProxyInterface) object).realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
        }
        return rowIndex;
    }

    /**
     * Matches insert in its early return for objects already in this Realm and in creating a new
     * row. Each null property is written as an explicit null rather than skipped, so every column
     * gets set.
     */
    public static long insertOrUpdate(Realm realm, HighlightData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
                && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(HighlightData.class);
        long tableNativePtr = table.nativePtr;
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        HighlightDataColumnInfo columnInfo = (HighlightDataColumnInfo) schema.columnIndices.getColumnInfo(HighlightData.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$keyTitle = ((com_freeit_java_models_course_HighlightDataRealmProxyInterface) object).realmGet$keyTitle();
        if (realmGet$keyTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyTitleIndex, rowIndex, realmGet$keyTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyTitleIndex, rowIndex, false);
        }
        String realmGet$highlightType = ((com_freeit_java_models_course_HighlightDataRealmProxyInterface) object).realmGet$highlightType();
        if (realmGet$highlightType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.highlightTypeIndex, rowIndex, realmGet$highlightType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.highlightTypeIndex, rowIndex, false);
        }
        String realmGet$image = ((com_freeit_java_models_course_HighlightDataRealmProxyInterface) object).realmGet$image();
        if (realmGet$image != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageIndex, rowIndex, realmGet$image, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageIndex, rowIndex, false);
        }
        String realmGet$data = ((com_freeit_java_models_course_HighlightDataRealmProxyInterface) object).realmGet$data();
        if (realmGet$data != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dataIndex, rowIndex, realmGet$data, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dataIndex, rowIndex, false);
        }
        String realmGet$url = ((com_freeit_java_models_course_HighlightDataRealmProxyInterface) object).realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Builds a plain, unmanaged HighlightData holding the current values of realmObject. The
     * cache, keyed by source object, records the shallowest depth at which each copy was made, so
     * a shared object becomes one copy filled at its lowest depth.
     */
    public static HighlightData createDetachedCopy(HighlightData realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A depth beyond the limit, or a null source, gives null; for example, with maxDepth 0 a
        // call at depth 1 returns null, while depth 0 is copied.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        HighlightData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new HighlightData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (HighlightData) cachedObject.object;
            }
            // Reached only when the object is met again at a shallower depth, for example cached
            // at minDepth 2 and now seen at 1: the same instance is refilled and minDepth drops to
            // 1.
            unmanagedObject = (HighlightData) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Each value is read from the source (for a managed source, from its row) and stored
        // through the unmanaged object's setters.
        unmanagedObject.realmSet$keyTitle(((com_freeit_java_models_course_HighlightDataRealmProxyInterface) realmObject).realmGet$keyTitle());
        unmanagedObject.realmSet$highlightType(((com_freeit_java_models_course_HighlightDataRealmProxyInterface) realmObject).realmGet$highlightType());
        unmanagedObject.realmSet$image(((com_freeit_java_models_course_HighlightDataRealmProxyInterface) realmObject).realmGet$image());
        unmanagedObject.realmSet$data(((com_freeit_java_models_course_HighlightDataRealmProxyInterface) realmObject).realmGet$data());
        unmanagedObject.realmSet$url(((com_freeit_java_models_course_HighlightDataRealmProxyInterface) realmObject).realmGet$url());
        return unmanagedObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("HighlightData = proxy[");
        stringBuilder.append("{keyTitle:");
        stringBuilder.append(realmGet$keyTitle() != null ? realmGet$keyTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{highlightType:");
        stringBuilder.append(realmGet$highlightType() != null ? realmGet$highlightType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image:");
        stringBuilder.append(realmGet$image() != null ? realmGet$image() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{data:");
        stringBuilder.append(realmGet$data() != null ? realmGet$data() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url:");
        stringBuilder.append(realmGet$url() != null ? realmGet$url() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.realm.configuration.canonicalPath;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int. For example, 5 contributes 5, while 4294967297 gives
        // 4294967297 ^ 1 = 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An unmanaged HighlightData has a different class from this proxy, so it never equals a
        // proxy, even with identical values.
        if (o == null || getClass() != o.getClass()) return false;
        com_freeit_java_models_course_HighlightDataRealmProxy aHighlightData = (com_freeit_java_models_course_HighlightDataRealmProxy)o;

        String path = proxyState.realm.configuration.canonicalPath;
        String otherPath = aHighlightData.proxyState.realm.configuration.canonicalPath;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aHighlightData.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compared last because path and table must match before a row index means the same row.
        if (proxyState.row.getIndex() != aHighlightData.proxyState.row.getIndex()) return false;

        return true;
    }
}
