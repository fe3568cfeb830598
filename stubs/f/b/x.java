package f.b;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.internal.ColumnIndices;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSharedRealm;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Stand-in for the Realm library: Realm under the name the ModelQuiz, InteractionContentData and
 * QuestionData proxies use. u is its schema; B() copies an object into it.
 */
public class x extends Realm {
    public final j0 u;

    /**
     * Opens a realm in memory: one table for each object schema in schemaInfo, and the column
     * info of each model class (built by the proxies from the same schemaInfo).
     */
    public x(String path, OsSchemaInfo schemaInfo, Map<Class<?>, f.b.a2.c_2> columnInfos) {
        configuration = n = new RealmConfiguration(path);
        schema = u = new j0(new OsSharedRealm(schemaInfo), new ColumnIndices(columnInfos));
    }

    /**
     * copyToRealm: stores an unmanaged object through its proxy's copyOrUpdate and returns the
     * proxy.
     */
    @SuppressWarnings("unchecked")
    public <E extends d0> E B(E object) {
        try {
            for (Method method : a_2.proxyClass(object.getClass()).getMethods()) {
                if (method.getName().equals("copyOrUpdate")) {
                    return (E) method.invoke(null, this, u.f.a(object.getClass()), object, false, new HashMap<>(), new HashSet<>());
                }
            }
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        throw new IllegalArgumentException(object.getClass().getName());
    }
}
