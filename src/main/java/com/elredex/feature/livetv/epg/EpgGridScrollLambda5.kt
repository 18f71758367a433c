/*
 * Returns the grid's raw scroll offset on each call, including the unset NaN.
 */
package com.elredex.feature.livetv.epg

class LambdaGetState(private val state: EpgGridState) : () -> Float {
    override fun invoke(): Float = state.scrollX
}
