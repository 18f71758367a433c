/*
 * Wraps another Media3 renderer and passes every call through to it unchanged, except render,
 * which first subtracts a shared millisecond offset from the playback position. The offset is read
 * again on every render call, so a change made elsewhere takes effect on the next frame without
 * rebuilding the renderer. Lifecycle, stream and capability calls all go straight through, so the
 * player sees the inner renderer's track type, state and readiness as its own.
 */
package com.elredex.core.player.text;

import androidx.media3.common.Format;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.BaseRenderer;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.MediaClock;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.RendererConfiguration;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.SampleStream;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A {@link Renderer} decorator that rebases playback position by the subtitle offset before
 * delegating, so the inner renderer draws cues at {@code position - offsetMs} (clamped to 0).
 */
public final class SubtitleOffsetRenderer implements Renderer {

    /**
     * The wrapped renderer holds all the real state; every method except render forwards its
     * arguments to it untouched.
     */
    public final Renderer renderer;

    /**
     * render casts this object's delegate to AtomicLong and reads it in milliseconds, so the
     * delegate must be an AtomicLong.
     */
    public final SubtitleOffset offset;

    public SubtitleOffsetRenderer(Renderer renderer, SubtitleOffset offset) {
        this.renderer = renderer;
        this.offset = offset;
    }

    @Override
    public final String getName() {
        return renderer.getName();
    }

    @Override
    public final int getTrackType() {
        return renderer.getTrackType();
    }

    @Override
    public final RendererCapabilities getCapabilities() {
        return renderer.getCapabilities();
    }

    @Override
    public final void init(int index, PlayerId playerId, Clock clock) {
        renderer.init(index, playerId, clock);
    }

    @Override
    public final int getState() {
        return renderer.getState();
    }

    @Override
    public final void enable(RendererConfiguration configuration, androidx.media3.common.Format[] formats, SampleStream stream, long positionUs, boolean joining, boolean mayRenderStartOfStream, long startPositionUs, long offsetUs, MediaSource.MediaPeriodId mediaPeriodId) throws ExoPlaybackException {
        // Positions and stream offsets given here are passed on unshifted; the subtitle offset is
        // applied only inside render.
        renderer.enable(configuration, formats, stream, positionUs, joining, mayRenderStartOfStream, startPositionUs, offsetUs, mediaPeriodId);
    }

    @Override
    public final void start() throws ExoPlaybackException {
        renderer.start();
    }

    @Override
    public final void replaceStream(androidx.media3.common.Format[] formats, SampleStream stream, long startPositionUs, long offsetUs, MediaSource.MediaPeriodId mediaPeriodId) throws ExoPlaybackException {
        renderer.replaceStream(formats, stream, startPositionUs, offsetUs, mediaPeriodId);
    }

    @Override
    public final SampleStream getStream() {
        return renderer.getStream();
    }

    @Override
    public final boolean hasReadStreamToEnd() {
        return renderer.hasReadStreamToEnd();
    }

    @Override
    public final boolean isCurrentStreamFinal() {
        return renderer.isCurrentStreamFinal();
    }

    @Override
    public final void setCurrentStreamFinal() {
        renderer.setCurrentStreamFinal();
    }

    @Override
    public final void maybeThrowStreamError() throws IOException {
        renderer.maybeThrowStreamError();
    }

    @Override
    public final void resetPosition(long positionUs, boolean resetKeyFrameIndex) throws ExoPlaybackException {
        // The reset position is passed through as given and is not shifted by the subtitle offset.
        renderer.resetPosition(positionUs, resetKeyFrameIndex);
    }

    @Override
    public final void enableMayRenderStartOfStream() {
        renderer.enableMayRenderStartOfStream();
    }

    @Override
    public final void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed) throws ExoPlaybackException {
        renderer.setPlaybackSpeed(currentPlaybackSpeed, targetPlaybackSpeed);
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException {
        // Offset is held in milliseconds; shift the position and never go below zero.
        long shiftedUs = positionUs - ((AtomicLong) offset.delegate).get() * 1000L;
        // Example: with positionUs 1,500,000 and an offset of 2000 ms, the shifted value is
        // 1,500,000 - 2,000,000 = -500,000 and is clamped to 0. A negative offset of -500 ms at
        // 1,000,000 gives 1,500,000, so cues timed at 1.5 s appear at 1 s.
        long clampedUs = shiftedUs < 0L ? 0L : shiftedUs;
        // Only the media position is shifted; elapsedRealtimeUs goes through as received.
        renderer.render(clampedUs, elapsedRealtimeUs);
    }

    @Override
    public final boolean isReady() {
        return renderer.isReady();
    }

    @Override
    public final boolean isEnded() {
        return renderer.isEnded();
    }

    @Override
    public final void stop() {
        renderer.stop();
    }

    @Override
    public final void disable() {
        renderer.disable();
    }

    @Override
    public final void reset() {
        renderer.reset();
    }

    @Override
    public final void release() {
        renderer.release();
    }

    @Override
    public final MediaClock getMediaClock() {
        return renderer.getMediaClock();
    }

    @Override
    public final long getDurationToProgressUs(long positionUs, long elapsedRealtimeUs) {
        // This method receives the player's own position, not the shifted position that render
        // passes on.
        return renderer.getDurationToProgressUs(positionUs, elapsedRealtimeUs);
    }

    @Override
    public final long getReadingPositionUs() {
        // The reading position comes from the inner renderer's stream and does not include the
        // subtitle offset.
        return renderer.getReadingPositionUs();
    }

    @Override
    public final void setTimeline(Timeline timeline) {
        renderer.setTimeline(timeline);
    }

    @Override
    public final void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        renderer.handleMessage(messageType, message);
    }

    @Override
    public final boolean supportsResetPositionWithoutKeyFrameReset(long playbackPositionUs) {
        return renderer.supportsResetPositionWithoutKeyFrameReset(playbackPositionUs);
    }
}
