package io.realm.internal;

import f.b.a2.m_2;
import f.b.w;

import io.realm.ProxyState;

/**
 * Stand-in for the Realm library: RealmObjectProxy as the HighlightData proxy names it, the same
 * interface as f.b.a2.m_2 (whose a() and b() it answers), so that the other proxies can link
 * HighlightData proxies.
 */
public interface RealmObjectProxy extends m_2 {
    void realm$injectObjectContext();

    ProxyState<?> realmGet$proxyState();

    @Override
    default w<?> a() {
        return realmGet$proxyState();
    }

    @Override
    default void b() {
        realm$injectObjectContext();
    }

    /**
     * m_2.a_2 under its real names: minDepth is a, object is b.
     */
    class CacheData<E> extends m_2.a_2<E> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            super(minDepth, object);
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
