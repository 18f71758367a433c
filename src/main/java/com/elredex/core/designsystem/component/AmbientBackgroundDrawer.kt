package com.elredex.core.designsystem.component

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RadialGradient
import androidx.compose.ui.graphics.drawscope.DrawScope

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Zeichnet die Hintergrundfarbe und drei Farbverläufe, die mit der Phase
 * über die Fläche wandern.
 */
internal class AmbientBackgroundDrawer(
    private val color: Color,
    private val phase: State<Float>,
    private val circle1: RadialGradient,
    private val radius: Float,
    private val circle2: RadialGradient,
    private val circle3: RadialGradient,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawRect(color)
        // A phase change of 1 makes one full turn, so the positions repeat for every whole-number
        // change in phase.
        val p = phase.value * (2f * PI.toFloat())
        val w = scope.size.width
        val h = scope.size.height
        // The first centre swings around 20% of the width and 15% of the height. With w = 1000, x1
        // stays between 100 and 300.
        val x1 = (cos(p) * 0.10f + 0.20f) * w
        val y1 = (sin(p) * 0.08f + 0.15f) * h
        // Each circle is drawn at the translated origin, so its centre is (x, y). The translation
        // is undone in finally, so the next circle starts from the untranslated origin even if
        // drawing throws.
        scope.drawContext.transform.translate(x1, y1)
        try {
            scope.drawCircle(brush = circle1, radius = radius, center = Offset.Zero)
        } finally {
            scope.drawContext.transform.translate(-x1, -y1)
        }
        val x2 = (sin(1.7f + p) * 0.08f + 0.85f) * w
        val y2 = (cos(0.9f + p) * 0.10f + 0.55f) * h
        scope.drawContext.transform.translate(x2, y2)
        try {
            scope.drawCircle(brush = circle2, radius = radius * 1.1f, center = Offset.Zero)
        } finally {
            scope.drawContext.transform.translate(-x2, -y2)
        }
        val x3 = (sin(3.1f + p) * 0.12f + 0.45f) * w
        // y3 stays between 0.90h and 1.00h, which keeps the third glow near the bottom edge.
        val y3 = (cos(2.2f + p) * 0.05f + 0.95f) * h
        scope.drawContext.transform.translate(x3, y3)
        try {
            scope.drawCircle(brush = circle3, radius = radius * 0.8f, center = Offset.Zero)
        } finally {
            scope.drawContext.transform.translate(-x3, -y3)
        }
    }
}
