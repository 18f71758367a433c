/*
 * A click callback that passes the captured WatchProgress object itself, not an id, to the
 * captured function, so the receiver gets every field of the entry; both class ids do the same.
 */
package com.elredex.feature.home

import com.elredex.core.model.WatchProgress

class `HomeScreenKt$$ExternalSyntheticLambda37`(
    @JvmField val `f$0`: Function1<Any?, Any?>,
    @JvmField val `f$1`: WatchProgress,
    @JvmField val `$r8$classId`: Byte
) : Function0<Any?> {
    override fun invoke(): Any? {
        val unit = Unit
        val progress = `f$1`
        val function = `f$0`
        return when (`$r8$classId`.toInt()) {
            0 -> {
                function.invoke(progress)
                unit
            }
            else -> {
                function.invoke(progress)
                unit
            }
        }
    }
}
