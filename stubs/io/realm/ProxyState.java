package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.List;

/**
 * Stand-in for the Realm library: ProxyState, a proxy's realm and row. The ModelQuiz,
 * InteractionContentData and QuestionData proxies use it under other names: f_3 the realm, d the
 * row, g accept default values, h excluded fields, c under construction. Those proxies read f_3
 * and d on HighlightData proxies, so the end of construction copies the values to those names.
 */
public class ProxyState<E> {
    public BaseRealm realm;
    public Row row;
    public boolean acceptDefaultValue;
    public List<String> excludeFields;
    public boolean underConstruction = true;

    public BaseRealm f_3;
    public Row d;
    public boolean g;
    public List<String> h;
    public boolean c = true;

    public ProxyState(E model) {
    }

    /**
     * The HighlightData proxy sets realm, row, acceptDefaultValue and excludeFields, which are
     * copied here to the names the other proxies read; those proxies set f_3, d, g and h
     * themselves.
     */
    public void setConstructionFinished() {
        underConstruction = false;
        c = false;
        if (realm != null) {
            f_3 = realm;
            d = row;
            g = acceptDefaultValue;
            h = excludeFields;
        }
    }

    /**
     * Only a valid proxy of this same realm can be linked.
     */
    public void checkValidObject(RealmModel value) {
        if (!RealmObject.isValid(value) || !RealmObject.isManaged(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().f_3 != f_3) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
    }
}
