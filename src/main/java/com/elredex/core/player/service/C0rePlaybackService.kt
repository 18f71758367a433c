/*
 * Hosts one media session for the player held by playerManager, building it on the first
 * controller request and repointing it when the manager's player instance changes. onCreate
 * launches the PiP controller in a main-thread scope, which onDestroy cancels before releasing the
 * session.
 */
package com.elredex.core.player.service

import android.content.Intent
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import com.elredex.core.player.engine.ElreDexManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@AndroidEntryPoint
class C0rePlaybackService : Hilt_C0rePlaybackService() {
    @Inject lateinit var playerManager: ElreDexManager
    private var session: MediaSession? = null
    /**
     * SupervisorJob keeps one failing child from cancelling the rest of the scope.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun onCreate() {
        super.onCreate()
        serviceScope.launch { playerManager.startPipController(this@C0rePlaybackService) }
    }

    override fun onGetSession(info: MediaSession.ControllerInfo): MediaSession? {
        // Rejects the controller with null until the manager has a player.
        val player = playerManager.player ?: return null
        val existing = session
        if (existing != null) {
            // Compares references so the session follows a replaced player.
            if (existing.player !== player) existing.player = player
            return existing
        }
        val newSession = MediaSession.Builder(this, player).setCallback(C0reMediaSessionCallback(this)).build()
        session = newSession
        addSession(newSession)
        return newSession
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        val p = session?.player
        // Stays running after the task is swiped away only while the player is set to play and has
        // queued items.
        if (p == null || !p.playWhenReady || p.mediaItemCount == 0) stopSelf()
    }

    override fun onDestroy() {
        serviceScope.cancel()
        session?.release()
        session = null
        super.onDestroy()
    }
}
