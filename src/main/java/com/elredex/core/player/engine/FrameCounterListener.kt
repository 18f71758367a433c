/*
 * Keeps manager.videoCounters set to the video decoder counters while video is enabled, and clears
 * it on disable only if it still holds that same instance, so counters from a later enable stay in
 * place.
 */
package com.elredex.core.player.engine

import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.analytics.AnalyticsListener

internal class FrameCounterListener(private val manager: ElreDexManager) : AnalyticsListener {

    override fun onVideoDisabled(
        eventTime: AnalyticsListener.EventTime,
        decoderCounters: DecoderCounters,
    ) {
        if (manager.videoCounters === decoderCounters) {
            manager.videoCounters = null
        }
    }

    override fun onVideoEnabled(
        eventTime: AnalyticsListener.EventTime,
        decoderCounters: DecoderCounters,
    ) {
        manager.videoCounters = decoderCounters
    }
}
