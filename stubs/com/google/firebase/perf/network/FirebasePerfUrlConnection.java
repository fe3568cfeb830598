package com.google.firebase.perf.network;

/**
 * Stand-in for a build-time instrumentation library that no registry serves: HttpTransport calls
 * it on each connection it opens. It hands back the connection it is given.
 */
public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
