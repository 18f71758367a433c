/*
 * Draws one recording row as a weighted body followed by a trailing Stop or Delete button. The
 * body holds a status icon, the title, a status/date/size line and, while active, a progress bar.
 * isActive chooses the icon, its tint, whether the bar shows and which trailing button appears.
 * recording.isPlayable alone decides whether the body is clickable and shows PlayLabel. The object
 * is invoked with a ColumnScope by the caller's column, and its three callbacks are only handed to
 * click handlers, never called here.
 */
package com.elredex.feature.vod

import android.content.Context
import android.text.format.DateUtils
import android.text.format.Formatter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.FiberManualRecord
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.VideoFile
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.elredex.core.designsystem.component.GlassIconButton
import com.elredex.core.designsystem.component.c0reFocusIndication
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.core.designsystem.theme.tabularNumbers
import com.elredex.core.player.recording.Recording
import com.elredex.core.player.recording.RecordingStatus
import com.elredex.mobile.R

/**
 * context is used only to format the start time and the file size in the caller's locale.
 */
internal class RecordingRowItem(
    spacing: C0reSpacing,
    private val recording: Recording,
    private val shape: CornerBasedShape,
    private val onPlay: () -> Unit,
    private val isActive: Boolean,
    private val onStop: () -> Unit,
    private val onDelete: () -> Unit,
    private val context: Context,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The leading body becomes the play affordance (the Delete stays on the trailing
            // icon). Non-playable recordings keep a plain row.
            val playable = recording.isPlayable
            // clip comes before clickable so the ripple and the hit area follow shape.
            // Non-playable rows get a bare Modifier, so their body gets no focus indication and no
            // click handling.
            val rowClickable = if (playable) {
                Modifier
                    .c0reFocusIndication(shape)
                    .clip(shape)
                    .clickable(onClick = onPlay)
            } else {
                Modifier
            }
            // weight(1f) gives the body all the width the trailing button leaves. mergeDescendants
            // makes accessibility read the icon, texts and label as one node. Padding comes after
            // the clickable modifier, so the padded area also takes taps.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 64.dp)
                    .then(rowClickable)
                    .semantics(mergeDescendants = true) {}
                    .padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon has no content description because the status text below already says
                // the same thing.
                Icon(
                    imageVector = if (isActive) Icons.Filled.FiberManualRecord else Icons.Filled.VideoFile,
                    contentDescription = null,
                    tint = if (isActive) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // The weighted column takes the free space, which pushes PlayLabel to the end of
                // the body.
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Text(
                        text = recording.title,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    // DateUtils reads startedAt as epoch milliseconds, and the flags give a
                    // localized date and time with an abbreviated month name.
                    val started = DateUtils.formatDateTime(
                        context,
                        recording.startedAt,
                        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_ABBREV_MONTH,
                    )
                    // formatShortFileSize rounds to a short localized size; for example, 1500000
                    // bytes is shown as about 1.5 MB.
                    val size = Formatter.formatShortFileSize(context, recording.sizeBytes)
                    // As a when expression over RecordingStatus this must be exhaustive, so adding
                    // a status value stops compilation here until it is given a string.
                    val status = stringResource(
                        when (recording.status) {
                            RecordingStatus.RECORDING -> R.string.vod_recording_running
                            RecordingStatus.COMPLETED -> R.string.vod_recording_completed
                            RecordingStatus.FAILED -> R.string.vod_recording_failed
                            RecordingStatus.PROTECTED -> R.string.vod_recording_protected
                        },
                    )
                    // The three parts are joined with middle dots in the fixed order status, date,
                    // size.
                    Text(
                        text = "$status · $started · $size",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall.tabularNumbers(),
                    )
                    if (isActive) {
                        // The bar has no progress value, so it is indeterminate and only marks the
                        // recording as running.
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    }
                }
                if (playable) {
                    PlayLabel()
                }
            }
            // The trailing button sits outside the clickable body, so tapping Stop or Delete never
            // starts playback; active rows offer Stop instead of Delete.
            if (isActive) {
                GlassIconButton(
                    icon = Icons.Filled.Stop,
                    contentDescription = stringResource(R.string.vod_recording_stop),
                    onClick = onStop,
                )
            } else {
                GlassIconButton(
                    icon = Icons.Filled.Delete,
                    contentDescription = stringResource(R.string.vod_delete),
                    onClick = onDelete,
                    tint = MaterialTheme.colorScheme.onSurface,
                )
            }
        }
    }
}
