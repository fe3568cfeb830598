/*
 * HashMap created with one key-value pair, also kept in final fields; later map changes don't
 * update those fields.
 */
package com.appsee;

import java.util.HashMap;

public final class SingleEntryMap extends HashMap<String, Object> {
    public final String key;
    public final Object value;

    public SingleEntryMap(String key, Object value) {
        this.key = key;
        this.value = value;
        put(key, value);
    }
}
