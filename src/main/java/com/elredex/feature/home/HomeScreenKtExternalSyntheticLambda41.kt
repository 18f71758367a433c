/*
 * Calls EventTile again with the captured program, time, formatter, click callback and modifier,
 * taking the composer from the first argument. The captured flags get their lowest bit set before
 * updateChangedFlags, e.g. 0x30 becomes 0x31. The second argument is never read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.elredex.feature.home

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.elredex.core.model.ChannelProgram
import java.time.format.DateTimeFormatter
import com.elredex.feature.home.HomeScreenKt.EventTile

class `HomeScreenKt$$ExternalSyntheticLambda41`(
    @JvmField val `f$0`: ChannelProgram,
    @JvmField val `f$1`: Long,
    @JvmField val `f$3`: DateTimeFormatter,
    @JvmField val `f$4`: Function0<Unit>,
    @JvmField val `f$5`: Modifier,
    @JvmField val `f$6`: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        val flags = updateChangedFlags(`f$6` or 1)
        EventTile(`f$0`, `f$1`, `f$3`, `f$4`, `f$5`, composer, flags)
        return Unit
    }
}
