/*
 * Static helpers live in the companion object and share no state. Most are precondition checks
 * that throw IllegalArgumentException, IllegalStateException, NullPointerException or
 * IndexOutOfBoundsException, building their messages through zze.lenientFormat. Others build
 * lists, search sorted lists and close resources or channels. The rest pick a camera, map repeat
 * modes between names and the integers 0 to 3, and turn an XtreamCategory into a Category. The
 * validators badPositionIndex and rangeCheck are reused by the position checks and by
 * binarySearch.
 */
package kotlin.collections

import android.hardware.Camera
import android.util.Log
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import com.elredex.core.model.Category
import com.elredex.core.model.ContentKind
import com.elredex.core.network.xtream.XtreamCategory
import com.google.android.gms.cast.zze
import java.io.Closeable
import java.io.IOException
import kotlin.collections.builders.ListBuilder
import kotlin.comparisons.compareValues
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.internal.PolymorphicJsonDecoder

abstract class CollectionsKt__IterablesKt {

    /**
     * Subclasses must supply this; nothing in the companion calls it.
     */
    abstract fun complete(exception: IOException)

    companion object {

        @JvmStatic
        fun <T> arrayListOf(vararg elements: T): ArrayList<T> {
            // An empty vararg skips the wrapping step and gives a fresh empty ArrayList; otherwise
            // the array is wrapped and copied in.
            return if (elements.size == 0) ArrayList() else ArrayList(ArrayAsCollection(elements, true))
        }

        @JvmStatic
        fun asJsonDecoder(decoder: Decoder): PolymorphicJsonDecoder {
            // The cast is checked before returning, so a non-Json decoder fails here with the
            // offending class named rather than later inside a serializer.
            if (decoder !is PolymorphicJsonDecoder) {
                throw IllegalStateException("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ${decoder::class}")
            }
            return decoder
        }

        @JvmStatic
        fun asJsonEncoder(encoder: Encoder) {
            // This only validates and returns nothing, so callers that need the encoder must cast
            // it themselves.
            if (encoder as? JsonEncoder == null) {
                throw IllegalStateException("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ${encoder::class}")
            }
        }

        @JvmStatic
        fun badPositionIndex(desc: String, index: Int, size: Int): String {
            // Only a negative index or a too-large index lead here; a negative size is reported as
            // a bad argument before any index message.
            return if (index < 0) {
                zze.lenientFormat("%s (%s) must not be negative", desc, index)
            } else if (size < 0) {
                throw IllegalArgumentException("negative size: " + size)
            } else {
                zze.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
            }
        }

        @JvmStatic
        fun <T : Comparable<*>> binarySearch(list: ArrayList<T?>, element: T?): Int {
            val size = list.size
            // The search always spans the whole list, so this check passes for any list.
            rangeCheck(list.size, size)
            var low = 0
            var high = size - 1
            while (low <= high) {
                // Unsigned shift keeps the midpoint correct even when low + high exceeds
                // Int.MAX_VALUE.
                val mid = (low + high).ushr(1)
                // compareValues orders null below any non-null value, so nulls must sit at the
                // front of a sorted list.
                val cmp = compareValues(list[mid], element)
                if (cmp < 0) {
                    low = mid + 1
                } else if (cmp > 0) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            // A miss returns minus the insertion point minus one; for [1, 3, 5] and 4, low ends at
            // 2, giving -3.
            return -(low + 1)
        }

        @JvmStatic
        fun <E> build(builder: ListBuilder<E>): ListBuilder<E> {
            // The builder must still be mutable; after this it is marked read-only.
            builder.checkIsMutable()
            builder.isReadOnly = true
            @Suppress("UNCHECKED_CAST")
            return if (builder.length > 0) builder else ListBuilder.Empty as ListBuilder<E>
        }

        @JvmStatic
        fun cancelConsumed(channel: Channel<*>, cause: Throwable?) {
            // A CancellationException cause is passed on as is; any other cause, or null, is
            // wrapped so the channel always gets a CancellationException.
            channel.cancel(cause as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", cause))
        }

        @JvmStatic
        fun checkArgument(offset: Int, length: Int, string: String?, expression: Boolean) {
            if (!expression) {
                // offset and length become the two format arguments of the message template.
                throw IllegalArgumentException(zze.lenientFormat(string, offset, length))
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // A valid element index is 0 until size, exclusive; with size 0 no index passes.
            if (index >= 0 && index < size) {
                return
            }
            val errorMessage: String
            if (index >= 0) {
                // A negative size with a non-negative index is reported as a bad argument, not as
                // an index error.
                if (size < 0) {
                    throw IllegalArgumentException("negative size: " + size)
                }
                errorMessage = zze.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                errorMessage = zze.lenientFormat("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(errorMessage)
        }

        @JvmStatic
        fun checkNotNull(reference: Any?, message: String?) {
            if (reference == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike element indexes, a position may equal size, so 0..size inclusive passes.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badPositionIndex("index", index, size))
            }
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                val errorMessage: String
                // The message names the first fault found: a bad start, then an end outside
                // 0..size, then end before start; start 5, end 3, size 10 yields the last message.
                if (start >= 0 && start <= size) {
                    if (end >= 0 && end <= size) {
                        errorMessage = zze.lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                    } else {
                        errorMessage = badPositionIndex("end index", end, size)
                    }
                } else {
                    errorMessage = badPositionIndex("start index", start, size)
                }
                throw IndexOutOfBoundsException(errorMessage)
            }
        }

        @JvmStatic
        fun checkState(expression: Boolean) {
            if (!expression) {
                throw IllegalStateException()
            }
        }

        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                // With no pending failure a close exception propagates to the caller.
                if (cause == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        // The close failure is attached to the original cause instead of replacing
                        // it, so the first error stays primary.
                        cause.addSuppressed(closeException)
                    }
                }
            }
        }

        @JvmStatic
        fun collectionSizeOrDefault(iterable: Iterable<*>, default: Int): Int {
            // A plain Iterable has no cheap size, so the caller's default is used, typically as a
            // capacity hint.
            return if (iterable is Collection<*>) iterable.size else default
        }

        @JvmStatic
        fun <E> createListBuilder(): ListBuilder<E> {
            // New builders start with room for ten elements.
            return ListBuilder(10)
        }

        @JvmStatic
        fun getCameraId(requestedId: Int): Int {
            val numCameras = Camera.getNumberOfCameras()
            if (numCameras == 0) {
                // -1 means no camera can be opened.
                Log.w("com.google.zxing.client.android.camera.open.OpenCameraInterface", "No cameras!")
                return -1
            }
            // A negative requestedId means take the first back-facing camera.
            val explicitRequest = requestedId >= 0
            var cameraId = requestedId
            if (!explicitRequest) {
                var index = 0
                while (index < numCameras) {
                    val cameraInfo = Camera.CameraInfo()
                    Camera.getCameraInfo(index, cameraInfo)
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        break
                    }
                    index++
                }
                // If the loop finds no back camera, index ends at numCameras.
                cameraId = index
            }
            // An explicit id beyond the range gives -1; the no-back-camera case falls back to
            // camera 0. With cameras front and back and requestedId -1 the result is 1;
            // requestedId 5 with two cameras gives -1.
            if (cameraId < numCameras) {
                return cameraId
            } else if (explicitRequest) {
                return -1
            } else {
                return 0
            }
        }

        @JvmStatic
        fun getIndices(collection: Collection<*>): IntRange {
            // An empty collection gives 0..-1, an empty range.
            return IntRange(0, collection.size - 1)
        }

        @JvmStatic
        fun getLastIndex(list: List<*>): Int {
            // Returns -1 for an empty list.
            return list.size - 1
        }

        @JvmStatic
        fun <T> listOf(vararg elements: T): List<T> {
            // Non-empty arrays are wrapped by asList, so the list is backed by the vararg array.
            return if (elements.size > 0) elements.asList() else emptyList()
        }

        @JvmStatic
        fun mediaRepeatModeFromString(value: String?): Int? {
            if (value != null) {
                // Accepts exactly these four names, case-sensitive; zza maps the same integers
                // back to them.
                when (value) {
                    "REPEAT_ALL_AND_SHUFFLE" -> return 3
                    "REPEAT_SINGLE" -> return 2
                    "REPEAT_ALL" -> return 1
                    "REPEAT_OFF" -> return 0
                }
            }
            return null
        }

        @JvmStatic
        fun <T> mutableListOf(vararg elements: T): ArrayList<T> {
            // Same construction as arrayListOf: a new ArrayList each call.
            return if (elements.size == 0) ArrayList() else ArrayList(ArrayAsCollection(elements, true))
        }

        @JvmStatic
        fun <T> optimizeReadOnlyList(list: List<T>): List<T> {
            // Sizes 0 and 1 are replaced by the shared empty list and a singleton; larger lists
            // are returned unchanged.
            return when (list.size) {
                0 -> emptyList()
                1 -> listOf(list[0])
                else -> list
            }
        }

        @JvmStatic
        fun rangeCheck(size: Int, toIndex: Int) {
            // fromIndex is fixed at 0 here, so only toIndex is tested against 0..size.
            if (toIndex >= 0) {
                if (toIndex > size) {
                    throw IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").")
                }
            } else {
                throw IllegalArgumentException("fromIndex (0) is greater than toIndex (" + toIndex + ").")
            }
        }

        @JvmStatic
        fun throwCountOverflow() {
            // Thrown when a running count would pass Int.MAX_VALUE.
            throw ArithmeticException("Count overflow has happened.")
        }

        @JvmStatic
        fun throwIndexOverflow() {
            // Thrown when a running index would pass Int.MAX_VALUE.
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        fun toCategory(
            xtreamCategory: XtreamCategory,
            serverId: Long,
            kind: ContentKind,
            sortOrder: Int,
        ): Category? {
            val catId = xtreamCategory.categoryId
            // A category without an id cannot be keyed, so it is dropped as null.
            if (catId == null) {
                return null
            }
            // The prefix keeps live, movie and series categories with the same server id apart in
            // the composite key.
            val typePrefix = when (kind) {
                ContentKind.LIVE -> {
                    "cat-live"
                }
                ContentKind.MOVIE -> {
                    "cat-movie"
                }
                ContentKind.SERIES -> {
                    "cat-series"
                }
            }
            val composite = Category.of(serverId, typePrefix, catId)
            val name = xtreamCategory.categoryName
            if (name != null) {
                // Category fields are filled from the record, the server id, kind and sort order;
                // the last two flags are always false.
                return Category(composite, serverId, catId, name, null, kind, sortOrder, false, false)
            }
            // A missing name falls back to the raw category id as the display name.
            return Category(composite, serverId, catId, catId, null, kind, sortOrder, false, false)
        }

        @JvmStatic
        fun zza(repeatMode: Int?): String? {
            if (repeatMode != null) {
                // Integers outside 0 to 3 give null, as does a null input.
                return when (repeatMode) {
                    0 -> "REPEAT_OFF"
                    1 -> "REPEAT_ALL"
                    2 -> "REPEAT_SINGLE"
                    3 -> "REPEAT_ALL_AND_SHUFFLE"
                    else -> null
                }
            } else {
                return null
            }
        }

        @JvmStatic
        fun checkNotNull(reference: Any?) {
            if (reference == null) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun checkState(message: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalStateException(message)
            }
        }

        @JvmStatic
        fun <T> listOf(element: T): List<T> {
            // The singleton list cannot be changed in size.
            return java.util.Collections.singletonList(element)
        }

        // Same as checkArgument(expression) but with a fixed message.
        @JvmStatic
        fun checkArgument(message: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkArgument(template: String?, expression: Boolean, arg: Int) {
            if (!expression) {
                // arg is the single format argument for template.
                throw IllegalArgumentException(zze.lenientFormat(template, arg))
            }
        }

        @JvmStatic
        fun checkArgument(arg: Long, template: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(zze.lenientFormat(template, arg))
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, template: String?, arg: Comparable<*>?) {
            if (!expression) {
                // arg may be null and is still handed to the formatter.
                throw IllegalArgumentException(zze.lenientFormat(template, arg))
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, template: String?, arg1: Long, arg2: Long) {
            if (!expression) {
                // Both Long values fill the template in order.
                throw IllegalArgumentException(zze.lenientFormat(template, arg1, arg2))
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, template: String?, arg1: Any?, arg2: Comparable<*>?) {
            if (!expression) {
                // The same two-argument message, with the first value of any type.
                throw IllegalArgumentException(zze.lenientFormat(template, arg1, arg2))
            }
        }
    }
}
