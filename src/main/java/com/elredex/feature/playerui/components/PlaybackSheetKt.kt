/*
 * Renders the playback-controls bottom sheet. PlaybackSheet owns the sheet state and a clock that
 * ticks once per second, and passes that clock into PlaybackSheetContent. PlaybackSheetContent
 * builds each section from PlayerUiState and the zoomed and statsEnabled flags, sends every tap to
 * PlaybackSheetActions, and sends dismissal to onDismiss. The sleep timer's remaining time is
 * computed from state.sleepTimerEndsAtMs and nowMs, so the countdown only advances because the
 * parent keeps refreshing the clock. SectionTitle gives each section the same heading style, and
 * PlaybackSheetCalls lets callers that hold a Composer run SectionTitle with it.
 */
@file:Suppress("UNCHECKED_CAST")
@file:JvmName("PlaybackSheetKt")

package com.elredex.feature.playerui.components

import androidx.compose.runtime.Composer
import com.elredex.core.common.ui.compose
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.elredex.core.common.time.TimeFormat
import com.elredex.core.designsystem.component.GlassBottomSheet
import com.elredex.core.designsystem.component.GlassButton
import com.elredex.core.designsystem.component.GlassButtonStyle
import com.elredex.core.designsystem.component.GlassChip
import com.elredex.core.designsystem.component.GlassSwitch
import com.elredex.core.designsystem.component.c0reFocusIndication
import com.elredex.core.player.engine.PlayerUiState
import com.elredex.core.player.engine.VideoQualityOption
import com.elredex.mobile.R
import kotlinx.coroutines.delay

/** Velocidades ofrecidas como chips (fuera del directo). */
val PLAYBACK_SPEEDS = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)

/** Duraciones (en minutos) del temporizador de sueño. */
val SLEEP_TIMER_MINUTES = listOf(15, 30, 45, 60, 90)

/**
 * Sheet modal de controles de reproducción. Monta el `GlassBottomSheet` con
 * [PlaybackSheetContent]: calidad (si hay varias), velocidad (fuera del directo), temporizador
 * de sueño, zoom, reproductor externo y estadísticas.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlaybackSheet(
    state: PlayerUiState,
    zoomed: Boolean,
    statsEnabled: Boolean,
    actions: PlaybackSheetActions,
    onDismiss: () -> Unit,
) {
    // With skipPartiallyExpanded set, the sheet is either fully expanded or hidden, never half
    // open.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Remembered so the value survives recomposition; it is set at first composition and
    // afterwards changes only in the loop below.
    val now = remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Refresca la hora actual mientras hay un temporizador de sueño en cuenta regresiva.
    LaunchedEffect(state.sleepTimerEndsAtMs) {
        // The effect is keyed on the end time, so it restarts whenever that value changes. Within
        // one run the captured state keeps the same end time, so the loop either never starts (the
        // end time is null) or runs until the effect is cancelled by a new key or by leaving
        // composition.
        while (state.sleepTimerEndsAtMs != null) {
            now.longValue = System.currentTimeMillis()
            // delay suspends and can be cancelled, so cancelling the effect stops the ticking
            // here.
            delay(1_000)
        }
    }
    GlassBottomSheet(
        onDismiss,
        sheetState = sheetState,
    ) {
        // Reading now.longValue at this point means each tick recomposes the content with the new
        // time.
        PlaybackSheetContent(state, zoomed, statsEnabled, now.longValue, actions)
    }
}

/**
 * Cuerpo del panel de reproducción. [nowMs] es la hora de referencia para el tiempo restante
 * del temporizador de sueño.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PlaybackSheetContent(
    state: PlayerUiState,
    zoomed: Boolean,
    statsEnabled: Boolean,
    nowMs: Long,
    actions: PlaybackSheetActions,
    modifier: Modifier = Modifier,
) {
    val sleepAtEndOfItem = state.sleepAtEndOfItem
    // The primary locale of the current configuration is passed to the speed-label formatting
    // below.
    val locale = LocalConfiguration.current.locales[0]
    val live = state.isLive
    Column(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(start = 24.dp, top = 4.dp, end = 24.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The quality section appears only when there is a real choice; with zero or one option it
        // is left out entirely.
        if (state.videoQualities.size >= 2) {
            SectionTitle(stringResource(R.string.playerui_quality))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                (state.videoQualities as List<VideoQualityOption>).forEach { quality ->
                    GlassChip(
                        quality.isSelected,
                        { actions.onSelectQuality(quality.label) },
                        quality.label,
                    )
                }
            }
        }
        // En el directo no hay velocidad útil: la sección se omite entera.
        if (!live) {
            SectionTitle(stringResource(R.string.playerui_speed))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // A chip is selected only on exact float equality with state.playbackSpeed, so a
                // speed outside this list leaves every chip unselected. Labels use Float.toString
                // through %s, so 1f becomes "1.0x" and 0.5f becomes "0.5x".
                PLAYBACK_SPEEDS.forEach { speed ->
                    GlassChip(
                        speed == state.playbackSpeed,
                        { actions.onSelectSpeed(speed) },
                        String.format(locale, "%sx", speed),
                    )
                }
            }
        }
        SectionTitle(stringResource(R.string.playerui_sleep_timer))
        val sleepTimerEndsAtMs = state.sleepTimerEndsAtMs
        // The timer counts as active in either mode, so "off" is selected only when there is no
        // countdown and end-of-item is not set.
        val sleepActive = sleepTimerEndsAtMs != null || sleepAtEndOfItem
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            GlassChip(
                !sleepActive,
                actions.onCancelSleepTimer,
                stringResource(R.string.playerui_sleep_off),
            )
            // The minute chips are always drawn unselected. The chosen duration shows up as the
            // remaining-time text instead.
            SLEEP_TIMER_MINUTES.forEach { minutes ->
                GlassChip(
                    false,
                    { actions.onStartSleepTimer(minutes) },
                    stringResource(R.string.playerui_sleep_minutes, minutes),
                )
            }
            // "Al terminar el elemento" solo tiene sentido fuera del directo.
            if (!live) {
                // In live mode this chip is hidden, but a true sleepAtEndOfItem still deselects
                // "off" and still shows the end-of-item message.
                GlassChip(
                    state.sleepAtEndOfItem,
                    actions.onSleepAtEndOfItem,
                    stringResource(R.string.playerui_sleep_end_of_item),
                )
            }
        }
        // A running countdown takes precedence, so when both modes are set, only the remaining
        // time is shown.
        if (sleepTimerEndsAtMs != null) {
            // Clamped so the text never goes negative. For example, an end of 10_000 with a now of
            // 12_500 shows 0, and an end of 900_000 with a now of 0 passes 900_000 ms to
            // formatDuration.
            val remaining = (sleepTimerEndsAtMs - nowMs).coerceAtLeast(0L)
            Text(
                stringResource(R.string.playerui_sleep_remaining, TimeFormat.formatDuration(remaining)),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        } else if (sleepAtEndOfItem) {
            Text(
                stringResource(R.string.playerui_sleep_at_end_active),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The reset button appears only while zoomed. Tapping it calls onResetZoom, and the button
        // goes away once the caller passes zoomed as false.
        if (zoomed) {
            GlassButton(actions.onResetZoom, style = GlassButtonStyle.Secondary) {
                Text(stringResource(R.string.playerui_reset_zoom))
            }
        }
        // Sin app externa capaz instalada no hay acción y la fila no se muestra.
        actions.onOpenExternal?.let { onOpenExternal ->
            GlassButton(onOpenExternal, style = GlassButtonStyle.Secondary) {
                Text(stringResource(R.string.vr_open_external))
            }
        }
        // A null onToggleStats hides the whole expert section, including its title.
        actions.onToggleStats?.let { onToggleStats ->
            SectionTitle(stringResource(R.string.playerui_expert_section))
            // The whole row is the toggle target with a switch role. onValueChange ignores the
            // proposed value and only calls onToggleStats, so the shown state changes only when
            // the caller passes a new statsEnabled.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .c0reFocusIndication(MaterialTheme.shapes.small)
                    .clip(MaterialTheme.shapes.small)
                    .toggleable(value = statsEnabled, role = Role.Switch, onValueChange = { onToggleStats() })
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight takes up the free width, which pushes the switch to the end of the
                // row.
                Text(
                    stringResource(R.string.playerui_stats_toggle),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyLarge,
                )
                // La fila entera gestiona el toque; el switch solo refleja el estado.
                GlassSwitch(statsEnabled, null)
            }
        }
    }
}

/**
 * Heading used at the top of each section, drawn in the primary color with the labelLarge style.
 */
@Composable
fun SectionTitle(text: String) {
    Text(
        text,
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.labelLarge,
    )
}

/** The members of this file's facade (PlaybackSheetKt, which Kotlin source cannot name) as lowered Kotlin callers reach them. */
object PlaybackSheetCalls {
    /**
     * Passes the text unchanged to SectionTitle and runs it inside the compose helper with the
     * supplied composer.
     */
    @JvmStatic
    fun SectionTitle(text: String, composer: Composer, changed: Int) =
        composer.compose { com.elredex.feature.playerui.components.SectionTitle(text) }
}
