/*
 * Draws the overlay's central transport row: a 64 dp play/pause button bound to the caller's focus
 * requester and, when seeking is allowed, a smaller fast-forward button. Both buttons only forward
 * clicks to the OverlayActions callbacks, so icons change only when the caller recomposes with new
 * values.
 */
package com.elredex.feature.playerui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.elredex.feature.playerui.R

/**
 * Center controls: play/pause + fast forward for VOD.
 * - Live: just play/pause (auto-focused)
 * - VOD: play/pause + FF button
 */
@Composable
fun CenterControls(
    isPlaying: Boolean,
    isLive: Boolean,
    canSeekVod: Boolean,
    seekIncrementMs: Long,
    actions: OverlayActions,
    playPauseFocusRequester: FocusRequester,
    modifier: Modifier,
) {
    Box(modifier) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // The icon and its spoken label both follow isPlaying, so the button shows the action
            // a press will take: Pause while playing, Play while paused.
            OverlayIconButton(
                icon = if (isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow,
                contentDescription = stringResource(
                    if (isPlaying) R.string.action_pause else R.string.action_play
                ),
                onClick = actions.onTogglePlay,
                sizeDp = 64.dp,
                focusRequester = playPauseFocusRequester,
            )

            // PlayerOverlay passes durationMs > 0 && positionMs >= 0 here; with a duration of 0
            // the spacer and button are skipped and play/pause stands alone in the centered row.
            if (canSeekVod) {
                Spacer(Modifier.width(32.dp))
                // Each press seeks forward by exactly seekIncrementMs; for example, 10000 gives
                // onSeekBy(10000).
                OverlayIconButton(
                    icon = Icons.Default.FastForward,
                    contentDescription = stringResource(R.string.action_seek_forward),
                    onClick = { actions.onSeekBy(seekIncrementMs) },
                    sizeDp = 48.dp,
                )
            }
        }
    }
}
