/*
 * Stands in for the vector path builder R8 filed under okhttp3's Headers.Builder in the code that
 * builds material icons by hand: each drawing call hands on to Compose's PathBuilder, and
 * namesAndValues is the finished node list that the callers add to their ImageVector.Builder.
 */
package com.elredex.stubs.compose

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

object Headers {
    /** [kind] is the merged-class selector R8 left (1 for a path); it is not read. */
    class Builder(@Suppress("UNUSED_PARAMETER") kind: Byte) {
        private val path = PathBuilder()

        val namesAndValues: List<PathNode>
            get() = path.nodes

        fun moveTo(x: Float, y: Float) { path.moveTo(x, y) }

        fun lineTo(x: Float, y: Float) { path.lineTo(x, y) }

        fun lineToRelative(dx: Float, dy: Float) { path.lineToRelative(dx, dy) }

        fun horizontalLineTo(x: Float) { path.horizontalLineTo(x) }

        fun horizontalLineToRelative(dx: Float) { path.horizontalLineToRelative(dx) }

        fun verticalLineTo(y: Float) { path.verticalLineTo(y) }

        fun verticalLineToRelative(dy: Float) { path.verticalLineToRelative(dy) }

        fun curveTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { path.curveTo(x1, y1, x2, y2, x3, y3) }

        fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
            path.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
        }

        fun reflectiveCurveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float) { path.reflectiveCurveToRelative(dx1, dy1, dx2, dy2) }

        fun close() { path.close() }
    }
}
