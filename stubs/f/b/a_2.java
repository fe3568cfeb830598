package f.b;

import f.b.a2.o;

import io.realm.BaseRealm;
import io.realm.RealmConfiguration;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Realm library: BaseRealm under the name the ModelQuiz, InteractionContentData
 * and QuestionData proxies use: m is the thread id, n the configuration, i the object context
 * and c() the validity check. get() makes the proxy of a row, for the managed lists.
 */
public abstract class a_2 extends BaseRealm {
    public static final ThreadLocal<RealmObjectContext> i = objectContext;
    public final long m = threadId;
    public RealmConfiguration n;

    public void c() {
        checkIfValid();
    }

    /**
     * Returns the proxy of a stored row. The object context is filled under both its names, as
     * the proxies' copyOrUpdate fill it, because a proxy reads the one its own code names.
     */
    public <E> E get(Class<E> clazz, long rowIndex) {
        c_2 context = (c_2) i.get();
        context.realm = context.a = this;
        context.b = context.row = schema.getTable(clazz).o(rowIndex);
        context.columnInfo = context.c = schema.columnIndices.a(clazz);
        context.excludeFields = context.e = Collections.emptyList();
        try {
            return clazz.cast(proxyClass(clazz).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        } finally {
            context.a();
        }
    }

    /**
     * A model's proxy is named after the model: io.realm.[package_]ClassRealmProxy.
     */
    static Class<?> proxyClass(Class<?> model) throws ClassNotFoundException {
        return Class.forName("io.realm." + model.getName().replace('.', '_') + "RealmProxy");
    }

    /**
     * RealmObjectContext under its other name: a realm, b row, c column info, d accept default
     * values, e excluded fields; a() clears it.
     */
    public static class c_2 extends RealmObjectContext {
        public a_2 a;
        public o b;
        public f.b.a2.c_2 c;
        public boolean d;
        public List<String> e;

        public void a() {
            clear();
            a = null;
            b = null;
            c = null;
            d = false;
            e = null;
        }
    }
}
