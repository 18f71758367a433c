/*
 * A click callback that calls the captured function with the id of the captured program's channel;
 * both class ids do the same, and the channel event tile builds it with id 0 and onChannelClick.
 */
package com.elredex.feature.home

import com.elredex.core.model.ChannelProgram

class `HomeScreenKt$$ExternalSyntheticLambda34`(
    @JvmField val `f$0`: Function1<Any?, Any?>,
    @JvmField val `f$1`: ChannelProgram,
    @JvmField val `$r8$classId`: Byte
) : Function0<Any?> {
    override fun invoke(): Any? {
        val unit = Unit
        val program = `f$1`
        val function = `f$0`
        return when (`$r8$classId`.toInt()) {
            0 -> {
                function.invoke(program.channel.id)
                unit
            }
            else -> {
                function.invoke(program.channel.id)
                unit
            }
        }
    }
}
