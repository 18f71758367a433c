package com.elredex.core.player.engine

/** One audio or subtitle track the player offers, as listed for the track menu. */
data class TrackOption(
    val kind: TrackKind,
    val groupIndex: Int,
    val trackIndex: Int,
    val name: String,
    val language: String?,
    val isSelected: Boolean,
    val isSupported: Boolean,
)
