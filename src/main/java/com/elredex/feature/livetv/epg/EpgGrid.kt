/*
 * Renders the live-TV programme guide: a loading skeleton, an empty message, or a grid with a
 * fixed channel column on the left and a shared horizontal timeline on the right. EpgContent owns
 * one EpgGridState that the day bar, the grid and the floating now button all scroll, so picking a
 * day or pressing now moves every row together. EpgGrid turns the shared scroll offset into a
 * visible time range, reports the visible channels and time span to its caller, and hands each
 * row, the time header and the now line a scrollPx lambda. Because that lambda is read inside
 * offset and layout blocks, horizontal scrolling mostly repositions content instead of recomposing
 * it.
 */
package com.elredex.feature.livetv.epg

import androidx.compose.runtime.Composer
import com.elredex.core.common.ui.compose
import android.text.format.DateFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.elredex.core.designsystem.component.GlassButton
import com.elredex.core.designsystem.component.GlassButtonStyle
import com.elredex.core.designsystem.component.SkeletonBox
import com.elredex.core.designsystem.component.c0reFocusIndication
import com.elredex.core.designsystem.glass.GlassState
import com.elredex.core.designsystem.glass.glassSource
import com.elredex.core.designsystem.glass.rememberGlassState
import com.elredex.core.designsystem.theme.LocalC0reGlass
import com.elredex.core.designsystem.theme.tabularNumbers
import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram
import com.elredex.feature.livetv.CenteredState
import com.elredex.feature.livetv.requestEpgForViewport
import com.elredex.mobile.R
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlin.math.roundToInt

/**
 * Thirty minutes in milliseconds (30 × 60,000); it is the spacing between ticks in TimeHeader.
 */
private const val HALF_HOUR_MS = 1_800_000L

/**
 * Marker colour for the current instant, drawn at 85% alpha for the core line and 20% alpha at the
 * centre of the glow.
 */
private val NowLineColor = Color(0xFF3D8BFF)

/**
 * Guide tab: feeds [EpgContent] from the view model's flows. A programme on air plays its channel,
 * any other programme is handed to [onProgramClick]; a channel without an airing programme plays
 * the channel.
 */
@Composable
fun EpgScreen(
    viewModel: EpgViewModel,
    contentPadding: PaddingValues,
    onChannelClick: (Channel) -> Unit,
    onProgramClick: (Channel, EpgProgram) -> Unit,
) {
    val loadedChannels by viewModel.loadedChannels.collectAsStateWithLifecycle()
    val programs by viewModel.programs.collectAsStateWithLifecycle()
    val reminders by viewModel.reminders.collectAsStateWithLifecycle()
    val now by viewModel.now.collectAsStateWithLifecycle()
    // No channel list yet means the channels are still loading.
    EpgContent(
        channels = loadedChannels.orEmpty(),
        isLoading = loadedChannels == null,
        programsByChannelId = programs,
        reminderIds = reminders,
        visibleStartMs = viewModel.timelineStartMs,
        visibleEndMs = viewModel.timelineEndMs,
        nowMs = now,
        onVisibleRangeChanged = viewModel::requestEpgForViewport,
        onProgramClick = { channel, program ->
            if (program == null || program.isAiringAt(System.currentTimeMillis())) {
                onChannelClick(channel)
            } else {
                onProgramClick(channel, program)
            }
        },
        onToggleReminder = viewModel::toggleReminder,
        onProgramFocus = {},
        modifier = Modifier.padding(contentPadding),
    )
}

/** EPG content: skeleton → empty → grid with a day bar and a jump-to-now button. */
@Composable
fun EpgContent(
    channels: List<Channel>,
    isLoading: Boolean,
    programsByChannelId: Map<String, List<EpgProgram>>,
    reminderIds: Set<Long>,
    visibleStartMs: Long,
    visibleEndMs: Long,
    nowMs: Long,
    onVisibleRangeChanged: (Int, Int, Long, Long) -> Unit,
    onProgramClick: (Channel, EpgProgram?) -> Unit,
    onToggleReminder: (Channel, EpgProgram) -> Unit,
    onProgramFocus: (EpgProgram) -> Unit,
    modifier: Modifier = Modifier,
    zoneId: ZoneId = ZoneId.systemDefault(),
) {
    // Loading is checked before emptiness, so an empty channel list that is still loading shows
    // the skeleton, not the empty message.
    when {
        isLoading -> EpgSkeleton(modifier = modifier)
        channels.isEmpty() -> CenteredState {
            Text(stringResource(R.string.livetv_epg_empty_title))
        }
        else -> {
            // One remembered state is shared by the grid, the day bar's onSelectDay and the now
            // button, so every scroll request goes through the same offset.
            val gridState = remember { EpgGridState() }
            // When blur is off this stays null and EpgGrid leaves out the glassSource modifier.
            val glassState = if (LocalC0reGlass.current.blurEnabled) rememberGlassState() else null
            // Recomputed whenever nowMs or the zone changes, so the day list shifts once the clock
            // passes local midnight.
            val today = remember(nowMs, zoneId) {
                Instant.ofEpochMilli(nowMs).atZone(zoneId).toLocalDate()
            }
            // Yesterday through a week ahead, limited to days overlapping the loaded window.
            val days = remember(today, visibleStartMs, visibleEndMs, zoneId) {
                // Each day is kept only if its half-open [start, end) overlaps the loaded window;
                // if visibleStartMs is noon today, yesterday ends at today's midnight, which is
                // not after noon, so it is dropped.
                val list = mutableListOf<EpgDay>()
                for (i in -1..7) {
                    val date = today.plusDays(i.toLong())
                    val start = date.atStartOfDay(zoneId).toInstant().toEpochMilli()
                    // The end comes from the next date's start of day rather than start plus 24
                    // hours, so days with a daylight-saving change span 23 or 25 hours correctly.
                    val end = date.plusDays(1).atStartOfDay(zoneId).toInstant().toEpochMilli()
                    if (end > visibleStartMs && start < visibleEndMs) {
                        // The first argument is the offset from today: -1 for yesterday and 0 for
                        // today.
                        list += EpgDay(i, date, start, end)
                    }
                }
                list
            }
            // Picks the day holding the grid's anchor time, or nowMs before any anchor exists; the
            // result is -1 when no listed day holds it, in which case no chip is selected.
            val selectedDayIndex by remember(days, nowMs) {
                derivedStateOf {
                    val anchor = gridState.anchorMs ?: nowMs
                    days.indexOfFirst { anchor >= it.startMs && anchor < it.endMs }
                }
            }
            Box(modifier.fillMaxSize()) {
                // Choosing today's chip jumps to the current time instead of midnight; other days
                // jump to their start clamped into the loaded window, so a day starting before
                // visibleStartMs scrolls to visibleStartMs.
                EpgGrid(
                    channels = channels,
                    programsByChannelId = programsByChannelId,
                    reminderIds = reminderIds,
                    visibleStartMs = visibleStartMs,
                    visibleEndMs = visibleEndMs,
                    nowMs = nowMs,
                    onVisibleRangeChanged = onVisibleRangeChanged,
                    onProgramClick = onProgramClick,
                    onToggleReminder = onToggleReminder,
                    onProgramFocus = onProgramFocus,
                    modifier = Modifier.fillMaxSize(),
                    gridState = gridState,
                    glassState = glassState,
                    header = {
                        EpgDayBar(
                            days = days,
                            selectedIndex = selectedDayIndex,
                            onSelectDay = { day ->
                                val isToday = day.date == Instant.ofEpochMilli(nowMs).atZone(zoneId).toLocalDate()
                                gridState.scrollToTime(
                                    if (isToday) nowMs else day.startMs.coerceIn(visibleStartMs, visibleEndMs),
                                )
                            },
                        )
                    },
                )
                // Always returns the timeline to nowMs; the navigation-bar inset padding keeps the
                // button above the system navigation bar.
                GlassButton(
                    onClick = { gridState.scrollToTime(nowMs) },
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(12.dp)
                        .windowInsetsPadding(WindowInsets.navigationBars),
                    style = GlassButtonStyle.Secondary,
                    icon = Icons.Filled.AccessTime,
                ) {
                    Text(stringResource(R.string.livetv_epg_now))
                }
            }
        }
    }
}

/** Loading placeholder: a day-bar strip followed by seven row blocks. */
@Composable
fun EpgSkeleton(modifier: Modifier) {
    // Each row block is 64dp tall, the same height as a channel row in EpgGrid.
    Column(
        modifier = modifier.fillMaxSize().padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        SkeletonBox(Modifier.fillMaxWidth().height(40.dp), shape = MaterialTheme.shapes.small)
        repeat(7) {
            SkeletonBox(Modifier.fillMaxWidth().height(64.dp), shape = MaterialTheme.shapes.small)
        }
    }
}

/**
 * Horizontal strip of date chips; tapping a chip only reports the day, and the caller decides
 * where to scroll.
 */
@Composable
fun EpgDayBar(
    days: List<EpgDay>,
    selectedIndex: Int,
    onSelectDay: (EpgDay) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Uses the first locale of the current configuration for the date pattern.
    val locale = LocalConfiguration.current.locales[0]
    val formatter = remember(locale) {
        // getBestDateTimePattern reorders the weekday, day and abbreviated-month skeleton to suit
        // the locale, and the formatter is rebuilt only when the locale changes.
        DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, "EEEdMMM"), locale)
    }
    val listState = rememberLazyListState()
    // Restarts whenever the selected day changes, including when grid scrolling moves the anchor
    // into another day, so the chip strip follows; -1 is skipped because it is not a valid item
    // index.
    LaunchedEffect(selectedIndex) {
        if (selectedIndex >= 0) listState.animateScrollToItem(selectedIndex)
    }
    Row(
        modifier = modifier.fillMaxWidth().padding(end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the scrolling chips all the Row width left after its end padding.
        LazyRow(
            modifier = Modifier.weight(1f),
            state = listState,
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            itemsIndexed(days) { index, day ->
                FilterChip(
                    selected = index == selectedIndex,
                    onClick = { onSelectDay(day) },
                    label = { Text(day.date.format(formatter)) },
                )
            }
        }
    }
}

/**
 * Lays out the header, a time ruler and one 64dp row per channel; vertical scrolling belongs to
 * the LazyColumn, while horizontal scrolling comes from a single scrollable on the outer Column
 * that drives gridState for every row.
 */
@Composable
fun EpgGrid(
    channels: List<Channel>,
    programsByChannelId: Map<String, List<EpgProgram>>,
    reminderIds: Set<Long>,
    visibleStartMs: Long,
    visibleEndMs: Long,
    nowMs: Long,
    onVisibleRangeChanged: (Int, Int, Long, Long) -> Unit,
    onProgramClick: (Channel, EpgProgram?) -> Unit,
    onToggleReminder: (Channel, EpgProgram) -> Unit,
    onProgramFocus: (EpgProgram) -> Unit,
    modifier: Modifier,
    gridState: EpgGridState,
    glassState: GlassState?,
    verticalListState: LazyListState = rememberLazyListState(),
    header: @Composable () -> Unit,
) {
    BoxWithConstraints(modifier.fillMaxSize()) {
        val density = LocalDensity.current
        // Width left for the timeline after the 96dp channel column; for example, 1080px at
        // density 2.75 leaves 1080 − 264 = 816px.
        val timelineWidthPx = constraints.maxWidth - with(density) { 96.dp.toPx() }
        // The viewport is rebuilt only when the timeline width or the loaded window changes; every
        // time-to-x mapping below goes through it.
        val viewport = remember(gridState, timelineWidthPx, visibleStartMs, visibleEndMs) {
            gridState.viewport(timelineWidthPx, visibleStartMs, visibleEndMs, with(density) { 4.dp.toPx() })
        }
        // derivedStateOf notifies readers only when the computed range changes, so sub-range
        // scroll steps that keep the same range do not recompose rows.
        val range by remember(gridState, viewport) {
            derivedStateOf { viewport.windowForChunk(viewport.chunkFor(gridState.scrollPx)) }
        }
        // Lets the long-running collector below call the newest callback without restarting when
        // the caller passes a new lambda.
        val currentOnVisibleRangeChanged by rememberUpdatedState(onVisibleRangeChanged)
        // Reports the visible channels and time span so the caller can load their programmes.
        LaunchedEffect(verticalListState, viewport) {
            // snapshotFlow emits only when the triple differs from the last one, so frames with
            // the same channels and range do not repeat the callback; the effect is keyed on
            // viewport because a new viewport creates a new derived range object.
            snapshotFlow {
                val first = verticalListState.firstVisibleItemIndex
                // Before any item is laid out the last index falls back to first, so the report
                // covers a single row, for example (0, 0).
                val last = verticalListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: first
                Triple(first, last, range)
            }.collect { (first, last, visible) ->
                currentOnVisibleRangeChanged(first, last, visible.first, visible.last)
            }
        }

        // Measured height of the day bar plus time ruler, used as the now line's top inset; it is
        // 0dp until the first measurement.
        var headerHeight by remember { mutableStateOf(0.dp) }
        // Passing a lambda instead of the value means children read the offset only in placement
        // and layout, so scrolling does not recompose them.
        val scrollPx = { gridState.scrollPx }
        val glassModifier = if (glassState != null) Modifier.glassSource(glassState) else Modifier

        // The gesture delta is negated into scrollBy and the returned amount negated back, so a
        // leftward drag moves the timeline forward and the scrollable sees the consumed distance
        // in its own sign.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(glassModifier)
                .scrollable(
                    rememberScrollableState { delta -> -gridState.scrollBy(-delta) },
                    Orientation.Horizontal,
                ),
        ) {
            // Wraps the header and ruler together so the measured height covers both.
            Column(Modifier.onSizeChanged { headerHeight = with(density) { it.height.toDp() } }) {
                header()
                Row(Modifier.fillMaxWidth().height(32.dp)) {
                    // Matches the channel column width so ruler ticks line up with programme
                    // blocks below.
                    Spacer(Modifier.width(96.dp))
                    TimeHeader(
                        viewport = viewport,
                        range = range,
                        scrollPx = scrollPx,
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                    )
                }
            }
            // Only visible channel rows are composed; keying by id keeps each row's state attached
            // to its channel when the list changes order.
            LazyColumn(
                state = verticalListState,
                modifier = Modifier.fillMaxSize(),
            ) {
                items(channels, key = { it.id }) { channel ->
                    val programs = channel.epgChannelId?.let { programsByChannelId[it] }.orEmpty()
                    Row(Modifier.fillMaxWidth().height(64.dp)) {
                        ChannelCell(
                            channel = channel,
                            modifier = Modifier.width(96.dp).fillMaxHeight(),
                            onClick = { onProgramClick(channel, programs.firstOrNull { it.isAiringAt(nowMs) }) },
                        )
                        ProgramRow(
                            channel = channel,
                            programs = programs,
                            viewport = viewport,
                            range = range,
                            nowMs = nowMs,
                            reminderIds = reminderIds,
                            scrollPx = scrollPx,
                            onClick = onProgramClick,
                            onLongClick = onToggleReminder,
                            onFocused = onProgramFocus,
                            modifier = Modifier.weight(1f).fillMaxHeight(),
                        )
                    }
                }
            }
        }
        // Drawn after the Column inside the same box, so the line sits on top of the rows.
        NowLine(viewport, nowMs, scrollPx, headerHeight)
    }
}

/**
 * Shows the channel's logo, or up to two lines of its name when there is no logo URL; the name is
 * set as the semantics description, so the logo image itself has none.
 */
@Composable
fun ChannelCell(channel: Channel, modifier: Modifier, onClick: () -> Unit) {
    val shape = MaterialTheme.shapes.small
    // Order matters: the outer 2dp padding leaves a gap between cells, and focus indication, clip,
    // background and click all apply inside it, with the 6dp padding last so it only insets the
    // content.
    Box(
        modifier = modifier
            .padding(2.dp)
            .c0reFocusIndication(shape = shape)
            .clip(shape)
            .background(MaterialTheme.colorScheme.surfaceContainerLow, shape)
            .clickable(role = Role.Button, onClick = onClick)
            .semantics { contentDescription = channel.name }
            .padding(6.dp),
        contentAlignment = Alignment.Center,
    ) {
        if (channel.logoUrl != null) {
            AsyncImage(
                model = channel.logoUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        } else {
            Text(
                channel.name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * Draws the current-time marker over the grid as a soft glow behind a thin solid line, both
 * positioned from viewport.xFor(nowMs) minus the scroll offset.
 */
@Composable
fun NowLine(viewport: EpgViewport, nowMs: Long, scrollPx: () -> Float, topPadding: Dp) {
    // Soft horizontal glow behind a sharp 1.5dp core that marks the exact instant.
    val glow = remember(NowLineColor) {
        // The key is a constant, so the brush is built once.
        Brush.horizontalGradient(
            listOf(Color.Transparent, NowLineColor.copy(alpha = 0.2f), Color.Transparent),
        )
    }
    // Insetting by the channel column and header, then clipping, hides the marker once now scrolls
    // off the timeline instead of letting it cross the channel cells or header.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 96.dp, top = topPadding)
            .clipToBounds(),
    ) {
        Box(
            Modifier
                .offset { IntOffset((viewport.xFor(nowMs) - scrollPx()).roundToInt() - 5.dp.roundToPx(), 0) }
                .width(10.dp)
                .fillMaxHeight()
                .background(glow),
        )
        Box(
            Modifier
                .offset { IntOffset((viewport.xFor(nowMs) - scrollPx()).roundToInt(), 0) }
                .width(1.5.dp)
                .fillMaxHeight()
                .background(NowLineColor.copy(alpha = 0.85f), RectangleShape),
        )
    }
}

/**
 * Draws one channel's programmes as blocks placed by start time and sized by duration, limited to
 * those overlapping the visible range; click, long press and the remote's menu key drive selection
 * and reminders.
 */
@Composable
fun ProgramRow(
    channel: Channel,
    programs: List<EpgProgram>,
    viewport: EpgViewport,
    range: LongRange,
    nowMs: Long,
    reminderIds: Set<Long>,
    scrollPx: () -> Float,
    onClick: (Channel, EpgProgram?) -> Unit,
    onLongClick: (Channel, EpgProgram) -> Unit,
    onFocused: (EpgProgram) -> Unit,
    modifier: Modifier,
) {
    // Programmes are sorted by start: binary-search the first one still running at range.first,
    // then take them until one starts after range.last.
    val visible = remember(programs, range) {
        if (programs.isEmpty()) {
            emptyList()
        } else {
            var low = 0
            var high = programs.size - 1
            // Finds the first index whose endMs is after range.first, which requires endMs to rise
            // along the list; with ends at 10:00, 10:30 and 11:00 and range.first at 10:15, low
            // settles on index 1.
            while (low < high) {
                // Unsigned shift halves the sum without the sign problem an overflowing addition
                // would cause.
                val mid = (low + high) ushr 1
                if (programs[mid].endMs <= range.first) low = mid + 1 else high = mid
            }
            val result = ArrayList<EpgProgram>()
            for (index in low until programs.size) {
                val program = programs[index]
                if (program.startMs > range.last) break
                // Needed because when nothing ends after range.first the search stops on the last
                // programme, which this check then drops.
                if (program.endMs > range.first) result += program
            }
            result
        }
    }
    val density = LocalDensity.current
    val locale = LocalConfiguration.current.locales[0]
    val formatter = remember(locale) {
        // Short localized time in the system zone, rebuilt only when the locale changes.
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale).withZone(ZoneId.systemDefault())
    }
    val shape = MaterialTheme.shapes.small
    val colorScheme = MaterialTheme.colorScheme
    val onPrimaryContainer = colorScheme.onPrimaryContainer
    val labelSmall = MaterialTheme.typography.labelSmall
    val timeStyle = remember(labelSmall) { labelSmall.tabularNumbers() }

    Box(modifier.clipToBounds()) {
        // The message tells a channel with no EPG mapping apart from one whose mapping has nothing
        // in range.
        if (visible.isEmpty()) {
            Text(
                stringResource(
                    if (channel.epgChannelId == null) R.string.livetv_epg_no_mapping else R.string.livetv_epg_no_data,
                ),
                modifier = Modifier.align(Alignment.CenterStart).padding(start = 12.dp),
                color = colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        for (program in visible) {
            // pxPerMinute divided by 60,000 gives pixels per millisecond; at 4 px per minute a
            // 30-minute programme (1,800,000 ms) is 120px, then converted to dp.
            val width = with(density) {
                (viewport.pxPerMinute / 60_000f * (program.endMs - program.startMs).toFloat()).toDp()
            }
            val isAiring = program.isAiringAt(nowMs)
            // A programme ending exactly at nowMs counts as past; airing is checked first when
            // choosing colours.
            val isPast = program.endMs <= nowMs
            val container = when {
                isAiring -> colorScheme.primaryContainer.copy(alpha = 0.82f)
                isPast -> colorScheme.surfaceContainerHighest.copy(alpha = 0.5f)
                else -> colorScheme.surfaceContainerHigh.copy(alpha = 0.82f)
            }
            val content = if (isAiring) onPrimaryContainer else colorScheme.onSurface
            Box(
                modifier = Modifier
                    .offset { IntOffset((viewport.xFor(program.startMs) - scrollPx()).roundToInt(), 0) }
                    .width(width)
                    .fillMaxHeight()
                    .padding(1.dp)
                    // The remote's menu key stands in for a long press.
                    .onKeyEvent { event ->
                        if (event.type == KeyEventType.KeyUp && event.key == Key.Menu) {
                            // Only key-up is handled and consumed, so one press toggles the
                            // reminder once; other keys pass on.
                            onLongClick(channel, program)
                            true
                        } else {
                            false
                        }
                    }
                    .onFocusChanged { if (it.isFocused) onFocused(program) }
                    .c0reFocusIndication(shape = shape)
                    .clip(shape)
                    .background(container, shape)
                    .then(
                        if (isAiring) {
                            Modifier.border(2.dp, colorScheme.primary, shape)
                        } else {
                            Modifier.border(0.5.dp, colorScheme.outlineVariant, shape)
                        },
                    )
                    .combinedClickable(
                        onLongClick = { onLongClick(channel, program) },
                        onClick = { onClick(channel, program) },
                    )
                    .padding(horizontal = 8.dp, vertical = 6.dp),
            ) {
                Column(
                    Modifier.layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        // Keeps the label inside the visible part of a block that starts left of the viewport.
                        val hidden = (scrollPx() - viewport.xFor(program.startMs)).coerceAtLeast(0f)
                        // Clamped so the label never passes the block's right edge; a 300px block
                        // with a 120px label allows at most 180px, so hiding 250px shifts it 180,
                        // and a label wider than the block is not shifted.
                        val shift = hidden.roundToInt()
                            .coerceAtMost((constraints.maxWidth - placeable.width).coerceAtLeast(0))
                        layout(placeable.width, placeable.height) { placeable.place(shift, 0) }
                    },
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Bell shown when this programme's id is in the reminder set.
                        if (reminderIds.contains(program.id)) {
                            Icon(
                                Icons.Filled.NotificationsActive,
                                contentDescription = stringResource(R.string.livetv_epg_reminder),
                                modifier = Modifier.size(12.dp),
                                tint = content,
                            )
                            Spacer(Modifier.width(4.dp))
                        }
                        // Catch-up icon appears only on finished programmes of channels that have
                        // catch-up.
                        if (isPast && channel.hasCatchup) {
                            Icon(
                                Icons.Filled.History,
                                contentDescription = stringResource(R.string.livetv_epg_catchup),
                                modifier = Modifier.size(12.dp),
                                tint = content,
                            )
                            Spacer(Modifier.width(4.dp))
                        }
                        Text(
                            program.title,
                            color = content,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelLarge,
                        )
                    }
                    // Start time in tabular figures, so digits keep a fixed width as times change.
                    Text(
                        formatter.format(Instant.ofEpochMilli(program.startMs)),
                        color = if (isAiring) onPrimaryContainer else colorScheme.onSurfaceVariant,
                        maxLines = 1,
                        style = timeStyle,
                    )
                }
            }
        }
    }
}

/**
 * Draws half-hour time labels across the visible range, each placed at its viewport x minus the
 * scroll offset and clipped to the ruler.
 */
@Composable
fun TimeHeader(viewport: EpgViewport, range: LongRange, scrollPx: () -> Float, modifier: Modifier) {
    val locale = LocalConfiguration.current.locales[0]
    val formatter = remember(locale) {
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale).withZone(ZoneId.systemDefault())
    }
    val labelSmall = MaterialTheme.typography.labelSmall
    val timeStyle = remember(labelSmall) { labelSmall.tabularNumbers() }
    // Ticks every half hour, starting at the last half-hour boundary at or before the visible range.
    val firstTick = range.first - Math.floorMod(range.first, HALF_HOUR_MS)
    Box(modifier.clipToBounds(), contentAlignment = Alignment.CenterStart) {
        // The loop includes a tick equal to range.last; for a range starting at 10:47 the first
        // tick is 10:30, then 11:00, and so on.
        for (tick in firstTick..range.last step HALF_HOUR_MS) {
            Text(
                formatter.format(Instant.ofEpochMilli(tick)),
                modifier = Modifier.layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    layout(placeable.width, placeable.height) {
                        // Position is read during placement, so labels slide with scrolling, and
                        // labels left of the ruler are hidden by the clip.
                        placeable.place((viewport.xFor(tick) - scrollPx()).roundToInt(), 0)
                    }
                },
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                softWrap = false,
                maxLines = 1,
                style = timeStyle,
            )
        }
    }
}

/** The members of this file's facade (EpgGridKt, which Kotlin source cannot name) as lowered callers reach them. */
object EpgGridCalls {
    @JvmStatic
    fun EpgSkeleton(modifier: Modifier, composer: Composer, changed: Int) = composer.compose { EpgSkeleton(modifier) }
}
