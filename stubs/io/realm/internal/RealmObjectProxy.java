package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

/**
 * Stand-in for the Realm library: RealmObjectProxy, which every model proxy implements. a() is
 * realmGet$proxyState to the ModelQuiz, InteractionContentData and QuestionData proxies.
 */
public interface RealmObjectProxy extends RealmModel {
    void realm$injectObjectContext();

    ProxyState<?> realmGet$proxyState();

    default ProxyState<?> a() {
        return realmGet$proxyState();
    }

    /**
     * A detached copy (object) and the smallest depth it was reached at (minDepth); a and b are
     * the same to the InteractionContentData and QuestionData proxies.
     */
    class CacheData<E> {
        public int minDepth;
        public final E object;
        public int a;
        public final E b;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
            a = minDepth;
            b = object;
        }
    }
}
