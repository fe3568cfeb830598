package com.google.firebase.perf.network;

import java.io.IOException;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Stand-in for a build-time instrumentation library that no registry serves: PinnedHttpClient
 * runs its requests through it. It hands the request on to the client it is given.
 */
public class FirebasePerfHttpClient {
    public static <T> T execute(HttpClient client, HttpUriRequest request, ResponseHandler<? extends T> handler) throws IOException {
        return client.execute(request, handler);
    }
}
