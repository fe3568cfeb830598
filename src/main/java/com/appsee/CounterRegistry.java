/*
 * Lazily created, process-wide registry of named timing counters. Callers get or create counters
 * by name, and a reporter later takes a snapshot of them and turns it into JSON of per-counter
 * average milliseconds. Access to the map is serialized on the map itself.
 */
package com.appsee;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CounterRegistry {
    private static CounterRegistry instance = null;
    private HashMap<String, TimingCounter> counters = new HashMap<>();

    private CounterRegistry() {
    }

    /**
     * With consume false, the live map itself is returned without locking. With consume true, a
     * copy is taken and the map is emptied in one locked step, so timings recorded afterwards
     * start in new counters.
     */
    public HashMap<String, TimingCounter> takeCounters(boolean consume) {
        HashMap<String, TimingCounter> result = this.counters;
        if (consume) {
            synchronized (this.counters) {
                result = new HashMap<>(this.counters);
                this.counters.clear();
            }
        }
        return result;
    }

    /**
     * Counters whose average is negative are left out, so a counter with no usable average
     * produces no key.
     */
    public static JSONObject toJson(HashMap<String, TimingCounter> counters) throws JSONException {
        JSONObject counterRegistryJson = new JSONObject();
        for (Map.Entry<String, TimingCounter> entry : counters.entrySet()) {
            int avg = entry.getValue().getAverageMillis();
            if (avg >= 0) {
                counterRegistryJson.put(entry.getKey(), avg);
            }
        }
        return counterRegistryJson;
    }

    /**
     * Lookup and insert share one lock, so concurrent first calls with the same name return the
     * same counter instance.
     */
    public TimingCounter getCounter(String name) {
        TimingCounter counter;
        synchronized (this.counters) {
            TimingCounter existing = this.counters.get(name);
            if (existing == null) {
                counter = new TimingCounter(name);
                this.counters.put(name, counter);
            } else {
                counter = existing;
            }
        }
        return counter;
    }

    public static synchronized CounterRegistry getInstance() {
        CounterRegistry counterRegistry;
        synchronized (CounterRegistry.class) {
            if (instance == null) {
                instance = new CounterRegistry();
            }
            counterRegistry = instance;
        }
        return counterRegistry;
    }

    public synchronized void clear() {
        synchronized (this.counters) {
            this.counters.clear();
        }
    }
}
