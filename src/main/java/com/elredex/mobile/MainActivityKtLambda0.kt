/*
 * One Function1 serves several callbacks that share one MutableIntState, and classId picks the
 * case: id 0 counts resumes, id 1 reads the stored value as a vertical offset, and id 2 stores a
 * measured height.
 */
package com.elredex.mobile

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class MainActivityKtLambda0(private val state: MutableIntState, private val classId: Byte) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
	    val unit = Unit
	    when (classId) {
	        0.toByte() -> {
	            p1 as LifecycleResumePauseEffectScope
	            state.intValue = state.intValue + 1;
	            return HighRefreshRateOnPauseOrDispose();
	        }
	        1.toByte() -> {
	        p1 as Density
	        // Offset with x = 0 and y taken from the state.
	        return IntOffset(0, state.intValue);
	        }
	        2.toByte() -> {
	        val it = p1 as IntSize
	        state.intValue = it.height;
	        return unit;
	        }
	    }
	    // Any id other than 0, 1 or 2 ends up here and needs p1 to be an Int, or the cast throws
	    // ClassCastException.
	    state.intValue = p1 as Int;
	    return unit;
    }
}
