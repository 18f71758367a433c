/*
 * Renders a three-tab bottom sheet for choosing an audio track, choosing or turning off subtitles,
 * searching for and downloading subtitles, shifting subtitle timing and editing subtitle style.
 * TrackSheet holds only UI state (the selected tab, the search fields and a style draft). Player
 * state and search results come in as parameters, and every choice goes out through a callback. On
 * the style tab, updateStyle previews each edit at once, while the draft reaches onStyleSave only
 * when Save is pressed. Hint, SectionHeader, SelectableRow and SubtitleResultRow are small row
 * composables shared across the tabs, and TrackSheetCalls exposes Hint and SectionHeader as static
 * methods that take a Composer.
 */
@file:Suppress("UNCHECKED_CAST")

package com.elredex.feature.playerui.components

import androidx.compose.runtime.Composer
import com.elredex.core.common.ui.compose
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalResources
import com.elredex.core.designsystem.component.GlassBottomSheet
import com.elredex.core.designsystem.component.GlassButton
import com.elredex.core.designsystem.component.GlassButtonStyle
import com.elredex.core.designsystem.component.GlassSlider
import com.elredex.core.designsystem.component.GlassSwitch
import com.elredex.core.model.SubtitleStyle
import com.elredex.core.network.opensubtitles.SubtitleResult
import com.elredex.core.player.engine.PlayerUiState
import com.elredex.core.player.engine.TrackOption
import com.elredex.feature.playerui.SubtitleSearchState
import com.elredex.mobile.R
import kotlin.math.roundToInt

/**
 * Swatches offered on the style tab, each a label resource paired with a packed ARGB Long, shown
 * in list order. A swatch counts as selected only when style.textColor equals its Long exactly, so
 * a stored color outside this list shows no check mark. The label resource is used only as the
 * check icon's content description.
 */
private val TEXT_COLOR_PRESETS = listOf(
    R.string.playerui_color_white to 0xFFFFFFFF,
    R.string.playerui_color_yellow to 0xFFFFEB3B,
    R.string.playerui_color_cyan to 0xFF4DD0E1,
    R.string.playerui_color_green to 0xFF81C784,
)

/**
 * The sheet shows a new track selection or delay only after the caller passes an updated state
 * back in, because every action here goes out through a callback. onDismiss is wired to the
 * sheet's dismiss request.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TrackSheet(
    state: PlayerUiState,
    subtitleSearchEnabled: Boolean,
    initialQuery: String?,
    initialLanguage: String?,
    subtitleSearchState: SubtitleSearchState,
    currentStyle: SubtitleStyle,
    onSelectTrack: (TrackOption) -> Unit,
    onDisableSubtitles: () -> Unit,
    onSearchSubtitles: (String, String) -> Unit,
    onDownloadSubtitle: (SubtitleResult) -> Unit,
    onLoadSubtitleFile: () -> Unit,
    onDelayChange: (Long) -> Unit,
    onStylePreview: (SubtitleStyle) -> Unit,
    onStyleSave: (SubtitleStyle) -> Unit,
    onDismiss: () -> Unit,
) {
    // The initial value is Hidden, and the allowed set lists only Hidden and Expanded, so no
    // partly expanded value is offered to the sheet.
    val sheetState = rememberBottomSheetState(SheetValue.Hidden, setOf(SheetValue.Hidden, SheetValue.Expanded))
    // rememberSaveable keeps the typed query and language across configuration changes.
    // initialQuery and initialLanguage seed the fields only on first composition, and null becomes
    // an empty field.
    var query by rememberSaveable { mutableStateOf(initialQuery.orEmpty()) }
    var language by rememberSaveable { mutableStateOf(initialLanguage.orEmpty()) }
    // Working copy of the style, seeded from currentStyle when first composed. Slider and switch
    // edits change only this draft and the preview, and the caller receives a value to keep only
    // through onStyleSave.
    var style by remember { mutableStateOf(currentStyle) }
    // 0 = audio, 1 = subtitles, 2 = subtitle style
    var selectedTab by rememberSaveable { mutableIntStateOf(0) }

    // Keeps the local draft in sync and previews the change immediately.
    fun updateStyle(newStyle: SubtitleStyle) {
        style = newStyle
        onStylePreview(newStyle)
    }

    GlassBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
    ) {
        // One LazyColumn holds every tab's content. The tab row is its first item, so it scrolls
        // with the content, and the navigation bar inset keeps the last rows clear of the system
        // bar.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.navigationBars),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            item {
                // Tab labels take their index from this list's order, so positions 0, 1 and 2 must
                // stay in step with the selectedTab checks below. Adding a tab means adding both a
                // label here and a branch below.
                TabRow(selectedTabIndex = selectedTab) {
                    listOf(
                        R.string.player_tracks_audio,
                        R.string.player_tracks_subtitles,
                        R.string.playerui_subtitle_style,
                    ).forEachIndexed { index, label ->
                        Tab(
                            selected = selectedTab == index,
                            onClick = { selectedTab = index },
                            text = {
                                Text(
                                    text = stringResource(label),
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                )
                            },
                        )
                    }
                }
            }

            // Only the branch that matches selectedTab adds items, so each pass builds the list
            // for one tab alone.
            if (selectedTab == 0) {
                if (state.audioTracks.isEmpty()) {
                    item { Hint(stringResource(R.string.player_tracks_none)) }
                } else {
                    // Keys join group and track index under an audio prefix. LazyColumn rejects
                    // duplicate keys, so two audio tracks sharing both indexes would fail here.
                    // Unsupported tracks render disabled and ignore clicks.
                    items(state.audioTracks as List<TrackOption>, key = { track -> "audio:${track.groupIndex}:${track.trackIndex}" }) { track ->
                        SelectableRow(
                            title = track.name,
                            selected = track.isSelected,
                            enabled = track.isSupported,
                            onClick = { onSelectTrack(track) },
                        )
                    }
                }
            }

            if (selectedTab == 1) {
                // Off shows as selected when no text track is selected, so with an empty track
                // list the Off row carries the check mark.
                item {
                    SelectableRow(
                        title = stringResource(R.string.playerui_subtitles_off),
                        selected = (state.textTracks as List<TrackOption>).none { it.isSelected },
                        onClick = onDisableSubtitles,
                    )
                }
                // The subtitle prefix keeps these keys apart from the audio ones. Unlike the audio
                // tab, an empty list shows no hint here, only the Off row and the actions below.
                items(state.textTracks as List<TrackOption>, key = { track -> "subtitle:${track.groupIndex}:${track.trackIndex}" }) { track ->
                    SelectableRow(
                        title = track.name,
                        selected = track.isSelected,
                        enabled = track.isSupported,
                        onClick = { onSelectTrack(track) },
                    )
                }
                // This row acts as an action rather than a choice: it is never shown as selected
                // and only forwards the click.
                item {
                    SelectableRow(
                        title = stringResource(R.string.playerui_subtitle_load_file),
                        selected = false,
                        onClick = onLoadSubtitleFile,
                    )
                }
                item {
                    SubtitleDelayRow(
                        delayMs = state.subtitleDelayMs,
                        onDelayChange = onDelayChange,
                    )
                }
                // The search header appears even when search is unavailable, and a hint then takes
                // the place of the form.
                item { SectionHeader(stringResource(R.string.playerui_subtitle_search_header)) }
                if (!subtitleSearchEnabled) {
                    item { Hint(stringResource(R.string.playerui_subtitle_search_unavailable)) }
                } else {
                    item {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The query takes the remaining width through weight, while the
                            // language field is fixed at 72 dp. Both fields are single line.
                            OutlinedTextField(
                                value = query,
                                onValueChange = { query = it },
                                modifier = Modifier.weight(1f),
                                singleLine = true,
                            )
                            OutlinedTextField(
                                value = language,
                                onValueChange = { language = it },
                                modifier = Modifier.width(72.dp),
                                singleLine = true,
                            )
                            // Sends both strings as typed, possibly empty, to onSearchSubtitles.
                            // The button stays disabled while isSearching is true, so a second
                            // request cannot start until subtitleSearchState reports the search
                            // finished.
                            GlassButton(
                                onClick = { onSearchSubtitles(query, language) },
                                enabled = !subtitleSearchState.isSearching,
                            ) {
                                Icon(
                                    imageVector = Icons.Outlined.Search,
                                    contentDescription = null,
                                )
                            }
                        }
                    }
                    if (subtitleSearchState.isSearching) {
                        item {
                            LinearProgressIndicator(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp),
                            )
                        }
                    }
                    // Copying the message into a local val lets the null check smart-cast. It is
                    // then resolved against the current Resources from LocalResources.
                    val message = subtitleSearchState.message
                    if (message != null) {
                        item { Hint(message.resolve(LocalResources.current)) }
                    }
                    // Results are keyed by fileId, so two results with the same id would break the
                    // list. Only the row whose fileId matches downloadingFileId shows a spinner
                    // and ignores clicks; the other rows stay clickable during that download.
                    items(subtitleSearchState.results, key = { result -> result.fileId }) { result ->
                        SubtitleResultRow(
                            result = result,
                            applying = subtitleSearchState.downloadingFileId == result.fileId,
                            onDownload = { onDownloadSubtitle(result) },
                        )
                    }
                }
            }

            // SubtitleStyler gets the draft and a reference to updateStyle. The onSave lambda
            // reads the delegated style property when clicked, so it saves the latest edits rather
            // than the value at composition time.
            if (selectedTab == 2) {
                item {
                    SubtitleStyler(
                        style = style,
                        onStyleChange = ::updateStyle,
                        onSave = { onStyleSave(style) },
                    )
                }
            }

            // Trailing gap, so the last row of any tab does not sit flush against the sheet's
            // bottom edge.
            item { Spacer(modifier = Modifier.height(16.dp)) }
        }
    }
}

/**
 * Muted body text with the same 16 dp side inset as the rows. It is used for an empty audio list,
 * for the search-unavailable notice and for search messages.
 */
@Composable
internal fun Hint(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * Primary-colored heading with more space above than below, so it reads as part of the rows that
 * follow.
 */
@Composable
internal fun SectionHeader(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 4.dp),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleSmall,
    )
}

/**
 * Shared row for tracks and sheet actions. onClick is ignored while enabled is false.
 */
@Composable
internal fun SelectableRow(
    title: String,
    selected: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 24 dp box stays in place even when unselected, so titles line up whether or not a
        // check mark is shown.
        Box(
            modifier = Modifier.size(24.dp),
        ) {
            if (selected) {
                Icon(
                    imageVector = Icons.Outlined.Check,
                    contentDescription = stringResource(R.string.playerui_selected),
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // A disabled row passes the title into the unsupported format string and uses the muted
        // color. Text longer than two lines is cut with an ellipsis.
        Text(
            text = if (enabled) title else stringResource(R.string.playerui_track_unsupported, title),
            color = if (enabled) {
                MaterialTheme.colorScheme.onSurface
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            },
            style = MaterialTheme.typography.bodyLarge,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Moves the subtitle offset in 100 ms steps by reporting the new value through onDelayChange. The
 * shown delayMs changes only when the caller passes that value back in.
 */
@Composable
private fun SubtitleDelayRow(
    delayMs: Long,
    onDelayChange: (Long) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // delayMs is converted to Int to fill the format argument.
        Text(
            text = stringResource(R.string.playerui_subtitle_delay, delayMs.toInt()),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge,
        )
        // Each step button disables once the current value reaches its bound. Starting from 0,
        // minus stops at -10,000 ms after 100 presses, and plus stops at 10,000 ms.
        GlassButton(
            onClick = { onDelayChange(delayMs - 100L) },
            style = GlassButtonStyle.Ghost,
            enabled = delayMs > -10_000L,
        ) {
            Text("-100ms")
        }
        GlassButton(
            onClick = { onDelayChange(delayMs + 100L) },
            style = GlassButtonStyle.Ghost,
            enabled = delayMs < 10_000L,
        ) {
            Text("+100ms")
        }
        // The zero button disables when there is no offset to clear.
        GlassButton(
            onClick = { onDelayChange(0L) },
            style = GlassButtonStyle.Ghost,
            enabled = delayMs != 0L,
        ) {
            Text("0")
        }
    }
}

/**
 * One search hit. A click asks for the download unless applying is true; in that case the row
 * ignores clicks and shows a spinner instead of the download icon.
 */
@Composable
internal fun SubtitleResultRow(
    result: SubtitleResult,
    applying: Boolean,
    onDownload: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !applying, onClick = onDownload)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // Uses the file name when the release text is blank, and an empty string when the file
            // name is null.
            Text(
                text = result.release.ifBlank { result.fileName.orEmpty() },
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // All three strings are looked up on every composition, even when the flags are off.
            // The plural form is chosen by downloadCount, which also fills the number.
            val downloads = pluralStringResource(R.plurals.playerui_subtitle_downloads, result.downloadCount, result.downloadCount)
            val hearingImpaired = stringResource(R.string.playerui_subtitle_hearing_impaired)
            val trusted = stringResource(R.string.playerui_subtitle_trusted)
            // Builds the meta line in a fixed order: the upper-cased language, the download count,
            // then the optional hearing-impaired and trusted tags, joined by a middle dot. For
            // example, a trusted result without the hearing-impaired flag gives language ·
            // downloads · trusted.
            val meta = buildList {
                add(result.language.uppercase())
                add(downloads)
                if (result.hearingImpaired) add(hearingImpaired)
                if (result.fromTrusted) add(trusted)
            }.joinToString(" · ")
            Text(
                text = meta,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        if (applying) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                strokeWidth = 2.dp,
            )
        } else {
            Icon(
                imageVector = Icons.Outlined.Download,
                contentDescription = stringResource(R.string.playerui_subtitle_load),
            )
        }
    }
}

/**
 * Every control reports a modified copy of style through onStyleChange. The styler keeps no state
 * of its own, so the controls move only when the parent supplies the updated style.
 */
@Composable
private fun SubtitleStyler(
    style: SubtitleStyle,
    onStyleChange: (SubtitleStyle) -> Unit,
    onSave: () -> Unit,
) {
    // The alpha channel sits in bits 24 to 31 of backgroundColor. An alpha byte of 128 gives 128 /
    // 255 ≈ 0.502, which the label shows as 50%.
    val backgroundOpacity = (style.backgroundColor ushr 24 and 0xFFL).toFloat() / 255f
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            text = stringResource(R.string.playerui_text_size, (style.textSizeScale * 100).roundToInt()),
            style = MaterialTheme.typography.bodyMedium,
        )
        // Values snap to steps of 0.05 before being reported. A drag to 1.237 becomes round(24.74)
        // = 25, then 25 / 20 = 1.25, shown as 125%.
        GlassSlider(
            value = style.textSizeScale,
            onValueChange = { onStyleChange(style.copy(textSizeScale = (it * 20f).roundToInt() / 20f)) },
            valueRange = 0.5f..2.0f,
        )

        Text(
            text = stringResource(R.string.playerui_subtitle_position, (style.bottomPaddingFraction * 100).roundToInt()),
            style = MaterialTheme.typography.bodyMedium,
        )
        // The slider position is clamped to 0..0.5, so a stored value outside that range still
        // renders, while the label above shows the unclamped value. Drags snap to steps of 0.02:
        // 0.173 becomes round(8.65) = 9, then 9 / 50 = 0.18, shown as 18%.
        GlassSlider(
            value = style.bottomPaddingFraction.coerceIn(0f, 0.5f),
            onValueChange = { onStyleChange(style.copy(bottomPaddingFraction = (it * 50f).roundToInt() / 50f)) },
            valueRange = 0f..0.5f,
        )

        Text(
            text = stringResource(R.string.playerui_background_opacity, (100f * backgroundOpacity).roundToInt()),
            style = MaterialTheme.typography.bodyMedium,
        )
        // Slider position 0.5 gives round(127.5) = 128 as the new alpha byte, and positions
        // outside 0..1 are clamped to a byte of 0 or 255 before the shift.
        GlassSlider(
            value = backgroundOpacity,
            onValueChange = {
                // Replace only the alpha byte, keeping the background RGB.
                val alpha = (it * 255f).roundToInt().coerceIn(0, 255).toLong() shl 24
                onStyleChange(style.copy(backgroundColor = alpha or (style.backgroundColor and 0xFFFFFFL)))
            },
            valueRange = 0f..1f,
        )

        Text(
            text = stringResource(R.string.playerui_text_color),
            style = MaterialTheme.typography.bodyMedium,
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            modifier = Modifier.padding(vertical = 6.dp),
        ) {
            // Each swatch is a 36 dp circle whose border thickens and takes the primary color when
            // selected. A click sets textColor to that exact preset value.
            TEXT_COLOR_PRESETS.forEach { (textResId, color) ->
                val selected = style.textColor == color
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .background(Color(color), CircleShape)
                        .border(
                            width = if (selected) 3.dp else 1.dp,
                            color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
                            shape = CircleShape,
                        )
                        .clickable { onStyleChange(style.copy(textColor = color)) },
                    contentAlignment = Alignment.Center,
                ) {
                    if (selected) {
                        // The check's content description is the color's label, so only the
                        // selected swatch announces its name.
                        Icon(
                            imageVector = Icons.Outlined.Check,
                            contentDescription = stringResource(textResId),
                            modifier = Modifier.size(18.dp),
                            tint = Color(0xFF05070D),
                        )
                    }
                }
            }
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.playerui_outline),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyMedium,
            )
            // edgeOutline is toggled through the same copy-and-report path as the sliders.
            GlassSwitch(
                checked = style.edgeOutline,
                onCheckedChange = { onStyleChange(style.copy(edgeOutline = it)) },
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
        ) {
            // Reset reports a default SubtitleStyle, which only updates the draft and the preview.
            // Nothing is saved until Save is pressed.
            GlassButton(
                onClick = { onStyleChange(SubtitleStyle()) },
                style = GlassButtonStyle.Ghost,
            ) {
                Text(stringResource(R.string.playerui_reset))
            }
            // onSave carries no value, because TrackSheet supplies its current draft when it
            // forwards the save.
            GlassButton(
                onClick = onSave,
            ) {
                Text(stringResource(R.string.playerui_save))
            }
        }
    }
}

/** The members of this file's facade (TrackSheetKt, which Kotlin source cannot name) as lowered Kotlin callers reach them. */
object TrackSheetCalls {
    /**
     * Runs the Hint composable with the given text through the composer.compose helper.
     */
    @JvmStatic
    fun Hint(text: String, composer: Composer, changed: Int) = composer.compose { com.elredex.feature.playerui.components.Hint(text) }

    /**
     * Runs the SectionHeader composable with the given title through the same composer.compose
     * helper.
     */
    @JvmStatic
    fun SectionHeader(title: String, composer: Composer, changed: Int) =
        composer.compose { com.elredex.feature.playerui.components.SectionHeader(title) }
}
