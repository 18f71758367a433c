/*
 * Runs one of several unrelated bodies chosen by classId: filling lazy lists for home, search and
 * settings screens, stepping Animatable and InfiniteTransition frames, ending a text context menu
 * session, pushing a navigation back stack entry, and handling a player zap gesture. Each instance
 * carries four untyped fields, and invoke casts them and its single argument to the types that its
 * branch expects. Results reach callers only as side effects on the Ref holders, states, lists and
 * objects passed in, since every path returns Unit. Library members outside the public API are
 * read, written and called by name through the private, setPrivate and callPrivate helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER", "EXPOSED_PARAMETER_TYPE")
package com.elredex.feature.home

import android.os.Bundle
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.durationScale
import androidx.compose.animation.core.updateState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.internal.NavControllerImpl
import com.elredex.core.designsystem.haptics.C0reHaptics
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.feature.playerui.PlayerViewModel
import com.elredex.feature.playerui.gesture.GestureHud.Zap
import com.elredex.feature.search.SearchScreenLambda19 as SearchHistoryChips19
import com.elredex.feature.search.FilterRowItemContent as SearchScreenFilterRowItems3
import com.elredex.feature.search.SearchSection
import com.elredex.feature.settings.OVERVIEW_GROUPS
import com.elredex.feature.settings.SettingsSection
import com.elredex.mobile.MainActivityLambda3
import com.elredex.feature.search.SearchScreenLambda20 as SearchSectionHeader20
import com.elredex.feature.vod.SeriesSectionItems1
import com.elredex.feature.vod.VodSeriesItemContent as SeriesSectionItems3
import com.elredex.feature.vod.VodDetailHeader7
import java.time.format.DateTimeFormatter
import com.elredex.feature.search.SearchResultKey
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import com.elredex.feature.home.`HomeScreenKt$section$lambda$0$0$0$0$0$$inlined$itemsIndexed$2` as HomeScreenSectionItemsIndexed2
import com.elredex.core.common.private
import com.elredex.core.common.setPrivate
import com.elredex.core.common.callPrivate

/**
 * One function object whose behaviour is picked by classId; each branch casts field0..field3 to
 * its own types, so the fields must be passed in the order that branch expects. Ids 0, 2, 3 and 7
 * to 11 and 13 have their own branches; any other id does nothing. Ids 1 and 4 to 6 (the libraries' shared
 * transform layer, mouse wheel scrolling and text input bodies, which read members these library
 * versions no longer have) and 12, 14 and the last branch (the settings diagnostics list, a settings
 * widget action and the VOD category chips, whose item bodies the tree lacks) were left out, as was
 * 13's version item (field3, its body, SheetDefaultsKt's lambda 9, is missing); nothing creates them.
 */
class HomeScreenLambda51(
    val field0: Any?,
    val field1: Any?,
    val field2: Any?,
    val field3: Any?,
    val classId: Byte
) : (Any?) -> Any? {

    /**
     * Builds an id 10 instance, with list in field0, function1 in field1, spacing in field2 and
     * function in field3, which matches branch 10's casts of history, onHistoryClick, spacing and
     * onBack.
     */
    constructor(spacing: C0reSpacing, function: () -> Any?, list: List<*>, function1: (Any?) -> Any?) :
        this(list, function1, spacing, function, 10.toByte())

    /**
     * Swaps the middle two arguments: the second parameter lands in field2 and the third in
     * field1, so calling it with (a, b, f, c, id) yields field1 = f and field2 = b.
     */
    constructor(field0: Any?, field2: Any?, field1: (Any?) -> Any?, field3: Any?, classId: Byte) :
        this(field0, field1, field2, field3, classId)

    /**
     * Builds an id 11 instance, with the sections list in field0, the click handler in field1,
     * spacing in field2 and the formatter in field3, which matches branch 11's casts.
     */
    constructor(list: List<*>, spacing: C0reSpacing, formatter: DateTimeFormatter, function: (Any?) -> Any?) :
        this(list, function, spacing, formatter, 11.toByte())

    /**
     * The runtime type of input depends on the branch: a lazy list scope, an animation scope, a
     * frame time, a menu session, a back stack entry or a direction.
     */
    override fun invoke(input: Any?): Any? {
        val unit = Unit
        // Used only as the loop index in branch 3's zero duration scale path.
        var i = 0
        when (classId.toInt()) {
            // Adds one lazy item per element of subjectIds, with item keys built from query and
            // the list, and each row drawn by the filter row content for its index.
            0 -> {
                val subjectIds = field0 as List<*>
                val query = field1 as (Any?) -> Any?
                val focusRequester = field2 as FocusRequester
                val itemContent = field3 as ComposableLambdaImpl
                val content = input as LazyListIntervalContent
                val keyLambda = HomeScreenLambda57(query, 0.toByte())
                val size = subjectIds.size
                val itemKey = SeriesSectionItems1(keyLambda, subjectIds, 12.toByte())
                val homeScreenSectionItemsIndexed2 = HomeScreenSectionItemsIndexed2(subjectIds, 0.toByte())
                val filterRowItems = SearchScreenFilterRowItems3(1, subjectIds as List<Any?>, focusRequester, itemContent)
                content.items(size, itemKey, homeScreenSectionItemsIndexed2, HomeScreenKt.itemContent(ComposableLambdaImpl(2039820996, true, @Composable { scope: LazyItemScope, index: Int -> filterRowItems(scope, index) })))
                return unit
            }
            // Per-frame block of an Animatable run that stops the animation when its value leaves
            // the bounds.
            2 -> {
                val anim = field0 as Animatable<Any?, AnimationVector>
                val clampingResult = field2 as AnimationState<Any?, *>
                val block = field1 as ((Any?) -> Any?)?
                val clampingNeeded = field3 as Ref.BooleanRef
                val scope = input as AnimationScope<Any?, AnimationVector>
                // Copies this frame's value into the animatable's own state first, so that the
                // bounds check and the block both see the current frame.
                scope.updateState(anim.internalState)
                val clampedValue = anim.callPrivate("clampToBounds", scope.value)
                // For example, a value of 1.2 against an upper bound of 1.0 clamps to 1.0, which
                // differs from the frame value, so the animation is cancelled at the bound.
                if (clampedValue != scope.value) {
                    anim.internalState.value = clampedValue
                    clampingResult.value = clampedValue
                    // The block runs before the cancel, so a listener still receives the clamped
                    // final value.
                    block?.invoke(anim)
                    scope.cancelAnimation()
                    // Tells the caller that the run ended because it was clamped, not because it
                    // completed.
                    clampingNeeded.element = true
                } else {
                    // When there is no clamping, the block simply runs once per frame.
                    if (block != null) block.invoke(anim)
                }
                return unit
            }
            // Frame callback of an InfiniteTransition; input is the frame time in nanoseconds.
            3 -> {
                val playTimeOverrideState = field0 as MutableState<*>
                val transition = field1 as InfiniteTransition
                val durationScale = field2 as Ref.FloatRef
                val coroutineScope = field3 as CoroutineScope
                val frameTimeNanos = input as Long
                val playTimeOverride = playTimeOverrideState.value as State<*>?
                val playTime = if (playTimeOverride != null) (playTimeOverride.value as Number).toLong() else frameTimeNanos
                val animations = transition.private("_animations") as MutableVector<Any?>
                // Long.MIN_VALUE marks a start time that has not been set; a changed duration
                // scale also restarts, resetting the start and making every child take a fresh
                // offset.
                if (transition.private("startTimeNanos") == Long.MIN_VALUE || durationScale.element != coroutineScope.coroutineContext.durationScale) {
                    transition.setPrivate("startTimeNanos", frameTimeNanos)
                    val animationArray = animations.content
                    val animationCount = animations.size
                    for (index in 0 until animationCount) {
                        (animationArray[index] as InfiniteTransition.TransitionAnimationState<*, *>).setPrivate("startOnTheNextFrame", true)
                    }
                    durationScale.element = coroutineScope.coroutineContext.durationScale
                }
                val playTimeScale = durationScale.element
                // A scale of zero skips the division below and snaps each child straight to its
                // target, keeping it marked to restart.
                if (playTimeScale == 0.0f) {
                    val animationArray = animations.content
                    val animationCount = animations.size
                    while (i < animationCount) {
                        val animationState = animationArray[i] as InfiniteTransition.TransitionAnimationState<Any?, *>
                        animationState.value = animationState.animation.mutableTargetValue
                        animationState.setPrivate("startOnTheNextFrame", true)
                        i++
                    }
                } else {
                    // For example, a play time of 2_000_000_000, a start of 1_000_000_000 and a
                    // scale of 0.5 give a scaled play time of 2_000_000_000.
                    val scaledPlayTime = ((playTime - transition.private("startTimeNanos") as Long) / playTimeScale).toLong()
                    val animationArray = animations.content
                    val animationCount = animations.size
                    var allFinished = true
                    for (index in 0 until animationCount) {
                        val animationState = animationArray[index] as InfiniteTransition.TransitionAnimationState<Any?, *>
                        var isFinished = animationState.isFinished
                        if (!isFinished) {
                            transition.callPrivate("setRefreshChildNeeded", false)
                            // On a child's first frame its offset becomes the current scaled time,
                            // so its own play time starts at zero.
                            if (animationState.private("startOnTheNextFrame") as Boolean) {
                                animationState.setPrivate("startOnTheNextFrame", false)
                                animationState.setPrivate("playTimeNanosOffset", scaledPlayTime)
                            }
                            // For example, a scaled time of 3_000_000_000 with an offset of
                            // 1_000_000_000 plays the child at 2_000_000_000.
                            val animationPlayTime = scaledPlayTime - animationState.private("playTimeNanosOffset") as Long
                            animationState.value = animationState.animation.getValueFromNanos(animationPlayTime)
                            isFinished = animationState.animation.isFinishedFromNanos(animationPlayTime)
                            animationState.isFinished = isFinished
                        }
                        // Children that were already finished are not advanced and do not keep the
                        // transition running.
                        if (!isFinished) {
                            allFinished = false
                        }
                    }
                    // The transition stays running while at least one child is unfinished.
                    transition.callPrivate("setRunning", !allFinished)
                }
                return unit
            }
            // Handles a text toolbar menu action: it shows the toolbar, may close the session, and
            // then stores the given toolbar state on the selection state.
            7 -> {
                val showTextToolbar = field0 as () -> Any?
                val canShowTextToolbar = field1 as (() -> Boolean)?
                val selectionState = field2 as TextFieldSelectionState
                val toolbarState = field3 as TextToolbarState
                val session2 = input as TextContextMenuSession
                showTextToolbar.invoke()
                // A null canShowTextToolbar counts as true, so the session is closed unless the
                // check exists and returns false.
                if (if (canShowTextToolbar != null) canShowTextToolbar.invoke() else true) {
                    session2.close()
                }
                selectionState.callPrivate("setTextToolbarState", toolbarState)
                return unit
            }
            // Called for each back stack entry to add; the flag lets the caller tell afterwards
            // whether any entry was supplied.
            8 -> {
                val entryAdded = field0 as Ref.BooleanRef
                val navController = field1 as NavControllerImpl
                val destination = field2 as NavDestination
                val args = field3 as Bundle?
                val it = input as NavBackStackEntry
                entryAdded.element = true
                // Appends the entry for the destination and its arguments, passing an empty list
                // as the last argument.
                navController.callPrivate("addEntryToBackStack", destination, args, it, emptyList<NavBackStackEntry>())
                return unit
            }
            // Handles a zap gesture in direction dir: it bumps the gesture counter, gives haptic
            // feedback, shows a HUD for the target channel if there is one, and then zaps.
            9 -> {
                val haptics = field0 as C0reHaptics
                val zapGesture = field1 as ParcelableSnapshotMutableIntState
                val viewModel = field2 as PlayerViewModel
                val gestureHud = field3 as MutableState<Zap?>
                val dir = input as Int
                // Because the counter is snapshot state, composables that read it see every
                // gesture.
                zapGesture.intValue = zapGesture.intValue + 1
                haptics.perform(4)
                val target = viewModel.zapTarget(dir)
                if (target != null) {
                    // Nulls are dropped before joining, so number 5 with name "News" gives "5
                    // News" and a missing number gives just "News".
                    val ch = kotlin.collections.listOfNotNull(
                        target.number?.toString(),
                        target.name
                    ).joinToString("  ")
                    // The HUD is left unchanged when zapTarget returns null, but zap still runs
                    // below.
                    gestureHud.value = Zap(ch, viewModel.zapNowTitle(dir), dir)
                }
                viewModel.zap(dir)
                return unit
            }
            // Adds a header item and then a history chips item, each under a fixed key that must
            // stay unique within the list.
            10 -> {
                val c0ReSpacing = field2 as C0reSpacing
                val onBack = field3 as () -> Any?
                val history = field0 as List<*>
                val onHistoryClick = field1 as (Any?) -> Any?
                val content = input as LazyListIntervalContent
                val vodDetailHeader7 = VodDetailHeader7(c0ReSpacing, onBack, 4.toByte())
                content.item(key = "header", content = HomeScreenKt.itemContent(ComposableLambdaImpl(75645882, true, vodDetailHeader7)))
                val historyChips = SearchHistoryChips19(c0ReSpacing, history as List<String>, onHistoryClick as (String) -> Unit)
                content.item(key = "history-chips", content = HomeScreenKt.itemContent(ComposableLambdaImpl(-489073373, true, historyChips)))
                return unit
            }
            // Adds a header for each section and then that section's results, so sections A and B
            // produce header A, A's results, header B, B's results.
            11 -> {
                val result = field0 as List<SearchSection>
                val c0ReSpacing = field2 as C0reSpacing
                val dateFormatter = field3 as DateTimeFormatter
                val onResultClick = field1 as (Any?) -> Any?
                val content = input as LazyListIntervalContent
                for (section in result) {
                    // The key is "section-" plus the section type, and the content type is
                    // "header".
                    content.item(
                        "section-" + section.type,
                        "header",
                        HomeScreenKt.itemContent(ComposableLambdaImpl(1386046751, true, SearchSectionHeader20(section, c0ReSpacing, 0.toByte())))
                    )
                    val items2 = section.results
                    val resultKey = SearchResultKey(6.toByte())
                    val size = items2.size
                    val itemKey = SeriesSectionItems1(resultKey, items2, 5.toByte())
                    val itemContentType = HomeScreenSectionItemsIndexed2(items2, 4.toByte())
                    // Each result row also gets its section, the spacing, the date formatter and
                    // the click handler.
                    val itemContent = SeriesSectionItems3(items2, section, c0ReSpacing, dateFormatter, onResultClick)
                    content.items(size, itemKey, itemContentType, HomeScreenKt.itemContent(ComposableLambdaImpl(2039820996, true, itemContent)))
                }
                return unit
            }
            // Fills the settings overview list and hands each row the selected section, the focus
            // requester and the select callback; field3 is not read.
            13 -> {
                val selected = field0 as SettingsSection
                val focusRequester = field2 as FocusRequester
                val onSelect = field1 as (Any?) -> Any?
                val content = input as LazyListIntervalContent
                // One item per overview group.
                content.items(
                    OVERVIEW_GROUPS.size,
                    HomeScreenLambda56(29.toByte()),
                    MainActivityLambda3(1.toByte()),
                    HomeScreenKt.itemContent(ComposableLambdaImpl(-1355526093, true, HomeScreenLambda24(selected, focusRequester, onSelect, 1.toByte())))
                )
                return unit
            }
        }
        return unit
    }
}
