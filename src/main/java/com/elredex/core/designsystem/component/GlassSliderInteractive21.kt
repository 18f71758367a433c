package com.elredex.core.designsystem.component

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda0`
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import com.elredex.core.parsers.m3u.M3uParserEntries1

/** Drags the slider thumb, tracking the dragging state for each gesture. */
class GlassSliderInteractive21(
    @JvmField val dragging: MutableState<*>,
    @JvmField val currentOnChange: MutableState<*>,
    @JvmField val thumbRadius: Float,
    steps: Int,
    @JvmField val widthPx: ParcelableSnapshotMutableFloatState,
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
        val onDragEnd = `TooltipKt$$ExternalSyntheticLambda2`(dragging, currentFinished, 1.toByte())
        val onDragCancel = `TooltipKt$$ExternalSyntheticLambda0`(dragging, 12.toByte())
        // Reads the change callback on each move, so a newer callback takes effect mid-drag.
        val onDrag = GlassSliderInteractive21Lambda3(currentOnChange, thumbRadius, steps.toInt(), widthPx, currentRange)
        // awaitEachGesture runs the block again for every new gesture, reusing these four
        // callbacks.
        awaitEachGesture(M3uParserEntries1(onDragStart, onDrag, onDragEnd, onDragCancel, null, 2.toByte()))
    }
}
