/*
 * Builds the player overlay pieces. An audio-delay bottom sheet keeps its own snapped delay value
 * and reports changes upward. A display-mode effect asks the window for a refresh rate near the
 * content frame rate and puts the old mode back when it leaves. A stats panel turns PlaybackStats
 * into labelled text rows. A video surface wraps a Media3 PlayerView. The only state shared
 * outside Compose is the window's preferredDisplayModeId, which DisplayModeMatcher sets and
 * restores as a pair.
 */
package com.elredex.feature.playerui.components

import android.app.Activity
import android.os.Build
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.TextButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.PlayerView
import androidx.media3.ui.SubtitleView
import com.elredex.core.designsystem.component.GlassBottomSheet
import com.elredex.core.designsystem.glass.glassHighlight
import com.elredex.core.designsystem.theme.C0reTheme
import com.elredex.core.designsystem.theme.tabularNumbers
import com.elredex.core.model.AspectMode
import com.elredex.core.model.SubtitleStyle
import com.elredex.core.player.stats.HdrFormat
import com.elredex.core.player.stats.PlaybackStats
import com.elredex.mobile.R
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Pairs one formatted value with its label resource. StatsPanel builds these in a fixed order and
 * renders each one as a label/value row.
 */
private data class StatsRow(val value: String, @StringRes val labelRes: Int)

/**
 * Shows a slider for audio delay and, when onCheckedChange is non-null, a switch whose checked
 * state comes only from the caller. The delay is seeded from delayMs once. Because remember has no
 * key, a different delayMs passed on a later recomposition does not replace the local value.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AudioDelaySheet(
    delayMs: Int,
    onDelayChange: (Int) -> Unit,
    onDismiss: () -> Unit,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val delay = remember { mutableIntStateOf(delayMs) }

    GlassBottomSheet(onDismiss, sheetState = sheetState) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                "${delay.intValue} ms",
                style = MaterialTheme.typography.titleMedium,
            )
            // The thumb is driven by the snapped state, so it moves in 50 ms jumps rather than
            // following the finger continuously.
            Slider(
                value = delay.intValue.toFloat(),
                onValueChange = { applyAudioDelay(onDelayChange, delay, it.roundToInt()) },
                valueRange = -2000f..2000f,
            )
            // Steps of 50 ms down and up, and back to none.
            val minus = AudioDelaySheetStepAction(delay, onDelayChange, 0)
            val reset = AudioDelaySheetStepAction(onDelayChange, delay)
            val plus = AudioDelaySheetStepAction(delay, onDelayChange, 2)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = { minus() }) { Text(stringResource(R.string.playerui_audio_delay_minus)) }
                TextButton(onClick = { reset() }) { Text(stringResource(R.string.playerui_reset)) }
                TextButton(onClick = { plus() }) { Text(stringResource(R.string.playerui_audio_delay_plus)) }
            }
            if (onCheckedChange != null) {
                Switch(checked = checked, onCheckedChange = onCheckedChange)
            }
        }
    }
}

// Snaps to 50 ms steps within ±2 s and only reports actual changes.
@JvmName("AudioDelaySheet\$apply")
fun applyAudioDelay(onDelayChange: (Int) -> Unit, delay: MutableIntState, ms: Int) {
    // Example: 1234 ms gives 24.68, which rounds to 25 and yields 1250. For -1225 ms, -24.5
    // rounds toward positive infinity to -24, giving -1200. For -2030 ms, the result is -2050,
    // which is clamped to -2000.
    val snapped = ((ms / 50f).roundToInt() * 50).coerceIn(-2000, 2000)
    // A drag fires many slider callbacks inside the same 50 ms step, so onDelayChange runs
    // only when the snapped step actually changes.
    if (snapped != delay.intValue) {
        delay.intValue = snapped
        onDelayChange(snapped)
    }
}

/**
 * Keyed on view, frameRate and enabled. When any key changes, the previous onDispose restores the
 * old mode before the new run reads it. This means previous is always the mode that was in place
 * before this composable changed anything.
 */
@Composable
fun DisplayModeMatcher(frameRate: Float, enabled: Boolean) {
    val view = LocalView.current
    DisposableEffect(view, frameRate, enabled) {
        val window = (view.context as? Activity)?.window
        // preferredDisplayModeId and Display.Mode need API 23. Every bail-out returns an empty
        // dispose, because nothing was changed and so nothing needs restoring.
        if (!enabled || frameRate <= 0f || window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return@DisposableEffect onDispose {}
        }
        // Picks the display mode of the current resolution whose refresh rate is closest to the content.
        val display = view.display
        val current = display?.mode
        val target = display?.supportedModes
            ?.filter { current == null || (it.physicalWidth == current.physicalWidth && it.physicalHeight == current.physicalHeight) }
            ?.minByOrNull { abs(it.refreshRate - frameRate) }
        // Captured before the change so that dispose can put it back.
        val previous = window.attributes.preferredDisplayModeId
        if (target != null) {
            // Reassigning hands the edited layout params back to the window so the change takes
            // effect. If no mode matches, the window is left unchanged, but dispose still writes
            // back the captured value.
            window.attributes = window.attributes.apply { preferredDisplayModeId = target.modeId }
        }
        onDispose {
            window.attributes = window.attributes.apply { preferredDisplayModeId = previous }
        }
    }
}

/**
 * Renders the stats rows in a fixed order on a translucent dark rounded card. Unknown values
 * appear as "–".
 */
@Composable
fun StatsPanel(stats: PlaybackStats, modifier: Modifier) {
    Column(
        modifier = modifier
            .widthIn(max = 420.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xCC000000), RoundedCornerShape(16.dp))
            .glassHighlight(RoundedCornerShape(16.dp))
            .padding(horizontal = C0reTheme.spacing.s, vertical = C0reTheme.spacing.xs),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Text(
            text = stringResource(R.string.playerui_stats_title),
            style = MaterialTheme.typography.labelLarge,
            color = Color.White,
        )
        buildList {
            val width = stats.width
            val height = stats.height
            val frameRate = stats.frameRate
            // Example: 3840, 2160 and 25.0 give "3840×2160 @ 25 fps". A zero frame rate leaves
            // only "3840×2160", and a zero size gives "–".
            val resolution = if (width > 0 && height > 0) {
                val size = "$width×$height"
                if (frameRate > 0f) {
                    // Whole frame rates are shown without decimals.
                    val fps = if (abs(frameRate - frameRate.roundToInt()) < 0.01f) {
                        "${frameRate.roundToInt()} fps"
                    } else {
                        // Locale.ROOT keeps a dot as the decimal separator, so 29.97 shows as
                        // "29.970 fps" on any device.
                        String.format(Locale.ROOT, "%.3f fps", frameRate)
                    }
                    "$size @ $fps"
                } else {
                    size
                }
            } else {
                "–"
            }
            add(
                StatsRow(
                    stats.videoMime.codec() + " · " + resolution,
                    R.string.playerui_stats_video,
                )
            )
            add(StatsRow(stats.videoBitrate.bitrate(), R.string.playerui_stats_video_bitrate))
            add(StatsRow(stats.videoHdr.label, R.string.playerui_stats_hdr))
            add(StatsRow(stats.videoDecoder ?: "–", R.string.playerui_stats_video_decoder))
            // Common layouts get names; any other positive count, such as 4, shows as "4 ch".
            val channels = when (val count = stats.audioChannels) {
                0 -> "–"
                1 -> "Mono"
                2 -> "Stereo"
                6 -> "5.1"
                8 -> "7.1"
                else -> "$count ch"
            }
            val sampleRate = stats.audioSampleRate
            val rate = when {
                sampleRate <= 0 -> "–"
                // 48000 gives "48 kHz", while 44100 falls through to one decimal and gives "44.1
                // kHz".
                sampleRate % 1000 == 0 -> "${sampleRate / 1000} kHz"
                else -> String.format(Locale.ROOT, "%.1f kHz", sampleRate / 1000.0)
            }
            add(
                StatsRow(
                    listOf(
                        stats.audioMime.codec(),
                        channels,
                        rate,
                    ).joinToString(" · "),
                    R.string.playerui_stats_audio,
                )
            )
            add(StatsRow(stats.audioDecoder ?: "–", R.string.playerui_stats_audio_decoder))
            // Negative buffer values are clamped to zero, and milliseconds become seconds, so 2500
            // shows as "2.5 s".
            add(StatsRow("%.1f s".format(Locale.ROOT, stats.bufferedMs.coerceAtLeast(0) / 1000.0), R.string.playerui_stats_buffer))
            add(StatsRow(stats.bandwidthBps.bitrate(), R.string.playerui_stats_bandwidth))
            add(StatsRow(stats.droppedFrames.toString(), R.string.playerui_stats_dropped))
            val dvDecoder = if (stats.dolbyVisionDecoder) " · DV-Decoder" else ""
            // SDR is dropped and the remaining formats are sorted by enum declaration order. An
            // empty result shows "SDR", so a plain display with a DV decoder reads "SDR ·
            // DV-Decoder".
            val displayHdrs = stats.displayHdr.filter { it != HdrFormat.SDR }
                .sortedWith(compareBy { it.ordinal })
            val displayV = (if (displayHdrs.isEmpty()) "SDR" else displayHdrs.joinToString(", ") { it.name }) + dvDecoder
            add(StatsRow(displayV, R.string.playerui_stats_display))
        }.forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(C0reTheme.spacing.xs)) {
                Text(
                    stringResource(row.labelRes),
                    modifier = Modifier.widthIn(min = 0.dp),
                    style = MaterialTheme.typography.labelSmall,
                    color = Color(0xB8FFFFFF),
                )
                // Tabular, monospaced digits keep each value at a steady width as the numbers
                // update several times per second.
                Text(
                    row.value,
                    style = MaterialTheme.typography.labelSmall.tabularNumbers()
                        .copy(fontFamily = FontFamily.Monospace),
                    color = Color.White,
                )
            }
        }
    }
}

/**
 * Creates one PlayerView with its built-in controller off. On every update it reapplies the
 * player, resize mode and subtitle style. On release it detaches the player, so the discarded view
 * stops holding it.
 */
@OptIn(UnstableApi::class)
@Composable
fun VideoSurface(
    player: Player?,
    mode: AspectMode,
    style: SubtitleStyle,
    modifier: Modifier,
    scale: () -> Float = { 1f },
) {
    AndroidView(
        factory = { context -> PlayerView(context).apply { useController = false } },
        modifier = modifier.graphicsLayer {
            val factor = scale()
            scaleX = factor
            scaleY = factor
        },
        onRelease = { it.player = null },
        update = { view ->
            view.player = player
            view.resizeMode = when (mode) {
                // Any AspectMode other than FIT, FILL or ZOOM falls back to fitting the video.
                AspectMode.FIT -> AspectRatioFrameLayout.RESIZE_MODE_FIT
                AspectMode.FILL -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                AspectMode.ZOOM -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            }
            view.subtitleView?.let { style.applyTo(it) }
        },
    )
}

/** The codec part of a MIME type, e.g. "video/hevc" gives "HEVC"; unknown gives "–". */
private fun String?.codec(): String =
    this?.substringAfter('/')?.takeIf { it.isNotBlank() }?.uppercase(Locale.ROOT) ?: "–"

/** A bit rate in bits per second as "4.2 Mbps" or "320 kbps"; zero or less gives "–". */
private fun Long.bitrate(): String = when {
    this <= 0L -> "–"
    this >= 1_000_000L -> String.format(Locale.ROOT, "%.1f Mbps", this / 1_000_000.0)
    else -> "${this / 1000L} kbps"
}

private fun Int.bitrate(): String = toLong().bitrate()

/** Applies the saved subtitle look to Media3's subtitle view. */
@OptIn(UnstableApi::class)
fun SubtitleStyle.applyTo(view: SubtitleView) {
    view.setStyle(
        CaptionStyleCompat(
            textColor.toInt(),
            backgroundColor.toInt(),
            0,
            if (edgeOutline) CaptionStyleCompat.EDGE_TYPE_OUTLINE else CaptionStyleCompat.EDGE_TYPE_NONE,
            0xFF000000.toInt(),
            null,
        )
    )
    view.setFractionalTextSize(SubtitleView.DEFAULT_TEXT_SIZE_FRACTION * textSizeScale)
    view.setBottomPaddingFraction(bottomPaddingFraction)
}

/** The cast dialog's stop button content: its label. */
@JvmField
val castButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.playerui_cast_route_dialog_stop))
}
