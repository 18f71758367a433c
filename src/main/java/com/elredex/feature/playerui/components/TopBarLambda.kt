/*
 * Lays out the overlay's top row from left to right: back button, channel and title text, REC and
 * LIVE badges, an optional record toggle and a menu button. Its text is hidden when showTitle is
 * false, and an equal-weight spacer then takes its place so the right-hand items keep their
 * position. Clicks go straight to OverlayActions callbacks, and a missing callback either hides
 * its button or turns it into a no-op.
 */
package com.elredex.feature.playerui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.FiberManualRecord
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.elredex.feature.playerui.R

/**
 * Top bar with back button, title, LIVE/REC badge, and action buttons.
 */
@Composable
fun TopBar(
    showTitle: Boolean,
    title: String,
    subtitle: String,
    channel: String,
    isPlaying: Boolean,
    isRecording: Boolean,
    actions: OverlayActions,
) {
    // background comes before statusBarsPadding, so the gradient also paints behind the status
    // bar; the infinite end lets the gradient span the row's full height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Brush.verticalGradient(GradientTop, 0f, Float.POSITIVE_INFINITY))
            .statusBarsPadding()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        OverlayIconButton(
            Icons.AutoMirrored.Filled.ArrowBack, "Back",
            onClick = actions.onBack,
        )

        if (showTitle) {
            Spacer(Modifier.width(8.dp))
            // Weight 1 lets the text column take all the free width, pushing badges and buttons to
            // the end and ellipsizing long names.
            Column(Modifier.weight(1f)) {
                Text(
                    text = channel,
                    style = MaterialTheme.typography.titleMedium,
                    color = OnVideo,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The second line shows title while playing and subtitle otherwise.
                Text(
                    text = if (isPlaying) title else subtitle,
                    style = MaterialTheme.typography.bodySmall,
                    color = OnVideoMuted,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        } else {
            // With no title, this spacer takes the same weight so the trailing items stay
            // right-aligned.
            Spacer(Modifier.weight(1f))
        }

        if (isRecording) {
            Text(
                "●REC",
                style = MaterialTheme.typography.labelSmall,
                color = LiveRed,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(horizontal = 8.dp),
            )
        }

        if (isPlaying) {
            Text(
                "LIVE",
                style = MaterialTheme.typography.labelSmall,
                color = LiveRed,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(horizontal = 8.dp),
            )
        }

        // The record toggle is shown only when a callback is supplied; its label switches between
        // stop and start with isRecording.
        if (actions.onToggleRecording != null) {
            OverlayIconButton(
                icon = Icons.Default.FiberManualRecord,
                contentDescription = stringResource(
                    if (isRecording) R.string.action_stop_recording else R.string.action_start_recording
                ),
                onClick = actions.onToggleRecording,
            )
        }

        // The menu button is always shown; when onOpenPlaybackMenu is null, a press does nothing.
        OverlayIconButton(
            Icons.Default.MoreVert, stringResource(R.string.action_more),
            onClick = actions.onOpenPlaybackMenu ?: {},
        )
    }
}
