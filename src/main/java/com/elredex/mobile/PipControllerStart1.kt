/*
 * Bundles many small suspend actions into one class: the kind byte picks a branch in invoke, which
 * casts the two captured values and the argument to the types that branch expects. Branches range
 * from one-shot calls on view models and stores, to loops that refresh a clock state while a
 * condition holds, to flow plumbing that passes values on to a collector or channel. Kind 0 hands
 * off to run, which registers the PiP receiver once and then keeps collecting combined player
 * state. Each kind must be built with matching captured types, or invoke fails with
 * ClassCastException.
 */
package com.elredex.mobile

import android.os.Build
import androidx.activity.ComponentActivity
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import com.elredex.core.designsystem.haptics.C0reHaptics
import com.elredex.core.model.Channel
import com.elredex.core.model.PlaybackEvent
import com.elredex.core.model.SearchResult
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SubtitleStyle
import com.elredex.core.player.engine.ElreDexManager
import com.elredex.core.player.engine.PlayerUiState
import com.elredex.core.player.recording.Recording
import com.elredex.feature.home.HomeViewModel
import com.elredex.feature.livetv.LiveTvViewModel
import com.elredex.feature.livetv.editor.CategoryEditorViewModel
import com.elredex.feature.livetv.epg.EpgGridState
import com.elredex.feature.livetv.epg.EpgViewport
import com.elredex.feature.playerui.PlayerArgs
import com.elredex.feature.playerui.PlayerViewModel
import com.elredex.feature.search.SearchViewModel
import com.elredex.feature.settings.SettingsViewModel
import com.elredex.feature.vod.DownloadsViewModel
import com.elredex.mobile.link.DeepLink
import com.elredex.mobile.navigation.PlayerRoute
import com.elredex.mobile.navigation.SearchRoute
import com.elredex.mobile.navigation.TopLevelDestination
import com.elredex.mobile.navigation.VodDetailRoute
import com.elredex.mobile.navigation.navigateTopLevel
import com.elredex.mobile.onboarding.OnboardingViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.internal.SendingCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * The captured fields are untyped and mutable, and each branch of invoke gives them its own
 * meaning, so the same field holds a view model for one kind and a flow for another.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(InternalCoroutinesApi::class)
class `PipController$start$1`(
    private val kind: Byte,
    private var captured0: Any?,
    private var captured1: Any?,
    private var label: Boolean = false,
) {
    /**
     * Leaves captured0 null and label false, which fits kinds that read only captured1, such as 0,
     * 20, 22, 23 and the fallback branch.
     */
    constructor(kind: Byte, captured1: Any?) : this(kind, null, captured1)

    /**
     * Fixes kind to 4, with haptics as captured0 and the text state as captured1; label decides
     * whether that branch does anything at all.
     */
    constructor(label: Boolean, haptics: C0reHaptics, state: MutableState<String>) : this(4, haptics, state, label)

    /**
     * Every branch returns Unit except 17, which returns what deleteStale returns, and 22, which
     * returns a ChannelResult; any kind without its own branch, such as 2, 5 or 9, emits arg to
     * the collector in captured1.
     */
    suspend fun invoke(arg: Any?): Any? = when (kind.toInt()) {
        0 -> {
            run(captured1 as PipController, arg as CoroutineScope)
            Unit
        }
        1 -> {
            (captured0 as ElreDexManager).playbackTracker.onPlaybackEvent(captured1 as PlaybackEvent)
            Unit
        }
        3 -> {
            (captured0 as LiveTvViewModel).repository.toggleFavorite((captured1 as Channel).id)
            Unit
        }
        4 -> {
            // With label false the branch does nothing, and the text is left as it was.
            if (label) {
                val haptics = captured0 as C0reHaptics
                // Reject feedback on API 30+, long press before.
                haptics.perform(if (Build.VERSION.SDK_INT >= 30) 17 else 0)
                (captured1 as MutableState<String>).value = ""
            }
            Unit
        }
        6 -> {
            val state = captured0 as EpgGridState
            // pendingJumpMs is cleared before the animation starts, so each request is applied
            // once; a request set while the animation runs waits for the next invocation.
            val target = state.pendingJumpMs
            if (target != null) {
                state.pendingJumpMs = null
                // clampScroll keeps the target inside the grid's scroll range, and each frame
                // writes scrollX, so the grid moves from its current position to the target.
                val viewport = captured1 as EpgViewport
                // The jump lands half an hour before the requested time.
                animate(state.scrollX, viewport.clampScroll(viewport.xFor(target - 1800000L))) { value, _ ->
                    state.scrollX = value
                }
            }
            Unit
        }
        7 -> {
            val animatable = captured0 as Animatable<Offset, AnimationVector2D>
            // snapTo moves with no animation, so repeated calls add up, e.g. a value of (10, 0)
            // plus an offset of (5, -2) becomes (15, -2).
            animatable.snapTo(animatable.value + (captured1 as Offset))
            Unit
        }
        8 -> {
            val uiState = captured0 as MutableState<PlayerUiState>
            val now = captured1 as MutableLongState
            // The state is read on each pass, so the loop ends within 30 seconds of playback no
            // longer being live; if it is not live at the start, now is never written.
            while (uiState.value.isLive) {
                now.longValue = System.currentTimeMillis()
                delay(30000L)
            }
            Unit
        }
        10 -> {
            val style = captured1 as SubtitleStyle
            (captured0 as PlayerViewModel).preferences.updatePlayer { it.copy(subtitleStyle = style) }
            Unit
        }
        12 -> {
            val uiState = captured0 as PlayerUiState
            val now = captured1 as MutableLongState
            // Refreshes now once per second while a sleep timer end time is set, so a countdown
            // built from it updates every second.
            while (uiState.sleepTimerEndsAtMs != null) {
                now.longValue = System.currentTimeMillis()
                delay(1000L)
            }
            Unit
        }
        13 -> {
            (captured0 as SearchViewModel).openProgram((captured1 as SearchResult).id)
            Unit
        }
        14 -> {
            (captured0 as SearchViewModel).preferences.addSearchQuery(captured1 as String)
            Unit
        }
        15 -> {
            (captured0 as SettingsViewModel).importQr(captured1 as String, null)
            Unit
        }
        // Passes the source id with Long.MIN_VALUE as the second argument, and returns the DAO
        // call's own result.
        17 -> (captured0 as SettingsViewModel).database.epgDao()
            .deleteStale((captured1 as SourceConfig).id, Long.MIN_VALUE)
        18 -> {
            (captured0 as DownloadsViewModel).recordingStore.delete((captured1 as Recording).id)
            Unit
        }
        19 -> {
            val navController = captured1 as NavHostController
            val activity = captured0 as MainActivity
            // The pending link is cleared before it is resolved, so it is handled once even if
            // this branch runs again or navigation throws.
            val pending = activity.pendingDeepLink
            if (pending != null) {
                activity.pendingDeepLink = null
                when (val link = activity.deepLinkGate.resolve(pending)) {
                    is DeepLink.Channel -> navController.navigate(PlayerRoute(link.id))
                    is DeepLink.Vod -> navController.navigate(VodDetailRoute(link.id))
                    is DeepLink.Search -> navController.navigate(SearchRoute(link.query))
                    // Live TV is a top-level destination, so it goes through navigateTopLevel
                    // rather than a plain navigate.
                    DeepLink.LiveTv -> navigateTopLevel(navController, TopLevelDestination.LIVE)
                    // A link the gate cannot resolve is dropped, as pendingDeepLink is already
                    // null.
                    null -> Unit
                }
            }
            Unit
        }
        20 -> {
            val pair = arg as Pair<Boolean, Int>
            // Only a false flag with a positive count marks onboarding as seen, e.g. (false, 3)
            // marks it, while (true, 3) and (false, 0) do not.
            if (!pair.first && pair.second > 0) {
                (captured1 as OnboardingViewModel).store.markSeen()
            }
            Unit
        }
        22 -> {
            val channel = captured1 as SendChannel<Unit>
            // A failed send, such as on a closed channel, becomes ChannelResult.closed carrying
            // the cause, so the failure is returned rather than thrown.
            val result = runCatching { channel.send(Unit) }
            if (result.isSuccess) ChannelResult.success(Unit) else ChannelResult.closed<Unit>(result.exceptionOrNull())
        }
        23 -> {
            // Sends each value from the captured flow into the producer's channel; send suspends
            // while the channel is full, which slows collection of the source.
            val producer = arg as ProducerScope<Any?>
            (captured1 as Flow<Any?>).collect { producer.send(it) }
            Unit
        }
        // Drives the captured flow into the sending collector until the flow completes.
        26 -> {
            (captured0 as Flow<Any?>).collect(captured1 as SendingCollector<Any?>)
            Unit
        }
        else -> {
            (captured1 as FlowCollector<Any?>).emit(arg)
            Unit
        }
    }

    /**
     * Registers the receiver, then suspends in collect and passes each distinct combined state to
     * PipStateCollector; combine emits nothing until each of the three flows has produced a value.
     */
    private suspend fun run(controller: PipController, scope: kotlinx.coroutines.CoroutineScope) {
        val pipState = controller.pipState

        // The flag stops the same receiver from being registered twice when this runs again, and
        // it is set only after registerReceiver returns.
        if (!controller.receiverRegistered) {
            // The filter matches only the play/pause, rewind and forward actions, and
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
            val filter = android.content.IntentFilter().apply {
                addAction(controller.actionPlayPause)
                addAction(controller.actionRewind)
                addAction(controller.actionForward)
            }
            ContextCompat.registerReceiver(
                controller.activity,
                controller.receiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
            controller.receiverRegistered = true
        }

        // Aggregate changes that should invalidate PiP params: the player screen's visibility, the
        // player state and the video's aspect ratio. This suspends for the scope's lifetime; equal
        // states are not applied twice.
        combine(
            pipState.playerVisible as Flow<Boolean>,
            controller.playerManager.state,
            pipState.aspectRatio as Flow<Pair<Int, Int>>,
        ) { visible: Boolean, ui: PlayerUiState, ratio: Pair<Int, Int> -> combinePipUiState(visible, ui, ratio) }
            .distinctUntilChanged()
            .collect(PipStateCollector(controller))
    }
}
