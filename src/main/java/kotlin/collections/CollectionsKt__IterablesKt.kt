package kotlin.collections

import android.hardware.Camera
import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.elredex.core.designsystem.theme.LocalC0reMotion
import com.elredex.core.designsystem.theme.OnVideoColors
import com.elredex.core.designsystem.theme.c0reFocusIndication
import com.elredex.core.model.Category
import com.elredex.core.model.ContentKind
import com.elredex.core.network.xtream.XtreamCategory
import com.elredex.feature.playerui.MiniPlayerViewModel
import com.google.android.gms.cast.zze
import java.io.Closeable
import java.io.IOException
import kotlin.collections.builders.ListBuilder
import kotlin.comparisons.compareValues
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.internal.PolymorphicJsonDecoder

abstract class CollectionsKt__IterablesKt {

    abstract fun complete(exception: IOException)

    companion object {

        @Composable
        @JvmStatic
        fun MiniIconButton(vector: ImageVector, string: String, function: () -> Unit) {
            // The touch target is 36dp while the icon is 20dp, which leaves a margin around a
            // small glyph.
            val modifier = Modifier.size(36.dp).c0reFocusIndication(CircleShape).clip(CircleShape).clickable(
                onClick = function,
                role = Role.Button,
            )
            return Box(contentAlignment = Alignment.Center, modifier = modifier) { Icon(vector, string, Modifier.size(20.dp), tint = Color.White) }
        }

        @Composable
        @JvmStatic
        fun MiniPlayerCard(
            player: Player,
            title: String,
            isPlaying: Boolean,
            onExpand: () -> Unit,
            onPlayPause: () -> Unit,
            onDismiss: () -> Unit,
            modifier: Modifier,
        ) {
            val density = LocalDensity.current
            val motion = LocalC0reMotion.current
            val scope = rememberCoroutineScope()
            val shape = RoundedCornerShape(16.dp)
            val snapDp = 12.dp
            val snapPx = with(density) { (snapDp).toPx() }
            // rememberSaveable keeps the chosen corner across configuration changes. The card
            // sizes are plain remember and are measured again.
            val cornerIndex = rememberSaveable { mutableIntStateOf(0) }
            val offset = remember { Animatable(Offset(0f, 0f), Offset.Companion.VectorConverter) }
            val cardWidth = remember { mutableIntStateOf(0) }
            val cardHeight = remember { mutableIntStateOf(0) }
            BoxWithConstraints(modifier = modifier.then(Modifier.fillMaxSize())) {
                val maxWidthPx = constraints.maxWidth.toFloat()
                val maxHeightPx = constraints.maxHeight.toFloat()
                LaunchedEffect(maxWidthPx, maxHeightPx, cardWidth.intValue, cardHeight.intValue) {
                    // Keyed on both container and card sizes. The card measures as 0×0 until
                    // onSizeChanged runs, so the first snap uses zero sizes and this effect runs
                    // again once the real size is known. The offset itself is not saved; only
                    // cornerIndex survives recreation, and the offset is rebuilt from it here.
                    offset.snapTo(cornerOffset(maxWidthPx, snapPx, maxHeightPx, cardWidth, cardHeight, cornerIndex.intValue))
                }
                Box(
                    modifier = Modifier
                        .offset { IntOffset(offset.value.x.roundToInt(), offset.value.y.roundToInt()) }
                        .width(with(density) { (maxWidthPx * 0.45f).toDp() })
                        .aspectRatio(16f / 9f)
                        .onSizeChanged {
                            cardWidth.intValue = it.width
                            cardHeight.intValue = it.height
                        }
                        .pointerInput(maxWidthPx, maxHeightPx) {
                            // Keyed on the bounds because the drag-end lambda captures maxWidthPx
                            // and maxHeightPx. A resize restarts the gesture detector with the new
                            // values.
                            detectDragGestures(
                                onDragEnd = {
                                    // Snap to the corner nearest to the card's centre
                                    val centerX = offset.value.x + cardWidth.intValue / 2f
                                    val centerY = offset.value.y + cardHeight.intValue / 2f
                                    cornerIndex.intValue =
                                        (if (centerX > maxWidthPx / 2f) 1 else 0) + (if (centerY > maxHeightPx / 2f) 2 else 0)
                                    scope.launch {
                                        offset.animateTo(
                                            cornerOffset(maxWidthPx, snapPx, maxHeightPx, cardWidth, cardHeight, cornerIndex.intValue),
                                        )
                                    }
                                },
                            ) { change, dragAmount ->
                                change.consume()
                                // Each drag event moves the card at once, with no animation, and
                                // takes no bounds check. Only onDragEnd brings it back inside by
                                // snapping to a corner.
                                scope.launch { offset.snapTo(offset.value + dragAmount) }
                            }
                        }
                        .clip(shape)
                        .background(Color.Black)
                        .clickable(onClick = onExpand),
                ) {
                    // The factory runs once per view. The update block runs again on
                    // recomposition, so a new player instance is attached to the same PlayerView.
                    // Built-in controls are off because this card draws its own buttons.
                    AndroidView(
                        factory = { context -> PlayerView(context).apply { useController = false } },
                        update = { view -> view.player = player },
                        modifier = Modifier.fillMaxSize(),
                    )
                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .background(Brush.verticalGradient(OnVideoColors.TopGradient.reversed()))
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = title,
                            modifier = Modifier.weight(1f),
                            color = Color.White,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.labelMedium,
                        )
                        MiniIconButton(
                            if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                            if (isPlaying) "Pause" else "Play",
                            onPlayPause,
                        )
                        MiniIconButton(Icons.Filled.Close, "Close", onDismiss)
                    }
                }
            }
        }

        // Top-left position of the card in the given corner: odd corners are on the right, corners 2 and 3 at the bottom.
        private fun cornerOffset(
            maxWidthPx: Float,
            marginPx: Float,
            maxHeightPx: Float,
            cardW: MutableIntState,
            cardH: MutableIntState,
            corner: Int,
        ): Offset {
            var x = marginPx
            if (corner % 2 == 1) {
                x = maxWidthPx - cardW.intValue - marginPx
            }
            var y = marginPx
            if (corner >= 2) {
                y = maxHeightPx - cardH.intValue - marginPx
            }
            return Offset(
                (if (x < 0.0f) 0.0f else x),
                (if (y < 0.0f) 0.0f else y),
            )
        }

        @Composable
        @JvmStatic
        fun MiniPlayerHost(onExpand: (Any?) -> Unit, modifier: Modifier) {
            val viewModel: MiniPlayerViewModel = hiltViewModel()
            val visible by viewModel.visible.collectAsStateWithLifecycle()
            // Returns before the other flows are collected, so a hidden mini player subscribes
            // only to visibility.
            if (!visible) return
            val player by viewModel.player.collectAsStateWithLifecycle()
            val title by viewModel.title.collectAsStateWithLifecycle()
            val isPlaying by viewModel.isPlaying.collectAsStateWithLifecycle()
            val target by viewModel.target.collectAsStateWithLifecycle()
            MiniPlayerCard(
                player = player,
                title = title,
                isPlaying = isPlaying,
                onExpand = { onExpand(target) },
                onPlayPause = viewModel::togglePlayPause,
                onDismiss = viewModel::close,
                modifier = modifier,
            )
        }

        @JvmStatic
        fun <T> arrayListOf(vararg elements: T): ArrayList<T> {
            return if (elements.size == 0) ArrayList() else ArrayList(ArrayAsCollection(elements, true))
        }

        @JvmStatic
        fun asJsonDecoder(decoder: Decoder): PolymorphicJsonDecoder {
            if (decoder !is PolymorphicJsonDecoder) {
                throw IllegalStateException("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ${decoder::class}")
            }
            return decoder
        }

        @JvmStatic
        fun asJsonEncoder(encoder: Encoder) {
            // This only checks the type and returns nothing, so callers still cast for themselves.
            if (encoder as? JsonEncoder == null) {
                throw IllegalStateException("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ${encoder::class}")
            }
        }

        @JvmStatic
        fun badPositionIndex(desc: String, index: Int, size: Int): String {
            return if (index < 0) {
                // A negative index is reported before size is checked, so a negative index with a
                // negative size yields a message, not an exception.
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
            rangeCheck(list.size, size)
            var low = 0
            var high = size - 1
            while (low <= high) {
                // An unsigned shift keeps the midpoint correct even if low + high overflows Int.
                val mid = (low + high).ushr(1)
                // compareValues orders null before any non-null value. The list must already be
                // sorted in that same ascending order.
                val cmp = compareValues(list[mid], element)
                if (cmp < 0) {
                    low = mid + 1
                } else if (cmp > 0) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            // Not found returns -(insertion point + 1). Example: searching 4 in [1, 3, 5] ends
            // with low = 2, so it returns -3.
            return -(low + 1)
        }

        @JvmStatic
        fun <E> build(builder: ListBuilder<E>): ListBuilder<E> {
            // Called before the flag is set, so building the same builder twice throws.
            builder.checkIsMutable()
            builder.isReadOnly = true
            @Suppress("UNCHECKED_CAST")
            return if (builder.length > 0) builder else ListBuilder.Empty as ListBuilder<E>
        }

        @JvmStatic
        fun cancelConsumed(channel: Channel<*>, cause: Throwable?) {
            // A cause that is already a CancellationException is used as it is. Any other cause,
            // including null, is wrapped.
            channel.cancel(cause as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", cause))
        }

        @JvmStatic
        fun checkArgument(offset: Int, length: Int, string: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(zze.lenientFormat(string, offset, length))
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Element indexes must lie in 0 until size. Example: with size 3, index 3 fails here
            // but passes checkPositionIndex.
            if (index >= 0 && index < size) {
                return
            }
            val errorMessage: String
            if (index >= 0) {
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
            // A position may equal size, such as an insertion point at the end.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badPositionIndex("index", index, size))
            }
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                val errorMessage: String
                // The message names the first bad bound: start outside [0, size], then end outside
                // it, then end before start. Example: start 2, end 1, size 5 reports that the end
                // is less than the start.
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
                // With no earlier failure, an exception from close propagates. With one, the close
                // failure is attached to it as suppressed, so the original exception stays the one
                // thrown.
                if (cause == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        cause.addSuppressed(closeException)
                    }
                }
            }
        }

        @JvmStatic
        fun collectionSizeOrDefault(iterable: Iterable<*>, default: Int): Int {
            // Non-collections report the caller's default, so the result is only a size hint.
            return if (iterable is Collection<*>) iterable.size else default
        }

        @JvmStatic
        fun <E> createListBuilder(): ListBuilder<E> {
            // Initial capacity 10.
            return ListBuilder(10)
        }

        @JvmStatic
        fun getCameraId(requestedId: Int): Int {
            // Returns -1 when there are no cameras or an explicit id is out of range.
            val numCameras = Camera.getNumberOfCameras()
            if (numCameras == 0) {
                Log.w("com.google.zxing.client.android.camera.open.OpenCameraInterface", "No cameras!")
                return -1
            }
            val explicitRequest = requestedId >= 0
            var cameraId = requestedId
            // With no explicit request, picks the first back-facing camera. If none is found,
            // index ends at numCameras and the branch below falls back to camera 0. Example: 2
            // cameras, neither facing back, gives 0.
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
                cameraId = index
            }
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
            // An empty collection gives 0..-1, which is an empty range.
            return IntRange(0, collection.size - 1)
        }

        @JvmStatic
        fun getLastIndex(list: List<*>): Int {
            // Returns -1 for an empty list.
            return list.size - 1
        }

        @JvmStatic
        fun <T> listOf(vararg elements: T): List<T> {
            // asList returns a list backed by the vararg array, not a copy.
            return if (elements.size > 0) elements.asList() else emptyList()
        }

        @JvmStatic
        fun mediaRepeatModeFromString(value: String?): Int? {
            if (value != null) {
                // Mirrors zza: each name maps to the number zza turns back into it. Unknown names
                // and null give null.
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
            return if (elements.size == 0) ArrayList() else ArrayList(ArrayAsCollection(elements, true))
        }

        @JvmStatic
        fun <T> optimizeReadOnlyList(list: List<T>): List<T> {
            return when (list.size) {
                0 -> emptyList()
                // A single element is copied into a singleton list, so the result no longer refers
                // to the input list.
                1 -> listOf(list[0])
                else -> list
            }
        }

        @JvmStatic
        fun rangeCheck(size: Int, toIndex: Int) {
            // fromIndex is always 0 here. A negative toIndex is an argument error, and toIndex
            // beyond size is an index error.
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
            throw ArithmeticException("Count overflow has happened.")
        }

        @JvmStatic
        fun throwIndexOverflow() {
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
            // Categories without an id are dropped, so the caller must handle null.
            if (catId == null) {
                return null
            }
            // Each content kind uses its own prefix, so the same provider id under different kinds
            // feeds different values into Category.of.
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
            // The category name falls back to its id when the provider sends none.
            if (name != null) {
                return Category(composite, serverId, catId, name, null, kind, sortOrder, false, false)
            }
            return Category(composite, serverId, catId, catId, null, kind, sortOrder, false, false)
        }

        @JvmStatic
        fun zza(repeatMode: Int?): String? {
            // Numbers outside 0..3, and null, give null instead of throwing.
            if (repeatMode != null) {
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
            return java.util.Collections.singletonList(element)
        }

        @JvmStatic
        fun checkArgument(message: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkArgument(template: String?, expression: Boolean, arg: Int) {
            if (!expression) {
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
                throw IllegalArgumentException(zze.lenientFormat(template, arg1, arg2))
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, template: String?, arg1: Any?, arg2: Comparable<*>?) {
            if (!expression) {
                throw IllegalArgumentException(zze.lenientFormat(template, arg1, arg2))
            }
        }
    }
}
