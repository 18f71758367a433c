@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
package com.elredex.feature.home

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.PlaylistPlay
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Sync
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elredex.core.data.profile.`ProfileResult$LockedOut`
import com.elredex.core.data.profile.`ProfileResult$WrongPin`
import com.elredex.core.data.profile.ProfileSwitchController
import com.elredex.core.data.sync.SyncStatus
import com.elredex.core.database.dao.SourceSummaryRow
import com.elredex.core.designsystem.component.GlassBottomSheet
import com.elredex.core.designsystem.component.PosterCard
import com.elredex.core.designsystem.component.ProfileChoice
import com.elredex.core.designsystem.component.ProfilePinIssue
import com.elredex.core.designsystem.component.ProfilePinUi
import com.elredex.core.designsystem.component.ProfileSwitcher
import com.elredex.core.designsystem.component.SectionHeader
import com.elredex.core.designsystem.icon.C0reIcons
import com.elredex.core.model.Channel
import com.elredex.core.model.ChannelProgram
import com.elredex.core.model.VodItem
import com.elredex.core.model.WatchProgress
import com.elredex.feature.vod.VodDetailScreenLambda
import com.elredex.mobile.R
import com.elredex.stubs.compose.Expect_jvmKt
import java.time.ZoneId
import kotlin.jvm.internal.Ref
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Home route: collects the home state and the sync status from [vm] and shows [HomeScreenKt.HomeContent].
 * Channels and programmes open with their channel id, VOD items with their id, items in progress
 * with their progress; [onOpenGuide] opens the live TV guide, [onManageSources] the source
 * settings (also the welcome state's "Add source").
 */
@Composable
@Suppress("LongParameterList")
fun HomeRoute(
    onPlayChannel: (Long) -> Unit,
    onResume: (WatchProgress) -> Unit,
    onOpenVod: (Long) -> Unit,
    onOpenSearch: () -> Unit,
    onManageSources: () -> Unit,
    onOpenGuide: () -> Unit,
    onOpenDownloads: () -> Unit,
    vm: HomeViewModel = hiltViewModel(),
) {
    val state by vm.uiState.collectAsStateWithLifecycle()
    val syncStatus by vm.syncStatus.collectAsStateWithLifecycle()
    val profileSlot: @Composable () -> Unit = { ProfileSwitcherSlot(vm.profileSwitch) }
    HomeScreenKt.HomeContent(
        state,
        onResume,
        // Starting over plays the item from its own entry rather than from the saved position.
        { progress: WatchProgress -> startOver(progress, onPlayChannel, onOpenVod, onResume) },
        onPlayChannel,
        onOpenVod,
        onOpenGuide,
        vm::retry,
        onManageSources,
        onOpenSearch,
        onOpenDownloads,
        syncStatus,
        vm::syncSource,
        vm::selectSource,
        Expect_jvmKt.rememberComposableLambda(-1530946211, profileSlot, currentComposer),
        currentComposer,
        0,
    )
}

/** A live item starts over on its channel, a movie on its page; other items resume. */
private fun startOver(
    progress: WatchProgress,
    onPlayChannel: (Long) -> Unit,
    onOpenVod: (Long) -> Unit,
    onResume: (WatchProgress) -> Unit,
) = when (progress.type) {
    com.elredex.core.model.ProgressType.LIVE -> onPlayChannel(progress.itemId)
    com.elredex.core.model.ProgressType.MOVIE -> onOpenVod(progress.itemId)
    else -> onResume(progress.copy(positionMs = 0L))
}

/** Profile switcher fed by the profile switch controller, including its PIN prompt. */
@Composable
internal fun ProfileSwitcherSlot(controller: ProfileSwitchController) {
    val profiles by controller.profiles.collectAsStateWithLifecycle()
    val active by controller.active.collectAsStateWithLifecycle()
    val prompt by controller.prompt.collectAsStateWithLifecycle()
    val pinUi = prompt?.let { pinPrompt ->
        ProfilePinUi(
            pinPrompt.targetId,
            when (pinPrompt.result) {
                is `ProfileResult$WrongPin` -> ProfilePinIssue.Wrong
                is `ProfileResult$LockedOut` -> ProfilePinIssue.LockedOut
                else -> ProfilePinIssue.Required
            },
        )
    }
    ProfileSwitcher(
        profiles.map { ProfileChoice(it.id, it.name, it.isKids, it.isDefault) },
        active?.id,
        pinUi,
        { profileId: Long -> controller.switchTo(null, profileId) },
        { profileId: Long, pin: String -> controller.switchTo(pin, profileId) },
        { controller._prompt.value = null },
        // As wide as its rows need: in a top bar, full-width rows would push out the title.
        Modifier.width(IntrinsicSize.Max),
    )
}

/**
 * The sources sheet (opened by the top bar's sources button through [showSources]) and a source's
 * sync sheet, over the home scaffold.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun HomeSheets(
    state: HomeUiState,
    showSources: MutableState<Boolean>,
    syncStatus: SyncStatus,
    onSyncSource: (Long) -> Unit,
    onSelectSource: (Long) -> Unit,
    onManageSources: () -> Unit,
) {
    val sheet = remember { mutableStateOf<HomeSheet>(HomeSheet.None) }
    if (showSources.value) {
        GlassBottomSheet({ showSources.value = false }) {
            // The sheet's body is the first commit's playlists sheet content (classId 1).
            val body = VodDetailScreenLambda(
                state.sources,
                state.activeSourceId,
                { id: Long ->
                    SourceSheetAction(onSelectSource, state.sources.first { it.id == id }.summary(), { showSources.value = false }, 16)()
                },
                // Syncs the source and opens its sync sheet.
                { id: Long ->
                    showSources.value = false
                    SourceSheetAction(onSyncSource, state.sources.first { it.id == id }.summary(), sheet, 15)()
                },
                {
                    showSources.value = false
                    onManageSources()
                },
                { showSources.value = false },
            )
            body(this, currentComposer, 0)
        }
    }
    val syncing = (sheet.value as? HomeSheet.Sync)?.let { open -> state.sources.firstOrNull { it.id == open.sourceId } }
    if (syncing != null) {
        GlassBottomSheet({ sheet.value = HomeSheet.None }) { SyncSheet(syncing.summary(), syncStatus, onSyncSource) }
    }
}

/**
 * The home top bar: the sources button (when there are sources; it opens the sources sheet
 * through [showSources]), search, downloads, the profile switcher and the source settings.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun HomeTopBar(
    state: HomeUiState,
    onOpenSearch: () -> Unit,
    onManageSources: () -> Unit,
    onOpenDownloads: () -> Unit,
    profileSlot: @Composable () -> Unit,
    showSources: MutableState<Boolean>,
) {
    TopAppBar(
        title = { Text(stringResource(R.string.nav_home), maxLines = 1, softWrap = false) },
        actions = {
            if (state.sources.isNotEmpty()) {
                IconButton(onClick = { showSources.value = true }) {
                    Icon(Icons.Rounded.PlaylistPlay, stringResource(R.string.home_playlists_title))
                }
            }
            IconButton(onClick = onOpenSearch) {
                Icon(Icons.Rounded.Search, stringResource(R.string.search_placeholder))
            }
            IconButton(onClick = onOpenDownloads) {
                Icon(Icons.Rounded.Download, stringResource(R.string.home_downloads))
            }
            profileSlot()
            IconButton(onClick = onManageSources) {
                Icon(C0reIcons.Settings, stringResource(R.string.home_settings_menu))
            }
        },
    )
}

/**
 * The sections as [HomeScreenLambda5] adds them, then the source info. The first card in progress
 * carries the screen's focus requester; [onOpenGuide] is the favorites' and the on-now row's action.
 */
@Composable
@Suppress("LongParameterList")
fun HomeSections(
    state: HomeUiState,
    onResume: (WatchProgress) -> Unit,
    onStartOver: (WatchProgress) -> Unit,
    onPlayChannel: (Long) -> Unit,
    onOpenVod: (Long) -> Unit,
    onOpenGuide: () -> Unit,
    contentPadding: PaddingValues,
) {
    val locale = LocalConfiguration.current.locales[0]
    val timeFormatter = remember(locale) {
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale).withZone(ZoneId.systemDefault())
    }
    val focusRequester = remember { FocusRequester() }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = contentPadding) {
        // Continue watching fades in first, favourites second, the other sections after them.
        val counter = Ref.IntRef().apply { element = 2 }
        HomeScreenLambda5(
            state, 0, counter, 0, focusRequester, onResume as (Any) -> Unit, onStartOver as (Any) -> Unit, 1, onOpenGuide,
            onPlayChannel as (Any) -> Unit, onOpenVod as (Any) -> Unit, 120f, 3, timeFormatter,
        )(this as LazyListIntervalContent)
        // The active source's info (the first source while none is chosen).
        val source = state.sources.firstOrNull { it.id == state.activeSourceId } ?: state.sources.firstOrNull()
        if (source != null) {
            val position = counter.element
            item(key = "section-source-info", contentType = "source-info") {
                StaggerIn(position) { SourceInfo(source.summary()) }
            }
        }
    }
}

/** A movie or series poster; [width] is the card width. */
@Composable
internal fun VodCard(item: VodItem, onOpenVod: (Long) -> Unit, modifier: Modifier, width: Dp = 120.dp) {
    PosterCard(item.title, item.posterUrl, { onOpenVod(item.id) }, modifier, width = width)
}

/** The favourite channels; the action opens live TV. */
@Composable
internal fun FavoritesRow(state: HomeUiState, onMore: () -> Unit, onPlayChannel: (Long) -> Unit) {
    SectionRow(R.string.home_section_favorites, state.favorites, null, Channel::id, R.string.nav_live, onMore) { channel, modifier ->
        FavoriteTile(channel.name, channel.logoUrl, { onPlayChannel(channel.id) }, modifier)
    }
}

/** The programmes on air now; the action opens the guide. */
@Composable
internal fun OnNowRow(state: HomeUiState, formatter: DateTimeFormatter, onPlayChannel: (Long) -> Unit, onMore: () -> Unit) {
    SectionRow(R.string.home_section_on_now, state.liveEvents, null, { it.program.id }, R.string.livetv_tab_guide, onMore) { item, modifier ->
        EventTile(item, state.nowMs, formatter, { onPlayChannel(item.channel.id) }, modifier)
    }
}

/** A section title (with its action when [onMore] is given) over a row of [items]. */
@Composable
internal fun <T> SectionRow(
    @StringRes title: Int,
    items: List<T>,
    requester: FocusRequester?,
    key: (T) -> Any,
    @StringRes moreLabel: Int?,
    onMore: (() -> Unit)?,
    itemContent: @Composable (T, Modifier) -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        SectionHeader(
            stringResource(title),
            actionLabel = if (moreLabel != null && onMore != null) stringResource(moreLabel) else null,
            onClick = onMore,
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(items.size, key = { key(items[it]) }) { position ->
                val modifier = if (position == 0 && requester != null) {
                    Modifier.focusRequester(requester)
                } else {
                    Modifier
                }
                itemContent(items[position], modifier)
            }
        }
    }
}

/**
 * The sources sheet: one row per source (tap to make it active, the sync button syncs it), then
 * "Add playlist" and "Done".
 */
@Composable
@Suppress("LongParameterList")
fun PlaylistsSheetContent(
    playlists: List<SourceSummaryRow>?,
    selectedPlaylistId: Long?,
    onSwitchPlaylist: (Long) -> Unit,
    onEditPlaylist: (Long) -> Unit,
    onAddSource: () -> Unit,
    onManagePlaylists: () -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        HomeScreenSlot(9)(currentComposer, 0)
        playlists.orEmpty().forEach { source ->
            Row(
                Modifier.fillMaxWidth().clickable { onSwitchPlaylist(source.id) }.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(source.id == selectedPlaylistId, { onSwitchPlaylist(source.id) })
                Column(Modifier.weight(1f)) {
                    Text(source.name, style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text(
                        "${source.type} · ${source.channelCount} / ${source.movieCount} / ${source.seriesCount}",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                IconButton(onClick = { onEditPlaylist(source.id) }) {
                    Icon(Icons.Rounded.Sync, stringResource(R.string.home_sync_title))
                }
            }
        }
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.End) {
            TextButton(onAddSource) { Text(stringResource(R.string.home_add_playlist)) }
            TextButton(onManagePlaylists, Modifier.width(96.dp)) { Text(stringResource(R.string.home_done)) }
        }
    }
}
