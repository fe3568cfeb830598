package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Realm library: BaseRealm; Realm opens one, its tables kept in memory. c() is
 * checkIfValid to the ModelQuiz, InteractionContentData and QuestionData proxies. get() makes the
 * proxy of a row, for the managed lists.
 */
public abstract class BaseRealm {
    /**
     * What copyOrUpdate hands to the proxy it constructs.
     */
    public static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(RealmObjectContext::new);

    public final long threadId = Thread.currentThread().getId();
    public RealmConfiguration configuration;
    public RealmSchema schema;

    /**
     * A realm is used only on the thread that opened it.
     */
    public void checkIfValid() {
        if (threadId != Thread.currentThread().getId()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    public void c() {
        checkIfValid();
    }

    /**
     * Returns the proxy of a stored row, handing it its row through the object context, as the
     * proxies' copyOrUpdate do.
     */
    public <E> E get(Class<E> clazz, long rowIndex) {
        RealmObjectContext context = objectContext.get();
        context.realm = this;
        context.row = schema.getTable(clazz).o(rowIndex);
        context.columnInfo = schema.columnIndices.getColumnInfo(clazz);
        context.excludeFields = Collections.emptyList();
        try {
            return clazz.cast(proxyClass(clazz).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        } finally {
            context.clear();
        }
    }

    /**
     * A model's proxy is named after the model: io.realm.[package_]ClassRealmProxy.
     */
    static Class<?> proxyClass(Class<?> model) throws ClassNotFoundException {
        return Class.forName("io.realm." + model.getName().replace('.', '_') + "RealmProxy");
    }

    /**
     * The realm, row, column info, accept-default-values flag and excluded fields a proxy takes
     * when it is constructed; clear() empties it.
     */
    public static class RealmObjectContext {
        public BaseRealm realm;
        public Row row;
        public ColumnInfo columnInfo;
        public boolean acceptDefaultValue;
        public List<String> excludeFields;

        public void clear() {
            realm = null;
            row = null;
            columnInfo = null;
            acceptDefaultValue = false;
            excludeFields = null;
        }
    }
}
