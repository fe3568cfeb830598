package io.realm;

import io.realm.internal.NativeContext;
import io.realm.internal.OsList;
import io.realm.internal.RealmObjectProxy;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Realm library: RealmList. Unmanaged, it holds its items; managed, it is a view
 * of a stored list: row indices for a list of objects (get() hands out their proxies), strings, or
 * integers kept as long.
 */
public class RealmList<E> extends AbstractList<E> {
    private final Class<E> clazz;
    private final BaseRealm realm;
    private final List<Object> items;

    public RealmList() {
        clazz = null;
        realm = null;
        items = new ArrayList<>();
    }

    public RealmList(Class<E> clazz, OsList osList, BaseRealm realm) {
        this.clazz = clazz;
        this.realm = realm;
        items = NativeContext.get(osList.h);
    }

    public boolean isManaged() {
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
        if (!isManaged() || item == null || clazz == String.class) {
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
        items.add(index, isManaged() ? ((RealmObjectProxy) item).realmGet$proxyState().d.p() : item);
    }

    @Override
    public void clear() {
        items.clear();
    }
}
