/*
 * Supplies the body of one lazy-list row for five kinds of list, chosen by classId: 0 episode rows
 * from a VodDetailUiState, 1 live channel rows from a LiveTvUiState, 2 search results in a
 * SearchSection, 3 recording rows, and any other value category chips. The list calls invoke with
 * the item scope, the row index, the composer and a change bitmask, and the row's data is always
 * items[index], cast to the type its branch expects. state, onPlayEpisode and onDownloadEpisode
 * are untyped, and each branch casts them to what it needs, so a classId paired with the wrong
 * fields fails with a ClassCastException during composition. Every branch runs the same steps:
 * build dirty bits, then skip or open a replace group, remember click lambdas, emit the row, and
 * close the group.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.vod

import com.elredex.stubs.compose.ImageKt
import com.elredex.stubs.compose.ColumnKt
import com.elredex.stubs.compose.OffsetKt
import com.elredex.stubs.compose.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.shape.CornerSize
import com.elredex.stubs.compose.ScrimKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import com.elredex.stubs.compose.Stack
import com.elredex.stubs.compose.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.elredex.stubs.compose.ClipKt
import com.elredex.stubs.compose.Color
import com.elredex.stubs.compose.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import com.elredex.stubs.compose.FileSystemsKt
import com.elredex.core.designsystem.component.CardsKt
import com.elredex.core.designsystem.glass.GlassCalls as GlassKt
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.core.model.Category
import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram
import com.elredex.core.model.Episode
import com.elredex.core.model.OfflineDownload
import com.elredex.core.model.ProgressType
import com.elredex.core.model.SearchResult
import com.elredex.core.model.WatchProgress
import com.elredex.core.player.recording.Recording
import com.elredex.feature.livetv.LiveTvScreenCalls as LiveTvScreenKt
import com.elredex.feature.livetv.LiveTvScreenKtCategoryChipsLambda
import com.elredex.feature.livetv.LiveTvScreenKtChannelListLambda
import com.elredex.feature.livetv.LiveTvUiState
import com.elredex.feature.search.SearchScreenKt
import com.elredex.feature.search.SearchSection
import java.time.format.DateTimeFormatter

// Lazy list item content; classId selects which kind of list it renders.
class VodSeriesItemContent(
    val items: List<*>,
    val state: Any?,
    val onPlayEpisode: (Any?) -> Any?,
    val onDownloadEpisode: Any?,
    val classId: Byte
) : Function4<Any?, Any?, Any?, Any?, Unit> {

    /**
     * Search-section form for branch 2: the section becomes state, the open callback becomes
     * onPlayEpisode, and the formatter is carried in onDownloadEpisode for branch 2 to cast back.
     */
    constructor(list: List<*>, section: SearchSection, spacing: C0reSpacing, formatter: DateTimeFormatter, onOpen: (Any?) -> Any?) : this(
        list,
        section,
        onOpen,
        formatter,
        2
    ) {
    }

    /**
     * Recording form for branch 3: the MutableState becomes state, and the secondary action is
     * held in onDownloadEpisode.
     */
    constructor(list: List<*>, onPlay: (Any?) -> Any?, secondaryAction: (Any?) -> Any?, state: MutableState<*>) : this(
        list,
        state,
        onPlay,
        secondaryAction,
        3
    ) {
    }

    /**
     * Each branch casts the four untyped arguments itself, so callers must pass a
     * LazyItemScopeImpl, a Number index, a GapComposer and a Number change mask.
     */
    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?) {
        // rememberedValue returns this sentinel for a slot that has never been written, which
        // marks first composition in the remember checks below.
        val empty = Composer.Empty
        when (this.classId) {
            0.toByte() -> {
                val scope = scopeArg as LazyItemScopeImpl
                val index = (indexArg as Number).toInt()
                val composer = composerArg as GapComposer
                val changed = (changedArg as Number).toInt()
                val onDownload = this.onDownloadEpisode as (Any?) -> Any?
                val uiState = this.state as VodDetailUiState
                var dirty = changed
                // Bits under mask 6 describe the scope. When the caller leaves them at 0
                // (unknown), the composer is asked and 4 (changed) or 2 (same) is merged in. Bits
                // under mask 48 do the same for the index, with 32 or 16.
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                }
                if ((changed and 48) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // The body is skipped only when dirty masked with 147 equals 146: scope same (2),
                // index same (16) and bit 128 set. Example: changed 0 with nothing new gives dirty
                // 18, masked 18, so the row still runs. changed 128 with nothing new gives 146, so
                // the group can be skipped. The lowest bit is passed as shouldExecute's second
                // argument.
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val episode = this.items[index] as Episode
                    // This replace group keeps this branch's slots apart from the other branches'
                    // slots, and endReplaceGroup must close it on the executing path.
                    composer.startReplaceGroup(2035704451)
                    // Progress and download are both looked up under the key built from the
                    // episode id, so an episode with neither gets two nulls.
                    val progress = uiState.progress[WatchProgress.keyFor(ProgressType.EPISODE, episode.id)] as WatchProgress?
                    val download = uiState.downloads[WatchProgress.keyFor(ProgressType.EPISODE, episode.id)] as OfflineDownload?
                    val nextUp = uiState.nextUp
                    // False when nothing is next up; otherwise only the row whose id matches
                    // nextUp is marked.
                    val isNextUp = nextUp != null && episode.id == nextUp.id
                    // Remembered values are read in slot order, click lambda first and download
                    // lambda second. Reordering them, or adding a remember call between them,
                    // would hand each one the other's stored value. A new lambda is stored when
                    // the callback or the episode changes, or when the slot still holds
                    // Composer.Empty.
                    val playChanged = composer.changed(this.onPlayEpisode) or composer.changed(episode)
                    var onClick = composer.rememberedValue()
                    if (playChanged || onClick === empty) {
                        // With classId 0, VodSeriesItemAction calls onPlayEpisode with episode.id.
                        onClick = VodSeriesItemAction(this.onPlayEpisode, episode, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    val downloadChanged = composer.changed(onDownload) or composer.changed(episode)
                    var onDownloadClick = composer.rememberedValue()
                    if (downloadChanged || onDownloadClick === empty) {
                        // With classId 1, VodSeriesItemAction hands the whole Episode to the
                        // download callback.
                        onDownloadClick = VodSeriesItemAction(onDownload, episode, 1)
                        composer.updateRememberedValue(onDownloadClick)
                    }
                    InitialFocusKt.EpisodeRow(episode, progress, download, isNextUp, onClick as () -> Unit, onDownloadClick as () -> Unit, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    // Nothing reported as changed, so the row's previous output is kept as it is.
                    composer.skipToGroupEnd()
                }
            }

            // Live channel row. The second callback held in onDownloadEpisode becomes the row's
            // secondary action.
            1.toByte() -> {
                val scope = scopeArg as LazyItemScopeImpl
                val index = (indexArg as Number).toInt()
                val composer = composerArg as GapComposer
                val changed = (changedArg as Number).toInt()
                val secondaryAction = this.onDownloadEpisode as (Any?) -> Any?
                val uiState = this.state as LiveTvUiState
                var dirty = changed
                if ((changed and 6) == 0) {
                    // Gives the same values as the other branches, with the test written inverted.
                    dirty = (if (!composer.changed(scope)) 2 else 4) or changed
                }
                if ((changed and 48) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val channel = this.items[index] as Channel
                    composer.startReplaceGroup(1560530408)
                    val epgChannelId = channel.epgChannelId
                    // A channel without an EPG channel id never consults nowPlaying and gets null.
                    val nowPlaying = if (epgChannelId != null) uiState.nowPlaying.get(epgChannelId) as EpgProgram? else null
                    // The row is given the state's time value instead of reading a clock here, so
                    // anything time-based follows state updates.
                    val nowMs = uiState.nowMs
                    val playChanged = composer.changed(this.onPlayEpisode) or composer.changed(channel)
                    var onClick = composer.rememberedValue()
                    if (playChanged || onClick === empty) {
                        // Both channel lambdas share one class and differ only in the byte passed:
                        // 0 here and 2 for the secondary action.
                        onClick = LiveTvScreenKtChannelListLambda(this.onPlayEpisode, channel, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    val secondaryChanged = composer.changed(secondaryAction) or composer.changed(channel)
                    var onSecondary = composer.rememberedValue()
                    if (secondaryChanged || onSecondary === empty) {
                        onSecondary = LiveTvScreenKtChannelListLambda(secondaryAction, channel, 2)
                        composer.updateRememberedValue(onSecondary)
                    }
                    LiveTvScreenKt.LiveChannelRow(channel, nowPlaying, nowMs, onClick as () -> Unit, onSecondary as () -> Unit, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Search result row. A Column layout node is built inline so the result row and its
            // divider share one clipped background, border and highlight.
            2.toByte() -> {
                val scope = scopeArg as LazyItemScopeImpl
                val index = (indexArg as Number).toInt()
                val composer = composerArg as GapComposer
                val changed = (changedArg as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.changed(scope)) 4 else 2)
                }
                if ((changed and 48) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val result = this.items[index] as SearchResult
                    composer.startReplaceGroup(-1761205509)
                    val first = index == 0
                    // last is checked against the section's own result list, not items. first is
                    // simply index 0.
                    val last = index == (this.state as SearchSection).results.lastIndex
                    val large = ScrimKt.getShapes(composer).large
                    // Example for three results: index 0 keeps the top corners, index 1 is square,
                    // and index 2 keeps the bottom corners. A lone result keeps all four.
                    val zeroCorner: CornerSize = CornerSize(Dp(0.0f))
                    // Only the first and last rows keep the rounded outer corners
                    val shape = large.copy(
                        if (first) large.topStart else zeroCorner,
                        if (first) large.topEnd else zeroCorner,
                        if (last) large.bottomEnd else zeroCorner,
                        if (last) large.bottomStart else zeroCorner
                    )
                    // A background luminance above 0.5 counts as light and drives both the fill
                    // below and the border choice further down.
                    val isLight = ColorKt.luminance_8_81llA(ScrimKt.getColorScheme(composer).background) > 0.5f
                    // Each theme path opens its own replace group, so the two fills keep separate
                    // slot layouts.
                    val fillColor = if (isLight) {
                        composer.startReplaceGroup(-1760626151)
                        // packed Color(0xFFE8F2FF)
                        val lerp = ColorKt.lerp_jxsXWHM(ScrimKt.getColorScheme(composer).surfaceContainer, -6488222410473472L, 0.5f)
                        composer.endReplaceGroup()
                        lerp
                    } else {
                        composer.startReplaceGroup(-1760512319)
                        // Dark fill: surfaceContainer at 60% alpha.
                        val translucent = Color.`copy_wmQWz5c$default`(0.6f, ScrimKt.getColorScheme(composer).surfaceContainer)
                        composer.endReplaceGroup()
                        translucent
                    }
                    // The chain applies animateItem, then full width, then 8dp bottom padding on
                    // the last row only, then the clip, then the fill. Because the padding comes
                    // before the clip, the gap under the last section row stays outside the
                    // painted background.
                    val background = ImageKt.background_bw27NRU(
                        ClipKt.clip(
                            OffsetKt.`padding_qDBjuR0$default`(
                                SizeKt.fillMaxWidth(with(scope) { Modifier.animateItem() }, 1.0f),
                                0.0f,
                                0.0f,
                                0.0f,
                                if (last) 8.0f else 0.0f,
                                7
                            ),
                            shape
                        ),
                        fillColor,
                        ColorKt.RectangleShape
                    )
                    // Light themes add a 1dp outlineVariant border in the row shape. Dark themes
                    // add nothing, but still open and close a group so both paths leave a group in
                    // the slot table.
                    val then: Modifier
                    if (isLight) {
                        composer.startReplaceGroup(1051602009)
                        then = ImageKt.border_xT4_qwU(Modifier, 1.0f, ScrimKt.getColorScheme(composer).outlineVariant, shape)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1051604100)
                        composer.endReplaceGroup()
                        then = Modifier
                    }
                    // The border, or the empty Modifier, is chained after the background, and the
                    // glass highlight is drawn in the same shape.
                    val highlighted = GlassKt.`glassHighlight_hrjfTZI$default`(background.then(then), shape, 0.25f, null, 26)
                    // Column node holding the result row and its divider
                    val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    // The key hash and locals are read before the node starts. Then the node is
                    // created when inserting, or reused otherwise. Measure policy, locals, key
                    // hash and modifier are written before any child is composed, so the ResultRow
                    // and the divider land inside this Column.
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = AbsoluteAlignment.materializeModifier(composer, highlighted)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Stack.set_impl(composer, locals, ComposeUiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    // The search-section constructor stored the formatter in this field.
                    val formatter = this.onDownloadEpisode as DateTimeFormatter
                    val openChanged = composer.changed(this.onPlayEpisode) or composer.changed(result)
                    var onOpen = composer.rememberedValue()
                    if (openChanged || onOpen === empty) {
                        // The open lambda is rebuilt only when the callback or the result changes,
                        // or on first composition.
                        onOpen = VodSeriesItemClick(this.onPlayEpisode, result, 4)
                        composer.updateRememberedValue(onOpen)
                    }
                    SearchScreenKt.ResultRow(result, formatter, shape, onOpen as () -> Unit, null, composer, 0)
                    // Every row except the last gets a half-alpha divider inset 88dp from the
                    // start. The last row opens an empty group instead, so both paths keep a group
                    // in the same place.
                    if (!last) {
                        composer.startReplaceGroup(-205233118)
                        ScrimKt.HorizontalDivider_9IZ8Weo(
                            OffsetKt.`padding_qDBjuR0$default`(Modifier, 88.0f, 0.0f, 0.0f, 0.0f, 14),
                            0.0f,
                            Color.`copy_wmQWz5c$default`(0.5f, ScrimKt.getColorScheme(composer).outlineVariant),
                            composer,
                            0,
                            2
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-204942896)
                        composer.endReplaceGroup()
                    }
                    // endNode closes the Column before the replace group ends, mirroring the order
                    // they were opened in.
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Recording row. state must be the MutableState passed in by the recording
            // constructor.
            3.toByte() -> {
                val scope = scopeArg as LazyItemScopeImpl
                val index = (indexArg as Number).toInt()
                val composer = composerArg as GapComposer
                val changed = (changedArg as Number).toInt()
                val secondaryAction = this.onDownloadEpisode as (Any?) -> Any?
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                }
                if ((changed and 48) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val recording = this.items[index] as Recording
                    composer.startReplaceGroup(554586377)
                    // changedInstance compares the recording by identity, so a new but equal
                    // Recording object still rebuilds the lambdas.
                    val playChanged = composer.changed(this.onPlayEpisode) or composer.changedInstance(recording)
                    var onPlay = composer.rememberedValue()
                    if (playChanged || onPlay === empty) {
                        onPlay = DownloadsContentPlayAction(this.onPlayEpisode, recording, 0)
                        composer.updateRememberedValue(onPlay)
                    }
                    val secondaryChanged = composer.changed(secondaryAction) or composer.changedInstance(recording)
                    var onSecondary = composer.rememberedValue()
                    if (secondaryChanged || onSecondary === empty) {
                        onSecondary = DownloadsContentPlayAction(secondaryAction, recording, 1)
                        composer.updateRememberedValue(onSecondary)
                    }
                    // Third remembered slot. It is replaced only when the recording instance
                    // changes, or when the slot is still empty.
                    val recordingChanged = composer.changedInstance(recording)
                    var onStateAction = composer.rememberedValue()
                    if (recordingChanged || onStateAction === empty) {
                        onStateAction = VodSeriesItemClick(recording, this.state as MutableState<*>, 5)
                        composer.updateRememberedValue(onStateAction)
                    }
                    InitialFocusKt.RecordingRow(recording, onPlay as () -> Unit, onSecondary as () -> Unit, onStateAction as () -> Unit, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Category chip branch, reached for classId 4 and any other value not matched
                // above.
                val scope = scopeArg as LazyItemScopeImpl
                val index = (indexArg as Number).toInt()
                val composer = composerArg as GapComposer
                val changed = (changedArg as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.changed(scope)) 4 else 2)
                }
                if ((changed and 48) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val category = this.items[index] as Category
                    composer.startReplaceGroup(184559668)
                    // Selected when state equals VodSelection.InCategory for this category's id. A
                    // null state never matches.
                    val selected = (this.state as VodSelection?) == VodSelection.InCategory(category.id)
                    val clickChanged = composer.changed(this.onPlayEpisode) or composer.changed(category)
                    var onClick = composer.rememberedValue()
                    if (clickChanged || onClick === empty) {
                        onClick = LiveTvScreenKtCategoryChipsLambda(this.onPlayEpisode, category, 4)
                        composer.updateRememberedValue(onClick)
                    }
                    // A category whose id is in the Set held in onDownloadEpisode shows the lock
                    // icon; any other category gets null.
                    CardsKt.GlassChip(
                        selected,
                        onClick as () -> Unit,
                        category.displayName,
                        null,
                        if ((this.onDownloadEpisode as Set<*>).contains(category.id)) FileSystemsKt.getLock() else null,
                        false,
                        composer,
                        0,
                        40
                    )
                    // Closes the chip's replace group on the executing path. The skip path below
                    // never opened it.
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
