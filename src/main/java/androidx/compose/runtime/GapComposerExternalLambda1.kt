/*
 * Implements one zero-argument function object whose invoke picks a body by a byte tag and runs it
 * on up to three captured values, each cast to the type that body expects. The primary constructor
 * stores the three values and the tag. The variant taking a set and three functions fixes the tag
 * to 6 and drops its second function, and the five-argument variant drops its fourth value. The
 * bodies cover many unrelated jobs: swapping composer state around a movable-content call, scroll,
 * sheet, tooltip, layout and graphics-layer updates, launching view-model coroutines, sharing a
 * text report, and cleaning a certificate chain. The object holds no state of its own between
 * calls beyond those read-only values, and a captured value of the wrong runtime type fails with a
 * cast exception.
 */
package androidx.compose.runtime

import android.net.ConnectivityManager
import androidx.collection.MutableScatterMap
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.LazyListMeasuredItem
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.material3.`BottomSheetKt$BottomSheetImpl$6$1$1$1$1`
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.TooltipStateImpl
import androidx.compose.runtime.composer.gapbuffer.GapAnchor
import androidx.compose.runtime.composer.gapbuffer.SlotReader
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.composer.gapbuffer.changelist.ChangeList
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext
import androidx.compose.runtime.internal.AtomicInt
import androidx.compose.runtime.internal.AwaiterQueue
import androidx.compose.runtime.tooling.ComposeStackTrace
import androidx.compose.runtime.tooling.ComposeStackTraceFrame
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.`AndroidGraphicsContext$2`
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.layout.VerticalRuler
import androidx.compose.ui.node.LookaheadCapablePlaceable
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.compose.ui.unit.IntSizeKt
import androidx.core.app.NavUtils
import androidx.datastore.core.`SimpleActor$offer$2`
import androidx.lifecycle.viewModelScope
import androidx.room.`InvalidationTracker$implementation$1`
import androidx.room.support.`AutoCloser$$ExternalSyntheticLambda0`
import androidx.work.Logger
import androidx.work.impl.constraints.WorkConstraintsTrackerKt
import coil3.`ComponentRegistry$Builder$$ExternalSyntheticLambda0`
import coil3.`RealImageLoader$execute$2`
import coil3.compose.`AsyncImagePainter$launchJob$1`
import coil3.disk.`DiskLruCache$launchCleanup$1`
import com.elredex.core.common.diag.DiagnosticsSection
import com.elredex.core.data.source.SourceSummary
import com.elredex.core.model.Category
import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram
import com.elredex.core.model.OfflineDownload
import com.elredex.core.model.Profile
import com.elredex.core.model.SourceConfig
import com.elredex.core.network.update.AvailableRelease
import com.elredex.core.player.multiview.MultiViewSlot
import com.elredex.core.player.recording.Recording
import com.elredex.feature.home.HomeSheet
import com.elredex.feature.livetv.epg.EpgGridState
import com.elredex.feature.livetv.epg.EpgViewModel
import com.elredex.feature.livetv.epg.EpgViewport
import com.elredex.feature.settings.DeviceDiagnosticsCollector
import com.elredex.feature.settings.ProfileAction
import com.elredex.feature.settings.SettingsViewModel
import com.elredex.feature.settings.update.UpdateStatus
import com.elredex.feature.settings.update.UpdateViewModel
import com.google.android.gms.internal.cast.zzei
import java.util.concurrent.atomic.AtomicInteger
import kotlin.Pair
import kotlin.Triple
import kotlin.jvm.internal.Ref
import kotlin.math.MathKt
import kotlin.ranges.IntRange
import kotlinx.coroutines.DelayKt
import kotlinx.coroutines.CoroutineScope
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import okhttp3.internal.http.StatusLine
import retrofit2.Retrofit

/**
 * Merged lambda bodies; [classId] selects the body that [invoke] runs on the captured values.
 */
class GapComposerExternalLambda1(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val classId: Byte,
) : Function0<Any?> {
    // The second Function0 is not captured.
    constructor(
        set: Set<*>,
        function: Function0<*>,
        unusedFunction: Function0<*>,
        function1: Function1<*, *>,
    ) : this(set, function, function1, 6.toByte())

    // The fourth value is not captured.
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        unused: Any?,
        classId: Byte,
    ) : this(first, second, third, classId)

    /**
     * Returns Unit for the bodies that only cause side effects. The other bodies return the value
     * they build: an item provider, a rectangle or null, Boolean TRUE, a sheet state, a stack
     * trace, a triple, or a cleaned certificate chain. Tags that have no branch of their own,
     * including 15 and 16, run the certificate-cleaning body at the end.
     */
    override fun invoke(): Any? {
        return when (classId.toInt()) {
            // Runs the composer's movable-content lambda against a different change list and slot
            // reader. Afterwards it puts every piece of composer state it touched back to its
            // prior value.
            0 -> {
                val insertTable = first as GapComposer

                val changeList = second as ChangeList

                val reader = third as SlotReader

                val composerChangeListWriter = insertTable.changeListWriter

                // Holds the writer's current change list, not a position. The outer finally
                // restores it after the nested run.
                val index = composerChangeListWriter.changeList

                composerChangeListWriter.changeList = changeList

                val previousReader = insertTable.reader

                val nodeCountOverrides = insertTable.nodeCountOverrides

                val providerUpdates = insertTable.providerUpdates

                // Both fields are cleared before the nested call so that it starts without the
                // caller's node count overrides and provider updates. The values saved just above
                // are written back in the outer finally.
                insertTable.nodeCountOverrides = null

                insertTable.providerUpdates = null

                // The nested try blocks make sure the reader, overrides, updates and change list
                // are all restored even if the lambda throws. The implicit root flag is restored
                // first, in the inner finally.
                try {
                    insertTable.reader = reader

                    val it = composerChangeListWriter

                    val onEachInvalidation = it.implicitRootStart

                    try {
                        // The flag is off only for the nested invocation. The value saved in
                        // onEachInvalidation is put back even on failure.
                        it.implicitRootStart = false

                        insertTable.invokeMovableContentLambda(null, null)

                    } finally {
                        it.implicitRootStart = onEachInvalidation
                    }
                } finally {
                    insertTable.reader = previousReader

                    insertTable.nodeCountOverrides = nodeCountOverrides

                    insertTable.providerUpdates = providerUpdates

                    composerChangeListWriter.changeList = index
                }

                Unit
            }

            // Resumes pending bring-into-view requests whose bounds are already fully visible, and
            // updates focus tracking. It then stores a freshly computed scroll delta in the
            // animation state.
            1 -> {
                val insertTable = first as ContentInViewNode

                val start = second as UpdatableAnimationState

                val end = third as BringIntoViewSpec

                val bringIntoViewRequests = insertTable.bringIntoViewRequests

                // Each pass looks at the last queued request and either resumes and removes it, or
                // stops the loop. This handles the requests from last to first.
                while (true) {
                    val elements = bringIntoViewRequests.beyondBoundsItems

                    var size = elements.size

                    // The loop ends once every queued request has been resumed.
                    if (size == 0) {
                        break
                    }

                    if (size == 0) {
                        `AutoCloser$$ExternalSyntheticLambda0`.`m$2`("MutableVector is empty.")
                        return null
                    }

                    // This is the index of the request at the end of the vector.
                    size--

                    val invoke = (elements.content[size] as ContentInViewNode.Request).currentBounds.invoke() as Rect?

                    // Requests without bounds are resumed; stop at the first one that is not fully visible.
                    if (invoke != null && !ContentInViewNode.`isMaxVisible__EQwtKw$default`(
                            insertTable,
                            invoke,
                            0L,
                            0L,
                            3
                        )
                    ) {
                        // A request whose bounds exist and are not fully visible stops the walk.
                        // It and every request before it stay queued.
                        break
                    }

                    // The vector is read again. Removing its last element takes out the request
                    // that was just checked, whose continuation is then resumed with Unit.
                    val elements2 = bringIntoViewRequests.beyondBoundsItems

                    (elements2
                        .removeAt(elements2.size - 1) as ContentInViewNode.Request)
                        .continuation.resumeWith(Unit)
                }

                // Focus tracking stops only when the focused rectangle exists and is fully
                // visible. A null rectangle leaves tracking on.
                if (insertTable.trackingFocusedChild) {
                    val invoke2 = insertTable.getFocusedRect.invoke() as Rect?

                    if (invoke2 != null && ContentInViewNode.`isMaxVisible__EQwtKw$default`(
                            insertTable,
                            invoke2,
                            0L,
                            0L,
                            3
                        )
                    ) {
                        insertTable.trackingFocusedChild = false
                    }
                }

                // The delta is computed after the queue has been trimmed and the tracking flag
                // updated, so it sees their new state.
                start.value = insertTable.calculateScrollDelta_I_oMVgE(
                    end,
                    0L,
                )

                Unit
            }

            // Builds a lazy list item provider from the interval content the derived state holds
            // right now. The current content is read once, so the provider and the wrapped range
            // refer to the same snapshot value.
            2 -> {
                val insertTable = first as DerivedSnapshotState

                val start = second as LazyListState

                val end = third as LazyItemScopeImpl

                val content = insertTable.value as LazyListIntervalContent

                // Wraps the nearest index range from the list's scroll position together with the
                // content. The wrapper becomes the provider's fourth argument.
                StatusLine(
                    start.scrollPosition.nearestRangeState.value as IntRange,
                    content,
                ).let {
                    LazyListItemProviderImpl(
                        start,
                        content,
                        end,
                        it,
                    )
                }
            }

            3 -> {
                val insertTable = first as BringIntoViewResponderNode

                // Works out the requested rectangle in the node's terms. A null result means there
                // is nothing to bring into view, and the branch returns null.
                val end = BringIntoViewResponderNode.`bringIntoView$localRect`(
                    insertTable,
                    second as androidx.compose.ui.node.NodeCoordinator,
                    third as `ComponentRegistry$Builder$$ExternalSyntheticLambda0`,
                )

                if (end != null) {
                    val impl = insertTable.responder
                    // A viewport size equal to -1L goes with the error about parents not yet being
                    // placed. In that case an illegal state exception is thrown before any offset
                    // is computed.
                    if (androidx.compose.ui.unit.IntSize.equals_impl0(
                            impl.viewportSize,
                            -1L,
                        )
                    ) {
                        androidx.compose.foundation.internal.throwIllegalStateException(
                            "Expected BringIntoViewRequester to not be used before parents" +
                                " are placed.",
                        )
                    }
                    // Returns the rectangle translated by the relocation offset for the current
                    // viewport size, where an unknown size counts as zero. The offset goes through
                    // an xor with a fixed constant before it is applied.
                    end
                        .translate_k_4lQ0M(
                            impl.relocationOffset_fbGrOKE(
                                end, impl
                                    .`getViewportSizeOrZero_YbymL2g$androidx_compose_foundation_foundation`(),
                                0L
                            ) xor -0x7fffffff80000000L,
                        )
                } else {
                    null
                }
            }

            4 -> {
                // Swaps in new show and hide motion specs on the sheet state. Nothing is animated
                // by this body itself.
                val insertTable = first as SheetState

                val start = second as FiniteAnimationSpec<*>

                val end = third as FiniteAnimationSpec<*>

                insertTable.showMotionSpec = start

                insertTable.hideMotionSpec = end

                Unit
            }

            5 -> {
                val insertTable = first as SheetState

                val start = second as kotlinx.coroutines.CoroutineScope

                val end = third as SheetState

                // Asks the first sheet's confirmValueChange callback whether expanding is allowed.
                // Only when it approves is a coroutine launched in the scope for the second sheet
                // state, and that coroutine is not awaited.
                val andFlip = insertTable.confirmValueChange.invoke(SheetValue.Expanded) as Boolean

                if (andFlip) {
                    DelayKt.`launch$default`(
                        start,
                        null,
                        null,
                        `BottomSheetKt$BottomSheetImpl$6$1$1$1$1`(
                            end,
                            null,
                            4.toByte(),
                        ),
                        3,
                    )
                }
                // TRUE is returned whether or not the expansion was confirmed.
                java.lang.Boolean.TRUE
            }

            6 -> {
                val insertTable = first as Set<*>

                val start = second as Function0<Any?>

                val end = third as Function1<Any?, Any?>

                // Creates a sheet state that starts Hidden, from the captured set and the two
                // functions. This is the tag the set-and-functions constructor selects.
                SheetState(
                    insertTable,
                    start,
                    SheetValue.Hidden,
                    end,
                )
            }

            7 -> {
                val insertTable = first as TooltipStateImpl

                val start = second as kotlinx.coroutines.CoroutineScope

                val end = third as MutableState<Any?>

                // Only a visible tooltip gets a coroutine launched in the scope and the captured
                // state set to false. A hidden tooltip leaves both untouched.
                if (insertTable.isVisible()) {
                    DelayKt.`launch$default`(
                        start,
                        null,
                        null,
                        `DiskLruCache$launchCleanup$1`(
                            3.toByte(),
                            insertTable,
                            null,
                        ),
                        3,
                    )

                    end.value = false
                }

                Unit
            }

            // Builds a composition stack trace for an error raised while the slot writer was
            // applying operations. The trace joins the writer's own frames with those from the
            // error context.
            8 -> {
                val anchor = first as GapAnchor?

                val writer = second as SlotWriter

                val context = third as OperationErrorContext

                // When an anchor is given, the writer moves forward by the distance from its
                // current group to the anchor. For example, anchor index 12 with current group 9
                // advances by 3, so the trace starts at the anchored group.
                if (anchor != null) {
                    writer.advanceBy(writer.anchorIndex(anchor) - writer.currentGroup)
                }

                val trace = NavUtils.buildTrace(writer, null, writer.currentGroup, null)

                // Group offset of the innermost writer frame, or null when the writer trace is
                // empty.
                val groupOffset = (trace.lastOrNull() as ComposeStackTraceFrame?)?.groupOffset

                var contextTrace = context.buildStackTrace(groupOffset)

                // Carry the writer's group offset over to the first frame of the context trace.
                if (groupOffset != null && contextTrace.isNotEmpty()) {
                    val head = contextTrace.first() as ComposeStackTraceFrame

                    val rest = contextTrace.drop(1)

                    contextTrace = listOf(
                        ComposeStackTraceFrame(head.groupKey, head.sourceInfo, groupOffset),
                    ) + rest
                }

                // Writer frames come first, then the context frames. The source-information flag
                // is taken from the error context.
                ComposeStackTrace(
                    trace + contextTrace,
                    context.getSourceInformationEnabled(),
                )
            }

            // Cancels the awaiter, then conditionally decrements a shared atomic counter using a
            // compare-and-set retry loop.
            9 -> {
                val awaiter = first as AwaiterQueue.Awaiter

                val retrofit = second as Retrofit

                val ref = third as Ref.IntRef

                awaiter.cancel()

                // The value stored in the retrofit's baseUrl is used as the atomic counter here.
                val counter: AtomicInteger = retrofit.baseUrl as AtomicInt

                val element = ref.element

                // Decrement only while bits 27..30 still hold the captured value.
                var current: Int
                // Retries until the write succeeds, so a concurrent change is never lost. For
                // example, with element 2 and counter 0x10000005, shifting right by 27 and masking
                // gives 2, so the counter becomes 0x10000004. With element 3 the same value is
                // written back and the loop exits without changing anything.
                do {
                    current = counter.get()
                } while (!counter.compareAndSet(
                        current,
                        if ((current ushr 27 and 0xf) == element) current - 1 else current,
                    )
                )

                Unit
            }

            10 -> {
                val function = first as Function2<Any?, Any?, Any?>

                val ref = second as Ref.ObjectRef<*>

                val ruler = third as VerticalRuler

                // Creates the placeable's map of ruler scopes on first use, and creates one
                // resettable scope per ruler on first request. Later calls for the same ruler
                // reuse that same scope object.
                val placeable = ref.element as LookaheadCapablePlaceable

                var map = placeable._rulerScopes

                if (map == null) {
                    map = MutableScatterMap()
                    placeable._rulerScopes = map
                }

                var rulerScope = map[ruler]

                if (rulerScope == null) {
                    rulerScope = LookaheadCapablePlaceable.ResettableRulerScope(placeable, ruler)
                    map[ruler] = rulerScope
                }

                val scope = rulerScope as LookaheadCapablePlaceable.ResettableRulerScope

                // Reset before each run so that the flag records only coordinate reads made during
                // this call of the function.
                scope.coordinatesAccessed = false

                function.invoke(scope, ruler)

                Unit
            }

            11 -> {
                // Runs a graphics-layer block on the shared layer scope. When the shape, clip or
                // outline bounds changed, it refreshes the coordinator's cached copies of them.
                val insertTable = first as Function1<ReusableGraphicsLayerScope, Unit>

                val start = second as androidx.compose.ui.node.NodeCoordinator

                val end = third as Ref.BooleanRef

                val reusableGraphicsLayerScope = NodeCoordinator.graphicsLayerScope

                insertTable.invoke(reusableGraphicsLayerScope)

                // Both comparisons run before the caches are touched, so they set the values the
                // block just wrote against the values last stored.
                val areEqual = start.lastShape == reusableGraphicsLayerScope.shape

                val bool2 = start.lastClip != reusableGraphicsLayerScope.clip

                val outline = reusableGraphicsLayerScope.shape.createOutline_Pq9zytI(
                    reusableGraphicsLayerScope.size,
                    reusableGraphicsLayerScope.layoutDirection,
                    reusableGraphicsLayerScope.graphicsDensity,
                )

                reusableGraphicsLayerScope.outline = outline

                // A null outline has null bounds, so it counts as unequal to any stored bounds
                // rectangle.
                val boundsEqual = start.graphicsOutlineBoundsCache == outline?.getBounds()

                // The captured reference reports to the caller whether the outline bounds differ
                // from the cache.
                end.element = !boundsEqual

                if (!areEqual || bool2 || !boundsEqual) {
                    start.lastShape = reusableGraphicsLayerScope.shape
                    start.lastClip = reusableGraphicsLayerScope.clip

                    start.graphicsOutlineBoundsCache = reusableGraphicsLayerScope.outline
                        ?.getBounds() ?: androidx.compose.ui.geometry.Rect.Zero

                    // Stores the outline bounds snapped through roundToIntRect and turned back
                    // into float coordinates, or Rect.Zero when there is no outline.
                    reusableGraphicsLayerScope.outline?.getBounds()?.let {
                        MathKt.roundToIntRect(it).let { rounded ->
                            androidx.compose.ui.geometry.Rect(
                                rounded.left.toFloat(),
                                rounded.top.toFloat(),
                                rounded.right.toFloat(),
                                rounded.bottom.toFloat(),
                            )
                        }
                    }.apply {
                        start.lastOutlineBounds = this ?: androidx.compose.ui.geometry.Rect.Zero
                    }

                    // Semantics are invalidated only after the block has already run once before.
                    // That happens when the clip changed, or when the shape changed while clipping
                    // is on.
                    if (start.wasLayerBlockInvoked && (bool2 || start.lastClip && !areEqual)) {
                        start.layoutNode.`invalidateSemantics$androidx_compose_ui_ui`()
                    }
                }

                // Set on every run, so the first run never triggers a semantics invalidation, and
                // later runs can.
                start.wasLayerBlockInvoked = true

                Unit
            }

            12 -> {
                val insertTable = first as AbstractComposeView

                val start = second as `AndroidGraphicsContext$2`

                val end = third as `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`

                // Detaches both listeners from the view: the attach-state listener and the entry
                // in the pooling container listener holder.
                insertTable.removeOnAttachStateChangeListener(start)

                IntSizeKt.getPoolingContainerListenerHolder(insertTable).listeners.remove(
                    end,
                )

                Unit
            }

            13 -> {
                val insertTable = first as Ref.BooleanRef

                val start = second as ConnectivityManager

                val end = third as zzei

                // The network callback is unregistered, with a debug log line, only when the
                // captured flag is true. Otherwise nothing happens.
                if (insertTable.element) {
                    Logger.LogcatLogger.get().debug(
                        WorkConstraintsTrackerKt.TAG,
                        "NetworkRequestConstraintController unregister callback",
                    )
                    start.unregisterNetworkCallback(end)
                }

                Unit
            }

            14 -> {
                val recording = first as Function1<List<String>, Unit>

                val value = second as List<String>

                val removeAt = third as String

                // Passes on a new list with the first occurrence of the string removed. If the
                // string is absent, the list passed on has the same items.
                recording.invoke(
                    value.minus(
                        removeAt,
                    ),
                )

                Unit
            }

            17 -> {
                val channel = first as Function1<String, Unit>

                val keepAlive = second as Channel

                val divElement = third as MutableState<Any?>

                // Reports the channel's id to the callback, then clears the captured state to
                // null.
                channel.invoke(keepAlive.getId())

                divElement.value = null

                Unit
            }

            18 -> {
                val insertTable = first as EpgViewModel

                val start = second as Channel

                val end = third as EpgProgram

                val scope = insertTable.viewModelScope

                // Starts work for the channel and program in the view model's scope. The call
                // returns at once, without waiting for the launched job.
                DelayKt.`launch$default`(
                    scope,
                    null,
                    null,
                    `RealImageLoader$execute$2`(
                        insertTable,
                        start,
                        end,
                        null,
                        23.toByte(),
                    ),
                    3,
                )

                Unit
            }

            19 -> {
                val keepAlive = first as Function2<Category, String, Unit>

                val divElement = second as Category

                val dnsName = third as MutableState<Any?>

                // Passes the category together with its own name to the callback, then clears the
                // captured state to null.
                keepAlive.invoke(divElement, divElement.getName())

                dnsName.value = null

                Unit
            }

            20 -> {
                val insertTable = first as LazyListState

                val start = second as EpgViewport

                val end = third as EpgGridState

                // Produces the first and last visible item indices, with 0 for either when nothing
                // is visible, and the time window for the chunk containing the clamped horizontal
                // scroll. For example, a clamped scroll of 900 px at 2 px per minute gives 900 /
                // 60 = 15, so chunk 15. Fractions are truncated by toInt.
                val visibleItemsInfo = insertTable.getLayoutInfo().visibleItemsInfo

                Triple(
                    (visibleItemsInfo.firstOrNull() as LazyListMeasuredItem?)?.index ?: 0,
                    (visibleItemsInfo.lastOrNull() as LazyListMeasuredItem?)?.index ?: 0,
                    start
                        .windowForChunk(
                            (start.clampScroll(end.scrollX).toFloat() / (30 * start.pxPerMinute)).toInt(),
                        ),
                )
            }

            21 -> {
                val multiView = first as MultiViewSlot?

                val zeroIndexPair = second as Function0<Unit>

                val clazz = third as Function0<Unit>

                // Runs the first callback when a slot is present and the second when it is null.
                // Exactly one of them runs.
                if (multiView != null) {
                    zeroIndexPair.invoke()
                } else {
                    clazz.invoke()
                }

                Unit
            }

            22 -> {
                val recording = first as Function0<Unit>

                val value = second as SoftwareKeyboardController?

                val path = third as FocusOwner

                // Runs the callback first, then hides the keyboard if a controller exists, then
                // clears focus. The focus owner must be a FocusOwnerImpl, or the cast fails.
                recording.invoke()

                value?.hide()

                (path as FocusOwnerImpl).clearFocus_I7lrPNg(
                    8,
                    false,
                    true,
                )

                Unit
            }

            23 -> {
                val recording = first as List<*>?

                val value = second as android.content.Context

                val path = third as String

                // A null section list produces no report and no intent.
                if (recording != null) {
                    // Reference to the collector's sanitize method. It is applied to the header,
                    // every title, key, value and item before any of them enter the report.
                    val cls3 = `InvalidationTracker$implementation$1`(
                        1,
                        DeviceDiagnosticsCollector,
                        DeviceDiagnosticsCollector::class.java,
                        "sanitize",
                        "sanitize(Ljava/lang/String;)Ljava/lang/String;",
                        0,
                        29.toByte(),
                    )

                    // The report starts with a sanitized header line, and each section follows
                    // after a blank line under a title framed by equals signs.
                    val sb = StringBuilder(
                        cls3.invoke("ElreDex device diagnostics") as String,
                    ).append('\n')

                    for (element in recording) {
                        val section = element as DiagnosticsSection

                        sb.append('\n').append(
                            "== ${cls3.invoke(
                                element.title
                            )} ==",
                        ).append('\n')

                        for (entry in section.entries) {
                            val pair = entry as Pair<String, String>

                            val first = pair.first

                            val second = pair.second

                            // Newlines inside sanitized values are replaced with spaces, so each
                            // key and value pair stays on one line. For example, a value of "a\nb"
                            // is written as "a b".
                            sb.append("${cls3.invoke(first)}: ${(cls3.invoke(second) as String).replace('\n', ' ')}").append(
                                '\n'
                            )
                        }

                        val iterator = section.items.iterator()

                        while (iterator.hasNext()) {
                            val next = iterator.next()

                            val str = next as String

                            // Free-form items become dash-prefixed lines, flattened to a single
                            // line the same way as the values.
                            sb.append("- ${(cls3.invoke(str) as String).replace('\n', ' ')}").append('\n')
                        }
                    }

                    val text = sb.toString()

                    // Sent as a SEND intent of plain text carrying the whole report as its text
                    // extra.
                    val intent = android.content.Intent(
                        "android.intent.action.SEND",
                    ).apply {
                        type = "text/plain"

                        putExtra(
                            "android.intent.extra.TEXT",
                            text
                        )
                    }

                    try {
                        // Opened through a chooser titled with the captured string, with an added
                        // intent flag.
                        value.startActivity(
                            android.content.Intent.createChooser(
                                intent,
                                path,
                            ).addFlags(268435456),
                        )
                    } catch (e: Throwable) {
                        // Sharing failures are ignored.
                    }
                }

                Unit
            }

            24 -> {
                val insertTable = first as SettingsViewModel

                val start = second as Profile

                val selection = third as MutableState<Any?>

                // Wraps the profile's id in a delete action, which a coroutine in the view model's
                // scope then handles.
                val delete = ProfileAction.Delete(
                    start.getId()
                )

                val scope = insertTable.viewModelScope

                DelayKt.`launch$default`(
                    scope,
                    null,
                    null,
                    `AsyncImagePainter$launchJob$1`(
                        delete,
                        insertTable,
                        null,
                        null,
                        17.toByte(),
                    ),
                    3,
                )

                // The selection is cleared right away, without waiting for the launched deletion.
                selection.value = null

                Unit
            }

            25 -> {
                val insertTable = first as SettingsViewModel

                val start = second as SourceConfig

                val end = third as MutableState<Any?>

                val scope2 = insertTable.viewModelScope

                // Starts work for the source configuration in the view model's scope. The captured
                // state is cleared immediately after, without waiting for it.
                DelayKt.`launch$default`(
                    scope2,
                    null,
                    null,
                    `SimpleActor$offer$2`(
                        16.toByte(),
                        insertTable,
                        start,
                        null,
                    ),
                    3,
                )

                end.value = null

                Unit
            }

            26 -> {
                val recording = first as AvailableRelease

                val value = second as UpdateViewModel

                val path = third as MutableState<Any?>

                // Records the offered version in the state. The updater's status then goes back to
                // Idle only from Available, Error or NeedsInstallPermission, and any other status
                // is left as it is.
                path.value = recording.version

                val mutableStateFlow = value.updater._status

                val value2 = mutableStateFlow.value as UpdateStatus

                if (value2 is UpdateStatus.Available ||
                    value2 is UpdateStatus.Error ||
                    value2 is UpdateStatus.NeedsInstallPermission
                ) {
                    mutableStateFlow.value = UpdateStatus.Idle
                }

                Unit
            }

            else -> {
                // Runs the pinner's chain cleaner on the handshake's peer certificates for the
                // address host, and returns the cleaned list. A null cleaner throws a
                // NullPointerException.
                val insertTable = first as CertificatePinner

                val start = second as okhttp3.Handshake

                val end = third as Address

                insertTable.certificateChainCleaner!!.clean(
                    end.url.host,
                    start.peerCertificates,
                )
            }
        }
    }
}
