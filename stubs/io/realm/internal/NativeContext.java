package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Realm library: NativeContext. The in-memory stand-in has no native memory, so
 * its "native pointers" (of tables, lists, schemas, properties and object builders) are indices
 * into the one list of objects kept here.
 */
public class NativeContext {
    private static final List<Object> objects = new ArrayList<>();

    public static synchronized long add(Object object) {
        objects.add(object);
        return objects.size() - 1;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(long nativePtr) {
        return (T) objects.get((int) nativePtr);
    }

    public static synchronized void remove(long nativePtr) {
        objects.set((int) nativePtr, null);
    }
}
