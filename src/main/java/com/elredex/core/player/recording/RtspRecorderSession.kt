package com.elredex.core.player.recording

import android.os.Handler
import androidx.media3.exoplayer.ExoPlayer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Zustand einer laufenden Aufnahme-Session.
 * [ended]/[failure] sind atomar, [writer] wird über sich selbst gelockt — Player-Operationen
 * laufen nur auf [handler].
 */
class RtspRecorderSession(
    val handler: Handler,
    val writer: RecordingSampleWriter,
) {
    /**
     * Holds the first failure only, because writers use compareAndSet(null, ...); later errors
     * never replace it.
     */
    val failure: AtomicReference<Throwable?> = AtomicReference(null)
    val ended: AtomicBoolean = AtomicBoolean(false)

    @Volatile
    var player: ExoPlayer? = null

    /** Releases the player on [handler]'s thread and waits up to 10 s for that. */
    fun shutdown() {
        val released = CountDownLatch(1)
        val posted = handler.post {
            player?.release()
            player = null
            released.countDown()
        }
        if (posted) released.await(10L, TimeUnit.SECONDS)
    }
}
