@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.elredex.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.focus.FocusRequester
import com.elredex.core.model.VodItem
import androidx.compose.ui.unit.Dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.elredex.core.data.profile.ProfileSwitchController
import com.elredex.core.data.sync.SyncStatus
import com.elredex.core.database.dao.SourceSummaryRow
import com.elredex.core.model.ChannelProgram
import com.elredex.core.model.WatchProgress
import com.elredex.stubs.compose.Expect_jvmKt
import java.time.format.DateTimeFormatter

/**
 * The home screen's composables as lowered code calls them, with the caller's composer and
 * changed flags; each hands on to the composable of the same name.
 */
@Suppress("UNCHECKED_CAST")
object HomeScreenKt {
    /**
     * Runs [body] with the caller's composer. The body has no group of its own, so it is always
     * run (bit 0 set): a skip would end the caller's group.
     */
    private fun run(composer: Composer, changed: Int, body: @Composable () -> Unit) {
        (body as (Composer, Int) -> Unit)(composer, changed or 1)
    }

    /**
     * [lambda] (a ComposableLambdaImpl) as a lazy item's content: a Kotlin cast to a function type
     * checks the arity, and the runtime's lambda reports 2 whatever its use.
     */
    @JvmStatic
    fun <T> itemContent(lambda: Any): T = lambda as T

    /** [content] (a composable lambda taking composer and changed) centred in the free space. */
    @JvmStatic
    fun CenteredState(content: Function2<*, *, *>, composer: Composer, changed: Int) =
        run(composer, changed) {
            com.elredex.feature.search.CenteredState { (content as (Composer, Int) -> Unit)(currentComposer, 0) }
        }

    @JvmStatic
    fun SheetTitle(text: String, composer: Composer, changed: Int) =
        run(composer, changed) { com.elredex.feature.home.SheetTitle(text) }

    @JvmStatic
    fun HomeSkeleton(changed: Int, composer: Composer) =
        run(composer, changed) { com.elredex.feature.home.HomeSkeleton() }

    /** [itemWidth] and [itemHeight] are dp values. */
    @JvmStatic
    fun SkeletonRow_kHDZbjc(itemWidth: Float, itemHeight: Float, composer: Composer, changed: Int) =
        run(composer, changed) { com.elredex.feature.home.SkeletonRow(Dp(itemWidth), Dp(itemHeight)) }

    /** [content] is a composable lambda taking (composer, changed). */
    @JvmStatic
    fun StaggerIn(index: Int, content: Function2<*, *, *>, composer: Composer, changed: Int) =
        run(composer, changed) {
            com.elredex.feature.home.StaggerIn(index) { (content as (Composer, Int) -> Unit)(currentComposer, 0) }
        }

    @JvmStatic
    fun EventTile(
        item: ChannelProgram,
        nowMs: Long,
        formatter: DateTimeFormatter,
        onClick: Function0<Unit>,
        modifier: Modifier,
        composer: Composer,
        changed: Int,
    ) = run(composer, changed) { com.elredex.feature.home.EventTile(item, nowMs, formatter, onClick, modifier) }

    @JvmStatic
    fun FavoriteTile(
        name: String,
        logoUrl: String?,
        onClick: Function0<Unit>,
        modifier: Modifier?,
        composer: Composer,
        changed: Int,
    ) = run(composer, changed) { com.elredex.feature.home.FavoriteTile(name, logoUrl, onClick, modifier ?: Modifier) }

    @JvmStatic
    fun ContinueCard(
        progress: WatchProgress,
        onResume: () -> Unit,
        onStartOver: () -> Unit,
        modifier: Modifier,
        composer: Composer,
        changed: Int,
    ) = run(composer, changed) { com.elredex.feature.home.ContinueCard(progress, onResume, onStartOver, modifier) }

    /** [vm] null means the screen's own Hilt view model. */
    @JvmStatic
    fun HomeRoute(
        onPlayChannel: Function1<*, *>,
        onResume: Function1<*, *>,
        onOpenVod: Function1<*, *>,
        onOpenSearch: Function0<*>,
        onManageSources: Function0<*>,
        onOpenGuide: Function0<*>,
        onOpenDownloads: Function0<*>,
        vm: HomeViewModel?,
        composer: Composer,
        changed: Int,
    ) = run(composer, changed) {
        com.elredex.feature.home.HomeRoute(
            onPlayChannel as (Long) -> Unit,
            onResume as (WatchProgress) -> Unit,
            onOpenVod as (Long) -> Unit,
            onOpenSearch as () -> Unit,
            onManageSources as () -> Unit,
            onOpenGuide as () -> Unit,
            onOpenDownloads as () -> Unit,
            vm ?: hiltViewModel(),
        )
    }

    /**
     * The home screen: the scaffold (HomeScreenKtExternalSyntheticLambda64, class id 0: the top bar
     * and the content's states) and the sources and sync sheets over it. [profileSlot] is a
     * composable lambda taking (composer, changed).
     */
    @JvmStatic
    fun HomeContent(
        state: HomeUiState,
        onResume: Function1<*, *>,
        onStartOver: Function1<*, *>,
        onPlayChannel: Function1<*, *>,
        onOpenVod: Function1<*, *>,
        onOpenGuide: Function0<*>,
        onRetry: Function0<*>,
        onManageSources: Function0<*>,
        onOpenSearch: Function0<*>,
        onOpenDownloads: Function0<*>,
        syncStatus: SyncStatus,
        onSyncSource: Function1<*, *>,
        onSelectSource: Function1<*, *>,
        profileSlot: Function2<*, *, *>,
        composer: Composer,
        changed: Int,
    ) = run(composer, changed) {
        val showSources = rememberSaveable { mutableStateOf(false) }
        val scaffold: Function3<Any?, Composer, Int, Any?> = Expect_jvmKt.rememberComposableLambda(
            -1068440135,
            HomeScreenKtExternalSyntheticLambda64(
                state, onOpenSearch, onManageSources, onOpenDownloads, profileSlot as ComposableLambdaImpl, showSources,
                onResume, onStartOver, onPlayChannel, onOpenVod, onOpenGuide, onRetry,
            ),
            currentComposer,
        )
        scaffold(null, currentComposer, 0)
        com.elredex.feature.home.HomeSheets(
            state, showSources, syncStatus, onSyncSource as (Long) -> Unit, onSelectSource as (Long) -> Unit,
            onManageSources as () -> Unit,
        )
    }

    @JvmStatic
    fun HomeSections(
        state: HomeUiState,
        onResume: Function1<*, *>,
        onStartOver: Function1<*, *>,
        onPlayChannel: Function1<*, *>,
        onOpenVod: Function1<*, *>,
        onOpenGuide: Function0<*>,
        contentPadding: PaddingValues,
        composer: Composer,
        changed: Int,
    ) = run(composer, changed) {
        com.elredex.feature.home.HomeSections(
            state,
            onResume as (WatchProgress) -> Unit,
            onStartOver as (WatchProgress) -> Unit,
            onPlayChannel as (Long) -> Unit,
            onOpenVod as (Long) -> Unit,
            onOpenGuide as () -> Unit,
            contentPadding,
        )
    }

    @JvmStatic
    fun PlaylistsSheetContent(
        playlists: List<*>?,
        selectedPlaylistId: Long?,
        onSwitchPlaylist: Function1<*, *>,
        onEditPlaylist: Function1<*, *>,
        onAddSource: Function0<*>,
        onManagePlaylists: Function0<*>,
        composer: Composer,
        changed: Int,
    ) = run(composer, changed) {
        com.elredex.feature.home.PlaylistsSheetContent(
            playlists as List<SourceSummaryRow>?,
            selectedPlaylistId,
            onSwitchPlaylist as (Long) -> Unit,
            onEditPlaylist as (Long) -> Unit,
            onAddSource as () -> Unit,
            onManagePlaylists as () -> Unit,
        )
    }

    @JvmStatic
    fun ProfileSwitcherSlot(controller: ProfileSwitchController, composer: Composer, changed: Int) =
        run(composer, changed) { com.elredex.feature.home.ProfileSwitcherSlot(controller) }

    /**
     * Adds one section item to [content] (the lazy list being built): [items] in a row under the
     * title [title], faded in at [index]; nothing for an empty list. [key] gives each item's key,
     * [itemContent] draws one item as (item, modifier, composer, changed).
     */
    @JvmStatic
    fun section(
        content: LazyListIntervalContent,
        title: Int,
        items: List<*>,
        requester: FocusRequester?,
        index: Int,
        key: Function1<*, *>,
        itemContent: Function4<*, *, *, *, *>,
    ) {
        if (items.isEmpty()) return
        val body = `HomeScreenKt$$ExternalSyntheticLambda32`(
            index, title, items, key as (Any?) -> Any?, requester ?: FocusRequester(), itemContent as ComposableLambdaImpl,
        )
        content.item("section-$title", "section", body as @Composable LazyItemScope.() -> Unit)
    }

    /** [itemContent] draws one item as (item, modifier, composer, changed). */
    @JvmStatic
    fun SectionRow(
        title: Int,
        items: List<*>,
        key: Function1<*, *>,
        requester: FocusRequester?,
        itemContent: Function4<*, *, *, *, *>,
        composer: Composer,
        changed: Int,
    ) = run(composer, changed) {
        com.elredex.feature.home.SectionRow(title, items, requester, key as (Any?) -> Any, null, null) { item, modifier ->
            (itemContent as ComposableLambdaImpl).invoke(item, modifier, currentComposer, 0)
        }
    }

    @JvmStatic
    fun FavoritesRow(state: HomeUiState, onMore: Function0<*>, onPlayChannel: Function1<*, *>, composer: Composer, changed: Int) =
        run(composer, changed) {
            com.elredex.feature.home.FavoritesRow(state, onMore as () -> Unit, onPlayChannel as (Long) -> Unit)
        }

    @JvmStatic
    fun OnNowRow(
        state: HomeUiState,
        formatter: DateTimeFormatter,
        onPlayChannel: Function1<*, *>,
        onMore: Function0<*>,
        composer: Composer,
        changed: Int,
    ) = run(composer, changed) {
        com.elredex.feature.home.OnNowRow(state, formatter, onPlayChannel as (Long) -> Unit, onMore as () -> Unit)
    }

    /** [width] is a dp value; [onClick] opens the item. */
    @JvmStatic
    fun VodCard(item: VodItem, onClick: Function0<*>, width: Float, modifier: Modifier, composer: Composer, changed: Int) =
        run(composer, changed) {
            com.elredex.core.designsystem.component.PosterCard(
                item.title, item.posterUrl, onClick as () -> Unit, modifier, width = Dp(width),
            )
        }

    /** [profileSlot] is a composable lambda taking (composer, changed); [showSources] holds a Boolean. */
    @JvmStatic
    fun HomeTopBar(
        state: HomeUiState,
        onOpenSearch: Function0<*>,
        onManageSources: Function0<*>,
        onOpenDownloads: Function0<*>,
        profileSlot: Function2<*, *, *>,
        showSources: androidx.compose.runtime.MutableState<*>,
        composer: Composer,
        changed: Int,
    ) = run(composer, changed) {
        com.elredex.feature.home.HomeTopBar(
            state,
            onOpenSearch as () -> Unit,
            onManageSources as () -> Unit,
            onOpenDownloads as () -> Unit,
            { (profileSlot as (Composer, Int) -> Unit)(currentComposer, 0) },
            showSources as androidx.compose.runtime.MutableState<Boolean>,
        )
    }
}
