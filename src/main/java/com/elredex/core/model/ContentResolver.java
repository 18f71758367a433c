package com.elredex.core.model;

import kotlin.coroutines.Continuation;

/**
 * Implementations resolve URLs, load a source's episodes and map an episode to a ResolvedStream.
 */
public interface ContentResolver {

    static Object resolveUrl$suspendImpl(ContentResolver resolver, String url, Continuation<? super String> continuation) {
        return url;
    }

    // Resolve a url before playback; by default it is returned unchanged.
    default Object resolveUrl(String url, Continuation<? super String> continuation) {
        return resolveUrl$suspendImpl(this, url, continuation);
    }

    // Load the episodes of the given source.
    Object loadEpisodes(long sourceId, Continuation<? super Boolean> continuation);

    // Resolve an episodeId+source to a playable stream.
    Object resolvePlayback(long sourceId, String episodeId, Continuation<? super ResolvedStream> continuation);

    final class DefaultImpls {}
}
