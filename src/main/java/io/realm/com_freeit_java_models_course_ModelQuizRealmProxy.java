/*
 * Binds the ModelQuiz model to a database table row. A nested column-info class holds the index of
 * each of the ten columns, and the accessor overrides read and write those columns through the row
 * held in proxyState instead of through ModelQuiz's own state. The static copyOrUpdate, insert and
 * insertOrUpdate methods move a ModelQuiz into a Realm, matched on the uriKey string column. For
 * each list item they recurse into the InteractionContentData proxy, sharing an identity cache so
 * that each source object is written once per call tree. The accessors depend on columnInfo and
 * proxyState, which realm$injectObjectContext fills from the thread-local object context that
 * copyOrUpdate sets just before constructing a proxy.
 */
package io.realm;

import com.freeit.java.models.course.InteractionContentData;
import com.freeit.java.models.course.ModelQuiz;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends ModelQuiz so a managed object can be returned wherever a ModelQuiz is expected. Every
 * realmGet$/realmSet$ pair is overridden so that values go to and from the row held by proxyState.
 */
public class com_freeit_java_models_course_ModelQuizRealmProxy extends ModelQuiz
    implements RealmObjectProxy, com_freeit_java_models_course_ModelQuizRealmProxyInterface {

    /**
     * Holds one long column index per ModelQuiz property plus maxColumnIndex, all filled in the
     * constructor. copy() lets an existing holder be refreshed in place from another holder
     * instead of being replaced.
     */
    public static final class ModelQuizColumnInfo extends ColumnInfo {
        public long uriKeyColIndex;
        public long tagColIndex;
        public long languageIdColIndex;
        public long iconNameColIndex;
        public long passingScoreColIndex;
        public long eachQuestionScoreColIndex;
        public long psQuizContentDataColIndex;
        public long quizStatusColIndex;
        public long totalQuestionColIndex;
        public long scoreColIndex;
        /**
         * Taken from objectSchemaInfo after the ten property lookups, and passed to every
         * OsObjectBuilder that copyOrUpdate creates for this table.
         */
        public long maxColumnIndex;

        public ModelQuizColumnInfo(OsSchemaInfo schemaInfo) {
            // The 10 here matches the ten indices assigned below and the ten properties declared
            // in the static schema block at the end of the class; adding a property means changing
            // all three places together.
            super(10, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ModelQuiz");
            this.uriKeyColIndex = a("uriKey", "uriKey", objectSchemaInfo);
            this.tagColIndex = a("tag", "tag", objectSchemaInfo);
            this.languageIdColIndex = a("languageId", "languageId", objectSchemaInfo);
            this.iconNameColIndex = a("iconName", "iconName", objectSchemaInfo);
            this.passingScoreColIndex = a("passingScore", "passingScore", objectSchemaInfo);
            this.eachQuestionScoreColIndex = a("eachQuestionScore", "eachQuestionScore", objectSchemaInfo);
            this.psQuizContentDataColIndex = a("psQuizContentData", "psQuizContentData", objectSchemaInfo);
            this.quizStatusColIndex = a("quizStatus", "quizStatus", objectSchemaInfo);
            this.totalQuestionColIndex = a("totalQuestion", "totalQuestion", objectSchemaInfo);
            this.scoreColIndex = a("score", "score", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ModelQuizColumnInfo src = (ModelQuizColumnInfo) rawSrc;
            final ModelQuizColumnInfo dst = (ModelQuizColumnInfo) rawDst;
            dst.uriKeyColIndex = src.uriKeyColIndex;
            dst.tagColIndex = src.tagColIndex;
            dst.languageIdColIndex = src.languageIdColIndex;
            dst.iconNameColIndex = src.iconNameColIndex;
            dst.passingScoreColIndex = src.passingScoreColIndex;
            dst.eachQuestionScoreColIndex = src.eachQuestionScoreColIndex;
            dst.psQuizContentDataColIndex = src.psQuizContentDataColIndex;
            dst.quizStatusColIndex = src.quizStatusColIndex;
            dst.totalQuestionColIndex = src.totalQuestionColIndex;
            dst.scoreColIndex = src.scoreColIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Column indices used by every accessor in this class; assigned in realm$injectObjectContext
     * from the context's columnInfo.
     */
    public ModelQuizColumnInfo columnInfo;
    /**
     * Per-proxy binding whose fields f_3, d, g and h receive the context's realm, row,
     * acceptDefaultValue and excludeFields in realm$injectObjectContext; every getter and setter
     * reads through it.
     */
    public ProxyState<ModelQuiz> proxyState;
    /**
     * Lazily built wrapper for the list column; it stays null until the first
     * realmGet$psQuizContentData call and is then reused.
     */
    public RealmList<InteractionContentData> psQuizContentDataList;

    /**
     * The body dereferences proxyState, so proxyState must already be non-null when this
     * constructor body runs, or it throws NullPointerException.
     */
    public com_freeit_java_models_course_ModelQuizRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early once proxyState exists, so a second call keeps the original row binding
        // instead of rebinding to whatever the context holds now.
        if (proxyState != null) {
            return;
        }
        // The context's fields are assigned in copyOrUpdate right before the constructor
        // call. This method copies them into proxyState in that same order.
        final BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        // The cast requires the context's columnInfo to be a ModelQuizColumnInfo; copyOrUpdate
        // puts either its columnInfo argument or the schema's entry for ModelQuiz there.
        columnInfo = (ModelQuizColumnInfo) realmObjectContext.columnInfo;
        proxyState = new ProxyState<ModelQuiz>(this);
        proxyState.f_3 = realmObjectContext.realm;
        proxyState.d = realmObjectContext.row;
        // copyOrUpdate always sets acceptDefaultValue to false before constructing a proxy, so
        // proxies it creates carry g == false, and that disables the second branch of every setter
        // below.
        proxyState.g = realmObjectContext.acceptDefaultValue;
        proxyState.h = realmObjectContext.excludeFields;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$uriKey() {
        // Every accessor in this class calls proxyState.f_3.c() on the bound realm before it
        // touches the row.
        proxyState.f_3.c();
        return (java.lang.String) proxyState.d.v(columnInfo.uriKeyColIndex);
    }

    /**
     * Does nothing when proxyState.c is true. Otherwise it calls proxyState.f_3.c() and then
     * throws, so it never returns normally. uriKey is the column that copyOrUpdate, insert and
     * insertOrUpdate use as the primary key.
     */
    @Override
    public void realmSet$uriKey(String value) {
        if (proxyState.c) {
            // Primary Key
            return;
        }
        proxyState.f_3.c();
        throw new RealmException("Primary key field 'uriKey' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$tag() {
        proxyState.f_3.c();
        return (java.lang.String) proxyState.d.v(columnInfo.tagColIndex);
    }

    /**
     * Has two paths. When proxyState.c is false, it writes through the row: a null value goes to
     * proxyState.d.l and a non-null value to proxyState.d.e. When proxyState.c is true, it writes
     * only if proxyState.g is set, and then goes through the row's table with the row's index p().
     */
    @Override
    public void realmSet$tag(String value) {
        if (!proxyState.c) {
            proxyState.f_3.c();
            if (value == null) {
                proxyState.d.l(columnInfo.tagColIndex);
                return;
            }
            proxyState.d.e(columnInfo.tagColIndex, value);
            return;
        }

        // For a proxy built by copyOrUpdate, g is false, so on this path the new tag value is
        // silently dropped rather than stored.
        if (!proxyState.g) {
            return;
        }
        Row row = proxyState.d;
        if (value == null) {
            row.h().w(columnInfo.tagColIndex, row.p(), true);
        } else {
            row.h().x(columnInfo.tagColIndex, row.p(), value, true);
        }
    }

    /**
     * A null check via D() comes first, so a null column reads as null instead of 0. Otherwise the
     * long from u() is narrowed with an int cast, which keeps only the low 32 bits: a stored
     * 4294967301 (2^32 + 5) would read back as 5.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$languageId() {
        proxyState.f_3.c();
        if (proxyState.d.D(columnInfo.languageIdColIndex)) {
            return null;
        }
        return (int) proxyState.d.u(columnInfo.languageIdColIndex);
    }

    /**
     * Follows the same two-path shape as realmSet$tag but stores an integer: a non-null value goes
     * to proxyState.d.z on the direct path and to the table's v() on the other path, while null
     * uses the same calls as for strings.
     */
    @Override
    public void realmSet$languageId(Integer value) {
        if (!proxyState.c) {
            proxyState.f_3.c();
            if (value == null) {
                proxyState.d.l(columnInfo.languageIdColIndex);
                return;
            }
            proxyState.d.z(columnInfo.languageIdColIndex, value);
            return;
        }

        // When g is false the assignment is ignored, so callers cannot rely on reading back the
        // value just set on that path.
        if (!proxyState.g) {
            return;
        }
        Row row = proxyState.d;
        if (value == null) {
            row.h().w(columnInfo.languageIdColIndex, row.p(), true);
        } else {
            row.h().v(columnInfo.languageIdColIndex, row.p(), value, true);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$iconName() {
        // Returns the stored string as is, so a null column gives null with no substitute value.
        proxyState.f_3.c();
        return (java.lang.String) proxyState.d.v(columnInfo.iconNameColIndex);
    }

    @Override
    public void realmSet$iconName(String value) {
        // The direct path applies only when proxyState.c is false; null clears the column through
        // proxyState.d.l rather than storing an empty string.
        if (!proxyState.c) {
            proxyState.f_3.c();
            if (value == null) {
                proxyState.d.l(columnInfo.iconNameColIndex);
                return;
            }
            proxyState.d.e(columnInfo.iconNameColIndex, value);
            return;
        }

        if (!proxyState.g) {
            return;
        }
        Row row = proxyState.d;
        if (value == null) {
            row.h().w(columnInfo.iconNameColIndex, row.p(), true);
        } else {
            row.h().x(columnInfo.iconNameColIndex, row.p(), value, true);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$passingScore() {
        // Same null-first read as languageId, so an unset passingScore returns null rather than 0.
        proxyState.f_3.c();
        if (proxyState.d.D(columnInfo.passingScoreColIndex)) {
            return null;
        }
        return (int) proxyState.d.u(columnInfo.passingScoreColIndex);
    }

    @Override
    public void realmSet$passingScore(Integer value) {
        // A null Integer is never unboxed here, because the null case returns before
        // proxyState.d.z is reached.
        if (!proxyState.c) {
            proxyState.f_3.c();
            if (value == null) {
                proxyState.d.l(columnInfo.passingScoreColIndex);
                return;
            }
            proxyState.d.z(columnInfo.passingScoreColIndex, value);
            return;
        }

        if (!proxyState.g) {
            return;
        }
        Row row = proxyState.d;
        if (value == null) {
            row.h().w(columnInfo.passingScoreColIndex, row.p(), true);
        } else {
            row.h().v(columnInfo.passingScoreColIndex, row.p(), value, true);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$eachQuestionScore() {
        // Same null-first read and int narrowing as the other Integer getters.
        proxyState.f_3.c();
        if (proxyState.d.D(columnInfo.eachQuestionScoreColIndex)) {
            return null;
        }
        return (int) proxyState.d.u(columnInfo.eachQuestionScoreColIndex);
    }

    @Override
    public void realmSet$eachQuestionScore(Integer value) {
        // The direct path is taken only when proxyState.c is false; on the other path, writes
        // depend on proxyState.g.
        if (!proxyState.c) {
            proxyState.f_3.c();
            if (value == null) {
                proxyState.d.l(columnInfo.eachQuestionScoreColIndex);
                return;
            }
            proxyState.d.z(columnInfo.eachQuestionScoreColIndex, value);
            return;
        }

        if (!proxyState.g) {
            return;
        }
        Row row = proxyState.d;
        if (value == null) {
            row.h().w(columnInfo.eachQuestionScoreColIndex, row.p(), true);
        } else {
            row.h().v(columnInfo.eachQuestionScoreColIndex, row.p(), value, true);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<InteractionContentData> realmGet$psQuizContentData() {
        // The realm check runs on every call, cache hit included, so a cached list is still
        // checked before it is returned.
        proxyState.f_3.c();
        // The list wrapper is created on first access and then reused. Later calls return the same
        // RealmList instance over the same OsList.
        if (psQuizContentDataList != null) {
            return psQuizContentDataList;
        } else {
            OsList osList = proxyState.d.y(columnInfo.psQuizContentDataColIndex);
            // The wrapper is bound to proxyState.f_3 at creation and is never rebuilt, so it keeps
            // referring to that realm and to the OsList taken on the first call.
            psQuizContentDataList = new RealmList<InteractionContentData>(InteractionContentData.class, osList, proxyState.f_3);
            return psQuizContentDataList;
        }
    }

    @Override
    public void realmSet$psQuizContentData(RealmList<InteractionContentData> value) {
        // The local copy shadows the field, and the rest of the method reads through it.
        ProxyState<ModelQuiz> proxyState = this.proxyState;
        if (proxyState.c) {
            // Returns with no change when g is false or when "psQuizContentData" is in the exclude
            // list. Proxies from copyOrUpdate have g false and an empty exclude list, so for them
            // this returns whenever proxyState.c is true.
            if (!proxyState.g || proxyState.h.contains("psQuizContentData")) {
                return;
            }
            // When value.isManaged() is false, the list is rebuilt before linking. Null items and
            // items that RealmObject.isManaged accepts are kept as they are, and all others are
            // replaced by realm.copyToRealm(item). This happens because each item is cast to
            // RealmObjectProxy below to read its row index.
            if (value != null && !value.isManaged()) {
                // The cast requires the bound realm to be a Realm; copyToRealm is then called once
                // for each unmanaged, non-null item.
                Realm realm = (Realm) this.proxyState.f_3;
                RealmList<InteractionContentData> original = value;
                value = new RealmList<InteractionContentData>();
                for (InteractionContentData item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.f_3.c();
        OsList osList = proxyState.d.y(columnInfo.psQuizContentDataColIndex);
        // Chooses the update strategy by length. With 3 current links and 3 new items, positions 0
        // to 2 are overwritten in place. With 3 current links and 2 new items, or with a null
        // value, the list is emptied first and then refilled.
        if (value != null && value.size() == osList.c()) {
            // For lists of equal lengths, each element is set directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                InteractionContentData linkedObject = value.get(i);
                // proxyState.checkValidObject is called on every item before its row index is read.
                proxyState.checkValidObject(linkedObject);
                // Each item must be a RealmObjectProxy, since its row index is read through
                // realmGet$proxyState; the position i matches the item's index in value, so order
                // is preserved.
                osList.b(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().d.p());
            }
        } else {
            // Empties the list before the null check, so passing null leaves the column with no
            // links rather than unchanged.
            OsList.nativeRemoveAll(osList.h);
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                InteractionContentData linkedObject = value.get(i);
                // Each item is validated again here, so one invalid item stops the loop after the
                // earlier items have already been appended.
                proxyState.checkValidObject(linkedObject);
                long linkedRowIndex = ((RealmObjectProxy) linkedObject).realmGet$proxyState().d.p();
                OsList.nativeAddRow(osList.h, linkedRowIndex);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$quizStatus() {
        proxyState.f_3.c();
        if (proxyState.d.D(columnInfo.quizStatusColIndex)) {
            return null;
        }
        return (int) proxyState.d.u(columnInfo.quizStatusColIndex);
    }

    @Override
    public void realmSet$quizStatus(Integer value) {
        if (!proxyState.c) {
            proxyState.f_3.c();
            if (value == null) {
                proxyState.d.l(columnInfo.quizStatusColIndex);
                return;
            }
            proxyState.d.z(columnInfo.quizStatusColIndex, value);
            return;
        }

        if (!proxyState.g) {
            return;
        }
        Row row = proxyState.d;
        if (value == null) {
            row.h().w(columnInfo.quizStatusColIndex, row.p(), true);
        } else {
            row.h().v(columnInfo.quizStatusColIndex, row.p(), value, true);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$totalQuestion() {
        proxyState.f_3.c();
        if (proxyState.d.D(columnInfo.totalQuestionColIndex)) {
            return null;
        }
        return (int) proxyState.d.u(columnInfo.totalQuestionColIndex);
    }

    @Override
    public void realmSet$totalQuestion(Integer value) {
        if (!proxyState.c) {
            proxyState.f_3.c();
            if (value == null) {
                proxyState.d.l(columnInfo.totalQuestionColIndex);
                return;
            }
            proxyState.d.z(columnInfo.totalQuestionColIndex, value);
            return;
        }

        if (!proxyState.g) {
            return;
        }
        Row row = proxyState.d;
        if (value == null) {
            row.h().w(columnInfo.totalQuestionColIndex, row.p(), true);
        } else {
            row.h().v(columnInfo.totalQuestionColIndex, row.p(), value, true);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$score() {
        proxyState.f_3.c();
        if (proxyState.d.D(columnInfo.scoreColIndex)) {
            return null;
        }
        return (int) proxyState.d.u(columnInfo.scoreColIndex);
    }

    @Override
    public void realmSet$score(Integer value) {
        if (!proxyState.c) {
            proxyState.f_3.c();
            if (value == null) {
                proxyState.d.l(columnInfo.scoreColIndex);
                return;
            }
            proxyState.d.z(columnInfo.scoreColIndex, value);
            return;
        }

        if (!proxyState.g) {
            return;
        }
        Row row = proxyState.d;
        if (value == null) {
            row.h().w(columnInfo.scoreColIndex, row.p(), true);
        } else {
            row.h().v(columnInfo.scoreColIndex, row.p(), value, true);
        }
    }

    /**
     * Returns the object itself when it already belongs to this realm, judged by comparing the
     * canonical paths of both realms. It throws IllegalArgumentException when the thread ids
     * differ. The cache maps
     * each source object to its managed copy, so an object reachable along several paths is copied
     * only once.
     */
    public static ModelQuiz copyOrUpdate(Realm realm, ModelQuizColumnInfo columnInfo, ModelQuiz object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> imports) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Only proxies that are bound to a realm are checked here; plain ModelQuiz instances
            // and unbound proxies fall through to copying.
            if (proxy.realmGet$proxyState().f_3 != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().f_3;
                // The thread check runs before the path comparison, so an object from a realm of
                // another thread is rejected even if the paths match.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +  " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return object;
                }
            }
        }
        final ThreadLocal objectContext = BaseRealm.objectContext;
        final BaseRealm.RealmObjectContext threadContext = (BaseRealm.RealmObjectContext) objectContext.get();
        // A cache hit returns the earlier result without reading any field of object, so a source
        // object reached twice in one copy yields a single managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ModelQuiz) cachedRealmObject;
        }

        ModelQuiz realmObject = null;
        boolean canUpdate = update;
        // With update requested, the existing row is found by uriKey: a null key goes through
        // table.e and a non-null key through table.f. A result of -1 means no such row, and
        // canUpdate then turns false so the create branch runs instead.
        if (canUpdate) {
            Table table = realm.schema.getTable(ModelQuiz.class);
            long pkColumnIndex = columnInfo.uriKeyColIndex;
            String value = object.realmGet$uriKey();
            long rowIndex;
            if (value == null) {
                rowIndex = table.e(pkColumnIndex);
            } else {
                rowIndex = table.f(pkColumnIndex, value);
            }
            if (rowIndex != -1L) {
                try {
                    UncheckedRow row = table.o(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    // The context is filled right before the proxy is constructed, which reads
                    // it. The finally block resets it even if construction throws, so a stale row
                    // is never handed to the next proxy.
                    threadContext.realm = realm;
                    threadContext.row = row;
                    threadContext.columnInfo = columnInfo;
                    threadContext.acceptDefaultValue = false;
                    threadContext.excludeFields = excludeFields;
                    // The constructor runs while the context holds this row, so the new proxy is
                    // bound to the existing row that will be overwritten below.
                    com_freeit_java_models_course_ModelQuizRealmProxy existingProxy = new com_freeit_java_models_course_ModelQuizRealmProxy();
                    realmObject = existingProxy;
                    // The source object is cached before any field is written, so later lookups of
                    // the same source object in this copy return this proxy.
                    cache.put(object, existingProxy);
                } finally {
                    threadContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        // Rewrites every column of the existing row, uriKey included with the same value. A null
        // source list is replaced by an empty RealmList, so any links already stored in the row
        // are dropped.
        if (canUpdate) {
            // Overwrite the existing row with all values of the given object
            Table table = realm.schema.getTable(ModelQuiz.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, imports);
            builder.h(columnInfo.uriKeyColIndex, object.realmGet$uriKey());
            builder.h(columnInfo.tagColIndex, object.realmGet$tag());
            builder.b(columnInfo.languageIdColIndex, object.realmGet$languageId());
            builder.h(columnInfo.iconNameColIndex, object.realmGet$iconName());
            builder.b(columnInfo.passingScoreColIndex, object.realmGet$passingScore());
            builder.b(columnInfo.eachQuestionScoreColIndex, object.realmGet$eachQuestionScore());

            // The list is rebuilt from items that are already managed, taken either from the cache
            // or from a recursive copy, before the builder receives it.
            RealmList<InteractionContentData> psQuizContentDataList = object.realmGet$psQuizContentData();
            if (psQuizContentDataList != null) {
                RealmList<InteractionContentData> psQuizContentDataRealmList = new RealmList<InteractionContentData>();
                for (int i = 0; i < psQuizContentDataList.size(); i++) {
                    InteractionContentData psQuizContentDataItem = psQuizContentDataList.get(i);
                    InteractionContentData cachepsQuizContentData = (InteractionContentData) cache.get(psQuizContentDataItem);
                    if (cachepsQuizContentData != null) {
                        psQuizContentDataRealmList.add(cachepsQuizContentData);
                    } else {
                        RealmSchema linkedSchema = realm.schema;
                        linkedSchema.checkIndices();
                        // Linked items are always copied with update set to true on this path,
                        // whatever the caller passed; the create path below passes update through
                        // instead.
                        psQuizContentDataRealmList.add(com_freeit_java_models_course_InteractionContentDataRealmProxy.copyOrUpdate(realm, (io.realm.com_freeit_java_models_course_InteractionContentDataRealmProxy.InteractionContentDataColumnInfo) linkedSchema.columnIndices.getColumnInfo(InteractionContentData.class), psQuizContentDataItem, true, cache, imports));
                    }
                }
                builder.g(columnInfo.psQuizContentDataColIndex, psQuizContentDataRealmList);
            } else {
                builder.g(columnInfo.psQuizContentDataColIndex, new RealmList<InteractionContentData>());
            }
            builder.b(columnInfo.quizStatusColIndex, object.realmGet$quizStatus());
            builder.b(columnInfo.totalQuestionColIndex, object.realmGet$totalQuestion());
            builder.b(columnInfo.scoreColIndex, object.realmGet$score());
            builder.o();
        } else {
            // Only the create path reads this lookup; its result decides between reusing a cached
            // copy and building a new row.
            RealmObjectProxy cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                realmObject = (ModelQuiz) cachedCopy;
            } else {
                // Create a new row and copy the values of the given object into it
                Table table = realm.schema.getTable(ModelQuiz.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, imports);
                // The list column is not passed to this builder; it is filled after the proxy
                // exists, through the proxy's own list accessor.
                builder.h(columnInfo.uriKeyColIndex, object.realmGet$uriKey());
                builder.h(columnInfo.tagColIndex, object.realmGet$tag());
                builder.b(columnInfo.languageIdColIndex, object.realmGet$languageId());
                builder.h(columnInfo.iconNameColIndex, object.realmGet$iconName());
                builder.b(columnInfo.passingScoreColIndex, object.realmGet$passingScore());
                builder.b(columnInfo.eachQuestionScoreColIndex, object.realmGet$eachQuestionScore());
                builder.b(columnInfo.quizStatusColIndex, object.realmGet$quizStatus());
                builder.b(columnInfo.totalQuestionColIndex, object.realmGet$totalQuestion());
                builder.b(columnInfo.scoreColIndex, object.realmGet$score());
                UncheckedRow row = builder.m();

                // This is the same thread-local context object as threadContext above; its fields
                // are set just before the constructor reads them and cleared right after.
                BaseRealm.RealmObjectContext copyContext = (BaseRealm.RealmObjectContext) objectContext.get();
                RealmSchema schema = realm.schema;
                schema.checkIndices();
                // Here the column info comes from the realm's schema rather than from the
                // columnInfo parameter; checkIndices runs first.
                ColumnInfo copyColumnInfo = schema.columnIndices.getColumnInfo(ModelQuiz.class);
                List<String> excludeFields = Collections.emptyList();
                copyContext.realm = realm;
                copyContext.row = row;
                copyContext.columnInfo = copyColumnInfo;
                copyContext.acceptDefaultValue = false;
                copyContext.excludeFields = excludeFields;
                com_freeit_java_models_course_ModelQuizRealmProxy realmObjectCopy = new com_freeit_java_models_course_ModelQuizRealmProxy();
                realmObject = realmObjectCopy;
                copyContext.clear();
                // The source object is cached after the proxy is built but before list items are
                // copied, so items that lead back to this object during their copy find it.
                cache.put(object, realmObjectCopy);

                RealmList<InteractionContentData> psQuizContentDataList = object.realmGet$psQuizContentData();
                if (psQuizContentDataList != null) {
                    RealmList<InteractionContentData> psQuizContentDataRealmList = realmObjectCopy.realmGet$psQuizContentData();
                    // The fresh row's list is cleared before the items are appended, so it ends up
                    // holding exactly the source items in their source order.
                    psQuizContentDataRealmList.clear();
                    for (int i = 0; i < psQuizContentDataList.size(); i++) {
                        InteractionContentData psQuizContentDataItem = psQuizContentDataList.get(i);
                        InteractionContentData cachepsQuizContentData = (InteractionContentData) cache.get(psQuizContentDataItem);
                        if (cachepsQuizContentData != null) {
                            psQuizContentDataRealmList.add(cachepsQuizContentData);
                        } else {
                            RealmSchema linkedSchema = realm.schema;
                            linkedSchema.checkIndices();
                            // On this path update is passed through unchanged, so it is true when
                            // an update was requested but no row matched the key.
                            psQuizContentDataRealmList.add(com_freeit_java_models_course_InteractionContentDataRealmProxy.copyOrUpdate(realm, (io.realm.com_freeit_java_models_course_InteractionContentDataRealmProxy.InteractionContentDataColumnInfo) linkedSchema.columnIndices.getColumnInfo(InteractionContentData.class), psQuizContentDataItem, update, cache, imports));
                        }
                    }
                }
            }
        }
        return realmObject;
    }

    /**
     * Writes object as a new row and returns its row index. A proxy already bound to a realm with
     * the same canonical path returns its current row index, and nothing is written.
     */
    public static long insert(Realm realm, ModelQuiz object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().f_3 != null && proxy.realmGet$proxyState().f_3.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                return proxy.realmGet$proxyState().d.p();
            }
        }
        Table table = realm.schema.getTable(ModelQuiz.class);
        // The table's field m is handed to the static native setters below as tableNativePtr.
        long tableNativePtr = table.m;
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        ModelQuizColumnInfo columnInfo = (ModelQuizColumnInfo) schema.columnIndices.getColumnInfo(ModelQuiz.class);
        long pkColumnIndex = columnInfo.uriKeyColIndex;
        String primaryKeyValue = object.realmGet$uriKey();
        long existingRowIndex;
        if (primaryKeyValue == null) {
            // A null uriKey is looked up as a null key, so at most one row can be found for a null
            // primary key.
            existingRowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            existingRowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (existingRowIndex != -1L) {
            // A row with this primary key already exists
            Table.y(primaryKeyValue);
            throw null;
        }
        // The row is created with its primary key already set, and cached before the list items
        // are inserted, so items that lead back to this object reuse this row.
        long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        cache.put(object, rowIndex);
        String tagValue = object.realmGet$tag();
        // Null fields are skipped rather than written, so the new row keeps whatever the row
        // creation left in those columns; insertOrUpdate writes explicit nulls instead.
        if (tagValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tagColIndex, rowIndex, tagValue, false);
        }
        Number languageIdValue = object.realmGet$languageId();
        if (languageIdValue != null) {
            // longValue() widens the int to long for storage, so a languageId of 42 is stored as
            // 42L.
            Table.nativeSetLong(tableNativePtr, columnInfo.languageIdColIndex, rowIndex, languageIdValue.longValue(), false);
        }
        String iconNameValue = object.realmGet$iconName();
        if (iconNameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconNameColIndex, rowIndex, iconNameValue, false);
        }
        Number passingScoreValue = object.realmGet$passingScore();
        if (passingScoreValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.passingScoreColIndex, rowIndex, passingScoreValue.longValue(), false);
        }
        Number eachQuestionScoreValue = object.realmGet$eachQuestionScore();
        if (eachQuestionScoreValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.eachQuestionScoreColIndex, rowIndex, eachQuestionScoreValue.longValue(), false);
        }
        RealmList<InteractionContentData> psQuizContentDataList = object.realmGet$psQuizContentData();
        // A null list leaves the list column empty. Items are linked in iteration order, and an
        // item already in the cache reuses its row: a list [a, b, a] inserts a and b once each and
        // then links a, b, a.
        if (psQuizContentDataList != null) {
            OsList psQuizContentDataOsList = new OsList(table.o(rowIndex), columnInfo.psQuizContentDataColIndex);
            for (InteractionContentData psQuizContentDataItem : psQuizContentDataList) {
                Long cacheItemIndex = cache.get(psQuizContentDataItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = com_freeit_java_models_course_InteractionContentDataRealmProxy.insert(realm, psQuizContentDataItem, cache);
                }
                long itemRowIndex = cacheItemIndex;
                OsList.nativeAddRow(psQuizContentDataOsList.h, itemRowIndex);
            }
        }
        Number quizStatusValue = object.realmGet$quizStatus();
        if (quizStatusValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.quizStatusColIndex, rowIndex, quizStatusValue.longValue(), false);
        }
        Number totalQuestionValue = object.realmGet$totalQuestion();
        if (totalQuestionValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.totalQuestionColIndex, rowIndex, totalQuestionValue.longValue(), false);
        }
        Number scoreValue = object.realmGet$score();
        if (scoreValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.scoreColIndex, rowIndex, scoreValue.longValue(), false);
        }
        return rowIndex;
    }

    /**
     * Creates the row when uriKey is not found and reuses the existing row otherwise, then
     * overwrites every column. A proxy already bound to a realm with the same canonical path
     * returns its row index with no writes.
     */
    public static long insertOrUpdate(Realm realm, ModelQuiz object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().f_3 != null && proxy.realmGet$proxyState().f_3.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                return proxy.realmGet$proxyState().d.p();
            }
        }
        Table table = realm.schema.getTable(ModelQuiz.class);
        long tableNativePtr = table.m;
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        ModelQuizColumnInfo columnInfo = (ModelQuizColumnInfo) schema.columnIndices.getColumnInfo(ModelQuiz.class);
        long pkColumnIndex = columnInfo.uriKeyColIndex;
        String primaryKeyValue = object.realmGet$uriKey();
        long existingRowIndex;
        if (primaryKeyValue == null) {
            existingRowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            existingRowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Example: with a key already stored at row 7, rowIndex is 7 and row 7 is overwritten;
        // with a new key, a fresh row is created with that key.
        long rowIndex = existingRowIndex == -1L ? OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue) : existingRowIndex;
        cache.put(object, rowIndex);
        String tagValue = object.realmGet$tag();
        if (tagValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tagColIndex, rowIndex, tagValue, false);
        } else {
            // Unlike insert, a null field writes an explicit null, so a value stored by an earlier
            // write is cleared rather than kept.
            Table.nativeSetNull(tableNativePtr, columnInfo.tagColIndex, rowIndex, false);
        }
        Number languageIdValue = object.realmGet$languageId();
        if (languageIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.languageIdColIndex, rowIndex, languageIdValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.languageIdColIndex, rowIndex, false);
        }
        String iconNameValue = object.realmGet$iconName();
        if (iconNameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconNameColIndex, rowIndex, iconNameValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconNameColIndex, rowIndex, false);
        }
        Number passingScoreValue = object.realmGet$passingScore();
        if (passingScoreValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.passingScoreColIndex, rowIndex, passingScoreValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.passingScoreColIndex, rowIndex, false);
        }
        Number eachQuestionScoreValue = object.realmGet$eachQuestionScore();
        if (eachQuestionScoreValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.eachQuestionScoreColIndex, rowIndex, eachQuestionScoreValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eachQuestionScoreColIndex, rowIndex, false);
        }

        // The OsList is opened on the target row before the source list is read, so its current
        // length decides between overwriting in place and rebuilding.
        OsList psQuizContentDataOsList = new OsList(table.o(rowIndex), columnInfo.psQuizContentDataColIndex);
        RealmList<InteractionContentData> psQuizContentDataList = object.realmGet$psQuizContentData();
        // Example: a row that holds 2 links and a source list of 2 items gets positions 0 and 1
        // replaced. With a source of 3 items, or a null source, the else branch empties the list,
        // and a null source leaves it empty.
        if (psQuizContentDataList != null && psQuizContentDataList.size() == psQuizContentDataOsList.c()) {
            // For lists of equal lengths, each element is set directly
            int objects = psQuizContentDataList.size();
            for (int i = 0; i < objects; i++) {
                InteractionContentData psQuizContentDataItem = psQuizContentDataList.get(i);
                Long cacheItemIndex = cache.get(psQuizContentDataItem);
                if (cacheItemIndex == null) {
                    // Items that are not cached are written with insertOrUpdate too, so linked
                    // rows that share a key are updated rather than duplicated.
                    cacheItemIndex = com_freeit_java_models_course_InteractionContentDataRealmProxy.insertOrUpdate(realm, psQuizContentDataItem, cache);
                }
                psQuizContentDataOsList.b(i, cacheItemIndex);
            }
        } else {
            // The list is emptied before the null check, so a null source list clears every link
            // on the row.
            OsList.nativeRemoveAll(psQuizContentDataOsList.h);
            if (psQuizContentDataList != null) {
                for (InteractionContentData psQuizContentDataItem : psQuizContentDataList) {
                    Long cacheItemIndex = cache.get(psQuizContentDataItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_freeit_java_models_course_InteractionContentDataRealmProxy.insertOrUpdate(realm, psQuizContentDataItem, cache);
                    }
                    long itemRowIndex = cacheItemIndex;
                    OsList.nativeAddRow(psQuizContentDataOsList.h, itemRowIndex);
                }
            }
        }

        Number quizStatusValue = object.realmGet$quizStatus();
        if (quizStatusValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.quizStatusColIndex, rowIndex, quizStatusValue.longValue(), false);
        } else {
            // A null quizStatus is stored as an explicit null, in the same way as the other
            // nullable Integer columns.
            Table.nativeSetNull(tableNativePtr, columnInfo.quizStatusColIndex, rowIndex, false);
        }
        Number totalQuestionValue = object.realmGet$totalQuestion();
        if (totalQuestionValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.totalQuestionColIndex, rowIndex, totalQuestionValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalQuestionColIndex, rowIndex, false);
        }
        Number scoreValue = object.realmGet$score();
        if (scoreValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.scoreColIndex, rowIndex, scoreValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.scoreColIndex, rowIndex, false);
        }
        return rowIndex;
    }

    @Override
    public String toString() {
        // An invalid object gives the fixed text and no column is read, so toString does not run
        // the accessors on it.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Nullable fields print as the literal null. Each getter is called twice, once for the
        // null check and once for the value.
        StringBuilder stringBuilder = new StringBuilder("ModelQuiz = proxy[");
        stringBuilder.append("{uriKey:");
        stringBuilder.append(realmGet$uriKey() != null ? realmGet$uriKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tag:");
        stringBuilder.append(realmGet$tag() != null ? realmGet$tag() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{languageId:");
        stringBuilder.append(realmGet$languageId() != null ? realmGet$languageId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconName:");
        stringBuilder.append(realmGet$iconName() != null ? realmGet$iconName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{passingScore:");
        stringBuilder.append(realmGet$passingScore() != null ? realmGet$passingScore() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eachQuestionScore:");
        stringBuilder.append(realmGet$eachQuestionScore() != null ? realmGet$eachQuestionScore() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{psQuizContentData:");
        // The list is shown by its size only, e.g. RealmList<InteractionContentData>[3], without
        // printing its items.
        stringBuilder.append("RealmList<InteractionContentData>[").append(realmGet$psQuizContentData().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quizStatus:");
        stringBuilder.append(realmGet$quizStatus() != null ? realmGet$quizStatus() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalQuestion:");
        stringBuilder.append(realmGet$totalQuestion() != null ? realmGet$totalQuestion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{score:");
        stringBuilder.append(realmGet$score() != null ? realmGet$score() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the realm's canonical path, the name of the row's table and the row index with the
     * 17/31 scheme. Two proxies on the same row of the same realm file therefore hash equally,
     * which matches equals below.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f_3.configuration.canonicalPath;
        String tableName = proxyState.d.h().m();
        long rowIndex = proxyState.d.p();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high and low halves; for an index
        // below 2^32, such as 5, the result is just 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact runtime classes, so a plain ModelQuiz never equals a proxy even when its
        // field values match.
        if (o == null || getClass() != o.getClass()) return false;

        com_freeit_java_models_course_ModelQuizRealmProxy aModelQuiz = (com_freeit_java_models_course_ModelQuizRealmProxy)o;

        String path = proxyState.f_3.configuration.canonicalPath;
        String otherPath = aModelQuiz.proxyState.f_3.configuration.canonicalPath;
        // Canonical path, then table name, then row index must all match; the first mismatch
        // returns false without reading the rest.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.d.h().m();
        String otherTableName = aModelQuiz.proxyState.d.h().m();
        //noinspection SimplifiableIfStatement
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.d.p() == aModelQuiz.proxyState.d.p();
    }

    /**
     * Built once, when the class is initialized, by the static block below; it is final, so it
     * never changes after that.
     */
    public static final OsObjectSchemaInfo schemaInfo;

    static {
        // Ten properties, which must agree with the count in the ModelQuizColumnInfo constructor.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ModelQuiz", 10, 0);
        // Properties are declared in the same order as the indices in ModelQuizColumnInfo; uriKey
        // is the key column looked up by copyOrUpdate, insert and insertOrUpdate.
        builder.b("uriKey", RealmFieldType.STRING, true, true, false);
        builder.b("tag", RealmFieldType.STRING, false, false, false);
        builder.b("languageId", RealmFieldType.INTEGER, false, false, false);
        builder.b("iconName", RealmFieldType.STRING, false, false, false);
        builder.b("passingScore", RealmFieldType.INTEGER, false, false, false);
        builder.b("eachQuestionScore", RealmFieldType.INTEGER, false, false, false);
        // The list property names InteractionContentData as its target class; its items are
        // handled by the InteractionContentData proxy's copyOrUpdate, insert and insertOrUpdate.
        builder.a("psQuizContentData", RealmFieldType.LIST, "InteractionContentData");
        builder.b("quizStatus", RealmFieldType.INTEGER, false, false, false);
        builder.b("totalQuestion", RealmFieldType.INTEGER, false, false, false);
        builder.b("score", RealmFieldType.INTEGER, false, false, false);
        schemaInfo = builder.d();
    }

}
