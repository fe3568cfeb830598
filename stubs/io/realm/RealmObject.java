package io.realm;

import io.realm.internal.RealmObjectProxy;

/**
 * Stand-in for the Realm library: RealmObject, here only its static checks.
 */
public abstract class RealmObject {
    /**
     * An object is managed when it is a proxy over a row.
     */
    public static boolean isManaged(RealmModel model) {
        return model instanceof RealmObjectProxy;
    }

    /**
     * An unmanaged object is always valid; a proxy is valid once it has its row (this stand-in
     * never deletes rows).
     */
    public static boolean isValid(RealmModel model) {
        return !(model instanceof RealmObjectProxy) || ((RealmObjectProxy) model).realmGet$proxyState().d != null;
    }
}
