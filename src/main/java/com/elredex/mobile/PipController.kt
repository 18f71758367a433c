/*
 * Drives the activity's picture-in-picture window from player state. params() turns a width/height
 * pair into PictureInPictureParams, clamping the ratio and optionally adding rewind, play/pause
 * and forward remote actions, and enter() uses it to open PiP. Each remote action sends a
 * package-scoped broadcast, which receiver maps onto the MediaController in controllerFuture. The
 * fields isPlaying, isLive and autoEnter are read whenever params are built, so they must be
 * updated first, as PipStateCollector does.
 */
package com.elredex.mobile

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Build
import android.util.Rational

import androidx.media3.session.MediaController

import com.elredex.core.player.engine.ElreDexManager
import com.elredex.core.player.pip.PictureInPictureState
import com.google.common.util.concurrent.ListenableFuture

/**
 * Picture-in-Picture integration for the player. Builds params from the aspect-ratio flow and maps
 * the remote PiP actions to the playback session's controller.
 */
class PipController(
    internal val activity: MainActivity,
    internal val pipState: PictureInPictureState,
    internal val playerManager: ElreDexManager,
    internal val autoEnterEnabled: suspend () -> Boolean,
) {
    /**
     * The package-name prefix keeps these action strings specific to this app, and they must match
     * the receiver's when branches exactly.
     */
    internal val actionPlayPause = "${activity.packageName}.pip.PLAY_PAUSE"
    internal val actionRewind = "${activity.packageName}.pip.REWIND"
    internal val actionForward = "${activity.packageName}.pip.FORWARD"

    /**
     * These fields choose the play/pause icon and decide whether rewind and forward are offered.
     */
    internal var isPlaying = false
    internal var isLive = false

    /**
     * Stays null until media is loaded, and the receiver ignores taps until the future has
     * completed.
     */
    internal var controllerFuture: ListenableFuture<MediaController>? = null
    internal var receiverRegistered = false

    /** Gates the OS auto-enter path; applied on API 31+. */
    internal var autoEnter = false

    /** Last value read from autoEnterEnabled(); true until the first read and when the read fails. */
    internal var autoEnterPref = true

    /**
     * An unknown or null action matches no branch and does nothing.
     */
    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // This returns early if there is no future, if it is not done yet, or if get() throws,
            // so a tap before the session connects is dropped.
            val controller = controllerFuture?.takeIf { it.isDone }
                ?.let { runCatching { it.get() }.getOrNull() } ?: return
            when (intent?.action) {
                actionPlayPause -> if (controller.isPlaying) controller.pause() else controller.play()
                actionRewind -> controller.seekBack()
                actionForward -> controller.seekForward()
            }
        }
    }

    /** Enter PiP at the current aspect ratio, if there is a loaded stream; retries without remote actions. */
    fun enter() {
        // PiP is not entered unless the player has a loaded request.
        if (playerManager.state.value.request == null) return
        @Suppress("UNCHECKED_CAST")
        val aspect = pipState.aspectRatio.value as Pair<Int, Int>
        // The first attempt includes remote actions. On any exception it retries with bare params,
        // and a second failure is swallowed.
        runCatching { activity.enterPictureInPictureMode(params(aspect, true)) }
            .onFailure { runCatching { activity.enterPictureInPictureMode(params(aspect, false)) } }
    }

    /** Build the PiP params for the given aspect ratio, clamped to the supported range; remote actions only if [withActions]. */
    fun params(pair: Pair<Int, Int>, withActions: Boolean): PictureInPictureParams {
        // For example, 16:9 (about 1.78) passes unchanged, 3:1 (3.0) becomes 239:100, and 1:3
        // (0.33, below about 0.418) becomes 100:239.
        val clamped = Rational(pair.first, pair.second).let {
            when {
                it.toFloat() > 239f / 100f -> Rational(239, 100)
                it.toFloat() < 100f / 239f -> Rational(100, 239)
                else -> it
            }
        }
        val builder = PictureInPictureParams.Builder().setAspectRatio(clamped)
        val actions = mutableListOf<RemoteAction>()
        if (withActions) {
            // Each action gets its icon, title, broadcast action and its own request code.
            fun quad(a: PipAction) = when (a) {
                PipAction.REWIND -> Quad(R.drawable.ic_pip_rewind, R.string.pip_action_rewind, actionRewind, 1)
                PipAction.PLAY_PAUSE -> Quad(
                    if (isPlaying) R.drawable.ic_pip_pause else R.drawable.ic_pip_play,
                    if (isPlaying) R.string.pip_action_pause else R.string.pip_action_play,
                    actionPlayPause,
                    0,
                )
                PipAction.FORWARD -> Quad(R.drawable.ic_pip_forward, R.string.pip_action_forward, actionForward, 2)
            }
            // Live streams get only play/pause. Otherwise the actions are ordered rewind,
            // play/pause, forward.
            val order = if (isLive) listOf(PipAction.PLAY_PAUSE)
                        else listOf(PipAction.REWIND, PipAction.PLAY_PAUSE, PipAction.FORWARD)
            for (a in order) {
                val (icon, titleRes, action, code) = quad(a)
                val title = activity.getString(titleRes)
                // An immutable broadcast limited to this package, and the title serves as both
                // title and content description.
                val pending = PendingIntent.getBroadcast(
                    activity,
                    code.toInt(),
                    Intent(action).setPackage(activity.packageName),
                    PendingIntent.FLAG_IMMUTABLE,
                )
                actions += RemoteAction(Icon.createWithResource(activity, icon), title, title, pending)
            }
            builder.setActions(actions)
        }
        // Auto-enter and seamless resize are only set on API 31 and later, so autoEnter has no
        // effect on older releases.
        if (Build.VERSION.SDK_INT >= 31) {
            builder.setAutoEnterEnabled(autoEnter).setSeamlessResizeEnabled(true)
        }
        return builder.build()
    }

    /**
     * The request code is stored as a Byte and widened with toInt() for getBroadcast.
     */
    private data class Quad(val icon: Int, val title: Int, val action: String, val code: Byte)

    /**
     * Built by combinePipUiState and consumed by PipStateCollector, which copies playing and live
     * into the fields above and sets autoEnter from eligible and the preference.
     */
    internal data class PipUiState(
        val eligible: Boolean,
        val hasMedia: Boolean,
        val aspect: Pair<Int, Int>,
        val playing: Boolean,
        val live: Boolean,
    )
}
