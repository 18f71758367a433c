package com.elredex.core.network.stremio;

import com.elredex.core.network.http.HttpEngine;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.serialization.json.Json;

import okhttp3.Headers;
import okhttp3.OkHttpClient;

/** Thin client for Stremio addons. */
public final class StremioClient {
    /**
     * OkHttp Headers are immutable, so one instance is shared.
     */
    public static final Headers ACCEPT_JSON = Headers.of("Accept", "application/json");
    public final HttpEngine engine;
    public final CoroutineDispatcher ioDispatcher;

    /**
     * Each client builds its own HttpEngine over the given OkHttp client and Json.
     */
    public StremioClient(OkHttpClient client, Json json, CoroutineDispatcher ioDispatcher) {
        engine = new HttpEngine(client, json);
        this.ioDispatcher = ioDispatcher;
    }
}
