/*
 * Draws a rounded-rectangle outline whose corners are cubic Bézier curves instead of circular
 * arcs. createOutline maps start and end corners to physical sides, enlarges each radius by the
 * smoothing factor up to half the shorter side, and gets each curve's control offset from
 * corner(). It then traces one closed clockwise path. copy, equals and hashCode all carry
 * smoothing.
 */
package com.elredex.core.designsystem.theme

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.math.min

/**
 * Continuous-corner ("squircle") shape. Corners use a cubic
 * Bézier with control points pushed toward the corner — produces a
 * smoother transition between the straight edge and the arc than the
 * standard quarter-circle.
 */
class SmoothCornerShape(
  topStart: CornerSize,
  topEnd: CornerSize,
  bottomEnd: CornerSize,
  bottomStart: CornerSize,
  /** 0.0 (sharp) … 1.0 (max continuity). */
  val smoothing: Float = 0.6f,
) : CornerBasedShape(topStart, topEnd, bottomEnd, bottomStart) {

  constructor(radius: Dp) : this(
    topStart = CornerSize(radius),
    topEnd = CornerSize(radius),
    bottomEnd = CornerSize(radius),
    bottomStart = CornerSize(radius),
    smoothing = 0.6f,
  )

  constructor(
    topStart: Dp = 0.dp,
    topEnd: Dp = 0.dp,
    bottomEnd: Dp = 0.dp,
    bottomStart: Dp = 0.dp,
    smoothness: Float,
  ) : this(CornerSize(topStart), CornerSize(topEnd), CornerSize(bottomEnd), CornerSize(bottomStart), smoothness)

  override fun createOutline(
    size: Size,
    topStartPx: Float,
    topEndPx: Float,
    bottomEndPx: Float,
    bottomStartPx: Float,
    layoutDirection: LayoutDirection,
  ): Outline {
    // When every radius is zero, path building is skipped and a plain rectangle is returned.
    if (topStartPx + topEndPx + bottomEndPx + bottomStartPx == 0f) {
      return Outline.Rectangle(Rect(0f, 0f, size.width, size.height))
    }

    val rtl = layoutDirection == LayoutDirection.Rtl
    var tlStart = topStartPx
    var trEnd = topEndPx
    var brEnd = bottomEndPx
    var blStart = bottomStartPx
    // In RTL the start corners sit on the right, so start and end values swap here. The path below
    // always uses physical left and right.
    if (rtl) {
      val swapT = tlStart; tlStart = trEnd; trEnd = swapT
      val swapB = brEnd; brEnd = blStart; blStart = swapB
    }

    val s = smoothing.coerceIn(0f, 1f)
    val w = size.width
    val h = size.height
    // Capping each radius at half the shorter side keeps the two corners on any one edge from
    // overlapping.
    val maxR = min(w, h) / 2f

    // Radius grows with smoothing but never past half the shorter side.
    fun clampRadius(r: Float) = min(r * (1f + s), maxR)
    // Example: a 10px radius with smoothing 0.6 in a 100x40 box gives min(16, 20) = 16px.
    val tl = if (tlStart <= 0f) 0f else clampRadius(tlStart)
    val tr = if (trEnd <= 0f) 0f else clampRadius(trEnd)
    val br = if (brEnd <= 0f) 0f else clampRadius(brEnd)
    val bl = if (blStart <= 0f) 0f else clampRadius(blStart)

    val tlCtrl = corner(tl, tlStart, s)
    val trCtrl = corner(tr, trEnd, s)
    val brCtrl = corner(br, brEnd, s)
    val blCtrl = corner(bl, blStart, s)

    val path = Path().apply {
      moveTo(tl, 0f)
      lineTo(w - tr, 0f)
      // Each curve runs from one edge's tangent point to the next edge's, with both control points
      // placed ctrl px from the corner along their edges.
      cubicTo(w - trCtrl, 0f, w, trCtrl, w, tr)
      lineTo(w, h - br)
      cubicTo(w, h - brCtrl, w - brCtrl, h, w - br, h)
      lineTo(bl, h)
      cubicTo(blCtrl, h, 0f, h - blCtrl, 0f, h - bl)
      lineTo(0f, tl)
      cubicTo(0f, tlCtrl, tlCtrl, 0f, tl, 0f)
      close()
    }
    return Outline.Generic(path)
  }

  /**
   * Keeps this shape's smoothing, so resizing the corners through copy does not reset it to the
   * default.
   */
  override fun copy(
    topStart: CornerSize,
    topEnd: CornerSize,
    bottomEnd: CornerSize,
    bottomStart: CornerSize,
  ): CornerBasedShape = SmoothCornerShape(topStart, topEnd, bottomEnd, bottomStart, smoothing)

  private fun corner(radiusPx: Float, originalRadiusPx: Float, smoothing: Float): Float {
    if (radiusPx <= 0f) return 0f
    // Intensity is how much clampRadius grew the radius, and it is at most smoothing. Growing 10px
    // to 16px gives 0.6, but a radius cut short by maxR gives less.
    val intensity = if (originalRadiusPx <= 0f) 0f else ((radiusPx / originalRadiusPx) - 1f).coerceIn(0f, smoothing)
    // Cubic Bezier curve control offset: at intensity 0, this is the
    // circular 0.5523 kappa. At intensity 1 we extend to ~0.7023.
    val kappa = 0.5523f + 0.15f * intensity
    // Returns the control point's distance from the corner itself; the distance from tangent point
    // to control point is radius times kappa. For 16px at intensity 0.6, kappa is 0.6423 and the
    // result is about 5.72px.
    return radiusPx * (1f - kappa)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SmoothCornerShape) return false
    return topStart == other.topStart &&
      topEnd == other.topEnd &&
      bottomEnd == other.bottomEnd &&
      bottomStart == other.bottomStart &&
      smoothing == other.smoothing
  }

  override fun hashCode(): Int {
    var result = topStart.hashCode()
    result = 31 * result + topEnd.hashCode()
    result = 31 * result + bottomEnd.hashCode()
    result = 31 * result + bottomStart.hashCode()
    result = 31 * result + smoothing.hashCode()
    return result
  }

  override fun toString(): String =
    "SmoothCornerShape(topStart=$topStart, topEnd=$topEnd, bottomEnd=$bottomEnd, " +
      "bottomStart=$bottomStart, smoothing=$smoothing)"
}
