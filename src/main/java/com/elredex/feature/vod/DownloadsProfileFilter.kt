/*
 * Removes offline downloads whose resolved VOD identity is locked, and keeps downloads whose keys
 * cannot be parsed.
 */
package com.elredex.feature.vod

import com.elredex.core.model.OfflineDownload

object DownloadsProfileFilter {
    suspend fun apply(
        downloads: List<OfflineDownload>,
        lockedIds: Set<String>,
        resolveVodIdentity: suspend (moduleId: String, itemId: Long) -> String?,
    ): List<OfflineDownload> {
        // When nothing is locked, the input list is returned unchanged and no identities are
        // resolved.
        if (lockedIds.isEmpty()) return downloads
        return downloads.filter { d ->
            // Content keys have the form "<moduleId>:<itemId>"; anything else is kept.
            val colon = d.contentKey.indexOf(':')
            // The check colon > 0 rejects keys that start with ':'. For example, "m1:42" gives
            // itemId 42, while "m1:abc" gives null, so that download is kept.
            val itemId = if (colon > 0) d.contentKey.substring(colon + 1).toLongOrNull() else null
            if (itemId == null) return@filter true
            val moduleId = d.contentKey.substring(0, colon)
            val id = resolveVodIdentity(moduleId, itemId)
            // A null identity is never in lockedIds, so those downloads are kept.
            id !in lockedIds
        }
    }
}
