package io.realm;

import f.b.a_2;
import f.b.w;

import io.realm.internal.Row;

import java.util.List;

/**
 * Stand-in for the Realm library: ProxyState as the HighlightData proxy names it. It is an f.b.w,
 * whose names the other proxies read on HighlightData proxies (their realm and row), so the end
 * of construction copies the values to those names.
 */
public class ProxyState<E> extends w<E> {
    public BaseRealm realm;
    public Row row;
    public boolean acceptDefaultValue;
    public List<String> excludeFields;
    public boolean underConstruction = true;

    public ProxyState(E model) {
        super(model);
    }

    public void setConstructionFinished() {
        underConstruction = false;
        f_3 = (a_2) realm;
        d = row;
        g = acceptDefaultValue;
        h = excludeFields;
        c();
    }
}
