/*
 * Adapts a one-argument function to a two-argument call. With classId 0, the Int in p1 is dropped
 * and p2 is passed on. Otherwise p1, a grid span scope, is passed on, p2 is dropped, and the
 * result must be a GridItemSpan.
 */
package com.elredex.feature.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class HomeScreenLambda57(
  val function: Function1<Any?, Any?>,
  val classId: Byte,
) : Function2<Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (this.classId.toInt()) {
      0 -> {
        p1 as Int
        return function.invoke(p2)
      }
      else -> {
        val scope = p1 as LazyGridItemSpanScope
        p2 as Int
        return function.invoke(scope) as GridItemSpan
      }
    }
  }
}
