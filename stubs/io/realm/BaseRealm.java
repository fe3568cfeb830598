package io.realm;

import f.b.a2.c_2;

import io.realm.internal.Row;

import java.util.List;

/**
 * Stand-in for the Realm library: BaseRealm as the HighlightData proxy names it. The other proxies
 * reach it as f.b.a_2, and f.b.x opens it; its tables are kept in memory.
 */
public abstract class BaseRealm {
    /**
     * What copyOrUpdate hands to the proxy it constructs. f.b.a_2.i is the same thread-local.
     */
    public static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(f.b.a_2.c_2::new);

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

    public static class RealmObjectContext {
        public BaseRealm realm;
        public Row row;
        public c_2 columnInfo;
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
