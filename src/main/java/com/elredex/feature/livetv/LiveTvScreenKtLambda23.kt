/*
 * Calls function with a constant picked by classId: null, an empty list, -1 or 1, 0L, a default
 * SubtitleStyle, or VodSelection.New.INSTANCE. The case pairs 2/3, 4/5 and 6/7 each pass -1 and 1,
 * but only cases 4 and 5 reach the final return, and every other case returns Unit.
 */
package com.elredex.feature.livetv

import com.elredex.core.model.SubtitleStyle
import com.elredex.feature.vod.VodSelection

class LiveTvScreenKtLambda23(val function: (Any?) -> Unit, val classId: Byte) : () -> Any? {

    override operator fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                function(null)
                return Unit
            }
            1 -> {
                function(emptyList<Any>())
                return Unit
            }
            2 -> {
                function(-1)
                return Unit
            }
            3 -> {
                function(1)
                return Unit
            }
            4 -> {
                function(-1)
            }
            5 -> {
                function(1)
            }
            6 -> {
                function(-1)
                return Unit
            }
            7 -> {
                function(1)
                return Unit
            }
            8 -> {
                function(0L)
                return Unit
            }
            9 -> {
                // A new SubtitleStyle with its default arguments is built on each call.
                function(SubtitleStyle())
                return Unit
            }
            10 -> {
                function(null)
                return Unit
            }
            else -> {
                function(VodSelection.New.INSTANCE)
                return Unit
            }
        }
        // Cases 4 and 5 report the event as handled.
        return java.lang.Boolean.TRUE
    }
}
