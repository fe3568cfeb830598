package f.b;

import f.b.a2.m_2;

import io.realm.internal.NativeContext;
import io.realm.internal.OsList;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Realm library: RealmList under the name all four proxies use. Unmanaged, it
 * holds its items; managed, it is a view of a stored list: row indices for a list of objects
 * (get() hands out their proxies), strings, or integers kept as long.
 */
public class c0<E> extends AbstractList<E> {
    private final Class<E> clazz;
    private final a_2 realm;
    private final List<Object> items;

    public c0() {
        clazz = null;
        realm = null;
        items = new ArrayList<>();
    }

    public c0(Class<E> clazz, OsList osList, a_2 realm) {
        this.clazz = clazz;
        this.realm = realm;
        items = NativeContext.get(osList.h);
    }

    /**
     * isManaged.
     */
    public boolean k() {
        return clazz != null;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        Object item = items.get(index);
        if (!k() || item == null || clazz == String.class) {
            return (E) item;
        }
        if (clazz == Integer.class) {
            return clazz.cast(((Long) item).intValue());
        }
        return realm.get(clazz, (Long) item);
    }

    /**
     * A managed list is added to only with proxies of its realm (copyOrUpdate does so).
     */
    @Override
    public void add(int index, E item) {
        items.add(index, k() ? ((m_2) item).a().d.p() : item);
    }

    @Override
    public void clear() {
        items.clear();
    }
}
