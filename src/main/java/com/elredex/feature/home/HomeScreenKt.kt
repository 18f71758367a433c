@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")
package com.elredex.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.elredex.core.model.ChannelProgram
import com.elredex.core.model.WatchProgress
import java.time.format.DateTimeFormatter

/**
 * The home screen's composables as lowered code calls them, with the caller's composer and
 * changed flags; each hands on to the composable of the same name.
 */
@Suppress("UNCHECKED_CAST")
object HomeScreenKt {
    private fun run(composer: Composer, changed: Int, body: @Composable () -> Unit) {
        (body as (Composer, Int) -> Unit)(composer, changed)
    }

    /** The home screen's empty state (nothing to show yet), as a composable lambda. */
    @JvmField
    val emptyStateMessage: ComposableLambdaImpl = ComposableLambdaImpl(-1183213937, false, HomeScreenSlot(4))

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
}
