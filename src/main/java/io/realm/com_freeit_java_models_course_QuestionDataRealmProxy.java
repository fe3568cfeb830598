/*
 * Maps the QuestionData model onto a Realm table with four string columns (infoText, questionType,
 * url, data) and one list of links to HighlightData. The static methods copy or write QuestionData
 * objects into a Realm and recurse into the HighlightData proxy for each linked item. They share
 * an identity cache, so an object reached twice gets one row and cycles end. On the instance side,
 * realm$injectObjectContext fills proxyState from the thread-local context that copyOrUpdate sets
 * just before construction. The accessors then read and write the row through columnInfo's
 * indices, and createDetachedCopy builds unmanaged copies down to a depth limit.
 */
package io.realm;

import com.freeit.java.models.course.HighlightData;
import com.freeit.java.models.course.QuestionData;

import io.realm.internal.ColumnInfo;
import io.realm.internal.NativeContext;
import io.realm.internal.OsList;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends the model so a managed object can be used wherever a QuestionData is expected, with the
 * getters and setters of all five fields overridden to go to the row instead of Java fields.
 */
public class com_freeit_java_models_course_QuestionDataRealmProxy extends QuestionData
        implements RealmObjectProxy, com_freeit_java_models_course_QuestionDataRealmProxyInterface {

    /**
     * Built once in the static block below and describes the table this proxy expects, with
     * properties in the order infoText, questionType, highlightData, url, data.
     */
    public static final OsObjectSchemaInfo schemaInfo;
    /**
     * Assigned in realm$injectObjectContext from the context's columnInfo and read by every
     * accessor, so no accessor can run before injection.
     */
    public QuestionDataColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs, which is exactly what that method checks so that
     * it injects only once.
     */
    public ProxyState<QuestionData> proxyState;
    /**
     * Stays null until the first call to realmGet$highlightData; after that, the getter returns
     * this same RealmList instance instead of building a new one.
     */
    public RealmList<HighlightData> highlightDataCache;

    // Expected schema of the "QuestionData" table
    static {
        // The array size must match the five properties filled below, and no computed properties
        // are declared, so computedProperties stays empty.
        long[] persistedProperties = new long[5];
        long[] computedProperties = new long[0];
        RealmFieldType stringType = RealmFieldType.STRING;
        persistedProperties[0] = Property.nativeCreatePersistedProperty("infoText", Property.convertFromRealmFieldType(stringType, false), false, false);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("questionType", Property.convertFromRealmFieldType(stringType, false), false, false);
        // The only link property, a list pointing at "HighlightData" objects, which is why the
        // copy and insert methods recurse into that class's proxy.
        persistedProperties[2] = Property.nativeCreatePersistedLinkProperty("highlightData", Property.convertFromRealmFieldType(RealmFieldType.LIST, false),
                "HighlightData");
        persistedProperties[3] = Property.nativeCreatePersistedProperty("url", Property.convertFromRealmFieldType(stringType, false), false, false);
        persistedProperties[4] = Property.nativeCreatePersistedProperty("data", Property.convertFromRealmFieldType(stringType, false), false, false);
        // All five properties are attached in one native call after they are created, so a new
        // field needs a bigger array and a filled slot before this point.
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("QuestionData", null);
        OsObjectSchemaInfo.nativeAddProperties(info.h, persistedProperties, computedProperties);
        schemaInfo = info;
    }

    public com_freeit_java_models_course_QuestionDataRealmProxy() {
        // proxyState has no initializer, so realm$injectObjectContext must already have filled it
        // when this line runs. copyOrUpdate prepares the thread-local context that method reads
        // just before calling this constructor.
        proxyState.setConstructionFinished();
    }

    /**
     * Returns a managed QuestionData for object. That is the object itself if it already lives in
     * a realm with the same canonical path, the proxy already cached for it, or a new row built
     * from its fields. The update flag is forwarded only to the HighlightData copies.
     */
    public static QuestionData copyOrUpdate(Realm realm, QuestionDataColumnInfo columnInfo, QuestionData object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> limits) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // Only objects attached to some realm are checked here. An unmanaged instance, or a
            // proxy with no realm in f_3, falls through to the copy path.
            if (realmObjectProxy.realmGet$proxyState().f_3 != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().f_3;
                // An object whose realm differs in its thread id is rejected rather than copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same canonical path means the same realm file, so the object is already
                // managed here and nothing is copied.
                if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return object;
                }
            }
        }
        ThreadLocal objectContextHolder = BaseRealm.objectContext;
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
        // A hit means this object was already copied earlier in the same operation, for instance
        // through a HighlightData link back to it. The existing proxy is returned and no second
        // row is made.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (QuestionData) cachedRealmObject;
        }
        RealmObjectProxy cachedProxy = cache.get(object);
        QuestionData result;
        if (cachedProxy != null) {
            result = (QuestionData) cachedProxy;
        } else {
            Table table = realm.schema.getTable(QuestionData.class);
            long maxColumnIndex = columnInfo.maxColumnIndexValue;
            OsSharedRealm sharedRealm = table.o;
            long sharedRealmPtr = sharedRealm.getNativePtr();
            long tablePtr = table.m;
            // The builder is sized one past the largest column index so every index from
            // columnInfo fits. For example, a maximum index of 4 gives a builder with 5 slots.
            long builderPtr = OsObjectBuilder.nativeCreateBuilder(maxColumnIndex + 1L);
            NativeContext nativeContext = sharedRealm.context;
            limits.contains(ImportFlag.CHECK_SAME_VALUES_BEFORE_SET);
            // Each string goes in either as an explicit null or as its value, so the new row
            // matches the source even for null fields.
            long infoTextIndex = columnInfo.infoTextIndex;
            String infoText = object.realmGet$infoText();
            if (infoText == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, infoTextIndex);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, infoTextIndex, infoText);
            }
            long questionTypeIndex = columnInfo.questionTypeIndex;
            String questionType = object.realmGet$questionType();
            if (questionType == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, questionTypeIndex);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, questionTypeIndex, questionType);
            }
            long urlIndex = columnInfo.urlIndex;
            String url = object.realmGet$url();
            if (url == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, urlIndex);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, urlIndex, url);
            }
            long dataIndex = columnInfo.dataIndex;
            String data = object.realmGet$data();
            if (data == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, dataIndex);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, dataIndex, data);
            }
            UncheckedRow row;
            // Destroying the builder in finally frees its native memory even when row creation
            // throws.
            try {
                long rowPtr = OsObjectBuilder.nativeCreateOrUpdate(sharedRealmPtr, tablePtr, builderPtr,
                        false, false);
                row = new UncheckedRow(nativeContext, table, rowPtr);
            } finally {
                OsObjectBuilder.nativeDestroyBuilder(builderPtr);
            }
            // Construction copies the fields of this thread-local context into a new
            // proxy's state, so they are filled in here before the proxy is created. excludeFields
            // is empty, so the highlightData setter's exclusion check never matches for proxies
            // made here.
            BaseRealm.RealmObjectContext proxyContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
            RealmSchema realmSchema = realm.schema;
            realmSchema.checkIndices();
            ColumnInfo proxyColumnInfo = realmSchema.columnIndices.getColumnInfo(QuestionData.class);
            List<String> excludeFields = Collections.emptyList();
            proxyContext.realm = realm;
            proxyContext.row = row;
            proxyContext.columnInfo = proxyColumnInfo;
            proxyContext.acceptDefaultValue = false;
            proxyContext.excludeFields = excludeFields;
            com_freeit_java_models_course_QuestionDataRealmProxy proxy = new com_freeit_java_models_course_QuestionDataRealmProxy();
            // Clearing right after construction keeps this realm and row from being picked up by
            // the next proxy made on this thread.
            proxyContext.clear();
            // The proxy is cached before the list is copied. A HighlightData that links back to
            // this object then resolves to this proxy instead of starting a new copy.
            cache.put(object, proxy);
            // A null source list leaves the new row's list as created. A non-null list is copied
            // in, after clearing, item by item in the same order.
            RealmList<HighlightData> highlightDataList = object.realmGet$highlightData();
            if (highlightDataList != null) {
                RealmList<HighlightData> proxyHighlightDataList = proxy.realmGet$highlightData();
                proxyHighlightDataList.clear();
                for (int index = 0; index < highlightDataList.size(); index++) {
                    HighlightData linkedModel = highlightDataList.get(index);
                    // Items already in the cache were copied during this call and are linked
                    // directly. Others are copied through the HighlightData proxy with the same
                    // realm, update flag, cache and limits, and that copy may recurse again.
                    HighlightData cachedHighlightData = (HighlightData) cache.get(linkedModel);
                    if (cachedHighlightData != null) {
                        proxyHighlightDataList.add(cachedHighlightData);
                    } else {
                        RealmSchema linkedSchema = realm.schema;
                        linkedSchema.checkIndices();
                        proxyHighlightDataList.add(com_freeit_java_models_course_HighlightDataRealmProxy.copyOrUpdate(realm,
                                (com_freeit_java_models_course_HighlightDataRealmProxy.HighlightDataColumnInfo) linkedSchema.columnIndices.getColumnInfo(HighlightData.class),
                                linkedModel, update, (Map) cache, (Set) limits));
                    }
                }
            }
            result = proxy;
        }
        return result;
    }

    /**
     * Builds an unmanaged QuestionData from a managed one and follows highlightData links until
     * maxDepth. It returns null if realmObject is null or currentDepth exceeds maxDepth. The cache
     * maps each source object to its copy and to the shallowest depth at which that copy was
     * filled.
     */
    public static QuestionData createDetachedCopy(QuestionData realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<RealmModel> cached = cache.get(realmObject);
            QuestionData unmanagedObject;
            if (cached == null) {
                unmanagedObject = new QuestionData();
                cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
            } else {
                // If the object was already filled at this depth or a shallower one, its copy is
                // reused as is. If it was filled deeper, for example minDepth 2 and now reached at
                // depth 1, the same copy is refilled and minDepth drops to 1, so its list can
                // reach one level further.
                if (currentDepth >= cached.minDepth) {
                    return (QuestionData) cached.object;
                }
                unmanagedObject = (QuestionData) cached.object;
                cached.minDepth = currentDepth;
            }
            unmanagedObject.realmSet$infoText(realmObject.realmGet$infoText());
            unmanagedObject.realmSet$questionType(realmObject.realmGet$questionType());
            // At the depth limit the list is set to null rather than empty. For example, with
            // maxDepth 0 the top object keeps its strings but its highlightData is null.
            if (currentDepth == maxDepth) {
                unmanagedObject.realmSet$highlightData(null);
            } else {
                RealmList<HighlightData> managedHighlightDataList = realmObject.realmGet$highlightData();
                RealmList<HighlightData> unmanagedHighlightDataList = new RealmList<>();
                unmanagedObject.realmSet$highlightData(unmanagedHighlightDataList);
                // Children are copied at one level deeper through the HighlightData proxy, sharing
                // the same cache, and are appended in the order of the source list.
                int nextDepth = currentDepth + 1;
                int size = managedHighlightDataList.size();
                for (int index = 0; index < size; index++) {
                    unmanagedHighlightDataList.add(com_freeit_java_models_course_HighlightDataRealmProxy.createDetachedCopy(
                            managedHighlightDataList.get(index), nextDepth, maxDepth, (Map) cache));
                }
            }
            unmanagedObject.realmSet$url(realmObject.realmGet$url());
            unmanagedObject.realmSet$data(realmObject.realmGet$data());
            return unmanagedObject;
        }
        return null;
    }

    /**
     * Writes object as a new row and returns its row index. If object already belongs to a realm
     * with this canonical path, it returns d.p() from that proxy's state and writes nothing.
     */
    public static long insert(Realm realm, QuestionData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().f_3 != null && realmObjectProxy.realmGet$proxyState().f_3.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                return realmObjectProxy.realmGet$proxyState().d.p();
            }
        }
        Table table = realm.schema.getTable(QuestionData.class);
        long tablePtr = table.m;
        RealmSchema realmSchema = realm.schema;
        realmSchema.checkIndices();
        QuestionDataColumnInfo columnInfo = (QuestionDataColumnInfo) realmSchema.columnIndices.getColumnInfo(QuestionData.class);
        long rowIndex = OsObject.createRow(table);
        // The index is cached before any link is followed, so a HighlightData that reaches back to
        // this object uses this index instead of inserting again.
        cache.put(object, rowIndex);
        String infoText = object.realmGet$infoText();
        // Null strings are skipped here, so those columns keep whatever the new row starts with.
        // The insertOrUpdate methods write an explicit null instead.
        if (infoText != null) {
            Table.nativeSetString(tablePtr, columnInfo.infoTextIndex, rowIndex, infoText, false);
        }
        String questionType = object.realmGet$questionType();
        if (questionType != null) {
            Table.nativeSetString(tablePtr, columnInfo.questionTypeIndex, rowIndex, questionType, false);
        }
        RealmList<HighlightData> highlightDataList = object.realmGet$highlightData();
        // A null list leaves the link column untouched. Otherwise each item is linked in order,
        // and it is first inserted through the HighlightData proxy unless the cache already holds
        // its index.
        if (highlightDataList != null) {
            OsList linkView = new OsList(table.o(rowIndex), columnInfo.highlightDataIndex);
            for (HighlightData linkedObject : highlightDataList) {
                Long cacheIndex = cache.get(linkedObject);
                if (cacheIndex == null) {
                    cacheIndex = com_freeit_java_models_course_HighlightDataRealmProxy.insert(realm, linkedObject, (Map) cache);
                }
                OsList.nativeAddRow(linkView.h, cacheIndex);
            }
        }
        String url = object.realmGet$url();
        if (url != null) {
            Table.nativeSetString(tablePtr, columnInfo.urlIndex, rowIndex, url, false);
        }
        String data = object.realmGet$data();
        if (data != null) {
            Table.nativeSetString(tablePtr, columnInfo.dataIndex, rowIndex, data, false);
        }
        return rowIndex;
    }

    /**
     * Works like insert, with two differences: every string column is written even when null, and
     * the link list is rebuilt through HighlightData's insertOrUpdate. A new row is created for
     * each object that is not already in this realm.
     */
    public static long insertOrUpdate(Realm realm, QuestionData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().f_3 != null && realmObjectProxy.realmGet$proxyState().f_3.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                return realmObjectProxy.realmGet$proxyState().d.p();
            }
        }
        Table table = realm.schema.getTable(QuestionData.class);
        long tablePtr = table.m;
        RealmSchema realmSchema = realm.schema;
        realmSchema.checkIndices();
        QuestionDataColumnInfo columnInfo = (QuestionDataColumnInfo) realmSchema.columnIndices.getColumnInfo(QuestionData.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String infoText = object.realmGet$infoText();
        if (infoText != null) {
            Table.nativeSetString(tablePtr, columnInfo.infoTextIndex, rowIndex, infoText, false);
        } else {
            Table.nativeSetNull(tablePtr, columnInfo.infoTextIndex, rowIndex, false);
        }
        String questionType = object.realmGet$questionType();
        if (questionType != null) {
            Table.nativeSetString(tablePtr, columnInfo.questionTypeIndex, rowIndex, questionType, false);
        } else {
            Table.nativeSetNull(tablePtr, columnInfo.questionTypeIndex, rowIndex, false);
        }
        // The row's link list is opened even when the source list is null, because the null case
        // must still empty it in the else branch.
        OsList linkView = new OsList(table.o(rowIndex), columnInfo.highlightDataIndex);
        RealmList<HighlightData> highlightDataList = object.realmGet$highlightData();
        if (highlightDataList != null && highlightDataList.size() == linkView.c()) {
            // Same size: overwrite the links in place
            int objCount = highlightDataList.size();
            for (int i = 0; i < objCount; i++) {
                HighlightData linkedObject = highlightDataList.get(i);
                Long cacheIndex = cache.get(linkedObject);
                if (cacheIndex == null) {
                    cacheIndex = com_freeit_java_models_course_HighlightDataRealmProxy.insertOrUpdate(realm, linkedObject, (Map) cache);
                }
                linkView.b(i, cacheIndex);
            }
        } else {
            // When the sizes differ, or the source is null, all links are removed first. The
            // source items are then appended in order, so a null source ends with an empty list.
            OsList.nativeRemoveAll(linkView.h);
            if (highlightDataList != null) {
                for (HighlightData linkedObject : highlightDataList) {
                    Long cacheIndex = cache.get(linkedObject);
                    if (cacheIndex == null) {
                        cacheIndex = com_freeit_java_models_course_HighlightDataRealmProxy.insertOrUpdate(realm, linkedObject, (Map) cache);
                    }
                    OsList.nativeAddRow(linkView.h, cacheIndex);
                }
            }
        }
        String url = object.realmGet$url();
        if (url != null) {
            Table.nativeSetString(tablePtr, columnInfo.urlIndex, rowIndex, url, false);
        } else {
            Table.nativeSetNull(tablePtr, columnInfo.urlIndex, rowIndex, false);
        }
        String data = object.realmGet$data();
        if (data != null) {
            Table.nativeSetString(tablePtr, columnInfo.dataIndex, rowIndex, data, false);
        } else {
            Table.nativeSetNull(tablePtr, columnInfo.dataIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Writes a batch of QuestionData objects and resolves the table and column info once for the
     * whole batch. Objects already in the cache, whether written earlier in this batch or reached
     * through a link, are skipped, so a duplicate in the iterator gets one row.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(QuestionData.class);
        long tablePtr = table.m;
        RealmSchema realmSchema = realm.schema;
        realmSchema.checkIndices();
        QuestionDataColumnInfo columnInfo = (QuestionDataColumnInfo) realmSchema.columnIndices.getColumnInfo(QuestionData.class);
        while (objects.hasNext()) {
            // Every element is cast to QuestionData, so the iterator must yield only this model;
            // any other type throws ClassCastException.
            QuestionData object = (QuestionData) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                // A managed object of this realm writes nothing, but its index is still cached so
                // later links to it resolve without creating a row.
                if (realmObjectProxy.realmGet$proxyState().f_3 != null && realmObjectProxy.realmGet$proxyState().f_3.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    cache.put(object, realmObjectProxy.realmGet$proxyState().d.p());
                    continue;
                }
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String infoText = object.realmGet$infoText();
            if (infoText != null) {
                Table.nativeSetString(tablePtr, columnInfo.infoTextIndex, rowIndex, infoText, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.infoTextIndex, rowIndex, false);
            }
            String questionType = object.realmGet$questionType();
            if (questionType != null) {
                Table.nativeSetString(tablePtr, columnInfo.questionTypeIndex, rowIndex, questionType, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.questionTypeIndex, rowIndex, false);
            }
            OsList linkView = new OsList(table.o(rowIndex), columnInfo.highlightDataIndex);
            RealmList<HighlightData> highlightDataList = object.realmGet$highlightData();
            if (highlightDataList != null && highlightDataList.size() == linkView.c()) {
                // Same size: overwrite the links in place
                int objCount = highlightDataList.size();
                for (int i = 0; i < objCount; i++) {
                    HighlightData linkedObject = highlightDataList.get(i);
                    Long cacheIndex = cache.get(linkedObject);
                    if (cacheIndex == null) {
                        cacheIndex = com_freeit_java_models_course_HighlightDataRealmProxy.insertOrUpdate(realm, linkedObject, (Map) cache);
                    }
                    linkView.b(i, cacheIndex);
                }
            } else {
                OsList.nativeRemoveAll(linkView.h);
                if (highlightDataList != null) {
                    for (HighlightData linkedObject : highlightDataList) {
                        Long cacheIndex = cache.get(linkedObject);
                        if (cacheIndex == null) {
                            cacheIndex = com_freeit_java_models_course_HighlightDataRealmProxy.insertOrUpdate(realm, linkedObject, (Map) cache);
                        }
                        OsList.nativeAddRow(linkView.h, cacheIndex);
                    }
                }
            }
            String url = object.realmGet$url();
            if (url != null) {
                Table.nativeSetString(tablePtr, columnInfo.urlIndex, rowIndex, url, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.urlIndex, rowIndex, false);
            }
            String data = object.realmGet$data();
            if (data != null) {
                Table.nativeSetString(tablePtr, columnInfo.dataIndex, rowIndex, data, false);
                // continue skips the null write below, so that write runs only when data is null;
                // either way, this is the last step for each object.
                continue;
            }
            Table.nativeSetNull(tablePtr, columnInfo.dataIndex, rowIndex, false);
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early once proxyState is set, so a second call keeps the first realm and row.
        if (this.proxyState != null) {
            return;
        }
        // The values in this context are set by copyOrUpdate just before it constructs the proxy
        // and are cleared right after construction.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        this.columnInfo = (QuestionDataColumnInfo) objectContext.columnInfo;
        this.proxyState = new ProxyState<>(this);
        ProxyState proxyState = this.proxyState;
        proxyState.f_3 = objectContext.realm;
        proxyState.d = objectContext.row;
        proxyState.g = objectContext.acceptDefaultValue;
        proxyState.h = objectContext.excludeFields;
    }

    @Override
    public boolean equals(Object object) {
        // Two proxies are equal when they have the same class and share the realm's canonical
        // path, the table-name string and the row value from d.p(). Two distinct Java proxies for
        // the same row are therefore equal.
        if (this == object) {
            return true;
        }
        if (object != null && getClass() == object.getClass()) {
            com_freeit_java_models_course_QuestionDataRealmProxy other = (com_freeit_java_models_course_QuestionDataRealmProxy) object;
            String path = this.proxyState.f_3.configuration.canonicalPath;
            String otherPath = other.proxyState.f_3.configuration.canonicalPath;
            // A null on both sides counts as a match, and a null on only one side does not.
            if (path != null ? !path.equals(otherPath) : otherPath != null) {
                return false;
            }
            String tableName = this.proxyState.d.h().m();
            String otherTableName = other.proxyState.d.h().m();
            if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
                return false;
            }
            return this.proxyState.d.p() == other.proxyState.d.p();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same three values that equals compares, so equal proxies hash alike.
        String realmName = this.proxyState.f_3.configuration.canonicalPath;
        String tableName = this.proxyState.d.h().m();
        long rowIndex = this.proxyState.d.p();
        int result = realmName != null ? realmName.hashCode() : 0;
        // Worked example: with a null path, a null table name and row 5, the result is ((0 + 527)
        // * 31 + 0) * 31 + 5 = 506452. The long row value is folded by XOR of its high and low 32
        // bits before the int cast.
        result = ((((result + 527) * 31) + (tableName != null ? tableName.hashCode() : 0)) * 31) + ((int) (rowIndex ^ (rowIndex >>> 32)));
        return result;
    }

    @Override
    public String realmGet$data() {
        this.proxyState.f_3.c();
        // Reads the data column at columnInfo.dataIndex, so this getter needs columnInfo from
        // injection; the other string getters differ only in their column.
        return this.proxyState.d.v(this.columnInfo.dataIndex);
    }

    @Override
    public RealmList<HighlightData> realmGet$highlightData() {
        this.proxyState.f_3.c();
        // The first call wraps the row's list at highlightDataIndex in a RealmList bound to the
        // same realm held in f_3, and later calls return that cached wrapper.
        RealmList<HighlightData> cached = this.highlightDataCache;
        if (cached != null) {
            return cached;
        }
        Class<HighlightData> cls = HighlightData.class;
        OsList osList = this.proxyState.d.y(this.columnInfo.highlightDataIndex);
        this.highlightDataCache = new RealmList<>(cls, osList, this.proxyState.f_3);
        return this.highlightDataCache;
    }

    @Override
    public String realmGet$infoText() {
        this.proxyState.f_3.c();
        return this.proxyState.d.v(this.columnInfo.infoTextIndex);
    }

    @Override
    public String realmGet$questionType() {
        this.proxyState.f_3.c();
        return this.proxyState.d.v(this.columnInfo.questionTypeIndex);
    }

    @Override
    public String realmGet$url() {
        this.proxyState.f_3.c();
        return this.proxyState.d.v(this.columnInfo.urlIndex);
    }

    @Override
    public void realmSet$data(String value) {
        ProxyState<QuestionData> proxyState = this.proxyState;
        // In the branch where proxyState.c is set, the write is dropped unless g is true;
        // injection takes g from acceptDefaultValue, which copyOrUpdate sets to false. Otherwise
        // the value is written through the row, with null and non-null values going through
        // separate calls.
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            Row row = proxyState.d;
            if (value == null) {
                row.h().w(this.columnInfo.dataIndex, row.p(), true);
                return;
            }
            row.h().x(this.columnInfo.dataIndex, row.p(), value, true);
            return;
        }
        proxyState.f_3.c();
        if (value == null) {
            this.proxyState.d.l(this.columnInfo.dataIndex);
            return;
        }
        this.proxyState.d.e(this.columnInfo.dataIndex, value);
    }

    @Override
    public void realmSet$highlightData(RealmList<HighlightData> value) {
        // Replaces the row's link list with the items of value. Each item must be managed by the
        // time it is linked, since it goes through checkValidObject and is then cast to
        // RealmObjectProxy.
        ProxyState<QuestionData> proxyState = this.proxyState;
        RealmList<HighlightData> highlightData = value;
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            // Fields listed in proxyState.h, which realm$injectObjectContext() takes from the
            // context's excludeFields, are left unchanged.
            if (proxyState.h.contains("highlightData")) {
                return;
            }
            // Unmanaged items are copied into the realm with copyToRealm() before linking; null
            // items and managed items are added unchanged.
            if (highlightData != null && !highlightData.isManaged()) {
                // Copy unmanaged items into the Realm before linking them
                Realm realm = (Realm) this.proxyState.f_3;
                RealmList<HighlightData> managedList = new RealmList<>();
                for (HighlightData item : highlightData) {
                    if (item != null && !RealmObject.isManaged(item)) {
                        managedList.add(realm.copyToRealm(item));
                        continue;
                    }
                    managedList.add(item);
                }
                highlightData = managedList;
            }
        }
        this.proxyState.f_3.c();
        OsList linkList = this.proxyState.d.y(this.columnInfo.highlightDataIndex);
        // With equal sizes, for example 2 items over 2 existing links, each slot is overwritten in
        // place. Any other size, say 2 over 3, empties the list and appends the 2 items, and a
        // null value just empties it.
        if (highlightData != null && highlightData.size() == linkList.c()) {
            int objCount = highlightData.size();
            for (int i = 0; i < objCount; i++) {
                HighlightData linkedObject = highlightData.get(i);
                this.proxyState.checkValidObject(linkedObject);
                // Each item is cast to RealmObjectProxy here, so by now every element must be a
                // proxy with a row.
                linkList.b(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().d.p());
            }
        } else {
            OsList.nativeRemoveAll(linkList.h);
            if (highlightData == null) {
                return;
            }
            int objCount = highlightData.size();
            for (int i = 0; i < objCount; i++) {
                HighlightData linkedObject = highlightData.get(i);
                this.proxyState.checkValidObject(linkedObject);
                long rowIndex = ((RealmObjectProxy) linkedObject).realmGet$proxyState().d.p();
                OsList.nativeAddRow(linkList.h, rowIndex);
            }
        }
    }

    @Override
    public void realmSet$infoText(String value) {
        // Follows the same write rules as realmSet$data, applied to the infoText column.
        ProxyState<QuestionData> proxyState = this.proxyState;
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            Row row = proxyState.d;
            if (value == null) {
                row.h().w(this.columnInfo.infoTextIndex, row.p(), true);
                return;
            }
            row.h().x(this.columnInfo.infoTextIndex, row.p(), value, true);
            return;
        }
        proxyState.f_3.c();
        if (value == null) {
            this.proxyState.d.l(this.columnInfo.infoTextIndex);
            return;
        }
        this.proxyState.d.e(this.columnInfo.infoTextIndex, value);
    }

    @Override
    public void realmSet$questionType(String value) {
        // Follows the same write rules as realmSet$data, applied to the questionType column.
        ProxyState<QuestionData> proxyState = this.proxyState;
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            Row row = proxyState.d;
            if (value == null) {
                row.h().w(this.columnInfo.questionTypeIndex, row.p(), true);
                return;
            }
            row.h().x(this.columnInfo.questionTypeIndex, row.p(), value, true);
            return;
        }
        proxyState.f_3.c();
        if (value == null) {
            this.proxyState.d.l(this.columnInfo.questionTypeIndex);
            return;
        }
        this.proxyState.d.e(this.columnInfo.questionTypeIndex, value);
    }

    @Override
    public void realmSet$url(String value) {
        // Follows the same write rules as realmSet$data, applied to the url column.
        ProxyState<QuestionData> proxyState = this.proxyState;
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            Row row = proxyState.d;
            if (value == null) {
                row.h().w(this.columnInfo.urlIndex, row.p(), true);
                return;
            }
            row.h().x(this.columnInfo.urlIndex, row.p(), value, true);
            return;
        }
        proxyState.f_3.c();
        if (value == null) {
            this.proxyState.d.l(this.columnInfo.urlIndex);
            return;
        }
        this.proxyState.d.e(this.columnInfo.urlIndex, value);
    }

    @Override
    public String toString() {
        // An invalid object prints only "Invalid object" and reads no fields.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Each string shows its value or null, and the list shows only its size, for example
        // QuestionData =
        // proxy[{infoText:Hi},{questionType:null},{highlightData:RealmList<HighlightData>[2]},{url:null},{data:null}].
        stringBuilder.append("QuestionData = proxy[");
        stringBuilder.append("{infoText:");
        stringBuilder.append(realmGet$infoText() != null ? realmGet$infoText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{questionType:");
        stringBuilder.append(realmGet$questionType() != null ? realmGet$questionType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{highlightData:");
        stringBuilder.append("RealmList<HighlightData>[");
        stringBuilder.append(realmGet$highlightData().size());
        stringBuilder.append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url:");
        stringBuilder.append(realmGet$url() != null ? realmGet$url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{data:");
        stringBuilder.append(realmGet$data() != null ? realmGet$data() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Holds the column index of each of the five properties and maxColumnIndexValue, which
     * copyOrUpdate uses to size its object builder.
     */
    public static final class QuestionDataColumnInfo extends ColumnInfo {
        public long dataIndex;
        public long highlightDataIndex;
        public long infoTextIndex;
        public long maxColumnIndexValue;
        public long questionTypeIndex;
        public long urlIndex;

        public QuestionDataColumnInfo(OsSchemaInfo schemaInfo) {
            // The 5 matches the number of properties declared in the static schema block.
            super(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("QuestionData");
            this.infoTextIndex = a("infoText", "infoText", objectSchemaInfo);
            this.questionTypeIndex = a("questionType", "questionType", objectSchemaInfo);
            this.highlightDataIndex = a("highlightData", "highlightData", objectSchemaInfo);
            this.urlIndex = a("url", "url", objectSchemaInfo);
            this.dataIndex = a("data", "data", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.a();
        }

        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            QuestionDataColumnInfo srcInfo = (QuestionDataColumnInfo) src;
            QuestionDataColumnInfo dstInfo = (QuestionDataColumnInfo) dst;
            dstInfo.infoTextIndex = srcInfo.infoTextIndex;
            dstInfo.questionTypeIndex = srcInfo.questionTypeIndex;
            dstInfo.highlightDataIndex = srcInfo.highlightDataIndex;
            dstInfo.urlIndex = srcInfo.urlIndex;
            dstInfo.dataIndex = srcInfo.dataIndex;
            dstInfo.maxColumnIndexValue = srcInfo.maxColumnIndexValue;
        }
    }
}
