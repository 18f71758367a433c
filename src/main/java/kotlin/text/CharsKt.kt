/*
 * Groups unrelated top-level helpers. insertIntoQueue turns each okio AsyncTimeout into an
 * absolute timeoutAt and sifts it into the shared 1-based min-heap AsyncTimeout.queue.
 * awaitTimeout then waits on AsyncTimeout.condition until the heap's root expires, or until the
 * queue has stayed empty for the idle interval. Because they use Condition.await and signal,
 * callers must hold the lock that owns that condition. The other functions stand alone: long
 * arithmetic (rounding division, binary gcd, saturating multiply), char and null-aware
 * comparisons, a content-type parser that builds MediaType, a stream label, and a once-created
 * SharedPreferences cache.
 */
@file:JvmName("CharsKt")

package kotlin.text

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import androidx.compose.animation.core.`Transition$$ExternalSyntheticLambda3`
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.adaptive.DpHeightSizeClasses
import androidx.compose.material3.adaptive.DpWidthSizeClasses
import androidx.compose.material3.adaptive.HingeInfo
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.LazyWindowInfo
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSizeKt
import androidx.core.app.NavUtils
import androidx.core.graphics.`Insets$$ExternalSyntheticOutline0`
import androidx.glance.text.TextKt
import androidx.lifecycle.ViewModelKt
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.ViewModelKt__ViewModelKt
import androidx.navigation.NavBackStackEntry
import androidx.navigation.`NavController$$ExternalSyntheticLambda1`
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHostKt
import androidx.navigation.internal.NavControllerImpl
import androidx.room.support.`AutoCloser$$ExternalSyntheticLambda0`
import androidx.window.core.ExtensionsUtil
import androidx.window.core.Version
import androidx.window.core.layout.WindowSizeClass
import androidx.window.layout.`FoldingFeature$State`
import androidx.window.layout.HardwareFoldingFeature
import androidx.window.layout.`WindowInfoTracker$Companion`
import androidx.window.layout.WindowMetricsCalculatorCompat
import androidx.window.layout.adapter.WindowBackend
import androidx.window.layout.adapter.sidecar.SidecarCompat
import androidx.window.layout.adapter.sidecar.`SidecarCompat$Companion`
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend
import androidx.work.OperationKt
import androidx.work.SystemClock
import coil3.`RealImageLoader$execute$2`
import com.elredex.core.datastore.`SecureStorage$special$$inlined$map$1`
import com.elredex.core.designsystem.theme.C0reMotion
import com.elredex.core.designsystem.theme.C0reThemeKt
import com.elredex.feature.settings.update.UpdateUiKt
import com.elredex.feature.vod.InitialFocusKt
import com.elredex.mobile.navigation.`C0reAppKt$$ExternalSyntheticLambda0`
import com.elredex.mobile.navigation.`C0reAppKt$$ExternalSyntheticLambda2`
import com.elredex.mobile.navigation.`C0reAppKt$$ExternalSyntheticLambda5`
import com.elredex.mobile.navigation.`C0reAppKt$$ExternalSyntheticLambda6`
import com.elredex.mobile.navigation.`C0reAppKt$C0reApp$1$6$1`
import com.elredex.mobile.navigation.HomeRoute
import com.elredex.mobile.navigation.NavLayout
import com.elredex.mobile.navigation.ShellViewModel
import com.elredex.mobile.navigation.TopLevelDestination
import com.elredex.mobile.onboarding.OnboardingScreenKt
import com.elredex.mobile.onboarding.OnboardingState
import com.elredex.mobile.onboarding.OnboardingViewModel
import com.google.android.gms.flags.impl.zze
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import dev.chrisbanes.haze.`HazeEffectNode$$ExternalSyntheticLambda5`
import dev.chrisbanes.haze.`HazeEffectNode$$ExternalSyntheticLambda8`
import java.math.BigInteger
import java.math.RoundingMode
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.`UIntArray$Iterator`
import kotlin.collections.ArraysKt
import kotlin.collections.EmptyList
import kotlin.comparisons.`ComparisonsKt__ComparisonsKt$$ExternalSyntheticLambda0`
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Reflection
import kotlin.uuid.UuidKt
import kotlinx.coroutines.`Job$Key`
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.CallbackFlowBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.ReadonlySharedFlow
import kotlinx.coroutines.flow.internal.FusibleFlow
import kotlinx.coroutines.internal.MainDispatcherLoader
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.NullableSerializer
import okhttp3.MediaType
import okhttp3.internal.`_UtilJvmKt$$ExternalSyntheticLambda1`
import okio.AsyncTimeout
import okio.`AsyncTimeout$Watchdog`

/**
 * Set once by zza(context) and reused afterwards; it is read and written inside that function's
 * lock on the SharedPreferences class.
 */
@JvmField
var zza: SharedPreferences? = null

/**
 * Returns one of three things: the expired root after removing it and setting its state to 2; null
 * when the caller should loop and check again; or idleSentinel when the queue stayed empty for the
 * whole idle interval.
 */
@Suppress("UNCHECKED_CAST")
@Throws(InterruptedException::class)
fun awaitTimeout(): AsyncTimeout? {
    val queue = AsyncTimeout.queue
    // Index 1 is the heap root, the node with the earliest timeoutAt; insertIntoQueue fills the
    // heap from index 1 upward.
    val first = (queue.array as Array<AsyncTimeout?>)[1]
    if (first == null) {
        val nanoTime = System.nanoTime()
        AsyncTimeout.condition.await(AsyncTimeout.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
        // The wait can end early through a signal from insertIntoQueue, so the sentinel is
        // returned only if the queue is still empty and the full idle interval has really passed.
        if ((queue.array as Array<AsyncTimeout?>)[1] == null &&
            System.nanoTime() - nanoTime >= AsyncTimeout.IDLE_TIMEOUT_NANOS
        ) {
            return AsyncTimeout.idleSentinel
        }
        return null
    }
    val nanoTime = System.nanoTime()
    // Example: timeoutAt 5_000 and now 3_000 give a 2_000 ns wait, then null, so the caller
    // re-reads the root, which a new insert may have replaced.
    val waitNanos = first.timeoutAt - nanoTime
    if (waitNanos > 0L) {
        AsyncTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS)
        return null
    }
    // Reached only when the root's deadline is now or past (waitNanos ≤ 0).
    queue.remove(first)
    first.state = 2
    return first
}

/**
 * Accepts 2..36 inclusive; radix 1 or 37 throws IllegalArgumentException, and its message names
 * the radix and the valid range.
 */
fun checkRadix(radix: Int) {
    if (2 > radix || radix >= 37) {
        throw IllegalArgumentException(
            `Insets$$ExternalSyntheticOutline0`.m("radix ", " was not in valid range ", radix)
                .append(IntRange(2, 36, 1)).toString()
        )
    }
}

/**
 * With no selectors, the "Failed requirement." message goes to the helper and null is returned.
 */
fun compareBy(vararg selectors: Function1<*, *>): `ComparisonsKt__ComparisonsKt$$ExternalSyntheticLambda0`? {
    if (selectors.size > 0) {
        return `ComparisonsKt__ComparisonsKt$$ExternalSyntheticLambda0`(selectors, 0.toByte())
    }
    `_UtilJvmKt$$ExternalSyntheticLambda1`.m("Failed requirement.")
    return null
}

/**
 * Null sorts before any non-null value: (null, x) gives -1, (x, null) gives 1 and two nulls give
 * 0; otherwise a.compareTo(b) decides.
 */
fun <T : Comparable<T>?> compareValues(a: T?, b: T?): Int {
    if (a != null) {
        if (b == null) {
            return 1
        }
        val raw = a
        val result = raw.compareTo(b)
        return result
    }
    val result = if (b == null) {
        0
    } else {
        -1
    }
    return result
}

/**
 * Starts from truncating long division and then, if the mode asks for it, moves the quotient one
 * step away from zero in the direction of signum. Example: p = -7, q = 2 gives div -3, rem -1 and
 * signum -1; FLOOR then yields -4, while DOWN keeps -3. A zero q throws ArithmeticException at the
 * division.
 */
fun divide(
    p: Long,
    q: Long,
    mode: RoundingMode
): Long {
    val div = p / q
    val rem = p - q * div
    if (rem == 0L) {
        return div
    }
    // -1 when the operands have different signs, 1 otherwise
    val signum = ((p xor q) shr 63).toInt() or 1
    var increment = false
    when (mode) {
        RoundingMode.UNNECESSARY -> {
            RegexKt.checkRoundingUnnecessary(rem == 0L)
            increment = false
        }

        RoundingMode.DOWN -> {
            increment = false
        }

        RoundingMode.FLOOR -> {
            increment = signum < 0
        }

        RoundingMode.UP -> {
            increment = true
        }

        RoundingMode.CEILING -> {
            increment = signum > 0
        }

        RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
            val absRem = Math.abs(rem)
            val absDenominator = Math.abs(q)
            // The result is |rem| minus the distance to the next multiple of q, so zero means
            // exactly half. Example: p = 5, q = 2 gives div 2, rem 1 and cmp 1 - (2 - 1) = 0, a
            // tie. HALF_UP gives 3, HALF_DOWN gives 2, and HALF_EVEN keeps 2 because div is even.
            val cmpRemToHalfDenominator = absRem - (absDenominator - absRem)
            increment = if (cmpRemToHalfDenominator == 0L) {
                (mode == RoundingMode.HALF_UP) || ((mode == RoundingMode.HALF_EVEN) && ((div and 1L) != 0L))
            } else {
                cmpRemToHalfDenominator > 0
            }
        }

        else -> {
            `AutoCloser$$ExternalSyntheticLambda0`.`m$3`()
            return 0L
        }
    }
    if (increment) {
        return div + signum.toLong()
    }
    return div
}

/**
 * Without ignoreCase, only identical chars match. With it, the upper-case forms are compared first
 * and then the lower-case forms of those, so chars whose upper cases differ but fold to the same
 * lower case still count as equal.
 */
fun equals(a: Char, b: Char, ignoreCase: Boolean): Boolean {
    var ignoreCase = ignoreCase
    if (a == b) {
        return true
    }
    if (!ignoreCase) {
        ignoreCase = false
    } else {
        val upperA = java.lang.Character.toUpperCase(a)
        val upperB = java.lang.Character.toUpperCase(b)
        if ((upperA != upperB) && (java.lang.Character.toLowerCase(upperA) != java.lang.Character.toLowerCase(
                upperB
            ))
        ) {
            ignoreCase = false
        } else {
            ignoreCase = true
        }
    }
    return ignoreCase
}

/**
 * Binary gcd. Both inputs must be non-negative, and a zero operand returns the other one. The
 * shared power of two is removed first and shifted back in at the end. Example: gcd(12, 18) strips
 * 12 to 3 and 18 to 9; one loop pass gives b2 = 3 and a2 = 6 >> 1 = 3; 3 << min(2, 1) returns 6.
 */
fun gcd(a: Long, b: Long): Long {
    RegexKt.checkNonNegative("a", a)
    RegexKt.checkNonNegative("b", b)
    if (a == 0L) {
        return b
    }
    if (b == 0L) {
        return a
    }
    val aTwos = java.lang.Long.numberOfTrailingZeros(a)
    var a2 = a shr aTwos
    val bTwos = java.lang.Long.numberOfTrailingZeros(b)
    var b2 = b shr bTwos
    while (a2 != b2) {
        val delta = (a2 - b2)
        // minDelta is delta when delta is negative and 0 otherwise. So b2 becomes min(a2, b2) and
        // a2 becomes |a2 - b2| without a branch. The difference of two odd values is even, and
        // shifting out its trailing zeros keeps a2 odd for the next pass.
        val minDelta = delta and (delta shr 63)
        b2 = b2 + minDelta
        a2 = (delta - minDelta - minDelta)
        a2 = a2 shr java.lang.Long.numberOfTrailingZeros(a2)
    }
    return a2 shl minOf(aTwos, bTwos)
}

/**
 * Requires "type/subtype" at index 0, lower-cases both with Locale.ROOT, then reads parameters one
 * match at a time from the end of the previous match. Each name and its value are appended to one
 * flat list, in that order.
 */
fun get(contentType: String): MediaType? {
    val typeSubtype = MediaType.TYPE_SUBTYPE.matchAt(contentType, 0)
    if (typeSubtype != null) {
        val type = (typeSubtype.groupValues[1] as String).lowercase(Locale.ROOT)
        val subtype = (typeSubtype.groupValues[2] as String).lowercase(Locale.ROOT)
        val parameterNamesAndValues = ArrayList<String>()
        var last = typeSubtype.range.last
        var parameterStart = 0
        while (true) {
            parameterStart = last + 1
            if (parameterStart >= contentType.length) {
                return MediaType(contentType, type, subtype, parameterNamesAndValues.toTypedArray())
            }
            // If a parameter fails to match at parameterStart, the loop ends and the
            // IllegalArgumentException below is thrown, quoting the unparsed rest of the string.
            val parameter = MediaType.PARAMETER.matchAt(contentType, parameterStart) ?: break
            val groups = parameter.groups
            val name = groups.get(1)?.value
            // A match without a name group only moves past that match and records nothing.
            if (name == null) {
                last = parameter.range.last
                continue
            }
            var value = groups.get(2)?.value
            if (value == null) {
                // When group 2 is absent, the value is taken from group 3 unchanged.
                value = groups.get(3)!!.value
            } else if (value.length > 0 && equals(value[0], '\'', false) &&
                StringsKt.`endsWith$default`(value, '\'') && value.length > 2
            ) {
                // Strip surrounding single quotes
                value = value.substring(1, value.length - 1)
            }
            parameterNamesAndValues.add(name)
            parameterNamesAndValues.add(value)
            last = parameter.range.last
        }
        val message = "Parameter is not formatted correctly: \"" + contentType.substring(parameterStart) +
            "\" for: \"" + contentType + "\""
        throw IllegalArgumentException(message)
    }
    // Reached when no type/subtype match starts at index 0; the message parts go to the helper and
    // null is returned.
    `AutoCloser$$ExternalSyntheticLambda0`.m("No subtype found for: \"", contentType, 34)
    return null
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> getNullable(serializer: KSerializer<T>): KSerializer<T?> {
    // Serializers that are already nullable are returned unchanged
    if (serializer.descriptor.isNullable) {
        return serializer as KSerializer<T?>
    }
    // Otherwise the serializer is wrapped in NullableSerializer, which adds null handling around
    // it.
    return NullableSerializer(serializer)
}

/**
 * On first use, creates idleSentinel and starts a daemon watchdog thread. It then stores
 * node.timeoutAt as an absolute System.nanoTime value and sifts the node into the heap.
 */
@Suppress("UNCHECKED_CAST")
fun insertIntoQueue(node: AsyncTimeout) {
    if (AsyncTimeout.idleSentinel == null) {
        AsyncTimeout.idleSentinel = AsyncTimeout()
        `AsyncTimeout$Watchdog`("Okio Watchdog").apply {
            isDaemon = true
            start()
        }
    }
    val waitStart = System.nanoTime()
    val timeoutNanos = node.timeoutNanos
    val timeout = node.hasDeadline
    if (timeoutNanos != 0L) {
        if (timeout) {
            // When a node has both a timeout and a deadline, the earlier one wins. Example: start
            // 1_000, timeoutNanos 500 and deadline 1_300 give min(500, 300) + 1_000 = 1_300.
            val timeoutTime = node.deadlineNanoTime() - waitStart
            node.timeoutAt = Math.min(timeoutNanos, timeoutTime) + waitStart
        } else {
            node.timeoutAt = waitStart + timeoutNanos
        }
    } else if (timeout) {
        node.timeoutAt = node.deadlineNanoTime()
    } else {
        // A node with neither a timeout nor a deadline is not queued; the helper is called and the
        // function returns.
        `AutoCloser$$ExternalSyntheticLambda0`.`m$3`()
        return
    }
    val queue = AsyncTimeout.queue
    // The new size is also the node's slot, so the array is doubled when it equals the array
    // length. Example: length 8 and new size 8 grow the array to 16 before heapifyUp writes index
    // 8.
    val size = queue.size + 1
    queue.size = size
    val array = queue.array as Array<AsyncTimeout?>
    // Double the heap array when it is full
    if (size == array.size) {
        val grown = arrayOfNulls<AsyncTimeout>(size shl 1)
        ArraysKt.`copyInto$default`(0, 0, 14, array, grown)
        queue.array = grown
    }
    queue.heapifyUp(size, node)
    // Signals only when the new node became the root, because only then can the deadline
    // awaitTimeout is waiting for come earlier.
    if (node.index == 1) {
        AsyncTimeout.condition.signal()
    }
}

/**
 * A char counts as whitespace if either Java test accepts it. This includes space separators such
 * as the no-break space, which isWhitespace alone rejects.
 */
fun isWhitespace(char: Char): Boolean {
    return (java.lang.Character.isWhitespace(char)) || (java.lang.Character.isSpaceChar(char))
}

/**
 * Example: 2160 and 15_000_000 give "2160p (4K) · 15.0 Mbit/s"; 1080 with a bitrate of 0 or less
 * gives just "1080p". Locale.ROOT keeps the decimal point a dot whatever the device locale is.
 */
fun label(heightPixels: Int, bitrateBps: Int): String {
    val label = if (heightPixels >= 2160) "${heightPixels}p (4K)" else "${heightPixels}p"
    if (bitrateBps <= 0) return label
    val millions = bitrateBps / 1_000_000.0
    return "$label · ${java.lang.String.format(Locale.ROOT, "%.1f", millions)} Mbit/s"
}

/**
 * Returns initial for an empty array; otherwise returns the largest of initial and all elements.
 */
fun maxOf(array: IntArray, initial: Int): Int {
    var max = initial
    for (element in array) {
        max = Math.max(max, element)
    }
    return max
}

/**
 * Multiplies and, instead of wrapping on overflow, returns Long.MAX_VALUE or Long.MIN_VALUE.
 */
fun saturatedMultiply(a: Long, b: Long): Long {
    // Sum of the leading zeros and leading ones of both operands
    val leadingZeroCount = java.lang.Long.numberOfLeadingZeros(a)
    val leadingOneCount = java.lang.Long.numberOfLeadingZeros(a.inv())
    val leadingZerosSum = leadingZeroCount + leadingOneCount + java.lang.Long.numberOfLeadingZeros(b)
    val leadingOneOfSum = leadingZerosSum + java.lang.Long.numberOfLeadingZeros(b.inv())
    // More than 65 leading sign bits in total means the product surely fits in 64 bits, so it is
    // returned directly.
    if (leadingOneOfSum > 65) {
        return a * b
    }
    // Long.MAX_VALUE when the signs agree, Long.MIN_VALUE when they differ
    val saturated = ((a xor b) ushr 63) + Long.MAX_VALUE
    // Fewer than 64 leading sign bits proves overflow, and so does a negative a times
    // Long.MIN_VALUE. At 64 or 65 the product is checked by dividing back. Example: 2^32 × 2^32
    // counts 31 + 0 + 31 + 0 = 62, so MAX_VALUE is returned.
    val definitelyOverflows = (leadingOneOfSum < 64) or ((a < 0) and (b == Long.MIN_VALUE))
    if (!definitelyOverflows) {
        val result = a * b
        if (a == 0L || result / a == b) {
            return result
        }
    }
    return saturated
}

@Throws(Exception::class)
fun zza(context: Context): SharedPreferences {
    return synchronized(SharedPreferences::class.java) {
        var preferences = zza
        if (preferences == null) {
            preferences = UuidKt.zza(zze(context)) as SharedPreferences
            zza = preferences
        }
        preferences
    }
}

/**
 * A GeneratedComponent is cast to the requested class, and Class.cast throws ClassCastException if
 * it is not one. A GeneratedComponentManager is unwrapped through generatedComponent() and checked
 * again recursively. Anything else throws IllegalStateException naming the holder's class.
 */
fun get(optionalComponentManager: Any, component: Class<*>): Any {
    if (optionalComponentManager is GeneratedComponent) {
        return component.cast(optionalComponentManager) as Any
    } else if (optionalComponentManager is GeneratedComponentManager<*>) {
        return get(optionalComponentManager.generatedComponent() as Any, component)
    } else {
        throw IllegalStateException(
            "Given component holder "
                + optionalComponentManager.javaClass.toString()
                + " does not implement "
                + GeneratedComponent::class.java.toString()
                + " or "
                + GeneratedComponentManager::class.java.toString()
        )
    }
}
