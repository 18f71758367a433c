/*
 * Draws the player chrome that sits over the video: a top bar, centre transport controls and a
 * bottom glass bar, plus separate pieces for errors, reconnecting, gesture feedback and zap
 * previews. PlayerOverlay reads a PlayerUiState and the EPG programmes it is given. It uses
 * state.isLive to choose between the live programme footer with channel-zap buttons and the VOD
 * seek bar with seek buttons. Transport and bar buttons send their presses to OverlayActions
 * callbacks, and a nullable callback left null removes its button. The overlay keeps only
 * short-lived UI state of its own: the entrance animation, an in-progress scrub position and press
 * glows.
 */
package com.elredex.feature.playerui.components

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.BrightnessMedium
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.FastRewind
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.GraphicEq
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PictureInPicture
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material.icons.filled.ZoomIn
import androidx.compose.material.icons.rounded.FiberManualRecord
import androidx.compose.material.icons.rounded.Stop
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.elredex.core.common.time.TimeFormat
import com.elredex.core.designsystem.component.GlassSlider
import com.elredex.core.designsystem.component.LiveBadge
import com.elredex.core.designsystem.component.ProgressStrip
import com.elredex.core.designsystem.component.c0reFocusIndication
import com.elredex.core.designsystem.component.pressScale
import com.elredex.core.designsystem.glass.GlassCard
import com.elredex.core.designsystem.glass.GlassThickness
import com.elredex.core.designsystem.glass.glassHighlight
import com.elredex.core.designsystem.theme.LocalC0reMotion
import com.elredex.core.designsystem.theme.OnVideoColors
import com.elredex.core.designsystem.theme.tabularNumbers
import com.elredex.core.model.EpgProgram
import com.elredex.core.player.engine.PlayerUiState
import com.elredex.feature.playerui.gesture.GestureHud
import com.elredex.mobile.R
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlin.math.abs

/**
 * Text and icon colours for content drawn over video. They are fixed values and do not come from
 * MaterialTheme, so they read the same whatever the app theme is.
 */
val OnVideo = Color.White
val OnVideoMuted = Color(0xB8FFFFFF)
/**
 * Container fill that OverlayIconButton uses in place of its usual tint when recording is true; it
 * takes priority over the accent tint.
 */
val RecordingContainer: Color = Color(0xFF3D8BFF).copy(alpha = 0.55f)
/**
 * Shared rounded shape for the top bar, the bottom bar and the zap preview card, so these surfaces
 * have matching corners.
 */
val BarShape = RoundedCornerShape(24.dp)

/**
 * Root of the overlay. It stacks two gradient scrims, the top bar, the centre controls and the
 * bottom bar in one full-size Box. seekStepMs drives both the centre seek buttons and the D-pad
 * seeking on the seek bar. nowMs is used only to place the live programme's progress.
 */
@Composable
fun PlayerOverlay(
    state: PlayerUiState,
    mediaTitle: String,
    channelGroup: String?,
    currentProgram: EpgProgram?,
    nextProgram: EpgProgram?,
    nowMs: Long,
    seekStepMs: Long,
    channelName: String,
    chromecastAvailable: Boolean,
    castConnected: Boolean,
    actions: OverlayActions,
    modifier: Modifier = Modifier,
    centerRequester: FocusRequester,
    controlsVisible: Boolean = true,
    recording: Boolean,
) {
    // Starts false and is set true by the effect after the first composition. This gives
    // animateFloatAsState a real change from 0 to 1 to animate. If it started true, the bars would
    // appear at full opacity with no entrance.
    var visible by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        visible = true
    }
    // Bars fade and slide in once on first composition
    val barsProgress = animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(220),
        label = "playerBarsEnter",
    )
    // Slide distance in pixels, converted with the current density. At barsProgress 0.5 the top
    // bar sits 14dp above its rest position and the bottom bar 14dp below it, both at half
    // opacity.
    val slidePx = with(LocalDensity.current) { 28.dp.toPx() }
    Box(modifier = modifier.fillMaxSize()) {
        // Non-interactive scrims behind the controls; the footer hosts the live row or the seek bar
        // depending on whether the current media is Live TV.
        Box(
            Modifier
                .fillMaxWidth()
                .height(150.dp)
                .align(Alignment.TopCenter)
                .background(Brush.verticalGradient(OnVideoColors.TopGradient)),
        )
        // The bottom scrim is taller than the top one because the bottom bar holds more rows: the
        // programme info or seek bar, plus the action row.
        Box(
            Modifier
                .fillMaxWidth()
                .height(230.dp)
                .align(Alignment.BottomCenter)
                .background(Brush.verticalGradient(OnVideoColors.BottomGradient)),
        )

        // The bars float inside the safe insets; the video runs edge to edge behind them.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .graphicsLayer {
                    // barsProgress is kept as a State rather than a delegated value, so it is read
                    // inside the graphicsLayer block. Each animation frame then only updates the
                    // layer and does not recompose the bar.
                    alpha = barsProgress.value
                    // The negative sign moves the top bar up from its final spot, so it slides
                    // down into place. The bottom bar uses the positive sign below and slides up.
                    translationY = -slidePx * (1f - barsProgress.value)
                }
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top))
                .padding(horizontal = 8.dp, vertical = 8.dp),
        ) {
            // The top bar is placed inside the horizontal and top safe-drawing insets plus 8dp, so
            // notches and status bars never cover it.
            TopBar(
                isLive = state.isLive,
                title = mediaTitle,
                channelGroup = channelGroup,
                channelName = channelName,
                chromecastAvailable = chromecastAvailable,
                castConnected = castConnected,
                actions = actions,
            )
        }

        // The centre transport buttons are left out entirely while the state carries an error
        // message, so play and seek cannot be triggered during an error.
        if (state.errorMessage == null) {
            CenterControls(
                playing = state.isPlaying,
                buffering = state.isBuffering,
                seekable = !state.isLive,
                seekStepMs = seekStepMs,
                actions = actions,
                centerRequester = centerRequester,
                modifier = Modifier.align(Alignment.Center),
            )
        }

        // Single bottom stack; content swaps when source type changes (live row ↔ seek bar).
        Column(
            modifier = videoGlassBar(
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .graphicsLayer {
                        // Same entrance as the top bar but mirrored. The graphicsLayer comes
                        // before the insets and padding inside videoGlassBar, so the whole glass
                        // surface fades and slides together.
                        alpha = barsProgress.value
                        translationY = slidePx * (1f - barsProgress.value)
                    }
                    .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom))
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                BarShape,
            ).padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // isLive decides the footer content. Live media shows the EPG programme info and never
            // shows a seek bar, because seeking is not offered for live streams here.
            if (state.isLive) {
                LiveInfo(currentProgram, nextProgram, nowMs)
            } else {
                SeekBar(state = state, seekStepMs = seekStepMs, actions = actions)
            }
            // Spacer of 4dp plus the Column's 4dp spacing puts a wider gap before the action row
            // than between the other footer rows.
            Spacer(Modifier.height(4.dp))
            ActionRow(actions = actions, recording = recording)
        }
    }
}

// Top bar floats freely; each button is its own glass surface.
@Composable
fun TopBar(
    isLive: Boolean,
    title: String,
    channelGroup: String?,
    channelName: String,
    chromecastAvailable: Boolean,
    castConnected: Boolean,
    actions: OverlayActions,
) {
    // Back · title/meta · Cast · PiP · Tracks · playback menu · stats
    Row(
        modifier = videoGlassBar(Modifier.fillMaxWidth(), BarShape).padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The Back button sits outside the scrolling group so it stays visible however many action
        // icons are present.
        OverlayIconButton(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.playerui_back), actions.onBack, size = 40.dp, iconSize = 22.dp)
        // The title column takes weight 1f, so it gets whatever width remains after the back
        // button and the icon group. A long title wraps to two lines and then ends with an
        // ellipsis.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = title, color = OnVideo, overflow = TextOverflow.Ellipsis, maxLines = 2, style = MaterialTheme.typography.titleMedium)
            // The meta row is composed only when there is a live badge or a non-blank group to
            // show, so an empty row never adds height under the title.
            if (!channelGroup.isNullOrBlank() || isLive) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    if (isLive) {
                        LiveBadge(text = stringResource(R.string.playerui_live_badge), accent = true)
                    }
                    if (!channelGroup.isNullOrBlank()) {
                        // Weight with fill = false lets the group text shrink and ellipsize when
                        // space is short, without stretching to fill the row when it is short.
                        Text(text = channelGroup, color = OnVideoMuted, overflow = TextOverflow.Ellipsis, maxLines = 1, modifier = Modifier.weight(1f, fill = false), style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
        // This group scrolls horizontally, so on narrow screens the icons can be reached by
        // scrolling instead of being squeezed or clipped.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Chromecast route button on its own glass circle, tinted white over the video
            if (chromecastAvailable) {
                // The cast button gets the same circle size, tint and highlight as
                // OverlayIconButton through its modifier chain, so it matches the neighbouring
                // icons.
                CastButton(
                    connected = castConnected,
                    modifier = Modifier
                        .c0reFocusIndication(CircleShape)
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(Color(0x29FFFFFF), CircleShape)
                        .glassHighlight(CircleShape),
                    tint = OnVideo,
                )
            }
            ActionIcon(Icons.Filled.PictureInPicture, stringResource(R.string.playerui_pip), actions.onEnterPip, compact = true)
            ActionIcon(Icons.Filled.Subtitles, stringResource(R.string.playerui_tracks), actions.onOpenTracks, compact = true)
            // Nullable action: when onOpenPlaybackMenu is null, no Tune button is composed.
            actions.onOpenPlaybackMenu?.let { open ->
                ActionIcon(
                    Icons.Filled.Tune,
                    stringResource(R.string.playerui_playback_menu),
                    open,
                    compact = true,
                )
            }
            // Stats toggle, only when provided
            actions.onToggleStats?.let { toggle ->
                ActionIcon(Icons.Filled.Info, stringResource(R.string.playerui_stats_title), toggle, compact = true)
            }
        }
    }
}

/**
 * Live TV footer — compact: EPG title + single thin progress strip with the start–end time, next-line
 * below.
 */
@Composable
fun LiveInfo(
    currentProgram: EpgProgram?,
    nextProgram: EpgProgram?,
    nowMs: Long,
) {
    // The locale comes from the current configuration. The remember keyed on it rebuilds the
    // formatter only when the locale changes; the system time zone is read when the formatter is
    // built.
    val locale = LocalConfiguration.current.locales[0]
    val timeFormatter = remember(locale) {
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale).withZone(ZoneId.systemDefault())
    }
    Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start, modifier = Modifier.padding(bottom = 4.dp)) {
        // The placeholder text appears only when both programmes are missing. If either one is
        // present, just that one's lines are shown.
        if (currentProgram == null && nextProgram == null) {
            Text(text = stringResource(R.string.playerui_no_epg), color = OnVideoMuted, style = MaterialTheme.typography.bodyMedium)
        }
        currentProgram?.let {
            Text(text = stringResource(R.string.playerui_epg_now, it.title), color = OnVideo, fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.titleMedium)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Fraction of the current programme that has elapsed, clamped to 0..1. For
                // example, start 1000, end 5000 and now 3000 give 2000 / 4000 = 0.5. A now before
                // the start clamps to 0 and a now after the end clamps to 1. If end is not after
                // start, the result is 0 and no division by zero happens.
                val progress = if (it.endMs > it.startMs) ((nowMs - it.startMs).toFloat() / (it.endMs - it.startMs)).coerceIn(0f, 1f) else 0f
                ProgressStrip(progress = progress, modifier = Modifier.weight(1f), trackColor = OnVideoColors.ProgressTrack)
                Text(
                    text = "${timeFormatter.format(Instant.ofEpochMilli(it.startMs))} – ${timeFormatter.format(Instant.ofEpochMilli(it.endMs))}",
                    color = OnVideoMuted,
                    style = MaterialTheme.typography.labelMedium.tabularNumbers(),
                )
            }
        }
        // The next programme is shown as one muted line built from its formatted start time and
        // title; it is omitted when nextProgram is null.
        nextProgram?.let {
            Text(
                text = stringResource(R.string.playerui_epg_next, timeFormatter.format(Instant.ofEpochMilli(it.startMs)), it.title),
                color = OnVideoMuted,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

// VOD seek bar
@Composable
fun SeekBar(state: PlayerUiState, seekStepMs: Long, actions: OverlayActions) {
    // Scrub-then-commit: while dragging the position text follows the thumb and nothing seeks
    // until release (onValueChangeFinished) — one seek per scrub instead of one per pixel
    var scrubMs by remember { mutableStateOf<Float?>(null) }
    // A negative duration is treated as 0, which the code handles as unknown.
    val duration = state.durationMs.coerceAtLeast(0L)
    // While a scrub is in progress, the shown position follows the thumb instead of the player's
    // reported position.
    val position = scrubMs?.toLong() ?: state.positionMs
    val positionText = TimeFormat.formatDuration(position)
    // When the duration is unknown, the slider is disabled, its value is pinned to 0 and its range
    // becomes 0..1, so the range is never empty. The duration label shows --:-- instead.
    val has = duration > 0L
    val durationText = if (has) TimeFormat.formatDuration(duration) else "--:--"
    // This combined position/duration string becomes the slider's accessibility description, so
    // screen readers hear both times.
    val remaining = stringResource(R.string.playerui_seek_position, positionText, durationText)
    val timeStyle = MaterialTheme.typography.labelLarge.tabularNumbers()
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The slider value is clamped to 0..duration. A reported position past the end, or below
        // zero, still draws the thumb inside the track.
        GlassSlider(
            value = if (has) position.coerceIn(0L, duration).toFloat() else 0f,
            onValueChange = { scrubMs = it },
            modifier = Modifier
                .fillMaxWidth()
                .semantics { contentDescription = remaining }
                .onPreviewKeyEvent { event ->
                    when {
                        // Only key-down events are handled, so one press seeks once and the
                        // matching key-up does nothing. With no known duration, every key passes
                        // through untouched.
                        event.type != KeyEventType.KeyDown || duration <= 0L -> false
                        // Left and right are handled in the preview pass and return true. This
                        // consumes the key, so it becomes a relative seek of one step instead of
                        // moving the slider thumb.
                        event.key == Key.DirectionLeft -> {
                            actions.onSeekBy(-seekStepMs)
                            true
                        }
                        event.key == Key.DirectionRight -> {
                            actions.onSeekBy(seekStepMs)
                            true
                        }
                        else -> false
                    }
                },
            valueRange = 0f..(if (has) duration.toFloat() else 1f),
            enabled = has,
            onValueChangeFinished = {
                scrubMs?.let { actions.onSeekTo(it.toLong()) }
                scrubMs = null
            },
        )
        // Position on the left and duration on the right, pushed apart by a weighted spacer.
        // Tabular digits keep the labels from shifting width as the numbers change.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Text(text = positionText, color = OnVideo, style = timeStyle)
            Spacer(Modifier.weight(1f))
            Text(text = durationText, color = OnVideo, style = timeStyle)
        }
    }
}

/**
 * Centre transport row. Live media shows previous and next channel buttons around play/pause, and
 * VOD shows rewind and forward buttons instead. Live media with no zap callback shows only
 * play/pause.
 */
@Composable
fun CenterControls(
    playing: Boolean,
    buffering: Boolean,
    seekable: Boolean,
    seekStepMs: Long,
    actions: OverlayActions,
    centerRequester: FocusRequester,
    modifier: Modifier = Modifier,
) {
    // Integer division truncates, so a step of 15000 ms gives 15 and 1500 ms gives 1. The value
    // picks the icon and fills the plural label.
    val seekSeconds = (seekStepMs / 1000L).toInt()
    // Copying the callback into a local val lets the null checks below smart-cast it, so the click
    // lambdas can call it directly.
    val onZap = actions.onZap
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(32.dp)) {
        // ⏮ — Live only
        if (!seekable && onZap != null) {
            OverlayIconButton(Icons.Filled.SkipPrevious, stringResource(R.string.playerui_previous_channel), onClick = { onZap(-1) })
        }
        // ⏪ — VOD only
        if (seekable) {
            // Only an exact 10-second step gets the numbered icon; any other step falls back to
            // the generic rewind glyph.
            val rewind = if (seekSeconds == 10) Icons.Filled.Replay10 else Icons.Filled.FastRewind
            OverlayIconButton(rewind, pluralStringResource(R.plurals.playerui_seek_back, seekSeconds, seekSeconds), onClick = { actions.onSeekBy(-seekStepMs) })
        }
        Box(contentAlignment = Alignment.Center) {
            // Play/pause is the largest button and carries the caller's focus requester, so it can
            // be focused first. morph crossfades between the play and pause icons.
            OverlayIconButton(
                vector = if (playing) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                contentDescription = stringResource(if (playing) R.string.playerui_pause else R.string.playerui_play),
                onClick = actions.onTogglePlay,
                size = 80.dp,
                iconSize = 48.dp,
                accent = true,
                focusRequester = centerRequester,
                morph = true,
            )
            // The ring is 88dp, larger than the 80dp button, and both are centred in the same Box,
            // so the ring surrounds the button instead of covering it.
            if (buffering) {
                // Ring around play/pause while buffering
                CircularProgressIndicator(
                    modifier = Modifier.size(88.dp),
                    color = OnVideo,
                    strokeWidth = 3.dp,
                )
            }
        }
        // ⏩ — VOD only
        if (seekable) {
            // Same choice as the rewind button: a numbered icon only when the step is exactly 10
            // seconds.
            val forward = if (seekSeconds == 10) Icons.Filled.Forward10 else Icons.Filled.FastForward
            OverlayIconButton(forward, pluralStringResource(R.plurals.playerui_seek_forward, seekSeconds, seekSeconds), onClick = { actions.onSeekBy(seekStepMs) })
        }
        // ⏭ — Live only
        if (!seekable && onZap != null) {
            // A step of +1 asks for the next channel and -1 for the previous one; how the step is
            // applied is up to the onZap callback.
            OverlayIconButton(Icons.Filled.SkipNext, stringResource(R.string.playerui_next_channel), onClick = { onZap(1) })
        }
    }
}

/**
 * Right-aligned bottom action row: record toggle, last channel, audio delay and multiview.
 */
@Composable
fun ActionRow(actions: OverlayActions, recording: Boolean) {
    // spacedBy with Alignment.End packs the buttons against the right edge. The horizontal scroll
    // lets them be reached when they overflow the width.
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
    ) {
        // The record button appears only when a recording callback is provided.
        actions.onToggleRecording?.let {
            // While recording the button breathes, unless reduced motion is on
            val breathing = recording && !LocalC0reMotion.current.reducedMotion
            // The infinite transition exists only while breathing. It moves alpha from 0.2 to 1
            // over 900 ms and back in reverse, so one full pulse takes 1.8 s.
            val blinkAlpha = if (breathing) {
                rememberInfiniteTransition(label = "recordingGlow").animateFloat(
                    initialValue = 0.2f,
                    targetValue = 1f,
                    animationSpec = infiniteRepeatable(animation = tween(900, easing = LinearEasing), repeatMode = RepeatMode.Reverse),
                    label = "recordingGlowAlpha",
                )
            } else {
                null
            }
            // While recording, the icon becomes Stop, the container switches to the recording
            // colour and the breathing alpha drives the highlight.
            OverlayIconButton(
                vector = if (recording) Icons.Rounded.Stop else Icons.Rounded.FiberManualRecord,
                contentDescription = stringResource(if (recording) R.string.playerui_record_stop else R.string.playerui_record_start),
                onClick = it,
                size = 48.dp, iconSize = 24.dp,
                glow = blinkAlpha,
                recording = recording,
            )
        }
        // The last-channel swap button appears only when its callback is non-null. Audio delay and
        // multiview are always shown.
        actions.onRecallLastChannel?.let {
            ActionIcon(Icons.Filled.SwapHoriz, stringResource(R.string.playerui_last_channel), it)
        }
        ActionIcon(Icons.Filled.GraphicEq, stringResource(R.string.playerui_audio_delay), actions.onOpenAudioDelay)
        ActionIcon(Icons.Filled.GridView, stringResource(R.string.playerui_multiview), actions.onOpenMultiView)
    }
}

// Secondary overlay action; compact variant for the top bar.
@Composable
fun ActionIcon(vector: ImageVector, contentDescription: String, onClick: () -> Unit, compact: Boolean = false) {
    // The compact size, 40dp with a 22dp icon, matches the back and cast buttons in the top bar.
    // The default is 48dp with a 24dp icon.
    val size = if (compact) 40.dp else 48.dp
    val iconSize = if (compact) 22.dp else 24.dp
    OverlayIconButton(vector, contentDescription, onClick, size = size, iconSize = iconSize)
}

/**
 * Error panel with a message and buttons in this order: the optional secondary (stats) button,
 * back, then retry. The retry button carries retryRequester so the caller can move focus to it.
 */
@Composable
fun ErrorCard(
    message: String,
    onRetry: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier,
    retryRequester: FocusRequester,
    onSecondaryAction: (() -> Unit)?,
) {
    // Padding comes before widthIn in the modifier, so the 24dp margin sits outside and the card's
    // width is capped at 440dp inside it.
    GlassCard(
        modifier = modifier.padding(24.dp).widthIn(max = 440.dp),
        thickness = GlassThickness.Thick,
        contentPadding = PaddingValues(24.dp),
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(text = message, color = OnVideo, style = MaterialTheme.typography.bodyLarge)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                onSecondaryAction?.let {
                    OverlayIconButton(Icons.Filled.Info, stringResource(R.string.playerui_stats_title), it)
                }
                OverlayIconButton(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.playerui_back), onClose)
                OverlayIconButton(
                    Icons.Filled.Refresh,
                    stringResource(R.string.playerui_retry),
                    onRetry,
                    focusRequester = retryRequester,
                )
            }
        }
    }
}

/** Gesture feedback over the video; zapping shows the channel preview card instead of a pill. */
@Composable
fun GestureHudView(hud: GestureHud, modifier: Modifier) {
    // Zap feedback gets its own preview card and returns early, so the pill below never handles a
    // zap.
    if (hud is GestureHud.Zap) {
        ZapPreviewCard(hud, modifier)
        return
    }
    // Zap is listed here only to keep the when expression exhaustive; it has already returned
    // above.
    val (icon, label) = when (hud) {
        is GestureHud.Brightness -> Icons.Filled.BrightnessMedium to stringResource(R.string.playerui_percent, hud.percent)
        is GestureHud.Volume -> Icons.AutoMirrored.Filled.VolumeUp to stringResource(R.string.playerui_percent, hud.percent)
        is GestureHud.Seek -> {
            val format: (Long) -> String = TimeFormat::formatDuration
            // The sign is worked out separately and the absolute delta is formatted, so a rewind
            // of 15000 ms becomes "-" followed by the formatted 15000, then the target time after
            // a dot.
            val sign = if (hud.deltaMs < 0L) "-" else "+"
            val seekIcon = if (hud.deltaMs < 0L) Icons.Filled.FastRewind else Icons.Filled.FastForward
            seekIcon to "$sign${format(abs(hud.deltaMs))} · ${format(hud.targetMs)}"
        }
        is GestureHud.Zoom -> Icons.Filled.ZoomIn to stringResource(R.string.playerui_zoom_factor, hud.scale)
        is GestureHud.Zap -> Icons.Filled.SkipNext to hud.label
    }
    // Only brightness and volume pass a percent level, so only those pills draw the level bar;
    // seek and zoom show text alone.
    HudPill(
        icon = icon,
        text = label,
        modifier = modifier,
        level = when (hud) {
            is GestureHud.Brightness -> hud.percent
            is GestureHud.Volume -> hud.percent
            else -> null
        },
    )
}

/** Glass pill with an icon and a value; [level] (percent) additionally renders a thin level bar. */
@Composable
fun HudPill(icon: ImageVector, text: String, modifier: Modifier, level: Int? = null) {
    // The level is animated over 120 ms so rapid gesture updates glide. A null level targets 0,
    // and 50 maps to 0.5.
    val animatedLevel = animateFloatAsState(
        targetValue = (level ?: 0) / 100f,
        animationSpec = tween(120),
        label = "hudLevel",
    )
    // CircleShape gives the glass bar fully rounded ends, so the pill reads as a capsule whatever
    // its width.
    Row(
        modifier = videoGlassBar(modifier, CircleShape).padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The icon has no content description; the text next to it carries the value.
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(28.dp), tint = OnVideo)
        if (level != null) {
            // Fixed 96 by 6dp track, clipped to a capsule. Because of the clip, the fill never
            // draws outside the track even if the level goes beyond 100.
            Box(
                Modifier
                    .size(96.dp, 6.dp)
                    .clip(CircleShape)
                    .background(OnVideoColors.ProgressTrack),
            ) {
                Box(
                    Modifier
                        .fillMaxHeight()
                        .graphicsLayer {
                            // The fill is laid out at the full track width and only scaled when
                            // drawn. The origin at the left edge makes it grow rightward, so level
                            // 50 covers the left 48dp.
                            scaleX = animatedLevel.value
                            transformOrigin = TransformOrigin(0f, 0.5f)
                        }
                        .fillMaxWidth()
                        .background(OnVideoColors.Accent),
                )
            }
        }
        Text(text = text, color = OnVideo, style = MaterialTheme.typography.titleMedium.tabularNumbers())
    }
}

/**
 * Round glass icon button used across the overlay. [morph] crossfades icon changes, [glow] drives the
 * highlight instead of the press glow, [recording] switches to the recording container color.
 */
@Composable
fun OverlayIconButton(
    vector: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    size: Dp = 60.dp,
    iconSize: Dp = 34.dp,
    accent: Boolean = false,
    focusRequester: FocusRequester? = null,
    glow: State<Float>? = null,
    recording: Boolean = false,
    morph: Boolean = false,
) {
    // The focus requester is attached only when one is given. Otherwise an empty Modifier keeps
    // the chain unchanged.
    val requesterModifier = focusRequester?.let { Modifier.focusRequester(it) } ?: Modifier
    val interactionSource = remember { MutableInteractionSource() }
    // The same interaction source feeds pressScale, the glow and clickable, so one press drives
    // the scale, the highlight and the click together.
    val isPressed by interactionSource.collectIsPressedAsState()
    // Press glow animates toward 1 while pressed and back to 0 on release. An explicit glow State
    // passed in replaces it in the highlight.
    val animatedGlow = animateFloatAsState(targetValue = if (isPressed) 1f else 0f, label = "overlayBtnGlow")
    // Priority order: the recording tint wins over the accent tint, which wins over the default
    // tint.
    val containerColor = when {
        recording -> RecordingContainer
        accent -> Color(0x47FFFFFF)
        else -> Color(0x29FFFFFF)
    }
    val shape = CircleShape
    // clickable uses indication = null, so the glass highlight and press scale are the only press
    // feedback and no ripple is drawn.
    Box(
        modifier = requesterModifier
            .pressScale(interactionSource)
            .c0reFocusIndication(shape)
            .size(size)
            .clip(shape)
            .background(containerColor, shape)                   // fixed tint — crisp on any video
            .glassHighlight(shape, intensity = { glow?.value ?: animatedGlow.value })
            .clickable(interactionSource = interactionSource, indication = null, role = Role.Button, onClick = onClick)
            .semantics { this.contentDescription = contentDescription },
        contentAlignment = Alignment.Center,
    ) {
        // Crossfade is keyed on the vector, so a new icon fades over the old one. Without morph
        // the icon swaps instantly.
        if (morph) {
            Crossfade(targetState = vector, label = "overlayIconMorph") { shown ->
                Icon(imageVector = shown, contentDescription = null, modifier = Modifier.size(iconSize), tint = OnVideo)
            }
        } else {
            // The icon's description is null because the Box already exposes contentDescription,
            // so screen readers announce the button once.
            Icon(imageVector = vector, contentDescription = null, modifier = Modifier.size(iconSize), tint = OnVideo)
        }
    }
}

/** A small glass capsule with a spinner and the reconnect message. */
@Composable
fun ReconnectBanner(reconnecting: String, modifier: Modifier = Modifier) {
    // Capsule banner: a small spinner and the given reconnect text in one glass pill.
    Row(
        modifier = videoGlassBar(modifier, CircleShape).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        CircularProgressIndicator(modifier = Modifier.size(16.dp), color = OnVideo, strokeWidth = 2.dp)
        Text(reconnecting, color = OnVideo, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Preview shown while zapping: the direction glyph, the target channel label and its current
 * programme.
 */
@Composable
fun ZapPreviewCard(zap: GestureHud.Zap, modifier: Modifier = Modifier) {
    // The width is capped at 360dp so long channel names ellipsize instead of stretching the card
    // across the screen.
    Row(
        modifier = videoGlassBar(modifier.widthIn(max = 360.dp), BarShape)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // A positive step shows the next-channel glyph. A zero or negative step shows the
        // previous-channel glyph.
        Icon(
            imageVector = if (zap.step > 0) Icons.Filled.SkipNext else Icons.Filled.SkipPrevious,
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            tint = OnVideoColors.Accent,
        )
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = zap.label,
                color = OnVideo,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium,
            )
            // The programme line is shown only when the zap target has a current title; otherwise
            // the card holds just the channel label.
            zap.nowTitle?.let {
                Text(
                    text = it,
                    color = OnVideoMuted,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

/**
 * Shared glass surface. It clips to the shape first so both fills and the highlight follow the
 * rounded outline. A dark tint is laid under a light one so the surface stays readable on bright
 * or dark video. Callers add padding after this call so their content sits inside the glass.
 */
fun videoGlassBar(modifier: Modifier, shape: RoundedCornerShape): Modifier =
    modifier
        .clip(shape)
        .background(Color(0x66000000), shape)      // fixed tint over video — never theme
        .background(Color(0x29FFFFFF), shape)
        .glassHighlight(shape)
