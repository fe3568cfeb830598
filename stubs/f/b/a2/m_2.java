package f.b.a2;

import f.b.w;

/**
 * Stand-in for the Realm library: RealmObjectProxy under the name the ModelQuiz,
 * InteractionContentData and QuestionData proxies use: a() is the proxy state, b() takes the
 * object context when the proxy is constructed.
 */
public interface m_2 {
    w<?> a();

    void b();

    /**
     * CacheData: a detached copy (b) and the smallest depth it was reached at (a).
     */
    class a_2<E> {
        public int a;
        public final E b;

        public a_2(int a, E b) {
            this.a = a;
            this.b = b;
        }
    }
}
