/*
 * Serializable enum of three aspect modes, written by kotlinx.serialization under their constant
 * names.
 */
package com.elredex.core.model

import kotlinx.serialization.Serializable

@Serializable
enum class AspectMode {
    FIT,
    FILL,
    ZOOM,
}
