/*
 * Four unrelated composable layouts share one class: a video player with an overlay, a Trakt login
 * form, a PIN form and an offline download row. Each public constructor stores its typed arguments
 * in the generic slots first to fourth plus flag, tagged with a kind number. invoke casts the
 * slots back and calls the matching companion function. Those functions take plain parameters and
 * can be called without an instance, as the mini player card does. Form text lives in caller-owned
 * MutableState, which the fields here read and write.
 */
package com.elredex.feature.playerui

import android.text.format.Formatter
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.DownloadDone
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import com.elredex.core.data.trakt.TraktLoginState
import com.elredex.core.designsystem.component.GlassButton
import com.elredex.core.designsystem.component.GlassButtonStyle
import com.elredex.core.designsystem.component.GlassIconButton
import com.elredex.core.designsystem.component.GlassTextField
import com.elredex.core.designsystem.component.ProgressStrip
import com.elredex.core.designsystem.component.c0reFocusIndication
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.core.designsystem.theme.tabularNumbers
import com.elredex.core.model.AspectMode
import com.elredex.core.model.DownloadState
import com.elredex.core.model.OfflineDownload
import com.elredex.core.model.SubtitleStyle
import com.elredex.feature.playerui.components.VideoSurface
import com.elredex.feature.settings.InfoNote
import com.elredex.feature.settings.PinField
import com.elredex.feature.vod.ArtworkImage
import com.elredex.feature.vod.PlayLabel
import com.elredex.feature.vod.InitialFocusKt
import com.elredex.mobile.R

/**
 * Composable content lambdas sharing one class; [kind] selects which content is drawn.
 */
class MiniPlayerRowLambda private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val flag: Boolean,
    private val third: Any?,
    private val fourth: Any?,
) {

    /**
     * Kind 0: player, title, isPlaying, onToggle and onClose go to first, second, flag, third and
     * fourth.
     */
    constructor(player: Player, title: String, isPlaying: Boolean, onToggle: () -> Unit, onClose: () -> Unit) :
        this(0, player, title, isPlaying, onToggle, onClose)

    /**
     * Kind 1: state goes to first, onSubmit to second, connected to flag, clientId to third and
     * clientSecret to fourth.
     */
    constructor(
        state: TraktLoginState,
        connected: Boolean,
        onSubmit: (String, String) -> Unit,
        clientId: MutableState<String>,
        clientSecret: MutableState<String>,
    ) : this(1, state, onSubmit, connected, clientId, clientSecret)

    /**
     * Kind 3: shape goes to first, download to second, selected to flag, onClick to third and
     * onDelete to fourth.
     */
    constructor(
        spacing: C0reSpacing,
        selected: Boolean,
        shape: CornerBasedShape,
        onClick: () -> Unit,
        download: OfflineDownload,
        onDelete: () -> Unit,
    ) : this(3, shape, download, selected, onClick, onDelete)

    /**
     * Kind 2: onSave goes to first, current to second, showCurrent to flag, newPin to third and
     * repeat to fourth.
     */
    constructor(
        showCurrent: Boolean,
        onSave: (String) -> Unit,
        current: MutableState<String>,
        newPin: MutableState<String>,
        repeat: MutableState<String>,
    ) : this(2, onSave, current, showCurrent, newPin, repeat)

    /**
     * Each cast must mirror the slot order of its constructor; a mismatch throws
     * ClassCastException during composition. Any kind other than 0, 1 or 2 reaches the download
     * row, which is how kind 3 is handled.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun invoke(scope: Any) {
        when (kind) {
            0 -> videoWithControls(first as Player, second as String, flag, third as () -> Unit, fourth as () -> Unit)
            1 -> traktColumn(first as TraktLoginState, flag, second as (String, String) -> Unit, third as MutableState<String>, fourth as MutableState<String>)
            2 -> pinColumn(flag, first as (String) -> Unit, second as MutableState<String>, third as MutableState<String>, fourth as MutableState<String>)
            else -> downloadRow(first as CornerBasedShape, flag, third as () -> Unit, second as OfflineDownload, fourth as () -> Unit)
        }
    }

    companion object {

        @Composable
        fun videoWithControls(player: Player, title: String, isPlaying: Boolean, onToggle: () -> Unit, onClose: () -> Unit) {
            // The black background shows as letterbox bars around video that FIT does not stretch.
            Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
                VideoSurface(
                    player = player,
                    mode = AspectMode.FIT,
                    style = SubtitleStyle(),
                    modifier = Modifier.fillMaxSize(),
                )
                // Minimal controls overlay.
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(Color(0x99000000))
                        .padding(start = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weight gives the title the leftover width, so the two buttons keep their
                    // space and long titles end in an ellipsis.
                    Text(
                        text = title,
                        color = Color.White,
                        style = MaterialTheme.typography.labelMedium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f),
                    )
                    // Only the icon and its label follow isPlaying; onToggle decides what the
                    // press actually does.
                    MiniIconButton(
                        if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                        stringResource(if (isPlaying) R.string.playerui_pause else R.string.playerui_play),
                        onToggle,
                    )
                    MiniIconButton(
                        Icons.Filled.Close,
                        stringResource(R.string.playerui_close),
                        onClose,
                    )
                }
            }
        }

        /**
         * AwaitingUser takes precedence over connected, and the credentials form shows only when
         * neither applies. A Failed state adds its note below whichever branch was drawn.
         */
        @Composable
        fun traktColumn(state: TraktLoginState, connected: Boolean, onSubmit: (String, String) -> Unit, clientId: MutableState<String>, clientSecret: MutableState<String>) {
            val colors = MaterialTheme.colorScheme
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (state is TraktLoginState.AwaitingUser) {
                    // The user types the code at the verification URL.
                    Text(
                        stringResource(R.string.settings_trakt_open_url, state.verificationUrl),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Text(
                        state.userCode,
                        style = MaterialTheme.typography.headlineMedium,
                        color = colors.primary,
                    )
                    // With no progress value this indicator is indeterminate, running until the
                    // state leaves AwaitingUser.
                    LinearProgressIndicator(
                        modifier = Modifier.fillMaxWidth(),
                        color = colors.primary,
                    )
                } else if (connected) {
                    Text(
                        stringResource(R.string.settings_trakt_connected_message),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                } else {
                    Text(
                        stringResource(R.string.settings_trakt_setup_hint),
                        style = MaterialTheme.typography.bodySmall,
                        color = colors.onSurfaceVariant,
                    )
                    // Edits go straight into the caller's states, so the typed text is whatever
                    // the caller keeps between compositions.
                    GlassTextField(
                        value = clientId.value,
                        onValueChange = { clientId.value = it },
                        label = stringResource(R.string.settings_trakt_client_id),
                    )
                    GlassTextField(
                        value = clientSecret.value,
                        onValueChange = { clientSecret.value = it },
                        label = stringResource(R.string.settings_trakt_client_secret),
                        isPassword = true,
                    )
                    // Enabled once the client id has non-whitespace text; the secret may be empty.
                    // For example, an id of "  " keeps the button disabled.
                    GlassButton(
                        onClick = { onSubmit(clientId.value, clientSecret.value) },
                        style = GlassButtonStyle.Secondary,
                        enabled = clientId.value.isNotBlank(),
                    ) {
                        Text(stringResource(R.string.settings_trakt_save))
                    }
                }
                // This is checked separately from the branches above, so the message can appear
                // together with the connected text or the form.
                if (state is TraktLoginState.Failed) {
                    InfoNote(state.message)
                }
            }
        }

        /**
         * The new and repeat fields always show. The current-PIN field and the update button
         * appear only when showCurrent is true, so without it this column has no button.
         */
        @Composable
        fun pinColumn(showCurrent: Boolean, onSave: (String) -> Unit, current: MutableState<String>, newPin: MutableState<String>, repeat: MutableState<String>) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (showCurrent) {
                    PinField(
                        stringResource(R.string.settings_pin_current),
                        current.value,
                        { current.value = it },
                    )
                }
                PinField(
                    stringResource(R.string.settings_pin_new),
                    newPin.value,
                    { newPin.value = it },
                )
                PinField(
                    stringResource(R.string.settings_pin_repeat),
                    repeat.value,
                    { repeat.value = it },
                )
                if (showCurrent) {
                    // Enabled at four or more characters: "123" keeps it disabled and "1234"
                    // enables it. The press passes the current field's text to onSave.
                    GlassButton(
                        onClick = { onSave(current.value) },
                        style = GlassButtonStyle.Secondary,
                        enabled = current.value.length >= 4,
                    ) {
                        Text(stringResource(R.string.settings_pin_update))
                    }
                }
            }
        }

        /**
         * The outer row holds the main area and a separate delete button, so delete works whether
         * or not the row is selected.
         */
        @Composable
        fun downloadRow(
            shape: CornerBasedShape,
            selected: Boolean,
            onClick: () -> Unit,
            download: OfflineDownload,
            onDelete: () -> Unit,
        ) {
            val colors = MaterialTheme.colorScheme
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only a selected row gets the focus indication, clipping and click handler; an
                // unselected row ignores taps. Merged semantics make the poster, title and status
                // one accessibility node. The minimum height is 72 dp.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = 72.dp)
                        .then(
                            if (selected) {
                                // Clip sits before clickable so press feedback follows the shape.
                                Modifier
                                    .c0reFocusIndication(shape)
                                    .clip(shape)
                                    .clickable(onClick = onClick)
                            } else {
                                Modifier
                            },
                        )
                        .semantics(mergeDescendants = true) {}
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // At 56 dp wide the 2:3 ratio makes the poster about 84 dp tall.
                    ArtworkImage(
                        download.posterUrl,
                        Modifier
                            .width(56.dp)
                            .aspectRatio(0.666666666666666666f)
                            .clip(MaterialTheme.shapes.small),
                        null,
                    )
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        // The title wraps to at most two lines before ellipsizing.
                        Text(
                            text = download.title,
                            style = MaterialTheme.typography.bodyLarge,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                        )
                        // Status line: icon + label + sizes, tabular so nothing jumps.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // As an expression this when must cover every DownloadState, so adding
                            // a state needs a branch here and in the progress when below.
                            val icon = when (download.state) {
                                DownloadState.DOWNLOADING, DownloadState.QUEUED, DownloadState.REMOVING ->
                                    Icons.Filled.Download
                                DownloadState.PAUSED -> Icons.Filled.Pause
                                DownloadState.COMPLETED -> Icons.Filled.DownloadDone
                                DownloadState.FAILED -> Icons.Filled.Warning
                            }
                            // Failed downloads are drawn muted; every other state uses the primary
                            // colour.
                            val tint = if (download.state == DownloadState.FAILED) {
                                colors.onSurfaceVariant
                            } else {
                                colors.primary
                            }
                            Icon(
                                imageVector = icon,
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = tint,
                            )
                            // The composer is passed explicitly because statusLabel takes it as an
                            // argument.
                            val label = InitialFocusKt.statusLabel(download, currentComposer)
                            val context = LocalContext.current
                            // With a known total, completed downloads show only the total and
                            // others show "downloaded / total", for example "150 MB / 600 MB". A
                            // total of 0 or less shows only the downloaded bytes.
                            val size = when {
                                download.state == DownloadState.COMPLETED && download.totalBytes > 0L ->
                                    Formatter.formatShortFileSize(context, download.totalBytes)
                                download.totalBytes > 0L ->
                                    Formatter.formatShortFileSize(context, download.bytesDownloaded) +
                                        " / " +
                                        Formatter.formatShortFileSize(context, download.totalBytes)
                                else -> Formatter.formatShortFileSize(context, download.bytesDownloaded)
                            }
                            // The label and size are joined with a middle dot into one line.
                            Text(
                                text = "$label · $size",
                                style = MaterialTheme.typography.bodySmall.tabularNumbers(),
                                color = colors.onSurfaceVariant,
                            )
                        }
                        // Downloading and paused rows map percent to a 0–1 fraction, so 37 gives
                        // 0.37. Queued and removing rows show an indeterminate bar; completed and
                        // failed rows show none.
                        when (download.state) {
                            DownloadState.DOWNLOADING, DownloadState.PAUSED ->
                                ProgressStrip(download.percent / 100f)
                            DownloadState.QUEUED, DownloadState.REMOVING ->
                                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                            DownloadState.COMPLETED, DownloadState.FAILED -> {}
                        }
                    }
                    // The play label marks the selected row.
                    if (selected) {
                        PlayLabel()
                    }
                }
                // Delete is disabled only in REMOVING; every other state allows it.
                GlassIconButton(
                    icon = Icons.Filled.Delete,
                    contentDescription = stringResource(R.string.vod_delete),
                    onClick = onDelete,
                    enabled = download.state != DownloadState.REMOVING,
                    tint = colors.onSurface,
                )
            }
        }
    }
}
