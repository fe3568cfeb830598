/*
 * Maps the InteractionContentData model onto a Realm table of 24 properties: twelve strings, three
 * Integer fields, seven primitive lists and two lists of links to QuestionData rows. Column keys
 * are resolved once per schema, and every accessor reads or writes the row held in proxyState
 * through them. The static methods move whole objects. insert and insertOrUpdate write objects not
 * yet in this Realm into new rows, copyOrUpdate wraps a built row in a new proxy, and
 * createDetachedCopy reads a managed object back into unmanaged form up to a depth limit. Linked
 * QuestionData elements go through that class's proxy, with a shared identity cache.
 */
package io.realm;

import com.freeit.java.models.course.InteractionContentData;
import com.freeit.java.models.course.QuestionData;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every realmGet$ and realmSet$ of the model is overridden to go through proxyState and columnInfo
 * instead of plain fields. An instance therefore depends on realm$injectObjectContext having given
 * it a realm, a row and column keys before any accessor runs.
 */
public class com_freeit_java_models_course_InteractionContentDataRealmProxy extends InteractionContentData
    implements RealmObjectProxy, com_freeit_java_models_course_InteractionContentDataRealmProxyInterface {

    /**
     * Holds one column key per model property plus the table key. Accessors and static writers
     * find columns only through these fields, so the field set must stay matched to the 24
     * properties declared in expectedObjectSchemaInfo.
     */
    public static final class InteractionContentDataColumnInfo extends ColumnInfo {
        public long uriKeyIndex;
        public long typeIndex;
        public long questionTextIndex;
        public long contentIndex;
        public long contentTypeIndex;
        public long fibTypeIndex;
        public long optionTypeIndex;
        public long tapOptionIndex;
        public long answerListIndex;
        public long correctExplanationIndex;
        public long incorrectExplanationIndex;
        public long answerTextIndex;
        public long questionDataIndex;
        public long optionIndex;
        public long answerPairsIndex;
        public long multiAnswerIndex;
        public long answerIndexIndex;
        public long lhsIndex;
        public long rhsIndex;
        public long componentDataIndex;
        public long passingScoreIndex;
        public long eachQuestionScoreIndex;
        public long codeIndex;
        public long outputIndex;
        /**
         * Read from objectSchemaInfo.a() in the constructor and handed to OsObjectBuilder in
         * copyOrUpdate; copy carries it over together with the column keys.
         */
        public long tableKey;

        /**
         * Looks up the InteractionContentData entry of schemaInfo and fills each key field by
         * property name. The 24 passed to super equals the number of a(...) calls below and the
         * count given to the schema builder, so keep all three in step when a property is added or
         * removed.
         */
        public InteractionContentDataColumnInfo(OsSchemaInfo schemaInfo) {
            super(24, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("InteractionContentData");
            // Each property name is passed twice; the result becomes the key that the matching
            // realmGet$ and realmSet$ pass to the row, and that the static writers pass to Table
            // and OsList calls.
            this.uriKeyIndex = a("uriKey", "uriKey", objectSchemaInfo);
            this.typeIndex = a("type", "type", objectSchemaInfo);
            this.questionTextIndex = a("questionText", "questionText", objectSchemaInfo);
            this.contentIndex = a("content", "content", objectSchemaInfo);
            this.contentTypeIndex = a("contentType", "contentType", objectSchemaInfo);
            this.fibTypeIndex = a("fibType", "fibType", objectSchemaInfo);
            this.optionTypeIndex = a("optionType", "optionType", objectSchemaInfo);
            this.tapOptionIndex = a("tapOption", "tapOption", objectSchemaInfo);
            this.answerListIndex = a("answerList", "answerList", objectSchemaInfo);
            this.correctExplanationIndex = a("correctExplanation", "correctExplanation", objectSchemaInfo);
            this.incorrectExplanationIndex = a("incorrectExplanation", "incorrectExplanation", objectSchemaInfo);
            this.answerTextIndex = a("answerText", "answerText", objectSchemaInfo);
            this.questionDataIndex = a("questionData", "questionData", objectSchemaInfo);
            this.optionIndex = a("option", "option", objectSchemaInfo);
            this.answerPairsIndex = a("answerPairs", "answerPairs", objectSchemaInfo);
            this.multiAnswerIndex = a("multiAnswer", "multiAnswer", objectSchemaInfo);
            this.answerIndexIndex = a("answerIndex", "answerIndex", objectSchemaInfo);
            this.lhsIndex = a("lhs", "lhs", objectSchemaInfo);
            this.rhsIndex = a("rhs", "rhs", objectSchemaInfo);
            this.componentDataIndex = a("componentData", "componentData", objectSchemaInfo);
            this.passingScoreIndex = a("passingScore", "passingScore", objectSchemaInfo);
            this.eachQuestionScoreIndex = a("eachQuestionScore", "eachQuestionScore", objectSchemaInfo);
            this.codeIndex = a("code", "code", objectSchemaInfo);
            this.outputIndex = a("output", "output", objectSchemaInfo);
            this.tableKey = objectSchemaInfo.a();
        }

        /**
         * Overwrites every key in rawDst with the one from rawSrc, tableKey included. Both
         * arguments must be InteractionContentDataColumnInfo, or the casts throw
         * ClassCastException. A field left out of this list would keep its old key in dst.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final InteractionContentDataColumnInfo src = (InteractionContentDataColumnInfo) rawSrc;
            final InteractionContentDataColumnInfo dst = (InteractionContentDataColumnInfo) rawDst;
            dst.uriKeyIndex = src.uriKeyIndex;
            dst.typeIndex = src.typeIndex;
            dst.questionTextIndex = src.questionTextIndex;
            dst.contentIndex = src.contentIndex;
            dst.contentTypeIndex = src.contentTypeIndex;
            dst.fibTypeIndex = src.fibTypeIndex;
            dst.optionTypeIndex = src.optionTypeIndex;
            dst.tapOptionIndex = src.tapOptionIndex;
            dst.answerListIndex = src.answerListIndex;
            dst.correctExplanationIndex = src.correctExplanationIndex;
            dst.incorrectExplanationIndex = src.incorrectExplanationIndex;
            dst.answerTextIndex = src.answerTextIndex;
            dst.questionDataIndex = src.questionDataIndex;
            dst.optionIndex = src.optionIndex;
            dst.answerPairsIndex = src.answerPairsIndex;
            dst.multiAnswerIndex = src.multiAnswerIndex;
            dst.answerIndexIndex = src.answerIndexIndex;
            dst.lhsIndex = src.lhsIndex;
            dst.rhsIndex = src.rhsIndex;
            dst.componentDataIndex = src.componentDataIndex;
            dst.passingScoreIndex = src.passingScoreIndex;
            dst.eachQuestionScoreIndex = src.eachQuestionScoreIndex;
            dst.codeIndex = src.codeIndex;
            dst.outputIndex = src.outputIndex;
            dst.tableKey = src.tableKey;
        }
    }

    /**
     * Schema this proxy expects for the InteractionContentData table; it is built once, when the
     * class is initialised, and never reassigned because it is final.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        // Declares the properties with the same names and in the same order as the column-info
        // constructor. Scalars use RealmFieldType.STRING or INTEGER, and primitive lists use
        // STRING_LIST or INTEGER_LIST.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("InteractionContentData", 24, 0);
        builder.b("uriKey", RealmFieldType.STRING, false, false, false);
        builder.b("type", RealmFieldType.STRING, false, false, false);
        builder.b("questionText", RealmFieldType.STRING, false, false, false);
        builder.b("content", RealmFieldType.STRING, false, false, false);
        builder.b("contentType", RealmFieldType.STRING, false, false, false);
        builder.b("fibType", RealmFieldType.STRING, false, false, false);
        builder.b("optionType", RealmFieldType.STRING, false, false, false);
        builder.c("tapOption", RealmFieldType.STRING_LIST, false);
        builder.c("answerList", RealmFieldType.INTEGER_LIST, false);
        builder.b("correctExplanation", RealmFieldType.STRING, false, false, false);
        builder.b("incorrectExplanation", RealmFieldType.STRING, false, false, false);
        builder.b("answerText", RealmFieldType.STRING, false, false, false);
        // questionData and componentData are the only link columns, both naming QuestionData as
        // target, which is why every static writer recurses into the QuestionData proxy for
        // exactly these two properties.
        builder.a("questionData", RealmFieldType.LIST, "QuestionData");
        builder.c("option", RealmFieldType.STRING_LIST, false);
        builder.c("answerPairs", RealmFieldType.STRING_LIST, false);
        builder.c("multiAnswer", RealmFieldType.INTEGER_LIST, false);
        builder.b("answerIndex", RealmFieldType.INTEGER, false, false, false);
        builder.c("lhs", RealmFieldType.STRING_LIST, false);
        builder.c("rhs", RealmFieldType.STRING_LIST, false);
        builder.a("componentData", RealmFieldType.LIST, "QuestionData");
        builder.b("passingScore", RealmFieldType.INTEGER, false, false, false);
        builder.b("eachQuestionScore", RealmFieldType.INTEGER, false, false, false);
        builder.b("code", RealmFieldType.STRING, false, false, false);
        builder.b("output", RealmFieldType.STRING, false, false, false);
        expectedObjectSchemaInfo = builder.d();
    }

    /**
     * Both stay null until realm$injectObjectContext fills them from the object context; every
     * accessor, hashCode and equals dereference proxyState, and the accessors also read
     * columnInfo.
     */
    public InteractionContentDataColumnInfo columnInfo;
    public ProxyState<InteractionContentData> proxyState;
    /**
     * Lazily built wrappers for the list columns, one per list property. Each is created on the
     * first realmGet$ call and returned on every later one; nothing in this class resets them, the
     * matching realmSet$ included.
     */
    public RealmList<String> tapOptionCache;
    public RealmList<Integer> answerListCache;
    public RealmList<QuestionData> questionDataCache;
    public RealmList<String> optionCache;
    public RealmList<String> answerPairsCache;
    public RealmList<Integer> multiAnswerCache;
    public RealmList<String> lhsCache;
    public RealmList<String> rhsCache;
    public RealmList<QuestionData> componentDataCache;

    /**
     * Calls proxyState.setConstructionFinished(), so proxyState must already be non-null when this
     * body runs; realm$injectObjectContext is the method in this class that assigns it, from the
     * context that copyOrUpdate fills beforehand.
     */
    public com_freeit_java_models_course_InteractionContentDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns at once if proxyState is already set, so the first context wins and later calls
     * change nothing. Otherwise it copies realm, row, column info, acceptDefaultValue and the
     * exclude list out of the object returned by BaseRealm.objectContext.get().
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast throws ClassCastException if the context carries column info of a different
        // model class.
        columnInfo = (InteractionContentDataColumnInfo) context.columnInfo;
        proxyState = new ProxyState<InteractionContentData>(this);
        // From here on proxyState.f_3 holds context.realm, proxyState.d the row, proxyState.g
        // acceptDefaultValue and proxyState.h the exclude list; every accessor below relies on
        // this mapping.
        proxyState.f_3 = context.realm;
        proxyState.d = context.row;
        proxyState.g = context.acceptDefaultValue;
        proxyState.h = context.excludeFields;
    }

    /**
     * Calls proxyState.f_3.c() before each read, then returns what proxyState.d.v gives for the
     * uriKey column; a column set to null by the setter's null branch comes back as null.
     */
    @Override
    public String realmGet$uriKey() {
        proxyState.f_3.c();
        return proxyState.d.v(columnInfo.uriKeyIndex);
    }

    /**
     * Has two paths. When proxyState.c is set, the value is written only if proxyState.g
     * (acceptDefaultValue) is true, and then through row.h() at key row.p() with a trailing true;
     * otherwise the call returns with nothing written. When proxyState.c is clear,
     * proxyState.f_3.c() runs first and the value goes straight to the row.
     */
    @Override
    public void realmSet$uriKey(String value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            Row row = proxyState.d;
            // Null and non-null values take different calls, w for null and x for a string, so x
            // never receives null.
            if (value == null) {
                row.h().w(columnInfo.uriKeyIndex, row.p(), true);
            } else {
                row.h().x(columnInfo.uriKeyIndex, row.p(), value, true);
            }
            return;
        }
        proxyState.f_3.c();
        // On the direct path null goes to d.l and returns before d.e, so d.e also never receives
        // null.
        if (value == null) {
            proxyState.d.l(columnInfo.uriKeyIndex);
            return;
        }
        proxyState.d.e(columnInfo.uriKeyIndex, value);
    }

    /**
     * Reads the type column of the row in proxyState.d with the key resolved in the column-info
     * constructor.
     */
    @Override
    public String realmGet$type() {
        proxyState.f_3.c();
        return proxyState.d.v(columnInfo.typeIndex);
    }

    /**
     * Same two-path write as realmSet$uriKey on the type column; with proxyState.c set and
     * acceptDefaultValue false, null and non-null values alike leave the column untouched.
     */
    @Override
    public void realmSet$type(String value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            Row row = proxyState.d;
            if (value == null) {
                row.h().w(columnInfo.typeIndex, row.p(), true);
            } else {
                row.h().x(columnInfo.typeIndex, row.p(), value, true);
            }
            return;
        }
        proxyState.f_3.c();
        if (value == null) {
            proxyState.d.l(columnInfo.typeIndex);
            return;
        }
        proxyState.d.e(columnInfo.typeIndex, value);
    }

    /**
     * Reads questionText after the same proxyState.f_3.c() call every getter makes; the result may
     * be null.
     */
    @Override
    public String realmGet$questionText() {
        proxyState.f_3.c();
        return proxyState.d.v(columnInfo.questionTextIndex);
    }

    /**
     * When proxyState.c is set the method returns after the deferred write, so the direct-path
     * calls below never run for the same value.
     */
    @Override
    public void realmSet$questionText(String value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            Row row = proxyState.d;
            if (value == null) {
                row.h().w(columnInfo.questionTextIndex, row.p(), true);
            } else {
                row.h().x(columnInfo.questionTextIndex, row.p(), value, true);
            }
            return;
        }
        proxyState.f_3.c();
        if (value == null) {
            proxyState.d.l(columnInfo.questionTextIndex);
            return;
        }
        proxyState.d.e(columnInfo.questionTextIndex, value);
    }

    /**
     * Reads the content column; no conversion is applied, so the string comes back exactly as the
     * last setter wrote it.
     */
    @Override
    public String realmGet$content() {
        proxyState.f_3.c();
        return proxyState.d.v(columnInfo.contentIndex);
    }

    /**
     * Any string, the empty one included, is stored as given; only null is routed to a separate
     * call on either path.
     */
    @Override
    public void realmSet$content(String value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            Row row = proxyState.d;
            if (value == null) {
                row.h().w(columnInfo.contentIndex, row.p(), true);
            } else {
                row.h().x(columnInfo.contentIndex, row.p(), value, true);
            }
            return;
        }
        proxyState.f_3.c();
        if (value == null) {
            proxyState.d.l(columnInfo.contentIndex);
            return;
        }
        proxyState.d.e(columnInfo.contentIndex, value);
    }

    /**
     * Reads contentType from the row; like the other string getters it does not consult the
     * exclude list or acceptDefaultValue.
     */
    @Override
    public String realmGet$contentType() {
        proxyState.f_3.c();
        return proxyState.d.v(columnInfo.contentTypeIndex);
    }

    /**
     * On the proxyState.c path with acceptDefaultValue true, null marks the column through w and
     * any other string is stored through x, both at key row.p().
     */
    @Override
    public void realmSet$contentType(String value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            Row row = proxyState.d;
            if (value == null) {
                row.h().w(columnInfo.contentTypeIndex, row.p(), true);
            } else {
                row.h().x(columnInfo.contentTypeIndex, row.p(), value, true);
            }
            return;
        }
        proxyState.f_3.c();
        if (value == null) {
            proxyState.d.l(columnInfo.contentTypeIndex);
            return;
        }
        proxyState.d.e(columnInfo.contentTypeIndex, value);
    }

    /**
     * Reads fibType from the row in proxyState.d.
     */
    @Override
    public String realmGet$fibType() {
        proxyState.f_3.c();
        return proxyState.d.v(columnInfo.fibTypeIndex);
    }

    /**
     * Nothing here checks the exclude list in proxyState.h; only the list setters consult it, so
     * naming fibType there has no effect on this method.
     */
    @Override
    public void realmSet$fibType(String value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            Row row = proxyState.d;
            if (value == null) {
                row.h().w(columnInfo.fibTypeIndex, row.p(), true);
            } else {
                row.h().x(columnInfo.fibTypeIndex, row.p(), value, true);
            }
            return;
        }
        proxyState.f_3.c();
        if (value == null) {
            proxyState.d.l(columnInfo.fibTypeIndex);
            return;
        }
        proxyState.d.e(columnInfo.fibTypeIndex, value);
    }

    /**
     * Reads optionType from the row in proxyState.d.
     */
    @Override
    public String realmGet$optionType() {
        proxyState.f_3.c();
        return proxyState.d.v(columnInfo.optionTypeIndex);
    }

    /**
     * The direct path runs proxyState.f_3.c() before writing, while the proxyState.c path does not
     * call it at all.
     */
    @Override
    public void realmSet$optionType(String value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            Row row = proxyState.d;
            if (value == null) {
                row.h().w(columnInfo.optionTypeIndex, row.p(), true);
            } else {
                row.h().x(columnInfo.optionTypeIndex, row.p(), value, true);
            }
            return;
        }
        proxyState.f_3.c();
        if (value == null) {
            proxyState.d.l(columnInfo.optionTypeIndex);
            return;
        }
        proxyState.d.e(columnInfo.optionTypeIndex, value);
    }

    /**
     * Builds the RealmList once over the STRING_LIST column obtained from proxyState.d.C and keeps
     * it in tapOptionCache, so repeated calls return the same instance. proxyState.f_3.c() still
     * runs on every call, before the cache is consulted.
     */
    @Override
    public RealmList<String> realmGet$tapOption() {
        proxyState.f_3.c();
        // use the cached value if available
        if (tapOptionCache != null) {
            return tapOptionCache;
        } else {
            OsList osList = proxyState.d.C(columnInfo.tapOptionIndex, RealmFieldType.STRING_LIST);
            tapOptionCache = new RealmList<String>(String.class, osList, proxyState.f_3);
            return tapOptionCache;
        }
    }

    /**
     * Unlike the scalar setters, with proxyState.c set this falls through to the same write as the
     * direct path, unless acceptDefaultValue is false or tapOption is in the exclude list. The
     * column is emptied, then each element is appended in order.
     */
    @Override
    public void realmSet$tapOption(RealmList<String> value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            if (proxyState.h.contains("tapOption")) {
                return;
            }
        }
        proxyState.f_3.c();
        OsList osList = proxyState.d.C(columnInfo.tapOptionIndex, RealmFieldType.STRING_LIST);
        // Clearing comes first, so a null value still replaces the previous contents with an empty
        // list.
        OsList.nativeRemoveAll(osList.h);
        if (value == null) {
            return;
        }
        // Elements are appended in the list's iteration order and a null element becomes a null
        // entry; for example ["b", null] is stored as "b" followed by null.
        for (String linkedObject : value) {
            if (linkedObject == null) {
                OsList.nativeAddNull(osList.h);
            } else {
                OsList.nativeAddString(osList.h, linkedObject);
            }
        }
    }

    /**
     * Same lazy wrapper as tapOption, but over the INTEGER_LIST column and typed with
     * Integer.class; it is cached in answerListCache.
     */
    @Override
    public RealmList<Integer> realmGet$answerList() {
        proxyState.f_3.c();
        // use the cached value if available
        if (answerListCache != null) {
            return answerListCache;
        } else {
            OsList osList = proxyState.d.C(columnInfo.answerListIndex, RealmFieldType.INTEGER_LIST);
            answerListCache = new RealmList<Integer>(Integer.class, osList, proxyState.f_3);
            return answerListCache;
        }
    }

    /**
     * Same guard and clear-then-append write as realmSet$tapOption, on the answerList column; a
     * null list leaves it empty after the clear.
     */
    @Override
    public void realmSet$answerList(RealmList<Integer> value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            if (proxyState.h.contains("answerList")) {
                return;
            }
        }
        proxyState.f_3.c();
        OsList osList = proxyState.d.C(columnInfo.answerListIndex, RealmFieldType.INTEGER_LIST);
        OsList.nativeRemoveAll(osList.h);
        if (value == null) {
            return;
        }
        // longValue() widens each Integer, so for example -1 is stored as the long -1; nothing can
        // overflow on the way in, and null elements are stored as null entries.
        for (Integer linkedObject : value) {
            if (linkedObject == null) {
                OsList.nativeAddNull(osList.h);
            } else {
                OsList.nativeAddLong(osList.h, linkedObject.longValue());
            }
        }
    }

    /**
     * Reads correctExplanation from the row in proxyState.d.
     */
    @Override
    public String realmGet$correctExplanation() {
        proxyState.f_3.c();
        return proxyState.d.v(columnInfo.correctExplanationIndex);
    }

    /**
     * row is taken from proxyState.d and its key from row.p(), the same value the static writers
     * cache as the row key of a proxy of this Realm.
     */
    @Override
    public void realmSet$correctExplanation(String value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            Row row = proxyState.d;
            if (value == null) {
                row.h().w(columnInfo.correctExplanationIndex, row.p(), true);
            } else {
                row.h().x(columnInfo.correctExplanationIndex, row.p(), value, true);
            }
            return;
        }
        proxyState.f_3.c();
        if (value == null) {
            proxyState.d.l(columnInfo.correctExplanationIndex);
            return;
        }
        proxyState.d.e(columnInfo.correctExplanationIndex, value);
    }

    /**
     * Reads incorrectExplanation from the row in proxyState.d.
     */
    @Override
    public String realmGet$incorrectExplanation() {
        proxyState.f_3.c();
        return proxyState.d.v(columnInfo.incorrectExplanationIndex);
    }

    /**
     * Same two paths as the other string setters; whether the deferred path writes at all depends
     * only on acceptDefaultValue, not on the exclude list.
     */
    @Override
    public void realmSet$incorrectExplanation(String value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            Row row = proxyState.d;
            if (value == null) {
                row.h().w(columnInfo.incorrectExplanationIndex, row.p(), true);
            } else {
                row.h().x(columnInfo.incorrectExplanationIndex, row.p(), value, true);
            }
            return;
        }
        proxyState.f_3.c();
        if (value == null) {
            proxyState.d.l(columnInfo.incorrectExplanationIndex);
            return;
        }
        proxyState.d.e(columnInfo.incorrectExplanationIndex, value);
    }

    /**
     * Reads answerText from the row in proxyState.d.
     */
    @Override
    public String realmGet$answerText() {
        proxyState.f_3.c();
        return proxyState.d.v(columnInfo.answerTextIndex);
    }

    /**
     * Like the other string setters it applies no validation of its own; the only branch on the
     * value is the null test.
     */
    @Override
    public void realmSet$answerText(String value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            Row row = proxyState.d;
            if (value == null) {
                row.h().w(columnInfo.answerTextIndex, row.p(), true);
            } else {
                row.h().x(columnInfo.answerTextIndex, row.p(), value, true);
            }
            return;
        }
        proxyState.f_3.c();
        if (value == null) {
            proxyState.d.l(columnInfo.answerTextIndex);
            return;
        }
        proxyState.d.e(columnInfo.answerTextIndex, value);
    }

    /**
     * The link list comes from proxyState.d.y with only the column key, unlike the primitive
     * lists, which also pass a RealmFieldType. The wrapper is created with QuestionData.class and
     * kept in questionDataCache.
     */
    @Override
    public RealmList<QuestionData> realmGet$questionData() {
        proxyState.f_3.c();
        // use the cached value if available
        if (questionDataCache != null) {
            return questionDataCache;
        } else {
            OsList osList = proxyState.d.y(columnInfo.questionDataIndex);
            questionDataCache = new RealmList<QuestionData>(QuestionData.class, osList, proxyState.f_3);
            return questionDataCache;
        }
    }

    /**
     * Replaces the links in questionData with the rows behind value. Each element must be non-null
     * and implement RealmObjectProxy, because its row key is read through
     * ((RealmObjectProxy) item).realmGet$proxyState().d.p().
     */
    @Override
    public void realmSet$questionData(RealmList<QuestionData> value) {
        // With proxyState.c set, the method returns when acceptDefaultValue is false or
        // questionData is excluded. Otherwise an unmanaged list is rebuilt with managed elements
        // and then passes through the same link write as the direct path.
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            if (proxyState.h.contains("questionData")) {
                return;
            }
            // Copy unmanaged elements of an unmanaged list into the Realm
            if (value != null && !value.isManaged()) {
                // This cast requires proxyState.f_3 to be a Realm whenever proxyState.c is set on
                // this path.
                Realm realm = (Realm) proxyState.f_3;
                RealmList<QuestionData> original = value;
                // The caller's list is left unchanged. value now refers to a new list holding, in
                // the same order, realm.copyToRealm results for unmanaged items and the original
                // references for managed or null ones.
                value = new RealmList<QuestionData>();
                for (QuestionData item : original) {
                    if (item != null && !RealmObject.isManaged(item)) {
                        value.add(realm.copyToRealm(item));
                    } else {
                        value.add(item);
                    }
                }
            }
        }

        proxyState.f_3.c();
        OsList osList = proxyState.d.y(columnInfo.questionDataIndex);
        // Example: three current links and a three-element value take this branch and overwrite
        // positions 0 to 2 with osList.b, while a two-element value takes the clear-and-append
        // branch. A null value never enters here because of the value != null test.
        if (value != null && value.size() == osList.c()) {
            // Lists of equal length: set each element in place
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                QuestionData linkedObject = value.get(i);
                // Each element goes through proxyState.checkValidObject before its row key is read.
                proxyState.checkValidObject(linkedObject);
                osList.b(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().d.p());
            }
        } else {
            // Otherwise clear the list and re-populate it
            OsList.nativeRemoveAll(osList.h);
            // A null value stops right after the clear, so the row ends with no questionData
            // links.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                QuestionData linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // nativeAddRow appends, so the links end up in the order of value.
                OsList.nativeAddRow(osList.h, ((RealmObjectProxy) linkedObject).realmGet$proxyState().d.p());
            }
        }
    }

    /**
     * Lazy wrapper over the option STRING_LIST column, cached in optionCache after the first call.
     */
    @Override
    public RealmList<String> realmGet$option() {
        proxyState.f_3.c();
        // use the cached value if available
        if (optionCache != null) {
            return optionCache;
        } else {
            OsList osList = proxyState.d.C(columnInfo.optionIndex, RealmFieldType.STRING_LIST);
            optionCache = new RealmList<String>(String.class, osList, proxyState.f_3);
            return optionCache;
        }
    }

    /**
     * Clears the option column and appends value's strings in order, nulls as null entries;
     * excluded or non-accepted writes on the proxyState.c path return before the clear.
     */
    @Override
    public void realmSet$option(RealmList<String> value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            if (proxyState.h.contains("option")) {
                return;
            }
        }
        proxyState.f_3.c();
        OsList osList = proxyState.d.C(columnInfo.optionIndex, RealmFieldType.STRING_LIST);
        OsList.nativeRemoveAll(osList.h);
        if (value == null) {
            return;
        }
        for (String linkedObject : value) {
            if (linkedObject == null) {
                OsList.nativeAddNull(osList.h);
            } else {
                OsList.nativeAddString(osList.h, linkedObject);
            }
        }
    }

    /**
     * Lazy wrapper over the answerPairs STRING_LIST column, cached in answerPairsCache after the
     * first call.
     */
    @Override
    public RealmList<String> realmGet$answerPairs() {
        proxyState.f_3.c();
        // use the cached value if available
        if (answerPairsCache != null) {
            return answerPairsCache;
        } else {
            OsList osList = proxyState.d.C(columnInfo.answerPairsIndex, RealmFieldType.STRING_LIST);
            answerPairsCache = new RealmList<String>(String.class, osList, proxyState.f_3);
            return answerPairsCache;
        }
    }

    /**
     * Same clear-then-append write as realmSet$option, on the answerPairs column; a null value
     * ends with an empty list.
     */
    @Override
    public void realmSet$answerPairs(RealmList<String> value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            if (proxyState.h.contains("answerPairs")) {
                return;
            }
        }
        proxyState.f_3.c();
        OsList osList = proxyState.d.C(columnInfo.answerPairsIndex, RealmFieldType.STRING_LIST);
        OsList.nativeRemoveAll(osList.h);
        if (value == null) {
            return;
        }
        for (String linkedObject : value) {
            if (linkedObject == null) {
                OsList.nativeAddNull(osList.h);
            } else {
                OsList.nativeAddString(osList.h, linkedObject);
            }
        }
    }

    /**
     * Lazy wrapper over the multiAnswer INTEGER_LIST column, typed with Integer.class and cached
     * in multiAnswerCache.
     */
    @Override
    public RealmList<Integer> realmGet$multiAnswer() {
        proxyState.f_3.c();
        // use the cached value if available
        if (multiAnswerCache != null) {
            return multiAnswerCache;
        } else {
            OsList osList = proxyState.d.C(columnInfo.multiAnswerIndex, RealmFieldType.INTEGER_LIST);
            multiAnswerCache = new RealmList<Integer>(Integer.class, osList, proxyState.f_3);
            return multiAnswerCache;
        }
    }

    /**
     * Same clear-then-append write as realmSet$answerList; each Integer is stored through
     * longValue() and a null element as a null entry.
     */
    @Override
    public void realmSet$multiAnswer(RealmList<Integer> value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            if (proxyState.h.contains("multiAnswer")) {
                return;
            }
        }
        proxyState.f_3.c();
        OsList osList = proxyState.d.C(columnInfo.multiAnswerIndex, RealmFieldType.INTEGER_LIST);
        OsList.nativeRemoveAll(osList.h);
        if (value == null) {
            return;
        }
        for (Integer linkedObject : value) {
            if (linkedObject == null) {
                OsList.nativeAddNull(osList.h);
            } else {
                OsList.nativeAddLong(osList.h, linkedObject.longValue());
            }
        }
    }

    /**
     * Returns null when proxyState.d.D is true for the column; otherwise the value from d.u is
     * narrowed by an int cast. Values written through this class all come from an Integer, so they
     * fit that cast unchanged.
     */
    @Override
    public Integer realmGet$answerIndex() {
        proxyState.f_3.c();
        if (proxyState.d.D(columnInfo.answerIndexIndex)) {
            return null;
        }
        return (int) proxyState.d.u(columnInfo.answerIndexIndex);
    }

    /**
     * Same two paths as the string setters, but a non-null value goes through row.h().v on the
     * deferred path and d.z on the direct path; null uses the same w and l calls as the strings.
     */
    @Override
    public void realmSet$answerIndex(Integer value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            Row row = proxyState.d;
            if (value == null) {
                row.h().w(columnInfo.answerIndexIndex, row.p(), true);
            } else {
                // intValue() is passed here while the static writers pass longValue(); for one
                // Integer both carry the same number.
                row.h().v(columnInfo.answerIndexIndex, row.p(), value.intValue(), true);
            }
            return;
        }
        proxyState.f_3.c();
        if (value == null) {
            proxyState.d.l(columnInfo.answerIndexIndex);
            return;
        }
        proxyState.d.z(columnInfo.answerIndexIndex, value.intValue());
    }

    /**
     * Lazy wrapper over the lhs STRING_LIST column, cached in lhsCache after the first call.
     */
    @Override
    public RealmList<String> realmGet$lhs() {
        proxyState.f_3.c();
        // use the cached value if available
        if (lhsCache != null) {
            return lhsCache;
        } else {
            OsList osList = proxyState.d.C(columnInfo.lhsIndex, RealmFieldType.STRING_LIST);
            lhsCache = new RealmList<String>(String.class, osList, proxyState.f_3);
            return lhsCache;
        }
    }

    /**
     * Clears lhs and appends the new strings in order; with proxyState.c set, the write is skipped
     * when acceptDefaultValue is false or lhs is excluded.
     */
    @Override
    public void realmSet$lhs(RealmList<String> value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            if (proxyState.h.contains("lhs")) {
                return;
            }
        }
        proxyState.f_3.c();
        OsList osList = proxyState.d.C(columnInfo.lhsIndex, RealmFieldType.STRING_LIST);
        OsList.nativeRemoveAll(osList.h);
        if (value == null) {
            return;
        }
        for (String linkedObject : value) {
            if (linkedObject == null) {
                OsList.nativeAddNull(osList.h);
            } else {
                OsList.nativeAddString(osList.h, linkedObject);
            }
        }
    }

    /**
     * Lazy wrapper over the rhs STRING_LIST column, cached in rhsCache after the first call.
     */
    @Override
    public RealmList<String> realmGet$rhs() {
        proxyState.f_3.c();
        // use the cached value if available
        if (rhsCache != null) {
            return rhsCache;
        } else {
            OsList osList = proxyState.d.C(columnInfo.rhsIndex, RealmFieldType.STRING_LIST);
            rhsCache = new RealmList<String>(String.class, osList, proxyState.f_3);
            return rhsCache;
        }
    }

    /**
     * Same clear-then-append write as realmSet$lhs, on the rhs column; null elements are kept as
     * null entries.
     */
    @Override
    public void realmSet$rhs(RealmList<String> value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            if (proxyState.h.contains("rhs")) {
                return;
            }
        }
        proxyState.f_3.c();
        OsList osList = proxyState.d.C(columnInfo.rhsIndex, RealmFieldType.STRING_LIST);
        OsList.nativeRemoveAll(osList.h);
        if (value == null) {
            return;
        }
        for (String linkedObject : value) {
            if (linkedObject == null) {
                OsList.nativeAddNull(osList.h);
            } else {
                OsList.nativeAddString(osList.h, linkedObject);
            }
        }
    }

    /**
     * Lazy wrapper over the componentData link column, obtained from proxyState.d.y and cached in
     * componentDataCache.
     */
    @Override
    public RealmList<QuestionData> realmGet$componentData() {
        proxyState.f_3.c();
        // use the cached value if available
        if (componentDataCache != null) {
            return componentDataCache;
        } else {
            OsList osList = proxyState.d.y(columnInfo.componentDataIndex);
            componentDataCache = new RealmList<QuestionData>(QuestionData.class, osList, proxyState.f_3);
            return componentDataCache;
        }
    }

    /**
     * Follows realmSet$questionData step for step on the componentData column: the same guards on
     * the proxyState.c path, the same copy of unmanaged elements, and the same choice between
     * in-place overwrite and clear-and-append.
     */
    @Override
    public void realmSet$componentData(RealmList<QuestionData> value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            if (proxyState.h.contains("componentData")) {
                return;
            }
            // Copy unmanaged elements of an unmanaged list into the Realm
            if (value != null && !value.isManaged()) {
                // proxyState.f_3 is cast to Realm for copyToRealm; a realm of another BaseRealm
                // subclass would make this cast throw ClassCastException.
                Realm realm = (Realm) proxyState.f_3;
                RealmList<QuestionData> original = value;
                // value is redirected to a fresh list, so the caller's componentData list keeps
                // its unmanaged elements; only the copies are linked.
                value = new RealmList<QuestionData>();
                for (QuestionData item : original) {
                    if (item != null && !RealmObject.isManaged(item)) {
                        value.add(realm.copyToRealm(item));
                    } else {
                        value.add(item);
                    }
                }
            }
        }

        proxyState.f_3.c();
        OsList osList = proxyState.d.y(columnInfo.componentDataIndex);
        // Sizes equal: each position i is overwritten with the row key of element i; any other
        // size, or null, goes to the clear branch.
        if (value != null && value.size() == osList.c()) {
            // Lists of equal length: set each element in place
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                QuestionData linkedObject = value.get(i);
                // checkValidObject runs before the cast to RealmObjectProxy, so each element is
                // checked before its row key is read.
                proxyState.checkValidObject(linkedObject);
                osList.b(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().d.p());
            }
        } else {
            // Otherwise clear the list and re-populate it
            OsList.nativeRemoveAll(osList.h);
            // Returns with the list cleared when value is null, leaving no componentData links.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                QuestionData linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Appends in the order of value, after every element has passed checkValidObject.
                OsList.nativeAddRow(osList.h, ((RealmObjectProxy) linkedObject).realmGet$proxyState().d.p());
            }
        }
    }

    /**
     * Same null test and int cast as realmGet$answerIndex, on the passingScore column.
     */
    @Override
    public Integer realmGet$passingScore() {
        proxyState.f_3.c();
        if (proxyState.d.D(columnInfo.passingScoreIndex)) {
            return null;
        }
        return (int) proxyState.d.u(columnInfo.passingScoreIndex);
    }

    /**
     * Same two-path integer write as realmSet$answerIndex; null marks the column null rather than
     * storing zero.
     */
    @Override
    public void realmSet$passingScore(Integer value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            Row row = proxyState.d;
            if (value == null) {
                row.h().w(columnInfo.passingScoreIndex, row.p(), true);
            } else {
                row.h().v(columnInfo.passingScoreIndex, row.p(), value.intValue(), true);
            }
            return;
        }
        proxyState.f_3.c();
        if (value == null) {
            proxyState.d.l(columnInfo.passingScoreIndex);
            return;
        }
        proxyState.d.z(columnInfo.passingScoreIndex, value.intValue());
    }

    /**
     * Same null test and int cast as realmGet$answerIndex, on the eachQuestionScore column.
     */
    @Override
    public Integer realmGet$eachQuestionScore() {
        proxyState.f_3.c();
        if (proxyState.d.D(columnInfo.eachQuestionScoreIndex)) {
            return null;
        }
        return (int) proxyState.d.u(columnInfo.eachQuestionScoreIndex);
    }

    /**
     * Same two-path integer write as realmSet$passingScore, on the eachQuestionScore column.
     */
    @Override
    public void realmSet$eachQuestionScore(Integer value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            Row row = proxyState.d;
            if (value == null) {
                row.h().w(columnInfo.eachQuestionScoreIndex, row.p(), true);
            } else {
                row.h().v(columnInfo.eachQuestionScoreIndex, row.p(), value.intValue(), true);
            }
            return;
        }
        proxyState.f_3.c();
        if (value == null) {
            proxyState.d.l(columnInfo.eachQuestionScoreIndex);
            return;
        }
        proxyState.d.z(columnInfo.eachQuestionScoreIndex, value.intValue());
    }

    /**
     * Reads code from the row in proxyState.d.
     */
    @Override
    public String realmGet$code() {
        proxyState.f_3.c();
        return proxyState.d.v(columnInfo.codeIndex);
    }

    /**
     * Identical in shape to realmSet$uriKey; only the column key, columnInfo.codeIndex, differs.
     */
    @Override
    public void realmSet$code(String value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            Row row = proxyState.d;
            if (value == null) {
                row.h().w(columnInfo.codeIndex, row.p(), true);
            } else {
                row.h().x(columnInfo.codeIndex, row.p(), value, true);
            }
            return;
        }
        proxyState.f_3.c();
        if (value == null) {
            proxyState.d.l(columnInfo.codeIndex);
            return;
        }
        proxyState.d.e(columnInfo.codeIndex, value);
    }

    /**
     * Reads output from the row in proxyState.d.
     */
    @Override
    public String realmGet$output() {
        proxyState.f_3.c();
        return proxyState.d.v(columnInfo.outputIndex);
    }

    /**
     * Identical in shape to realmSet$uriKey on the output column.
     */
    @Override
    public void realmSet$output(String value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            Row row = proxyState.d;
            if (value == null) {
                row.h().w(columnInfo.outputIndex, row.p(), true);
            } else {
                row.h().x(columnInfo.outputIndex, row.p(), value, true);
            }
            return;
        }
        proxyState.f_3.c();
        if (value == null) {
            proxyState.d.l(columnInfo.outputIndex);
            return;
        }
        proxyState.d.e(columnInfo.outputIndex, value);
    }

    /**
     * Writes one object into a new row and returns its key. A proxy whose realm has realm's
     * canonical path is returned by its row key with nothing written. Otherwise a row is created
     * and recorded in cache, then every property is set explicitly: nulls through nativeSetNull,
     * primitive lists cleared and refilled. The object itself is not looked up in cache, so
     * passing the same unmanaged object twice creates two rows.
     */
    public static long insertOrUpdate(Realm realm, InteractionContentData object, Map<RealmModel, Long> cache) {
        // Path equality, not instance identity, decides the early return; a proxy whose realm is
        // null or lives in another file falls through and is copied into a new row like an
        // unmanaged object.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().f_3 != null && ((RealmObjectProxy) object).realmGet$proxyState().f_3.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().d.p();
        }
        Table table = realm.schema.getTable(InteractionContentData.class);
        long tableNativePtr = table.m;
        RealmSchema realmSchema = realm.schema;
        realmSchema.checkIndices();
        InteractionContentDataColumnInfo columnInfo = (InteractionContentDataColumnInfo) realmSchema.columnIndices.getColumnInfo(InteractionContentData.class);
        // The key is cached before any field or list is written, so lookups later in the same call
        // chain, such as the cache.get calls for linked elements below, can already find this
        // object.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$uriKey = object.realmGet$uriKey();
        if (realmGet$uriKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uriKeyIndex, objKey, realmGet$uriKey, false);
        } else {
            // Nulls are written explicitly here, whereas insert skips null values and leaves the
            // new row's column as it was created.
            Table.nativeSetNull(tableNativePtr, columnInfo.uriKeyIndex, objKey, false);
        }
        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, objKey, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, objKey, false);
        }
        String realmGet$questionText = object.realmGet$questionText();
        if (realmGet$questionText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.questionTextIndex, objKey, realmGet$questionText, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.questionTextIndex, objKey, false);
        }
        String realmGet$content = object.realmGet$content();
        if (realmGet$content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, objKey, realmGet$content, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contentIndex, objKey, false);
        }
        String realmGet$contentType = object.realmGet$contentType();
        if (realmGet$contentType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentTypeIndex, objKey, realmGet$contentType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contentTypeIndex, objKey, false);
        }
        String realmGet$fibType = object.realmGet$fibType();
        if (realmGet$fibType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fibTypeIndex, objKey, realmGet$fibType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fibTypeIndex, objKey, false);
        }
        String realmGet$optionType = object.realmGet$optionType();
        if (realmGet$optionType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.optionTypeIndex, objKey, realmGet$optionType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.optionTypeIndex, objKey, false);
        }

        // Each primitive list is built from table.o(objKey) and the column key, cleared, then
        // filled with the model's elements in order; a model returning null leaves the column
        // empty.
        OsList osList0 = new OsList(table.o(objKey), columnInfo.tapOptionIndex);
        OsList.nativeRemoveAll(osList0.h);
        RealmList<String> tapOptionList = object.realmGet$tapOption();
        if (tapOptionList != null) {
            for (String tapOptionItem : tapOptionList) {
                if (tapOptionItem == null) {
                    OsList.nativeAddNull(osList0.h);
                } else {
                    OsList.nativeAddString(osList0.h, tapOptionItem);
                }
            }
        }
        OsList osList1 = new OsList(table.o(objKey), columnInfo.answerListIndex);
        OsList.nativeRemoveAll(osList1.h);
        RealmList<Integer> answerListList = object.realmGet$answerList();
        if (answerListList != null) {
            for (Integer answerListItem : answerListList) {
                if (answerListItem == null) {
                    OsList.nativeAddNull(osList1.h);
                } else {
                    OsList.nativeAddLong(osList1.h, answerListItem.longValue());
                }
            }
        }
        String realmGet$correctExplanation = object.realmGet$correctExplanation();
        if (realmGet$correctExplanation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.correctExplanationIndex, objKey, realmGet$correctExplanation, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.correctExplanationIndex, objKey, false);
        }
        String realmGet$incorrectExplanation = object.realmGet$incorrectExplanation();
        if (realmGet$incorrectExplanation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.incorrectExplanationIndex, objKey, realmGet$incorrectExplanation, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.incorrectExplanationIndex, objKey, false);
        }
        String realmGet$answerText = object.realmGet$answerText();
        if (realmGet$answerText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answerTextIndex, objKey, realmGet$answerText, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.answerTextIndex, objKey, false);
        }

        // The key for each linked QuestionData comes from cache when that element was already
        // written in this call chain, otherwise from QuestionDataRealmProxy.insertOrUpdate, which
        // receives the same cache.
        OsList osList9 = new OsList(table.o(objKey), columnInfo.questionDataIndex);
        RealmList<QuestionData> questionDataList = object.realmGet$questionData();
        // Equal sizes overwrite position i with element i's key through osList9.b; a null list or
        // a different size clears the links and appends every key, and only the null case ends
        // empty.
        if (questionDataList != null && questionDataList.size() == osList9.c()) {
            // For lists of equal lengths, set each element directly
            int objects = questionDataList.size();
            for (int i = 0; i < objects; i++) {
                QuestionData questionDataItem = questionDataList.get(i);
                Long cacheItemIndexQuestionData = cache.get(questionDataItem);
                if (cacheItemIndexQuestionData == null) {
                    cacheItemIndexQuestionData = com_freeit_java_models_course_QuestionDataRealmProxy.insertOrUpdate(realm, questionDataItem, cache);
                }
                osList9.b(i, cacheItemIndexQuestionData);
            }
        } else {
            // Otherwise, clear the list and re-populate it with an entire new list
            OsList.nativeRemoveAll(osList9.h);
            if (questionDataList != null) {
                for (QuestionData questionDataItem : questionDataList) {
                    Long cacheItemIndexQuestionData = cache.get(questionDataItem);
                    if (cacheItemIndexQuestionData == null) {
                        cacheItemIndexQuestionData = com_freeit_java_models_course_QuestionDataRealmProxy.insertOrUpdate(realm, questionDataItem, cache);
                    }
                    OsList.nativeAddRow(osList9.h, cacheItemIndexQuestionData);
                }
            }
        }

        OsList osList10 = new OsList(table.o(objKey), columnInfo.optionIndex);
        OsList.nativeRemoveAll(osList10.h);
        RealmList<String> optionList = object.realmGet$option();
        if (optionList != null) {
            for (String optionItem : optionList) {
                if (optionItem == null) {
                    OsList.nativeAddNull(osList10.h);
                } else {
                    OsList.nativeAddString(osList10.h, optionItem);
                }
            }
        }
        OsList osList11 = new OsList(table.o(objKey), columnInfo.answerPairsIndex);
        OsList.nativeRemoveAll(osList11.h);
        RealmList<String> answerPairsList = object.realmGet$answerPairs();
        if (answerPairsList != null) {
            for (String answerPairsItem : answerPairsList) {
                if (answerPairsItem == null) {
                    OsList.nativeAddNull(osList11.h);
                } else {
                    OsList.nativeAddString(osList11.h, answerPairsItem);
                }
            }
        }
        OsList osList12 = new OsList(table.o(objKey), columnInfo.multiAnswerIndex);
        OsList.nativeRemoveAll(osList12.h);
        RealmList<Integer> multiAnswerList = object.realmGet$multiAnswer();
        if (multiAnswerList != null) {
            for (Integer multiAnswerItem : multiAnswerList) {
                if (multiAnswerItem == null) {
                    OsList.nativeAddNull(osList12.h);
                } else {
                    OsList.nativeAddLong(osList12.h, multiAnswerItem.longValue());
                }
            }
        }
        // answerIndex is stored through longValue(), the number the getter later narrows back with
        // its int cast.
        Integer realmGet$answerIndex = object.realmGet$answerIndex();
        if (realmGet$answerIndex != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.answerIndexIndex, objKey, realmGet$answerIndex.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.answerIndexIndex, objKey, false);
        }
        OsList osList15 = new OsList(table.o(objKey), columnInfo.lhsIndex);
        OsList.nativeRemoveAll(osList15.h);
        RealmList<String> lhsList = object.realmGet$lhs();
        if (lhsList != null) {
            for (String lhsItem : lhsList) {
                if (lhsItem == null) {
                    OsList.nativeAddNull(osList15.h);
                } else {
                    OsList.nativeAddString(osList15.h, lhsItem);
                }
            }
        }
        OsList osList16 = new OsList(table.o(objKey), columnInfo.rhsIndex);
        OsList.nativeRemoveAll(osList16.h);
        RealmList<String> rhsList = object.realmGet$rhs();
        if (rhsList != null) {
            for (String rhsItem : rhsList) {
                if (rhsItem == null) {
                    OsList.nativeAddNull(osList16.h);
                } else {
                    OsList.nativeAddString(osList16.h, rhsItem);
                }
            }
        }
        // Same cache-or-recurse lookup and same equal-size test as questionData, applied to the
        // componentData column.
        OsList osList17 = new OsList(table.o(objKey), columnInfo.componentDataIndex);
        RealmList<QuestionData> componentDataList = object.realmGet$componentData();
        if (componentDataList != null && componentDataList.size() == osList17.c()) {
            // For lists of equal lengths, set each element directly
            int objects = componentDataList.size();
            for (int i = 0; i < objects; i++) {
                QuestionData componentDataItem = componentDataList.get(i);
                Long cacheItemIndexComponentData = cache.get(componentDataItem);
                if (cacheItemIndexComponentData == null) {
                    cacheItemIndexComponentData = com_freeit_java_models_course_QuestionDataRealmProxy.insertOrUpdate(realm, componentDataItem, cache);
                }
                osList17.b(i, cacheItemIndexComponentData);
            }
        } else {
            // Otherwise, clear the list and re-populate it with an entire new list
            OsList.nativeRemoveAll(osList17.h);
            if (componentDataList != null) {
                for (QuestionData componentDataItem : componentDataList) {
                    Long cacheItemIndexComponentData = cache.get(componentDataItem);
                    if (cacheItemIndexComponentData == null) {
                        cacheItemIndexComponentData = com_freeit_java_models_course_QuestionDataRealmProxy.insertOrUpdate(realm, componentDataItem, cache);
                    }
                    OsList.nativeAddRow(osList17.h, cacheItemIndexComponentData);
                }
            }
        }

        Integer realmGet$passingScore = object.realmGet$passingScore();
        if (realmGet$passingScore != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.passingScoreIndex, objKey, realmGet$passingScore.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.passingScoreIndex, objKey, false);
        }
        Integer realmGet$eachQuestionScore = object.realmGet$eachQuestionScore();
        if (realmGet$eachQuestionScore != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.eachQuestionScoreIndex, objKey, realmGet$eachQuestionScore.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eachQuestionScoreIndex, objKey, false);
        }
        String realmGet$code = object.realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeIndex, objKey, realmGet$code, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.codeIndex, objKey, false);
        }
        String realmGet$output = object.realmGet$output();
        if (realmGet$output != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.outputIndex, objKey, realmGet$output, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.outputIndex, objKey, false);
        }
        // Returns the key of the new row, the same value stored in cache for object.
        return objKey;
    }

    /**
     * Writes each object from the iterator with the same field logic as the single-object
     * insertOrUpdate, resolving table, pointer and column info once for the whole batch. Nothing
     * is returned; the row keys are left in cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(InteractionContentData.class);
        long tableNativePtr = table.m;
        RealmSchema realmSchema = realm.schema;
        realmSchema.checkIndices();
        InteractionContentDataColumnInfo columnInfo = (InteractionContentDataColumnInfo) realmSchema.columnIndices.getColumnInfo(InteractionContentData.class);
        InteractionContentData object = null;
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields a model of another class.
            object = (InteractionContentData) objects.next();
            // An object already in cache is skipped, so a duplicate in the iterator is written
            // only once, the first time it appears.
            if (cache.containsKey(object)) {
                continue;
            }
            // Proxies of the same Realm path are recorded in cache under their own row key without
            // writing, so later cache lookups resolve them to the existing row.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().f_3 != null && ((RealmObjectProxy) object).realmGet$proxyState().f_3.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().d.p());
                continue;
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$uriKey = object.realmGet$uriKey();
            if (realmGet$uriKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.uriKeyIndex, objKey, realmGet$uriKey, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.uriKeyIndex, objKey, false);
            }
            String realmGet$type = object.realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, objKey, realmGet$type, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, objKey, false);
            }
            String realmGet$questionText = object.realmGet$questionText();
            if (realmGet$questionText != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.questionTextIndex, objKey, realmGet$questionText, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.questionTextIndex, objKey, false);
            }
            String realmGet$content = object.realmGet$content();
            if (realmGet$content != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, objKey, realmGet$content, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.contentIndex, objKey, false);
            }
            String realmGet$contentType = object.realmGet$contentType();
            if (realmGet$contentType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.contentTypeIndex, objKey, realmGet$contentType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.contentTypeIndex, objKey, false);
            }
            String realmGet$fibType = object.realmGet$fibType();
            if (realmGet$fibType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fibTypeIndex, objKey, realmGet$fibType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fibTypeIndex, objKey, false);
            }
            String realmGet$optionType = object.realmGet$optionType();
            if (realmGet$optionType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.optionTypeIndex, objKey, realmGet$optionType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.optionTypeIndex, objKey, false);
            }

            // From here each object's lists are handled as in the single-object version: clear,
            // then append in order, with a null model list leaving the column empty.
            OsList osList0 = new OsList(table.o(objKey), columnInfo.tapOptionIndex);
            OsList.nativeRemoveAll(osList0.h);
            RealmList<String> tapOptionList = object.realmGet$tapOption();
            if (tapOptionList != null) {
                for (String tapOptionItem : tapOptionList) {
                    if (tapOptionItem == null) {
                        OsList.nativeAddNull(osList0.h);
                    } else {
                        OsList.nativeAddString(osList0.h, tapOptionItem);
                    }
                }
            }
            OsList osList1 = new OsList(table.o(objKey), columnInfo.answerListIndex);
            OsList.nativeRemoveAll(osList1.h);
            RealmList<Integer> answerListList = object.realmGet$answerList();
            if (answerListList != null) {
                for (Integer answerListItem : answerListList) {
                    if (answerListItem == null) {
                        OsList.nativeAddNull(osList1.h);
                    } else {
                        OsList.nativeAddLong(osList1.h, answerListItem.longValue());
                    }
                }
            }
            String realmGet$correctExplanation = object.realmGet$correctExplanation();
            if (realmGet$correctExplanation != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.correctExplanationIndex, objKey, realmGet$correctExplanation, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.correctExplanationIndex, objKey, false);
            }
            String realmGet$incorrectExplanation = object.realmGet$incorrectExplanation();
            if (realmGet$incorrectExplanation != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.incorrectExplanationIndex, objKey, realmGet$incorrectExplanation, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.incorrectExplanationIndex, objKey, false);
            }
            String realmGet$answerText = object.realmGet$answerText();
            if (realmGet$answerText != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.answerTextIndex, objKey, realmGet$answerText, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.answerTextIndex, objKey, false);
            }

            // Link lists check cache first, then call QuestionDataRealmProxy.insertOrUpdate; the
            // same cache serves the whole batch, so an element linked from several objects is
            // looked up in one map.
            OsList osList9 = new OsList(table.o(objKey), columnInfo.questionDataIndex);
            RealmList<QuestionData> questionDataList = object.realmGet$questionData();
            if (questionDataList != null && questionDataList.size() == osList9.c()) {
                // For lists of equal lengths, set each element directly
                int objectsQuestionData = questionDataList.size();
                for (int i = 0; i < objectsQuestionData; i++) {
                    QuestionData questionDataItem = questionDataList.get(i);
                    Long cacheItemIndexQuestionData = cache.get(questionDataItem);
                    if (cacheItemIndexQuestionData == null) {
                        cacheItemIndexQuestionData = com_freeit_java_models_course_QuestionDataRealmProxy.insertOrUpdate(realm, questionDataItem, cache);
                    }
                    osList9.b(i, cacheItemIndexQuestionData);
                }
            } else {
                // Otherwise, clear the list and re-populate it with an entire new list
                OsList.nativeRemoveAll(osList9.h);
                if (questionDataList != null) {
                    for (QuestionData questionDataItem : questionDataList) {
                        Long cacheItemIndexQuestionData = cache.get(questionDataItem);
                        if (cacheItemIndexQuestionData == null) {
                            cacheItemIndexQuestionData = com_freeit_java_models_course_QuestionDataRealmProxy.insertOrUpdate(realm, questionDataItem, cache);
                        }
                        OsList.nativeAddRow(osList9.h, cacheItemIndexQuestionData);
                    }
                }
            }

            OsList osList10 = new OsList(table.o(objKey), columnInfo.optionIndex);
            OsList.nativeRemoveAll(osList10.h);
            RealmList<String> optionList = object.realmGet$option();
            if (optionList != null) {
                for (String optionItem : optionList) {
                    if (optionItem == null) {
                        OsList.nativeAddNull(osList10.h);
                    } else {
                        OsList.nativeAddString(osList10.h, optionItem);
                    }
                }
            }
            OsList osList11 = new OsList(table.o(objKey), columnInfo.answerPairsIndex);
            OsList.nativeRemoveAll(osList11.h);
            RealmList<String> answerPairsList = object.realmGet$answerPairs();
            if (answerPairsList != null) {
                for (String answerPairsItem : answerPairsList) {
                    if (answerPairsItem == null) {
                        OsList.nativeAddNull(osList11.h);
                    } else {
                        OsList.nativeAddString(osList11.h, answerPairsItem);
                    }
                }
            }
            OsList osList12 = new OsList(table.o(objKey), columnInfo.multiAnswerIndex);
            OsList.nativeRemoveAll(osList12.h);
            RealmList<Integer> multiAnswerList = object.realmGet$multiAnswer();
            if (multiAnswerList != null) {
                for (Integer multiAnswerItem : multiAnswerList) {
                    if (multiAnswerItem == null) {
                        OsList.nativeAddNull(osList12.h);
                    } else {
                        OsList.nativeAddLong(osList12.h, multiAnswerItem.longValue());
                    }
                }
            }
            // A null answerIndex is written as null through nativeSetNull, just as in the
            // single-object version.
            Integer realmGet$answerIndex = object.realmGet$answerIndex();
            if (realmGet$answerIndex != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.answerIndexIndex, objKey, realmGet$answerIndex.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.answerIndexIndex, objKey, false);
            }
            OsList osList15 = new OsList(table.o(objKey), columnInfo.lhsIndex);
            OsList.nativeRemoveAll(osList15.h);
            RealmList<String> lhsList = object.realmGet$lhs();
            if (lhsList != null) {
                for (String lhsItem : lhsList) {
                    if (lhsItem == null) {
                        OsList.nativeAddNull(osList15.h);
                    } else {
                        OsList.nativeAddString(osList15.h, lhsItem);
                    }
                }
            }
            OsList osList16 = new OsList(table.o(objKey), columnInfo.rhsIndex);
            OsList.nativeRemoveAll(osList16.h);
            RealmList<String> rhsList = object.realmGet$rhs();
            if (rhsList != null) {
                for (String rhsItem : rhsList) {
                    if (rhsItem == null) {
                        OsList.nativeAddNull(osList16.h);
                    } else {
                        OsList.nativeAddString(osList16.h, rhsItem);
                    }
                }
            }
            // componentData follows the same equal-size test and cache-or-recurse lookup as
            // questionData, on its own column.
            OsList osList17 = new OsList(table.o(objKey), columnInfo.componentDataIndex);
            RealmList<QuestionData> componentDataList = object.realmGet$componentData();
            if (componentDataList != null && componentDataList.size() == osList17.c()) {
                // For lists of equal lengths, set each element directly
                int objectsComponentData = componentDataList.size();
                for (int i = 0; i < objectsComponentData; i++) {
                    QuestionData componentDataItem = componentDataList.get(i);
                    Long cacheItemIndexComponentData = cache.get(componentDataItem);
                    if (cacheItemIndexComponentData == null) {
                        cacheItemIndexComponentData = com_freeit_java_models_course_QuestionDataRealmProxy.insertOrUpdate(realm, componentDataItem, cache);
                    }
                    osList17.b(i, cacheItemIndexComponentData);
                }
            } else {
                // Otherwise, clear the list and re-populate it with an entire new list
                OsList.nativeRemoveAll(osList17.h);
                if (componentDataList != null) {
                    for (QuestionData componentDataItem : componentDataList) {
                        Long cacheItemIndexComponentData = cache.get(componentDataItem);
                        if (cacheItemIndexComponentData == null) {
                            cacheItemIndexComponentData = com_freeit_java_models_course_QuestionDataRealmProxy.insertOrUpdate(realm, componentDataItem, cache);
                        }
                        OsList.nativeAddRow(osList17.h, cacheItemIndexComponentData);
                    }
                }
            }

            Integer realmGet$passingScore = object.realmGet$passingScore();
            if (realmGet$passingScore != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.passingScoreIndex, objKey, realmGet$passingScore.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.passingScoreIndex, objKey, false);
            }
            Integer realmGet$eachQuestionScore = object.realmGet$eachQuestionScore();
            if (realmGet$eachQuestionScore != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.eachQuestionScoreIndex, objKey, realmGet$eachQuestionScore.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.eachQuestionScoreIndex, objKey, false);
            }
            String realmGet$code = object.realmGet$code();
            if (realmGet$code != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.codeIndex, objKey, realmGet$code, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.codeIndex, objKey, false);
            }
            String realmGet$output = object.realmGet$output();
            if (realmGet$output != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.outputIndex, objKey, realmGet$output, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.outputIndex, objKey, false);
            }
        }
    }

    /**
     * Returns an unmanaged InteractionContentData with the values of realmObject, or null when
     * realmObject is null or currentDepth exceeds maxDepth. Scalars and primitive lists are copied
     * at any allowed depth. The two QuestionData link lists are copied only while currentDepth is
     * below maxDepth, each element through QuestionDataRealmProxy.createDetachedCopy at
     * currentDepth + 1.
     */
    public static InteractionContentData createDetachedCopy(InteractionContentData realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        InteractionContentData unmanagedObject;
        // The new copy is cached with currentDepth before any field is filled, so a later lookup
        // of realmObject at the same or a greater depth returns this instance instead of building
        // another.
        if (cachedObject == null) {
            unmanagedObject = new InteractionContentData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (InteractionContentData) cachedObject.object;
            } else {
                unmanagedObject = (InteractionContentData) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        }
        unmanagedObject.realmSet$uriKey(realmObject.realmGet$uriKey());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        unmanagedObject.realmSet$questionText(realmObject.realmGet$questionText());
        unmanagedObject.realmSet$content(realmObject.realmGet$content());
        unmanagedObject.realmSet$contentType(realmObject.realmGet$contentType());
        unmanagedObject.realmSet$fibType(realmObject.realmGet$fibType());
        unmanagedObject.realmSet$optionType(realmObject.realmGet$optionType());

        // Each primitive list gets a new RealmList filled by addAll from the source list, so the
        // copy does not hold the source's list object.
        unmanagedObject.realmSet$tapOption(new RealmList<String>());
        unmanagedObject.realmGet$tapOption().addAll(realmObject.realmGet$tapOption());
        unmanagedObject.realmSet$answerList(new RealmList<Integer>());
        unmanagedObject.realmGet$answerList().addAll(realmObject.realmGet$answerList());
        unmanagedObject.realmSet$correctExplanation(realmObject.realmGet$correctExplanation());
        unmanagedObject.realmSet$incorrectExplanation(realmObject.realmGet$incorrectExplanation());
        unmanagedObject.realmSet$answerText(realmObject.realmGet$answerText());

        // At the depth limit the link list is set to null, not to an empty list; below the limit
        // an empty source list yields an empty list.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$questionData(null);
        } else {
            RealmList<QuestionData> managedquestionDataList = realmObject.realmGet$questionData();
            RealmList<QuestionData> unmanagedquestionDataList = new RealmList<QuestionData>();
            // The empty list is attached before it is filled, and whatever
            // QuestionDataRealmProxy.createDetachedCopy returns is added, null included, so
            // positions match the source list.
            unmanagedObject.realmSet$questionData(unmanagedquestionDataList);
            int nextDepth = currentDepth + 1;
            int size = managedquestionDataList.size();
            for (int i = 0; i < size; i++) {
                QuestionData item = com_freeit_java_models_course_QuestionDataRealmProxy.createDetachedCopy(managedquestionDataList.get(i), nextDepth, maxDepth, cache);
                unmanagedquestionDataList.add(item);
            }
        }

        unmanagedObject.realmSet$option(new RealmList<String>());
        unmanagedObject.realmGet$option().addAll(realmObject.realmGet$option());
        unmanagedObject.realmSet$answerPairs(new RealmList<String>());
        unmanagedObject.realmGet$answerPairs().addAll(realmObject.realmGet$answerPairs());
        unmanagedObject.realmSet$multiAnswer(new RealmList<Integer>());
        unmanagedObject.realmGet$multiAnswer().addAll(realmObject.realmGet$multiAnswer());
        // answerIndex is copied as the Integer the getter returns, null included.
        unmanagedObject.realmSet$answerIndex(realmObject.realmGet$answerIndex());

        unmanagedObject.realmSet$lhs(new RealmList<String>());
        unmanagedObject.realmGet$lhs().addAll(realmObject.realmGet$lhs());
        unmanagedObject.realmSet$rhs(new RealmList<String>());
        unmanagedObject.realmGet$rhs().addAll(realmObject.realmGet$rhs());

        // Same depth rule as questionData: at currentDepth == maxDepth componentData is set to
        // null.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$componentData(null);
        } else {
            RealmList<QuestionData> managedcomponentDataList = realmObject.realmGet$componentData();
            RealmList<QuestionData> unmanagedcomponentDataList = new RealmList<QuestionData>();
            unmanagedObject.realmSet$componentData(unmanagedcomponentDataList);
            int nextDepth = currentDepth + 1;
            int size = managedcomponentDataList.size();
            for (int i = 0; i < size; i++) {
                QuestionData item = com_freeit_java_models_course_QuestionDataRealmProxy.createDetachedCopy(managedcomponentDataList.get(i), nextDepth, maxDepth, cache);
                unmanagedcomponentDataList.add(item);
            }
        }

        unmanagedObject.realmSet$passingScore(realmObject.realmGet$passingScore());
        unmanagedObject.realmSet$eachQuestionScore(realmObject.realmGet$eachQuestionScore());
        unmanagedObject.realmSet$code(realmObject.realmGet$code());
        unmanagedObject.realmSet$output(realmObject.realmGet$output());

        return unmanagedObject;
    }

    /**
     * Returns a managed InteractionContentData for object in realm. A proxy already in a Realm
     * with the same canonical path is returned unchanged, and an object found in cache returns its
     * cached proxy. Otherwise all non-link properties go into an OsObjectBuilder and a proxy is
     * built over the new row. The two QuestionData lists are filled last, each element from cache
     * or from a recursive QuestionData copyOrUpdate. update is only forwarded to those recursive
     * calls.
     */
    public static InteractionContentData copyOrUpdate(Realm realm, InteractionContentDataColumnInfo columnInfo, InteractionContentData object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().f_3 != null) {
                BaseRealm realm1 = realmObjectProxy.realmGet$proxyState().f_3;
                // A proxy whose realm has another thread id than realm cannot be copied in. This
                // throws instead of returning.
                if (realm1.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Reached only when the thread ids match, so a proxy of the same file held by a
                // Realm on another thread throws above instead of being returned here.
                if (realm1.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext threadContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        // A hit returns the proxy made earlier in this call chain for the same source object, so a
        // source reached from several places maps to one row.
        if (cachedRealmObject != null) {
            return (InteractionContentData) cachedRealmObject;
        }

        InteractionContentData realmObject;
        RealmObjectProxy cachedProxy = cache.get(object);
        if (cachedProxy != null) {
            realmObject = (InteractionContentData) cachedProxy;
        } else {
            Table table = realm.schema.getTable(InteractionContentData.class);
            // The builder gets the table key from columnInfo and the import flags; primitive lists
            // go in whole, while the link lists wait until a proxy exists.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.tableKey, flags);

            // Add all non-"object reference" fields
            builder.h(columnInfo.uriKeyIndex, object.realmGet$uriKey());
            builder.h(columnInfo.typeIndex, object.realmGet$type());
            builder.h(columnInfo.questionTextIndex, object.realmGet$questionText());
            builder.h(columnInfo.contentIndex, object.realmGet$content());
            builder.h(columnInfo.contentTypeIndex, object.realmGet$contentType());
            builder.h(columnInfo.fibTypeIndex, object.realmGet$fibType());
            builder.h(columnInfo.optionTypeIndex, object.realmGet$optionType());
            builder.i(columnInfo.tapOptionIndex, object.realmGet$tapOption());
            builder.c(builder.n, columnInfo.answerListIndex, object.realmGet$answerList(), OsObjectBuilder.h);
            builder.h(columnInfo.correctExplanationIndex, object.realmGet$correctExplanation());
            builder.h(columnInfo.incorrectExplanationIndex, object.realmGet$incorrectExplanation());
            builder.h(columnInfo.answerTextIndex, object.realmGet$answerText());
            builder.i(columnInfo.optionIndex, object.realmGet$option());
            builder.i(columnInfo.answerPairsIndex, object.realmGet$answerPairs());
            builder.c(builder.n, columnInfo.multiAnswerIndex, object.realmGet$multiAnswer(), OsObjectBuilder.h);
            builder.b(columnInfo.answerIndexIndex, object.realmGet$answerIndex());
            builder.i(columnInfo.lhsIndex, object.realmGet$lhs());
            builder.i(columnInfo.rhsIndex, object.realmGet$rhs());
            builder.b(columnInfo.passingScoreIndex, object.realmGet$passingScore());
            builder.b(columnInfo.eachQuestionScoreIndex, object.realmGet$eachQuestionScore());
            builder.h(columnInfo.codeIndex, object.realmGet$code());
            builder.h(columnInfo.outputIndex, object.realmGet$output());

            // Create the underlying object and cache it before setting any list references
            UncheckedRow row = builder.m();
            // The context fields must be set before the proxy constructor runs, because it reads
            // them from this context object.
            BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
            RealmSchema realmSchema = realm.schema;
            realmSchema.checkIndices();
            ColumnInfo columnInfo0 = realmSchema.columnIndices.getColumnInfo(InteractionContentData.class);
            // The new proxy gets acceptDefaultValue false and an empty exclude list, so if
            // proxyState.c is set on it, its realmSet$ methods return without writing.
            List<String> excludeFields = Collections.emptyList();
            objectContext.realm = realm;
            objectContext.row = row;
            objectContext.columnInfo = columnInfo0;
            objectContext.acceptDefaultValue = false;
            objectContext.excludeFields = excludeFields;
            com_freeit_java_models_course_InteractionContentDataRealmProxy proxy = new com_freeit_java_models_course_InteractionContentDataRealmProxy();
            // objectContext.clear() is called only after the proxy has been constructed.
            objectContext.clear();

            // Caching the proxy before the link lists are filled lets any later cache.get(object)
            // in this call chain return this proxy.
            cache.put(object, proxy);

            RealmList<QuestionData> questionDataList = object.realmGet$questionData();
            if (questionDataList != null) {
                // Links are added through the proxy's own managed list, which is cleared first.
                // Cached elements are reused, and for each miss the QuestionData column info is
                // fetched from the schema before the element is copied.
                RealmList<QuestionData> questionDataRealmList = proxy.realmGet$questionData();
                questionDataRealmList.clear();
                for (int i = 0; i < questionDataList.size(); i++) {
                    QuestionData questionDataItem = questionDataList.get(i);
                    QuestionData cacheQuestionData = (QuestionData) cache.get(questionDataItem);
                    if (cacheQuestionData != null) {
                        questionDataRealmList.add(cacheQuestionData);
                    } else {
                        RealmSchema realmSchema0 = realm.schema;
                        realmSchema0.checkIndices();
                        io.realm.com_freeit_java_models_course_QuestionDataRealmProxy.QuestionDataColumnInfo questionDataColumnInfo = (io.realm.com_freeit_java_models_course_QuestionDataRealmProxy.QuestionDataColumnInfo) realmSchema0.columnIndices.getColumnInfo(QuestionData.class);
                        // The recursive copy receives the same realm, update flag, cache and
                        // flags, so elements of both link lists are resolved through one map.
                        questionDataRealmList.add(com_freeit_java_models_course_QuestionDataRealmProxy.copyOrUpdate(realm, questionDataColumnInfo, questionDataItem, update, cache, flags));
                    }
                }
            }

            // componentData is filled after questionData by the same procedure, so an element that
            // the recursive copy stored in cache while filling questionData is reused here.
            RealmList<QuestionData> componentDataList = object.realmGet$componentData();
            if (componentDataList != null) {
                RealmList<QuestionData> componentDataRealmList = proxy.realmGet$componentData();
                componentDataRealmList.clear();
                for (int i = 0; i < componentDataList.size(); i++) {
                    QuestionData componentDataItem = componentDataList.get(i);
                    QuestionData cacheComponentData = (QuestionData) cache.get(componentDataItem);
                    if (cacheComponentData != null) {
                        componentDataRealmList.add(cacheComponentData);
                    } else {
                        RealmSchema realmSchema0 = realm.schema;
                        realmSchema0.checkIndices();
                        io.realm.com_freeit_java_models_course_QuestionDataRealmProxy.QuestionDataColumnInfo questionDataColumnInfo = (io.realm.com_freeit_java_models_course_QuestionDataRealmProxy.QuestionDataColumnInfo) realmSchema0.columnIndices.getColumnInfo(QuestionData.class);
                        componentDataRealmList.add(com_freeit_java_models_course_QuestionDataRealmProxy.copyOrUpdate(realm, questionDataColumnInfo, componentDataItem, update, cache, flags));
                    }
                }
            }

            realmObject = proxy;
        }
        return realmObject;
    }

    /**
     * Insert-only counterpart of insertOrUpdate, with the same early return for proxies of this
     * Realm path and the same cache entry for the new row. Null scalars and null lists are skipped
     * rather than written, list columns are not cleared before appending, and linked QuestionData
     * rows come from cache or QuestionDataRealmProxy.insert.
     */
    public static long insert(Realm realm, InteractionContentData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().f_3 != null
                && ((RealmObjectProxy) object).realmGet$proxyState().f_3.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().d.p();
        }
        Table table = realm.schema.getTable(InteractionContentData.class);
        long tableNativePtr = table.m;
        RealmSchema realmSchema = realm.schema;
        realmSchema.checkIndices();
        InteractionContentDataColumnInfo columnInfo = (InteractionContentDataColumnInfo) realmSchema.columnIndices.getColumnInfo(InteractionContentData.class);
        // As in insertOrUpdate, every call that passes the path check creates a new row; the
        // object itself is not looked up in cache first.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$uriKey = object.realmGet$uriKey();
        if (realmGet$uriKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uriKeyIndex, objKey, realmGet$uriKey, false);
        }
        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, objKey, realmGet$type, false);
        }
        String realmGet$questionText = object.realmGet$questionText();
        if (realmGet$questionText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.questionTextIndex, objKey, realmGet$questionText, false);
        }
        String realmGet$content = object.realmGet$content();
        if (realmGet$content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, objKey, realmGet$content, false);
        }
        String realmGet$contentType = object.realmGet$contentType();
        if (realmGet$contentType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentTypeIndex, objKey, realmGet$contentType, false);
        }
        String realmGet$fibType = object.realmGet$fibType();
        if (realmGet$fibType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fibTypeIndex, objKey, realmGet$fibType, false);
        }
        String realmGet$optionType = object.realmGet$optionType();
        if (realmGet$optionType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.optionTypeIndex, objKey, realmGet$optionType, false);
        }

        // The OsList is opened only when the model list is non-null; elements are appended in
        // order with nulls kept, so ["x", null, "y"] appends three entries.
        RealmList<String> tapOptionList = object.realmGet$tapOption();
        if (tapOptionList != null) {
            OsList tapOptionOsList = new OsList(table.o(objKey), columnInfo.tapOptionIndex);
            for (String tapOptionItem : tapOptionList) {
                if (tapOptionItem == null) {
                    OsList.nativeAddNull(tapOptionOsList.h);
                } else {
                    OsList.nativeAddString(tapOptionOsList.h, tapOptionItem);
                }
            }
        }
        RealmList<Integer> answerListList = object.realmGet$answerList();
        if (answerListList != null) {
            OsList answerListOsList = new OsList(table.o(objKey), columnInfo.answerListIndex);
            for (Integer answerListItem : answerListList) {
                if (answerListItem == null) {
                    OsList.nativeAddNull(answerListOsList.h);
                } else {
                    OsList.nativeAddLong(answerListOsList.h, answerListItem.longValue());
                }
            }
        }
        String realmGet$correctExplanation = object.realmGet$correctExplanation();
        if (realmGet$correctExplanation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.correctExplanationIndex, objKey, realmGet$correctExplanation, false);
        }
        String realmGet$incorrectExplanation = object.realmGet$incorrectExplanation();
        if (realmGet$incorrectExplanation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.incorrectExplanationIndex, objKey, realmGet$incorrectExplanation, false);
        }
        String realmGet$answerText = object.realmGet$answerText();
        if (realmGet$answerText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answerTextIndex, objKey, realmGet$answerText, false);
        }

        // Links are appended in model order; on a cache miss the element is inserted through
        // QuestionDataRealmProxy.insert with the same cache before its key is appended.
        RealmList<QuestionData> questionDataList = object.realmGet$questionData();
        if (questionDataList != null) {
            OsList questionDataOsList = new OsList(table.o(objKey), columnInfo.questionDataIndex);
            for (QuestionData questionDataItem : questionDataList) {
                Long cacheItemIndexQuestionData = cache.get(questionDataItem);
                if (cacheItemIndexQuestionData == null) {
                    cacheItemIndexQuestionData = com_freeit_java_models_course_QuestionDataRealmProxy.insert(realm, questionDataItem, cache);
                }
                OsList.nativeAddRow(questionDataOsList.h, cacheItemIndexQuestionData.longValue());
            }
        }

        RealmList<String> optionList = object.realmGet$option();
        if (optionList != null) {
            OsList optionOsList = new OsList(table.o(objKey), columnInfo.optionIndex);
            for (String optionItem : optionList) {
                if (optionItem == null) {
                    OsList.nativeAddNull(optionOsList.h);
                } else {
                    OsList.nativeAddString(optionOsList.h, optionItem);
                }
            }
        }
        RealmList<String> answerPairsList = object.realmGet$answerPairs();
        if (answerPairsList != null) {
            OsList answerPairsOsList = new OsList(table.o(objKey), columnInfo.answerPairsIndex);
            for (String answerPairsItem : answerPairsList) {
                if (answerPairsItem == null) {
                    OsList.nativeAddNull(answerPairsOsList.h);
                } else {
                    OsList.nativeAddString(answerPairsOsList.h, answerPairsItem);
                }
            }
        }
        RealmList<Integer> multiAnswerList = object.realmGet$multiAnswer();
        if (multiAnswerList != null) {
            OsList multiAnswerOsList = new OsList(table.o(objKey), columnInfo.multiAnswerIndex);
            for (Integer multiAnswerItem : multiAnswerList) {
                if (multiAnswerItem == null) {
                    OsList.nativeAddNull(multiAnswerOsList.h);
                } else {
                    OsList.nativeAddLong(multiAnswerOsList.h, multiAnswerItem.longValue());
                }
            }
        }
        // A null answerIndex is skipped, leaving the column as the new row was created.
        Integer realmGet$answerIndex = object.realmGet$answerIndex();
        if (realmGet$answerIndex != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.answerIndexIndex, objKey, realmGet$answerIndex.longValue(), false);
        }
        RealmList<String> lhsList = object.realmGet$lhs();
        if (lhsList != null) {
            OsList lhsOsList = new OsList(table.o(objKey), columnInfo.lhsIndex);
            for (String lhsItem : lhsList) {
                if (lhsItem == null) {
                    OsList.nativeAddNull(lhsOsList.h);
                } else {
                    OsList.nativeAddString(lhsOsList.h, lhsItem);
                }
            }
        }
        RealmList<String> rhsList = object.realmGet$rhs();
        if (rhsList != null) {
            OsList rhsOsList = new OsList(table.o(objKey), columnInfo.rhsIndex);
            for (String rhsItem : rhsList) {
                if (rhsItem == null) {
                    OsList.nativeAddNull(rhsOsList.h);
                } else {
                    OsList.nativeAddString(rhsOsList.h, rhsItem);
                }
            }
        }
        // componentData uses the same append-only, cache-or-insert procedure as questionData.
        RealmList<QuestionData> componentDataList = object.realmGet$componentData();
        if (componentDataList != null) {
            OsList componentDataOsList = new OsList(table.o(objKey), columnInfo.componentDataIndex);
            for (QuestionData componentDataItem : componentDataList) {
                Long cacheItemIndexComponentData = cache.get(componentDataItem);
                if (cacheItemIndexComponentData == null) {
                    cacheItemIndexComponentData = com_freeit_java_models_course_QuestionDataRealmProxy.insert(realm, componentDataItem, cache);
                }
                OsList.nativeAddRow(componentDataOsList.h, cacheItemIndexComponentData.longValue());
            }
        }
        Integer realmGet$passingScore = object.realmGet$passingScore();
        if (realmGet$passingScore != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.passingScoreIndex, objKey, realmGet$passingScore.longValue(), false);
        }
        Integer realmGet$eachQuestionScore = object.realmGet$eachQuestionScore();
        if (realmGet$eachQuestionScore != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.eachQuestionScoreIndex, objKey, realmGet$eachQuestionScore.longValue(), false);
        }
        String realmGet$code = object.realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeIndex, objKey, realmGet$code, false);
        }
        String realmGet$output = object.realmGet$output();
        if (realmGet$output != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.outputIndex, objKey, realmGet$output, false);
        }
        return objKey;
    }

    /**
     * Batch form of insert: table and column info are resolved once and each object goes through
     * the same insert-only field logic. Objects already in cache are skipped, and proxies with
     * this Realm's path are recorded in cache under their row key without writing.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(InteractionContentData.class);
        long tableNativePtr = table.m;
        RealmSchema realmSchema = realm.schema;
        realmSchema.checkIndices();
        InteractionContentDataColumnInfo columnInfo = (InteractionContentDataColumnInfo) realmSchema.columnIndices.getColumnInfo(InteractionContentData.class);
        InteractionContentData object = null;
        while (objects.hasNext()) {
            object = (InteractionContentData) objects.next();
            // The cache check makes a duplicate in the iterator a no-op after its first
            // occurrence.
            if (cache.containsKey(object)) {
                continue;
            }
            // A same-path proxy is cached under its existing row key, so it ends in cache like a
            // newly written object, but with nothing written.
            if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().f_3 != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().f_3.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().d.p());
                continue;
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$uriKey = object.realmGet$uriKey();
            if (realmGet$uriKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.uriKeyIndex, objKey, realmGet$uriKey, false);
            }
            String realmGet$type = object.realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, objKey, realmGet$type, false);
            }
            String realmGet$questionText = object.realmGet$questionText();
            if (realmGet$questionText != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.questionTextIndex, objKey, realmGet$questionText, false);
            }
            String realmGet$content = object.realmGet$content();
            if (realmGet$content != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, objKey, realmGet$content, false);
            }
            String realmGet$contentType = object.realmGet$contentType();
            if (realmGet$contentType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.contentTypeIndex, objKey, realmGet$contentType, false);
            }
            String realmGet$fibType = object.realmGet$fibType();
            if (realmGet$fibType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fibTypeIndex, objKey, realmGet$fibType, false);
            }
            String realmGet$optionType = object.realmGet$optionType();
            if (realmGet$optionType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.optionTypeIndex, objKey, realmGet$optionType, false);
            }

            RealmList<String> tapOptionList = object.realmGet$tapOption();
            if (tapOptionList != null) {
                OsList tapOptionOsList = new OsList(table.o(objKey), columnInfo.tapOptionIndex);
                for (String tapOptionItem : tapOptionList) {
                    if (tapOptionItem == null) {
                        OsList.nativeAddNull(tapOptionOsList.h);
                    } else {
                        OsList.nativeAddString(tapOptionOsList.h, tapOptionItem);
                    }
                }
            }
            RealmList<Integer> answerListList = object.realmGet$answerList();
            if (answerListList != null) {
                OsList answerListOsList = new OsList(table.o(objKey), columnInfo.answerListIndex);
                for (Integer answerListItem : answerListList) {
                    if (answerListItem == null) {
                        OsList.nativeAddNull(answerListOsList.h);
                    } else {
                        OsList.nativeAddLong(answerListOsList.h, answerListItem.longValue());
                    }
                }
            }
            String realmGet$correctExplanation = object.realmGet$correctExplanation();
            if (realmGet$correctExplanation != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.correctExplanationIndex, objKey, realmGet$correctExplanation, false);
            }
            String realmGet$incorrectExplanation = object.realmGet$incorrectExplanation();
            if (realmGet$incorrectExplanation != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.incorrectExplanationIndex, objKey, realmGet$incorrectExplanation, false);
            }
            String realmGet$answerText = object.realmGet$answerText();
            if (realmGet$answerText != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.answerTextIndex, objKey, realmGet$answerText, false);
            }

            // Each linked QuestionData is resolved through the batch-wide cache or inserted by
            // QuestionDataRealmProxy.insert, then appended.
            RealmList<QuestionData> questionDataList = object.realmGet$questionData();
            if (questionDataList != null) {
                OsList questionDataOsList = new OsList(table.o(objKey), columnInfo.questionDataIndex);
                for (QuestionData questionDataItem : questionDataList) {
                    Long cacheItemIndexQuestionData = cache.get(questionDataItem);
                    if (cacheItemIndexQuestionData == null) {
                        cacheItemIndexQuestionData = com_freeit_java_models_course_QuestionDataRealmProxy.insert(realm, questionDataItem, cache);
                    }
                    OsList.nativeAddRow(questionDataOsList.h, cacheItemIndexQuestionData.longValue());
                }
            }

            RealmList<String> optionList = object.realmGet$option();
            if (optionList != null) {
                OsList optionOsList = new OsList(table.o(objKey), columnInfo.optionIndex);
                for (String optionItem : optionList) {
                    if (optionItem == null) {
                        OsList.nativeAddNull(optionOsList.h);
                    } else {
                        OsList.nativeAddString(optionOsList.h, optionItem);
                    }
                }
            }
            RealmList<String> answerPairsList = object.realmGet$answerPairs();
            if (answerPairsList != null) {
                OsList answerPairsOsList = new OsList(table.o(objKey), columnInfo.answerPairsIndex);
                for (String answerPairsItem : answerPairsList) {
                    if (answerPairsItem == null) {
                        OsList.nativeAddNull(answerPairsOsList.h);
                    } else {
                        OsList.nativeAddString(answerPairsOsList.h, answerPairsItem);
                    }
                }
            }
            RealmList<Integer> multiAnswerList = object.realmGet$multiAnswer();
            if (multiAnswerList != null) {
                OsList multiAnswerOsList = new OsList(table.o(objKey), columnInfo.multiAnswerIndex);
                for (Integer multiAnswerItem : multiAnswerList) {
                    if (multiAnswerItem == null) {
                        OsList.nativeAddNull(multiAnswerOsList.h);
                    } else {
                        OsList.nativeAddLong(multiAnswerOsList.h, multiAnswerItem.longValue());
                    }
                }
            }
            Integer realmGet$answerIndex = object.realmGet$answerIndex();
            if (realmGet$answerIndex != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.answerIndexIndex, objKey, realmGet$answerIndex.longValue(), false);
            }
            RealmList<String> lhsList = object.realmGet$lhs();
            if (lhsList != null) {
                OsList lhsOsList = new OsList(table.o(objKey), columnInfo.lhsIndex);
                for (String lhsItem : lhsList) {
                    if (lhsItem == null) {
                        OsList.nativeAddNull(lhsOsList.h);
                    } else {
                        OsList.nativeAddString(lhsOsList.h, lhsItem);
                    }
                }
            }
            RealmList<String> rhsList = object.realmGet$rhs();
            if (rhsList != null) {
                OsList rhsOsList = new OsList(table.o(objKey), columnInfo.rhsIndex);
                for (String rhsItem : rhsList) {
                    if (rhsItem == null) {
                        OsList.nativeAddNull(rhsOsList.h);
                    } else {
                        OsList.nativeAddString(rhsOsList.h, rhsItem);
                    }
                }
            }
            // componentData is appended the same way as questionData, from cache or through
            // QuestionDataRealmProxy.insert.
            RealmList<QuestionData> componentDataList = object.realmGet$componentData();
            if (componentDataList != null) {
                OsList componentDataOsList = new OsList(table.o(objKey), columnInfo.componentDataIndex);
                for (QuestionData componentDataItem : componentDataList) {
                    Long cacheItemIndexComponentData = cache.get(componentDataItem);
                    if (cacheItemIndexComponentData == null) {
                        cacheItemIndexComponentData = com_freeit_java_models_course_QuestionDataRealmProxy.insert(realm, componentDataItem, cache);
                    }
                    OsList.nativeAddRow(componentDataOsList.h, cacheItemIndexComponentData.longValue());
                }
            }
            Integer realmGet$passingScore = object.realmGet$passingScore();
            if (realmGet$passingScore != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.passingScoreIndex, objKey, realmGet$passingScore.longValue(), false);
            }
            Integer realmGet$eachQuestionScore = object.realmGet$eachQuestionScore();
            if (realmGet$eachQuestionScore != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.eachQuestionScoreIndex, objKey, realmGet$eachQuestionScore.longValue(), false);
            }
            String realmGet$code = object.realmGet$code();
            if (realmGet$code != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.codeIndex, objKey, realmGet$code, false);
            }
            String realmGet$output = object.realmGet$output();
            if (realmGet$output != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.outputIndex, objKey, realmGet$output, false);
            }
        }
    }

    /**
     * Combines the canonical path, the table name from proxyState.d.h().m() and the row key, the
     * three values equals compares, so equal proxies hash alike. Example: both strings null and
     * row key 5 give 31*(31*(31*17)) + 5 = 506452. The key is folded as (int)(key ^ (key >>> 32)),
     * so key 4294967297 folds to 0. proxyState and its realm must be set, or this throws
     * NullPointerException.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f_3.configuration.canonicalPath;
        String tableName = proxyState.d.h().m();
        long rowIndex = proxyState.d.p();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal only to another instance of exactly this proxy class with the same canonical path,
     * table name and row key; a plain InteractionContentData never compares equal, because
     * getClass() differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_freeit_java_models_course_InteractionContentDataRealmProxy aInteractionContentData = (com_freeit_java_models_course_InteractionContentDataRealmProxy)o;

        String path = proxyState.f_3.configuration.canonicalPath;
        String otherPath = aInteractionContentData.proxyState.f_3.configuration.canonicalPath;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.d.h().m();
        String otherTableName = aInteractionContentData.proxyState.d.h().m();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row keys are compared last; two proxies over the same row of the same file are equal
        // even when they come from different Realm instances, since only the path is compared.
        if (proxyState.d.p() != aInteractionContentData.proxyState.d.p()) return false;

        return true;
    }

    /**
     * Hands out this proxy's own proxyState object. The static writers read its realm and row key
     * through this method to decide whether an object already belongs to the target Realm.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns "Invalid object" when RealmObject.isValid(this) is false. Otherwise it returns one
     * {name:value} entry per property inside "InteractionContentData = proxy[...]". Null scalars
     * print as the text null, and list properties print only their size, e.g.
     * {tapOption:RealmList<String>[3]}. Scalar getters are called twice, once for the null test
     * and once for the value.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("InteractionContentData = proxy[");
        stringBuilder.append("{uriKey:");
        stringBuilder.append(realmGet$uriKey() != null ? realmGet$uriKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{questionText:");
        stringBuilder.append(realmGet$questionText() != null ? realmGet$questionText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{content:");
        stringBuilder.append(realmGet$content() != null ? realmGet$content() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contentType:");
        stringBuilder.append(realmGet$contentType() != null ? realmGet$contentType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fibType:");
        stringBuilder.append(realmGet$fibType() != null ? realmGet$fibType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{optionType:");
        stringBuilder.append(realmGet$optionType() != null ? realmGet$optionType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tapOption:");
        stringBuilder.append("RealmList<String>[").append(realmGet$tapOption().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answerList:");
        stringBuilder.append("RealmList<Integer>[").append(realmGet$answerList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{correctExplanation:");
        stringBuilder.append(realmGet$correctExplanation() != null ? realmGet$correctExplanation() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{incorrectExplanation:");
        stringBuilder.append(realmGet$incorrectExplanation() != null ? realmGet$incorrectExplanation() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answerText:");
        stringBuilder.append(realmGet$answerText() != null ? realmGet$answerText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{questionData:");
        stringBuilder.append("RealmList<QuestionData>[").append(realmGet$questionData().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{option:");
        stringBuilder.append("RealmList<String>[").append(realmGet$option().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answerPairs:");
        stringBuilder.append("RealmList<String>[").append(realmGet$answerPairs().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{multiAnswer:");
        stringBuilder.append("RealmList<Integer>[").append(realmGet$multiAnswer().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answerIndex:");
        stringBuilder.append(realmGet$answerIndex() != null ? (Object) realmGet$answerIndex() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lhs:");
        stringBuilder.append("RealmList<String>[").append(realmGet$lhs().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rhs:");
        stringBuilder.append("RealmList<String>[").append(realmGet$rhs().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{componentData:");
        stringBuilder.append("RealmList<QuestionData>[").append(realmGet$componentData().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{passingScore:");
        stringBuilder.append(realmGet$passingScore() != null ? (Object) realmGet$passingScore() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eachQuestionScore:");
        stringBuilder.append(realmGet$eachQuestionScore() != null ? (Object) realmGet$eachQuestionScore() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{code:");
        stringBuilder.append(realmGet$code() != null ? realmGet$code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{output:");
        stringBuilder.append(realmGet$output() != null ? realmGet$output() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
