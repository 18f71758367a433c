/*
 * Calls the stored onPlay callback for a recording: kind 0 passes a "recording:"-prefixed id
 * string, and any other kind passes the Recording itself.
 */
package com.elredex.feature.vod

import com.elredex.core.player.recording.Recording

internal class DownloadsContentPlayAction(
    private val onPlay: (Any?) -> Any?,
    private val recording: Recording,
    private val kind: Byte,
) : () -> Unit {

    override operator fun invoke() {
        when (kind.toInt()) {
            0 -> onPlay("recording:${recording.id}")
            else -> onPlay(recording)
        }
    }
}
