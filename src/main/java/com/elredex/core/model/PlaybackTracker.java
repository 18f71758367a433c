package com.elredex.core.model;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

// Notified of playback events.

public interface PlaybackTracker {
    /**
     * Suspending; the result is Unit, so only side effects matter.
     */
    Object onPlaybackEvent(PlaybackEvent event, Continuation<? super Unit> continuation);
}
