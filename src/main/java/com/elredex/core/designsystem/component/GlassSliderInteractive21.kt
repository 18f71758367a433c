package com.elredex.core.designsystem.component

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/** Drags the slider thumb, tracking the dragging state for each gesture. */
class GlassSliderInteractive21(
    @JvmField val dragging: MutableState<*>,
    @JvmField val currentOnChange: MutableState<*>,
    @JvmField val thumbRadius: Float,
    steps: Int,
    @JvmField val widthPx: MutableFloatState,
    @JvmField val currentRange: MutableState<*>,
    @JvmField val currentFinished: MutableState<*>,
) : PointerInputEventHandler {
    @JvmField val steps: Byte = steps.toByte()

    override suspend fun PointerInputScope.invoke() {
        // Drag start sets dragging before it reports the first value, so the flag is on for the
        // whole drag.
        val onDragStart = GlassSliderInteractive11Lambda(
            dragging, currentOnChange, thumbRadius, steps.toInt(), widthPx, currentRange,
        )
        // Drag end clears dragging, then runs the latest finished callback if there is one; a
        // cancelled drag only clears dragging.
        @Suppress("UNCHECKED_CAST")
        val onDragEnd = { (dragging as MutableState<Boolean>).value = false; (currentFinished.value as Function0<*>?)?.invoke(); Unit }
        @Suppress("UNCHECKED_CAST")
        val onDragCancel = { (dragging as MutableState<Boolean>).value = false }
        // Reads the change callback on each move, so a newer callback takes effect mid-drag.
        val onDrag = GlassSliderInteractive21Lambda3(currentOnChange, thumbRadius, steps.toInt(), widthPx, currentRange)
        // The detector runs again for every new gesture, reusing these four callbacks.
        detectHorizontalDragGestures(onDragStart, onDragEnd, onDragCancel, onDrag)
    }
}
