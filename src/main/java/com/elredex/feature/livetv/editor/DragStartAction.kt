/*
 * Starts a drag by recording this category's id in draggedId and zeroing dragOffset, so later
 * movement is measured from the row's resting place. The touch position is ignored, and a haptic
 * is played.
 */
package com.elredex.feature.livetv.editor

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.elredex.core.designsystem.haptics.C0reHaptics
import com.elredex.core.model.Category

class DragStartAction(
    private val category: Category,
    private val haptics: C0reHaptics,
    private val draggedId: MutableState<Long?>,
    private val dragOffset: MutableFloatState,
) : Function1<Offset, Unit> {
    override operator fun invoke(p1: Offset) {
        val value = category.id
        draggedId.value = value
        dragOffset.floatValue = 0f
        haptics.perform(0)
    }
}
