/*
 * Calls SkeletonRow_kHDZbjc with the two captured floats, the composer taken from the first
 * argument, and flags that updateChangedFlags builds from the fixed value 55; the second argument
 * is never read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.elredex.feature.home

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import com.elredex.feature.home.HomeScreenKt.SkeletonRow_kHDZbjc

class `HomeScreenKt$$ExternalSyntheticLambda27`(
    @JvmField val `f$0`: Float,
    @JvmField val `f$1`: Float,
    changed: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        val flags = updateChangedFlags(55)
        SkeletonRow_kHDZbjc(`f$0`, `f$1`, composer, flags)
        return Unit
    }
}
