package com.appsee;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Keeps the wall-clock intervals (start and end, in ms since the epoch) during which sessions ran.
 */
public class SessionTimer {
    private static SessionTimer instance;

    private final List<long[]> sessions = new ArrayList<long[]>();

    private long startTime;

    private SessionTimer() {
    }

    public static synchronized SessionTimer getInstance() {
        if (instance == null) {
            instance = new SessionTimer();
        }

        return instance;
    }

    public synchronized void start() {
        startTime = System.currentTimeMillis();
    }

    public synchronized void stop() {
        if (startTime == 0) {
            return;
        }

        sessions.add(new long[] { startTime, System.currentTimeMillis() });
        startTime = 0;
    }

    public synchronized void reset() {
        sessions.clear();
        startTime = 0;
    }

    /** Returns the finished intervals and, while a session runs, its interval up to now; consume drops the finished ones. */
    public synchronized List<long[]> takeSessions(boolean consume) {
        List<long[]> result = new ArrayList<long[]>(sessions);

        if (startTime != 0) {
            result.add(new long[] { startTime, System.currentTimeMillis() });
        }

        if (consume) {
            sessions.clear();
        }

        return result;
    }

    public static JSONArray toJsonArray(List<long[]> sessions) {
        JSONArray result = new JSONArray();

        for (long[] session : sessions) {
            JSONArray interval = new JSONArray();
            interval.put(session[0]);
            interval.put(session[1]);
            result.put(interval);
        }

        return result;
    }
}
