/*
 * Stacks the full player overlay in one Box: top, center and bottom bars that share a single fade
 * alpha, followed by independent notices (stats, recall toast, now-playing card, zap name) that
 * fade in and out on their own flags. Most inputs come from PlayerUiState, while position,
 * duration, programs and play state are passed separately and routed to the bar that needs them.
 * The bars stay composed even at alpha 0; only the notices leave composition when hidden.
 */
package com.elredex.feature.playerui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.elredex.core.model.EpgProgram
import com.elredex.core.player.engine.PlayerUiState

/**
 * 3-slot Box layout:
 *   Top    — back + title + LIVE, top gradient
 *   Center — play/pause controls
 *   Bottom — NowNextInfo (live) or SeekBar (VOD), bottom gradient
 *
 * The overlay notices are driven by [state] via [AnimatedVisibility].
 */
@Composable
fun PlayerOverlay(
    state: PlayerUiState,
    title: String,
    subtitle: String,
    nowProgram: EpgProgram?,
    nextProgram: EpgProgram?,
    positionMs: Long,
    durationMs: Long,
    channelName: String,
    showStats: Boolean,
    isRecording: Boolean,
    actions: OverlayActions,
    modifier: Modifier,
    playPauseFocusRequester: FocusRequester,
    isPlaying: Boolean,
    isLive: Boolean,
) {
    // Read once and captured by each bar's graphicsLayer block, so all three bars always fade
    // together with the same alpha.
    val overlayAlpha = state.overlayFade.value

    // Box draws later children on top, so the notices declared after the bars appear above them
    // whatever the fade alpha is.
    Box(modifier.fillMaxSize()) {
        // Top bar — gradient
        Box(Modifier.align(Alignment.TopCenter).graphicsLayer { alpha = overlayAlpha }) {
            // The title is hidden outright, not just faded, once the overlay alpha reaches 0; at
            // any alpha above 0, such as 0.1, it is shown.
            TopBar(
                showTitle = overlayAlpha > 0f, title = title, subtitle = subtitle,
                channel = channelName, isRecording = isRecording,
                isPlaying = isPlaying, actions = actions,
            )
        }

        // Center — play/pause controls
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .graphicsLayer { alpha = overlayAlpha }
                .padding(horizontal = 16.dp),
        ) {
            // Fast-forward is offered only with a positive duration and a non-negative position;
            // for example, duration 0 with position 5000 gives false, which hides the button.
            CenterControls(
                isPlaying = isPlaying, isLive = isLive,
                canSeekVod = durationMs > 0 && positionMs >= 0,
                seekIncrementMs = state.seekIncrementMs,
                actions = actions, playPauseFocusRequester = playPauseFocusRequester,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // Bottom bar — gradient
        Box(Modifier.align(Alignment.BottomCenter).graphicsLayer { alpha = overlayAlpha }) {
            // The bottom bar receives both the EPG programs and the seek data, so one composable
            // serves both the live and the VOD cases.
            BottomBar(
                isPlaying = isPlaying,
                positionMs = positionMs, durationMs = durationMs, bufferedMs = state.bufferedMs,
                now = nowProgram, next = nextProgram,
                seekIncrementMs = state.seekIncrementMs,
                actions = actions,
            )
        }

        // ── Overlay notices ──

        // Stats panel — only composed when visible
        AnimatedVisibility(visible = showStats, enter = fadeIn(), exit = fadeOut()) {
            // Unlike the bars, the stats panel ignores the overlay alpha and depends only on
            // showStats.
            StatsPanel(
                state = state,
                isPlaying = isPlaying,
                isLive = isLive,
                nowProgram = nowProgram,
                durationMs = durationMs,
                channelName = channelName,
                isRecording = isRecording,
                modifier = Modifier.align(Alignment.TopStart).padding(top = 16.dp, start = 16.dp),
            )
        }

        // Recall toast — only composed when visible
        AnimatedVisibility(
            visible = state.recallToastVisible,
            enter = fadeIn(), exit = fadeOut(),
            modifier = Modifier.align(Alignment.TopCenter).padding(top = 24.dp),
        ) {
            Surface(color = Color.Black.copy(alpha = 0.7f), shape = MaterialTheme.shapes.medium) {
                // A null recallToastName still shows the toast surface when it is visible, just
                // with empty text.
                Text(
                    text = state.recallToastName ?: "",
                    color = OnVideo,
                    style = MaterialTheme.typography.bodyLarge,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                )
            }
        }

        // Now Playing OSD — only composed when visible
        AnimatedVisibility(
            visible = state.nowPlayingVisible,
            enter = fadeIn(), exit = fadeOut(),
            modifier = Modifier.align(Alignment.TopCenter).padding(top = 24.dp),
        ) {
            Surface(color = Color.Black.copy(alpha = 0.7f), shape = MaterialTheme.shapes.medium) {
                // The card shows the title on one line and, beneath it, the current program's
                // title.
                Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp)) {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.titleMedium,
                        color = OnVideo,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // The program line appears only when an EPG entry is known; with nowProgram
                    // null the card shows the title alone.
                    nowProgram?.let { program ->
                        Text(
                            text = program.title,
                            style = MaterialTheme.typography.bodySmall,
                            color = OnVideoMuted,
                        )
                    }
                }
            }
        }

        // Zap overlay — only composed when visible
        AnimatedVisibility(
            visible = state.zapOverlayVisible,
            enter = fadeIn(), exit = fadeOut(),
            modifier = Modifier.align(Alignment.TopEnd).padding(top = 24.dp, end = 16.dp),
        ) {
            Surface(color = Color.Black.copy(alpha = 0.6f), shape = RoundedCornerShape(4.dp)) {
                // A null zapOverlayChannelName yields an empty label inside the visible surface
                // rather than hiding it.
                Text(
                    text = state.zapOverlayChannelName ?: "",
                    color = OnVideo,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                )
            }
        }
    }
}
