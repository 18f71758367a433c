/*
 * Pairs a content key and URL with title, optional poster, user agent and referrer.
 */
package com.elredex.core.player.download

data class DownloadTarget(
    val contentKey: String,
    val title: String,
    val url: String,
    val posterUrl: String?,
    val userAgent: String?,
    val referrer: String?
)
