package com.elredex.core.model

import kotlinx.serialization.Serializable

// subtitle look
@Serializable
data class SubtitleStyle(
    val textSizeScale: Float = 1f,
    // ARGB as a 32-bit long
    val textColor: Long = 0xFFFFFFFF,
    val backgroundColor: Long = 0x80000000,
    val edgeOutline: Boolean = true,
    val bottomPaddingFraction: Float = 0.08f,
)
