/*
 * Stand-in for the cast framework's RemoteMediaClient (play-services-cast-framework; see
 * CastContext): the stand-in receiver's player. It keeps the media it was asked to load and
 * whether it plays, answers every request at once with success, and reports no media status.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Load, play, pause, stop and seek only set fields that getPlayerState, isPaused and
 * getApproximateStreamPosition read back, so the position stays where it was set and does not
 * advance while playing.
 */
public class RemoteMediaClient {
    private final MediaQueue queue = new MediaQueue();
    private MediaInfo media;
    private long position;
    private boolean playing;

    /** The media loaded last, with the address the receiver plays. */
    public MediaInfo getMediaInfo() {
        return media;
    }

    public PendingResult<MediaChannelResult> load(MediaLoadRequestData request) {
        media = request.getMediaInfo();
        if (media == null && request.getQueueData() != null) {
            MediaQueueItem first = request.getQueueData().getItems().get(request.getQueueData().getStartIndex());
            media = first.getMedia();
        }
        position = Math.max(request.getCurrentTime(), 0);
        playing = Boolean.TRUE.equals(request.getAutoplay());
        return done();
    }

    public PendingResult<MediaChannelResult> play() {
        playing = true;
        return done();
    }

    public PendingResult<MediaChannelResult> pause() {
        playing = false;
        return done();
    }

    public PendingResult<MediaChannelResult> stop() {
        playing = false;
        media = null;
        return done();
    }

    public PendingResult<MediaChannelResult> seek(long position) {
        this.position = position;
        return done();
    }

    public PendingResult<MediaChannelResult> setPlaybackRate(double rate, org.json.JSONObject customData) {
        return done();
    }

    public MediaStatus getMediaStatus() {
        return null;
    }

    public int getPlayerState() {
        return media == null ? MediaStatus.PLAYER_STATE_IDLE : playing ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
    }

    public boolean isPaused() {
        return media != null && !playing;
    }

    public long getApproximateStreamPosition() {
        return position;
    }

    public MediaQueueItem getCurrentItem() {
        return null;
    }

    public MediaQueue getMediaQueue() {
        return queue;
    }

    /**
     * Callbacks are dropped in this stub, so no status change is ever reported, unlike the real
     * client, which calls them as the receiver's status changes.
     */
    public void registerCallback(Callback callback) {
    }

    public void unregisterCallback(Callback callback) {
    }

    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        return true;
    }

    public void removeProgressListener(ProgressListener listener) {
    }

    private static PendingResult<MediaChannelResult> done() {
        return PendingResults.immediatePendingResult((MediaChannelResult) () -> Status.RESULT_SUCCESS);
    }

    public abstract static class Callback {
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    public interface MediaChannelResult extends Result {
    }
}
