package com.elredex.core.model

// Notified of playback events.

interface PlaybackTracker {
    /**
     * Suspending; the result is Unit, so only side effects matter.
     */
    suspend fun onPlaybackEvent(event: PlaybackEvent)
}
