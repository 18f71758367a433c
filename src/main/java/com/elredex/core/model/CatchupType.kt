/*
 * Serializable enum of six catchup kinds; renaming a constant changes its serialized form.
 */
package com.elredex.core.model

import kotlinx.serialization.Serializable

@Serializable
enum class CatchupType {
    NONE,
    DEFAULT,
    APPEND,
    SHIFT,
    FLUSSONIC,
    XTREAM,
}
