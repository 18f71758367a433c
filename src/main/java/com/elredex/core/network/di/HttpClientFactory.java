package com.elredex.core.network.di;

import kotlin.collections.CollectionsKt;

public abstract class HttpClientFactory {

    // Header names whose values are treated as sensitive.
    private static final java.util.List<java.lang.String> SENSITIVE_HEADERS = CollectionsKt.listOf(
            new String[]{"Authorization", "X-Plex-Token", "Api-Key", "trakt-api-key",
                    "X-Emby-Authorization", "X-Emby-Token"});
}
