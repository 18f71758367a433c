/*
 * Gathers helpers for a media player app: a JSON configuration builder, a channel-closing suspend
 * helper, Parcel field readers and small map and math utilities (the player screen with its route
 * and immersive-window effect now lives in com.elredex.feature.playerui.PlayerScreen). The Parcel readers share one layout in which each
 * field starts with an int header whose upper 16 bits carry the payload size, or which is followed
 * by a separate size int. Every reader goes through readSize, then either checks a fixed width or
 * jumps to the recorded start plus size. That jump keeps the next field aligned however many bytes
 * the platform reader used. validateObjectHeader returns the object's end position, which a caller
 * can later pass to ensureAtEnd. The map helpers pick empty, singleton or LinkedHashMap results by
 * size.
 */
package kotlin.io

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import coil3.network.HttpException
import com.google.common.base.Supplier
import com.google.common.base.Suppliers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonConfiguration
import kotlinx.serialization.json.JsonImpl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.io.Serializable
import java.util.Collections
import java.util.LinkedHashMap
import java.util.NoSuchElementException
import kotlin.coroutines.resume
import kotlin.math.sqrt

/**
 * Evaluates to 1 shl 30, or 1073741824. mapCapacity divides by 0.75 only below this bound because
 * 2^30 / 0.75 is about 1.43e9, which still fits in an Int. A size such as 1.7e9 would give about
 * 2.27e9, past Int.MAX_VALUE, so larger sizes are clamped instead.
 */
private const val INT_MAX_POWER_OF_TWO: Int = 1 shl (Int.SIZE_BITS - 2)

/**
 * Builds a JsonImpl from Json.Default. The five boolean options encodeDefaults, explicitNulls,
 * ignoreUnknownKeys, isLenient and coerceInputValues are copied into the builder and read back
 * after builderAction runs, so only those can be changed by the caller. Every other setting,
 * including the serializers module, is captured from the default instance before builderAction and
 * reused as is. The require throws IllegalArgumentException when the default indent is not four
 * spaces, and it runs only after builderAction.
 */
public fun Json(builderAction: JsonBuilder.() -> Unit): JsonImpl {
	val json = Json.Default
	val builder = JsonBuilder()
	val configuration = json.configuration
	builder.encodeDefaults = configuration.encodeDefaults
	builder.explicitNulls = configuration.explicitNulls
	builder.ignoreUnknownKeys = configuration.ignoreUnknownKeys
	builder.isLenient = configuration.isLenient
	val prettyPrintIndent = configuration.prettyPrintIndent
	builder.coerceInputValues = configuration.coerceInputValues
	val classDiscriminator = configuration.classDiscriminator
	val classDiscriminatorMode = configuration.classDiscriminatorMode
	val useAlternativeNames = configuration.useAlternativeNames
	val serializersModule = json.serializersModule
	val exceptionsWithDebugInfo = configuration.exceptionsWithDebugInfo
	val maxNestingDepth = configuration.maxNestingDepth
	builder.builderAction()
	require(prettyPrintIndent == "    ") { "Indent should not be specified when default printing mode is used" }
	val newConfiguration = JsonConfiguration(
		encodeDefaults = builder.encodeDefaults,
		ignoreUnknownKeys = builder.ignoreUnknownKeys,
		isLenient = builder.isLenient,
		explicitNulls = builder.explicitNulls,
		prettyPrintIndent = prettyPrintIndent,
		coerceInputValues = builder.coerceInputValues,
		classDiscriminator = classDiscriminator,
		useAlternativeNames = useAlternativeNames,
		classDiscriminatorMode = classDiscriminatorMode,
		exceptionsWithDebugInfo = exceptionsWithDebugInfo,
		maxNestingDepth = maxNestingDepth
	)
	return JsonImpl(newConfiguration, serializersModule)
}
/**
 * The check ensures the caller is the producer coroutine itself, not a child or another scope. The
 * coroutine then suspends until the channel is closed. Because block sits in finally, it runs both
 * on close and when the coroutine is cancelled while waiting.
 */
public suspend fun ProducerScope<*>.awaitClose(block: () -> Unit) {
	check(currentCoroutineContext()[Job] === this) { "awaitClose() can only be invoked from the producer context" }
	try {
		suspendCancellableCoroutine<Unit> { continuation ->
			invokeOnClose { continuation.resume(Unit) }
		}
	} finally {
		block()
	}
}

/**
 * Same pattern as the other create readers. The position is taken after readSize, so it sits after
 * any separate size int. After reading, the parcel jumps to start plus size, so the next field
 * starts at its declared offset.
 */
public fun Parcel.createBundle(header: Int): Bundle? {
	val size = readSize(header)
	val startPosition = dataPosition()
	if (size == 0) {
		return null
	}
	val bundle = readBundle()
	setDataPosition(startPosition + size)
	return bundle
}

public fun Parcel.createIntArray(header: Int): IntArray? {
	val size = readSize(header)
	val startPosition = dataPosition()
	if (size == 0) {
		return null
	}
	val pl = createIntArray()
	setDataPosition(startPosition + size)
	return pl
}

public fun Parcel.createLongArray(header: Int): LongArray? {
	val size = readSize(header)
	val startPosition = dataPosition()
	if (size == 0) {
		return null
	}
	val pl = createLongArray()
	setDataPosition(startPosition + size)
	return pl
}

/**
 * A size of zero yields null without calling the creator.
 */
public fun <T : Parcelable> Parcel.createParcelable(header: Int, creator: Parcelable.Creator<T>): T? {
	val size = readSize(header)
	val startPosition = dataPosition()
	if (size == 0) {
		return null
	}
	val parcelable = creator.createFromParcel(this)
	setDataPosition(startPosition + size)
	return parcelable
}

public fun Parcel.createString(header: Int): String? {
	val size = readSize(header)
	val startPosition = dataPosition()
	if (size == 0) {
		return null
	}
	val pl = readString()
	setDataPosition(startPosition + size)
	return pl
}

public fun Parcel.createStringList(header: Int): ArrayList<String>? {
	val size = readSize(header)
	val startPosition = dataPosition()
	if (size == 0) {
		return null
	}
	val pl = createStringArrayList()
	setDataPosition(startPosition + size)
	return pl
}

/**
 * The typed array and list readers follow the same skip-to-declared-end rule as the other create
 * readers.
 */
public fun <T> Parcel.createTypedArray(header: Int, creator: Parcelable.Creator<T>): Array<T>? {
	val size = readSize(header)
	val startPosition = dataPosition()
	if (size == 0) return null

	val array = createTypedArray(creator)
	setDataPosition(startPosition + size)
	return array
}

public fun <T> Parcel.createTypedList(header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? {
	val size = readSize(header)
	val startPosition = dataPosition()
	if (size == 0) return null

	val list = createTypedArrayList(creator)
	setDataPosition(startPosition + size)
	return list
}

/**
 * The squares are summed in Double before the result is narrowed to Float. For example, (0,0) to
 * (3,4) gives 5.0.
 */
public fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
	val dx = (x1 - x2).toDouble()
	val dy = (y1 - y2).toDouble()
	return sqrt(dy * dy + dx * dx).toFloat()
}

/**
 * Throws when the position differs from expectedEnd in either direction, so reading too little
 * fails just as reading too much does.
 */
public fun Parcel.ensureAtEnd(expectedEnd: Int) {
	if (dataPosition() != expectedEnd) {
		throw HttpException("Overread allowed size end=$expectedEnd", this)
	}
}

/**
 * The containsKey check separates a key stored with a null value, which returns null through the
 * unchecked cast, from an absent key, which throws.
 */
@Suppress("UNCHECKED_CAST")
public fun <K, V> getValue(key: K, map: Map<K, V>): V {
	val value = map[key]
	if (value == null && !map.containsKey(key)) {
		throw NoSuchElementException("Key $key is missing in the map.")
	}
	return value as V
}

public fun String.isAllowedDownloadUrl(): Boolean {
	val url = try {
		toHttpUrlOrNull()
	} catch (_: IllegalArgumentException) {
		null
	} ?: return false

	return url.isHttps || url.host == "127.0.0.1" || url.host == "localhost"
}

/**
 * Negative sizes pass through unchanged. Sizes 0 to 2 get one extra slot. Larger sizes are divided
 * by the 0.75 load factor, so 6 gives 6 / 0.75 + 1 = 9 and the map holds 6 entries without
 * resizing.
 */
public fun mapCapacity(expectedSize: Int): Int = when {
	expectedSize < 0 -> expectedSize
	expectedSize < 3 -> expectedSize + 1
	expectedSize < INT_MAX_POWER_OF_TWO -> ((expectedSize / 0.75F) + 1.0F).toInt()
	else -> Integer.MAX_VALUE
}

/**
 * Zero pairs return the shared empty map. Otherwise insertion order is kept, and with duplicate
 * keys the last value wins at the first key's position.
 */
public fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> =
	if (pairs.size > 0) LinkedHashMap<K, V>(mapCapacity(pairs.size)).apply { putAll(*pairs) } else emptyMap()

/**
 * Suppliers that already memoize are returned unchanged, so they are never wrapped twice. The
 * serializable wrapper is chosen only when the delegate is Serializable.
 */
public fun <T : Any?> Supplier<T>.memoize(): Supplier<T> {
	return when (this) {
		is Suppliers.NonSerializableMemoizingSupplier -> this
		is Suppliers.MemoizingSupplier -> this
		is Serializable -> Suppliers.MemoizingSupplier(this)
		else -> Suppliers.NonSerializableMemoizingSupplier(this)
	}
}

/**
 * Zero or one entries become an immutable empty or singleton map. Larger maps are returned as the
 * same mutable instance.
 */
public fun <K, V> LinkedHashMap<K, V>.optimizeReadOnlyMap(): Map<K, V> {
	return when (size) {
		0 -> emptyMap()
		1 -> entries.iterator().next().let { Collections.singletonMap(it.key, it.value) }
		else -> this
	}
}

public fun parseSums(content: String): Map<String, String> {
	// Each line holds a checksum followed by the file name it belongs to
	val pairs = content.lineSequence()
		.mapNotNull { line ->
			val trimmed = line.trim()
			// A line with no space is dropped. After trimming, a blank line also has no space, so
			// it is dropped too.
			val separator = trimmed.indexOf(' ')
			if (separator <= 0) {
				null
			} else {
				// The name is the text after the first space, trimmed and without a leading "*",
				// and it maps to the lowercased checksum. For example, "AB12 *app.apk" becomes
				// "app.apk" mapped to "ab12".
				trimmed.substring(separator + 1).trim().removePrefix("*") to trimmed.substring(0, separator).lowercase()
			}
		}
	val map = LinkedHashMap<String, String>()
	// When a name repeats, the later line's checksum overwrites the earlier one.
	for ((name, sum) in pairs) {
		map[name] = sum
	}
	return map.optimizeReadOnlyMap()
}

public fun String.permitsRequestBody(): Boolean {
	// The comparison is case-sensitive, so "get" returns true.
	return this != "GET" && this != "HEAD"
}

/**
 * Pairs are put in order, so a repeated key ends with its last value. The in-projection lets the
 * pairs go into maps of wider key or value types.
 */
public fun <K, V> MutableMap<in K, in V>.putAll(vararg pairs: Pair<K, V>) {
	for ((k, v) in pairs) {
		put(k, v)
	}
}

/**
 * The field must be exactly four bytes wide, and any non-zero int reads as true.
 */
public fun Parcel.readBoolean(header: Int): Boolean {
	requireFieldSize(header, 4)
	return readInt() != 0
}

/**
 * A size of zero means null. Any other size must be exactly four.
 */
public fun Parcel.readBooleanObject(header: Int): Boolean? {
	val size = readSize(header)
	if (size == 0) return null
	requireIntSize(size)
	return readInt() != 0
}

public fun Parcel.readDouble(header: Int): Double {
	requireFieldSize(header, 8)
	return readDouble()
}

/**
 * A size of zero gives null. Otherwise the binder is read and the position jumps to the declared
 * end.
 */
public fun Parcel.readIBinder(header: Int): IBinder? {
	val size = readSize(header)
	val startPosition = dataPosition()

	if (size == 0) return null

	val pl = readStrongBinder()
	setDataPosition(startPosition + size)
	return pl
}

public fun Parcel.readInt(header: Int): Int {
	requireFieldSize(header, 4)
	return readInt()
}

public fun Parcel.readIntegerObject(header: Int): Int? {
	val size = readSize(header)
	if (size == 0) return null
	requireIntSize(size)
	return readInt()
}

public fun Parcel.readLong(header: Int): Long {
	requireFieldSize(header, 8)
	return readLong()
}

public fun Parcel.readSize(header: Int): Int {
	// The size sits in the upper 16 bits of the header unless they are all set; then a separate int follows
	val size = if (header and 0xffff.inv() != -65536) {
		(header shr 16) and 0xffff
	} else {
		readInt()
	}
	// When the size comes from the extra int, that read has already moved the position. The check
	// therefore measures from the start of the payload, and it rejects negative sizes or sizes
	// running past dataSize.
	if (size < 0 || dataPosition() + size > dataSize()) {
		throw HttpException("Invalid field size: $size", this)
	}
	return size
}

/**
 * Rounds half away from zero: 2.5 gives 3, -2.5 gives -3 and 1.4 gives 1. toInt truncates toward
 * zero after the offset is added.
 */
public fun round(x: Float): Int = (x + if (x < 0) -0.5f else 0.5f).toInt()

/**
 * Moves past the payload using only its declared size, without interpreting the bytes.
 */
public fun Parcel.skipUnknownField(header: Int) {
	val size = readSize(header)
	setDataPosition(dataPosition() + size)
}

/**
 * Plain Int addition, so a total beyond Int.MAX_VALUE wraps around.
 */
public fun IntArray.sum(): Int {
	var total = 0
	for (value in this) {
		total += value
	}
	return total
}

/**
 * Zero or one pairs give an immutable empty or singleton map. Otherwise pairs are inserted in list
 * order, so a repeated key keeps its last value.
 */
public fun <K, V> ArrayList<Pair<K, V>>.toMap(): Map<K, V> = when (size) {
	0 -> emptyMap()
	1 -> with(get(0)) { Collections.singletonMap(first, second) }
	else -> {
		val map = LinkedHashMap<K, V>(mapCapacity(size))
		val count = size
		var i = 0
		while (i < count) {
			val pair = get(i)
			i++
			map[pair.first] = pair.second
		}
		map
	}
}

public fun <K, V> Map<K, V>.toMutableMap(): LinkedHashMap<K, V> = LinkedHashMap(this)

/**
 * readSize runs before the tag check, so a bad size throws before a wrong tag does. The tag is
 * compared against the lower 16 bits only.
 */
public fun Parcel.validateObjectHeader(): Int {
	val header = readInt()
	val size = readSize(header)
	val start = dataPosition()
	if ((header and 0xffff) != 0x4f45) {
		throw HttpException(
			"Expected object header. Got 0x${Integer.toHexString(header)}",
			this
		)
	}
	val end = size + start
	// The end < start test catches an Int wraparound when size is added to start.
	if (end < start || end > dataSize()) {
		throw HttpException(
			"Size read is invalid start=$start end=$end",
			this
		)
	}
	return end
}

/**
 * Both the decimal and the hex size go into the message when the size does not match.
 */
public fun Parcel.requireFieldSize(header: Int, declaredSize: Int) {
	val size = readSize(header)
	if (size == declaredSize) {
		return
	}
	throw HttpException(
		"Expected size $declaredSize got $size (0x${
			Integer.toHexString(
				size
			)
		})",
		this
	)
}

public fun Parcel.requireIntSize(size: Int) {
	if (size == 4) {
		return
	}
	throw HttpException(
		"Expected size 4 got $size (0x${Integer.toHexString(size)})",
		this
	)
}

public fun distance(x1: Int, y1: Int, x2: Int, y2: Int): Float {
	val dx = (x1 - x2).toDouble()
	val dy = (y1 - y2).toDouble()
	return sqrt(dy * dy + dx * dx).toFloat()
}

/**
 * Zero or one entries give an immutable empty or singleton map. Larger maps are copied into a new
 * LinkedHashMap in their iteration order.
 */
public fun <K, V> Map<K, V>.toMap(): Map<K, V> = when (size) {
	0 -> emptyMap()
	1 -> entries.iterator().next().let { Collections.singletonMap(it.key, it.value) }
	else -> LinkedHashMap(this)
}
