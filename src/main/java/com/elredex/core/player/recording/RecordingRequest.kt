/*
 * Bundles channel, title, stream URL, optional user agent and referrer, and end time.
 */
package com.elredex.core.player.recording

public data class RecordingRequest(
    val channelId: Long,
    val title: String,
    val url: String,
    val userAgent: String?,
    val referrer: String?,
    val endAtMs: Long,
)
