package com.elredex.core.player.stats

/**
 * A snapshot of the playing stream: the selected video / audio track details,
 * the dropped-frame, buffer and bandwidth counters, and the device's HDR capabilities.
 */
data class PlaybackStats(
    // Video track
    val videoMime: String?,
    val videoCodecs: String?,
    val width: Int,
    val height: Int,
    val frameRate: Float,
    val videoBitrate: Int,
    val videoHdr: HdrFormat,
    val videoDecoder: String?,
    // Audio track
    val audioMime: String?,
    val audioChannels: Int,
    val audioSampleRate: Int,
    val audioBitrate: Int,
    val audioDecoder: String?,
    // Video-frame counters
    val droppedFrames: Int,

    // Live buffer / bandwidth
    val bufferedMs: Long,          // buffered duration ahead of the playhead
    val bandwidthBps: Long,        // estimated download throughput
    // Device
    val displayHdr: Set<HdrFormat>,
    val dolbyVisionDecoder: Boolean,
)
