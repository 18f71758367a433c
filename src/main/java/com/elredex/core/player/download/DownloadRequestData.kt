/*
 * Carries a download title, plus an optional user agent and referrer.
 */
package com.elredex.core.player.download

data class DownloadRequestData(
    val title: String,
    val userAgent: String?,
    val referrer: String?
)
