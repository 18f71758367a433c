/*
 * A serializable, immutable record of one live channel's stream, guide, catch-up and display
 * settings; its one piece of logic works out whether catch-up can be offered.
 */
package com.elredex.core.model

import kotlinx.serialization.Serializable

/** A live channel. */
@Serializable
data class Channel(
    val id: Long,
    val sourceId: Long,
    val categoryId: Long? = null,
    /** Provider channel id. */
    val remoteId: String,
    val name: String,
    val number: Int? = null,
    val logoUrl: String? = null,
    val streamUrl: String,
    val epgChannelId: String? = null,
    val groupTitle: String? = null,
    val catchupType: CatchupType = CatchupType.NONE,
    val catchupDays: Int = 0,
    val catchupSource: String? = null,
    val isFavorite: Boolean = false,
    val isHidden: Boolean = false,
    val sortOrder: Int = 0,
    val userAgent: String? = null,
    val referrer: String? = null,
) {
    /**
     * Both conditions must hold, so a channel with a catch-up type but catchupDays of 0 reports
     * false.
     */
    val hasCatchup: Boolean get() = catchupType != CatchupType.NONE && catchupDays > 0
}
