/*
 * Immutable snapshot of four nullable slots, the audible slot index and the last rejection text.
 */
package com.elredex.core.player.multiview

data class MultiViewState(
    val slots: List<MultiViewSlot?> = List(4) { null },
    val audioFocusSlot: Int = 0,
    val lastRejection: String? = null,
) {
    // Counts occupied slots; open adds one to judge crowding.
    val activeCount: Int get() = slots.count { it != null }
}
