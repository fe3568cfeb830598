package io.realm.internal;

import io.realm.RealmFieldType;

/**
 * Stand-in for the Realm library: Row. The ModelQuiz, InteractionContentData and QuestionData
 * proxies call its members v getString, l setNull, e setString, D isNull, u getLong, z setLong,
 * y getModelList, C getValueList, h getTable and p getIndex.
 */
public interface Row {
    String getString(long columnIndex);

    void setNull(long columnIndex);

    void setString(long columnIndex, String value);

    Table getTable();

    long getIndex();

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
