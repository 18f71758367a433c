package com.elredex.core.model

/**
 * Implementations resolve URLs, load a source's episodes and map an episode to a ResolvedStream.
 */
interface ContentResolver {

    // Resolve a url before playback; by default it is returned unchanged.
    suspend fun resolveUrl(url: String): String? = url

    // Load the episodes of the given source.
    suspend fun loadEpisodes(sourceId: Long): Boolean

    // Resolve an episodeId+source to a playable stream.
    suspend fun resolvePlayback(sourceId: Long, episodeId: String): ResolvedStream?
}
