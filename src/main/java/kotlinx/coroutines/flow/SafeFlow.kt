/*
 * Implements a cold flow whose collect chooses its behaviour from a byte tag fixed at
 * construction. The builder case runs the stored block against a SafeCollector, and several cases
 * collect an upstream flow kept in block through a wrapping collector. Other cases emit array
 * elements or one value directly, one stops its upstream with an AbortFlowException that it owns,
 * and the default case starts a FlowCoroutine undispatched. block must have the type its tag
 * expects, or collect fails with a ClassCastException. Per-call state, such as Ref holders and the
 * abort marker, is created inside each collect call.
 */
package kotlinx.coroutines.flow

import androidx.paging.`CachedPagingDataKt$cachedIn$$inlined$map$1$2`
import androidx.paging.`FlowExtKt$simpleScan$1$1`
import com.elredex.core.data.profile.`ProfileRepository$special$$inlined$map$1`
import com.elredex.feature.search.`SearchViewModel$special$$inlined$map$1$2`
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jdk7.startUndispatched
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.`ChannelFlow$collect$2`
import kotlinx.coroutines.flow.internal.FlowCoroutine
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.internal.SubscriptionCountStateFlow

/**
 * Cold flow whose collection behaviour is selected by [classId];
 * [block] holds the source flow, payload or builder block for that variant.
 */
public class SafeFlow(
    @JvmField public val block: Any?,
    @JvmField public val classId: Byte
) : Flow<Any?> {

    /**
     * Any tag not listed below, including negative bytes or values above 10, falls through to the
     * else branch.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (classId.toInt()) {
            // flow { ... } builder: run the block against a context-checking collector
            0 -> {
                // The collector's context is captured here so that each emission can be checked
                // against the context that started collection.
                val safeCollector = SafeCollector(collector, currentCoroutineContext())
                try {
                    (block as suspend FlowCollector<Any?>.() -> Unit)(safeCollector)
                } finally {
                    // Runs in finally so release happens even when the block throws or is
                    // cancelled.
                    safeCollector.releaseIntercepted()
                }
            }
            // In cases 1 to 6 the cast throws a ClassCastException when block does not match the
            // tag.
            1 -> (block as `FlowKt__LimitKt$dropWhile$$inlined$unsafeFlow$1`)
                .collect(`CachedPagingDataKt$cachedIn$$inlined$map$1$2`(collector, 2))
            2 -> (block as SafeFlow)
                .collect(`CachedPagingDataKt$cachedIn$$inlined$map$1$2`(collector, 0))
            3 -> (block as `ProfileRepository$special$$inlined$map$1`)
                .collect(`SearchViewModel$special$$inlined$map$1$2`(collector, 8))
            4 -> (block as `FlowKt__ErrorsKt$catch$$inlined$unsafeFlow$1`)
                .collect(`SearchViewModel$special$$inlined$map$1$2`(collector, 9))
            5 -> (block as `ProfileRepository$special$$inlined$map$1`)
                .collect(`SearchViewModel$special$$inlined$map$1$2`(collector, 10))
            6 -> (block as `FlowKt__LimitKt$dropWhile$$inlined$unsafeFlow$1`)
                .collect(`SearchViewModel$special$$inlined$map$1$2`(collector, 11))
            // flowOf(vararg): emit every element in order
            7 -> {
                // An empty array completes without emitting anything.
                val elements = block as Array<Any?>
                for (element in elements) {
                    collector.emit(element)
                }
            }
            // flowOf(value): emit the single value
            8 -> collector.emit(block)
            // take: stop the upstream once enough values were emitted
            9 -> {
                // A fresh identity is made for each collect call, so nested take collections can
                // tell their own aborts apart.
                val ownershipMarker = Any()
                // The counter starts at 0 and is shared with the wrapping collector.
                val consumed = Ref.IntRef()
                try {
                    (block as `FlowKt__LimitKt$drop$$inlined$unsafeFlow$1`)
                        .collect(`FlowExtKt$simpleScan$1$1`(consumed, collector, ownershipMarker, 5))
                } catch (e: AbortFlowException) {
                    // only swallow the abort raised by this collection
                    if (e.owner !== ownershipMarker) {
                        // An abort owned by an outer collection is rethrown, so that outer
                        // collection still stops.
                        throw e
                    }
                }
            }
            // SharingStarted.Lazily command flow; the shared flow never completes
            10 -> {
                // The flag starts false and is shared with the wrapping collector.
                val started = Ref.BooleanRef()
                (block as SubscriptionCountStateFlow)
                    .collect(`StartedLazily$command$1$1`(started, collector, 0))
            }
            // debounce: collect inside a child flow coroutine
            else -> {
                val channelCollect = `ChannelFlow$collect$2`(
                    block as `FlowKt__DelayKt$debounceInternal$1`,
                    collector,
                    null
                )
                // If the child finishes without suspending, Unit is returned at once; otherwise
                // uCont is resumed when the FlowCoroutine completes.
                suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
                    val coroutine = FlowCoroutine<Unit>(uCont, uCont.context)
                    // channelCollect runs at once on the current thread until its first
                    // suspension.
                    val result = startUndispatched(coroutine, true, coroutine, channelCollect)
                    if (result === COROUTINE_SUSPENDED) result else Unit
                }
            }
        }
    }
}
