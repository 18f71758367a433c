/*
 * A single class plays many unrelated roles. The constructor picks the role and records it in
 * classId, and the two untyped slots zzb and zzc hold that role's state. Each method casts the
 * slots to the types its role stored, so calling it on an instance built for another role throws a
 * ClassCastException whenever a slot holds a different type. Roles include a polynomial over a
 * ModulusGF field, a caching BitmapLoader, a program-stream timestamp seeker, a list splitter, a
 * Cast category string builder, view bound checks, saved-state registry access, WorkManager start
 * and stop dispatch, database upserts and Messenger requests.
 */
package com.google.android.gms.cast

import android.content.Context
import android.content.pm.PackageManager
import android.database.SQLException
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.View
import androidx.collection.MutableScatterMap
import androidx.compose.ui.platform.WeakCache
import androidx.compose.ui.unit.keyOrValueNotFoundError
import androidx.core.view.WindowCompat
import androidx.lifecycle.LegacySavedStateHandleController
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.BitmapLoader
import androidx.media3.common.util.ConditionVariable
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.common.util.Util
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.Downloader
import androidx.media3.exoplayer.offline.ProgressiveDownloader
import androidx.media3.exoplayer.offline.SegmentDownloader
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.media3.exoplayer.video.`VideoRendererEventListener$EventDispatcher$$ExternalSyntheticLambda6`
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.DefaultExtractorInput
import androidx.media3.extractor.ts.PsBinarySearchSeeker
import androidx.media3.extractor.ts.PsDurationReader
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommands
import androidx.media3.session.legacy.MediaSessionManager
import androidx.mediarouter.media.`RegisteredMediaRouteProviderWatcher$$ExternalSyntheticLambda1`
import androidx.paging.`ConflatedEventBus$special$$inlined$mapNotNull$1`
import androidx.paging.HintHandler
import androidx.recyclerview.widget.`RecyclerView$LayoutManager$1`
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.internal.SavedStateRegistryImpl
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.driver.SupportSQLiteConnection
import androidx.tracing.Trace
import androidx.work.SystemClock
import androidx.work.impl.Processor
import androidx.work.impl.`Processor$$ExternalSyntheticLambda1`
import androidx.work.impl.`Processor$$ExternalSyntheticLambda2`
import androidx.work.impl.StartStopToken
import androidx.work.impl.utils.StopWorkRunnable
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import coil3.svg.internal.AndroidSvg
import com.caverock.androidsvg.SVG
import com.google.android.gms.cast.framework.media.internal.zza
import com.google.android.gms.cast.framework.media.internal.zzm
import com.google.android.gms.cast.internal.CastUtils
import com.google.android.gms.cast.internal.zzap
import com.google.android.gms.cast.internal.zzar
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.zzw
import com.google.common.base.CharMatcher
import com.google.common.base.`Splitter$1`
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.ListenableFuture
import com.google.zxing.NotFoundException
import com.google.zxing.ResultPoint
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.detector.WhiteRectangleDetector
import com.google.zxing.pdf417.decoder.Codeword
import com.google.zxing.pdf417.decoder.ec.ModulusGF
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okio.Path
import java.io.IOException
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONException
import org.json.JSONObject

/**
 * The interfaces let one instance be handed to media3, SQLite, Guava and Play services callers.
 * Which interface method works depends on the constructor that built the instance.
 */
class zzt : BinarySearchSeeker.TimestampSeeker, BitmapLoader, FutureCallback<MediaSession.ConnectionResult>, SupportSQLiteQuery, zza, zzar, OnCompleteListener<Any?> {
    /**
     * Reads the query text from zzb, so it only works when zzb holds a String; bindTo reads the
     * bind arguments from zzc.
     */
    override val sql: String get() { return (zzb as String) }
    @JvmField
    val classId: Byte
    @JvmField
    var zzb: Any? = null
    @JvmField
    var zzc: Any? = null
    constructor(classId: Byte) {
        this.classId = classId
        when (classId.toInt()) {
            10 -> {
                // Tag 10 keeps two span-index caches; invalidateSpanIndexCache clears only the
                // first.
                zzb = SparseIntArray()
                zzc = SparseIntArray()
            }
            21 -> {
                zzb = null
                zzc = null
            }
            24 -> {
                // Tag 24 uses synchronized weak maps from pending results and task sources to a
                // Boolean flag, and zah reads both. A WeakHashMap drops an entry once its key is
                // no longer strongly reachable.
                zzb = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                zzc = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }
            else -> {
                // Any other tag builds an event bus. The pair's first element is a counter that
                // starts at Int.MIN_VALUE, so send always stores a value unequal to the current
                // one and the state flow never swallows a repeated payload. zzc is the mapped flow
                // built on it.
                val impl = MutableStateFlow(Pair<Int, Any?>(Int.MIN_VALUE, null))
                zzb = impl
                zzc = `ConflatedEventBus$special$$inlined$mapNotNull$1`(impl, 0)
            }
        }
    }
    /**
     * Stores both slots unchanged, for example an AtomicReference and a ConditionVariable for the
     * connection-result callbacks.
     */
    constructor(mutex: Any?, underlyingRef: Any?, classId: Byte) {
        this.classId = classId
        zzb = mutex
        zzc = underlyingRef
    }
    /**
     * Sets only zzb. zzc stays null, which the methods that optionally read zzc treat as nothing
     * remembered or nothing given.
     */
    constructor(arg: Any?, classId: Byte) {
        this.classId = classId
        zzb = arg
    }
    /**
     * Tag 22 keeps the svg and the helper for the zza(Bitmap) callback. requireNonNull rejects a
     * null helper here rather than when the callback runs.
     */
    constructor(imageHelper: zzm, svg: AndroidSvg) {
        classId = 22
        zzb = svg
        Objects.requireNonNull(imageHelper)
        zzc = imageHelper
    }
    /**
     * Tag 23 accepts a null listener, and callbacks are then dropped, but the client must not be
     * null.
     */
    constructor(client: zzap, listener: zzar?) {
        classId = 23
        zzb = listener
        Objects.requireNonNull(client)
        zzc = client
    }
    /**
     * Tag 25 links a task source to its owning tag-24 instance, so that onComplete can remove the
     * source from the owner's task map.
     */
    constructor(owner: zzt, source: TaskCompletionSource<*>) {
        classId = 25
        zzb = source
        Objects.requireNonNull(owner)
        zzc = owner
    }
    constructor(classId: Byte, unused: Boolean) {
        this.classId = classId
    }
    /**
     * Tag 29 is a polynomial whose coefficients are stored from highest degree down to the
     * constant term. After construction the first entry is non-zero unless the polynomial is zero,
     * and getDegree and isZero rely on that.
     */
    constructor(modulus: ModulusGF, coefficients: IntArray) {
        classId = 29
        // An empty array has no degree at all, so it is refused.
        if (coefficients.isEmpty()) {
            throw IllegalArgumentException()
        }
        zzb = modulus
        val length = coefficients.size
        // Leading zeros are stripped. For example, [0, 0, 3, 5] becomes [3, 5], meaning 3x + 5,
        // and [0, 0] becomes [0].
        if (length > 1 && coefficients[0] == 0) {
            // Strip leading zero coefficients
            var firstNonZero = 1
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == length) {
                zzc = intArrayOf(0)
            } else {
                val trimmed = IntArray(length - firstNonZero)
                System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.size)
                zzc = trimmed
            }
        } else {
            // An array that is already normalized is stored by reference, so later writes by the
            // caller show through.
            zzc = coefficients
        }
    }
    /**
     * Tag 28 keeps the matrix for isValid and transitionsBetween. Building the
     * WhiteRectangleDetector is the only call here that can raise the declared NotFoundException.
     */
    @Throws(NotFoundException::class)
    constructor(image: BitMatrix) {
        classId = 28
        zzb = image
        zzc = WhiteRectangleDetector(image)
    }
    /**
     * Tag 15: startWork and stopWork run their work on this executor's background thread.
     */
    constructor(processor: Processor, executor: WorkManagerTaskExecutor) {
        classId = 15
        zzb = processor
        zzc = executor
    }
    constructor(client: OkHttpClient, json: Json) {
        classId = 18
        zzb = client
        zzc = json
    }
    /**
     * Tag 4: searchForTimestamp converts clock values with the adjuster and reuses the buffer in
     * zzc across calls, and onSeekFinished empties that buffer.
     */
    constructor(timestampAdjuster: TimestampAdjuster) {
        classId = 4
        zzb = timestampAdjuster
        zzc = ParsableByteArray()
    }
    /**
     * Built by the companion on() functions; splitToList reads the separator strategy from zzc.
     */
    constructor(strategy: `RegisteredMediaRouteProviderWatcher$$ExternalSyntheticLambda1`) {
        classId = 27
        val trimmer = CharMatcher.Any.`INSTANCE$3`
        zzc = strategy
        zzb = trimmer
    }
    /**
     * Tag 11 uses one reusable Codeword as scratch for the bounds checks. Its startX field carries
     * the flag set being tested.
     */
    constructor(callback: `RecyclerView$LayoutManager$1`) {
        classId = 11
        zzb = callback
        val boundFlags = Codeword()
        boundFlags.startX = 0
        zzc = boundFlags
    }
    /**
     * Tag 1: a listener requires a handler. Without a listener the handler is dropped, so disabled
     * and videoSizeChanged then post nothing.
     */
    constructor(handler: Handler?, listener: VideoRendererEventListener?) {
        classId = 1
        var eventHandler = handler
        if (listener != null) {
            Objects.requireNonNull(handler)
        } else {
            eventHandler = null
        }
        zzb = eventHandler
        zzc = listener
    }
    /**
     * Tag 7 wraps the binder in a Messenger for sendRequest and keeps the extras in zzc.
     */
    constructor(binder: IBinder, extras: Bundle?) {
        classId = 7
        zzb = Messenger(binder)
        zzc = extras
    }
    /**
     * Adds the polynomials term by term in the shared field, aligning the arrays at their constant
     * terms. For example, with [1, 2, 3] and [4, 5] the leading 1 is copied and the other entries
     * become add(2, 4) and add(3, 5). A zero operand makes the method return the other instance
     * itself, not a copy.
     */
    fun add(other: zzt): zzt {
        val modulus = zzb as ModulusGF
        if (modulus == other.zzb as ModulusGF) {
            if (isZero()) {
                return other
            }
            if (other.isZero()) {
                return this
            }
            var largerCoefficients = zzc as IntArray
            var smallerCoefficients = other.zzc as IntArray
            // Makes largerCoefficients the longer array, so the copy below has a non-negative
            // length.
            if (largerCoefficients.size <= smallerCoefficients.size) {
                val temp = smallerCoefficients
                smallerCoefficients = largerCoefficients
                largerCoefficients = temp
            }
            val sumDiff = IntArray(largerCoefficients.size)
            val lengthDiff = largerCoefficients.size - smallerCoefficients.size
            // Terms above the shorter polynomial's degree have nothing to add to, so they are
            // copied as they are.
            System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff)
            for (i in lengthDiff until largerCoefficients.size) {
                sumDiff[i] = modulus.add(smallerCoefficients[i - lengthDiff], largerCoefficients[i])
            }
            // If the top terms cancel, the constructor strips the resulting leading zeros.
            return zzt(modulus, sumDiff)
        }
        throw IllegalArgumentException("ModulusPolys do not have same ModulusGF field")
    }
    /**
     * Binds each element of the array in zzc to the statement, in order.
     */
    override fun bindTo(statement: SupportSQLiteProgram) {
        WindowCompat.bind(statement, zzc as Array<Any?>)
    }
    /**
     * Returns the bundle saved under key and removes it, so a second call for the same key returns
     * null. Calling it before the registry is restored throws.
     */
    fun consumeRestoredStateForKey(key: String): Bundle? {
        val impl = zzb as SavedStateRegistryImpl
        if (!impl.isRestored) { throw IllegalStateException("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state") }
        val restoredState = impl.restoredState as Bundle?
        var result: Bundle? = null
        if (restoredState == null) {
            return null
        }
        // A key that is present but has no bundle value is passed to keyOrValueNotFoundError.
        if (restoredState.containsKey(key)) {
            result = restoredState.getBundle(key)
            if (result == null) {
                keyOrValueNotFoundError(key)
            }
        }
        // The key is removed whether or not it was present. Once nothing is left, the restored
        // state is dropped, so later calls return null at once.
        restoredState.remove(key)
        if (restoredState.isEmpty) {
            impl.restoredState = null
        }
        return result
    }
    override fun decodeBitmap(data: ByteArray): ListenableFuture<Bitmap> {
        // Reuses the pending result when the same request is repeated
        val lastRequest = zzc as SVG?
        if (lastRequest != null) {
            // The remembered request is an SVG object used as a record: the request bytes sit in
            // rootElement, the URI in cssRules and the future in idToElementMap.
            val lastData = lastRequest.rootElement as ByteArray?
            if (lastData != null && Arrays.equals(lastData, data)) {
                // The future handed out earlier is returned again, whatever state it has reached.
                return (zzc as SVG).idToElementMap as ListenableFuture<Bitmap>
            }
        }
        // A new request replaces the only remembered one, so alternating between two inputs starts
        // a new load each time.
        val future = (zzb as BitmapLoader).decodeBitmap(data)
        zzc = SVG(data, future)
        return future
    }
    fun disabled(counters: DecoderCounters) {
        synchronized(counters) {}
        // The handler is null when no listener was given, and the event is then dropped.
        val handler = zzb as Handler?
        if (handler != null) {
            handler.post(`VideoRendererEventListener$EventDispatcher$$ExternalSyntheticLambda6`(this, counters, 1))
        }
    }
    /**
     * Returns the constant term for x = 0 and the field sum of all coefficients for x = 1, without
     * any multiplication.
     */
    fun evaluateAt(x: Int): Int {
        val modulus = zzb as ModulusGF
        val coefficients = zzc as IntArray
        if (x == 0) {
            return getCoefficient(0)
        }
        if (x == 1) {
            var result = 0
            for (coefficient in coefficients) {
                result = modulus.add(result, coefficient)
            }
            return result
        }
        // Horner's rule, starting from the highest coefficient. For example, [3, 5] at x = 2
        // computes add(multiply(2, 3), 5).
        var result = coefficients[0]
        for (i in 1 until coefficients.size) {
            result = modulus.add(modulus.multiply(x, result), coefficients[i])
        }
        return result
    }
    /**
     * Walks the children from fromIndex toward toIndex in either direction, never visiting
     * toIndex. A child that matches the preferred flags is returned at once; otherwise the result
     * is the last child that matched the acceptable flags, or null. A flag value of 0 turns that
     * test off.
     */
    fun findOneViewWithinBoundFlags(fromIndex: Int, toIndex: Int, preferredBoundFlags: Int, acceptableBoundFlags: Int): View? {
        val boundFlags = zzc as Codeword
        val callback = zzb as `RecyclerView$LayoutManager$1`
        val parentStart = callback.getParentStart()
        val parentEnd = callback.getParentEnd()
        val next = if (toIndex > fromIndex) 1 else -1
        var acceptableMatch: View? = null
        var index = fromIndex
        while (index != toIndex) {
            val child: View? = when (callback.`$r8$classId`.toInt()) {
                0 -> callback.`this$0`.getChildAt(index)
                else -> callback.`this$0`.getChildAt(index)
            }
            val childStart = callback.getChildStart(child)
            val childEnd = callback.getChildEnd(child)
            // The scratch fields pass the parent start, parent end, child start and child end to
            // boundsMatch. They are set for every child before either test runs.
            boundFlags.endX = parentStart
            boundFlags.bucket = parentEnd
            boundFlags.value = childStart
            boundFlags.rowNumber = childEnd
            if (preferredBoundFlags != 0) {
                boundFlags.startX = preferredBoundFlags
                if (boundFlags.boundsMatch()) {
                    return child
                }
            }
            if (acceptableBoundFlags != 0) {
                boundFlags.startX = acceptableBoundFlags
                if (boundFlags.boundsMatch()) {
                    // Later matches overwrite earlier ones, so the result is the acceptable child
                    // nearest toIndex.
                    acceptableMatch = child
                }
            }
            index += next
        }
        return acceptableMatch
    }
    /**
     * Because the highest degree is stored first, degree 0 is the last entry. A degree above
     * getDegree gives a negative index and throws.
     */
    fun getCoefficient(degree: Int): Int {
        val coefficients = zzc as IntArray
        return coefficients[coefficients.size - 1 - degree]
    }
    /**
     * Correct because the constructor strips leading zeros; the zero polynomial [0] reports degree
     * 0.
     */
    fun getDegree(): Int {
        return (zzc as IntArray).size - 1
    }
    /**
     * Reads under the registry's lock, so the lookup cannot interleave with
     * registerSavedStateProvider.
     */
    fun getSavedStateProvider(key: String): SavedStateRegistry.SavedStateProvider? {
        val impl = zzb as SavedStateRegistryImpl
        synchronized(impl.lock as SystemClock) {
            return (impl.keyToProviders as MutableScatterMap<String, SavedStateRegistry.SavedStateProvider>).get(key)
        }
    }
    /**
     * Clears only the first cache; the second SparseIntArray keeps its entries.
     */
    fun invalidateSpanIndexCache() {
        (zzb as SparseIntArray).clear()
    }
    fun isPermissionGranted(
        remoteUserInfo: MediaSessionManager.RemoteUserInfoImplApi28,
        permission: String
    ): Boolean {
        val context = zzb as Context
        // With a negative pid the grant is looked up by package name; otherwise the caller's pid
        // and uid are checked.
        if (remoteUserInfo.pid < 0) {
            return context.packageManager.checkPermission(permission, remoteUserInfo.packageName) == PackageManager.PERMISSION_GRANTED
        }
        return context.checkPermission(permission, remoteUserInfo.pid, remoteUserInfo.uid) == PackageManager.PERMISSION_GRANTED
    }
    /**
     * Bounds are inclusive of the last column and row. x may be 0, while y must be strictly above
     * 0.
     */
    fun isValid(point: ResultPoint): Boolean {
        return point.x >= 0.0f && point.x <= (zzb as BitMatrix).width - 1 && point.y > 0.0f && point.y <= (zzb as BitMatrix).height - 1
    }
    /**
     * Uses the same scratch setup as findOneViewWithinBoundFlags, but with one fixed flag set
     * instead of caller flags.
     */
    fun isViewWithinBoundFlags(view: View): Boolean {
        val boundFlags = zzc as Codeword
        val callback = zzb as `RecyclerView$LayoutManager$1`
        val boundsStart: Int = callback.getParentStart()
        val boundsEnd: Int = callback.getParentEnd()
        val viewStart: Int = callback.getChildStart(view)
        val viewEnd: Int = callback.getChildEnd(view)
        boundFlags.endX = boundsStart
        boundFlags.bucket = boundsEnd
        boundFlags.value = viewStart
        boundFlags.rowNumber = viewEnd
        boundFlags.startX = 24579
        return boundFlags.boundsMatch()
    }
    /**
     * Checking only the leading coefficient is enough, because the constructor leaves a non-zero
     * leading entry for every non-zero polynomial.
     */
    fun isZero(): Boolean {
        return (zzc as IntArray)[0] == 0
    }
    /**
     * Reuses results the same way decodeBitmap does, keyed by equality of the remembered URI.
     */
    override fun loadBitmap(uri: Uri): ListenableFuture<Bitmap> {
        val lastRequest = zzc as SVG?
        if (lastRequest != null) {
            val lastUri = lastRequest.cssRules as Uri?
            if (lastUri != null && lastUri == uri) {
                return (zzc as SVG).idToElementMap as ListenableFuture<Bitmap>
            }
        }
        val future = (zzb as BitmapLoader).loadBitmap(uri)
        zzc = SVG(uri, future)
        return future
    }
    /**
     * Compares both the artwork URI and the artwork bytes with the remembered request, so a
     * metadata request can reuse a future started by loadBitmap or decodeBitmap. When the loader
     * returns null, nothing is remembered and the previous record stays.
     */
    override fun loadBitmapFromMetadata(metadata: MediaMetadata): ListenableFuture<Bitmap>? {
        val lastRequest = zzc as SVG?
        if (lastRequest != null) {
            val lastUri = lastRequest.cssRules as Uri?
            if (lastUri != null && lastUri == metadata.artworkUri) {
                return (zzc as SVG).idToElementMap as ListenableFuture<Bitmap>
            }
            val lastData = lastRequest.rootElement as ByteArray?
            if (lastData != null && Arrays.equals(lastData, metadata.artworkData)) {
                return (zzc as SVG).idToElementMap as ListenableFuture<Bitmap>
            }
        }
        val future = (zzb as BitmapLoader).loadBitmapFromMetadata(metadata)
        if (future == null) {
            return null
        }
        zzc = SVG(metadata, future)
        return future
    }
    /**
     * Multiplies by convolution: coefficient i of this and coefficient j of other are added into
     * position i + j, so lengths m and n give m + n - 1 entries. For example, [1, 1] times [1, 2]
     * gives [1, add(2, 1), 2]. A zero operand returns the field's shared zero polynomial.
     */
    fun multiply(other: zzt): zzt {
        val modulus = zzb as ModulusGF
        if (modulus == other.zzb as ModulusGF) {
            if (!isZero() && !other.isZero()) {
                val coefficients = zzc as IntArray
                val otherCoefficients = other.zzc as IntArray
                val product = IntArray(coefficients.size + otherCoefficients.size - 1)
                for (i in coefficients.indices) {
                    val coefficient = coefficients[i]
                    for (j in otherCoefficients.indices) {
                        product[i + j] = modulus.add(product[i + j], modulus.multiply(coefficient, otherCoefficients[j]))
                    }
                }
                return zzt(modulus, product)
            }
            return modulus.zero
        }
        throw IllegalArgumentException("ModulusPolys do not have same ModulusGF field")
    }
    /**
     * Scales every coefficient in the field. A scalar of 0 returns the field's zero, and 1 returns
     * this same instance.
     */
    fun multiply(scalar: Int): zzt {
        val coefficients = zzc as IntArray
        val modulus = zzb as ModulusGF
        if (scalar == 0) {
            return modulus.zero
        }
        if (scalar == 1) {
            return this
        }
        val product = IntArray(coefficients.size)
        for (i in coefficients.indices) {
            product[i] = modulus.multiply(coefficients[i], scalar)
        }
        return zzt(modulus, product)
    }
    /**
     * Runs when the linked task finishes. It removes the task's source from the owner's task map,
     * so zah no longer fails it.
     */
    override fun onComplete(task: zzw) {
        ((zzc as zzt).zzc as MutableMap<Any?, Any?>).remove(zzb as TaskCompletionSource<*>)
    }
    /**
     * A failed connection attempt becomes a rejecting result with empty command sets. The
     * reference is set before the condition opens, so a thread released by open reads the final
     * result.
     */
    override fun onFailure(t: Throwable) {
        val resultRef = zzb as AtomicReference<Any?>
        resultRef.set(MediaSession.ConnectionResult(false, SessionCommands.EMPTY, Player.Commands.EMPTY, ImmutableList.of(), ImmutableList.of(), Bundle.EMPTY))
        (zzc as ConditionVariable).open()
    }
    /**
     * Replaces the scratch buffer's data with the empty array after a seek; the next search
     * resizes it again.
     */
    override fun onSeekFinished() {
        val empty = Util.EMPTY_BYTE_ARRAY
        (zzc as ParsableByteArray).reset(empty.size, empty)
    }
    /**
     * Stores the result, which may be null, before opening the condition, in the same order as
     * onFailure.
     */
    override fun onSuccess(result: MediaSession.ConnectionResult?) {
        (zzb as AtomicReference<Any?>).set(result)
        (zzc as ConditionVariable).open()
    }
    /**
     * Duplicate keys are refused rather than replaced. The check and the insert happen under one
     * lock, so two concurrent registrations of one key cannot both succeed.
     */
    fun registerSavedStateProvider(key: String, provider: SavedStateRegistry.SavedStateProvider) {
        val impl = zzb as SavedStateRegistryImpl
        synchronized(impl.lock as SystemClock) {
            val providers = impl.keyToProviders as MutableScatterMap<String, SavedStateRegistry.SavedStateProvider>
            if (!providers.contains(key)) { providers.set(key, provider) } else { throw IllegalArgumentException("SavedStateProvider with the given key is already registered") }
        }
    }
    /**
     * Records that OnRecreation should be recreated, and fails once state has been saved. The
     * provider is created on the first call and kept in zzc for later calls.
     */
    fun runOnNextRecreation() {
        if (!(zzb as SavedStateRegistryImpl).isAllowingSavingState) { throw IllegalStateException("Can not perform this action after onSaveInstanceState") }
        if (zzc as Recreator.SavedStateProvider? == null) { zzc = Recreator.SavedStateProvider(this) }
        try {
            // Only checks that a no-argument constructor exists, since recreation needs one; the
            // constructor that is looked up is not kept.
            LegacySavedStateHandleController.OnRecreation::class.java.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw IllegalArgumentException("Class ${LegacySavedStateHandleController.OnRecreation::class.java.simpleName} must have default constructor in order to be automatically recreated", e)
        }
        val provider = zzc as Recreator.SavedStateProvider?
        if (provider != null) {
            provider.classes.add(LegacySavedStateHandleController.OnRecreation::class.java.getName())
        }
    }
    /**
     * Scans at most 20000 bytes past the current position without consuming them, one pack at a
     * time. A pack whose adjusted clock is above the target ends the search: if no earlier pack
     * had a timestamp, the target lies before this window; otherwise the previous timestamped
     * pack's position is reported. A pack within 100000 below the target is reported directly. If
     * every timestamp is lower, the last timestamp and the end of the last walked pack are
     * reported.
     */
    @Throws(IOException::class)
    override fun searchForTimestamp(input: DefaultExtractorInput, targetTimestamp: Long): BinarySearchSeeker.TimestampSearchResult {
        val inputPosition = input.position
        // Near the end of the stream the window shrinks to the bytes that remain; for example,
        // 1500 bytes left gives a 1500-byte search.
        val bytesToSearch = Math.min(20000L, input.streamLength - inputPosition).toInt()
        val packetBuffer = zzc as ParsableByteArray
        packetBuffer.reset(bytesToSearch)
        // Peeking leaves the input position unchanged, so every position reported below is an
        // offset added to inputPosition.
        input.peekFully(packetBuffer.data, 0, bytesToSearch, false)
        var endOfLastPackPosition = -1
        var lastScrPosition = -1
        var lastScrTimeUs = C.TIME_UNSET
        while (packetBuffer.bytesLeft() >= 4) {
            // Not at a pack start, so the scan advances one byte and tries again until it finds
            // one.
            if (PsBinarySearchSeeker.peekIntAtPosition(packetBuffer.position, packetBuffer.data) != 442) {
                packetBuffer.skipBytes(1)
                continue
            }
            packetBuffer.skipBytes(4)
            val scrValue = PsDurationReader.readScrValueFromPack(packetBuffer)
            if (scrValue != C.TIME_UNSET) {
                val scrTimeUs = (zzb as TimestampAdjuster).adjustTsTimestamp(scrValue)
                if (scrTimeUs > targetTimestamp) {
                    if (lastScrTimeUs == C.TIME_UNSET) {
                        // The very first timestamp is already past the target, so the search start
                        // is reported together with that timestamp.
                        return BinarySearchSeeker.TimestampSearchResult(-1, scrTimeUs, inputPosition)
                    }
                    // The previous timestamped pack is the last one found at or below the target.
                    return BinarySearchSeeker.TimestampSearchResult(0, C.TIME_UNSET, inputPosition + lastScrPosition)
                }
                lastScrPosition = packetBuffer.position
                // For example, with a target of 5000000, a pack at 4950000 lies within 100000, so
                // its position is returned without scanning further.
                if (scrTimeUs + 100000L > targetTimestamp) {
                    return BinarySearchSeeker.TimestampSearchResult(0, C.TIME_UNSET, inputPosition + lastScrPosition)
                }
                lastScrTimeUs = scrTimeUs
            }
            // Skip the rest of the pack header, an optional system header and the following PES packets
            val limit = packetBuffer.limit
            run skipPack@{
                // Fewer than 10 bytes cannot hold the rest of the header, so the scan jumps to the
                // end of the window.
                if (packetBuffer.bytesLeft() < 10) {
                    packetBuffer.setPosition(limit)
                } else {
                    packetBuffer.skipBytes(9)
                    // The low three bits of the tenth byte give 0 to 7 stuffing bytes to skip.
                    val stuffingLength = packetBuffer.readUnsignedByte() and 7
                    if (packetBuffer.bytesLeft() < stuffingLength) {
                        packetBuffer.setPosition(limit)
                    } else {
                        packetBuffer.skipBytes(stuffingLength)
                        if (packetBuffer.bytesLeft() >= 4) {
                            // When this optional header is present, its two-byte length gives how
                            // many bytes to skip. A header cut off by the window ends the scan.
                            if (PsBinarySearchSeeker.peekIntAtPosition(packetBuffer.position, packetBuffer.data) == 443) {
                                packetBuffer.skipBytes(4)
                                val systemHeaderLength = packetBuffer.readUnsignedShort()
                                if (packetBuffer.bytesLeft() < systemHeaderLength) {
                                    packetBuffer.setPosition(limit)
                                    return@skipPack
                                }
                                packetBuffer.skipBytes(systemHeaderLength)
                            }
                            while (packetBuffer.bytesLeft() >= 4) {
                                val nextStartCode = PsBinarySearchSeeker.peekIntAtPosition(packetBuffer.position, packetBuffer.data)
                                // Stops at the next pack, at the value 441, or at any four bytes
                                // whose upper three bytes are not 0x000001.
                                if (nextStartCode == 442 || nextStartCode == 441 || nextStartCode ushr 8 != 1) {
                                    break
                                }
                                packetBuffer.skipBytes(4)
                                if (packetBuffer.bytesLeft() < 2) {
                                    packetBuffer.setPosition(limit)
                                    break
                                }
                                val pesPacketLength = packetBuffer.readUnsignedShort()
                                // A packet length that runs past the window is clamped to the
                                // buffer limit.
                                packetBuffer.setPosition(Math.min(packetBuffer.limit, packetBuffer.position + pesPacketLength))
                            }
                        } else {
                            packetBuffer.setPosition(limit)
                        }
                    }
                }
            }
            // Kept so that the result after the loop can point just past the last fully walked
            // pack.
            endOfLastPackPosition = packetBuffer.position
        }
        // Every timestamp found was at least 100000 below the target, so the target lies after
        // this window.
        if (lastScrTimeUs != C.TIME_UNSET) {
            return BinarySearchSeeker.TimestampSearchResult(-2, lastScrTimeUs, inputPosition + endOfLastPackPosition)
        }
        // The window held no pack with a timestamp.
        return BinarySearchSeeker.TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT
    }
    /**
     * Starting from (Int.MIN_VALUE, null), send(x) stores (Int.MIN_VALUE + 1, x). The counter
     * makes each pair differ from the last, so the same payload sent twice still reaches
     * collectors.
     */
    fun send(value: Any?) {
        val state = zzb as MutableStateFlow<Pair<Int, Any?>>
        state.value = Pair(state.value.first + 1, value)
    }
    @Throws(RemoteException::class)
    fun sendRequest(what: Int, params: Bundle?, replyTo: Messenger?) {
        val messenger = zzb as Messenger
        // A request to a binder that is no longer alive raises a RemoteException.
        if (!messenger.binder.isBinderAlive) {
            throw RemoteException()
        } else {
            // Obtains a pooled message. params become its data only when non-null, arg1 is always
            // 1, and replyTo lets the receiver answer.
            val msg = Message.obtain()
            msg.what = what
            msg.arg1 = 1
            if (params != null) { msg.data = params }
            msg.replyTo = replyTo
            messenger.send(msg)
        }
    }
    /**
     * Splits using the strategy from on(): tag 17 splits on the separator string, and any other
     * tag splits on the single-character matcher. All pieces are collected at once into a list
     * that cannot be modified.
     */
    fun splitToList(sequence: CharSequence): List<String> {
        val splittingStrategy = zzc as `RegisteredMediaRouteProviderWatcher$$ExternalSyntheticLambda1`
        val separator = splittingStrategy.`f$0`
        val pieces: `Splitter$1`
        when (splittingStrategy.`$r8$classId`.toInt()) {
            17 -> pieces = `Splitter$1`(this, sequence, separator as String, 1)
            else -> pieces = `Splitter$1`(this, sequence, separator as CharMatcher.Is, 0)
        }
        val result = ArrayList<String>()
        while (pieces.hasNext()) {
            result.add(pieces.next() as String)
        }
        return Collections.unmodifiableList(result)
    }

    /**
     * Queues the start on the background executor instead of running it on the caller's thread.
     * The queued task receives this instance, the token and the extras.
     */
    fun startWork(startStopToken: StartStopToken, runtimeExtras: SystemClock?) {
        val executor = zzc as WorkManagerTaskExecutor
        executor.mBackgroundExecutor.execute(`Processor$$ExternalSyntheticLambda1`(this, startStopToken, runtimeExtras, 21))
    }

    /**
     * Queues a StopWorkRunnable for the token on the background executor, passing the reason and
     * the false flag through unchanged.
     */
    fun stopWork(startStopToken: StartStopToken, reason: Int) {
        val executor = zzc as WorkManagerTaskExecutor
        executor.mBackgroundExecutor.execute(StopWorkRunnable(zzb as Processor, startStopToken, false, reason))
    }

    /**
     * Subtracts by adding the negation of other. Each coefficient c becomes (929 - c) % 929, so 0
     * stays 0 and 5 becomes 924. The negated array keeps other's length, so add aligns it the same
     * way.
     */
    fun subtract(other: zzt): zzt {
        if ((zzb as ModulusGF) == other.zzb as ModulusGF) {
            if (other.isZero()) {
                return this
            }
            val otherCoefficients = other.zzc as IntArray
            val negative = IntArray(otherCoefficients.size)
            for (i in otherCoefficients.indices) {
                negative[i] = (929 - otherCoefficients[i]) % 929
            }
            return add(zzt(other.zzb as ModulusGF, negative))
        }
        throw IllegalArgumentException("ModulusPolys do not have same ModulusGF field")
    }

    /**
     * Only polynomials format themselves; other roles use the default. Terms are written from the
     * highest degree down, zero terms are left out, and a coefficient of 1 is printed only on the
     * constant term. For example, [3, 1, 0] prints "3x^2 + x".
     */
    override fun toString(): String {
        if (classId.toInt() != 29) { return super.toString() }
        val stringBuilder: StringBuilder = StringBuilder(8 * getDegree())
        var degree: Int = this.getDegree()
        while (degree >= 0) {
            var coefficient: Int = this.getCoefficient(degree)
            if (coefficient != 0) {
                if (coefficient < 0) {
                    stringBuilder.append(" - ")
                    coefficient = -coefficient
                } else {
                    // No " + " goes before the first term printed.
                    if (!stringBuilder.isEmpty()) {
                        stringBuilder.append(" + ")
                    }
                }
                if (degree == 0 || coefficient != 1) {
                    stringBuilder.append(coefficient)
                }
                if (degree != 0) {
                    if (degree == 1) {
                        stringBuilder.append('x')
                    } else {
                        stringBuilder.append("x^")
                        stringBuilder.append(degree)
                    }
                }
            }
            degree--
        }
        return stringBuilder.toString()
    }

    /**
     * Counts colour changes along a Bresenham line from one point toward the other, with the
     * target y clamped to the last row. The end point itself is never sampled.
     */
    fun transitionsBetween(from: ResultPoint, to: ResultPoint): Int {
        val image = zzb as BitMatrix
        var fromX: Int = from.x.toInt()
        var fromY: Int = from.y.toInt()
        var toX: Int = to.x.toInt()
        var toY: Int = Math.min(image.height - 1, to.y.toInt())
        // For steep lines the axes are swapped so that x is always the driving axis, and every
        // pixel read swaps them back.
        val steep: Boolean = Math.abs(toY - fromY) > Math.abs(toX - fromX)
        var swap: Int
        if (steep) {
            swap = fromX
            fromX = fromY
            fromY = swap
            swap = toX
            toX = toY
            toY = swap
        }
        val dx: Int = Math.abs(toX - fromX)
        val dy: Int = Math.abs(toY - fromY)
        // Starting the error term at -dx/2 makes y step near the midpoint between rows.
        var error: Int = -dx / 2
        val yStep: Int
        if (fromY < toY) {
            yStep = 1
        } else {
            yStep = -1
        }
        val xStep: Int
        if (fromX < toX) {
            xStep = 1
        } else {
            xStep = -1
        }
        var transitions: Int = 0
        // The starting pixel sets the initial colour, so the first pass of the loop samples it
        // again and never counts a change there.
        var inBlack: Boolean = if (steep) image.get(fromY, fromX) else image.get(fromX, fromY)
        while (fromX != toX) {
            val isBlack: Boolean
            if (steep) {
                isBlack = image.get(fromY, fromX)
            } else {
                isBlack = image.get(fromX, fromY)
            }
            if (isBlack != inBlack) {
                transitions += 1
                inBlack = isBlack
            }
            error += dy
            // When y would step past the target row, the walk stops early and returns the count so
            // far.
            if (error > 0) {
                if (fromY == toY) {
                    return transitions
                }
                fromY += yStep
                error -= dx
            }
            fromX += xStep
        }
        return transitions
    }

    /**
     * Inserts each entity in turn. If a SQLException is accepted by checkUniquenessException as a
     * uniqueness conflict, the entity goes to the second handler; any other SQLException
     * propagates and stops the loop. A null iterable does nothing.
     */
    fun upsert(connection: SupportSQLiteConnection, entities: Iterable<Any?>?) {
        val iterator = entities?.iterator()
        if (iterator == null) { return }
        while (iterator.hasNext()) {
            val entity = iterator.next()
            try { (zzb as Trace).insert(connection, entity) } catch (e: SQLException) {
                checkUniquenessException(e)
                (zzc as WindowCompat).handle(connection, entity)
            }
        }
    }

    /**
     * Posts the new size to the handler's thread; without a handler the change is dropped.
     */
    fun videoSizeChanged(videoSize: VideoSize) {
        val handler = zzb as Handler?
        if (handler != null) {
            handler.post(`Processor$$ExternalSyntheticLambda2`(this, videoSize, 1))
        }
    }

    /**
     * Fails outstanding pending results and task sources with the given status. Entries whose
     * Boolean value is true are failed, and forceAll fails them all. Both maps are copied under
     * their own locks first, so that failing an entry, which can run callbacks such as onComplete
     * that remove from the task map, does not change the map being iterated.
     */
    fun zah(forceAll: Boolean, status: Status) {
        val pendingResults = zzb as MutableMap<Any?, Any?>
        val pendingCopy: HashMap<Any?, Any?>
        synchronized(pendingResults) { pendingCopy = HashMap(pendingResults) }
        val tasks = zzc as MutableMap<Any?, Any?>
        val tasksCopy: HashMap<Any?, Any?>
        synchronized(tasks) { tasksCopy = HashMap(tasks) }
        for ((key, value) in pendingCopy) {
            if (forceAll || value as Boolean) {
                (key as BasePendingResult<*>).forceFailureUnlessReady(status)
            }
        }
        for ((key, value) in tasksCopy) {
            if (forceAll || value as Boolean) {
                (key as TaskCompletionSource<*>).trySetException(ApiException(status))
            }
        }
    }

    /**
     * Builds a Cast category string from the base name, an application ID field, a namespace field
     * and the //ALLOW_IPV6 suffix. Empty fields are still separated by slashes, so every case
     * keeps the same field layout.
     */
    fun zza(): String {
        val builder = StringBuilder("com.google.android.gms.cast.CATEGORY_CAST")
        val applicationId = zzb as String?
        if (applicationId != null) {
            val upperId = applicationId.uppercase(Locale.ROOT)
            // Only hex digits are accepted after uppercasing; for example, "ab12" becomes "AB12",
            // while "xyz" throws.
            if (!upperId.matches("[A-F0-9]+".toRegex())) { throw IllegalArgumentException("Invalid application ID: $applicationId") }
            builder.append('/')
            builder.append(upperId)
        }
        val namespaces = zzc as List<String>?
        var hasApplicationId = false
        if (namespaces != null) {
            // A non-null but empty namespace list is an error, while a null list means no
            // namespace field.
            if (namespaces.isEmpty()) { throw IllegalArgumentException("Must specify at least one namespace") }
            // Without an ID this slash marks the empty ID field, so the namespaces still land in
            // the third field; for example, "ns" alone gives CATEGORY_CAST//ns//ALLOW_IPV6.
            if (applicationId == null) {
                builder.append('/')
                hasApplicationId = false
            } else {
                hasApplicationId = true
            }
            builder.append('/')
            var first = true
            for (namespace in namespaces) {
                CastUtils.throwIfInvalidNamespace(namespace)
                if (!first) {
                    builder.append(',')
                }
                var encoded = namespace
                // A namespace that does not match this pattern is escaped one character at a time;
                // one that matches is appended as it is.
                if (!CastUtils.zzb.matcher(namespace).matches()) {
                    // Percent-encode characters outside the allowed set
                    val escaped = StringBuilder(namespace.length)
                    for (ch in namespace) {
                        if (ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z'
                            || ch >= '0' && ch <= '9' || ch == '_' || ch == '-' || ch == '.'
                            || ch == ':') {
                            escaped.append(ch)
                        } else {
                            // Each other character becomes % and four lowercase hex digits; for
                            // example, a space, code 32, becomes %0020.
                            escaped.append(String.format("%%%04x", ch.code))
                        }
                    }
                    encoded = escaped.toString()
                }
                builder.append(encoded)
                first = false
            }
        } else if (applicationId != null) {
            hasApplicationId = true
        }
        // With neither an ID nor namespaces, both slashes are added, giving
        // CATEGORY_CAST////ALLOW_IPV6. With only an ID, just the next slash is added, giving
        // CATEGORY_CAST/AB12///ALLOW_IPV6.
        if (!hasApplicationId && namespaces == null) {
            builder.append('/')
        }
        if (namespaces == null) {
            builder.append('/')
        }
        return builder.append("//ALLOW_IPV6").toString()
    }

    /**
     * Stores the bitmap on the svg and hands the svg to the helper before calling zzf, so the
     * helper already holds it when zzf runs.
     */
    override fun zza(bitmap: Bitmap?) {
        val svg = zzb as AndroidSvg
        svg.renderOptions = bitmap
        val imageHelper = zzc as zzm
        imageHelper.zzp = svg
        imageHelper.zzf()
    }

    /**
     * Forwarded unchanged when a listener was given; with a null listener the call is dropped.
     */
    override fun zza(username: String, sessionId: Long, productId: Long, expiresAt: Long) {
        val listener = zzb as zzar?
        listener?.zza(username, sessionId, productId, expiresAt)
    }

    /**
     * The client's zzx is cleared before forwarding, so the reset happens even when no listener is
     * set.
     */
    override fun zzb(username: String, sessionId: Long, status: Int, updateNonce: Path.Companion?, productId: Long, expiresAt: Long) {
        (zzc as zzap).zzx = null
        val listener = zzb as zzar?
        listener?.zzb(username, sessionId, status, updateNonce, productId, expiresAt)
    }

    companion object {
        /**
         * Rethrows unless the message looks like a uniqueness violation, meaning it contains
         * "unique" in any letter case or one of the two numeric codes tested. A null message is
         * always rethrown.
         */
        @JvmStatic
        fun checkUniquenessException(e: SQLException) {
            val msg = e.message
            if (msg != null) {
                if (!msg.contains("unique", true) && !msg.contains("2067", false) && !msg.contains("1555", false)) {
                    throw e
                }
            } else {
                throw e
            }
        }
        /**
         * Counts how many full rows of spanCount come before position adapter, with each item
         * taking one span. For example, adapter 5 and spanCount 2 close rows at items 1 and 3, end
         * with span 1 and return 2. The final check adds a row when the next item would not fit in
         * the current one.
         */
        @JvmStatic
        fun getSpanGroupIndex(adapter: Int, spanCount: Int): Int {
            var groupIndex = 0
            var span = 0
            var i = 0
            while (i < adapter) {
                ++span
                if (span == spanCount) {
                    ++groupIndex
                    span = 0
                } else if (span > spanCount) {
                    ++groupIndex
                    span = 1
                }
                ++i
            }
            return if (span + 1 > spanCount) {
                groupIndex + 1
            } else {
                groupIndex
            }
        }
        /**
         * Moves the point one unit further from the centre on each axis; a coordinate equal to the
         * centre moves in the positive direction. For example, (3, 7) with centre (5, 5) becomes
         * (2, 8).
         */
        @JvmStatic
        fun moveAway(point: ResultPoint, centerX: Float, centerY: Float): ResultPoint {
            val x = point.x
            val y = point.y
            val newX = if (x < centerX) (x - 1.0f) else (x + 1.0f)
            return ResultPoint(newX, if (y < centerY) (y - 1.0f) else (y + 1.0f))
        }
        /**
         * Moves point 1/(div + 1) of the way toward to; div 1 gives the midpoint, so (0, 0) toward
         * (4, 2) becomes (2, 1).
         */
        @JvmStatic
        fun shiftPoint(point: ResultPoint, to: ResultPoint, div: Int): ResultPoint {
            val divisor: Float = (div + 1).toFloat()
            return ResultPoint(point.x + (to.x - point.x) / divisor, point.y + (to.y - point.y) / divisor)
        }
        /**
         * Single-character separators take the character path. Longer ones keep the string with
         * tag 17, which splitToList uses to choose string splitting.
         */
        @JvmStatic
        fun on(separator: String): zzt {
            require(separator.isNotEmpty()) { "The separator may not be the empty string." }
            if (separator.length == 1) {
                return on(separator[0])
            }
            return zzt(`RegisteredMediaRouteProviderWatcher$$ExternalSyntheticLambda1`(separator, 17))
        }
        /**
         * Wraps the character in a matcher with tag 18; splitToList treats any tag other than 17
         * as a character matcher.
         */
        @JvmStatic
        fun on(separatorCharacter: Char): zzt {
            val matcher = CharMatcher.Is(separatorCharacter, 0)
            return zzt(`RegisteredMediaRouteProviderWatcher$$ExternalSyntheticLambda1`(matcher, 18))
        }
    }
}
