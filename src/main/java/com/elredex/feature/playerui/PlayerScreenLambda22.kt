/*
 * Callbacks over PlayerViewModel, chosen by classId. Selector 0 seeks to a non-negative position
 * and selector 1 builds a zap label. Any other selector shows the player and returns a disposable
 * that hides it again.
 */
package com.elredex.feature.playerui

import androidx.media3.common.BasePlayer

class PlayerScreenLambda22(
    private val model: PlayerViewModel,
    private val classId: Byte,
) : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? =
        when (classId) {
            0.toByte() -> {
                val it = (p1 as Long).toLong()
                // Clamp to the start of the item before seeking.
                (model.manager.player as BasePlayer?)?.seekTo(maxOf(0L, it))
                Unit
            }

            // Joins the number and name with two spaces, dropping a missing number: 5 and News
            // give "5  News". Returns null if zapTarget finds nothing.
            1.toByte() ->
                model
                    .zapTarget(((p1 as Int).toInt()))
                    ?.let { channel ->
                        listOf(channel.number?.toString(), channel.name)
                            .filterNotNull()
                            .joinToString("  ")
                    }

            else -> {
                this.model.pipState._playerVisible.value = true
                PlayerScreenDisposable(
                    model = model,
                    classId = 1.toByte(),
                )
            }
        }
}
