package com.elredex.mobile

import android.content.ComponentName

import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken

import com.elredex.core.player.service.C0rePlaybackService

import kotlinx.coroutines.flow.FlowCollector

internal class PipStateCollector(private val controller: PipController) : FlowCollector<PipController.PipUiState> {
    override suspend fun emit(value: PipController.PipUiState) {
        val state = value
        val activity = controller.activity
        val eligible = state.eligible
        val hasMedia = state.hasMedia
        val aspect = state.aspect
        // These are set before params() is called, because it reads them.
        controller.isPlaying = state.playing
        controller.isLive = state.live

        // A failed preference read leaves auto-enter allowed.
        controller.autoEnterPref = runCatching { controller.autoEnterEnabled() }.getOrDefault(true)
        // Auto-enter needs both current eligibility and the preference.
        controller.autoEnter = eligible && controller.autoEnterPref

        // Retry without remote actions if the full params are rejected.
        runCatching { activity.setPictureInPictureParams(controller.params(aspect, true)) }
            .onFailure { runCatching { activity.setPictureInPictureParams(controller.params(aspect, false)) } }

        // Connect to the playback session once media is loaded, for the remote actions.
        if (hasMedia && controller.controllerFuture == null) {
            val token = SessionToken(activity, ComponentName(activity, C0rePlaybackService::class.java))
            // The future is created once and then reused; the receiver acts only after it
            // completes.
            controller.controllerFuture = MediaController.Builder(activity, token).buildAsync()
        }
    }
}
