/*
 * Provides the VOD detail, browser and downloads screens, plus their metadata, episode, download,
 * recording, image and label parts, as entries that take an explicit Composer and changed mask.
 * Each entry runs an ordinary composable inside composer.compose. Callbacks arrive as untyped
 * Function0 or Function1 values and are cast to typed forms at the call; these casts check only
 * the function's arity, not its parameter types. The label helpers read Context or Configuration
 * straight off the composer and format string resources. The private composables at the end draw
 * the detail metadata, episode rows, download rows and the download state icon.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST", "FunctionName")

package com.elredex.feature.vod

import com.elredex.core.common.ui.compose
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil3.compose.AsyncImage
import com.elredex.core.model.ContentKind
import com.elredex.core.model.DownloadState
import com.elredex.core.model.Episode
import com.elredex.core.model.OfflineDownload
import com.elredex.core.model.ProgressType
import com.elredex.core.model.VodItem
import com.elredex.core.model.WatchProgress
import com.elredex.core.player.recording.Recording
import com.elredex.core.player.recording.RecordingStatus
import com.elredex.mobile.R
import kotlinx.coroutines.launch

/*
 * The VOD screens (detail, browser, downloads) and their parts, which R8 merged into one class
 * named after InitialFocus. The lowered callers reach each part as InitialFocusKt.X(..., composer,
 * changed); each entry hands on to an ordinary composable below with the caller's composer.
 */
object InitialFocusKt {
    /** The detail screen of [vodId]; play hands on the item id, an episode its episode id. */
    @JvmStatic
    fun VodDetailRoute(vodId: Long, onBack: Function0<*>, onPlay: Function1<*, *>, onPlayEpisode: Function1<*, *>, composer: Composer, changed: Int) =
        composer.compose {
            val viewModel: VodDetailViewModel = hiltViewModel()
            // Keyed on vodId, this effect calls load once per id and again whenever vodId changes;
            // recompositions with the same id do not reload.
            LaunchedEffect(vodId) { viewModel.load(vodId) }
            // VodDetailScreen hands play ids on as Strings made from a Long id, so toLong restores
            // the same number ("42" back to 42). The caller's onPlayEpisode becomes the screen's
            // onOpenSeries, which receives episode ids.
            VodDetailScreen(
                onPlay = { id -> (onPlay as (Long) -> Unit)(id.toLong()) },
                onOpenSeries = onPlayEpisode as (Long) -> Unit,
                viewModel = viewModel,
                onBack = onBack as () -> Unit,
            )
        }

    /** The VOD browser's list: [items] are the paged videos, [onOpen] takes a video's id. */
    @JvmStatic
    fun BrowserList(
        state: VodBrowserUiState, items: LazyPagingItems<VodItem>, onSelect: Function1<*, *>, onOpen: Function1<*, *>,
        onRequestUnlock: Function0<*>, onRetry: Function0<*>, contentPadding: PaddingValues, composer: Composer, changed: Int,
    ) = composer.compose {
        // The package-qualified name selects the top-level composable in VodBrowserParts rather
        // than this object's member of the same name.
        com.elredex.feature.vod.BrowserList(
            state, items, onSelect as (VodSelection) -> Unit, onOpen as (Long) -> Unit, onRequestUnlock as () -> Unit, onRetry as () -> Unit, contentPadding,
        )
    }

    /** Downloads and recordings; play hands on the content key, or "recording:<id>". */
    @JvmStatic
    fun DownloadsRoute(changed: Int, composer: Composer, onBack: Function0<*>, onPlay: Function1<*, *>) =
        composer.compose { DownloadsScreen(onBack as () -> Unit, onPlay as (Any?) -> Unit) }

    /**
     * The movies and series browser: [onSearch] is its top bar's search button, [onOpenTitle] opens a
     * title, [onPlayVod] and [onPlayEpisode] play a title or an episode (by id) from the wide detail pane.
     */
    @JvmStatic
    fun VodBrowserRoute(
        onOpenTitle: Function1<*, *>,
        onSearch: Function0<*>,
        onClose: Function0<*>,
        onPlayVod: Function1<*, *>,
        onPlayEpisode: Function1<*, *>,
        composer: Composer,
        changed: Int,
    ) = composer.compose {
        // The names change across this call: onSearch becomes the screen's onBack, onOpenTitle its
        // onOpenVod, and onPlayEpisode its onOpenSeries. The play id is converted with toLong
        // before reaching onPlayVod.
        VodBrowserScreen(
            onBack = onSearch as () -> Unit,
            onOpenVod = onOpenTitle as (Long) -> Unit,
            onClose = onClose as () -> Unit,
            onPlay = { vodId -> (onPlayVod as (Long) -> Unit)(vodId.toLong()) },
            onOpenSeries = onPlayEpisode as (Long) -> Unit,
        )
    }

    /**
     * Year, rating, running time and genre of item, drawn by MetaRowUi.
     */
    @JvmStatic
    fun MetaRow(item: VodItem, composer: Composer, changed: Int) = composer.compose { MetaRowUi(item) }

    /** Plays the episode up next through [onAction]. */
    @JvmStatic
    fun SeriesActions(state: VodDetailUiState, onAction: Function1<*, *>, requester: FocusRequester, composer: Composer, changed: Int) =
        com.elredex.feature.vod.SeriesActions(state, onAction as (DetailAction) -> Unit, requester, composer, changed)

    /** The play and download buttons of a movie. */
    @JvmStatic
    fun MovieActions(
        state: VodDetailUiState,
        item: VodItem,
        onPlay: Function1<*, *>,
        onDownload: Function0<*>,
        requester: FocusRequester,
        composer: Composer,
        changed: Int,
    ) = composer.compose {
        // The key comes from WatchProgress.keyFor with the MOVIE type and the item's id. An entry
        // counts only while the movie is unfinished and past its start, so a completed or
        // zero-position entry gives null here.
        val progress = state.progress[WatchProgress.keyFor(ProgressType.MOVIE, item.id)]?.takeIf { !it.completed && it.positionMs > 0 }
        // The buttons come from VodDetailScreenLambda, invoked as row content with this RowScope,
        // the current composer and a changed mask of 0, so none of its inputs are treated as known
        // to be unchanged.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            (VodDetailScreenLambda(requester, onPlay, item, state, onDownload, progress) as Function3<Any?, Any?, Any?, Any?>)
                .invoke(this, androidx.compose.runtime.currentComposer, 0)
        }
    }

    /** The label of a download's state, with its percentage while downloading. */
    @JvmStatic
    @OptIn(androidx.compose.runtime.InternalComposeApi::class)
    fun statusLabel(download: OfflineDownload, composer: Composer): String {
        // LocalContext is read directly off the composer rather than through current, which needs
        // the internal API opt-in. The composer passed in must be the one currently composing.
        val context = composer.consume(androidx.compose.ui.platform.LocalContext)
        // The when has no else, so it lists every DownloadState; each state maps to its own string
        // resource.
        return when (download.state) {
            DownloadState.QUEUED -> context.getString(R.string.vod_download_queued)
            // toInt drops any fraction of percent, so 42.9 shows as 42.
            DownloadState.DOWNLOADING -> context.getString(R.string.vod_download_downloading, download.percent.toInt())
            DownloadState.PAUSED -> context.getString(R.string.vod_download_paused)
            DownloadState.COMPLETED -> context.getString(R.string.vod_download_completed)
            DownloadState.FAILED -> context.getString(R.string.vod_download_failed)
            DownloadState.REMOVING -> context.getString(R.string.vod_download_removing)
        }
    }

    /**
     * The six-argument call reaches the top-level EpisodeRow composable, whose JVM name is
     * EpisodeRowContent.
     */
    @JvmStatic
    fun EpisodeRow(
        episode: Episode,
        progress: WatchProgress?,
        download: OfflineDownload?,
        watched: Boolean,
        onClick: () -> Unit,
        onRemoveDownload: () -> Unit,
        composer: Composer,
        changed: Int,
    ) = composer.compose { EpisodeRow(episode, progress, download, watched, onClick, onRemoveDownload) }

    /** A recording: [onPlay] plays it, [onSecondary] stops it while running, [onStateAction] asks to delete it. */
    @JvmStatic
    fun RecordingRow(recording: Recording, onPlay: () -> Unit, onSecondary: () -> Unit, onStateAction: () -> Unit, composer: Composer, changed: Int) =
        composer.compose {
            // The Boolean passed to RecordingRowItem is true only while the status is RECORDING.
            // Spacing, shape and context are read here during composition and handed to the row.
            val row = RecordingRowItem(
                com.elredex.core.designsystem.theme.LocalC0reSpacing.current, recording, MaterialTheme.shapes.medium, onPlay,
                recording.status == RecordingStatus.RECORDING, onSecondary, onStateAction, androidx.compose.ui.platform.LocalContext.current,
            )
            // The row content takes a ColumnScope, so it is invoked inside a Column that supplies
            // one.
            Column { row(this) }
        }

    /**
     * Draws the row through DownloadRowUi; only a completed download responds to onPlayOffline.
     */
    @JvmStatic
    fun DownloadRow(download: OfflineDownload, onPlayOffline: () -> Unit, onRemove: () -> Unit, composer: Composer, changed: Int) =
        composer.compose { DownloadRowUi(download, onPlayOffline, onRemove) }

    /**
     * Draws VodDetailErrorPanel and passes onRetry through unchanged.
     */
    @JvmStatic
    fun EpisodeLoadError(onRetry: () -> Unit, composer: Composer, changed: Int) = composer.compose { VodDetailErrorPanel(onRetry) }

    /** The PIN prompt of a locked category: [onSubmit] checks the PIN, [check] is the last result. */
    @JvmStatic
    fun VodPinDialog(check: com.elredex.core.datastore.PinCheck?, onSubmit: (String) -> Unit, onDismiss: () -> Unit, composer: Composer, changed: Int) =
        composer.compose { com.elredex.feature.livetv.components.PinDialog(stringResource(R.string.vod_category_locked_title), check, onSubmit, onDismiss) }

    /** The profile switcher of the VOD browser's top bar. */
    @JvmStatic
    fun ProfileSwitcherSlot(controller: com.elredex.core.data.profile.ProfileSwitchController, composer: Composer, changed: Int) =
        composer.compose { com.elredex.feature.home.ProfileSwitcherSlot(controller) }

    /** [ArtworkImage]; mask bits 1, 2 and 3 default the modifier, the icon and cropping. */
    @JvmStatic
    fun ArtworkImage(url: String?, modifier: Modifier?, icon: androidx.compose.ui.graphics.vector.ImageVector?, crop: Boolean, composer: Composer, changed: Int, defaults: Int) =
        composer.compose {
            // Each mask bit is tested by its value. Value 2 (bit 1) or a null modifier gives
            // Modifier, value 4 (bit 2) drops the icon to null, and value 8 (bit 3) forces
            // cropping on. For example, defaults 10 with crop false gives Modifier, keeps the icon
            // and crops.
            com.elredex.feature.vod.ArtworkImage(
                url,
                if (defaults and 2 != 0 || modifier == null) Modifier else modifier,
                if (defaults and 4 != 0) null else icon,
                defaults and 8 != 0 || crop,
            )
        }

    /** A list section's heading. */
    @JvmStatic
    fun SectionHeader(text: String, composer: Composer, changed: Int) = composer.compose { SectionHeaderUi(text) }

    /** A full-size box that centres [content] (a state such as empty or error); mask bit 0 defaults [modifier]. */
    @JvmStatic
    fun StateContainer(modifier: Modifier?, content: Function2<Composer, Int, Unit>, composer: Composer, changed: Int, defaults: Int) =
        composer.compose {
            // Value 1 in defaults, or a null modifier, gives the plain Modifier. The content is
            // invoked with the current composer and a changed mask of 0.
            StateContainer(if (defaults and 1 != 0 || modifier == null) Modifier else modifier) { content.invoke(androidx.compose.runtime.currentComposer, 0) }
        }

    /** Button content: the retry label. */
    @JvmField
    val `_lambda$_1265737573`: Function3<RowScope, Composer, Int, Unit> = buttonLabel(R.string.vod_retry)

    /** Button content: the PIN confirm label. */
    @JvmField
    val `lambda$149675416`: Function3<RowScope, Composer, Int, Unit> = buttonLabel(R.string.c0re_profile_pin_confirm)

    /** Button content of the recording delete confirmation. */
    @JvmField
    val `lambda$917634459`: Function3<RowScope, Composer, Int, Unit> = buttonLabel(R.string.vod_delete)

    /** Button content of the download delete confirmation. */
    @JvmField
    val `_lambda$_1329023508`: Function3<RowScope, Composer, Int, Unit> = buttonLabel(R.string.vod_delete)

    /**
     * Each call builds a new object, so the four label fields hold distinct instances even where
     * two of them share vod_delete. The fields are built once, when the object is initialised.
     */
    internal fun buttonLabel(id: Int): Function3<RowScope, Composer, Int, Unit> =
        object : Function3<RowScope, Composer, Int, Unit> {
            // stringResource is read during composition, so the label follows the current
            // configuration's locale.
            override fun invoke(scope: RowScope, composer: Composer, changed: Int) = composer.compose { Text(stringResource(id)) }
        }
}

/** The hero image and title of [item]. */
fun Hero(item: VodItem, composer: Composer, changed: Int) = composer.compose { VodDetailHeroBlock(item) }

/**
 * Top-level forms for callers that name these parts without the object. Each hands its arguments
 * on unchanged.
 */
fun MetaRow(item: VodItem, composer: Composer, changed: Int) = InitialFocusKt.MetaRow(item, composer, changed)

fun VodDetailRoute(vodId: Long, onBack: Function0<*>, onPlay: Function1<*, *>, onPlayEpisode: Function1<*, *>, composer: Composer, changed: Int) =
    InitialFocusKt.VodDetailRoute(vodId, onBack, onPlay, onPlayEpisode, composer, changed)

/**
 * Parameters come in the order changed, composer, onBack, onPlay, matching the object's
 * DownloadsRoute.
 */
fun DownloadsRoute(changed: Int, composer: Composer, onBack: Function0<*>, onPlay: Function1<*, *>) =
    InitialFocusKt.DownloadsRoute(changed, composer, onBack, onPlay)

fun EpisodeRow(
    episode: Episode,
    progress: WatchProgress?,
    download: OfflineDownload?,
    watched: Boolean,
    onClick: () -> Unit,
    onRemoveDownload: () -> Unit,
    composer: Composer,
    changed: Int,
) = InitialFocusKt.EpisodeRow(episode, progress, download, watched, onClick, onRemoveDownload, composer, changed)

/** The icon of a download's state; [compact] draws it without the progress ring. */
fun DownloadStateIcon(download: OfflineDownload, compact: Boolean, composer: Composer, changed: Int) =
    composer.compose { DownloadStateIconUi(download, compact) }

/** A rating as shown beside the star, with one decimal: 7.25 gives "7.3". */
@OptIn(androidx.compose.runtime.InternalComposeApi::class)
fun ratingLabel(rating: Double, composer: Composer): String =
    String.format(composer.consume(androidx.compose.ui.platform.LocalConfiguration).locales[0], "%.1f", rating)

/** A running time in hours and minutes: 5400 seconds gives "1 h 30 min", 1500 gives "25 min". */
@OptIn(androidx.compose.runtime.InternalComposeApi::class)
fun runtimeLabel(seconds: Long, composer: Composer): String {
    // Integer division splits the total, and leftover seconds are dropped. For example, 3725 gives
    // 1 hour and 2 minutes, losing 5 seconds.
    val parts = RuntimeParts((seconds / 3600).toInt(), ((seconds % 3600) / 60).toInt())
    val context = composer.consume(androidx.compose.ui.platform.LocalContext)
    // The hours form is used only for at least one hour. For example, 1500 seconds gives 0 hours,
    // so the minutes-only string shows 25, and anything under 60 seconds shows 0 minutes.
    return if (parts.hours > 0) context.getString(R.string.vod_runtime_hours_minutes, parts.hours, parts.minutes)
    else context.getString(R.string.vod_runtime_minutes, parts.minutes)
}


/**
 * The detail of the title [viewModel] loaded: [onPlay] plays it by its id, [onOpenSeries] plays an
 * episode by its id; [onBack] (none in the wide pane) leaves.
 */
@Composable
internal fun VodDetailScreen(onPlay: (String) -> Unit, onOpenSeries: (Long) -> Unit, viewModel: VodDetailViewModel, onBack: (() -> Unit)? = null) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Each new
    // uiState recomposes the readers of state.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    Column(Modifier.fillMaxSize()) {
        // The back button appears only when onBack is given. A null onBack hides it and passes
        // true as VodDetailContent's second argument.
        if (onBack != null) IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.vod_back))
        }
        // Arguments go by position, so their order must match VodDetailContent's parameters. The
        // episode click and the PlayEpisode action both send the episode id to onOpenSeries. The
        // play lambda does nothing until state.item is loaded.
        VodDetailContent(
            state,
            onBack == null,
            viewModel::retryEpisodes,
            viewModel::selectSeason,
            { episode: Episode -> onOpenSeries(episode.id) },
            { state.item?.let { onPlay(it.id.toString()) } },
            { action: DetailAction ->
                when (action) {
                    is DetailAction.PlayEpisode -> onOpenSeries(action.episode.id)
                    is DetailAction.RemoveEpisodeDownload -> viewModel.toggleEpisodeDownload(action.episode)
                    is DetailAction.PlayMovie -> onPlay(action.vodId.toString())
                }
            },
            { episode: Episode -> onOpenSeries(episode.id) },
            viewModel::downloadMovie,
            androidx.compose.runtime.currentComposer,
            0,
        )
    }
}

@Composable
private fun SectionHeaderUi(text: String) {
    // The heading semantics mark the text as a heading for accessibility services, which lets them
    // move between sections.
    Text(
        text,
        style = MaterialTheme.typography.titleMedium,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp).semantics { heading() },
    )
}

/** Year, rating, running time and genre, each only when known. */
@Composable
private fun MetaRowUi(item: VodItem) {
    // Style and colour are read once and shared by every text in the row.
    val style = MaterialTheme.typography.labelLarge
    val color = MaterialTheme.colorScheme.onSurfaceVariant
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // Each field is drawn only when present, so an item with no known field gives an empty
        // row.
        item.year?.let { Text(it.toString(), style = style, color = color) }
        // A rating of 0 or below is hidden like a null one, so 0.0 shows no star.
        item.rating?.takeIf { it > 0.0 }?.let { rating ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.Star, contentDescription = stringResource(R.string.vod_detail_rating), modifier = Modifier.padding(end = 2.dp))
                Text(ratingLabel(rating, androidx.compose.runtime.currentComposer), style = style, color = color)
            }
        }
        // A null or non-positive durationSec hides the running time.
        item.durationSec?.takeIf { it > 0 }?.let { seconds ->
            Text(runtimeLabel(seconds, androidx.compose.runtime.currentComposer), style = style, color = color)
        }
        // Blank genres are dropped. A long genre stays on one line and ends in an ellipsis.
        item.genre?.takeIf { it.isNotBlank() }?.let { Text(it, style = style, color = color, maxLines = 1, overflow = TextOverflow.Ellipsis) }
    }
}

/** An episode: [onClick] plays it; its download icon ([onRemoveDownload]) downloads it, or removes its download. */
@JvmName("EpisodeRowContent")
@Composable
internal fun EpisodeRow(
    episode: Episode,
    progress: WatchProgress?,
    download: OfflineDownload?,
    watched: Boolean,
    onClick: () -> Unit,
    onRemoveDownload: () -> Unit,
) {
    // The whole row plays the episode on click. The trailing IconButton handles its own clicks, so
    // tapping the icon runs onRemoveDownload rather than onClick.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text column all the width left over, which keeps the icon at the
        // end.
        Column(Modifier.weight(1f)) {
            // Episode 3 titled Pilot reads "3. Pilot". A watched episode is drawn in the muted
            // onSurfaceVariant colour.
            Text(
                "${episode.episode}. ${episode.title}",
                style = MaterialTheme.typography.bodyLarge,
                color = if (watched) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // The bar appears only for an unfinished episode with a positive duration, which also
            // keeps the division below off zero. The fraction is clamped, so a position of 90000
            // against a duration of 60000 ms gives 1.0, not 1.5.
            if (progress != null && progress.durationMs > 0 && !progress.completed) {
                LinearProgressIndicator(
                    progress = { (progress.positionMs.toFloat() / progress.durationMs).coerceIn(0f, 1f) },
                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                )
            }
        }
        // The callback decides whether to download or remove. Here only the glyph changes: the
        // compact state icon when a download exists, otherwise the plain download icon.
        IconButton(onClick = onRemoveDownload) {
            // This path runs only when the current composer is a GapComposer, as the cast
            // requires. It is invoked with a changed mask of 0.
            if (download != null) DownloadStateIconComposable(true, download).invoke(androidx.compose.runtime.currentComposer as androidx.compose.runtime.GapComposer, 0)
            else Icon(Icons.Filled.Download, contentDescription = stringResource(R.string.vod_detail_download))
        }
    }
}

@Composable
private fun DownloadStateIconUi(download: OfflineDownload, compact: Boolean) {
    // Only DOWNLOADING depends on compact. The compact form is the plain glyph; otherwise a ring
    // of percent over 100 is drawn, so 45 gives 0.45. QUEUED, PAUSED and REMOVING fall to the else
    // branch.
    when (download.state) {
        DownloadState.COMPLETED -> Icon(Icons.Filled.CheckCircle, contentDescription = null)
        DownloadState.FAILED -> Icon(Icons.Filled.ErrorOutline, contentDescription = null, tint = MaterialTheme.colorScheme.error)
        DownloadState.DOWNLOADING ->
            if (compact) Icon(Icons.Filled.Download, contentDescription = null)
            else CircularProgressIndicator(progress = { download.percent / 100f })
        else -> Icon(Icons.Filled.Download, contentDescription = null)
    }
}

/** One download's row as lazy item content draws it: [onClick] plays it, [onDelete] asks to delete it. */
@Composable
internal fun DownloadRow(download: OfflineDownload, onClick: () -> Unit, onDelete: () -> Unit) = DownloadRowUi(download, onClick, onDelete)

@Composable
private fun DownloadRowUi(download: OfflineDownload, onPlayOffline: () -> Unit, onRemove: () -> Unit) {
    // Only a completed download can be played. Other states get no clickable modifier, so tapping
    // them does nothing, while delete still works.
    val playable = download.state == DownloadState.COMPLETED
    Row(
        Modifier.fillMaxWidth().then(if (playable) Modifier.clickable(onClick = onPlayOffline) else Modifier).padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The non-compact icon, so a download in progress shows the progress ring.
        DownloadStateIconUi(download, false)
        Column(Modifier.weight(1f)) {
            Text(download.title, style = MaterialTheme.typography.bodyLarge, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // statusLabel takes its context from the composer running this row.
            Text(InitialFocusKt.statusLabel(download, androidx.compose.runtime.currentComposer), style = MaterialTheme.typography.bodySmall)
            // While downloading, the same percent also fills a linear bar under the label, next to
            // the ring.
            if (download.state == DownloadState.DOWNLOADING) {
                LinearProgressIndicator(progress = { download.percent / 100f }, modifier = Modifier.fillMaxWidth().padding(top = 4.dp))
            }
        }
        // Delete is offered in every state, including REMOVING.
        IconButton(onClick = onRemove) { Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.vod_delete)) }
    }
}
