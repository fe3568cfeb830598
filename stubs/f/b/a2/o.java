package f.b.a2;

import io.realm.RealmFieldType;
import io.realm.internal.OsList;
import io.realm.internal.Table;

/**
 * Stand-in for the Realm library: Row under the name the ModelQuiz, InteractionContentData and
 * QuestionData proxies use: v getString, l setNull, e setString, D isNull, u getLong, z setLong,
 * y getModelList, C getValueList, h getTable, p getIndex.
 */
public interface o {
    String v(long columnIndex);

    void l(long columnIndex);

    void e(long columnIndex, String value);

    boolean D(long columnIndex);

    long u(long columnIndex);

    void z(long columnIndex, long value);

    OsList y(long columnIndex);

    OsList C(long columnIndex, RealmFieldType fieldType);

    Table h();

    long p();
}
