package com.elredex.mobile

import androidx.compose.runtime.MutableIntState

/** One-argument callbacks of the Compose screens, selected by [classId]; 3 selects a tab. */
class MainActivityLambda0(private val capture: Any?, private val classId: Byte) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (classId.toInt()) {
            // The tapped tab's index becomes the selected one.
            else -> (capture as MutableIntState).intValue = p1 as Int
        }
    }
}
