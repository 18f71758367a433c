/*
 * Serializable enum whose three constants kotlinx serialization encodes by name.
 */
package com.elredex.core.model

import kotlinx.serialization.Serializable

/**
 * Frame-rate matching policy.
 */
@Serializable
enum class FrameRateMode {
    OFF,
    SEAMLESS,
    ALWAYS,
}
