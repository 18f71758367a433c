/*
 * Renders one of three lazy item bodies, chosen by the class id byte given at construction: a
 * channel event tile, a settings overview section, or a poster card for a paged VOD item. Each
 * branch first folds the argument change state into a dirty mask. It then skips the group when
 * shouldExecute returns false. The poster branch reads the paging presenter's private fields by
 * reflection to repeat the steps of LazyPagingItems.get, then draws a PosterCard for a loaded item
 * or a SkeletonBox for a placeholder. Click callbacks are kept with rememberedValue and rebuilt
 * only when their inputs change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.elredex.feature.home

import android.os.Build
import android.util.Log
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.foundation.lazy.layout.LazyLayoutAnimateItemElement
import androidx.compose.material3.`SnackbarHostKt$$ExternalSyntheticLambda5`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.elredex.stubs.compose.`Insets$$ExternalSyntheticOutline0`
import androidx.paging.HintReceiver
import androidx.paging.ItemSnapshotList
import androidx.paging.PageStore
import androidx.paging.PagingDataPresenter
import androidx.paging.compose.LazyPagingItems
import com.elredex.stubs.compose.Room
import com.elredex.stubs.compose.`AutoCloser$$ExternalSyntheticLambda0`
import com.elredex.core.designsystem.component.GlassLayoutKt.GlassSection
import com.elredex.core.designsystem.component.CardsKt.PosterCard_egy_3UM
import com.elredex.core.designsystem.component.CardsKt.SkeletonBox
import com.elredex.core.model.ChannelProgram
import com.elredex.core.model.VodItem
import com.elredex.feature.settings.OVERVIEW_GROUPS
import com.elredex.feature.settings.OverviewGroup
import com.elredex.feature.settings.SettingsSection
import com.elredex.feature.vod.ratingLabel
import kotlinx.coroutines.flow.MutableStateFlow
import com.elredex.mobile.R
import java.time.format.DateTimeFormatter
import com.elredex.feature.home.HomeScreenKt.EventTile

/**
 * The three captured values f$0 to f$2 hold different types for each class id, so each branch
 * casts them itself; pairing an id with the wrong values fails with ClassCastException.
 */
class HomeScreenLambda24(
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Any?,
    @JvmField val `f$2`: Function1<Any?, Any?>,
    @JvmField val `$r8$classId`: Byte
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        return when (`$r8$classId`.toInt()) {
            0 -> {
                val homeUiState = `f$0` as HomeUiState
                val dateTimeFormatter = `f$1` as DateTimeFormatter
                val onChannelClick = `f$2`
                val channelProgram = p1 as ChannelProgram
                val modifier = p2 as Modifier
                val composer = p3 as GapComposer
                val changed = p4 as Int
                var dirty: Int
                // Bits 0x6 carry the caller's knowledge of the first argument; when they are 0 the
                // composer is asked, giving 4 for changed and 2 for same, e.g. changed = 0 and an
                // unchanged program give dirty = 2.
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(channelProgram)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                // The modifier uses bits 0x30 the same way, 32 for changed and 16 for same, so
                // with both arguments unchanged and changed = 0, dirty ends at 18.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
                }
                // The first argument is false only when the masked bits equal 146 exactly; with
                // dirty = 18 the mask gives 18, so the body still runs, and skipping also needs
                // bit 0x80 from the caller.
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val nowMs = homeUiState.nowMs
                    val programFlags = dirty and 0xe
                    // programFlags == 4 means the program was reported changed; that or a new
                    // onChannelClick rebuilds the click lambda, otherwise the cached instance is
                    // passed to EventTile.
                    val invalid = composer.changed(onChannelClick) or (programFlags == 4)
                    var rememberedValue = composer.rememberedValue()
                    if (invalid || rememberedValue === Composer.Empty) {
                        rememberedValue = `HomeScreenKt$$ExternalSyntheticLambda34`(onChannelClick, channelProgram, 0)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    // The program's bits pass through as they are, the modifier's bits move up 12
                    // places (0x20 becomes 0x20000) and 0x180 is added as given.
                    EventTile(channelProgram, nowMs, dateTimeFormatter, rememberedValue as Function0<Unit>, modifier, composer,
                        programFlags or 0x180 or ((dirty shl 12) and 0x70000))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                val settingsSection = `f$0` as SettingsSection
                val focusRequester = `f$1` as FocusRequester
                val onNavigate = `f$2`
                // Only the index is tracked in this branch; the first argument is never read.
                val index = p2 as Int
                val composer = p3 as GapComposer
                var changed = p4 as Int
                if ((changed and 0x30) == 0) {
                    changed = changed or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((changed and 0x91) != 144, changed and 1)) {
                    // The index selects from OVERVIEW_GROUPS directly, so it has to lie inside
                    // that list.
                    val overviewGroup: OverviewGroup = OVERVIEW_GROUPS[index]
                    val title = overviewGroup.title
                    val stringResource: String?
                    if (title == null) {
                        // Each branch opens a replace group under its own key, so switching
                        // between a titled and an untitled group replaces the slot content rather
                        // than reusing the other branch's slots.
                        composer.startReplaceGroup(-1195215596)
                        composer.endReplaceGroup()
                        stringResource = null
                    } else {
                        composer.startReplaceGroup(-1195215595)
                        // The title is held as a number and used as a string resource id.
                        stringResource = Room.stringResource(title.toInt(), composer)
                        composer.endReplaceGroup()
                    }
                    // The section body is a remembered composable lambda under a fixed key,
                    // capturing the group, the section, the focus requester and onNavigate.
                    GlassSection(null, stringResource,
                        Expect_jvmKt.rememberComposableLambda(-1791960342,
                            `SnackbarHostKt$$ExternalSyntheticLambda5`(overviewGroup, settingsSection, focusRequester, onNavigate, 8),
                            composer), composer, 3072, 5)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // The bare Modifier is the start of every modifier chain built below.
                val modifier: Modifier = Modifier
                val lazyPagingItems = `f$0` as LazyPagingItems<*>
                val focusRequester = `f$1` as FocusRequester
                val onItemClick = `f$2`
                val lazyGridItemScope = p1 as LazyGridItemScopeImpl
                val index = p2 as Int
                val composer = p3 as GapComposer
                val changed = p4 as Int
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(lazyGridItemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    // Item lookup as done by LazyPagingItems.get: flags the access, sends a paging hint, then reads the snapshot
                    val presenter = LazyPagingItems::class.java.getDeclaredField("pagingDataPresenter").apply { isAccessible = true }.get(lazyPagingItems) as PagingDataPresenter<*>
                    // The two loops retry compareAndSet until it succeeds, so the flag ends true
                    // here and false after the lookup, whatever it held before.
                    val inGetItem = presenterField("inGetItem").get(presenter) as MutableStateFlow<Boolean>
                    do {
                        val current = inGetItem.value
                    } while (!inGetItem.compareAndSet(current, true))
                    presenterField("lastAccessedIndexUnfulfilled").setBoolean(presenter, true)
                    presenterField("lastAccessedIndex").setInt(presenter, index)
                    // Level 2 is Log.VERBOSE, so the message is written only when verbose logging
                    // is enabled for the Paging tag.
                    if (Build.ID != null && Log.isLoggable("Paging", 2)) {
                        Log.v("Paging", "Accessing item index[$index]", null)
                    }
                    val hintReceiver = presenterField("hintReceiver").get(presenter) as HintReceiver?
                    if (hintReceiver != null) {
                        // The hint goes out only when a receiver is attached; without one the
                        // lookup still continues.
                        hintReceiver.accessHint((presenterField("pageStore").get(presenter) as PageStore<*>).accessHintForPresenterIndex(index))
                    }
                    val pageStore = presenterField("pageStore").get(presenter) as PageStore<*>
                    // An index outside 0 until size throws IndexOutOfBoundsException ("Index: i, Size: n").
                    if (index < 0) {
                        val builder = `Insets$$ExternalSyntheticOutline0`.m("Index: ", ", Size: ", index)
                        `AutoCloser$$ExternalSyntheticLambda0`.m(pageStore.size, builder)
                        return null
                    }
                    if (index >= pageStore.size) {
                        val builder = `Insets$$ExternalSyntheticOutline0`.m("Index: ", ", Size: ", index)
                        `AutoCloser$$ExternalSyntheticLambda0`.m(pageStore.size, builder)
                        return null
                    }
                    // Positions count leading placeholders, so these are subtracted: with 20
                    // placeholders before, index 25 maps to data item 5, while index 12 gives -7
                    // and reads nothing.
                    val dataIndex = index - pageStore.placeholdersBefore
                    if (dataIndex >= 0 && dataIndex < pageStore.dataCount) {
                        // The returned item is not kept; the value shown is read from
                        // itemSnapshotList below.
                        pageStore.getItem(dataIndex)
                    }
                    val inGetItemAfter = presenterField("inGetItem").get(presenter) as MutableStateFlow<Boolean>
                    do {
                        val current = inGetItemAfter.value
                    } while (!inGetItemAfter.compareAndSet(current, false))
                    // A null entry is a placeholder and takes the skeleton branch.
                    val vodItem = (lazyPagingItems.itemSnapshotList as ItemSnapshotList<*>)[index] as VodItem?
                    if (vodItem != null) {
                        composer.startReplaceGroup(961002751)
                        val title = vodItem.title
                        val posterUrl = vodItem.posterUrl
                        val year = vodItem.year
                        val yearText = if (year != null) year.toString() else null
                        var rating = vodItem.rating
                        // Zero or negative ratings become null, so no badge is shown: 0.0 gives
                        // ratingText null, while 7.4 is formatted by ratingLabel.
                        if (rating == null || !(rating.toDouble() > 0.0)) {
                            rating = null
                        }
                        val ratingText: String?
                        if (rating == null) {
                            composer.startReplaceGroup(-472562339)
                            composer.endReplaceGroup()
                            ratingText = null
                        } else {
                            composer.startReplaceGroup(-472562338)
                            ratingText = Room.stringResource(R.string.vod_rating_badge,
                                arrayOf(ratingLabel(rating.toDouble(), composer)), composer)
                            composer.endReplaceGroup()
                        }
                        val fillModifier = modifier.fillMaxWidth(1.0f)
                        val fadeInSpec = tween<Float>(280)
                        // Items fade in over 280 ms when placed; only index 0 gets the focus
                        // requester, so requesting focus lands on the first grid cell.
                        val then = fillModifier.then(LazyLayoutAnimateItemElement(fadeInSpec, null, null))
                            .then(if (index == 0) modifier.focusRequester(focusRequester) else modifier)
                        // The click lambda is rebuilt when the callback or the item changes; class
                        // id 3 makes it call onItemClick with the item's id.
                        val invalid = composer.changed(onItemClick) or composer.changed(vodItem)
                        var rememberedValue = composer.rememberedValue()
                        if (invalid || rememberedValue === Composer.Empty) {
                            rememberedValue = `HomeScreenKt$$ExternalSyntheticLambda30`(onItemClick, vodItem, 3)
                            composer.updateRememberedValue(rememberedValue)
                        }
                        PosterCard_egy_3UM(title, posterUrl, rememberedValue as Function0<Unit>, then, yearText, ratingText, 0.0f,
                            composer, 0, 160)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(961575290)
                        // 0.6666667 is width over height, so a 120 px wide placeholder is 180 px
                        // tall.
                        SkeletonBox(modifier.fillMaxWidth(1.0f).aspectRatio(0.6666667f), null, composer, 6, 6)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}

/** The paging presenter's private field [name] (LazyPagingItems.get reads them; Kotlin source can't). */
private fun presenterField(name: String) =
    PagingDataPresenter::class.java.getDeclaredField(name).apply { isAccessible = true }
