package com.elredex.core.model

/**
 * Implementations resolve URLs, load a source's episodes and map an episode to a ResolvedStream.
 */
interface ContentResolver {

    // Resolve a url before playback; by default it is returned unchanged.
    suspend fun resolveUrl(url: String): String? = url

    // Load the episodes of the series with the given VOD id.
    suspend fun loadEpisodes(vodId: Long): Boolean

    // Resolve a stream URL of the given source to a playable stream.
    suspend fun resolvePlayback(sourceId: Long, url: String): ResolvedStream?
}
