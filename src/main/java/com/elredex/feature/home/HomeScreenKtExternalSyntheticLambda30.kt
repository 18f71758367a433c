/*
 * A no-argument click callback that calls the captured function with the captured VodItem's id;
 * every class id does the same, and the poster grid item uses id 3 with onItemClick, keeping one
 * instance per item and callback through rememberedValue.
 */
package com.elredex.feature.home

import com.elredex.core.model.VodItem

class `HomeScreenKt$$ExternalSyntheticLambda30`(
    @JvmField val `f$0`: Function1<Any?, Any?>,
    @JvmField val `f$1`: VodItem,
    @JvmField val `$r8$classId`: Byte
) : Function0<Any?> {
    override fun invoke(): Any? {
        val unit = Unit
        val item = `f$1`
        val function = `f$0`
        return when (`$r8$classId`.toInt()) {
            0 -> {
                function.invoke(item.id)
                unit
            }
            1 -> {
                function.invoke(item.id)
                unit
            }
            2 -> {
                function.invoke(item.id)
                unit
            }
            3 -> {
                function.invoke(item.id)
                unit
            }
            else -> {
                function.invoke(item.id)
                unit
            }
        }
    }
}
