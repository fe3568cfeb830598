package f.b;

import f.b.a2.m_2;
import f.b.a2.o;

import java.util.List;

/**
 * Stand-in for the Realm library: ProxyState under the name the ModelQuiz,
 * InteractionContentData and QuestionData proxies use: f_3 the realm, d the row, g accept
 * default values, h excluded fields, c under construction; c() ends construction and a() checks
 * an object before it is linked.
 */
public class w<E> {
    public a_2 f_3;
    public o d;
    public boolean g;
    public List<String> h;
    public boolean c = true;

    public w(E model) {
    }

    public void c() {
        c = false;
    }

    /**
     * Only a valid proxy of this same realm can be linked.
     */
    public void a(d0 value) {
        if (!f0.isValid(value) || !f0.isManaged(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((m_2) value).a().f_3 != f_3) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
    }
}
