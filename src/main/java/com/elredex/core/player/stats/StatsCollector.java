/*
 * Records the latest playback statistics from a Media3 player's analytics events into public
 * fields that callers read directly: the current video and audio formats, the decoder names, a
 * running dropped-frame total and the latest bandwidth estimate. Each video format change is also
 * passed to the callback given at construction. Until its matching event arrives, each reference
 * field stays null and each numeric field stays zero.
 */
package com.elredex.core.player.stats;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Accumulates [AnalyticsListener] events, exposed as plain fields.
 */
public final class StatsCollector implements AnalyticsListener {

    public String audioDecoder;
    public Format audioFormat;
    public long bandwidthBps;
    public int droppedFrames;
    public String videoDecoder;
    public Format videoFormat;
    /**
     * Called with each new video input format after the field has been updated.
     */
    public final Function1<Format, Unit> onVideoFormat;

    public StatsCollector(Function1<Format, Unit> onVideoFormat) {
        this.onVideoFormat = onVideoFormat;
    }

    @Override
    public final void onVideoInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        // The field is set before the callback runs, so a callback that reads videoFormat already
        // sees the new value.
        this.videoFormat = format;
        onVideoFormat.invoke(format);
    }

    @Override
    public final void onAudioInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        this.audioFormat = format;
    }

    @Override
    public final void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        this.videoDecoder = decoderName;
    }

    @Override
    public final void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        this.audioDecoder = decoderName;
    }

    @Override
    public final void onDroppedVideoFrames(EventTime eventTime, int droppedCount, long elapsedMs) {
        // Drops add up instead of replacing each other: reports of 3 and then 2 leave 5. Nothing
        // in this class resets the total.
        droppedFrames += droppedCount;
    }

    /**
     * Bitrate estimate in bits per second. Last value wins.
     */
    @Override
    public final void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        this.bandwidthBps = bitrateEstimate;
    }
}
