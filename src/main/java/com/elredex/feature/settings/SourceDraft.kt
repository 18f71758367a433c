/*
 * Holds a source form's fields and checks, per source type, whether they are complete enough to
 * save.
 */
package com.elredex.feature.settings

import com.elredex.core.model.SourceType

/** UI form state for creating or editing a source. */
data class SourceDraft(
    val id: Long,
    val type: SourceType,
    val name: String,
    val url: String,
    val username: String,
    val secret: String,
    val epgUrl: String,
    val userAgent: String,
    val epgOffsetMinutes: Int,
) {
    /**
     * Xtream, Jellyfin and Emby also need a username; those three plus Plex need a secret unless
     * id is nonzero, so a Plex draft with id 5 and a blank secret is valid.
     */
    val isValid: Boolean
        get() =
            name.isNotBlank() &&
                url.isNotBlank() &&
                (type !in setOf(SourceType.XTREAM, SourceType.JELLYFIN, SourceType.EMBY) || username.isNotBlank()) &&
                (type !in setOf(SourceType.XTREAM, SourceType.PLEX, SourceType.JELLYFIN, SourceType.EMBY) || secret.isNotBlank() || id != 0L)
}
