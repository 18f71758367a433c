/*
 * Stands in for the outline holder R8 filed under androidx.core.graphics' Insets for Compose UI
 * code: a vector path that starts with a moveTo, and the start of an index-out-of-range message.
 */
package com.elredex.stubs.compose

object `Insets$$ExternalSyntheticOutline0` {
    /** A new path whose first step is moveTo([x], [y]). */
    @JvmStatic
    fun m(x: Float, y: Float): Headers.Builder = Headers.Builder(1).apply { moveTo(x, y) }

    /** [prefix], [index] and [separator], for the caller to append the size to. */
    @JvmStatic
    fun m(prefix: String, separator: String, index: Int): StringBuilder =
        StringBuilder(prefix).append(index).append(separator)
}
