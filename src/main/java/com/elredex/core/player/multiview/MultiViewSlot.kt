package com.elredex.core.player.multiview

import androidx.media3.exoplayer.ExoPlayer

/** Ein aktiver Multi-View-Slot. */
data class MultiViewSlot(
    val index: Int,
    val title: String,
    val url: String,
    val plan: SlotPlan,
    val player: ExoPlayer,
)
