@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.elredex.feature.home

import android.content.Context
import android.os.Bundle
import androidx.compose.animation.MutationPhase
import androidx.compose.animation.SharedMutableTransformState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.durationScale
import androidx.compose.animation.core.updateState
import androidx.compose.foundation.gestures.MouseWheelScrollingLogicImpl
import androidx.compose.foundation.gestures.MouseWheelScrollingLogicImpl.MouseWheelScrollDelta
import androidx.compose.foundation.gestures.ScrollValue
import androidx.compose.foundation.gestures.`ScrollingLogic$nestedScrollScope$1`
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.text.`CoreTextFieldKt$CoreTextField$lambda$18$0$$inlined$onDispose$1`
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.material3.`AlertDialogKt$$ExternalSyntheticLambda14`
import androidx.compose.material3.`SheetDefaultsKt$$ExternalSyntheticLambda4`
import androidx.compose.material3.`SnackbarHostKt$$ExternalSyntheticLambda5`
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.VelocityTracker1D
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import androidx.datastore.core.`SimpleActor$$ExternalSyntheticLambda0`
import androidx.glance.appwidget.`AppWidgetUtilsKt$runGlance$1`
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.internal.NavControllerImpl
import com.elredex.core.common.diag.DiagnosticsSection
import com.elredex.core.designsystem.haptics.C0reHaptics
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.feature.playerui.PlayerViewModel
import com.elredex.feature.playerui.gesture.GestureHud.Zap
import com.elredex.feature.search.SearchScreenLambda19 as SearchHistoryChips19
import com.elredex.feature.search.SearchScreenFilterRowItems3
import com.elredex.feature.search.SearchSection
import com.elredex.feature.search.SearchScreenLambda20 as SearchSectionHeader20
import com.elredex.feature.settings.DeviceDiagnostics3
import com.elredex.feature.settings.OVERVIEW_GROUPS
import com.elredex.feature.settings.SettingsSection
import com.elredex.feature.settings.SettingsViewModel
import com.elredex.feature.settings.`lambda$812278152`
import com.elredex.feature.vod.SeriesSectionItems1
import com.elredex.feature.vod.SeriesSectionItems3
import com.elredex.feature.vod.VodDetailHeader7
import com.elredex.feature.vod.VodSelection
import com.elredex.mobile.MainActivityLambda3
import java.time.format.DateTimeFormatter
import kotlin.coroutines.`CombinedContext$$ExternalSyntheticLambda0`
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.elredex.feature.home.`HomeScreenKt$section$lambda$0$0$0$0$0$$inlined$itemsIndexed$2` as HomeScreenSectionItemsIndexed2

/**
 * One function object whose behaviour is picked by classId; each branch casts field0..field3 to
 * its own types, so the fields must be passed in the order that branch expects. Ids 0 to 14 have
 * their own branches, and any other id falls to the last branch.
 */
class HomeScreenLambda51(
    val field0: Any?,
    val field1: Any?,
    val field2: Any?,
    val field3: Any?,
    val classId: Byte
) : (Any?) -> Any? {

    /**
     * Stores list in field0, function1 in field1, spacing in field2 and function in field3, with
     * id 10, which is the order the branch for id 10 reads them back in.
     */
    constructor(spacing: C0reSpacing, function: () -> Any?, list: List<*>, function1: (Any?) -> Any?) :
        this(list, function1, spacing, function, 10.toByte())

    /**
     * The second and third parameters are swapped on the way to the primary constructor, so the
     * function argument ends up in field1.
     */
    constructor(field0: Any?, field2: Any?, field1: (Any?) -> Any?, field3: Any?, classId: Byte) :
        this(field0, field1, field2, field3, classId)

    /**
     * Builds id 11. The callback goes to field1 and the formatter to field3, as the branch for id
     * 11 casts them.
     */
    constructor(list: List<*>, spacing: C0reSpacing, formatter: DateTimeFormatter, function: (Any?) -> Any?) :
        this(list, function, spacing, formatter, 11.toByte())

    override fun invoke(input: Any?): Any? {
        val unit = Unit
        var i = 0
        when (classId.toInt()) {
            0 -> {
                val subjectIds = field0 as List<*>
                val query = field1 as (Any?) -> Any?
                val focusRequester = field2 as FocusRequester
                val itemContent = field3 as ComposableLambdaImpl
                val content = input as LazyListIntervalContent
                val keyLambda = HomeScreenLambda57(query, 0.toByte())
                val size = subjectIds.size
                val itemKey = `Latch$await$2$2`(keyLambda, subjectIds, 12.toByte())
                val homeScreenSectionItemsIndexed2 = HomeScreenSectionItemsIndexed2(subjectIds, 0.toByte())
                val filterRowItems = SearchScreenFilterRowItems3(subjectIds, focusRequester, itemContent, 1.toByte())
                content.items(size, itemKey, homeScreenSectionItemsIndexed2, ComposableLambdaImpl(2039820996, true, filterRowItems))
                return unit
            }
            1 -> {
                val transformState = field0 as SharedMutableTransformState
                val deferredAnimationData = field1 as Transition<*>.DeferredAnimation<*, *>.DeferredAnimationData<*, *>?
                val deferredAnimationData2 = field2 as Transition<*>.DeferredAnimation<*, *>.DeferredAnimationData<*, *>?
                val deferredAnimationData3 = field3 as Transition<*>.DeferredAnimation<*, *>.DeferredAnimationData<*, *>?
                val reusableGraphicsLayerScope = input as ReusableGraphicsLayerScope
                // Without a deferred alpha animation the layer stays fully opaque.
                var alpha = if (deferredAnimationData != null) (deferredAnimationData.value as Number).toFloat() else 1.0f
                val transformScope = transformState.transformScope
                val alphaState = transformScope._alpha as ParcelableSnapshotMutableFloatState
                val scaleState = transformScope._scale as ParcelableSnapshotMutableFloatState
                // Records the transition's own alpha before any manual mutation replaces it, so
                // activeTransitionAlpha never holds the overridden value.
                transformState.activeTransitionAlpha = alpha
                if (transformState.isMutating() && transformScope.isAlphaMutated()) {
                    val catchUpRunning = transformState.mutationPhase == MutationPhase.MutatingCatchingUp
                    val mutationRunning = transformState.mutationPhase == MutationPhase.Mutating
                    if (catchUpRunning && (transformState.catchUpAlpha as Animatable<*, *>).isRunning) {
                        val catchUpAlpha = ((transformState.catchUpAlpha as Animatable<*, *>).value as Number).toFloat()
                        // During catch-up the manual change is rebased onto the catch-up
                        // animation. For example, manual 0.8, initial manual 0.5 and catch-up 0.6
                        // give 0.9.
                        alpha = alphaState.floatValue - transformState.initialManualAlpha + catchUpAlpha
                    } else if (catchUpRunning || mutationRunning) {
                        alpha = alphaState.floatValue
                    }
                }
                // lastAlpha only moves while a mutation is active, so it keeps the value seen at
                // the end of the last mutation.
                if (transformState.isMutating()) {
                    transformState.lastAlpha = alpha
                }
                reusableGraphicsLayerScope.alpha = alpha
                // Scale follows the same rules as alpha. It defaults to 1 and is rebased during
                // catch-up.
                var scale = if (deferredAnimationData2 != null) (deferredAnimationData2.value as Number).toFloat() else 1.0f
                transformState.activeTransitionScale = scale
                val scaleMutated = transformState.isMutating() && transformScope.isScaleMutated()
                if (scaleMutated) {
                    val catchUpRunning2 = transformState.mutationPhase == MutationPhase.MutatingCatchingUp
                    val mutationRunning2 = transformState.mutationPhase == MutationPhase.Mutating
                    if (catchUpRunning2 && (transformState.catchUpScale as Animatable<*, *>).isRunning) {
                        val catchUpScale = ((transformState.catchUpScale as Animatable<*, *>).value as Number).toFloat()
                        scale = scaleState.floatValue - transformState.initialManualScale + catchUpScale
                    } else if (catchUpRunning2 || mutationRunning2) {
                        scale = scaleState.floatValue
                    }
                }
                if (transformState.isMutating()) {
                    transformState.lastScale = scale
                    if (scaleMutated) {
                        scaleState.floatValue
                        var velocityTracker = transformState.scaleVelocityTracker
                        if (velocityTracker == null) {
                            velocityTracker = VelocityTracker()
                            transformState.scaleVelocityTracker = velocityTracker
                        }
                        // Time is measured from the mutation start, so samples fed to the tracker
                        // stay small and rise steadily.
                        val timeMillis = transformState.startTime.elapsedNow().inWholeMilliseconds
                        // The scale is tracked as the x coordinate of the position
                        velocityTracker.platformVelocityTracker.addPosition(timeMillis, Offset(scale, 0.0f))
                    }
                }
                reusableGraphicsLayerScope.scaleX = scale
                reusableGraphicsLayerScope.scaleY = scale
                // Without a deferred origin, scaling is centred on the layer.
                var transformOrigin = if (deferredAnimationData3 != null) deferredAnimationData3.value as TransformOrigin else TransformOrigin(0.5f, 0.5f)
                transformState.activeTransitionTransformOrigin = transformOrigin
                // The origin has no rebase formula. During catch-up it takes the catch-up value as
                // is, because the two origins cannot be offset against each other.
                if (transformState.isMutating() && transformScope.isTransformOriginMutated) {
                    val catchUpRunning3 = transformState.mutationPhase == MutationPhase.MutatingCatchingUp
                    val mutationRunning3 = transformState.mutationPhase == MutationPhase.Mutating
                    if (catchUpRunning3 && (transformState.catchUpTransformOrigin as Animatable<*, *>).isRunning) {
                        transformOrigin = (transformState.catchUpTransformOrigin as Animatable<*, *>).value as TransformOrigin
                    } else if (catchUpRunning3 || mutationRunning3) {
                        transformOrigin = (transformScope._transformOrigin as ParcelableSnapshotMutableState<*>).value as TransformOrigin
                    }
                }
                if (transformState.isMutating()) {
                    transformState.lastTransformOrigin = transformOrigin
                }
                reusableGraphicsLayerScope.transformOrigin = transformOrigin
                return unit
            }
            2 -> {
                val anim = field0 as Animatable<Any?, *>
                val clampingResult = field2 as AnimationState<Any?, *>
                val block = field1 as ((Any?) -> Any?)?
                val clampingNeeded = field3 as Ref.BooleanRef
                val scope = input as AnimationScope<Any?, *>
                // Copies the running value into the Animatable first, so clampToBounds and the
                // block both see this frame's value.
                scope.updateState(anim.internalState)
                val clampedValue = anim.clampToBounds(scope.value)
                // When the value leaves the bounds, both states get the clamped value, the block
                // still runs once, and the animation stops with the flag set for the caller.
                // Either way the block runs exactly once per frame.
                if (clampedValue != scope.value) {
                    anim.internalState.value = clampedValue
                    clampingResult.value = clampedValue
                    block?.invoke(anim)
                    scope.cancelAnimation()
                    clampingNeeded.element = true
                } else {
                    if (block != null) block.invoke(anim)
                }
                return unit
            }
            3 -> {
                val playTimeOverrideState = field0 as MutableState<*>
                val transition = field1 as InfiniteTransition
                val durationScale = field2 as Ref.FloatRef
                val coroutineScope = field3 as CoroutineScope
                val frameTimeNanos = input as Long
                val playTimeOverride = playTimeOverrideState.value as State<*>?
                val playTime = if (playTimeOverride != null) (playTimeOverride.value as Number).toLong() else frameTimeNanos
                val animations = transition._animations
                // A start time of Long.MIN_VALUE means the transition has not started. A change in
                // the duration scale also restarts every animation, so none of them jumps when the
                // scale changes.
                if (transition.startTimeNanos == Long.MIN_VALUE || durationScale.element != coroutineScope.coroutineContext.durationScale) {
                    transition.startTimeNanos = frameTimeNanos
                    val animationArray = animations.content
                    val animationCount = animations.size
                    for (index in 0 until animationCount) {
                        (animationArray[index] as InfiniteTransition.TransitionAnimationState<*, *>).startOnTheNextFrame = true
                    }
                    durationScale.element = coroutineScope.coroutineContext.durationScale
                }
                val playTimeScale = durationScale.element
                // A scale of zero means animations are off. Each value snaps to its target and is
                // marked to restart, and the play-time division below is skipped.
                if (playTimeScale == 0.0f) {
                    val animationArray = animations.content
                    val animationCount = animations.size
                    while (i < animationCount) {
                        val animationState = animationArray[i] as InfiniteTransition.TransitionAnimationState<Any?, *>
                        animationState.value = animationState.animation.mutableTargetValue
                        animationState.startOnTheNextFrame = true
                        i++
                    }
                } else {
                    // Play time is divided by the duration scale. For example, 1_000_000_000 ns
                    // elapsed at scale 2.0 plays as 500_000_000 ns.
                    val scaledPlayTime = ((playTime - transition.startTimeNanos) / playTimeScale).toLong()
                    val animationArray = animations.content
                    val animationCount = animations.size
                    var allFinished = true
                    for (index in 0 until animationCount) {
                        val animationState = animationArray[index] as InfiniteTransition.TransitionAnimationState<Any?, *>
                        var isFinished = animationState.isFinished
                        if (!isFinished) {
                            transition.refreshChildNeeded = false
                            // Each animation keeps its own offset, so one that is restarting
                            // begins at play time 0 while the others keep running.
                            if (animationState.startOnTheNextFrame) {
                                animationState.startOnTheNextFrame = false
                                animationState.playTimeNanosOffset = scaledPlayTime
                            }
                            val animationPlayTime = scaledPlayTime - animationState.playTimeNanosOffset
                            animationState.value = animationState.animation.getValueFromNanos(animationPlayTime)
                            isFinished = animationState.animation.isFinishedFromNanos(animationPlayTime)
                            animationState.isFinished = isFinished
                        }
                        if (!isFinished) {
                            allFinished = false
                        }
                    }
                    // With no animations, allFinished stays true and the transition reports that
                    // it is not running.
                    transition.isRunning = !allFinished
                }
                return unit
            }
            4 -> {
                val scrollingLogic = field0 as MouseWheelScrollingLogicImpl
                val remainingScrollOffset = field1 as Ref.LongRef
                val outerNestedScrollScope = field2 as `ScrollingLogic$nestedScrollScope$1`
                val shouldCancel = field3 as HomeScreenLambda51
                val animateTo = input as AnimationScope<*, *>
                val currentOffset = animateTo.value
                // The animation value and the offset already applied are both packed as longs. The
                // difference between them is what this frame still has to scroll.
                val currentLong = scrollingLogic.encode(currentOffset)
                val previous = remainingScrollOffset.element
                val delta = scrollingLogic.minus(currentLong, previous)
                // Tiny deltas are not scrolled and not added to the applied offset, so they carry
                // over into the next frame.
                if (!scrollingLogic.isLowScrollingDelta(delta)) {
                    val applyScroll = scrollingLogic.toOffset(delta)
                    val logic = outerNestedScrollScope.`this$0`
                    // Stop when part of the delta could not be scrolled
                    if (!scrollingLogic.isLowScrollingDelta(
                            scrollingLogic.minus(
                                delta,
                                scrollingLogic.toScrollValue(logic.performScroll(logic.outerStateScope, applyScroll, 1))
                            )
                        )
                    ) {
                        // Part of the delta could not be scrolled, which means the content has
                        // reached an edge, so the animation stops without recording the delta.
                        animateTo.cancelAnimation()
                        return unit
                    }
                    // The delta is only counted as applied after performScroll has taken it fully.
                    remainingScrollOffset.element = scrollingLogic.plus(remainingScrollOffset.element, delta)
                }
                val newDragTarget = remainingScrollOffset.element
                // Checked on every frame, including frames where nothing was scrolled.
                if (shouldCancel.invoke(ScrollValue(newDragTarget)) as Boolean) {
                    animateTo.cancelAnimation()
                }
                return unit
            }
            5 -> {
                val scrollingLogic = field0 as MouseWheelScrollingLogicImpl
                val accumulatedDelta = field1 as Ref.ObjectRef<MouseWheelScrollDelta>
                val consumedTarget = field2 as Ref.LongRef
                val movedBeyondThreshold = field3 as Ref.BooleanRef
                val target = input as ScrollValue
                val channel = scrollingLogic.channel
                // Takes every pending wheel event from the channel in one go. A null result means
                // there was nothing to read, and the branch then returns false.
                val delta = MouseWheelScrollingLogicImpl.sumOrNull(channel)
                if (delta != null) {
                    val velocityTracker = scrollingLogic.velocityTracker
                    val timeMillis = delta.timeMillis
                    val packedValue = delta.value
                    (velocityTracker.values as VelocityTracker1D)
                        .addDataPoint(Float.fromBits((packedValue shr 32).toInt()), timeMillis)
                    (velocityTracker.referenceQueue as VelocityTracker1D)
                        .addDataPoint(Float.fromBits((packedValue and 0xffffffffL).toInt()), timeMillis)
                    val accumulated = accumulatedDelta.element.plus(delta)
                    accumulatedDelta.element = accumulated
                    consumedTarget.element = scrollingLogic.toScrollValue(accumulated.value)
                    // Set to true when the new target differs from the current one by more than a
                    // low delta.
                    movedBeyondThreshold.element = !scrollingLogic.isLowScrollingDelta(
                        scrollingLogic.minus(consumedTarget.element, target.bits)
                    )
                    i = 1
                }
                // Returns true only when a delta was read from the channel.
                return i != 0
            }
            6 -> {
                val textFieldState = field0 as LegacyTextFieldState
                val textInputService = field1 as TextInputService
                val value = field2 as TextFieldValue
                val imeOptions = field3 as ImeOptions
                // An input session is only started while the field has focus. The dispose handle
                // is returned either way.
                if (textFieldState.hasFocus) {
                    val processor = textFieldState.processor
                    val onValueChange = textFieldState.onValueChange
                    val onImeActionPerformed = textFieldState.onImeActionPerformed
                    val sessionRef = Ref.ObjectRef<TextInputSession>()
                    // The edit-command callback reads the session through sessionRef, which is
                    // filled only after startInput returns.
                    val onEditCommand = `SimpleActor$$ExternalSyntheticLambda0`(processor, onValueChange, sessionRef, 8.toByte())
                    val platformTextInputService = textInputService.platformTextInputService
                    platformTextInputService.startInput(value, imeOptions, onEditCommand, onImeActionPerformed)
                    val session = TextInputSession(textInputService, platformTextInputService)
                    // Registered with the service before it is stored on the field state, so the
                    // service knows the current session as soon as the field does.
                    textInputService._currentInputSession.set(session)
                    sessionRef.element = session
                    textFieldState.inputSession = session
                }
                return `CoreTextFieldKt$CoreTextField$lambda$18$0$$inlined$onDispose$1`()
            }
            7 -> {
                val showTextToolbar = field0 as () -> Any?
                val canShowTextToolbar = field1 as (() -> Boolean)?
                val selectionState = field2 as TextFieldSelectionState
                val toolbarState = field3 as TextToolbarState
                val session2 = input as TextContextMenuSession
                // The toolbar is shown before the menu session is closed.
                showTextToolbar.invoke()
                // A missing check counts as permission to close.
                if (if (canShowTextToolbar != null) canShowTextToolbar.invoke() else true) {
                    session2.close()
                }
                selectionState.textToolbarState = toolbarState
                return unit
            }
            8 -> {
                val entryAdded = field0 as Ref.BooleanRef
                val navController = field1 as NavControllerImpl
                val destination = field2 as NavDestination
                val args = field3 as Bundle?
                val it = input as NavBackStackEntry
                // Set before the entry is added, so the caller can tell this callback ran.
                entryAdded.element = true
                navController.addEntryToBackStack(destination, args, it, emptyList())
                return unit
            }
            9 -> {
                val haptics = field0 as C0reHaptics
                val zapGesture = field1 as ParcelableSnapshotMutableIntState
                val viewModel = field2 as PlayerViewModel
                val gestureHud = field3 as MutableState<Zap?>
                val dir = input as Int
                // The counter goes up on every zap gesture, even when there is no target channel.
                zapGesture.intValue = zapGesture.intValue + 1
                haptics.perform(4)
                val target = viewModel.zapTarget(dir)
                if (target != null) {
                    // A null number is dropped, so the label is either "5  News" or just "News",
                    // with two spaces between the parts.
                    val ch = kotlin.collections.listOfNotNull(
                        target.number?.toString(),
                        target.name
                    ).joinToString("  ")
                    gestureHud.value = Zap(ch, viewModel.zapNowTitle(dir), dir)
                }
                // The zap itself runs even when no target exists and no HUD is shown.
                viewModel.zap(dir)
                return unit
            }
            10 -> {
                val c0ReSpacing = field2 as C0reSpacing
                val onBack = field3 as () -> Any?
                val history = field0 as List<*>
                val onHistoryClick = field1 as (Any?) -> Any?
                val content = input as LazyListIntervalContent
                val vodDetailHeader7 = VodDetailHeader7(c0ReSpacing, onBack, 4.toByte())
                // Fixed keys keep the header and the chips as the same items across
                // recompositions. The header always comes first.
                content.item(key = "header", content = ComposableLambdaImpl(75645882, true, vodDetailHeader7))
                val historyChips = SearchHistoryChips19(c0ReSpacing, history, onHistoryClick)
                content.item(key = "history-chips", content = ComposableLambdaImpl(-489073373, true, historyChips))
                return unit
            }
            11 -> {
                val result = field0 as List<SearchSection>
                val c0ReSpacing = field2 as C0reSpacing
                val dateFormatter = field3 as DateTimeFormatter
                val onResultClick = field1 as (Any?) -> Any?
                val content = input as LazyListIntervalContent
                // Header keys are built from "section-" plus the section type. Lazy list keys must
                // be unique, so each type may appear only once in the result.
                for (section in result) {
                    content.item(
                        "section-" + section.type,
                        "header",
                        ComposableLambdaImpl(1386046751, true, SearchSectionHeader20(section, c0ReSpacing, 0.toByte()))
                    )
                    val items2 = section.results
                    val resultKey = `CombinedContext$$ExternalSyntheticLambda0`(6.toByte())
                    val size = items2.size
                    val itemKey = SeriesSectionItems1(resultKey, items2, 5.toByte())
                    val itemContentType = HomeScreenSectionItemsIndexed2(items2, 4.toByte())
                    val itemContent = SeriesSectionItems3(items2, section, c0ReSpacing, dateFormatter, onResultClick)
                    content.items(size, itemKey, itemContentType, ComposableLambdaImpl(2039820996, true, itemContent))
                }
                return unit
            }
            12 -> {
                val sections = field0 as List<DiagnosticsSection>?
                val onBack = field1 as () -> Any?
                val title = field2 as String
                val context = field3 as Context
                val content = input as LazyListIntervalContent
                val settingsNav = `SnackbarHostKt$$ExternalSyntheticLambda5`(onBack, title, sections, context)
                content.item(key = "nav", content = ComposableLambdaImpl(-514000659, true, settingsNav))
                // A null list means the data is still loading and only a placeholder is shown. An
                // empty list shows just the nav item.
                if (sections == null) {
                    content.item(key = "loading", content = `lambda$812278152`)
                } else {
                    // Keys come from the position, so reordering sections changes which item each
                    // key refers to.
                    sections.forEachIndexed { index, section ->
                        content.item(
                            key = "section-$index",
                            content = ComposableLambdaImpl(-1881416719, true, DeviceDiagnostics3(0.toByte(), index, section))
                        )
                    }
                }
                return unit
            }
            13 -> {
                val selected = field0 as SettingsSection
                val focusRequester = field2 as FocusRequester
                val onSelect = field1 as (Any?) -> Any?
                val version = field3 as String
                val content = input as LazyListIntervalContent
                // One item per overview group, with the version line added after all groups.
                content.items(
                    OVERVIEW_GROUPS.size,
                    HomeScreenLambda56(29.toByte()),
                    MainActivityLambda3(1.toByte()),
                    ComposableLambdaImpl(-1355526093, true, HomeScreenLambda24(selected, focusRequester, onSelect, 1.toByte()))
                )
                content.item(
                    key = "version",
                    content = ComposableLambdaImpl(-2073337188, true, `SheetDefaultsKt$$ExternalSyntheticLambda4`(version, 9.toByte()))
                )
                return unit
            }
            14 -> {
                val scope = field0 as CoroutineScope
                val viewModel = field1 as SettingsViewModel
                val widgetId = field2 as String
                val widgetIdFlow = field3 as MutableState<Any?>
                val data = input as String
                // Each call starts a new coroutine in the given scope and does not wait for it to
                // finish.
                scope.launch(
                    block = `AppWidgetUtilsKt$runGlance$1`(viewModel, widgetId, data, widgetIdFlow, null, 23.toByte())
                        as suspend CoroutineScope.() -> Unit
                )
                return unit
            }
            else -> {
                val series = field0 as List<*>
                val vodSelection = field2 as VodSelection
                val onSelect = field1 as (Any?) -> Any?
                val expandedSeasons = field3 as Set<*>
                val content = input as LazyListIntervalContent
                // The "new" item always comes before the series items.
                content.item(
                    key = "new",
                    content = ComposableLambdaImpl(408255812, true, `AlertDialogKt$$ExternalSyntheticLambda14`(vodSelection, onSelect, 22.toByte()))
                )
                val seriesKey = MainActivityLambda3(11.toByte())
                val seriesContentType = MainActivityLambda3(12.toByte())
                val size = series.size
                val itemKey = SeriesSectionItems1(seriesKey, series, 10.toByte())
                val itemContentType = SeriesSectionItems1(seriesContentType, series, 11.toByte())
                val itemContent = SeriesSectionItems3(series, vodSelection, onSelect, expandedSeasons, 4.toByte())
                content.items(size, itemKey, itemContentType, ComposableLambdaImpl(802480018, true, itemContent))
                return unit
            }
        }
    }
}
