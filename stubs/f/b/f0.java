package f.b;

import f.b.a2.m_2;

/**
 * Stand-in for the Realm library: RealmObject's static checks under the name the ModelQuiz,
 * InteractionContentData and QuestionData proxies use (io.realm.RealmObject inherits them).
 */
public class f0 {
    /**
     * An object is managed when it is a proxy over a row.
     */
    public static boolean isManaged(d0 model) {
        return model instanceof m_2;
    }

    /**
     * An unmanaged object is always valid; a proxy is valid once it has its row (this stand-in
     * never deletes rows).
     */
    public static boolean isValid(d0 model) {
        return !(model instanceof m_2) || ((m_2) model).a().d != null;
    }
}
