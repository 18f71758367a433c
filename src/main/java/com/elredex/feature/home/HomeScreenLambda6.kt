/*
 * Packs a classId and up to seven captured values into untyped slots; invoke reads them back by
 * classId. Branches 0, 2, 3 and the else branch call a composable again with the Composer from p1
 * and a fixed changed-flag value. Branch 1 draws the outline of a rounded rectangle. Its outline
 * path is cached between calls in the shared Ref holders, and it is rebuilt only when the inset
 * changes. Some constructors store arguments in a different slot order, and the matching branch
 * casts the slots back in the composable's parameter order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package com.elredex.feature.home

import androidx.compose.animation.TransformScopeImpl
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.geometry.CornerRadius
import androidx.paging.compose.LazyPagingItems
import com.elredex.core.designsystem.component.ProfilePinUi
import com.elredex.core.designsystem.component.CardsKt.ProfileSwitcher
import com.elredex.core.model.VodItem
import com.elredex.feature.livetv.LiveTvScreenCalls.ChannelList
import com.elredex.feature.livetv.LiveTvUiState
import com.elredex.feature.vod.InitialFocusKt.BrowserList
import com.elredex.feature.vod.VodBrowserUiState
import com.elredex.feature.home.HomeScreenKt.HomeSections
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.min

/**
 * Each secondary constructor fixes the slot order, and the branch for its classId must read the
 * slots in that same order, or the casts fail.
 */
class HomeScreenLambda6 private constructor(
  val classId: Byte,
  val captured0: Any?,
  val captured1: Any?,
  val captured2: Any?,
  val captured3: Any?,
  val captured4: Any?,
  val captured5: Any?,
  val captured6: Any?,
) : Function2<Any?, Any?, Any> {

  /**
   * scope is not stored. The slots hold rect, last inset, cached path holder, outer path, inner
   * path, roundRect and brush.
   */
  constructor(
    scope: TransformScopeImpl,
    rect: Rect,
    ref: Ref.FloatRef,
    pathRef: Ref.ObjectRef<*>,
    path: AndroidPath,
    insetPath: AndroidPath,
    roundRect: RoundRect,
    brush: Brush,
  ) : this(1, rect, ref, pathRef, path, insetPath, roundRect, brush)

  /**
   * changed is not stored; branch 0 passes updateChangedFlags(9) instead.
   */
  constructor(
    state: HomeUiState,
    function: Function1<*, *>,
    function1: Function1<*, *>,
    function2: Function1<*, *>,
    function3: Function1<*, *>,
    function4: Function0<*>,
    values: PaddingValues,
    changed: Int,
  ) : this(0, state, function, function1, function2, function3, function4, values)

  /**
   * function3 and function4 are stored swapped. Branch 3 reads captured5 before captured4, so
   * ChannelList receives them in their original order.
   */
  constructor(
    state: LiveTvUiState,
    function: Function1<*, *>,
    function1: Function1<*, *>,
    function2: Function1<*, *>,
    function3: Function0<*>,
    function4: Function0<*>,
    values: PaddingValues,
    changed: Int,
  ) : this(3, state, function, function1, function2, function4, function3, values)

  /**
   * items goes into slot 3, and function2 and function3 are stored swapped. The else branch reads
   * the slots back into BrowserList's order.
   */
  constructor(
    state: VodBrowserUiState,
    items: LazyPagingItems<*>,
    function: Function1<*, *>,
    function1: Function1<*, *>,
    function2: Function0<*>,
    function3: Function0<*>,
    values: PaddingValues,
    changed: Int,
  ) : this(5, state, function, function1, items, function3, function2, values)

  /**
   * function sits in slot 1, ahead of profileId and pin. Branch 2 reads slots 2 and 3 first to
   * restore ProfileSwitcher's order.
   */
  constructor(
    list: ArrayList<*>,
    profileId: Long?,
    pin: ProfilePinUi,
    function: Function1<*, *>,
    function1: Function2<*, *, *>,
    function2: Function0<*>,
    modifier: Modifier,
    changed: Int,
  ) : this(2, list, function, profileId, pin, function1, function2, modifier)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?): Any {
    when (this.classId.toInt()) {
      0 -> {
        val composer = p1 as Composer
        p2 as Int
        HomeSections(
          captured0 as HomeUiState,
          captured1 as Function1<Any?, Unit>,
          captured2 as Function1<Any?, Unit>,
          captured3 as Function1<Any?, Unit>,
          captured4 as Function1<Any?, Unit>,
          captured5 as Function0<Unit>,
          captured6 as PaddingValues,
          composer,
          updateChangedFlags(9),
        )
        return Unit
      }
      1 -> {
        // p2 is the stroke width and p1 the draw scope. An empty rect draws nothing.
        val rect = captured0 as Rect
        val lastInset = captured1 as Ref.FloatRef
        val pathRef = captured2 as Ref.ObjectRef<AndroidPath?>
        val outerPath = captured3 as AndroidPath
        val innerPath = captured4 as AndroidPath
        val roundRect = captured5 as RoundRect
        val brush = captured6 as Brush
        val scope = p1 as DrawScope
        val strokeWidth = p2 as Float
        if (!rect.isEmpty) {
          var inset = 0f
          // Width 3.4 on a 100 x 20 rect gives min(ceil(3.4), ceil(10)) = 4. A negative width
          // counts as 0.
          val clamped = min(
            ceil(if (strokeWidth < 0f) 0f else strokeWidth),
            ceil(rect.minDimension / 2f),
          )
          if (!(clamped < 0f)) {
            inset = clamped
          }
          // Because the inset is rounded up, an odd side makes this true: a 5-wide rect gives
          // inset ceil(2.5) = 3, and 6 > 5. The whole round rect is then drawn solid.
          val fillsShape = 2f * inset > rect.minDimension
          // The outline path (the rect minus its inset copy) is rebuilt only when the inset changes.
          if (lastInset.element != inset) {
            // The !! below needs pathRef set by this block. On the first draw, the caller's
            // starting FloatRef value must therefore differ from the computed inset.
            outerPath.reset()
            outerPath.addRoundRect(roundRect)
            if (!fillsShape) {
              innerPath.reset()
              val left = roundRect.left + inset
              val top = roundRect.top + inset
              val right = roundRect.right - inset
              val bottom = roundRect.bottom - inset
              // Each corner shrinks by the inset, floored at 0: radius 10 with inset 4 gives 6,
              // radius 3 gives 0.
              val topLeft = shrink_Kibmq7A(inset, roundRect.topLeftCornerRadius)
              val topRight = shrink_Kibmq7A(inset, roundRect.topRightCornerRadius)
              val bottomLeft = shrink_Kibmq7A(inset, roundRect.bottomLeftCornerRadius)
              val bottomRight = shrink_Kibmq7A(inset, roundRect.bottomRightCornerRadius)
              // RoundRect takes the corners as top-left, top-right, bottom-right, bottom-left,
              // which is why bottomRight is passed before bottomLeft.
              innerPath.addRoundRect(
                RoundRect(left, top, right, bottom, topLeft, topRight, bottomRight, bottomLeft),
              )
              // Writes the difference back into outerPath, leaving a ring as wide as the inset.
              outerPath.op(outerPath, innerPath, PathOperation.Difference)
            }
            // When the inset fills the shape, the cached path is the whole round rect with nothing
            // subtracted.
            pathRef.element = outerPath
            lastInset.element = inset
          }
          val path = pathRef.element!!
          // The cached path is drawn with the brush as a filled shape. The ring cut out above is
          // what gives the look of a stroke.
          scope.drawPath(path, brush)
        }
        return Unit
      }
      2 -> {
        // Slots 2 and 3 hold profileId and pin, and slot 1 holds the selection callback.
        val composer = p1 as Composer
        p2 as Int
        ProfileSwitcher(
          captured0 as ArrayList<Nothing>,
          captured2 as Long?,
          captured3 as ProfilePinUi,
          captured1 as Function1<Any?, Unit>,
          captured4 as Function2<Any?, Any?, Unit>,
          captured5 as Function0<Unit>,
          captured6 as Modifier,
          composer,
          updateChangedFlags(1),
        )
        return Unit
      }
      3 -> {
        val composer = p1 as Composer
        p2 as Int
        ChannelList(
          captured0 as LiveTvUiState,
          captured1 as Function1<Any?, Unit>,
          captured2 as Function1<Any?, Unit>,
          captured3 as Function1<Any?, Unit>,
          captured5 as Function0<Unit>,
          captured4 as Function0<Unit>,
          captured6 as PaddingValues,
          composer,
          updateChangedFlags(1),
        )
        return Unit
      }
      // The settings content (4) is left out: SettingsContent, its actions lambda and its
      // snackbar host lambda are missing from the tree.
      else -> {
        val composer = p1 as Composer
        p2 as Int
        // Handles classId 5 and any other value not matched above. Slot 3 holds the paging items.
        BrowserList(
          captured0 as VodBrowserUiState,
          captured3 as LazyPagingItems<VodItem>,
          captured1 as Function1<Any?, Unit>,
          captured2 as Function1<Any?, Unit>,
          captured5 as Function0<Unit>,
          captured4 as Function0<Unit>,
          captured6 as PaddingValues,
          composer,
          updateChangedFlags(65),
        )
        return Unit
      }
    }
  }
}

/** The library's private CornerRadius.shrink (Border.kt): each radius less [value], not below 0. */
private fun shrink_Kibmq7A(value: Float, radius: CornerRadius) =
  CornerRadius(kotlin.math.max(0f, radius.x - value), kotlin.math.max(0f, radius.y - value))
